/*
 * Binds cards with a logo, grade name, name and an action label from btn_content, which fills both
 * tvSQ and the qrb_hadBuy button. is_buy decides which of those two views is shown, and row parity
 * decides whether the lineR divider is visible. Taps on the card and the button are left to the
 * adapter's child-click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.Button
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.TabSQJMBean

class SQJMAdapter(context: Context) : BaseQuickAdapter<TabSQJMBean.DataBean, BaseViewHolder>(R.layout.item_tab_sqsj,
        ArrayList()) {

    lateinit var context: Context

    init {
        this.context = context
    }

    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_goods_kind)
            .error(R.drawable.default_goods_kind)

    override fun convert(helper: BaseViewHolder?, item: TabSQJMBean.DataBean) {
        if (helper != null) {
            helper.setText(R.id.tvNum, item.grade_name)
            helper.setText(R.id.tvName, item.name)
            helper.setText(R.id.tvSQ, item.btn_content)
            helper.getView<Button>(R.id.qrb_hadBuy).setText(item.btn_content)

            var iv_logo = helper.getView<ImageView>(R.id.ivlogo)

            Glide.with(context).load(item.logo).apply(options).into(iv_logo)

            // Only an explicit false takes this branch; any other value takes the else branch.
            if (item.is_buy == false) {
                helper.setGone(R.id.tvSQ, true)
                helper.setGone(R.id.qrb_hadBuy, false)
            } else {
                helper.setGone(R.id.tvSQ, false)
                helper.setGone(R.id.qrb_hadBuy, true)
            }
            // Odd layout positions such as 1 and 3 hide lineR, while 0 and 2 keep it; the position
            // also counts any header views.
            if (helper.layoutPosition % 2 == 1) {
                helper.setVisible(R.id.lineR, false)
            } else {
                helper.setVisible(R.id.lineR, true)
            }

            helper.addOnClickListener(R.id.ll)
            helper.addOnClickListener(R.id.qrb_hadBuy)

        }

    }
}
