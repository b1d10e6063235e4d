/*
 * Binds each course record into item_courselist: the name, the synopsis, the market and vip prices
 * each prefixed with ¥, and a cover image loaded by Glide with a fallback drawable. Taps on the
 * row container and the synopsis view are registered so that the owner's child-click listener
 * receives them.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.MyCourseBean

class CourseListAdapter(context: Context) : BaseQuickAdapter<MyCourseBean.MyCourseDataBean, BaseViewHolder>(R.layout.item_courselist, ArrayList()) {

    lateinit var context: Context
    internal var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.default_goods_home)
        .error(R.drawable.default_goods_home)

    init {
        this.context = context
    }


    override fun convert(helper: BaseViewHolder?, item: MyCourseBean.MyCourseDataBean?) {
        if (helper == null) return
        if (item == null) return
        // Only views registered here reach the base adapter's item-child-click listener, and other
        // views in the row are not routed.
        helper.addOnClickListener(R.id.rl)
        helper.addOnClickListener(R.id.tvGoodsmaidian)
        helper.setText(R.id.tvGoodsName, item.course_name)
        helper.setText(R.id.tvGoodsmaidian, item.course_synopsis)
        // Both prices are concatenated as they come, so any number formatting has to come from the
        // bean.
        helper.setText(R.id.tvGoodsPrice, "¥" + item.market_price)
        helper.setText(R.id.tvAX, "¥" + item.vip_price)

        Glide.with(mContext).load(item.course_photo).apply(options).into(helper.getView<View>(R.id.ivGoods) as ImageView)
    }
}
