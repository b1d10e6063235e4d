/*
 * Shows each string in the list as the text of tv_1 in an item_vip_open row; convert never reads
 * the stored context.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R

class VipOpenAdapter(context: Context) :
     BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_open, ArrayList()) {

     var context: Context =  context

     override fun convert(helper: BaseViewHolder?, item: String) {
          if (helper==null){
               return
          }
          helper.setText(R.id.tv_1,item)
     }
}
