/*
 * Shows a customer-service code image and lets the user save the screen area holding it. The image
 * source arrives as the "ewm" extra, which the companion's startActivity sets and initData reads
 * before loading it with Glide. Saving passes ll_pic to ViewShoot only when both storage
 * permissions are held. Otherwise EasyPermissions asks for them, and onPermissionsGranted repeats
 * the save once they are granted.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.Manifest
import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_kefu_qrcode.*
import pub.devrel.easypermissions.EasyPermissions
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.mvp.model.ChatModel
import sc.com.zuimeimm.util.ViewShoot

class KeFuQrcodeActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_kefu_qrcode
    val mModel by lazy { ChatModel() }
    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    var emw = ""
    val reqCode4EXTERNAL_STORAGE = 1001
    override fun initData() {
        // The key must match the one written in the companion's startActivity.
        emw = intent.getStringExtra("ewm")
        makeQrcode()
    }

    override fun initListener() {
        tv_save_pic.setOnClickListener({
            if (!EasyPermissions.hasPermissions(this
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The request code 1001 is what onPermissionsGranted matches to know which request
                // was allowed.
                EasyPermissions.requestPermissions(this, "需要权限", reqCode4EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                ViewShoot.viewShoot(ll_pic, this)
            }
        })
    }
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // EasyPermissions reports partial grants here too, so both permissions are checked again
        // before saving.
        if (requestCode == reqCode4EXTERNAL_STORAGE && EasyPermissions.hasPermissions(this
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ViewShoot.viewShoot(ll_pic, this)
        }
    }
    private fun makeQrcode() {
        // Glide loads asynchronously; the catch only covers errors raised while starting the
        // request.
        try {
            Glide.with(this).load(emw).into(iv_qrcode)
        } catch (e: Exception) {
        }
    }

    override fun initView() {
    }
    companion object {
        @JvmStatic
        fun startActivity(context: Context, ewm: String) {
            val intent = Intent()
            intent.setClass(context, KeFuQrcodeActivity::class.java)
            intent.putExtra("ewm", ewm)
            context.startActivity(intent)
        }
    }
}
