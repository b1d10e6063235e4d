/*
 * Shows the signed-in user's avatar, nickname and a personal QR code fetched from the server.
 * initData reads the login data, fills in the header and then calls makeQrcode. makeQrcode
 * requests a code of type QRType_Persion for the user's myID, then loads the returned image and
 * description into the view. The options field supplies a default avatar while the avatar loads
 * and when loading fails.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_my_qrcode.*
import sc.com.zuimeimm.Global
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.QrcodeBean
import sc.com.zuimeimm.mvp.model.ChatModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

/**
 * 我的二维码
 */
class MyQrcodeActivity : BaseActivity() {

    val mModel by lazy { ChatModel() }
    lateinit var loginBean: LoginBean

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent().apply {
                setClass(context, MyQrcodeActivity::class.java)
            })
        }
    }

    override fun layoutId() = R.layout.activity_my_qrcode

    override fun initData() {
        // The login data drives both the header and the QR request; the else branch sends the user
        // to the login screen instead.
        loginBean = CommonUtils.getLoginBean()
        if (loginBean != null) {
            Glide.with(this).load(loginBean.data.head_pic).apply(options).into(civ_ghead)
            tv_gname.text = loginBean.data.nick_name
            makeQrcode()
        } else {
            LoginActivity.startActivity(this)
        }
    }

    override fun initListener() {

    }

    override fun initView() {

    }

    private fun makeQrcode() {
        showLoading()
        // The user id is read again from CommonUtils here instead of from the loginBean field.
        mModel.makeQrcode(Global.QRType_Persion, CommonUtils.getLoginBean().data.myID, "").subscribe(object : CommObserver<QrcodeBean>(this) {
            override fun doSuccess(t: QrcodeBean) {
                dismissLoading()
                // The QR image is loaded without the placeholder options that the avatar uses.
                Glide.with(this@MyQrcodeActivity).load(t.data.qrcode).into(iv_qrcode)
                tv_tip.text = t.data.describe

            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    /**
     * The same default avatar drawable serves as both placeholder and error image; as a property
     * initialiser it is set when the activity is constructed.
     */
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder)
            .error(R.drawable.mine_defalutheder)
}
