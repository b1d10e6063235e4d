/*
 * Shows one friend search result with its nickname, a blank phone line and the avatar, and lets
 * the user start an add-friend request. initData reads the Serializable "info" extra written by
 * the companion's startActivity and binds the views only when that extra is present. The add
 * button's handler checks the same field before it opens AddFriendActionActivity with the user id.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.chat.FriendBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

/**
 * 查找好友结果页面
 */

class SearchFriendResultActivity : BaseActivity() {
    /**
     * Null until initData runs, and it stays null if the extra is missing; the add button relies
     * on this.
     */
    var friendInfo: FriendBean.FriendInfo? = null


    /**
     * Uses the default avatar both as the placeholder while loading and when loading fails.
     */
    internal var options = RequestOptions()
        .placeholder(R.drawable.mine_defalutheder)
        .error(R.drawable.mine_defalutheder)

    override fun layoutId(): Int {
        return R.layout.activity_search_friend_result
    }

    override fun initView() {

    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.ll_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Ignores clicks when no info was passed, so the !! below does not throw.
                if (friendInfo == null) {
                    return
                }
                AddFriendActionActivity.startActivity(this@SearchFriendResultActivity, friendInfo!!.user_id)

            }

        })
    }

    override fun initData() {
        friendInfo = intent.getSerializableExtra("info") as FriendBean.FriendInfo?
        if (friendInfo != null) {
            findViewById<TextView>(R.id.tv_name).text = friendInfo?.nick_name
            // The phone text is cleared rather than filled from the result.
            findViewById<TextView>(R.id.tv_phone).text = ""
            Glide.with(this@SearchFriendResultActivity).load(friendInfo?.head_pic).apply(options).into(findViewById<CircleImageView>(R.id.civ_header))
        }
    }

    companion object {

        //extra --> 好友信息
        @JvmStatic
        fun startActivity(context: Context, friendInfo: FriendBean.FriendInfo) {
            val intent = Intent()
            intent.setClass(context, SearchFriendResultActivity::class.java)
            // FriendInfo goes in as a Serializable extra, matching the cast in initData.
            intent.putExtra("info", friendInfo)
            context.startActivity(intent)
        }
    }
}
