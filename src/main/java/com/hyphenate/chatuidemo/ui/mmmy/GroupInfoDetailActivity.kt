/*
 * Shows and edits one chat group's details. initData reads the group id from the launching intent,
 * sets up the member grid and starts a background chat-SDK refresh that sets the mute switch;
 * onResume loads the server-side detail into groupInfoBean and the views. Click handlers read
 * groupInfoBean only once it is loaded and compare master_id with the logged-in user's id to gate
 * owner-only actions. A logo change goes through TakePhoto's square crop, then takeSuccess calls
 * upHeadImg, which fetches an upload token, uploads the file and posts the new URL to the server.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMPushConfigs
import com.hyphenate.chatuidemo.ui.ChatFragment
import com.hyphenate.chatuidemo.ui.mmmy.adapter.GroupInfoDetailAdapter
import com.hyphenate.easeui.ui.EaseChatFragment
import com.hyphenate.exceptions.HyphenateException

import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler

import java.io.File

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.devio.takephoto.uitl.TConstant

import org.json.JSONObject

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GroupInfoDetailBean
import sc.com.zuimeimm.bean.GroupMemberInfoBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.QiNiuTokenBean
import sc.com.zuimeimm.bean.chat.FriendBean
import sc.com.zuimeimm.mvp.model.ChatModel
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.circleimageview.CircleImageView
import sc.com.zuimeimm.view.recycleview.FullListView

/**
 * Implements TakeResultListener so crop results land in takeSuccess/takeFail/takeCancel, and
 * InvokeListener so TakePhoto's permission check is routed through invoke.
 */
class GroupInfoDetailActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Holds the TakePhoto call that invoke saw return WAIT, so onRequestPermissionsResult can hand
     * it back to PermissionManager once the user answers.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Created on first use by getTakePhoto and reused after that, including across the state
     * save/restore calls below.
     */
    private var takePhoto: TakePhoto? = null
    lateinit var mAdapter: GroupInfoDetailAdapter
    val mModel by lazy {
        ChatModel()
    }

    /**
     * Group id passed in by startActivity; used for the detail request, the SDK refresh and the
     * block/unblock calls.
     */
    var easemob_group_id: String = ""
    lateinit var groupInfoBean: GroupInfoDetailBean.DataBean
    override fun initData() {
        // The extra must be present: the property is a non-null String, so a missing extra makes
        // this assignment throw.
        easemob_group_id = intent.getStringExtra("easemob_group_id")
        val loginBean: LoginBean = CommonUtils.getLoginBean()!!
        // Logged-in user's id, later sent with the upload-token request in upHeadImg.
        mid = loginBean!!.data.myID
        mAdapter = GroupInfoDetailAdapter(this)
        // Five avatars per row; the two trailing placeholder cells added in getGroupInfo sit at
        // the end of the last row.
        findViewById<FullListView>(R.id.mFullList).layoutManager = GridLayoutManager(this, 5)
        findViewById<FullListView>(R.id.mFullList).adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Every cell, placeholders included, is a MembersBean, so the cast holds for all
                // positions.
                val item = mAdapter.data[position] as GroupInfoDetailBean.DataBean.MembersBean
                val loginBean: LoginBean = CommonUtils.getLoginBean()!!
                // The list always ends with the invite placeholder, then the remove placeholder.
                // With 3 members the size is 5, so position 3 opens the invite screen, 4 the
                // remove screen, and 0 to 2 load member info. groupInfoBean is set before any item
                // is added, so reading it here is safe.
                if (position == mAdapter.data.size - 2) {
                    InviteFriendToGroupActivity.startActivity(this@GroupInfoDetailActivity, groupInfoBean.easemob_group_id, groupInfoBean.group_id)
                } else if (position == mAdapter.data.size - 1) {
                    // Only the group owner (master_id equal to the current user's id) may open the
                    // remove-member screen; others get a toast.
                    if (groupInfoBean.master_id != loginBean.data.myID) {
                        toast("只有群主可以删除成员")
                        return
                    } else {
                        DeleteMemberInGroupActivity.startActivity(this@GroupInfoDetailActivity, groupInfoBean.easemob_group_id)
                    }
                } else if (loginBean.data.myID!=item.user_id){
                    getMemberInfo(item)
                }
            }


        })
        // Runs once per creation; the server-side detail is reloaded separately on every onResume.
        updateGroup(easemob_group_id)
    }

    override fun onResume() {
        super.onResume()
        // While isUpdateGlogo is true, the server reload is skipped. The flag is set when the logo
        // menu opens and cleared only in takeSuccess.
        if(!isUpdateGlogo)
            getGroupInfo()
    }

    override fun initView() {

    }

    override fun initListener() {
        // The login is read once, when the listeners are wired; the handlers dereference it with
        // !!.
        val login = CommonUtils.getLoginBean()
        findViewById<RelativeLayout>(R.id.rl_gname).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Taps before the first detail load finishes are ignored.
                if (!this@GroupInfoDetailActivity::groupInfoBean.isInitialized) return
                if (groupInfoBean.master_id != login!!.data.myID) {
                    toast("只有群主可以修改群名称")
                    return
                } else {
                    UpdateGroupNameActivity.startActivity(this@GroupInfoDetailActivity, groupInfoBean.group_id, groupInfoBean.group_name)
                }
            }

        })
        findViewById<TextView>(R.id.tv_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!this@GroupInfoDetailActivity::groupInfoBean.isInitialized) return
                GroupMemberActivity.startActivity(this@GroupInfoDetailActivity, groupInfoBean.easemob_group_id)
            }

        })
        findViewById<RelativeLayout>(R.id.rl_glogo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!this@GroupInfoDetailActivity::groupInfoBean.isInitialized) return
                if (groupInfoBean.master_id != login!!.data.myID) {
                    toast("只有群主可以修改群头像")
                    return
                } else {
                    // Set before the picker opens, so the onResume that follows the camera or
                    // gallery round trip does not reload the group detail.
                    isUpdateGlogo=true
                    BottomMenuFragment(this@GroupInfoDetailActivity)
                            .addMenuItems(MenuItem("拍照"))
                            .addMenuItems(MenuItem("相册"))
                            .setOnItemClickListener { view, position ->
                                when (position) {
                                    0 -> {
                                        // Each pick targets a new file named by the current time,
                                        // in a temp folder on external storage; the folder is
                                        // created if missing. Both branches ask TakePhoto for a
                                        // 1:1 crop with its own cropper.
                                        headfile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                                        if (!headfile.parentFile.exists()) headfile.parentFile.mkdirs()
                                        // The camera branch hands TakePhoto a plain file URI,
                                        // while the gallery branch uses a FileProvider URI.
                                        val imageUri = Uri.fromFile(headfile)
                                        val options: CropOptions = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
                                        getTakePhoto().onPickFromCaptureWithCrop(imageUri, options)
                                    }
                                    1 -> {
                                        val options: CropOptions = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
                                        headfile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                                        if (!headfile.parentFile.exists()) headfile.parentFile.mkdirs()
                                        // The FileProvider authority comes from TakePhoto's
                                        // TConstant, using the application context.
                                        val imageUri = FileProvider.getUriForFile(App.context!!, TConstant.getFileProviderName(App.context), headfile)
                                        getTakePhoto().onPickFromGalleryWithCrop(imageUri, options)
                                    }
                                }
                            }
                            .show()
                }
            }
        })

        findViewById<RelativeLayout>(R.id.rl_nc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!this@GroupInfoDetailActivity::groupInfoBean.isInitialized) return
                // Any member may edit their own card name; the current user's id and card name are
                // passed along.
                UpdateCardActivity.startActivity(this@GroupInfoDetailActivity, groupInfoBean.group_id, CommonUtils.getLoginBean()!!.data.myID, groupInfoBean.card_name)
            }
        })

        findViewById<RelativeLayout>(R.id.rl_notice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (this@GroupInfoDetailActivity::groupInfoBean.isInitialized)
                    GroupNoticeActivity.startActivity(this@GroupInfoDetailActivity, groupInfoBean)
            }

        })
        findViewById<RelativeLayout>(R.id.rl_qrcode).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (this@GroupInfoDetailActivity::groupInfoBean.isInitialized)
                    GroupQrcodeActivity.startActivity(this@GroupInfoDetailActivity, groupInfoBean)
            }
        })
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (this@GroupInfoDetailActivity::groupInfoBean.isInitialized)
                    quitGroup()
            }

        })

        // Also fires when updateGroup sets isChecked and the value actually changes, so that
        // programmatic update calls toggleBlockGroup too.
        findViewById<Switch>(R.id.switch_msg).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                toggleBlockGroup(p1)
            }


        })
        // Asks for confirmation first; only the positive button clears anything.
        findViewById<TextView>(R.id.tv_clean).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                try {
                    val builder = AlertDialog.Builder(this@GroupInfoDetailActivity)
                    builder.setTitle("确认")
                    builder.setMessage("确认清空聊天记录吗？")
                    builder.setOnCancelListener(object : DialogInterface.OnCancelListener {
                        override fun onCancel(p0: DialogInterface?) {

                        }
                    })

                    builder.setPositiveButton("确认", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            try {
                                // If the SDK has no conversation, the safe call skips the clear.
                                // If groupInfoBean is not loaded yet, reading it throws, the empty
                                // catch swallows the error, and no toast is shown.
                                EMClient.getInstance().chatManager().getConversation(groupInfoBean.easemob_group_id, EMConversation.EMConversationType.GroupChat)?.clearAllMessages()
                                toast("清除成功")
                            } catch (e: Exception) {
                            }
                        }

                    })

                    builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                        }

                    })
                    builder.create().show()
                } catch (e: Exception) {
                }
            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto is created here via getTakePhoto and restores its saved state from the bundle
        // before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Saves TakePhoto's state so a pick in progress survives the activity being recreated.
        this.getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto reads its own request codes and reports back through takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Maps the permission answer to a TakePhoto type; handlePermissionsResult then resumes or
        // drops the invokeParam stored by invoke.
        val type: PermissionManager.TPermissionType? =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this@GroupInfoDetailActivity, type, invokeParam, this)
    }

    /**
     * TakePhotoInvocationHandler wraps TakePhotoImpl in a proxy that reports each call to invoke,
     * so the permission check runs before the pick.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto

        }
        return takePhoto as TakePhoto
    }

    override fun takeCancel() {

    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    /**
     * Prefers headfile when it exists, meaning the crop wrote to it. Otherwise it falls back to
     * the original path in the result. Either file is shown as a preview and becomes upHeadFile.
     */
    override fun takeSuccess(result: TResult?) {
        if (result != null) {
            if (headfile.exists()) {
                Glide.with(this).load(headfile).into(findViewById(R.id.civ_group_logo) as CircleImageView)
                upHeadFile = headfile
            } else {
                Glide.with(this).load(File(result.image.getOriginalPath())).into(findViewById(R.id.civ_group_logo) as CircleImageView)
                upHeadFile = File(result.image.getOriginalPath())
            }
            // Cleared before the upload starts, so later onResume calls reload the group detail
            // again.
            isUpdateGlogo=false
            upHeadImg()
        }

    }

    /**
     * Returns the permission type for the pending call; a null method yields null. Only WAIT
     * stores the call for the permission callback.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType? {
        val method = invokeParam?.method
        val type: PermissionManager.TPermissionType? = if (method != null)
            PermissionManager.checkPermission(TContextWrap.of(this), method)
        else
            null
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type


    }

    override fun layoutId(): Int {
        return R.layout.activity_group_info_detail
    }

    /**
     * Rebuilds the member grid and the header fields from the server's response. Loading is
     * dismissed on success and on error.
     */
    private fun getGroupInfo() {
        showLoading()
        mModel.getGroupDetail(easemob_group_id).subscribe(object : CommObserver<GroupInfoDetailBean>(this) {
            override fun doSuccess(t: GroupInfoDetailBean) {
                // groupInfoBean is lateinit and is assigned only here. Click handlers check
                // isInitialized before reading it.
                groupInfoBean = t.data
                dismissLoading()
                mAdapter.data.clear()
                mAdapter.data.addAll(t.data.members)
                // two trailing placeholder items for the invite and remove buttons
                val item = GroupInfoDetailBean.DataBean.MembersBean()
                item.nick_name = ""
                item.card_name = "添加"
                mAdapter.data.add(item)
                val item1 = GroupInfoDetailBean.DataBean.MembersBean()
                item1.nick_name = ""
                item1.card_name = "删除"
                mAdapter.data.add(item1)
                mAdapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.tv_group_name).text = t.data.group_name
                // Uses the shared options, so a missing or failed logo shows the default avatar
                // drawable.
                Glide.with(this@GroupInfoDetailActivity).load(t.data.group_logo).apply(options).into(findViewById<CircleImageView>(R.id.civ_group_logo))
                findViewById<TextView>(R.id.tv_group_notice).text = t.data.group_notice
                findViewById<TextView>(R.id.tv_my_name).text = t.data.card_name
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }

    /**
     * Builds a FriendInfo from the tapped member plus the server's easemob_id. An is_my_friend
     * value of exactly "1" opens the friend page with the "group" source; any other value opens
     * the search-result page.
     */
    private fun getMemberInfo(item: GroupInfoDetailBean.DataBean.MembersBean) {
        mModel.getGroupMemberUserInfo(groupInfoBean.easemob_group_id, item.user_id).subscribe(object : CommObserver<GroupMemberInfoBean>(this) {
            override fun doSuccess(t: GroupMemberInfoBean) {
                var info = FriendBean.FriendInfo()
                info.user_id = item.user_id
                info.easemob_id = t.data.easemob_id
                info.nick_name = item.nick_name
                info.head_pic = item.head_pic
                if (t.data.is_my_friend == "1") {
                    FriendInfoActivity.startActivity(this@GroupInfoDetailActivity, info,"group")
                } else {
                    SearchFriendResultActivity.startActivity(this@GroupInfoDetailActivity, info)
                }
            }

        })
    }

    /**
     * The server call runs first. On success the SDK leave runs on a plain thread, whose outcome
     * only dismisses the loading indicator.
     */
    private fun quitGroup() {
        showLoading()
        mModel.quitGroup(groupInfoBean.easemob_group_id).subscribe(object : CommObserver<BaseServerBean>(this) {
            override fun doSuccess(t: BaseServerBean) {
                dismissLoading()
                // The indicator is shown again to cover the SDK leave running on the background
                // thread.
                showLoading()
                Thread(object :Runnable{
                    override fun run() {
                        try {
                            EMClient.getInstance().groupManager().leaveGroup(groupInfoBean.easemob_group_id)
                            runOnUiThread(object :Runnable{
                                override fun run() {
                                    dismissLoading()
                                }
                            })
                        }catch (e:Exception){
                            runOnUiThread(object :Runnable{
                                override fun run() {
                                    dismissLoading()
                                }
                            })
                        }


                    }
                }).start()
                // Runs right after the thread starts, so the activity finishes without waiting for
                // the SDK leave to complete.
                toast(t.msg)
                finish()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    /**
     * Set in initData from the login bean.
     */
    lateinit var mid: String

    /**
     * Placeholder and error image for every logo load on this screen.
     */
    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    var mainModel: MainModel = MainModel()

    /**
     * upHeadFile is what upHeadImg uploads and is set in takeSuccess; headfile is the crop target,
     * set on each menu pick.
     */
    var upHeadFile: File = File("")
    var headfile: File = File("")
    var isUpdateGlogo=false;
    /**
     * Chains three async steps: an upload token for mid, an upload of upHeadFile, then
     * changeGroupLogo with the new URL. Each step shows loading and dismisses it in its callback.
     */
    fun upHeadImg() {
        showLoading()
        mainModel.get7NYtoken(mid).subscribe(object : CommObserver<QiNiuTokenBean>(this) {
            override fun doSuccess(t: QiNiuTokenBean) {
                dismissLoading()
                try {


                    // An empty token ends the chain quietly; loading has already been dismissed.
                    if (!TextUtils.isEmpty(t.data.token)) {
                        showLoading()
                        // The object key is the user id, an underscore, the current millis and
                        // ".png"; for example, id 42 gives 42_<millis>.png.
                        var key = CommonUtils.getLoginBean()!!.data.myID + "_" + System.currentTimeMillis() + ".png"
                        var token = t.data.token
                        App.context.uploadManager.put(upHeadFile, key, token, object : UpCompletionHandler {
                            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                                dismissLoading()
                                if (info!!.isOK) {
                                    // The public URL is a fixed host prefix plus the upload key;
                                    // the same string is sent to the server and cached locally.
                                    var serUrl_zm = "https://img.example/" + key
                                    showLoading()
                                    mModel.changeGroupLogo(groupInfoBean.group_id,serUrl_zm).subscribe(object : CommObserver<BaseServerBean>(this@GroupInfoDetailActivity) {
                                        override fun doSuccess(t: BaseServerBean) {
                                            try {
                                                dismissLoading()
                                                toast(t.msg)
                                                // Updates the cached bean and writes the new URL
                                                // into static fields of ChatFragment and
                                                // EaseChatFragment, which those fragments share with
                                                // this screen.
                                                groupInfoBean.group_logo=serUrl_zm;
                                                ChatFragment.isNeedToSendUpdateGoupInfo_GroupHeadImg = true;
                                                EaseChatFragment.toChatUserHeadPic=serUrl_zm;
                                                Glide.with(this@GroupInfoDetailActivity).load(serUrl_zm).apply(options).into(findViewById<CircleImageView>(R.id.civ_group_logo))
                                            } catch (e: Exception) {
                                            }
                                        }

                                        override fun onErrorData(error: BaseServerBean) {
                                            super.onErrorData(error)
                                            dismissLoading()
                                        }
                                    })
                                } else {
                                    toast("上传失败")
                                }

                            }

                        }, null)
                    }
                } catch (e: Exception) {
                }

            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }


    var pushConfigs: EMPushConfigs? = null
    /**
     * Runs on a plain thread. It fetches push configs only when pushConfigs is null, then the
     * group and its announcement. Each SDK failure is swallowed separately, so the switch is still
     * set afterwards from whatever group holds.
     */
    protected fun updateGroup(gid: String) {
        try {
            Thread(Runnable {
                try {
                    if (pushConfigs == null)
                        EMClient.getInstance().pushManager().getPushConfigsFromServer()
                    try {
                        // On failure, group keeps its earlier value, null on first run, and the
                        // switch below ends up unchecked.
                        group = EMClient.getInstance().groupManager().getGroupFromServer(gid)
                    } catch (e: Exception) {
                    }

                    try {
                        EMClient.getInstance().groupManager().fetchGroupAnnouncement(gid)
                    } catch (e: HyphenateException) {
                        e.printStackTrace()
                    }
                    runOnUiThread(Runnable {
                        // Example: a blocked group moves the switch from false to true, which
                        // fires the checked listener and calls blockGroupMessage again.
                        if (group?.isMsgBlocked == true)
                            findViewById<Switch>(R.id.switch_msg).isChecked=true
                        else
                            findViewById<Switch>(R.id.switch_msg).isChecked=false
                    })
                } catch (e: Exception) {
                }
            }).start()
        } catch (e: Exception) {
        }

    }

    /**
     * Last group fetched by updateGroup; only its isMsgBlocked flag is read.
     */
    var group: EMGroup? = null
    /**
     * Unchecked unblocks and checked blocks group messages, each on its own thread. A failure
     * shows a toast but leaves the switch where the user put it.
     */
    private fun toggleBlockGroup(isChecked: Boolean) {
        try {
            if (!isChecked) {
                showLoading()
                Thread(Runnable {
                    try {
                        EMClient.getInstance().groupManager().unblockGroupMessage(easemob_group_id)
                        runOnUiThread(Runnable {
                            dismissLoading()
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runOnUiThread(Runnable {
                            dismissLoading()
                            Toast.makeText(applicationContext, R.string.remove_group_of, Toast.LENGTH_SHORT).show()
                        })
                    }
                }).start()
            } else {
                showLoading()
                Thread(Runnable {
                    try {

                        EMClient.getInstance().groupManager().blockGroupMessage(easemob_group_id)
                        runOnUiThread(Runnable {
                            dismissLoading()
                        })

                    } catch (e: Exception) {
                        e.printStackTrace()
                        runOnUiThread(Runnable {
                            dismissLoading()
                            Toast.makeText(applicationContext, "操作失败", Toast.LENGTH_SHORT).show()
                        })
                    }
                }).start()
            }
        } catch (e: Exception) {
        }

    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, easemob_group_id: String) {
            val intent = Intent()
            intent.setClass(context, GroupInfoDetailActivity::class.java)
            intent.putExtra("easemob_group_id", easemob_group_id)
            context.startActivity(intent)
        }
    }
}
