/*
 * Binds each gift entry to one row with its name, a struck-through price, a buy price and a Glide
 * thumbnail. The tick state is read straight from each item's own isChecked field. Toggling a gift
 * therefore means changing that field on the item and then rebinding it. Clicks on the check box
 * area, image, name and price are reported through BaseQuickAdapter's child click callbacks.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GiftBagBean

class GiftBagAdapter(context: Context) :
        BaseQuickAdapter<GiftBagBean.GiftBean, BaseViewHolder>(R.layout.item_gift_bag, ArrayList()) {
    var context: Context

    internal var options = RequestOptions()
            .placeholder(R.drawable.default_goods_shopcar)
            .error(R.drawable.default_goods_shopcar)

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: GiftBagBean.GiftBean) {
        if (helper == null) return
        helper?.setText(R.id.tv_goods_name, item.goods_name)
        helper?.setText(R.id.tv_hxj, "¥"+item.elide_price)
        helper?.setText(R.id.tv_jg, "¥"+item.buy_price)
        // ORing the flag keeps the view's other paint flags, so running this again on a recycled
        // row is harmless.
        helper!!.getView<TextView>(R.id.tv_hxj)
            .setPaintFlags( helper!!.getView<TextView>(R.id.tv_hxj).getPaintFlags()
                    or Paint.STRIKE_THRU_TEXT_FLAG)
        helper!!.getView<CheckBox>(R.id.checkbox).isChecked = item.isChecked
        Glide.with(mContext)
            .load(item.goods_thumb)
                .apply(options)
                .into(helper!!.getView<ImageView>(R.id.iv_goods))

        helper.addOnClickListener(R.id.ll_cb)
        helper.addOnClickListener(R.id.iv_goods)
        helper.addOnClickListener(R.id.tv_goods_name)
        helper.addOnClickListener(R.id.tv_jg)


    }

}
