/*
 * Binds comment rows showing the commenter name, like count, the comment text with its time
 * appended, an avatar, and a like icon chosen by is_praise. Only the like icon is registered for
 * child clicks, so whoever listens on the adapter handles liking.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.PingLunBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

class PingLun2Adapter(context: Context) : BaseQuickAdapter<PingLunBean.PingLun, BaseViewHolder>(
        R.layout.item_ping_lun_1,
        ArrayList()) {

    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_kind_home_2)
            .error(R.drawable.default_kind_home_2)
    lateinit var context: Context


    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: PingLunBean.PingLun) {
        if (helper != null) {
            helper.setText(R.id.tv_name_item, item.nick_name)
            helper.setText(R.id.tv_zan_num_item, item.praise_num.toString())

            // Builds one HTML string so the time follows the comment on the same line, after four
            // non-breaking spaces, in smaller grey text.
            helper.setText(R.id.tv_pl_content, Html.fromHtml(item.comment_content + "<font color='#666666'>" +
                    "<small>&nbsp;&nbsp;&nbsp;&nbsp;" + item.add_time + "</small>" +
                    "</font>"));


            var iv_head = helper.getView<CircleImageView>(R.id.iv_head)
            var iv_zan = helper.getView<ImageView>(R.id.iv_zan)
            // An empty or null head_pic skips the load and shows the placeholder.
            if (!TextUtils.isEmpty(item.head_pic)) {
                Glide.with(context).load(item.head_pic).apply(options).into(iv_head)
            } else {
                // Clearing cancels any Glide request still pending for this recycled view, so an
                // earlier row's avatar cannot arrive after the placeholder is set.
                Glide.with(context).clear(iv_head)
                iv_head.setImageResource(R.drawable.default_kind_home_2)
            }
            // Only the exact string "1" counts as liked; any other value, null included, shows the
            // unliked icon.
            if (item.is_praise == "1") {
                //被赞过了
                iv_zan.setImageResource(R.drawable.pl_zan_pre)
            } else {
                //没有赞过
                iv_zan.setImageResource(R.drawable.pl_zan)
            }


            helper.addOnClickListener(R.id.iv_zan)
        }

    }
}
