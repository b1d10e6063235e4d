/*
 * Binds cart entries to item_shop_car_goods rows with the name, a ¥-prefixed price, a spec line,
 * quantity and a Glide thumbnail that shares one placeholder and error image. Checkbox state comes
 * from hadSelectData at bind time, so the owner must notify the adapter after editing that list.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.ShopCarListBean

class ShopCarHadGoodsAdapter(context: Context) :
        BaseQuickAdapter<ShopCarListBean.ShopCarListDataBean, BaseViewHolder>(R.layout.item_shop_car_goods, ArrayList()) {
    internal var options: RequestOptions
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
            helper.setText(R.id.tvGoodsName, item.goods_name)
            // show_price is written after a ¥ sign, so 12.50 becomes ¥12.50.
            helper.setText(R.id.tvPrice1, "¥" + item.show_price)
            var attrValue = "规格:"
            try {
                // For values M and Blue the text becomes "规格:M Blue "; a null or empty list, or a
                // failure while iterating, leaves it empty.
                if (item.attr_detail != null && item.attr_detail!!.size > 0) {
                    for (i in item.attr_detail) {
                        attrValue = attrValue + i.attr_value + " "
                    }
                } else {
                    attrValue = ""
                }
            } catch (e: java.lang.Exception) {
                attrValue = ""
            }
            helper.setText(R.id.tvGoodsTags, attrValue)
            helper.setText(R.id.tvNum, item.cart_num)
            val load = Glide.with(mContext).load(item.goods_thumb).apply(options)
            val iv = helper.getView<ImageView>(R.id.ivGoods)
            load.into(iv)
            val cb = helper.getView<CheckBox>(R.id.cb_add)
            // Both branches set the box, so a recycled row never keeps the previous item's tick.
            if (hadSelectData.contains(item)) {
                cb.isChecked = true
            } else {
                cb.isChecked = false
            }
        }
    }

    init {
        // Built once and reused for every thumbnail load.
        this.options = RequestOptions()
                .placeholder(R.drawable.default_goods_shopcar)
                .error(R.drawable.default_goods_shopcar)
        this.context = context
    }
}
