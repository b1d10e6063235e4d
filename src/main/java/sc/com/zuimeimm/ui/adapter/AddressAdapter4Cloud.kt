/*
 * Binds addresses for a pick list. tvDefaultAddr marks the default address and ivChecked marks the
 * currently chosen one. Only taps on edit and on the row are forwarded as child clicks.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.AddressBean

class AddressAdapter4Cloud @JvmOverloads constructor(context: Context, var forSelect: Boolean = false) : BaseQuickAdapter<AddressBean.AddressDataBean, BaseViewHolder>(R.layout.item_address4cloud, ArrayList()) {


    var context: Context = context
    /**
     * Id of the chosen address. The initial "-1" leaves every row unchecked unless some address_id
     * is "-1". Rows show a new value only once they are rebound.
     */
    var curAddrId: String = "-1"

    override fun convert(helper: BaseViewHolder?, item: AddressBean.AddressDataBean) {
        helper?.let {
            // If consignee or mobile is null, the string template turns it into the text "null".
            it.setText(R.id.tvName, "${item.consignee}")
            it.setText(R.id.tvPhone, "${item.mobile}")
            it.setText(R.id.tv_address, item.province_name + " " + item.city_name + " " + item.district_name + " " + item.address)
            if (item.is_default == 1) {
                // setGone with true shows the view and with false removes it from layout, so the
                // tag appears only when is_default is 1.
                it.setGone(R.id.tvDefaultAddr, true)
            } else {
                it.setGone(R.id.tvDefaultAddr, false)
            }

            if (curAddrId == item.address_id) {
                it.setGone(R.id.ivChecked, true)
            } else it.setGone(R.id.ivChecked, false)

            helper?.addOnClickListener(R.id.ivEdit)
            helper?.addOnClickListener(R.id.ll)
        }
    }
}
