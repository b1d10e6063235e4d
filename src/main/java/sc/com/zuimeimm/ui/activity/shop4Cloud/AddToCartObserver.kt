/*
 * Handles the reply to an add-to-cart request on the goods list screen. On success it hides
 * loading, shows the server message, reveals and bumps the cart count, then closes the popup. On
 * error it only hides loading, after the base handling.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import android.view.View
import android.widget.TextView
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean

class AddToCartObserver(
    private val outer: AttrClickListener,
    context: Context
) : CommObserver<BaseServerBean>(context) {

    override fun doSuccess(t: BaseServerBean) {
        try {
            outer.activity.dismissLoading()
            outer.activity.toast(t.msg)
            outer.activity.findViewById<TextView>(R.id.tvGoodsNums).visibility =
                View.VISIBLE
            // The stored count is incremented first so the text set next shows the new value, e.g.
            // 2 becomes 3.
            outer.activity.curGoodsDetailBean!!.data.cart_num++
            outer.activity.findViewById<TextView>(R.id.tvGoodsNums).text =
                outer.activity.curGoodsDetailBean!!.data.cart_num.toString()
            outer.activity.mCirclePop.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        outer.activity.dismissLoading()
    }

}
