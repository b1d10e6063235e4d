/*
 * Shows a friend's avatar and nickname and, for some callers, a row that opens a chat with that
 * friend. startActivity packs the Serializable FriendInfo and a position string into the intent,
 * and initData reads both back. The position value decides whether the chat row is shown. The
 * click handler starts ChatActivity with the friend's easemob id, name, avatar and user id.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hyphenate.chatuidemo.ui.ChatActivity
import kotlinx.android.synthetic.main.activity_friend_info.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.chat.FriendBean

/**
 * 好友信息
 */
class FriendInfoActivity : BaseActivity() {

    var friendInfo: FriendBean.FriendInfo? = null
    var position: String = ""
    override fun initView() {
    }

    override fun layoutId(): Int = R.layout.activity_friend_info
    override fun initData() {
        // The cast is to a nullable type, so a missing extra leaves friendInfo null and the name,
        // phone and avatar views are not filled.
        friendInfo = intent.getSerializableExtra("info") as FriendBean.FriendInfo?
        position = intent.getStringExtra("position")
        if (friendInfo != null) {
            tv_name.text = friendInfo?.nick_name
            // The phone text is always set to empty, whatever the friend data holds.
            tv_phone.text = ""
            Glide.with(this).load(friendInfo?.head_pic).apply(options).into(civ_header)
        }

        // "one" hides the chat row and "group" shows it; any other value leaves the row's
        // visibility as the layout sets it.
        when (position) {
            "one" -> {
                ll_chat.visibility = View.GONE
            }
            "group" -> {
                ll_chat.visibility = View.VISIBLE
            }
        }
    }

    override fun initListener() {
        ll_chat.setOnClickListener {
            // Tapping does nothing when no friend data came in.
            if (friendInfo != null) {
                ChatActivity.startActivity(this, friendInfo!!.easemob_id, friendInfo!!.nick_name, friendInfo!!.head_pic, friendInfo!!.user_id, false)
            }
        }
    }

    /**
     * The same default avatar is shown while loading and when loading fails.
     */
    internal var options = RequestOptions()
        .placeholder(R.drawable.mine_defalutheder)
        .error(R.drawable.mine_defalutheder)


    companion object {
        @JvmStatic
        fun startActivity(context: Context, friendInfo: FriendBean.FriendInfo, position: String) {
            val intent = Intent()
            intent.setClass(context, FriendInfoActivity::class.java)
            intent.putExtra("info", friendInfo)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
