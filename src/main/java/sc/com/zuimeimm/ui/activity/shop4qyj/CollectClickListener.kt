/*
 * Toggles the goods favorite. A user who is not logged in is sent to the login screen. Otherwise
 * it reads the current label to pick the request flag and sends the request, and
 * CollectGoodsObserver updates the label when the reply arrives.
 */
package sc.com.zuimeimm.ui.activity.shop4qyj

import android.view.View
import android.widget.TextView

import sc.com.zuimeimm.R
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

internal class CollectClickListener(private val activity: GoodsDetail4QYJActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(activity)
            return
        }

        var setCollect = "1" // 1是收藏 0是取消收藏
        // The flag comes from the label on screen, so a label holding the cancel text set by the
        // observers sends 0.
        if ((activity.findViewById<View>(R.id.tvSelect) as TextView).text.contains("取消")) {
            setCollect = "0"
        }
        val myID = CommonUtils.getLoginBean()!!.data!!.myID
        activity.showLoading()
        activity.mainModel!!.requestCollectGoods(myID, activity.curGoodsDetailBean!!.data!!.goods_id, setCollect)
                .subscribe(CollectGoodsObserver(activity, setCollect, activity))
    }
}
