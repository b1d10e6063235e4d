/*
 * Runs a checkout screen for one order passed in as an UpgradeDataBean, where the user can offset
 * the order total with account balance, heart points and equity balance, and pays the remainder
 * through WeChat. On every resume getOrderPayInfo loads the totals and balances into the
 * activity's fields and sets up the switches and labels. The switches and text watchers read and
 * clamp those same fields, and each change ends in checkHeartWhenSwitch, which writes the amount
 * still due into tv_yfk. orderPay reads tv_yfk to choose the pay type and posts the chosen
 * amounts. The server reply either starts a WeChat payment through msgApi or leads to a result
 * screen picked by order_type_id. initView must register msgApi and initData must fill mBean and
 * loginBean before any of these requests run.
 */
package sc.com.zuimeimm.ui.activity.pay

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.melmezo.mypwdinputlibrary.InputPwdView
import com.melmezo.mypwdinputlibrary.MyInputPwdUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_cash_desk_new.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.OrderPayInfoBean
import sc.com.zuimeimm.bean.PayBackBean
import sc.com.zuimeimm.bean.VipUpgradeBean.UpgradeDataBean
import sc.com.zuimeimm.mvp.model.PayModel
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.jiaoYuPeiXun.BaoMingSuccessActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity
import sc.com.zuimeimm.ui.activity.newUpLevel.PayOk4UpLevelActivity
import sc.com.zuimeimm.ui.activity.shop4Cloud.ConfirmPickUpGoodsActivity
import sc.com.zuimeimm.ui.activity.shop4Cloud.MyBillActivity4Cloud
import sc.com.zuimeimm.ui.activity.shop4Cloud.PickUpGoodsActivity
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils

class CashDeskNewActivity : BaseActivity() {

    /**
     * Created on first use, in getOrderPayInfo, and reused by orderPay.
     */
    val mModel by lazy { PayModel() }

    /**
     * Null until initData reads the intent extra; getOrderPayInfo and orderPay force-unwrap its
     * order fields.
     */
    var mBean: UpgradeDataBean? = null

