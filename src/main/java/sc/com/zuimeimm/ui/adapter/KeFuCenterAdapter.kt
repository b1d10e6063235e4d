/*
 * Binds customer-service entries into item_kefucenter rows, showing mobile in tvTel and title in
 * tvName. tvCall and ivEwm are registered as child click targets for the host screen.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.KeFuCenterBean

class KeFuCenterAdapter(context:Context) : BaseQuickAdapter<KeFuCenterBean.DataEntity, BaseViewHolder>(R.layout.item_kefucenter, ArrayList()) {
    lateinit var context: Context

    init {
        this.context=context
    }

    override fun convert(helper: BaseViewHolder?, item: KeFuCenterBean.DataEntity?) {
        // Exceptions thrown while binding are caught and dropped.
        try {
            helper?.addOnClickListener(R.id.tvCall)
            helper?.addOnClickListener(R.id.ivEwm)
            helper?.setText(R.id.tvTel,item?.mobile)
            helper?.setText(R.id.tvName,item?.title)
        } catch (e: Exception) {
        }
    }
}
