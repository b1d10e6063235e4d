package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.view.View
import android.widget.CheckBox

import sc.com.zuimeimm.bean.GoodsDetailBean

/**
 * Handles one option button within an attribute group.
 */
internal class AttrClickListener(private val activity: GoodsDetail4CloudActivity, private val radioButtonList: ArrayList<CheckBox>, private val attrData: GoodsDetailBean.GoodsDetailDataBean.AttributesBean, private val tagStr: String, private val radioButton: CheckBox) : View.OnClickListener {
    override fun onClick(v: View) {
        // Unchecking every button in the group first makes the selection single-choice.
        for (attrRadioButton in radioButtonList) {
            attrRadioButton.isChecked = false
        }

        val curAttrHm = activity.curAttrHm
        // Replaces any earlier choice for this attribute name before the matching product is
        // looked up.
        curAttrHm[attrData.attr_name] = tagStr

        radioButton.isChecked = true
        activity.findCurProduct()
    }
}
