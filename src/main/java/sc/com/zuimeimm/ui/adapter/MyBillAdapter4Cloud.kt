/*
 * Binds one order per row of a bill list: the order's time, status name, item count and total,
 * followed by one inflated sub-row for each goods entry in its detail list. Each goods sub-row
 * gets a Glide-loaded thumbnail using the shared placeholder options, plus spec text built from
 * attr_detail, the goods name, quantity and price. Tappable children are registered so taps reach
 * the base adapter's child-click listener. The action views are hidden first, then shown according
 * to order_status.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.OrderListBean

class MyBillAdapter4Cloud constructor(context: Context) : BaseQuickAdapter<OrderListBean.OrderListDataBean.OrderListDataListsBean, BaseViewHolder>(R.layout.item_my_bill4cloud, ArrayList()) {
    /**
     * Placeholder and error image for goods thumbnails, built once in init and reused by every
     * Glide load in convert.
     */
    internal var options: RequestOptions
    lateinit var context: Context

    init {
        this.options = RequestOptions()
                .placeholder(R.drawable.mine_bill_zhan_wei)
                .error(R.drawable.mine_bill_zhan_wei)
        this.context = context

    }

    override fun convert(helper: BaseViewHolder?, item: OrderListBean.OrderListDataBean.OrderListDataListsBean?) {
        var ll_goods: LinearLayout? = null
        helper?.let {
            ll_goods = helper.getView(R.id.ll_goods)
        }

        // Registers these ids as child-click targets; the whole chain is skipped when helper is
        // null.
        helper?.addOnClickListener(R.id.ivDelete)?.addOnClickListener(R.id.tv_give_goods)?.addOnClickListener(R.id.ll_temp_orderDetails)?.addOnClickListener(R.id.ll_order)?.addOnClickListener(R.id.tv_checkWuli)?.addOnClickListener(R.id.tv_confirm)?.addOnClickListener(R.id.tv_requestSendGoods)?.addOnClickListener(R.id.tv_confrimGetGoods)
        item?.let {
            helper?.setText(R.id.tvTime, "" + item.add_time)
            helper?.setText(R.id.tvStatusInfo, "" + item.status_name)
            // Builds the count label, e.g. count_num 3 gives 共3件商品.
            helper?.setText(R.id.tvSumNum, "共" + item.count_num + "件商品")
            helper?.setText(R.id.tv_payPrice, "¥" + item.goods_amount)
        }


        // Holders are recycled, so sub-rows from the previously bound order must be removed before
        // the current detail list is inflated.
        ll_goods?.removeAllViews()
        for (bean in item?.detail!!) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_order_inner_goods, null)
            val childView = view as LinearLayout
            val ivGoods = childView.findViewById<View>(R.id.ivGoods) as ImageView

            // Any exception while building the spec text is swallowed, leaving tvGuiGe with the
            // layout's own text.
            try {
                val tvGuiGe = childView.findViewById<View>(R.id.tvGuiGe) as TextView
                val sb = StringBuffer()
                // Appends one name:value pair plus two spaces per attribute, e.g. Color/Red and
                // Size/M give "Color:Red  Size:M  ".
                for (gyzBean in bean.attr_detail) {
                    sb.append(gyzBean.attr_name + ":" + gyzBean.attr_value + "  ")
                }
                tvGuiGe.text = sb.toString()
            } catch (e: Exception) {
            }

            Glide.with(mContext).load(bean.goods_thumb).apply(options).into(ivGoods)
            (childView.findViewById<View>(R.id.tvGoodsName) as TextView).text = bean.goods_name
            (childView.findViewById<View>(R.id.tvNum) as TextView).text = "x" + bean.buy_num
            (childView.findViewById<View>(R.id.tvPayPrice) as TextView).text = "¥" + bean.total_buy_price

           ll_goods?.addView(childView)

            // Every action view is hidden first; then order_status "2" shows tv_requestSendGoods,
            // "3" shows tv_checkWuli, and any other status leaves them all gone. This block runs
            // once per detail entry, so with an empty detail list none of it runs.
            helper?.setGone(R.id.ll_temp_orderDetails, false)
            helper?.setGone(R.id.tv_give_goods, false)
            helper?.setGone(R.id.tv_confirm, false)
            helper?.setGone(R.id.tv_hadCancel, false)
            helper?.setGone(R.id.tv_hadGetGoods, false)

            helper?.setGone(R.id.tv_checkWuli, false)
            helper?.setGone(R.id.tv_confrimGetGoods, false)
            helper?.setGone(R.id.tv_requestSendGoods, false)
            when (item?.order_status) {
                "2" -> {
                    helper?.setGone(R.id.tv_requestSendGoods, true)
                }
                "3" -> {
                    helper?.setGone(R.id.tv_checkWuli, true)
                }
            }
        }
    }
}
