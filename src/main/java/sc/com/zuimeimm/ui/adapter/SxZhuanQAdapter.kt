/*
 * Lists goods types as item_sx_zq rows, showing type_name and marking a selected entry with a
 * visible iv_select icon and a purple text color; isSelect is only read here, so a change shows up
 * after the row is bound again.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.ShaiXuanBean

class SxZhuanQAdapter(context: Context) : BaseQuickAdapter<ShaiXuanBean.ShaiXuan.GoodsTypeBean, BaseViewHolder>(R.layout.item_sx_zq, ArrayList()) {
    var context: Context
    override fun convert(helper: BaseViewHolder?, item: ShaiXuanBean.ShaiXuan.GoodsTypeBean) {
        if (helper == null) return
        val view = helper.getView<View>(R.id.tv_name) as TextView
        view.text = item.type_name
        val view1 = helper.getView<View>(R.id.iv_select) as ImageView
        // Each branch sets both the icon's visibility and the text color, so a recycled row is
        // fully reset.
        if (item.isSelect){
            view1.visibility=View.VISIBLE
            view.setTextColor(Color.parseColor("#8347FD"))
        }else{
            view.setTextColor(Color.parseColor("#111111"))
            view1.visibility=View.GONE
        }
    }

    init {
        this.context = context
    }
}
