/*
 * Binds recommended-video entries into item_tui_jian_video cards and sets each card's width from a
 * stored screen width before loading images and text. The avatar uses mine_defalutheder as its
 * placeholder and error image, while the cover uses default_goods_home. The nickname, title,
 * praise count and click count are set straight from the item's strings.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.util.lxtool.LxSmallTool
import sc.com.zuimeimm.view.circleimageview.CircleImageView

class TuiJianSpAdapter(context: Context) :
     BaseQuickAdapter<VideoBean.VideoInfo, BaseViewHolder>(R.layout.item_tui_jian_video, ArrayList()) {
     internal var options = RequestOptions()
          .placeholder(R.drawable.mine_defalutheder)
          .error(R.drawable.mine_defalutheder)
     internal var options2 = RequestOptions()
          .placeholder(R.drawable.default_goods_home)
          .error(R.drawable.default_goods_home)
     var context: Context =  context
     /**
      * This is read once when the adapter is built and is not recomputed later, so every card uses
      * the width from that moment.
      */
     var  width = LxSmallTool.getScreenWidth(context)
     override fun convert(helper: BaseViewHolder?, item: VideoBean.VideoInfo) {
          if (helper==null){
               return
          }

          val view2 = helper.getView<CardView>(R.id.cardView)
          val layoutParams = view2.getLayoutParams() as ViewGroup.LayoutParams
          // The card width is half the stored width minus 15dp converted to pixels; for example,
          // with width 1080 and dip2px returning 45, the card is 495px wide.
          layoutParams.width=width/2-LxSmallTool.dip2px(context,15f)
          view2.setLayoutParams(layoutParams)

          val view = helper.getView<ImageView>(R.id.iv_fm)

          val id_civ = helper.getView<CircleImageView>(R.id.civ_head)
          Glide.with(context).load(item.photo).apply(options2).into(view)
          Glide.with(context).load(item.head_pic).apply(options).into(id_civ)
          helper.setText(R.id.tv_name, item.nick_name)
          helper.setText(R.id.tv_title, item.video_title)
          helper.setText(R.id.tv_dzcs, item.praise_num)
          helper.setText(R.id.tv_ckcs, item.click_num)
     }

}
