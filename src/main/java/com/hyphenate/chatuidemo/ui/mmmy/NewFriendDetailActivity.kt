/*
 * Shows a single friend application passed in as a Serializable extra under the key "info", and
 * lets the user accept or reject it while it is still pending. startActivity writes that key and
 * initData reads it back, so the two must match. A successful accept or reject closes the screen,
 * and NewFriendActivity then reloads its list on resume.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.activity_new_friend_detail.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.chat.ApplyBean
import sc.com.zuimeimm.mvp.model.ChatModel

class NewFriendDetailActivity : BaseActivity() {

    var applyInfo: ApplyBean.ApplyInfo? = null
    val mModel: ChatModel by lazy {
        ChatModel()

    }

    /**
     * The same default avatar is used both while the image loads and when loading fails.
     */
    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)

    companion object {
        @JvmStatic
        fun startActivity(context: Context, applyInfo: ApplyBean.ApplyInfo) {
            val intent: Intent = Intent()
            intent.setClass(context, NewFriendDetailActivity::class.java)
            intent.putExtra("info", applyInfo)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_new_friend_detail
    }

    override fun initData() {
        // If the extra is missing, applyInfo stays null, the views stay unfilled and dealWithApply
        // does nothing.
        applyInfo = intent.getSerializableExtra("info") as ApplyBean.ApplyInfo?
        if (applyInfo != null) {
            tv_name.setText(applyInfo!!.nick_name)
            tv_time.setText("申请时间：" + applyInfo!!.add_time)
            Glide.with(this).load(applyInfo!!.head_pic).apply(options).into(civ_header)
            et_apply_content.setText(applyInfo!!.apply_content)
            // The accept and reject buttons appear only for state "0"; any other state hides them.
            if (applyInfo!!.state_id == "0") {
                ll_all_deal.visibility = View.VISIBLE
            }else{
                ll_all_deal.visibility = View.GONE
            }

        }
    }

    override fun initListener() {
        ll_tg.setOnClickListener {
            // "1" accepts and "-1" rejects, the same state codes that NewFriendActivity checks.
            dealWithApply("1")
        }
        ll_jj.setOnClickListener {

            dealWithApply("-1")
        }

    }

    override fun initView() {
    }

    private fun dealWithApply(state_id: String) {
       // Returns before the spinner is shown when there is no application, so no request is sent.
       val info =  applyInfo?:return
        showLoading()
        mModel.dealWithApply(info.apply_id, state_id).subscribe(object : CommObserver<BaseServerBean>(this@NewFriendDetailActivity) {


            override fun doSuccess(t: BaseServerBean) {
                dismissLoading()
                // Closing on success returns to the list, whose onResume fetches the updated
                // state.
                finish()

            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }
}
