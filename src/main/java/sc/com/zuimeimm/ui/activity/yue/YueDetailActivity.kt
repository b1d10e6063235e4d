/*
 * Shows one withdrawal request and lets the user cancel it while its state is 0. The request id
 * arrives as the withdraw_id intent extra, which startActivity sets. initData stores the id and
 * loads the record at once, and txCancel later sends the same id. The cancel button is visible
 * only for state 0. Pressing it opens a confirmation dialog whose positive button calls txCancel,
 * and a successful cancel closes the screen.
 */
package sc.com.zuimeimm.ui.activity.yue

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import kotlinx.android.synthetic.main.activity_yue_detail.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.TiXianCancelBean
import sc.com.zuimeimm.bean.TiXianDetailBean
import sc.com.zuimeimm.mvp.model.TiXianModel
import sc.com.zuimeimm.util.CommonUtils

/**
 *  余额详情
 */
class YueDetailActivity : BaseActivity() {
    val mModel by lazy { TiXianModel() }
    /**
     * Set once in initData and used by both requests. The extra must be present, because
     * getStringExtra's result is assigned to a non-null String.
     */
    var withdraw_id = ""
    override fun initData() {
        withdraw_id = intent.getStringExtra("withdraw_id")
        getTiXianDetail()
    }

    override fun initListener() {
        // Declared outside the click lambda, so each click builds a fresh dialog and overwrites
        // the earlier builder.
        var builder: AlertDialog.Builder? = null
        btn_cancel.setOnClickListener {
            builder = AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定取消提现吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { dialog, which -> txCancel() }
            var alertDialog = builder?.create()
            alertDialog!!.show()
        }
    }

    private fun getTiXianDetail() {
        var loginBean: LoginBean? = CommonUtils.getLoginBean()
        showLoading()
        // Both requests need a stored login with a non-null myID, and the !! operators throw
        // otherwise.
        mModel.tiXianDetail(loginBean?.data!!.myID!!, withdraw_id)
            .subscribe(object : CommObserver<TiXianDetailBean>(this) {
                override fun doSuccess(t: TiXianDetailBean) {
                    dismissLoading()
                    // The amount is shown as a deduction: an amount of 100 displays as -100元.
                    tv_money.text = "-${t.data.amount}元"
                    // State 0 is the only state in which cancelling is offered. Any other state
                    // hides the button and gives the state label a different text color.
                    if (t.data.state_id == 0) {
                        btn_cancel.visibility = View.VISIBLE
                        tv_state.setTextColor(Color.parseColor("#FF7E00"))
                    } else {
                        btn_cancel.visibility = View.GONE
                        tv_state.setTextColor(Color.parseColor("#666666"))
                    }
                    tv_state.text = t.data.state_name
                    tv_zh.text = "收款账户：${t.data.bank_Name}"
                    tv_start_time.text = "发起时间：${t.data.apply_time}"
                    // TextUtils.isEmpty treats null and "" alike, so a missing payment time hides
                    // the row instead of showing an empty label.
                    if (TextUtils.isEmpty(t.data.pay_time)) {
                        tv_end_time.visibility = View.GONE
                    } else {
                        tv_end_time.visibility = View.VISIBLE
                        tv_end_time.text = "打款时间：${t.data.pay_time}"
                    }

                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

    /**
     * Reached only from the confirmation dialog's positive button.
     */
    internal fun txCancel() {
        var loginBean: LoginBean? = CommonUtils.getLoginBean()
        showLoading()
        mModel.tiXianCancel(loginBean?.data!!.myID!!, withdraw_id)
            .subscribe(object : CommObserver<TiXianCancelBean>(this) {
                override fun doSuccess(t: TiXianCancelBean) {
                    dismissLoading()
                    toast("取消成功！")
                    // Finishing returns to the previous screen, and this screen is never reloaded
                    // to show the cancelled state.
                    finish()
                }

                // On failure the screen stays open with the earlier details, and the cancel button
                // stays available for another try.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

    override fun initView() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_yue_detail
    }

    companion object {
        /**
         * The key passed to putExtra must match the one initData reads.
         */
        fun startActivity(context: Context, withdraw_id: String) {
            val intent = Intent();
            intent.setClass(context, YueDetailActivity::class.java);
            intent.putExtra("withdraw_id", withdraw_id)
            context.startActivity(intent);
        }
    }
}
