/*
 * Binds video entries into item_video_list rows. Cover and avatar load through Glide with the
 * shared default_goods_home placeholder and error image, and the title and the nickname with an
 * "@" in front are set as text.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

class VideoListAdapter(context: Context) :
     BaseQuickAdapter<VideoBean.VideoInfo, BaseViewHolder>(R.layout.item_video_list, ArrayList()) {
     internal  var options = RequestOptions()
          .placeholder(R.drawable.default_goods_home)
          .error(R.drawable.default_goods_home)
     var context: Context =  context
     override fun convert(helper: BaseViewHolder?, item: VideoBean.VideoInfo) {
          if (helper==null){
               return
          }
          val view = helper.getView<ImageView>(R.id.iv_fm)
          val id_civ = helper.getView<CircleImageView>(R.id.civ_head)
          Glide.with(context).load(item.photo).apply(options).into(view)
          Glide.with(context).load(item.head_pic).apply(options).into(id_civ)
          helper.setText(R.id.tv_title, item.video_title)
          // In this row tv_dz_count shows click_num, while TopicAdapter fills a view with the same
          // id with praise_num.
          helper.setText(R.id.tv_dz_count, item.click_num)
          // The nickname gets an "@" in front, so "abc" shows as "@abc".
          helper.setText(R.id.tv_nick_name, "@"+item.nick_name)
     }
}
