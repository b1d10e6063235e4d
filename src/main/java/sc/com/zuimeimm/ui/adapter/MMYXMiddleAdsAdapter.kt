/*
 * Shows each carousel entry's advert_photo in the ivGoods image of an item_mmyx_mads row, with
 * default_goods_home as both placeholder and error image.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HomeDataBean

/**
 * 中间的图片展示
 */
class MMYXMiddleAdsAdapter(context: Context) : BaseQuickAdapter<HomeDataBean.HomeDataDataBean.CarouselBean, BaseViewHolder>(R.layout.item_mmyx_mads, ArrayList()) {
    internal var options = RequestOptions().placeholder(R.drawable.default_goods_home).error(R.drawable.default_goods_home)

    lateinit var context: Context

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: HomeDataBean.HomeDataDataBean.CarouselBean?) {
        // A null holder or item skips the bind, leaving the recycled row with whatever image it
        // had.
        if (helper != null && item != null) {
            Glide.with(mContext).load(item.advert_photo).apply(options).into(helper.getView<ImageView>(R.id.ivGoods))
        }
    }
}
