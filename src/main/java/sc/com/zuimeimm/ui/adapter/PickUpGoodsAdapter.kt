/*
 * Binds goods rows for a pick-up list. Each row shows the title, remaining quantity, unit price,
 * the chosen pick-up count and a thumbnail. Its checkbox mirrors whether the item is in
 * hadSelectData. Taps on the row, add, delete and checkbox views are only registered here, so the
 * owning screen handles them through the adapter's child-click listener. That screen must update
 * hadSelectData and rebind rows before a checkbox changes.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.PickUpGoodsBean

class PickUpGoodsAdapter(context: Context) : BaseQuickAdapter<PickUpGoodsBean.DataBean.GoodsBean, BaseViewHolder>(R.layout.item_pick_up_goods,
        ArrayList()) {

    var context: Context

    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_goods_shopcar)
            .error(R.drawable.default_goods_shopcar)

    /**
     * Selection set read on every bind; membership is decided by contains, so by the bean's
     * equals.
     */
    var hadSelectData: ArrayList<PickUpGoodsBean.DataBean.GoodsBean> = ArrayList()

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: PickUpGoodsBean.DataBean.GoodsBean) {
        if (helper != null) {
            helper.setText(R.id.tvGoodsName, item.title)
            helper.setText(R.id.tvGoodsNum, "数量：" + item.surplus_num)
            helper.setText(R.id.tvGoodsPrice, "¥" + item.unit_price)

            helper.setText(R.id.tvNum,item.pick_up_num.toString())

            Glide.with(mContext).load(item.goods_thumb).apply(options).into(helper.getView<View>(R.id.ivGoods) as ImageView)

            var cb = helper.getView<CheckBox>(R.id.cb_add)

            var ischeck = hadSelectData.contains(item)
            // Both states are set explicitly because a recycled row keeps the previous item's
            // check state.
            if (ischeck) {
                cb.setChecked(true)
            } else {
                cb.setChecked(false)
            }

            helper.addOnClickListener(R.id.rl)
            helper.addOnClickListener(R.id.iv_add)
            helper.addOnClickListener(R.id.iv_delete)
            helper.addOnClickListener(R.id.cb_add)
        }
    }

}
