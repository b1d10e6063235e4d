package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R

/**
 * Grid shown while the cart is empty; a tap on a row reaches the child-click listener.
 */
class ShopCarNoGoodsAdapter(context: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shop_car_no_goods, ArrayList()) {
    var context: Context = context

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.addOnClickListener(R.id.rl)
        helper?.setText(R.id.tvGoodsName, item)
    }
}
