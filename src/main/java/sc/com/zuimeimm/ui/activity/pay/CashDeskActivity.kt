/*
 * Shows a checkout screen for a VIP upgrade order that the companion's startActivity passes in as
 * a Serializable extra. initData reads that bean and the login, shows the amount and preselects
 * the balance option. Each onResume asks PayModel for the order's payment info. If no trade
 * password is set, a blocking dialog offers SetPayPwdActivity or closes the screen. Four rows act
 * as one single-choice group, and the pay button opens a password input dialog.
 */
package sc.com.zuimeimm.ui.activity.pay

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melmezo.mypwdinputlibrary.InputPwdView
import com.melmezo.mypwdinputlibrary.MyInputPwdUtil

import kotlinx.android.synthetic.main.activity_cash_desk.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.OrderPayInfoBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.PayModel
import sc.com.zuimeimm.util.CommonUtils

class CashDeskActivity : BaseActivity() {
    override fun initView() {
        setNoStatusBar()
    }

    var mBean: VipUpgradeBean.UpgradeDataBean? = null
    val mModel: PayModel by lazy { PayModel() }
    var loginBean: LoginBean? = null
    override fun initData() {
        // The cast needs the "mBean" extra written by startActivity below; loginBean is read only
        // here, so it is not refreshed on later resumes.
        mBean = intent.getSerializableExtra("mBean") as VipUpgradeBean.UpgradeDataBean
        loginBean = CommonUtils.getLoginBean()
        // The prefix is the currency sign, so an amount of 199 shows as ¥199, and a null amount
        // shows the text null.
        tv_money.text = "\u00a5${mBean?.amount}"
        cb_ye.isChecked = true
    }

    /**
     * Runs on every resume, so coming back from SetPayPwdActivity checks again whether a trade
     * password now exists.
     */
    override fun onResume() {
        super.onResume()
        getOrderPayInfo()
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })
        // Each row checks its own box and clears the other three, so only one payment method stays
        // checked; balance is the default set in initData.
        rl_ye.setOnClickListener {
            cb_ye.isChecked = true
            cb_wx.isChecked = false
            cb_zfb.isChecked = false
            cb_bank.isChecked = false
        }
        rl_wx.setOnClickListener {
            cb_wx.isChecked = true
            cb_zfb.isChecked = false
            cb_bank.isChecked = false
            cb_ye.isChecked = false
        }
        rl_zfb.setOnClickListener {
            cb_zfb.isChecked = true
            cb_wx.isChecked = false
            cb_bank.isChecked = false
            cb_ye.isChecked = false
        }
        rl_bank.setOnClickListener {
            cb_bank.isChecked = true
            cb_zfb.isChecked = false
            cb_wx.isChecked = false
            cb_ye.isChecked = false
        }

        btn_pay.setOnClickListener {
            // A new password dialog is built on every tap; forgetPwd opens SetPayPwdActivity and
            // hide closes this dialog.
            var myInputPwdUtil = MyInputPwdUtil(this)
            myInputPwdUtil.getMyInputDialogBuilder()
            myInputPwdUtil.setListener(object : InputPwdView.InputPwdListener {
                override fun finishPwd(pwd: String?) {
                }

                override fun forgetPwd() {
                    SetPayPwdActivity.startActivity(this@CashDeskActivity)
                }

                override fun hide() {
                    myInputPwdUtil.hide()
                }
            })
            myInputPwdUtil.show()
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must either go set a
     * password or use iv_delete, which also finishes this activity.
     */
    private fun showGoToPayPsdSetting() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.sign_dialog)
        var dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_pay_psd, null)
        val tv_go = dialogView.findViewById<TextView>(R.id.tv_go)
        val iv_delete = dialogView.findViewById<ImageView>(R.id.iv_delete)
        val dialog = builder.create()
        dialog.setView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
        tv_go.setOnClickListener {
            dialog.cancel()
            SetPayPwdActivity.startActivity(this)
        }
        iv_delete.setOnClickListener {
            dialog.cancel()
            finish()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_cash_desk
    }

    private fun getOrderPayInfo() {
        // The !! assertions throw if the login ID or the bean is missing, so this relies on
        // initData having run before the first resume.
        mModel.getOrderPayInfo(loginBean?.data?.myID!!, mBean!!.order_id, mBean!!.order_type_id)
                .subscribe(object : CommObserver<OrderPayInfoBean>(this) {
                    override fun doSuccess(t: OrderPayInfoBean) {
                        var setPassword = t.data.isSet_trade_pass
                        // Only a false flag opens the dialog; when a password is set nothing
                        // changes on screen.
                        if (!setPassword) {
                            showGoToPayPsdSetting()
                        }
                    }
                })
    }

    companion object {
        /**
         * 跳转到收银台，通过Intent带上VipUpgradeBean.UpgradeDataBean
         */
        fun startActivity(context: Context, mBean: VipUpgradeBean.UpgradeDataBean) {
            // Stores the bean under "mBean", the same key initData reads back.
            var intent = Intent()
            intent.setClass(context, CashDeskActivity::class.java)
            intent.putExtra("mBean", mBean)
            context.startActivity(intent)
        }
    }
}
