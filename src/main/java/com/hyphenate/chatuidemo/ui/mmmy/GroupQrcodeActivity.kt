/*
 * Shows a group's logo, name and server-generated QR code, and lets the user save the card area.
 * initData fills the header from the "info" extra and starts makeQrcode. makeQrcode requests a
 * group-type code and loads the returned image and description. The save button first checks both
 * storage permissions. If either is missing, it requests them with reqCode4EXTERNAL_STORAGE.
 * onPermissionsGranted then repeats the check and passes ll_pic to ViewShoot.viewShoot, just as
 * the direct path does when the permissions are already held.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.Manifest
import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_group_qrcode.*
import pub.devrel.easypermissions.EasyPermissions
import sc.com.zuimeimm.Global
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GroupInfoDetailBean
import sc.com.zuimeimm.bean.QrcodeBean
import sc.com.zuimeimm.mvp.model.ChatModel
import sc.com.zuimeimm.util.ViewShoot

class GroupQrcodeActivity : BaseActivity() {

    /**
     * Set in initData. makeQrcode reads group_id from it with !!.
     */
    var groupInfo: GroupInfoDetailBean.DataBean? = null
    val mModel: ChatModel by lazy { ChatModel() }
    /**
     * Applied only to the group logo. The QR image is loaded without these placeholders.
     */
    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)

    override fun layoutId(): Int {
        return R.layout.activity_group_qrcode
    }

    override fun initView() {

    }

    override fun initData() {
        groupInfo = intent.getSerializableExtra("info") as GroupInfoDetailBean.DataBean?
        if (groupInfo != null) {
            Glide.with(this).load(groupInfo!!.group_logo).apply(options).into(civ_ghead)
            tv_gname.text = groupInfo!!.group_name
            // Runs only inside the non-null branch, because makeQrcode dereferences groupInfo.
            makeQrcode()
        }
    }


    override fun initListener() {
        tv_save_pic.setOnClickListener {
            // Both write and read permission must already be held. Otherwise the request is made
            // and the capture waits for the grant callback.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(this, "需要权限", reqCode4EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                ViewShoot.viewShoot(ll_pic, this@GroupQrcodeActivity)
            }
        }
    }

    /**
     * Request code that links the permission request above to the check in onPermissionsGranted.
     */
    val reqCode4EXTERNAL_STORAGE = 1001
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // Rechecks both permissions, because EasyPermissions can call this with only part of the
        // requested set granted.
        if (requestCode == reqCode4EXTERNAL_STORAGE && EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ViewShoot.viewShoot(ll_pic, this@GroupQrcodeActivity)
        }
    }


    /**生成群二维码**/
    private fun makeQrcode() {
        showLoading()
        // Passes the group QR type, the group id and an empty third argument.
        mModel.makeQrcode(Global.qRType_Group, groupInfo!!.group_id, "")
                .subscribe(object : CommObserver<QrcodeBean>(this) {
                    override fun doSuccess(t: QrcodeBean) {
                        dismissLoading()
                        // Loads the image from data.qrcode and shows data.describe as the tip
                        // below it.
                        Glide.with(this@GroupQrcodeActivity).load(t.data.qrcode).into(iv_qrcode)
                        tv_tip.text = t.data.describe
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, groupInfo: GroupInfoDetailBean.DataBean) {
            // Puts the bean under "info", the key initData reads back.
            var bundle = Intent()
            bundle.setClass(context, GroupQrcodeActivity::class.java)
            bundle.putExtra("info", groupInfo)
            context.startActivity(bundle)
        }
    }
}
