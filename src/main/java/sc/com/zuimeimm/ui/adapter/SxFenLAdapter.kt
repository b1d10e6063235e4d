/*
 * Shows filter categories as item_sx_fl rows, styling each cat_name label by the bean's isSelect
 * flag; the flag is only read here, so a change shows up when the row is bound again.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.ShaiXuanBean

class SxFenLAdapter(context: Context) : BaseQuickAdapter<ShaiXuanBean.ShaiXuan.CategoryBean, BaseViewHolder>(R.layout.item_sx_fl, ArrayList()) {
    var context: Context
    override fun convert(helper: BaseViewHolder?, item: ShaiXuanBean.ShaiXuan.CategoryBean) {
        if (helper == null) return
        val view = helper.getView<View>(R.id.tv_type_name) as TextView
        view.text = item.cat_name
        // Text color and background are set in both branches, because a recycled row would
        // otherwise keep the last item's highlight.
        if (item.isSelect){
            view.setTextColor(Color.parseColor("#7951F4"))
            view.setBackgroundResource(R.drawable.shape_sx_zi_2)
        }else{
            view.setTextColor(Color.parseColor("#333333"))
            view.setBackgroundResource(R.drawable.shape_sx_gray)
        }

    }

    init {
        this.context = context
    }
}
