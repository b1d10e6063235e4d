/*
 * Draws a vertical timeline of tracking entries, one row per entry with its text and time. The row
 * at position 0 is highlighted with its own icon and text colour. Each row shows one of three
 * connector line views, chosen by whether it is first, last or in between, so the segments join
 * into one line.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.KuaiDiBean

class CheckGoodsAdapter(context: Context) : BaseQuickAdapter<KuaiDiBean.KuaiDiDataBean.KuaiDiContent, BaseViewHolder>(R.layout.item_check_goods, ArrayList()) {

    var context: Context = context

    override fun convert(helper: BaseViewHolder?, item: KuaiDiBean.KuaiDiDataBean.KuaiDiContent) {
        helper?.let {
            it.setText(R.id.tv_1, item.context)
            it.setText(R.id.tv_2, item.time)
            val imageView = helper.getView<ImageView>(R.id.iv_state)
            val tv1 = helper.getView<TextView>(R.id.tv_1)
            // Positions are compared directly with data indices, so row 0 is taken to be the first
            // entry in data.
            if (helper.layoutPosition == 0) {
                imageView.setImageResource(R.drawable.mine_check_goods_now)
                tv1.setTextColor(Color.parseColor("#FF49AC"))
            } else {
                imageView.setImageResource(R.drawable.mine_check_goods)
                tv1.setTextColor(Color.parseColor("#888888"))
            }
            // With three entries, row 0 shows view_line_1, row 1 shows view_line_2 and row 2 shows
            // view_line_3. A single entry is both first and last; it takes this first branch and
            // shows only view_line_1.
            if (helper.layoutPosition == 0) {
                helper.setVisible(R.id.view_line_1, true)
                helper.setVisible(R.id.view_line_2, false)
                helper.setVisible(R.id.view_line_3, false)
            } else if (helper.layoutPosition == data.size - 1) {
                helper.setVisible(R.id.view_line_1, false)
                helper.setVisible(R.id.view_line_2, false)
                helper.setVisible(R.id.view_line_3, true)
            } else {
                helper.setVisible(R.id.view_line_1, false)
                helper.setVisible(R.id.view_line_2, true)
                helper.setVisible(R.id.view_line_3, false)
            }
        }

    }
}
