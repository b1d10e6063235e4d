/*
 * Lists the goods in a pick-up confirmation, one row per detail with the name, quantity, unit
 * price and thumbnail, and forwards taps on rl as a child click.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.PrevInfoBean

class ConfirmPickUpGoodsAdapter(context: Context) : BaseQuickAdapter<PrevInfoBean.PrecInfoDataBean.DetailBean,BaseViewHolder>(R.layout.item_confirm_pick_up_goods,ArrayList()){
    internal var options = RequestOptions()
            .placeholder(R.drawable.default_goods_shopcar)
            .error(R.drawable.default_goods_shopcar)

    /**
     * convert loads images through the base adapter's mContext, not through this property.
     */
    var context : Context = context
    override fun convert(helper: BaseViewHolder?, item: PrevInfoBean.PrecInfoDataBean.DetailBean) {
        if (helper != null) {
            helper.setText(R.id.tvGoodsName,item.goods_name)
            // The quantity and price follow fixed text prefixes: a label before the quantity and a
            // yen sign before the price.
            helper.setText(R.id.tvGoodsNum,"提货数量："+item.pick_up_num.toString())
            helper.setText(R.id.tvGoodsPrice,"¥"+item.unit_price)
            // The cast throws ClassCastException if ivGoods is not an ImageView.
            Glide.with(mContext).load(item.goods_thumb).apply(options).into(helper.getView<View>(R.id.ivGoods) as ImageView)
            helper.addOnClickListener(R.id.rl)
        }
    }
}
