/*
 * Binds one funds record per row, showing its type name and time, then one of two amounts. Either
 * it shows a balance with a state label, or a heart value, depending on the type given to the
 * constructor. Positive and negative amounts get two different text colors. Because type is a
 * public var read on every bind, changing it affects only rows bound after the change.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HeartAndMoneyBean

class HeartAndMoneyAdapter(context: Context, type: Int) :
        BaseQuickAdapter<HeartAndMoneyBean.DataBean.FundsBean, BaseViewHolder>(R.layout.item_heart_and_money, ArrayList()) {
    var context: Context
    var type: Int

    init {
        this.context = context
        this.type = type
    }

    override fun convert(helper: BaseViewHolder?, item: HeartAndMoneyBean.DataBean.FundsBean) {
        if (helper == null) return
        helper?.setText(R.id.tv_typeName, item.type_name)
        helper?.setText(R.id.tv_addTime, item.add_time)
        var tvMoneyOrHeart = helper!!.getView(R.id.tv_num3) as TextView
        var tvState = helper!!.getView(R.id.tv_state) as TextView
        // type 1 shows the balance, any other type shows the heart value
        if (1 == type) {
            tvState.setVisibility(View.VISIBLE)
            tvState.text = item.state_name + " >"
            // A balance of exactly 0 matches neither branch, so the amount's text and color stay
            // as the recycled view last had them.
            if (item.balance > 0) {
                tvMoneyOrHeart.text = item.balance.toString()
                tvMoneyOrHeart.setTextColor(Color.parseColor("#7951F4"))
            } else
                if (item.balance < 0) {
                    tvMoneyOrHeart.text = item.balance.toString()
                    tvMoneyOrHeart.setTextColor(Color.parseColor("#0E0E0E"))
                }

        } else {
            tvState.setVisibility(View.GONE)
            // heart is parsed as a float only for the sign test, and its raw text is what gets
            // shown. A non-numeric value makes toFloat throw NumberFormatException, and a value of
            // 0 leaves the view unchanged, as with balance.
            if (item.heart.toFloat() > 0) {
                tvMoneyOrHeart.text = item.heart
                tvMoneyOrHeart.setTextColor(Color.parseColor("#7951F4"))
            } else
                if (item.heart.toFloat() < 0) {
                    tvMoneyOrHeart.text = item.heart
                    tvMoneyOrHeart.setTextColor(Color.parseColor("#0E0E0E"))
                }

        }


    }
}
