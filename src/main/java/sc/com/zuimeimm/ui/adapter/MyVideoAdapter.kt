/*
 * Binds video entries to rows with a Glide-loaded cover from photo and the click_num count as
 * text, and registers the row and the delete icon as child-click targets.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.VideoBean

class MyVideoAdapter(context: Context) : BaseQuickAdapter<VideoBean.VideoInfo, BaseViewHolder>(R.layout.item_myvideo, ArrayList()) {
    internal var options: RequestOptions
    var context: Context
    /**
     * When false, convert makes ivDelete INVISIBLE, so it keeps its space in the row; when true,
     * convert sets nothing on it.
     */
    var isShowDelte = true

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_kind)
                .error(R.drawable.default_goods_kind)
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: VideoBean.VideoInfo) {
        if (helper == null) return
        helper?.addOnClickListener(R.id.ll)
        helper?.addOnClickListener(R.id.ivDelete)
        val imageView = helper!!.getView<View>(R.id.ivSp) as ImageView
        Glide.with(context).load(item.photo).apply(options).into(imageView)
        helper.setText(R.id.tvSpView, item.click_num.toString())

        if (!isShowDelte) {
            helper.setVisible(R.id.ivDelete, false)
        }
    }
}
