/*
 * Binds each address entry to a row of the address list, showing the consignee with the phone
 * number and the full address, and marking the default address. forSelect switches each row
 * between a management mode, which keeps the edit and delete buttons, and a pick mode, which hides
 * them and shows tv_sy. Taps on the row's action views reach the host through the adapter's
 * child-click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.AddressBean

class AddressAdapter @JvmOverloads constructor(context: Context, var forSelect: Boolean = false) : BaseQuickAdapter<AddressBean.AddressDataBean, BaseViewHolder>(R.layout.item_address, ArrayList()) {

    var context: Context = context

    override fun convert(helper: BaseViewHolder?, item: AddressBean.AddressDataBean) {
        helper?.let {
            helper?.setText(R.id.tv_name_phone, item.consignee + "    " + item.mobile)
            helper?.setText(R.id.tv_address, item.province_name + " " + item.city_name
                    + " " + item.district_name + " " + item.address)
            val cb = helper?.getView<CheckBox>(R.id.cb)
            val img_ysy = helper?.getView<ImageView>(R.id.img_ysy)
            val tv_sy = helper?.getView<TextView>(R.id.tv_sy)

            // Only an is_default of 1 counts as default. Any other value, such as 0, gives the
            // unchecked label with img_ysy hidden.
            if (item.is_default == 1) {
                cb?.isChecked = true
                cb?.text = "已设为默认"
                img_ysy?.visibility = View.VISIBLE
                tv_sy?.visibility = View.GONE
            } else {
                cb?.isChecked = false
                cb?.text = "设为默认"
                img_ysy?.visibility = View.GONE
                tv_sy?.visibility = View.VISIBLE
            }
            // tv_sy visibility is decided here by forSelect alone, replacing whatever the default
            // branch just set.
            if (forSelect) {
                tv_sy?.visibility = View.VISIBLE
            } else tv_sy?.visibility = View.GONE
            helper?.addOnClickListener(R.id.tv_delete)
            helper?.addOnClickListener(R.id.tv_edit)
            helper?.addOnClickListener(R.id.ll_cb)
            helper?.addOnClickListener(R.id.ll)
            helper?.addOnClickListener(R.id.tv_sy)
            // In pick mode, edit and delete are hidden. In the other mode, this block leaves them
            // as the layout defines them.
            if (forSelect) {
                helper?.setVisible(R.id.tv_delete, false)
                helper?.setVisible(R.id.tv_edit, false)
            }
        }
    }


}
