/*
 * Binds LoveListBean entries into item_jqgy rows. welfare_photo goes through Glide into img_1 with
 * the default_goods_home placeholder, and welfare_title, open_time and enroll_end_time are set as
 * text. Taps on ll reach the host through the base adapter's child click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.JinQiGYBean

class JqgyAdapter(context: Context) : BaseQuickAdapter<JinQiGYBean.DataBean.LoveListBean, BaseViewHolder>(R.layout.item_jqgy, ArrayList()) {
    internal var options: RequestOptions
    var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_home)        //加载成功之前占位图
                .error(R.drawable.default_goods_home)
        this.context=context
    }
    override fun convert(helper: BaseViewHolder?, item: JinQiGYBean.DataBean.LoveListBean) {
        if (helper == null) return
        helper?.addOnClickListener(R.id.ll)
        item?.let {
            // Glide is started from the context passed to the constructor rather than the base
            // adapter's mContext, so the request follows whichever context the caller supplied.
            Glide.with(context).load(it.welfare_photo).apply(options).into(helper!!.getView<ImageView>(R.id.img_1))
            helper?.setText(R.id.tv_1,it.welfare_title)
            helper?.setText(R.id.tv_open_time,it.open_time)
            helper?.setText(R.id.tv_time,it.enroll_end_time)
        }
    }
}
