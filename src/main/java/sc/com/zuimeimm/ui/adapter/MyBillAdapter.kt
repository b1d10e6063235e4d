/*
 * Binds one row per order: header text, one inflated goods row per detail entry inside ll_goods,
 * and action buttons shown or hidden by order_status. Clicks on the buttons and on ll_order go to
 * the adapter's child-click listener, which tells actions apart by view id. Goods rows are cleared
 * and button visibility is reset on every bind, because holders are reused between orders.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.OrderListBean

class MyBillAdapter(context: Context) : BaseQuickAdapter<OrderListBean.OrderListDataBean.OrderListDataListsBean, BaseViewHolder>(R.layout.item_my_bill, ArrayList()) {

    internal var options: RequestOptions
    lateinit var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.mine_bill_zhan_wei)
                .error(R.drawable.mine_bill_zhan_wei)
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: OrderListBean.OrderListDataBean.OrderListDataListsBean?) {

        val ll = helper?.getView<LinearLayout>(R.id.ll_goods) ?: null
        helper?.addOnClickListener(R.id.ivDelete)
                ?.addOnClickListener(R.id.tvCancel)
                ?.addOnClickListener(R.id.tvDelete)
                ?.addOnClickListener(R.id.ll_order)
                ?.addOnClickListener(R.id.tv_checkWuli)
                ?.addOnClickListener(R.id.tvOnceBuy)
                ?.addOnClickListener(R.id.tv_requestSendGoods)
                ?.addOnClickListener(R.id.tv_confrimGetGoods)
        if (item != null) {
            helper?.setText(R.id.tvTime, item.add_time + "")
            helper?.setText(R.id.tvStatusInfo, item.status_name+"")
            // With count_num 3 this shows 共3件商品.
            helper?.setText(R.id.tvSumNum, "共${item.count_num}件商品")
            helper?.setText(R.id.tvRealMoney, "¥" + item.goods_amount)
        }
        // A reused holder still has the previous order's goods rows; without clearing they would
        // pile up.
        ll?.removeAllViews()
        // A null item or null detail list throws here, outside any catch, so the exception leaves
        // convert.
        val detail = item?.detail
                ?: throw (NullPointerException())
        for (bean in detail) {
            val v = LayoutInflater.from(context).inflate(R.layout.item_order_inner_goods, null) as LinearLayout
            val img = v.findViewById<ImageView>(R.id.ivGoods)
            // A failure while building the spec text is swallowed so the rest of the goods row
            // still gets filled.
            try {
                val guige = v.findViewById<TextView>(R.id.tvGuiGe)
                val s = StringBuffer()
                // Each attribute adds name:value plus two spaces, so red colour and size L give
                // "colour:red  size:L  ".
                for (detail in bean.attr_detail) {
                    s.append("${detail.attr_name}:${detail.attr_value}  ")
                }
                guige.text = s.toString()
            } catch (e: Exception) {

            }
            Glide.with(mContext)
                    .load(bean.goods_thumb)
                    .apply(options)
                    .into(img)
            v.findViewById<TextView>(R.id.tvGoodsName).text = bean.goods_name
            v.findViewById<TextView>(R.id.tvNum).text = "x${bean.buy_num}"
            v.findViewById<TextView>(R.id.tvMoney).text = "¥" + bean.total_buy_price
            ll?.addView(v)

            // This block runs once per goods entry inside the loop. With an empty detail list it
            // never runs, and the buttons keep the state the reused holder last had.
            if (helper != null) {
                // setGone(id, true) shows a view and false hides it. Every button is hidden first
                // except tvOnceBuy, and then each status turns on its own set.
                helper.setGone(R.id.tvCancel, false)
                helper.setGone(R.id.tvDelete, false)
                helper.setGone(R.id.tvOnceBuy, true)
                helper.setGone(R.id.tv_hadCancel, false)
                helper.setGone(R.id.tv_hadGetGoods, false)
                helper.setGone(R.id.tv_checkWuli, false)
                helper.setGone(R.id.tv_confrimGetGoods, false)
                helper.setGone(R.id.tv_requestSendGoods, false)
                // item cannot be null here, since the detail lookup would have thrown. An
                // unmatched status keeps the reset state.
                when (item!!.order_status) {
                    "40" -> {//取消
                        helper.setGone(R.id.tv_hadCancel, true)
                    }
                    "15" -> {//待取货，mall_type 为 2 时为自提点
                        helper.setGone(R.id.tv_hadGetGoods, true)
                        helper.setGone(R.id.tv_checkWuli, true)
                        // For mall_type 2 the label shows status_name instead, and tv_checkWuli is
                        // hidden again.
                        if(item.mall_type==2){
                            helper.setText(R.id.tv_hadGetGoods,"${item.status_name}")
                            helper.setGone(R.id.tv_checkWuli, false)
                        }


                    }
                    "10" -> {//待收货
                        helper.setGone(R.id.tv_confrimGetGoods, true)
                        helper.setGone(R.id.tv_checkWuli, true)

                    }
                    //待发货
                    "5" -> {
                        helper.setGone(R.id.tv_requestSendGoods, true)
                    }
                    //待付款
                    "1" -> {
                        helper.setGone(R.id.tvCancel, true)
                        helper.setGone(R.id.tvOnceBuy, true)
                        helper.setGone(R.id.tvDelete, true)
                    }
                    else ->
                        ""
                }

            }
        }


    }
}
