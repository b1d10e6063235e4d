/*
 * Binds video tiles that show a cover image and one counter, in one of two modes set by
 * isShowDelte. Clicks on the tile and its delete icon are only registered here and are left to the
 * adapter's child-click listener.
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

class SPFBAdapter(context: Context) : BaseQuickAdapter<VideoBean.VideoInfo, BaseViewHolder>(R.layout.item_spfb,
        ArrayList()) {

    var context: Context

    /**
     * Read during each bind, so rows must be rebound after a change before they switch mode.
     */
    var isShowDelte: Boolean = true

    init {
        this.context = context
    }

    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_goods_kind)
            .error(R.drawable.default_goods_kind)

    override fun convert(helper: BaseViewHolder?, item: VideoBean.VideoInfo) {
        if (helper != null) {
            helper.addOnClickListener(R.id.ll)
            helper.addOnClickListener(R.id.ivDelete)

            var iv_cover = helper.getView<ImageView>(R.id.ivSp)

            Glide.with(context).load(item.photo).apply(options).into(iv_cover)

            var iv_ck = helper.getView<ImageView>(R.id.iv_ck)
            var iv_dz = helper.getView<ImageView>(R.id.iv_dz)
            // With the flag false, the delete icon is hidden and the counter shows praise_num next
            // to iv_dz; with it true, the counter shows click_num next to iv_ck.
            if (!isShowDelte) {
                helper.setVisible(R.id.ivDelete, false)

                helper.setText(R.id.tv_dz_num, item.praise_num.toString())
                iv_ck.visibility = View.GONE
                iv_dz.visibility = View.VISIBLE
            } else {

                helper.setText(R.id.tv_dz_num, item.click_num.toString())
                iv_ck.visibility = View.VISIBLE
                iv_dz.visibility = View.GONE
            }

        }

    }
}
