/*
 * Finishes a favorite request started by CollectClickListener. On success it redraws the tvSelect
 * label and its top icon to match the flag that was sent. On either outcome it clears the loading
 * state the listener showed. The listener is kept only to reach its activity.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.widget.TextView

import kotlin.jvm.internal.Ref

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean

class CollectObserver(private val clickListener: CollectClickListener , private val isCoolect: Ref.ObjectRef<String> , context: Context) :
CommObserver<BaseServerBean>(context){
    override fun doSuccess(t: BaseServerBean) {
        clickListener.activity.dismissLoading()
        var drawableUnSelect = App.context.getResources().getDrawable(R.drawable.unselected)
        var drawableCollect = App.context.getResources().getDrawable(R.drawable.goods_collect)
        // Flag "0" gives the unselected icon and "收藏"; any other value gives the collect icon and
        // "取消收藏".
        if (isCoolect.element.equals("0")) {
            // setCompoundDrawables draws with the bounds already set, so the bounds are taken from
            // the minimum size first.
            drawableUnSelect.setBounds(0, 0, drawableUnSelect.getMinimumWidth(), drawableUnSelect.getMinimumHeight())//设置边界
            clickListener.activity.findViewById<TextView>(R.id.tvSelect).setText("收藏")
            clickListener.activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawableUnSelect, null, null)//画在上边
        } else {
            drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight())//设置边界
            clickListener.activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawableCollect, null, null)//画在上边
            clickListener.activity.findViewById<TextView>(R.id.tvSelect).setText("取消收藏")
        }
    }

    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        clickListener.activity.dismissLoading()
    }
}
