/*
 * Binds tip entries into item_vip_open_new rows with their title and content, and loads item.icon
 * into iv_icon through Glide.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.VipIntroduceBean

class VipOpenNewAdapter(context: Context) :
     BaseQuickAdapter<VipIntroduceBean.IntroduceDataBean.TipBean, BaseViewHolder>(R.layout.item_vip_open_new, ArrayList()) {

     lateinit var  context: Context
     init {
          this.context = context
     }

     override fun convert(helper: BaseViewHolder?, item: VipIntroduceBean.IntroduceDataBean.TipBean) {
          if (helper==null){
               return
          }
          helper.setText(R.id.tv_title_vip,item.title)
          helper.setText(R.id.tv_content_vip,item.content)
          val view = helper.getView<ImageView>(R.id.iv_icon)
          // No RequestOptions are applied here, so no placeholder or error drawable shows while
          // the icon loads or after it fails.
          Glide.with(context).load(item.icon).into(view)
     }
}
