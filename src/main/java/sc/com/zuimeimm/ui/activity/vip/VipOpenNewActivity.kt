/*
 * Shows a VIP offer whose title, price, ad text, button label and tip list all come from the
 * server, and lets the user start the upgrade. The introduction request does not use the login, so
 * the screen fills in for logged-out users too. The open button checks login state at tap time: it
 * either sends the user to LoginActivity or sends the upgrade request. A non-VIP upgrade result
 * goes to the cash desk and closes this screen. The companion launcher starts a different
 * activity, so this class's own launcher never opens it.
 */
package sc.com.zuimeimm.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_vip_open_new.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.VipIntroduceBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.VipModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.newUpLevel.UpLevelIntroduceActivity
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.adapter.VipOpenNewAdapter
import sc.com.zuimeimm.util.CommonUtils

class VipOpenNewActivity : BaseActivity(){

    val mModel = VipModel()
    var mAdapter: VipOpenNewAdapter? = null

    override fun initView() {
    }

    var loginBean: LoginBean? = null
    override fun initData() {
        // Reads the login only when one exists. For guests, loginBean stays null, which is fine
        // because the introduction request does not need it.
        if(CommonUtils.getIsLogin()){
            loginBean = CommonUtils.getLoginBean()
        }
        mRvVipNew.layoutManager = LinearLayoutManager(this)
        mAdapter = VipOpenNewAdapter(this)
        mRvVipNew.adapter = mAdapter

        getIntroduce()
    }

    override fun initListener() {
        tv_kt.setOnClickListener {
            if(CommonUtils.getIsLogin()){
                // Re-read on every tap, so a login completed in LoginActivity after this screen
                // opened is used. addUpgrade needs both myID and appTruePass from this value.
                loginBean = CommonUtils.getLoginBean()
                addUpgrade()
            }else{
                LoginActivity.startActivity(this)
            }
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_vip_open_new
    }

    private fun getIntroduce(){
        showLoading()
        // Does not read loginBean, so the request is the same for guests and logged-in users.
        mModel.vipIntroduce("","").subscribe(object :CommObserver<VipIntroduceBean>(this){
            override fun doSuccess(t: VipIntroduceBean) {
                tv_title.text = t.data.title
                tv_price.text = t.data.amount_text
                tv_ad.text = t.data.ad_text
                // The button label comes from the server and replaces whatever text the layout
                // set.
                tv_kt.text = t.data.button
                tv_tip_title.text = t.data.tip_title
                // Appends to the adapter's data. getIntroduce runs once from initData, so the tips
                // are not duplicated.
                mAdapter?.data?.addAll(t.data.tip)
                mAdapter?.notifyDataSetChanged()
                dismissLoading()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    private fun addUpgrade(){
        showLoading()
        mModel.addUpgrade(loginBean?.data?.myID!!,loginBean?.data?.appTruePass!!).subscribe(object :CommObserver<VipUpgradeBean>(this){
            override fun doSuccess(t: VipUpgradeBean) {
                dismissLoading()
                if(!t.data.is_vip){
                    CashDeskNewActivity.startActivity(this@VipOpenNewActivity,t.data)
                    finish()
                }else{
                    toast("您已经是vip会员！")
                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
                // Only code 505 leads to another screen, AddressCommonActivity. Unlike
                // VipOpenActivity, there is no route for 504 here, so other codes get only the
                // base handling.
                if(error.code == 505){
                    AddressCommonActivity.startActivity(this@VipOpenNewActivity)
                }
            }
        })
    }

    companion object{
        // Opens the upgrade introduction screen rather than this activity
        fun startActivity(context: Context){
            val intent = Intent()
            intent.setClass(context,UpLevelIntroduceActivity::class.java)
            context.startActivity(intent)
        }
    }
}
