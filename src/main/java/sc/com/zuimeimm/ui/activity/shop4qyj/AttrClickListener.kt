/*
 * Selects one attribute option in a group of check boxes, saves it in the activity's curAttrHm
 * under the attribute name, then calls findCurProduct.
 */
package sc.com.zuimeimm.ui.activity.shop4qyj

import android.view.View
import android.widget.CheckBox

import sc.com.zuimeimm.bean.GoodsDetailBean

internal class AttrClickListener(private val activity: GoodsDetail4QYJActivity, private val radioButtonList: ArrayList<CheckBox>,
                                 private val attrData: GoodsDetailBean.GoodsDetailDataBean.AttributesBean,
                                 private val tagStr: String, private val radioButton: CheckBox) : View.OnClickListener {

    override fun onClick(v: View) {
        for (rb in radioButtonList) rb.isChecked = false


        activity.curAttrHm.put(attrData.attr_name, tagStr)


        // Checked only after the loop, which may also have cleared this box, so the tapped option
        // ends up checked.
        radioButton.isChecked = true
        activity.findCurProduct()
    }
}
