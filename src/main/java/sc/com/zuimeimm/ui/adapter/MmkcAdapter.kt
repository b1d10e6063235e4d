/*
 * Binds one row per video course: convert sets the name, brief, current price and old price,
 * strikes through the old price and has Glide load the cover image. There is no try block here,
 * and a null holder skips the row.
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
import sc.com.zuimeimm.bean.MmkcBean

class MmkcAdapter(context: Context) : BaseQuickAdapter<MmkcBean.CourseHome.VideoCourseBean, BaseViewHolder>(R.layout.item_mmkc, ArrayList()) {

    internal var options: RequestOptions
    var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_home)
                .error(R.drawable.default_goods_home)
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: MmkcBean.CourseHome.VideoCourseBean) {

        if (helper != null) {
            helper.setText(R.id.tv_title, item.co_name)
            helper.setText(R.id.tv_content, item.brief)
            // Prices are shown as given after a ¥ sign: a price of 99 becomes "¥99".
            helper.setText(R.id.tv_price1, "¥" + item.price)
            helper.setText(R.id.tv_price2, "¥" + item.old_price)
            val p2 = helper.getView<TextView>(R.id.tv_price2)
            // OR-ing the flag keeps the view's other paint flags, and applying it again to a
            // recycled holder changes nothing.
            p2.paintFlags=p2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            val img: ImageView = helper.getView(R.id.img)
            // Glide is started with the constructor's context rather than the base adapter's
            // mContext.
            Glide.with(context)
                    .load(item.cover_img)
                    .apply(options)
                    .into(img)
        }
    }
}
