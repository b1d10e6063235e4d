/*
 * Holds the member list for a room popup, with convert showing each member's nickname and avatar.
 * addItem puts a new member at the top, skips user ids already present and caps the list at
 * TOP_STORGE_MEMBER. removeItem drops a member by user id and redraws the whole list.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.qcloud.xiaozhibo.common.msg.TCSimpleUserInfo

import sc.com.zuimeimm.R
import sc.com.zuimeimm.util.lxtool.LxSmallTool

class ZhiBoUserListPopAdapter(context: Context) : BaseQuickAdapter<TCSimpleUserInfo, BaseViewHolder>(R.layout.item_zhib_userlist_pop, ArrayList<TCSimpleUserInfo>()) {

    var context: Context
    var width=0

    init {
        this.context=context
        width= LxSmallTool.getScreenWidth(context)
    }

    internal var options = RequestOptions()
        .placeholder(R.drawable.default_goods_home)
        .error(R.drawable.default_goods_home)

    override fun convert(helper: BaseViewHolder?, item: TCSimpleUserInfo) {
        helper?.apply {
            try {
                setText(R.id.tv_nickname, item.nickname)
                var iv_gift= getView<ImageView>(R.id.iv_gift)
                Glide.with(context).load(item.avatar).apply(options).into(iv_gift)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Cap on stored members; a member added to a full list pushes the last one out.
     */
    private val TOP_STORGE_MEMBER = 500

    /**
     * 插入房间成员
     *
     * @param userInfo 成员实体
     * @return 列表是否成功改变
     */
    fun addItem(userInfo: TCSimpleUserInfo): Boolean {
        val users = data

        //判断用户是否已经在列表中，直播间在线成员可能会有多次进出，但只能保存一份
        for (info in users) {
            // Matching is by userid only, so a repeat entry from the same user returns false and
            // changes nothing.
            if (info.userid.equals(userInfo.userid)) {
                return false
            }
        }
        users.add(0, userInfo)
        // 通知 UI 更新成员列表显示
        notifyItemInserted(0)
        // After one insertion into a full list of 500, size is 501, and removing index 500 drops
        // the entry that was last.
        if (users.size > TOP_STORGE_MEMBER) {
            users.removeAt(TOP_STORGE_MEMBER)
            // The insertion at 0 is announced first, so the dropped one is then at index 500.
            notifyItemRemoved(TOP_STORGE_MEMBER)
        }
        return true
    }

    /**
     * 删除房间成员
     *
     * @param userId 成员的 Id
     */
    fun removeItem(userId: String) {
        try {
            val users = data
            var index: TCSimpleUserInfo? = null
            // The loop keeps the last match. With no match, index stays null and remove leaves the
            // list as it is, though notifyDataSetChanged still runs.
            for (user in users) {
                if (user.userid.equals(userId)) {
                    index = user
                }
            }
            users.remove(index)
            notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }
}
