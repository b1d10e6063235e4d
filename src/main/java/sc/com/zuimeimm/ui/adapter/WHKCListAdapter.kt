/*
 * Binds course entries into item_whkc_course rows. The cover loads with default_goods_kind as its
 * placeholder and error image. The name, current price and old price are set as text, and the old
 * price is drawn struck through.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.VideoByTypeBean

class WHKCListAdapter(context: Context) :
     BaseQuickAdapter<VideoByTypeBean.VideoByTypeDataBean, BaseViewHolder>(R.layout.item_whkc_course, ArrayList()) {

     internal  var options = RequestOptions()
          .placeholder(R.drawable.default_goods_kind)
          .error(R.drawable.default_goods_kind)
     var context: Context =  context

     override fun convert(helper: BaseViewHolder?, item: VideoByTypeBean.VideoByTypeDataBean) {
          if (helper==null){
               return
          }
          val view = helper.getView<ImageView>(R.id.iv_bg_wh)
          Glide.with(context).load(item.cover_img).apply(options).into(view)

          helper.setText(R.id.tv_title_wh, item.co_name)
          helper.setText(R.id.tv_price_wh, item.price)
          // Only the old price gets a "¥" prefix, so old_price "99" shows as "¥99" while price is
          // shown as given.
          helper.setText(R.id.tv_price_old, "¥"+item.old_price)
          val tv_price_old = helper.getView<TextView>(R.id.tv_price_old)
          // OR-ing in the flag keeps the view's other paint flags, and setting it again on each
          // bind changes nothing because the flag is only ever added.
          tv_price_old.paintFlags =  tv_price_old.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
     }
}
