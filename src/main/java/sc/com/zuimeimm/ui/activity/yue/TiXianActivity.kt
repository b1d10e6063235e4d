/*
 * Withdrawal screen that sends the user's balance to a chosen bank card. Each onResume reloads the
 * withdrawable amount into mYue and rebuilds the bank picker dialog. Picking a bank fills
 * selectBank and shows it. A text watcher limits the amount field to two decimals, fixes leading
 * zeros and caps the value at mYue. It also switches the button between the pink and red
 * backgrounds. The button checks that a bank and an amount are set and asks for the payment
 * password, then addTiXian submits the request and opens the result screen.
 */
package sc.com.zuimeimm.ui.activity.yue

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melmezo.mypwdinputlibrary.InputPwdView
import com.melmezo.mypwdinputlibrary.MyInputPwdUtil

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.CanTiXianBean
import sc.com.zuimeimm.bean.TiXianAddBean
import sc.com.zuimeimm.bean.TxBankBean
import sc.com.zuimeimm.mvp.model.TiXianModel
import sc.com.zuimeimm.ui.activity.pay.SetPayPwdActivity
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.SCUIActionBar
import sc.com.zuimeimm.view.bankdialog.MyBankDialog

/**
 *  @des 提现
 **/
class TiXianActivity : BaseActivity() {
    companion object {
        /**
         * Opens this screen with an explicit Intent from any Context and no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, TiXianActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Built again on every onResume, so this reference always points at the newest dialog.
     */
    var bankDialog: MyBankDialog? = null
    /**
     * Null until the dialog reports a choice; the submit button refuses to go on while it is null.
     */
    var selectBank: TxBankBean.TxBankDataBean? = null
    /**
     * Withdrawable balance, 0 until getCanTiXian answers, so any positive amount typed before then
     * is reset to "0.0" by the cap check.
     */
    var mYue = 0f
    val mModel by lazy { TiXianModel() }
    override fun initView() {

    }

    /**
     * The button starts unclickable with the pink background; afterTextChanged switches it once
     * the field has text.
     */
    override fun initData() {
        val btnTx = findViewById<Button>(R.id.btn_tx)
        btnTx.isClickable = false
        findViewById<Button>(R.id.btn_tx).setBackgroundResource(R.drawable.shape_tx_btn_pink)
    }


    /**
     * Reloading here also refreshes the balance after the user returns from screens such as
     * SetPayPwdActivity.
     */
    override fun onResume() {
        super.onResume()
        getCanTiXian()
        bankDialog = MyBankDialog(this, object : MyBankDialog.MyBankDlgListener {
            override fun onSelectBank(bank: TxBankBean.TxBankDataBean) {
                selectBank = bank
                val tvAddCard = findViewById<TextView>(R.id.tv_add_card)
                tvAddCard.text = "到账银行卡"
                val tvBank = findViewById<TextView>(R.id.tv_bank)
                // Shows the bank name and account id, for example "Bank  (1234)".
                tvBank.text = selectBank?.bank_name + "  (" + selectBank?.account_id + ")"
                Glide.with(this@TiXianActivity).load(selectBank?.bank_logo)
                        .into(findViewById<ImageView>(R.id.iv_bank))

            }

        })
        // The dialog cannot be dismissed with back, so it closes only through its own controls.
        bankDialog?.setCancelable(false)
    }

    override fun initListener() {
        //提现记录
        val mActionBar = findViewById<SCUIActionBar>(R.id.mActionBar)
        mActionBar.setRightClickListener(View.OnClickListener {
            TiXianRecordActivity.startActivity(this@TiXianActivity)
        })

        //选择银行
        val llSelectBank = findViewById<LinearLayout>(R.id.ll_select_bank)
        llSelectBank.setOnClickListener {
            if (null != bankDialog) {
                bankDialog?.show()
            }
        }

        //可提现余额
        val tvAllTx = findViewById<TextView>(R.id.tv_all_tx)
        tvAllTx.setOnClickListener {
            // Fills the field with the float's text, e.g. 12.5f becomes "12.5"; this setText runs
            // the text watcher again.
            findViewById<EditText>(R.id.et_tx_money).setText(mYue.toString())
            findViewById<EditText>(R.id.et_tx_money).setSelection(findViewById<EditText>(R.id.et_tx_money).text.toString().length)
        }

        //提现按钮
        val btnTx = findViewById<Button>(R.id.btn_tx)
        btnTx.setOnClickListener {
            // Both checks run before the password dialog, so addTiXian is only reached with a bank
            // and a non-empty amount.
            if (null == selectBank) {
                toast("请选择提现银行！")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_tx_money).text.toString())) {
                toast("请输入提现金额！")
                return@setOnClickListener
            }


            // A fresh password dialog is built on each click; finishPwd closes it and passes the
            // typed password to addTiXian.
            val myInputPwdUtil = MyInputPwdUtil(this)
            myInputPwdUtil.getMyInputDialogBuilder()
            myInputPwdUtil.setListener(object : InputPwdView.InputPwdListener {
                override fun hide() {
                    myInputPwdUtil.hide()
                }

                override fun forgetPwd() {
                    SetPayPwdActivity.startActivity(this@TiXianActivity)
                }

                override fun finishPwd(s: String) {
                    myInputPwdUtil.hide()
                    addTiXian(s)
                }

            })
            myInputPwdUtil.show()


        }

