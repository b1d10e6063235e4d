/*
 * Shows a group's notice and lets only the group master edit it. initData reads the group bean
 * from the "info" extra and fills in the author name, time, notice text and author avatar. It then
 * compares master_id with the logged-in user's ID to decide whether the action-bar right button
 * and the text field are enabled. Pressing that button checks that the text is not empty and then
 * calls chageNotice, which posts the new text through ChatModel and closes the screen on success.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_group_notice.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GroupInfoDetailBean
import sc.com.zuimeimm.mvp.model.ChatModel
import sc.com.zuimeimm.util.CommonUtils

class GroupNoticeActivity : BaseActivity() {


    /**
     * Set in initData from the "info" extra. chageNotice reads group_id from it with !!, so it
     * expects this to be set.
     */
    var groupInfo: GroupInfoDetailBean.DataBean? = null
    val mModel: ChatModel by lazy { ChatModel() }
    /**
     * The same default avatar is used both while loading and on failure.
     */
    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)


    override fun layoutId(): Int {
        return R.layout.activity_group_notice
    }

    override fun initView() {

    }

    override fun initData() {
        groupInfo = intent.getSerializableExtra("info") as GroupInfoDetailBean.DataBean?
        if (groupInfo != null) {
            tv_name.text = groupInfo!!.notice_nick_name
            tv_time.text = groupInfo!!.notice_time

            et_notice.setText(groupInfo!!.group_notice)
            // Puts the cursor after the loaded text, so a 12-character notice leaves the cursor at
            // position 12.
            et_notice.setSelection(et_notice.text.toString().length)
            Glide.with(this).load(groupInfo!!.notice_head_pic).apply(options).into(civ_header)


            // If the user is not the master, the save button is hidden and the field is read-only,
            // so only the master can reach chageNotice. This branch runs only when the extra was
            // present.
            if (groupInfo!!.master_id != CommonUtils.getLoginBean().data.myID) {
                mActionBar.setRightVisible(View.GONE)
                et_notice.isEnabled = false
            } else {
                mActionBar.setRightVisible(View.VISIBLE)
                et_notice.isEnabled = true
            }
        }
    }

    override fun initListener() {
        mActionBar.setRightClickListener(View.OnClickListener {
            // TextUtils.isEmpty checks only the length, so text made only of spaces still gets
            // submitted.
            if (TextUtils.isEmpty(et_notice.text.toString())) {
                toast("请输入公告内容")
            } else {
                chageNotice()
            }
        })
    }


    /**修改群公告**/
    private fun chageNotice() {
        showLoading()
        // Sends the group id and the field's current text, not the originally loaded notice.
        mModel.changeNotice(groupInfo!!.group_id, et_notice.text.toString())
                .subscribe(object : CommObserver<BaseServerBean>(this) {
                    override fun doSuccess(t: BaseServerBean) {
                        dismissLoading()
                        toast(t.msg)
                        // Closes the screen only after the server accepts the change. On an error
                        // the screen stays open for another try.
                        finish()
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        // The base observer handles the error first, then the loading indicator is
                        // dismissed here.
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }


    companion object {
        @JvmStatic
        fun startActivity(context: Context, groupInfo: GroupInfoDetailBean.DataBean) {
            // Puts the bean under "info", the key initData reads back with getSerializableExtra.
            var bundle = Intent()
            bundle.setClass(context, GroupNoticeActivity::class.java)
            bundle.putExtra("info", groupInfo)
            context.startActivity(bundle)
        }
    }
}
