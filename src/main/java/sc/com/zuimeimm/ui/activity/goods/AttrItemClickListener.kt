/*
 * Handles a tap on one attribute option. It unchecks every box in the group, stores tagStr under
 * the attribute's attr_name in curAttrHm, checks the tapped box, and then calls findCurProduct.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.view.View
import android.widget.CheckBox

import kotlin.jvm.internal.Ref

import sc.com.zuimeimm.bean.GoodsDetailBean

class AttrItemClickListener(private val activity: GoodsDetailActivity , private val radioButtonList: Ref.ObjectRef<ArrayList<CheckBox>> , private val attrData: Ref.ObjectRef<GoodsDetailBean.GoodsDetailDataBean.AttributesBean> , private val tagStr: String , private val radioButton: Ref.ObjectRef<CheckBox>): View.OnClickListener {
    override fun onClick(v: View?) {
        // The Ref elements are read when the click happens, so the list and box held at that
        // moment are the ones changed.
        for (rb in radioButtonList.element!!) {
            rb.isChecked = false
        }
        activity.curAttrHm.put(attrData.element.attr_name ,  tagStr)
        radioButton.element.isChecked = true
        //匹配具体数据
        activity.findCurProduct()
    }
}