        //输入框
        findViewById<EditText>(R.id.et_tx_money).addTextChangedListener(object : TextWatcher {
            // With mYue = 100, typing "150" shows the over-balance toast and replaces the text
            // with "100.0", which re-enters this watcher once more without change.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_tx_money).text.toString())) {
                    findViewById<Button>(R.id.btn_tx).setBackgroundResource(R.drawable.shape_tx_btn_pink)
                    val btnTx1 = findViewById<Button>(R.id.btn_tx)
                    btnTx1.isClickable = false

                } else {
                    findViewById<Button>(R.id.btn_tx).setBackgroundResource(R.drawable.shape_tx_btn_red)
                    val btnTx2 = findViewById<Button>(R.id.btn_tx)
                    btnTx2.isClickable = true

                    if (findViewById<EditText>(R.id.et_tx_money).text.toString().toFloat() > mYue) {
                        toast("超出可提现余额！")
                        findViewById<EditText>(R.id.et_tx_money).setText(mYue.toString())
                        findViewById<EditText>(R.id.et_tx_money).setSelection(findViewById<EditText>(R.id.et_tx_money).text.toString().length)
                    }

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit


            // Each rewrite below calls setText, which fires this watcher again on the corrected
            // text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.toString().contains(".")) {
                        // Keeps at most two digits after the dot: "12.345" has indexOf 2, 6-1-2 =
                        // 3 > 2, so it is cut to subSequence(0, 5) = "12.34".
                        if (s.length - 1 - s.toString().indexOf(".") > 2) {
                            val s = s?.toString()
                                    ?.subSequence(0,
                                            s?.toString()?.indexOf(".")?.plus(3) ?: 0)
                                    ?.toString()
                            findViewById<EditText>(R.id.et_tx_money).setText(s)
                            findViewById<EditText>(R.id.et_tx_money).setSelection(s?.length ?: 0)
                        }
                    }

                    // A lone "." becomes "0." with the cursor after it at index 2.
                    if (s.toString().trim().substring(0) == ".") {
                        findViewById<EditText>(R.id.et_tx_money).setText("0${s}")
                        findViewById<EditText>(R.id.et_tx_money).setSelection(2)
                    }

                    // A leading zero not followed by a dot is cut back to "0", e.g. "05" becomes
                    // "0"; return skips the rest of the checks.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length > 1) {
                        if (s.toString().substring(1, 2) != ".") {
                            findViewById<EditText>(R.id.et_tx_money).setText(s.subSequence(0, 1))
                            findViewById<EditText>(R.id.et_tx_money).setSelection(1)
                            return
                        }
                    }
                }
            }

        })
    }

    /**
     * Asks for the logged-in user's withdrawable amount, stores it in mYue and shows it in the
     * label.
     */
    private fun getCanTiXian() {
        val loginBean = CommonUtils.getLoginBean()
        mModel.canTiXian(loginBean.data.myID).subscribe(object : CommObserver<CanTiXianBean>(this) {
            override fun doSuccess(t: CanTiXianBean) {
                mYue = t.data.withdrawable
                val tvCanTx = findViewById<TextView>(R.id.tv_can_tx)
                tvCanTx.text = "可提现余额¥${mYue}，"
            }

        })
    }


    /**
     * Sends the user id, the chosen card id, the raw field text and the password. Loading is
     * dismissed on both error data and success. Success opens the result screen with the response
     * data and closes this one.
     */
    private fun addTiXian(tradePass: String) {
        val loginBean = CommonUtils.getLoginBean()
        showLoading()
        selectBank?.let {
            mModel.tiXianAdd(loginBean.data.myID, it.card_id, findViewById<EditText>(R.id.et_tx_money).text.toString(), tradePass)
                    .subscribe(object : CommObserver<TiXianAddBean>(this) {
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }

                        override fun doSuccess(t: TiXianAddBean) {
                            dismissLoading()
                            TiXianResultActivity.startActivity(this@TiXianActivity, t.data)
                            finish()
                        }

                    })
        }

    }


    /**
     * Supplies the layout that the view ids above are looked up in.
     */
    override fun layoutId() = R.layout.activity_ti_xian
}
