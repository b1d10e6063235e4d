/*
 * Binds each gift entry to one row. The row shows its name, a struck-through price, the buy price,
 * a pick-up count and a thumbnail loaded by Glide. Whether the row's check box is ticked comes
 * from hadSelectData, a list that callers fill and this adapter only reads. So a caller must
 * change that list and then refresh the adapter for the boxes to follow. Taps on the add, row,
 * check box and delete views are passed on through BaseQuickAdapter's child click callbacks.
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

class GiftBag3999Adapter(context: Context) :
        BaseQuickAdapter<GiftBagBean.GiftBean, BaseViewHolder>(R.layout.item_gift_bag_3999, ArrayList()) {
    var context: Context
    /**
     * Items are matched by equals in convert, so an item in this list stays ticked on every rebind
     * until it is removed.
     */
    var hadSelectData: ArrayList<GiftBagBean.GiftBean> = ArrayList()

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
            helper?.setText(R.id.tvNum,item.pick_up_num.toString())
        // ORing the flag keeps the view's other paint flags, so repeating this on a recycled row
        // changes nothing.
        helper!!.getView<TextView>(R.id.tv_hxj)
                .setPaintFlags( helper!!.getView<TextView>(R.id.tv_hxj).getPaintFlags()
                        or Paint.STRIKE_THRU_TEXT_FLAG)
        helper!!.getView<CheckBox>(R.id.checkbox).isChecked = hadSelectData.contains(item)
        Glide.with(mContext)
                .load(item.goods_thumb)
                .apply(options)
                .into(helper!!.getView<ImageView>(R.id.iv_goods))

        helper.addOnClickListener(R.id.iv_add)
        helper.addOnClickListener(R.id.rl)
        helper.addOnClickListener(R.id.checkbox)
        helper.addOnClickListener(R.id.iv_delete)

    }

}
