/*
 * Shows the details of one withdrawal request and lets the user cancel it while it is still in the
 * cancellable state. A caller opens the screen through the companion's startActivity with a
 * withdraw id. initData stores that id and fetches the detail, and the returned state_id decides
 * whether the cancel button and the end-time line appear. Confirming the cancel dialog runs
 * txCancel, which sends the same id and closes the screen on success. Both requests show loading
 * and dismiss it in doSuccess or onErrorData.
 */
package sc.com.zuimeimm.ui.activity.yue

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.TiXianCancelBean
import sc.com.zuimeimm.bean.TiXianDetailBean
import sc.com.zuimeimm.mvp.model.TiXianModel
import sc.com.zuimeimm.util.CommonUtils

class TxDetailActivity : BaseActivity() {

    /**
     * Created lazily, so the model is built on the first request.
     */
    val mModel by lazy { TiXianModel() }

    companion object {

        /**
         * The extra key must match the one initData reads back.
         */
        fun startActivity(context: Context, withdraw_id: String) {
            val intent = Intent()
            intent.setClass(context, TxDetailActivity::class.java)
            intent.putExtra("withdraw_id", withdraw_id)
            context.startActivity(intent)
        }
    }

    /**
     * Holds an empty string until initData fills it. Both requests send this value.
     */
    var withdraw_id = ""

    override fun initData() {
        withdraw_id = intent.getStringExtra("withdraw_id")
        getTiXianDetail()
    }

    override fun initListener() {
        // The button is made visible only when the fetched state_id is 0, so this dialog is
        // reachable only in that state.
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定取消提现吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { dialog, which ->
                        txCancel()
                    }
                    .create()
                    .show()
        }
    }

    /**
     * 提现明细
     */
    private fun getTiXianDetail() {
        var loginBean: LoginBean = CommonUtils.getLoginBean()
        showLoading()
        mModel.tiXianDetail(loginBean.data.myID, withdraw_id).subscribe(object : CommObserver<TiXianDetailBean>(this) {
            override fun doSuccess(t: TiXianDetailBean) {
                dismissLoading()
                findViewById<TextView>(R.id.tv_money).setText("-${t.data.amount}元")
                // State 0 is the only one that shows the cancel button, colours the state orange
                // and hides the end-time line. Every other state hides the button, greys the state
                // and shows that line.
                if (t.data.state_id == 0) {
                    findViewById<Button>(R.id.btn_cancel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_state).setTextColor(Color.parseColor("#FF7E00"))
                    findViewById<TextView>(R.id.tv_end_time).visibility = View.GONE
                } else {
                    findViewById<Button>(R.id.btn_cancel).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_state).setTextColor(Color.parseColor("#666666"))
                    findViewById<TextView>(R.id.tv_end_time).visibility = View.VISIBLE
                    // States 1, 2, -1 and -2 fill the line with the estimated, payment, cancel or
                    // audit time. Any other nonzero state keeps the line visible but leaves its
                    // text unchanged.
                    if (t.data.state_id == 1) {//提现中
                        findViewById<TextView>(R.id.tv_end_time).setText("预计打款时间：${t.data.estimate_time}")
                    } else if (t.data.state_id == 2) {
                        findViewById<TextView>(R.id.tv_end_time).setText("打款时间：${t.data.pay_time}")
                    } else if (t.data.state_id == -1) {
                        findViewById<TextView>(R.id.tv_end_time).setText("取消时间：${t.data.cancel_time}")
                    } else if (t.data.state_id == -2) {
                        findViewById<TextView>(R.id.tv_end_time).setText("审核时间：${t.data.audit_time}")
                    }
                }
                // The label comes from the server's state_name, independent of the branch above.
                findViewById<TextView>(R.id.tv_state).setText(t.data.state_name)
                findViewById<TextView>(R.id.tv_zh).setText("收款账户：${t.data.bank_Name}")
                findViewById<TextView>(R.id.tv_start_time).setText("发起时间：${t.data.apply_time}")
            }

            // Runs the base handling first, then hides the loading view so it does not stay on
            // screen after an error.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }


    fun txCancel() {
        var loginBean: LoginBean = CommonUtils.getLoginBean()
        showLoading()
        mModel.tiXianCancel(loginBean.data.myID, withdraw_id).subscribe(object : CommObserver<TiXianCancelBean>(this) {
            override fun doSuccess(t: TiXianCancelBean) {
                dismissLoading()
                toast("取消成功！")
                // Closes the screen after a successful cancel rather than reloading the detail.
                finish()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }

    override fun initView() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_tx_detail
    }


}
