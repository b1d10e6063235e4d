/*
 * Shows the screen reached after an upgrade payment and immediately pops a dialog offering to go
 * on to JiHuoListActivity. Accepting opens that list and finishes this screen. Cancelling only
 * closes the dialog, and the action bar's left button then closes the screen.
 */
package sc.com.zuimeimm.ui.activity.newUpLevel

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.view.SCUIActionBar

class PayOk4UpLevelActivity : BaseActivity() {
    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {
        val view = LayoutInflater.from(this).inflate(R.layout.dlg_up_istojh, null)
        val btnTojh = view.findViewById<Button>(R.id.btnTojh)
        val btnCancel = view.findViewById<TextView>(R.id.btnCancel)
        val dialog = AlertDialog.Builder(this, R.style.sign_dialog).create()
        dialog.setView(view)
        // Because the dialog is cancelable, the back key also just closes it and leaves this
        // screen open.
        dialog.setCancelable(true)

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        btnTojh.setOnClickListener {
            dialog.dismiss()
            JiHuoListActivity.startActivity(this@PayOk4UpLevelActivity)
            // Finishing after the launch removes this screen from the back stack, so going back
            // from the list does not return here.
            finish()
        }

        dialog.show()
    }

    override fun initListener() {
        val mActionBar = findViewById<SCUIActionBar>(R.id.mActionBar)
        mActionBar.setLeftClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun layoutId(): Int {
        return R.layout.activity_pay_ok4uplevel
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so the caller should pass an Activity context.
            val intent = Intent()
            intent.setClass(context, PayOk4UpLevelActivity::class.java)
            context.startActivity(intent)
        }
    }

}
