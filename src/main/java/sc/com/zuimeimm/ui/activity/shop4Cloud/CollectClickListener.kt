/*
 * Toggles the favourite state of the current goods. It reads the current tvSelect label to decide
 * whether to add or remove, then sends that flag with the user id and goods id. On success it
 * swaps the label and icon. The label text is the only record of favourite state between clicks,
 * and GoodsDetail4CloudDataObserver sets its first value.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.view.View
import android.widget.TextView

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

internal class CollectClickListener(private val activity: GoodsDetail4CloudActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // A user who is not logged in is sent to login and no request is made.
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(activity)
            return
        }
        val isCollect: String
        val tvSelectName = activity.findViewById<TextView>(R.id.tvSelect).text
        // A label containing "取消" means the goods is already collected, so "0" requests removal,
        // and anything else sends "1". For example, the label "取消收藏" sends "0", and on success the
        // label becomes "收藏".
        isCollect = if (tvSelectName.contains("取消")) "0" else "1"
        val loginMyId = CommonUtils.getLoginBean().data!!.myID
        activity.showLoading()
        activity.mainModel.requestCollectGoods(loginMyId, activity.curGoodsDetailBean!!.data!!.goods_id, isCollect).subscribe(object : CommObserver<BaseServerBean>(activity) {
            override fun doSuccess(value: BaseServerBean) {
                activity.dismissLoading()
                // Both drawables are loaded, but only the one for the new state is applied.
                val drawable = App.context.resources.getDrawable(R.drawable.unselected)
                val drawable_yes = App.context.resources.getDrawable(R.drawable.goods_collect)
                if (isCollect == "0") {
                    // setCompoundDrawables uses the drawable's existing bounds, so they are set to
                    // its intrinsic minimum size first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    activity.findViewById<TextView>(R.id.tvSelect).text = "收藏"
                    activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawable, null, null)
                } else {
                    drawable_yes.setBounds(0, 0, drawable_yes.minimumWidth, drawable_yes.minimumHeight)
                    activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawable_yes, null, null)
                    activity.findViewById<TextView>(R.id.tvSelect).text = "取消收藏"
                }
            }

            // On error the label and icon stay as they were, so the next click repeats the same
            // action.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                activity.dismissLoading()
            }
        })
    }
}
