package sc.com.zuimeimm.ui.activity.goods

import android.view.View
import android.widget.TextView

import kotlin.jvm.internal.Ref

import sc.com.zuimeimm.R
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

class CollectClickListener(val activity: GoodsDetailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // When not logged in, this opens login and sends no request.
        if(!CommonUtils.getIsLogin()){
            LoginActivity.startActivity(activity)
            return
        }
        var isCoolect = ""
        // The current state comes from the label. Text containing "取消" means favorited, so "0" is
        // sent to remove it; otherwise "1" adds it.
        if (activity.findViewById<TextView>(R.id.tvSelect).text.contains("取消")) {
            isCoolect = "0"
        }else{
            isCoolect = "1"
        }
        val data = CommonUtils.getLoginBean().data
        activity.showLoading()
        // The same flag goes to CollectObserver so the button is updated to match the request that
        // was sent.
        activity.mainModel.requestCollectGoods(data.myID, activity.curGoodsDetailBean.data.goods_id, isCoolect!!)
                .subscribe(CollectObserver(this@CollectClickListener,Ref.ObjectRef<String>().apply { element = isCoolect }, activity))
    }
}
