/*
 * Shows a group reached by a scanned QR code. It reads the group id from the launching intent,
 * fetches the group info from ChatModel, and fills in the name, the member count and the logo.
 * Depending on is_join, it shows either a chat panel whose button opens ChatActivity, or a join
 * panel whose button opens AddFriendActionActivity for the group; both buttons close this screen.
 * The loading indicator is shown before the request and dismissed on success or on a server error.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hyphenate.chatuidemo.domain.QRGroupInfoBean
import com.hyphenate.chatuidemo.ui.ChatActivity
import de.hdodenhof.circleimageview.CircleImageView
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.mvp.model.ChatModel

/**
 * 二维码扫码加入群聊页面
 */

class QRScanForGroupActivity : BaseActivity() {
    /**
     * Created lazily, on its first use in initData.
     */
    val mModel by lazy { ChatModel() }
    /**
     * Filled from the "gid" extra in initData; the join button's click handler checks it for
     * emptiness later.
     */
    var gid = ""
    override fun layoutId(): Int {
        return R.layout.activity_qrscan_for_group
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun initData() {
        // The key must match the one written by the companion's startActivity.
        gid = intent.getStringExtra("gid")
        showLoading()
        // Results arrive through doSuccess or onErrorData of the CommObserver, which is given this
        // activity.
        mModel.getQRGroupInfo(gid).subscribe(object : CommObserver<QRGroupInfoBean>(this) {
            override fun doSuccess(t: QRGroupInfoBean) {
                // Any exception thrown while binding the response is caught and ignored.
                try {
                    dismissLoading()
                    findViewById<TextView>(R.id.tvGName).text = t.data.group_name
                    // Inserts member_num into the label text.
                    findViewById<TextView>(R.id.tvGNums).text = "共（${t.data.member_num}）人"
                    Glide.with(this@QRScanForGroupActivity).load(t.data.group_logo).into(findViewById<CircleImageView>(R.id.ivHeader))
                    // Only the string "1" counts as already joined; any other value takes the join
                    // branch.
                    if (t.data.is_join.equals("1")) {
                        findViewById<LinearLayout>(R.id.ll_chat).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_join).visibility = View.GONE
                        // The listener captures t, so a click uses the group data from this
                        // response.
                        findViewById<Button>(R.id.btnChat).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                try {
                                    // Passes the messaging group id, name, logo, server group id
                                    // and a true flag to ChatActivity.
                                    ChatActivity.startActivity(
                                        this@QRScanForGroupActivity,
                                        t.data.easemob_group_id, t.data.group_name,
                                        t.data.group_logo, t.data.group_id, true
                                    )
                                    // Closes this screen once the chat is opened, so back
                                    // navigation skips it.
                                    finish()
                                } catch (e: Exception) {
                                }
                            }
                        })

                    } else {
                        // The two panels are toggled as a pair, so only one of them is visible.
                        findViewById<LinearLayout>(R.id.ll_join).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_chat).visibility = View.GONE
                        findViewById<Button>(R.id.btnJoin).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                // Checks the id taken from the intent before continuing; an empty
                                // id shows a toast and keeps the screen open.
                                if (TextUtils.isEmpty(gid)) {
                                    toast("没有获取到群id")
                                    return
                                }
                                // Hands over easemob_group_id from the response, not gid.
                                AddFriendActionActivity.startActivityForGroup(this@QRScanForGroupActivity, t.data.easemob_group_id)
                                finish()
                            }

                        })
                    }
                } catch (e: Exception) {
                }
            }

            // Calls super first so the base observer's error handling runs, then hides the loading
            // indicator.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        });
    }

    /**
     * Opens this screen from any Context and stores the id under the "gid" key.
     */
    companion object {
        //extra--> 群id
        @JvmStatic
        fun startActivity(context: Context, gid: String) {
            val intent = Intent()
            intent.setClass(context, QRScanForGroupActivity::class.java)
            intent.putExtra("gid", gid)
            context.startActivity(intent)
        }
    }

}
