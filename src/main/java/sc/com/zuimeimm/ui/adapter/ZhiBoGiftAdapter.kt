/*
 * Binds gift grid cells, one per GiftInfo. Each cell gets a width derived from the screen width, a
 * checked or unchecked layout and background chosen by isChecked, and its image, name and price.
 * Taps on the cell and on tv_send are reported as child clicks, and isChecked is only read here,
 * never changed.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GiftInfoBean
import sc.com.zuimeimm.util.lxtool.LxSmallTool

class ZhiBoGiftAdapter(context: Context) : BaseQuickAdapter<GiftInfoBean.GiftInfo, BaseViewHolder>(R.layout.item_zhib_gift, ArrayList<GiftInfoBean.GiftInfo>()) {

    var context: Context
    var width=0

    init {
        this.context=context
        // The screen width is read once at construction and not recomputed on later binds.
        width= LxSmallTool.getScreenWidth(context)
    }

    internal var options = RequestOptions()
        .placeholder(R.drawable.default_goods_home)
        .error(R.drawable.default_goods_home)

    override fun convert(helper: BaseViewHolder?, item: GiftInfoBean.GiftInfo) {
        helper?.apply {
            var ll_root=getView<LinearLayout>(R.id.ll_root)
            val layoutParams = ll_root.getLayoutParams()
            // A quarter of the screen minus dip2px(14): with a 1080 px screen and dip2px returning
            // 42, each cell is 270 - 42 = 228 px wide.
            layoutParams.width = width / 4 - LxSmallTool.dip2px(context, 14f)
            ll_root.layoutParams = layoutParams

            var ll_unchecked= getView<LinearLayout>(R.id.ll_unchecked)
            var ll_checked= getView<LinearLayout>(R.id.ll_checked)
            var iv_gift= getView<ImageView>(R.id.iv_gift)
            // Both branches set both layouts and the background, so a reused cell never keeps the
            // other state.
            if (item.isChecked){
                ll_checked.visibility=View.VISIBLE
                ll_unchecked.visibility=View.GONE
                ll_root.setBackgroundResource(R.drawable.shape_zhib_gift_checked_bg)
            }else{
                ll_checked.visibility=View.GONE
                ll_unchecked.visibility=View.VISIBLE
                ll_root.setBackgroundResource(R.drawable.shape_zhib_gift_unchecked_bg)
            }
            Glide.with(context).load(item.gift_img).apply(options).into(iv_gift)
            setText(R.id.tv_gift_name, item.gift_name)
            // The same price text with the " 爱心豆" suffix goes to both price views, one per layout,
            // so either state shows it.
            setText(R.id.tv_price_un, item.gift_price+" 爱心豆")
            setText(R.id.tv_price, item.gift_price+" 爱心豆")
            addOnClickListener(R.id.ll_root)
            addOnClickListener(R.id.tv_send)
        }
    }

}
