/*
 * Displays the signed-in user's invite code, invite URL and a QR image of that URL, and lets the
 * user copy either value or open the invite record list. initData reads myID from the stored login
 * bean and requests the invite data through MainModel. The success callback fills the text views,
 * keeps the response in myQqmBean and draws the QR bitmap into bitMap. The copy buttons read
 * myQqmBean, so they do nothing until that response arrives, and onDestroy recycles bitMap.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.MyQqmBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.util.CommonUtils

class MineQYCodeActivity : BaseActivity() {
    override fun initView() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_mine_qycode
    }

    var mianModel: MainModel = MainModel()
    override fun initData() {
        var loginBean: LoginBean = CommonUtils.getLoginBean()
        var myID: String = loginBean.data.myID
        showLoading()
        mianModel.requestMyQYM(myID).subscribe(object : CommObserver<MyQqmBean>(this@MineQYCodeActivity) {
            override fun doSuccess(t: MyQqmBean) {
                dismissLoading()
                myQqmBean = t
                findViewById<TextView>(R.id.tvUrl).setText(t.data.invite_url)
                findViewById<TextView>(R.id.tvQYM).setText("我的邀请码  ${t.data.code_num}")
                // The QR is sized to the ImageView's measured width and height at the moment the
                // response arrives.
                bitMap = CommonUtils.createQRImage(t.data.invite_url, findViewById<ImageView>(R.id.ivQR).getMeasuredWidth(), findViewById<ImageView>(R.id.ivQR).getMeasuredHeight())
                findViewById<ImageView>(R.id.ivQR).setImageBitmap(bitMap)
            }

            // On failure the loading indicator is still dismissed after the base handling, and
            // myQqmBean stays null.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    var bitMap: Bitmap? = null
    /**
     * bitMap is null if the request never succeeded, and any exception from recycling is
     * swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (bitMap != null) {
                bitMap!!.recycle()

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Puts copyStr on the system clipboard as plain text and toasts on success; any failure is
     * ignored with no toast.
     */
    fun copy(copyStr: String) {
        try {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData: ClipData = ClipData.newPlainText("Label", copyStr)
            cmb.setPrimaryClip(mClipData)
            toast("复制成功")
        } catch (e: Exception) {

        }
    }


    override fun initListener() {
        findViewById<TextView>(R.id.tvCopyYQM).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (myQqmBean != null) {
                    copy(myQqmBean!!.data.code_num.toString())
                }
            }

        })
        findViewById<TextView>(R.id.tvCopyUrl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (myQqmBean != null) {
                    copy(myQqmBean!!.data.invite_url.toString())
                }
            }

        })
        // Opens the record list whether or not the invite data has loaded.
        findViewById<TextView>(R.id.tvLookJiLu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                MyQyListActivity.startActivity(this@MineQYCodeActivity)
            }

        })
    }

    var myQqmBean: MyQqmBean? = null
    companion object {
        fun startActivity(context: Context) {
            var intent: Intent = Intent()
            intent.setClass(context, MineQYCodeActivity::class.java)
            context.startActivity(intent)
        }
    }

}
