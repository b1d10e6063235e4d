/*
 * Shows a list of VIP introduction items to the logged-in user and lets them start a VIP upgrade.
 * initData reads the stored login, attaches VipOpenAdapter to mRv and fetches the items through
 * VipModel. The VIP button then sends an upgrade request. Both requests pass the login's myID and
 * appTruePass, so a stored login is expected before either one runs. A non-VIP upgrade result
 * hands its data to the cash desk and closes this screen, while some error codes open other
 * screens.
 */
package sc.com.zuimeimm.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_vip_open.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.VipIntroduceBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.VipModel
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.adapter.VipOpenAdapter
import sc.com.zuimeimm.util.CommonUtils

class VipOpenActivity : BaseActivity(){

    /**
     * Created on first use, by whichever request runs first.
     */
    val mModel by lazy { VipModel() }
    var mAdapter:VipOpenAdapter? = null

    override fun initView() {
        setNoStatusBar()
    }

    var loginBean: LoginBean? = null
    override fun initData() {
        // Read only once, here. The upgrade button reuses this value, so a login change made while
        // the screen is open is not picked up.
        loginBean = CommonUtils.getLoginBean()
        mRv.layoutManager = LinearLayoutManager(this)
        mAdapter = VipOpenAdapter(this)
        mRv.adapter = mAdapter

        getIntroduce()
    }

    override fun initListener() {
        ll_back.setOnClickListener {
            finish()
        }

        btn_vip.setOnClickListener {
            addUpgrade()
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_vip_open
    }

    private fun getIntroduce(){
        showLoading()
        mModel.vipIntroduce(loginBean?.data?.myID!!,loginBean?.data?.appTruePass!!).subscribe(object :CommObserver<VipIntroduceBean>(this){
            override fun doSuccess(t: VipIntroduceBean) {
                // Appends rather than replaces. getIntroduce runs once per initData, so each item
                // shows once per screen instance.
                mAdapter?.data?.addAll(t.data.introduce)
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
                // Only a non-VIP result goes on to payment. A user who is already VIP sees a toast
                // and stays on this screen.
                if(!t.data.is_vip){
                    CashDeskNewActivity.startActivity(this@VipOpenActivity,t.data)
                    finish()
                }else{
                    toast("您已经是vip会员！")
                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
                // Code 504 opens InviteCodeActivity and code 505 opens AddressCommonActivity. Any
                // other error gets only the base handling from super.
                if(error.code == 504){
                    InviteCodeActivity.startActivity(this@VipOpenActivity)
                }else if(error.code == 505){
                    AddressCommonActivity.startActivity(this@VipOpenActivity)
                }
            }
        })
    }

    companion object{
        fun startActivity(context: Context){
            val intent = Intent()
            intent.setClass(context,VipOpenActivity::class.java)
            context.startActivity(intent)
        }
    }
}
