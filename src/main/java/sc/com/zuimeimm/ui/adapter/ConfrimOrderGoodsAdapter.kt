/*
 * Binds each goods line of an order-confirmation list into item_confirmorder_goods: the name, a
 * spec line built from the attribute values, the price prefixed with ¥, the quantity prefixed with
 * x, and a thumbnail loaded by Glide. The adapter starts with an empty list, and rows are filled
 * from whatever data the caller later hands the base adapter.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.OrderDetailPreBean

class ConfrimOrderGoodsAdapter(context: Context) :
    BaseQuickAdapter<OrderDetailPreBean.OrderDetailPreDataBean.OrderDetailPreDetailBean, BaseViewHolder>(R.layout.item_confirmorder_goods, ArrayList()) {

    lateinit var context: Context
    /**
     * The same drawable is shown while the thumbnail loads and if the load fails.
     */
    internal var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.default_goods_kind)
        .error(R.drawable.default_goods_kind)

    init {
        this.context = context
    }


    override fun convert(helper: BaseViewHolder?, item: OrderDetailPreBean.OrderDetailPreDataBean.OrderDetailPreDetailBean?) {
        if (helper == null) return
        if (item == null) return
        helper.setText(R.id.tvGoodsName, item.goods_name)

        // Each attribute value is appended with a trailing space, so the values "Red" and "L" give
        // the label followed by "Red L ".
        var xinxi = "规格:"
        try {
            if (item.attr_detail != null && item.attr_detail.size >= 1) {
                for (bean in item.attr_detail) {
                    xinxi += bean.attr_value + " "
                }
            } else {
                // With a null or empty attribute list the whole line is cleared, so no bare label
                // is shown.
                xinxi = ""
            }
        } catch (e: Exception) {
            // If building the line throws, the text is reset to empty rather than left partly
            // built.
            xinxi = ""
        }

        helper.setText(R.id.tvGoodsSx, xinxi + "")

        helper.setText(R.id.tvGoodsPrice, "¥" + item.show_price.toString())
        helper.setText(R.id.tvGoodsNum, "x" + item.buy_num.toString())

        // Glide is given the base adapter's mContext, not this class's context field.
        Glide.with(mContext).load(item.goods_thumb).apply(options).into(helper.getView<View>(R.id.iv_goods) as ImageView)

    }
}
