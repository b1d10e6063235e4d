/*
 * Binds cart entries to item_shop_car_goods4cloud rows: name, a struck-through elide_price next to
 * show_price, a spec line, quantity and a Glide thumbnail. Each row's checkbox is ticked only when
 * the entry is in hadSelectData, and that list is read only at bind time, so the owner must
 * refresh the adapter after changing it. Taps on the row, add and delete icons, checkbox, name and
 * image all reach the adapter's item-child click listener.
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
import sc.com.zuimeimm.bean.ShopCarListBean

class ShopCarHadGoods4CloudAdapter(context: Context) :
        BaseQuickAdapter<ShopCarListBean.ShopCarListDataBean, BaseViewHolder>(R.layout.item_shop_car_goods4cloud, ArrayList()) {
    internal var options: RequestOptions
    /**
     * Holds the entries shown as ticked; the check uses contains, so it follows the bean's equals.
     */
    var hadSelectData = ArrayList<ShopCarListBean.ShopCarListDataBean>()
    lateinit var context: Context

    override fun convert(helper: BaseViewHolder?, item: ShopCarListBean.ShopCarListDataBean?) {
        if (helper != null && item != null) {
            helper.addOnClickListener(R.id.rl)
            helper.addOnClickListener(R.id.iv_add)
            helper.addOnClickListener(R.id.iv_delete)
            helper.addOnClickListener(R.id.cb_add)
            helper.addOnClickListener(R.id.tvGoodsName)
            helper.addOnClickListener(R.id.ivGoods)
            val tv = helper.getView<TextView>(R.id.tvPrice)
            // Or-ing in the flag gives the same result when a recycled view is bound again.
            tv.paintFlags = tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tv.text = item.elide_price
            helper.setText(R.id.tvGoodsName, item.goods_name)
            helper.setText(R.id.tvPrice1, item.show_price)
            // Example: attr_detail values Red and L give "规格:Red L " with a trailing space; a null
            // or empty list, or any exception while reading it, leaves the tag line blank.
            var attrValue = "规格:"
            try {
                if (item.attr_detail != null && item.attr_detail!!.isNotEmpty()) {
                    for (i in item.attr_detail) {
                        attrValue = "$attrValue${i.attr_value} "
                    }
                } else {
                    attrValue = ""
                }
            } catch (e: Exception) {
                attrValue = ""
            }
            helper.setText(R.id.tvGoodsTags, attrValue)
            helper.setText(R.id.tvNum, item.cart_num)
            val load = Glide.with(mContext).load(item.goods_thumb).apply(options)
            val iv = helper.getView<ImageView>(R.id.ivGoods)
            load.into(iv)
            val cb = helper.getView<CheckBox>(R.id.cb_add)
            if (hadSelectData.contains(item)) {
                cb.isChecked = true
            } else {
                cb.isChecked = false
            }
        }
    }

    init {
        this.options = RequestOptions()
                .placeholder(R.drawable.default_goods_shopcar)
                .error(R.drawable.default_goods_shopcar)
        this.context = context
    }
}
