/*
 * Handles the reply to a favorite request. On success it sets tvSelect's icon and label to match
 * the flag that was sent, so the next click sends the opposite flag. On error it only hides the
 * loading view after the base handling.
 */
package sc.com.zuimeimm.ui.activity.shop4qyj

import android.content.Context
import android.view.View
import android.widget.TextView

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean

internal class CollectGoodsObserver(private val activity: GoodsDetail4QYJActivity, private val isCoolect: String // 1是收藏 0是取消收藏
                                    , context: Context) : CommObserver<BaseServerBean>(context) {

    override fun doSuccess(t: BaseServerBean) {
        activity.dismissLoading()
        val drawablea = App.context.resources.getDrawable(R.drawable.unselected)
        val selectDrawable = App.context.resources.getDrawable(R.drawable.goods_collect)

        // The flag that was sent decides the new state, not the reply body: 0 shows the
        // unfavorited icon and label, and any other value shows the favorited ones.
        if (isCoolect == "0") {
            // setCompoundDrawables draws with the bounds already set, so each drawable is given
            // its minimum size first.
            drawablea.setBounds(0, 0, drawablea.minimumWidth, drawablea.minimumHeight)
            (activity.findViewById<View>(R.id.tvSelect) as TextView).text = "收藏"
            (activity.findViewById<View>(R.id.tvSelect) as TextView).setCompoundDrawables(null, drawablea, null, null)
        } else {
            selectDrawable.setBounds(0, 0, selectDrawable.minimumWidth, selectDrawable.minimumHeight)
            (activity.findViewById<View>(R.id.tvSelect) as TextView).setCompoundDrawables(null, selectDrawable, null, null)
            (activity.findViewById<View>(R.id.tvSelect) as TextView).text = "取消收藏"
        }
    }

    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        activity.dismissLoading()
    }
}
