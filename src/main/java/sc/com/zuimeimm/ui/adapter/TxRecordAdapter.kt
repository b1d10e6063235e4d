/*
 * Fills item_tx_record rows from TiXianRecordDataBean items with the bank name, amount, apply time
 * and state text; convert never reads the stored context.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.TiXianRecordBean

class TxRecordAdapter(context: Context) :
     BaseQuickAdapter<TiXianRecordBean.TiXianRecordDataBean, BaseViewHolder>(R.layout.item_tx_record, ArrayList()) {

     lateinit var  context: Context
     init {
          this.context = context
     }
     override fun convert(helper: BaseViewHolder?, item: TiXianRecordBean.TiXianRecordDataBean) {
          if (helper==null){
               return
          }
          helper.setText(R.id.tv_bank_name, item.bank_name)
          // The amount is shown with a leading minus, so "100" displays as "-100".
          helper.setText(R.id.tv_price, "-"+item.amount)
          helper.setText(R.id.tv_time, item.apply_time)
          // The state name gets a trailing " >" appended to it.
          helper.setText(R.id.tv_type, item.state_name +" >")
     }
}
