package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chatuidemo.ui.mmmy.AddressBookActivity
import com.hyphenate.chatuidemo.ui.mmmy.GroupListActivity
import com.hyphenate.chatuidemo.ui.mmmy.MyQrcodeActivity
import com.hyphenate.chatuidemo.ui.mmmy.NewFriendActivity
import com.hyphenate.chatuidemo.ui.mmmy.PinLunAndAiteActivity

import sc.com.zuimeimm.R
import sc.com.zuimeimm.ui.activity.mine.MessageActivity

/**
 * The message screen's rows, by position: comments and @, new friends, groups, address book,
 * join a group by its code, my QR card. Each row shows its word and icon and opens its screen.
 */
class MessageAdapter(context: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_message, ArrayList()) {
    var context: Context = context
    private val words = arrayOf("评论和@", "新的朋友", "群聊", "通讯录", "扫码加群", "我的二维码")
    private val icons = intArrayOf(R.drawable.message_pinglun, R.drawable.message_new_friend, R.drawable.message_group,
            R.drawable.message_address_book, R.drawable.message_scan_group, R.drawable.message_my_qrcode)

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val position = helper!!.layoutPosition - headerLayoutCount
        helper.setText(R.id.tvContent, words[position])
        helper.setImageResource(R.id.ivIcon, icons[position])
        helper.itemView.setOnClickListener {
            when (position) {
                0 -> PinLunAndAiteActivity.startActivity(context)
                1 -> NewFriendActivity.startActivity(context)
                2 -> GroupListActivity.startActivity(context)
                3 -> AddressBookActivity.startActivity(context)
                4 -> (context as MessageActivity).pickGroupCode()
                else -> MyQrcodeActivity.startActivity(context)
            }
        }
    }
}
