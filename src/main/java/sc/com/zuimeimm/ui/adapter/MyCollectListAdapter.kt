/*
 * Binds favourited goods to rows showing the name, member price, struck-through original price,
 * slogan, thumbnail and a flow of tag labels. When isEdit is true, each row shows a checkbox that
 * is checked if the item is in deleteSelectData; otherwise the checkbox is gone. Taps on the buy
 * button, the row and the checkbox go to the base adapter's child-click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.apmem.tools.layouts.FlowLayout

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GoodsListBean

class MyCollectListAdapter(context: Context) : BaseQuickAdapter<GoodsListBean.GoodsListDataBean, BaseViewHolder>(R.layout.item_my_collect, ArrayList()) {
    internal var options: RequestOptions
    lateinit var context: Context
    /**
     * Read on every bind, so a change only shows in rows that are bound again.
     */
    var isEdit = false//true代表编辑了
    /**
     * Items selected for deletion; membership is tested with contains, so it relies on the bean's
     * equals.
     */
    var deleteSelectData=ArrayList<GoodsListBean.GoodsListDataBean>()

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_kind)
                .error(R.drawable.default_goods_kind)
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: GoodsListBean.GoodsListDataBean?) {
        if (helper == null) return
        helper?.addOnClickListener(R.id.tvBuy)
        helper?.addOnClickListener(R.id.rl)
        helper?.addOnClickListener(R.id.cb_add)
        if(isEdit){
            (helper?.getView<View>(R.id.cb_add) as CheckBox).visibility=View.VISIBLE
            if(deleteSelectData.contains(item)){
                helper!!.setChecked(R.id.cb_add,true)
            }else{
                helper!!.setChecked(R.id.cb_add,false)
            }
        } else {
            (helper?.getView<View>(R.id.cb_add) as CheckBox).visibility=View.GONE
        }
        val tvPriceOld = helper.getView<TextView>(R.id.tvPriceOld)
        // OR-ing the flag does nothing if it is already set, so repeated binds of a recycled
        // holder keep a single strike-through.
        tvPriceOld.paintFlags = tvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG//中划线
        if (item != null) {
            helper?.setText(R.id.tvGoodsName, item.goods_name)
            helper?.setText(R.id.tvGoodsPrice, "¥" + item.vip_price)
            helper?.setText(R.id.tvPriceOld, "¥" + item.shop_price)
            helper?.setText(R.id.tvGoodsName2, item.slogan)
            Glide.with(mContext).load(item.goods_thumb).apply(options).into(helper?.getView<View>(R.id.ivGoods) as ImageView)
            val flowLayout = helper!!.getView<View>(R.id.fl_goods_tag) as FlowLayout
            // Clears the tags left from the holder's previous item. Each sign_text string then
            // becomes one inflated tag whose first child is the TextView, so two strings give two
            // tags.
            flowLayout.removeAllViews()
            if (item.sign_text != null && item.sign_text.size > 0) {
                for (s in item.sign_text) {
                    val chilView = LayoutInflater.from(context).inflate(R.layout.item_goods_md_tag, null)
                    val childView = chilView as LinearLayout
                    (childView.getChildAt(0) as TextView).text = s
                    flowLayout.addView(childView)
                }
            }
        }
    }
}