    /**
     * Clears the shared flag that initData set, so it does not stay true after this screen is
     * gone; if super.onDestroy throws, the exception is swallowed and the reset is skipped.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            is_ToJiHuoAfterUpLevel=false
        } catch (e: Exception) {

        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_cash_desk_new
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, mBean: UpgradeDataBean) {
            // The extra key "mBean" must match the key initData reads back.
            val intent = Intent()
            intent.setClass(context, CashDeskNewActivity::class.java!!)
            intent.putExtra("mBean", mBean)
            context.startActivity(intent)
        }

        /**
         * Shared static state: orderPay's success handler writes order_type_id and order_id, so
         * they keep the last paid order after this activity finishes.
         */
        @JvmField
        var is_ToJiHuoAfterUpLevel = false
        @JvmField
        var order_type_id = 1
        @JvmField
        var order_id = ""
    }

    /**
     * Set in initView; orderPay's sendReq depends on it being initialized.
     */
    lateinit var msgApi: IWXAPI

    override fun initView() {
        // The id registered here and the appId put on the PayReq in orderPay are the same literal
        // and must stay in step.
        msgApi = WXAPIFactory.createWXAPI(this, null)
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    var loginBean: LoginBean? = null

    override fun initData() {
        // The extra must be present: a missing one makes the non-null cast throw, and the !! below
        // throws if the bean's flag is null.
        mBean = intent.getSerializableExtra("mBean") as UpgradeDataBean

        loginBean = CommonUtils.getLoginBean()
        is_ToJiHuoAfterUpLevel = mBean?.is_ToJiHuoAfterUpLevel!!
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume means that returning from SetPayPwdActivity picks up the new
        // isSet_trade_pass value and fresh balances.
        getOrderPayInfo()
    }

    override fun initListener() {
        // When turned on, this shows the heart rows and, if the balance switch is also on, trims
        // the balance input so that balance plus heart does not pass the total. For example, with
        // a total of 100, a usable heart of 30 and a typed balance of 80, the field is set to
        // 70.0; that setText runs the balance watcher again.
        switch_heart.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ll_heart.visibility = View.VISIBLE
                line_heart.visibility = View.VISIBLE
                // A zero or negative usable heart shows "0" instead of "-0.0".
                if (mCanUseHeart <= 0) {
                    tv_heart_minus.text = "0"
                } else {
                    tv_heart_minus.text = "-" + mCanUseHeart
                }

                if (switch_rest_money.isChecked) {
                    if (inputMoney + mCanUseHeart > mTotalPrice) {
                        et_use_money.setText((mTotalPrice - mCanUseHeart).toString())
                        et_use_money.setSelection(et_use_money.text.toString().length)
                    }
                }
            } else {
                ll_heart.visibility = View.GONE
                line_heart.visibility = View.GONE
                tv_heart_minus.text = "0"
            }
            checkHeartWhenSwitch()
        }

        //余额
        switch_rest_money.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ll_ye.visibility = View.VISIBLE
                line_ye.visibility = View.VISIBLE
                if (inputMoney == 0.0f) {
                    tv_rest_minus.text = "0"
                } else {
                    tv_rest_minus.text = "-" + inputMoney
                }
            } else {
                ll_ye.visibility = View.GONE
                line_ye.visibility = View.GONE
                tv_rest_minus.text = "0"
                inputMoney = 0f
                et_use_money.setText("")
            }
            checkHeartWhenSwitch()

            // Turning on a balance source before a trade password exists opens the dialog that
            // sends the user to set one.
            if (isChecked && !mTradePass) {
                showGoToPayPsdSetting()
            }

        }

        //权益金
        switch_qyj_money.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ll_qyj.visibility = View.VISIBLE
                line_qyj.visibility = View.VISIBLE
                if (inputQyjMoney == 0.0f) {
                    tv_qyj_minus.text = "0"
                } else {
                    tv_qyj_minus.text = "-" + inputQyjMoney
                }
            } else {
                ll_qyj.visibility = View.GONE
                line_qyj.visibility = View.GONE
                tv_qyj_minus.text = "0"
                inputQyjMoney = 0f
                et_use_qyj.setText("")
            }
            checkHeartWhenSwitch()

            if (isChecked && !mTradePass) {
                showGoToPayPsdSetting()
            }

        }

        //余额
        et_use_money.addTextChangedListener(object : TextWatcher {
            // Parses the input and then clamps it in order: first to the available balance, then
            // to the total minus the usable heart (only if the heart switch is on) minus the
            // equity input. Each clamp's setText runs this watcher again with the clamped value
            // and then returns, so the label is updated by that nested pass. Example: total 100,
            // heart on at 30, equity input 20, typed 60, giving a cap of 50; the field becomes
            // "50.0", the nested pass accepts it and shows "-50.0".
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(et_use_money.text.toString())) {
                    inputMoney = et_use_money.text.toString().toFloat()
                } else {
                    inputMoney = 0f
                }
                if (inputMoney > mRestMoney) {
                    et_use_money.setText(mRestMoney.toString())
                    et_use_money.setSelection(et_use_money.text.toString().length)
                    toast("使用金额不能大于余额，请重新输入！")
                    return
                }
                if (switch_heart.isChecked) {
                    if (inputMoney > mTotalPrice - mCanUseHeart - inputQyjMoney) {
                        et_use_money.setText((mTotalPrice - mCanUseHeart - inputQyjMoney).toString())
                        et_use_money.setSelection(et_use_money.text.toString().length)
                        toast("使用金额和爱心总和不能大于订单金额！")
                        return
                    }
                } else {
                    if (inputMoney > mTotalPrice - inputQyjMoney) {
                        et_use_money.setText((mTotalPrice - inputQyjMoney).toString())
                        et_use_money.setSelection(et_use_money.text.toString().length)
                        toast("使用金额和爱心总和不能大于订单金额！")
                        return
                    }

                }

                if (TextUtils.isEmpty(et_use_money.text.toString()) || inputMoney == 0f) {
                    tv_rest_minus.text = "0"
                } else {
                    tv_rest_minus.text = "-" + inputMoney
                }
                checkHeartWhenSwitch()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Normalizes the typed text before afterTextChanged parses it; each setText here runs
            // the watcher again on the corrected text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null != s) {
                    if (s.toString().contains(".")) {
                        // Counts the digits after the dot; for "12.345" that is 6 - 1 - 2 = 3, so
                        // the text is cut to "12.34".
                        if (s.length - 1 - s.toString().indexOf(".") > 2) {
                            val s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3).toString()
                            et_use_money.setText(s)
                            et_use_money.setSelection(s.length)
                        }
                    }
                    // substring(0) is the whole trimmed text, so this matches only a lone ".",
                    // which becomes "0.".
                    if (s.toString().trim().substring(0) == ".") {
                        val s = "0" + s.toString()
                        et_use_money.setText(s)
                        et_use_money.setSelection(2)
                    }

                    // A leading zero followed by a digit, such as "05", collapses to "0"; "0.5" is
                    // kept because its second character is the dot.
                    if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                        if (s.toString().substring(1, 2) != ".") {
                            et_use_money.setText(s.subSequence(0, 1))
                            et_use_money.setSelection(1)
                            return
                        }
                    }
                }
            }

        })
        //权益金
        et_use_qyj.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Same normalization as the balance field: at most two decimals, a lone dot becomes
            // "0.", and leading zeros are removed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null != s) {
                    if (s.toString().contains(".")) {
                        if (s.length - 1 - s.toString().indexOf(".") > 2) {
                            val s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3).toString()
                            et_use_qyj.setText(s)
                            et_use_qyj.setSelection(s.length)
                        }
                    }
                    if (s.toString().trim().substring(0) == ".") {
                        val s = "0" + s.toString()
                        et_use_qyj.setText(s)
                        et_use_qyj.setSelection(2)
                    }

                    if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                        if (s.toString().substring(1, 2) != ".") {
                            et_use_qyj.setText(s.subSequence(0, 1))
                            et_use_qyj.setSelection(1)
                            return
                        }
                    }
                }
            }

            // Mirrors the balance watcher with the roles swapped: it caps first at mEquityBalance,
            // then at the total minus the usable heart (if the heart switch is on) minus
            // inputMoney, and it re-runs through setText after each clamp.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(et_use_qyj.text.toString())) {
                    inputQyjMoney = et_use_qyj.text.toString().toFloat()
                } else {
                    inputQyjMoney = 0f
                }
                if (inputQyjMoney > mEquityBalance) {
                    et_use_qyj.setText(mEquityBalance.toString())
                    et_use_qyj.setSelection(et_use_qyj.text.toString().length)
                    toast("使用金额不能大于余额，请重新输入！")
                    return
                }
                if (switch_heart.isChecked) {
                    if (inputQyjMoney > mTotalPrice - mCanUseHeart - inputMoney) {
                        et_use_qyj.setText((mTotalPrice - mCanUseHeart - inputMoney).toString())
                        et_use_qyj.setSelection(et_use_qyj.text.toString().length)
                        toast("使用金额、爱心、权益金总和不能大于订单金额！")
                        return
                    }
                } else {
                    if (inputQyjMoney > mTotalPrice - inputMoney) {
                        et_use_qyj.setText((mTotalPrice - inputMoney).toString())
                        et_use_qyj.setSelection(et_use_qyj.text.toString().length)
                        toast("使用金额、爱心、权益金总和不能大于订单金额！")
                        return
                    }

                }

                if (TextUtils.isEmpty(et_use_qyj.text.toString()) || inputQyjMoney == 0f) {
                    tv_qyj_minus.text = "0"
                } else {
                    tv_qyj_minus.text = "-" + inputQyjMoney
                }
                checkHeartWhenSwitch()
            }

        })

        tv_pay.setOnClickListener {
            // The password dialog appears only when the balance switch is on and a positive amount
            // is typed; equity or heart alone go straight to orderPay.
            if (switch_rest_money.isChecked && !TextUtils.isEmpty(et_use_money.text.trim().toString()) && et_use_money.text.toString().trim().toFloat()>0){
                val myInputPwdUtil = MyInputPwdUtil(this)
                myInputPwdUtil.getMyInputDialogBuilder()
                myInputPwdUtil.setListener(object : InputPwdView.InputPwdListener {
                    override fun hide() {
                        myInputPwdUtil.hide()
                    }

                    override fun forgetPwd() {
                        // After the password is set, the resume of this activity reloads the pay
                        // info.
                        SetPayPwdActivity.startActivity(this@CashDeskNewActivity)
                    }

                    override fun finishPwd(pwd: String?) {
                        myInputPwdUtil.hide()
                        // Kept in payPwd because orderPay reads the field, not a parameter.
                        payPwd = pwd.toString()
                        orderPay()
                    }

                })
                myInputPwdUtil.show()
            }else{
                orderPay()
                payPwd = ""
            }

        }

    }

    private fun getOrderPayInfo() {
        // The !! calls throw if there is no login data or if mBean lacks an order id or type.
        mModel.getOrderPayInfo(loginBean?.getData()?.getMyID()!!,
                mBean?.order_id!!, mBean?.order_type_id!!).subscribe(
                object : CommObserver<OrderPayInfoBean>(this@CashDeskNewActivity) {
                    override fun doSuccess(t: OrderPayInfoBean) {
                        // The heart rows are hidden when the order allows no heart points.
                        if (t.data.total_heart_num <= 0) {
                            ll_all_ax.visibility = View.GONE
                            rl_usedAX.visibility = View.GONE
                        } else {
                            ll_all_ax.visibility = View.VISIBLE
                            rl_usedAX.visibility = View.VISIBLE
                        }

                        mTradePass = t.data.isSet_trade_pass
                        mRestMoney = t.data.balance
                        mRestHeart = t.data.heart_balance
                        mTotalPrice = t.data.total_price
                        mEquityBalance = t.data.equity_balance
                        mUseEquityBalance = t.data.use_equity_balance

                        // The usable heart is the smaller of what the order allows and what the
                        // user holds: an order allowing 50 with a balance of 20 gives 20.
                        if (t.data.total_heart_num > t.data.heart_balance) {
                            mCanUseHeart = t.data.heart_balance
                        } else {
                            mCanUseHeart = t.data.total_heart_num
                        }
                        // Set once mCanUseHeart is known: isChecked fires the heart switch
                        // listener, which writes the heart rows from it.
                        if (t.data.total_heart_num > 0) {
                            switch_heart.isChecked = true
                        }
                        // isClickable only blocks taps. The heart switch can already be checked
                        // above while heart_balance is 0; in that case mCanUseHeart is 0, the row
                        // shows "0" and the switch stays locked.
                        switch_rest_money.isClickable = mRestMoney > 0
                        switch_heart.isClickable = mRestHeart > 0
                        tv_money.text = mTotalPrice.toString()
                        tv_money2.text = mTotalPrice.toString()

                        tv_heart.text = mRestHeart.toString()
                        tv_can_use_heart.text = mCanUseHeart.toString()

                        tv_rest_money.text = "\u00A5" + t.data.balance

                        // Recomputes the amount due now that the total and usable heart are known.
                        checkHeartWhenSwitch()

                        tv_qyj_money.text = t.data.equity_balance.toString()
                        switch_qyj_money.isClickable = t.data.equity_balance > 0

                        if (mUseEquityBalance) {
                            ll_all_qyj.visibility = View.VISIBLE
                            rl_usedQYJ.visibility = View.VISIBLE
                        } else {
                            ll_all_qyj.visibility = View.GONE
                            rl_usedQYJ.visibility = View.GONE
                        }


                        // Fires when the balance switch is already on, for instance on a resume
                        // after the user turned it on without a password.
                        if (!mTradePass && switch_rest_money.isChecked) {
                            showGoToPayPsdSetting()
                        }

                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        // Closes the loading view on a server error, so the screen does not stay
                        // blocked.
                        dismissLoading()
                    }

                }
        )
    }

    /**
     * All amounts are Floats starting at 0, so listeners that fire before the first load see a
     * zero total.
     */
    var mTotalPrice = 0f
    var mCanUseHeart = 0f
    var inputMoney = 0f
    var inputQyjMoney = 0f
    var mRestHeart = 0f
    var mRestMoney = 0f
    var mTradePass = false

    var mEquityBalance = 0f
    var mUseEquityBalance=false

    /**
     * 不跳转其他页面，只是动态修改ui
     */
    private fun checkHeartWhenSwitch() {
        if (switch_heart.isChecked) {
            //第一个、余额计算
            var decimal = BigDecimal(mTotalPrice.toString())
            var decimal2 = BigDecimal(inputMoney.toString())
            var decimal3 = BigDecimal(mCanUseHeart.toString())
            val decimal4 = BigDecimal(inputQyjMoney.toString())

            val remaining = decimal.subtract(decimal2).subtract(decimal3).subtract(decimal4)
            tv_yfk.text = remaining.toString()
        } else {
            var decimal = BigDecimal(mTotalPrice.toString())
            var decimal2 = BigDecimal(inputMoney.toString())
            val decimal3 = BigDecimal(inputQyjMoney.toString())
            val remaining = decimal.subtract(decimal2).subtract(decimal3)
            tv_yfk.text = remaining.toString()
        }
    }

    private fun showGoToPayPsdSetting() {
        val view = LayoutInflater.from(this).inflate(R.layout.dlg_pay_psd, null)

        val tv_gotoSetting = view.findViewById<TextView>(R.id.tv_go)
        val iv_delete = view.findViewById<ImageView>(R.id.iv_delete)


        // The dialog cannot be dismissed by back or outside taps, so it is left only through one
        // of its two views.
        val dlg = AlertDialog.Builder(this, R.style.sign_dialog).create()
        dlg.setView(view)
        dlg.setCancelable(false)
        dlg.show()

        tv_gotoSetting.setOnClickListener {
            dlg.cancel()
            // The activity stays open, and its next resume reloads the password state.
            SetPayPwdActivity.startActivity(this)
        }

        iv_delete.setOnClickListener {
            dlg.cancel()
            // Closing the prompt also leaves the checkout screen.
            finish()
        }

    }

    /**
     * Shows a loading view, then picks the pay type from the shown amount due: zero or less means
     * the balances cover everything ("surplus"), anything more goes to "weixin". Amounts are sent
     * as Float strings such as "50.0", and heart is sent only while its switch is on, otherwise
     * "0".
     */
    fun orderPay() {
        showLoading("支付中...")
        var pay_type = "surplus"
        if (tv_yfk.text.toString().toFloat() <= 0) {
            pay_type = "surplus"
        } else {
            pay_type = "weixin"
        }
        if (mBean != null) {
            mModel.orderPay(loginBean?.getData()?.getMyID()!!,
                    mBean?.order_id!!, inputMoney.toString(), pay_type, mBean?.pay_id.toString(),
                    if (switch_heart.isChecked) mCanUseHeart.toString() else "0"
                    , payPwd, inputQyjMoney.toString()).subscribe(object : CommObserver<PayBackBean>(
                    this) {
                // On success the order type and id are first copied into the companion fields. A
                // non-empty prepayid means a WeChat payment is still needed, so a PayReq is built
                // from the returned pay_info and handed to msgApi. Otherwise the balances covered
                // the order, and order_type_id picks the follow-up: 9 opens PayOk4UpLevelActivity
                // only if the bean's flag is set, 1 opens PayOkActivity with the order id, 8 opens
                // the bill list, 4 or 7 open the sign-up success screen and mark
                // MMKCDetailActivity for reload, 10 only shows a toast, and any other value sets
                // GoodsDetailActivity.hadUpVip.
                override fun doSuccess(bean: PayBackBean) {
                    dismissLoading()
                    order_type_id = mBean?.order_type_id!!
                    order_id = mBean?.order_id!!
                    if (!TextUtils.isEmpty(bean.data.pay_info.prepayid)) {
                        val req = PayReq()
                        req.appId = "YOUR_WECHAT_APP_ID"
                        req.partnerId = bean.data.pay_info.partnerid
                        req.prepayId = bean.data.pay_info.prepayid
                        req.packageValue = bean.data.pay_info.packageX
                        req.nonceStr = bean.data.pay_info.noncestr
                        req.timeStamp = bean.data.pay_info.timestamp
                        req.sign = bean.data.pay_info.sign
                        msgApi.sendReq(req)
                    } else {
                        if (order_type_id == 9) {
                            if (mBean?.is_ToJiHuoAfterUpLevel!!) {
                                PayOk4UpLevelActivity.startActivity(this@CashDeskNewActivity)
                            }
                        } else if (order_type_id == 1) {
                            PayOkActivity.startActivity(this@CashDeskNewActivity, order_id)
                        } else if (order_type_id == 8) {
                            //跳转账单
                            MyBillActivity4Cloud.startActivity(this@CashDeskNewActivity, 0)
                        } else if (order_type_id == 4 || order_type_id == 7) { //MMKC
                            BaoMingSuccessActivity.startActivity(this@CashDeskNewActivity)
                            MMKCDetailActivity.isNeedReload = true
                        } else if (order_type_id == 10) {
                            toast("支付成功")
                        } else {
                            GoodsDetailActivity.hadUpVip = true
                            Toast.makeText(this@CashDeskNewActivity, "升级支付成功", Toast.LENGTH_SHORT).show()
                        }

                        // The pick-up screens are closed only on the branch that needs no WeChat
                        // payment.
                        AppManager.getAppManager().finishActivity(ConfirmPickUpGoodsActivity::class.java)
                        AppManager.getAppManager().finishActivity(PickUpGoodsActivity::class.java)
                    }

                    // Runs on both branches, so this screen closes even while the WeChat payment
                    // is in progress.
                    finish()

                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    // Closes the loading view when the pay request is rejected.
                    dismissLoading()
                }

            })
        }
    }

    /**
     * Holds the password from the input dialog; it is empty when no dialog was shown.
     */
    var payPwd = ""


}
