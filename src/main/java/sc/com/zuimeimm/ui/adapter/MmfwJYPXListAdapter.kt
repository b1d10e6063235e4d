/*
 * Binds one row per training course: convert fills the course name and synopsis text views and has
 * Glide load the course photo into ivImg. The RequestOptions built once in init gives every image
 * the same placeholder and error drawable. A click on the ll view is sent to the adapter's
 * child-click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HomeDataMMFW2Bean

class MmfwJYPXListAdapter(context: Context) : BaseQuickAdapter<HomeDataMMFW2Bean.DataBean.TrainBean, BaseViewHolder>(R.layout.item_mmfw_jypx, ArrayList()) {

    internal var options: RequestOptions
    var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_kind)
                .error(R.drawable.default_goods_kind)
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: HomeDataMMFW2Bean.DataBean.TrainBean?) {


        // Any exception during binding is swallowed, leaving the row as far as it got.
        try {
            helper?.addOnClickListener(R.id.ll)
            if (item != null) {
                helper?.setText(R.id.tvTitle, item.course_name)
                helper?.setText(R.id.tvContent, item.course_synopsis)
                val img: ImageView = helper!!.getView(R.id.ivImg)
                Glide.with(mContext)
                        .load(item.course_photo)
                        .apply(options)
                        .into(img)
            }
        } catch (e: Exception) {
        }

    }
}
