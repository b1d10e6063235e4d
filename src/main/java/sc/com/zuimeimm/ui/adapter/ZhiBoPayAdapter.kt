/*
 * Binds recharge options, each RechargeType showing heart count, price and amount beside a coin
 * image loaded from one shared heart_img. A checked option gets the selected background, and a
 * checked option in the last position also reveals an amount field. Edits there are written back
 * into that item's amount and mirrored to tv_bean. Clicks on ll_all and tv_qt are child clicks, so
 * selection itself is changed by the owner.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.RechargeTypeBean

class ZhiBoPayAdapter(context: Context) : BaseQuickAdapter<RechargeTypeBean.RechargeTypeData.RechargeType, BaseViewHolder>(R.layout.item_zhib_pay, ArrayList<RechargeTypeBean.RechargeTypeData.RechargeType>()) {

    var context: Context
    /**
     * Shared by every row; setHeartImg changes only what rows bound after the call load.
     */
    var heart_img=""

    init {
        this.context=context
    }

    fun setHeartImg(heart_img:String){
        this.heart_img=heart_img
    }

    internal var options = RequestOptions()
        .placeholder(R.drawable.zb_axd)
        .error(R.drawable.zb_axd)

    override fun convert(helper: BaseViewHolder?, item: RechargeTypeBean.RechargeTypeData.RechargeType) {
        helper?.apply {
            var rl_all=getView<RelativeLayout>(R.id.rl_all)
            var rl_qt=getView<RelativeLayout>(R.id.rl_qt)
            var ll_all=getView<LinearLayout>(R.id.ll_all)
            var ll_et_je=getView<LinearLayout>(R.id.ll_et_je)
            var tv_qt=getView<TextView>(R.id.tv_qt)
            var iv_bean1=getView<ImageView>(R.id.iv_bean1)
            var iv_bean2=getView<ImageView>(R.id.iv_bean2)
            var et_je=getView<EditText>(R.id.et_je)
            if (item.isChecked){
                rl_all.setBackgroundResource(R.drawable.shape_zhib_pay_yes)
                // Only a checked item at data.size - 1 shows the input: with 4 options, a checked
                // position 3 shows ll_et_je, while a checked position 1 shows tv_qt on the
                // selected background.
                if (layoutPosition==data.size-1){
                    tv_qt.visibility=View.GONE
                    ll_et_je.visibility=View.VISIBLE
                }else{
                    tv_qt.visibility=View.VISIBLE
                    ll_et_je.visibility=View.GONE
                }
            }else{
                rl_all.setBackgroundResource(R.drawable.shape_zhib_pay_no)
                tv_qt.visibility=View.VISIBLE
                ll_et_je.visibility=View.GONE
            }
            Glide.with(context).load(heart_img).apply(options).into(iv_bean1)
            Glide.with(context).load(heart_img).apply(options).into(iv_bean2)
            setText(R.id.tv_bean_num, item.heart_num)
            setText(R.id.tv_price, item.price)
            // The previous bind's watcher is removed and the text is set before this bind's
            // watcher is added, so this setText fires no watcher.
            (et_je.getTag(R.id.et_je) as? TextWatcher)?.let { et_je.removeTextChangedListener(it) }
            // et_je and tv_bean start from item.amount, so a typed amount comes back when the row
            // is bound again.
            setText(R.id.et_je, item.amount)
            setText(R.id.tv_bean, item.amount)
            addOnClickListener(R.id.ll_all)
            addOnClickListener(R.id.tv_qt)
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // tv_bean shows "0" while the field is empty, but item.amount stores the raw
                    // text, empty string included.
                    var je=et_je.text.toString()
                    if (TextUtils.isEmpty(et_je.text.toString())) je="0"
                    setText(R.id.tv_bean, je)
                    // The watcher captured this bind's item, so edits go to the item now shown,
                    // not to the one the recycled view showed before.
                    item.amount=et_je.text.toString()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            }
            et_je.addTextChangedListener(watcher)
            // The watcher is stored in the view's tag under R.id.et_je so the next bind of this
            // view can find and remove it; otherwise watchers would pile up and keep writing into
            // earlier items.
            et_je.setTag(R.id.et_je, watcher)
        }
    }

}
