/*
 * Binds video entries into item_topic rows: cover and avatar load through Glide with one shared
 * placeholder and error drawable, and the title, the nickname with an "@" in front and the praise
 * count are set as text. Tapping the heart icon on iv_sc toggles a praise. It flips is_praise and
 * the count on the item itself and redraws the row at once, and only then sends the request
 * through VideoModel. Because the item object is changed directly, a later rebind of the same
 * position shows the toggled state, even though the request's success callback does nothing.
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
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.bean.DianZanBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.view.circleimageview.CircleImageView

class TopicAdapter(context: Context) :
     BaseQuickAdapter<VideoBean.VideoInfo, BaseViewHolder>(R.layout.item_topic, ArrayList()) {

     /**
      * Both image loads share these options, so a missing or failed cover or avatar shows
      * default_goods_home.
      */
     internal  var options = RequestOptions()
          .placeholder(R.drawable.default_goods_home)
          .error(R.drawable.default_goods_home)
     /**
      * One model per adapter handles every praise request from any row.
      */
     private val mModel: VideoModel = VideoModel()
     var context: Context = context

     override fun convert(helper: BaseViewHolder?, item: VideoBean.VideoInfo) {
          if (helper==null){
               return
          }
          val view = helper.getView<ImageView>(R.id.iv_fm)
          val id_civ = helper.getView<CircleImageView>(R.id.civ_head)
          Glide.with(context).load(item.photo).apply(options).into(view)
          Glide.with(context).load(item.head_pic).apply(options).into(id_civ)
          helper.setText(R.id.tv_title, item.video_title)
          helper.setText(R.id.tv_nick_name, "@"+item.nick_name)
          helper.setText(R.id.tv_dz_count, item.praise_num)

          val ivSc = helper.getView<ImageView>(R.id.iv_sc)
          // Only the exact string "1" draws the filled icon; every other value draws the empty
          // one.
          if (item.is_praise=="1"){
               ivSc.setImageResource(R.drawable.topic_sc_yes)
          }else{
               ivSc.setImageResource(R.drawable.topic_sc_no)
          }
          // A new listener is set on every bind and replaces the previous one, so the closure
          // always refers to the item and holder of the latest bind.
          ivSc.setOnClickListener(object :View.OnClickListener {
               override fun onClick(v: View?) {


                    if (item.is_praise=="0") {
                         //未点赞
                         item.is_praise="1"
                         ivSc.setImageResource(R.drawable.topic_sc_yes)
                         // The count is parsed, adjusted and stored back as a string; for example
                         // "12" becomes "13" when is_praise was "0".
                         val praise_num = ""+(Integer.parseInt(item.praise_num) + 1).toString()
                         item.praise_num = praise_num
                    }else{
                         // This branch runs for any value other than "0", so the item is treated
                         // as praised and its count drops by one, for example from "13" to "12".
                         item.is_praise="0"
                         ivSc.setImageResource(R.drawable.topic_sc_no)
                         val praise_num = ""+(Integer.parseInt(item.praise_num) - 1).toString()
                         item.praise_num = praise_num
                    }

                    helper.setText(R.id.tv_dz_count, item.praise_num)
                    // The request is sent after the row is already redrawn, and its success
                    // handler leaves the view as it is.
                    mModel.dianZan(item.video_id, "2")
                         .subscribe(object : CommObserver<DianZanBean>(context) {
                              override fun doSuccess(dianZanBean: DianZanBean) {
                                   // the view was already updated locally
                              }
                         })

               }
          })
     }
}
