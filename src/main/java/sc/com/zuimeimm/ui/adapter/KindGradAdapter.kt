/*
 * Binds category entries into item_kind_gard grid cells. cat_photo is loaded by Glide into ivGoods
 * with default_goods_home as the placeholder and error image, and cat_name goes to tvName. Taps on
 * ll reach the host through the child click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.NewKindBean

class KindGradAdapter(context: Context) : BaseQuickAdapter<NewKindBean.NewKindBeanDataBean.CategoryBean, BaseViewHolder>(R.layout.item_kind_gard, ArrayList()) {
    internal var options: RequestOptions
    lateinit var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_home)        //加载成功之前占位图
                .error(R.drawable.default_goods_home)
        this.context=context
    }
    override fun convert(helper: BaseViewHolder?, item: NewKindBean.NewKindBeanDataBean.CategoryBean) {
        if (helper == null) return
        helper?.addOnClickListener(R.id.ll)
        item?.let {
            // Glide is started from the base adapter's mContext, not from the context field set in
            // init.
            Glide.with(mContext).load(it.cat_photo).apply(options).into(helper!!.getView<ImageView>(R.id.ivGoods))
            helper?.setText(R.id.tvName,it.cat_name)
        }
    }
}
