/*
 * Receives the add-to-cart reply and reaches the screen through the listener's activity field. On
 * success it hides loading, shows the server message, reveals and increments the cart badge, and
 * closes the popup. On error it runs the base handling and then hides loading.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.view.View
import android.widget.TextView

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean

class AddToCartObserver(private val clickListener: AddToCartClickListener, context: Context) : CommObserver<BaseServerBean>(context) {

    override fun doSuccess(t: BaseServerBean) {
        try {
            clickListener.activity.dismissLoading()
            clickListener.activity.toast(t.msg)
            clickListener.activity.findViewById<TextView>(R.id.tvGoodsNums).visibility = View.VISIBLE
            // The badge count is raised locally, not fetched again. Any exception in this block is
            // caught and ignored, which skips the remaining steps.
            clickListener.activity.curGoodsDetailBean.data.cart_num++
            clickListener.activity.findViewById<TextView>(R.id.tvGoodsNums).text = clickListener.activity.curGoodsDetailBean.data.cart_num.toString()
            clickListener.activity.mCirclePop.dismiss()
        } catch (e: Exception) {
        }

    }

    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        clickListener.activity.dismissLoading()
    }
}
