/*
 * Binds carousel advert entries into item_hometopadslist rows. advert_name is shown as text, and
 * advert_photo is loaded by Glide into iv_goods with default_goods_kind as the placeholder and
 * error image. Taps on ll_top are reported through the base adapter's child click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HomeDataBean

class HomeTopadsListAdapter(context: Context) : BaseQuickAdapter<HomeDataBean.HomeDataDataBean.CarouselBean, BaseViewHolder>(R.layout.item_hometopadslist, ArrayList()) {
    internal var options: RequestOptions
    lateinit var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_kind)        //加载成功之前占位图
                .error(R.drawable.default_goods_kind)
        this.context = context
    }

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder?, item: HomeDataBean.HomeDataDataBean.CarouselBean) {
        // Any exception thrown while binding, such as from the helper!! check, is caught and
        // dropped, and the row keeps whatever was set before the throw.
        try {
            helper?.addOnClickListener(R.id.ll_top)
            helper!!.setText(R.id.tvName, item!!.advert_name)
            val imageView = helper.getView<ImageView>(R.id.iv_goods)
            val url = item.advert_photo

            Glide.with(context).load(url).apply(options).into(imageView)
        }catch (e:Exception){}

    }
}
