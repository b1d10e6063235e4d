/*
 * Toggles the favorite state of the current goods, based on the label of the tvSelect view.
 * CollectClickListener serves GoodsDetailActivity and passes the reply to CollectObserver.
 * InitListener2 does the same for ZhiBoGoodsDetailActivity with an inline observer. Both send the
 * user's myID, the goods_id from curGoodsDetailBean and a "0"/"1" flag, so the detail response
 * must already have been bound to the activity.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.view.View
import android.widget.TextView

import kotlin.jvm.internal.Ref

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

class CollectClickListener(val activity: GoodsDetailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // Without a login, no request is sent and showLoading is never called, so there is no
        // loading state left to dismiss.
        if(!CommonUtils.getIsLogin()){
            LoginActivity.startActivity(activity)
            return
        }
        var isCoolect = ""
        // The flag comes from the label: "取消收藏" contains "取消" and gives "0", while "收藏" gives "1".
        // After a success the observer writes the other label, so the next click sends the
        // opposite flag.
        if (activity.findViewById<TextView>(R.id.tvSelect).text.contains("取消")) {
            isCoolect = "0"
        }else{
            isCoolect = "1"
        }
        val data = CommonUtils.getLoginBean().data
        activity.showLoading()
        // The flag is wrapped in a Ref so that CollectObserver can choose which label to show when
        // the response arrives.
        activity.mainModel.requestCollectGoods(data.myID, activity.curGoodsDetailBean.data.goods_id, isCoolect!!)
                .subscribe(CollectObserver(this@CollectClickListener,Ref.ObjectRef<String>().apply { element = isCoolect }, activity))
    }
}

/**
 * Follows the same flow as CollectClickListener, but the success and error handling sit in the
 * anonymous observer below.
 */
internal class InitListener2(val activity: ZhiBoGoodsDetailActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(activity)
            return
        } else {
            var isCoolect = "1"
            var tt = activity.findViewById<TextView>(R.id.tvSelect).text
            if (tt.contains("取消")) {
                isCoolect = "0"
            }
            val data = CommonUtils.getLoginBean().data
            val myID = data.myID
            activity.showLoading()
            activity.mainModel.requestCollectGoods(myID, activity.curGoodsDetailBean.data.goods_id, isCoolect).subscribe(object : CommObserver<BaseServerBean>(activity) {
                override fun doSuccess(t: BaseServerBean) {
                    activity.dismissLoading()
                    val drawable = App.context.resources.getDrawable(R.drawable.unselected)
                    val drawableSelect = App.context.resources.getDrawable(R.drawable.goods_collect)
                    // A "0" request ends with "收藏" and the unselected icon; a "1" request ends
                    // with "取消收藏" and the collect icon.
                    if (isCoolect == "0") {
                        drawable!!.setBounds(0, 0, drawable!!.getMinimumWidth(), drawable!!.getMinimumHeight())
                        activity.findViewById<TextView>(R.id.tvSelect).text = "收藏"
                        activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawable, null, null)
                    } else {
                        drawableSelect!!.setBounds(0, 0, drawableSelect!!.getMinimumWidth(), drawableSelect!!.getMinimumHeight())
                        activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawableSelect, null, null)
                        activity.findViewById<TextView>(R.id.tvSelect).text = "取消收藏"
                    }
                }
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    activity.dismissLoading()
                }
            })
        }
    }
}
