/*
 * Lets a logged-in user enter a friend's invite code and send it to the server through
 * FatherModel. While the user types, the submit button's background changes to show whether the
 * trimmed code is exactly five characters long. A link opens a one-button dialog saying that the
 * code can be asked for from a friend. On success the server's message is shown as a toast and the
 * screen closes. On error only the message is shown, so the user can try again.
 */
package sc.com.zuimeimm.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.FatherModel
import sc.com.zuimeimm.mvp.model.VipModel
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.MyDialog

class InviteCodeActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_invite_code
    }

    override fun initData() {
    }

    override fun initView() {

    }

    override fun initListener() {
        findViewById<EditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    val txt = s.toString()
                    // Example: "ab12 " trims to 4 characters and keeps the gray background. Only a
                    // length of exactly 5 gets the active style. This is visual only, because the
                    // click handler checks for an empty field and nothing else.
                    if (txt.trim().length != 5) {
                        findViewById<Button>(R.id.btn_commit_code).setBackgroundResource(R.drawable.shape_round_btn_gray)
                    } else {
                        findViewById<Button>(R.id.btn_commit_code).setBackgroundResource(R.drawable.shape_commbtn_select)
                    }
                } catch (e: Exception) {

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<TextView>(R.id.tvNoYQM).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = MyDialog(this@InviteCodeActivity)
                dialog.setMessage("没有邀请码，你可以向朋友索要邀请码。")
                dialog.show()
                dialog.setShowOneBtnText("我知道了")
            }
        })
        findViewById<Button>(R.id.btn_commit_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The untrimmed text is checked, so input made only of spaces passes this check
                // and is sent to the server.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_code).text.toString())) {
                    toast("请输入邀请码！")
                    return
                }
                val loginBean = CommonUtils.getLoginBean()
                // Needs a stored login bean with both myID and appTruePass. If either is null, the
                // !! operator throws before any request is made. The code is sent exactly as
                // typed, without trimming.
                mModel.setFather(loginBean?.data?.myID!!, loginBean?.data?.appTruePass!!, findViewById<EditText>(R.id.et_code).text.toString()).subscribe(object : CommObserver<BaseServerBean>(this@InviteCodeActivity) {
                    override fun doSuccess(t: BaseServerBean) {
                        dismissLoading()
                        toast(t.msg)
                        finish()
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        // The base handler runs first, and then the loading state is cleared. The
                        // screen stays open so the code can be corrected.
                        super.onErrorData(error)
                        dismissLoading()
                        toast(error.msg)
                    }
                })
            }
        })
    }

    private fun addUpgrade() {
        val loginBean = CommonUtils.getLoginBean()
        showLoading()
        vipModel.addUpgrade(loginBean?.data?.myID!!, loginBean?.data?.appTruePass!!).subscribe(object : CommObserver<VipUpgradeBean>(this@InviteCodeActivity) {
            override fun doSuccess(t: VipUpgradeBean) {
                dismissLoading()
                CashDeskNewActivity.startActivity(this@InviteCodeActivity, t.data)
                finish()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
                if (error.code == 505) {//前往添加地址
                    AddressCommonActivity.startActivity(this@InviteCodeActivity)
                    finish()
                }
            }
        })
    }

    /**
     * Created on first use, when the submit button is first pressed.
     */
    val mModel by lazy { FatherModel() }
    val vipModel by lazy { VipModel() }

    companion object {
        /**
         * Builds a plain explicit intent with no extras, because the screen needs no input from
         * its caller.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, InviteCodeActivity::class.java)
            context.startActivity(intent)
        }
    }

}
