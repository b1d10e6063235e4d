package sc.com.zuimeimm.ui.activity.goods

import android.view.View
import android.widget.CheckBox

import kotlin.jvm.internal.Ref

import sc.com.zuimeimm.bean.GoodsDetailBean

/**
 * The holders are read when the click happens, so each must hold the cast type by then or the
 * click throws.
 */
class ShowAttrClickListener(private val activity: ZhiBoGoodsDetailActivity, private val radioButtonList: Ref.ObjectRef<Any>, private val attrData: Ref.ObjectRef<Any>, private val tagStr: String, private val radioButton: Ref.ObjectRef<Any>) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        // 先取消所有选项，再选中当前项
        for (box in radioButtonList.element as ArrayList<CheckBox>) {
            box.isChecked = false
        }
        // Keyed by attr_name, so picking another value of the same attribute replaces the earlier
        // choice before findCurProduct reads the map.
        activity.curAttrHm[(attrData.element as GoodsDetailBean.GoodsDetailDataBean.AttributesBean).attr_name] = tagStr
        (radioButton.element as CheckBox).isChecked = true
        activity.findCurProduct()
    }

}
