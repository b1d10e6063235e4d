/*
 * Two click handlers for the goods detail screen, both working on state held by
 * GoodsDetail4CloudActivity. AttrItemClickListener handles a tap on one value of an attribute: it
 * records that value in the activity's curAttrHm map under the attribute name, then asks the
 * activity to resolve the matching product. AttrClickListener checks the selection and stock,
 * requires login, and then sends an add-to-cart request with the resolved product id and quantity.
 * It passes the response to AddToCartObserver.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.view.View
import android.widget.CheckBox

import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

internal class AttrItemClickListener(private val activity: GoodsDetail4CloudActivity, private val radioButtonList: ArrayList<CheckBox>, private val attrData: GoodsDetailBean.GoodsDetailDataBean.AttributesBean, private val tagStr: String, private val radioButton: CheckBox) : View.OnClickListener {
    override fun onClick(v: View) {
        // Unchecks every box in this attribute's group first, so only the tapped one ends up
        // checked, as a radio group would.
        for (attrRadioButton in radioButtonList) {
            attrRadioButton.isChecked = false
        }

        val curAttrHm = activity.curAttrHm
        // Keyed by attribute name, so a second pick for the same attribute replaces the first and
        // the map holds one value per attribute.
        curAttrHm[attrData.attr_name] = tagStr

        radioButton.isChecked = true
        // Runs after the map update, so the product lookup sees the new choice.
        activity.findCurProduct()
    }
}

class AttrClickListener(val activity: GoodsDetail4CloudActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        //如果有两种规格，需要选择两种规格才能点击
        if (activity.sumAttr == 2) {
            // When sumAttr is 2, both selections must be non-null before adding to the cart. Other
            // sumAttr values skip this check.
            if (activity.seletedAttr1 != null && activity.seletedAttr2 != null) {

            } else {
                activity.toast("请选择一个商品")
                return
            }
        }
        activity.findCurProduct()
        // If no product matched but the goods has attributes, the request is refused. If it has no
        // attributes, curProduct stays null and the goods-level product_id is sent instead.
        if (activity.curProduct == null) {
            if (activity.curGoodsDetailBean!!.data.attributes != null && activity.curGoodsDetailBean!!.data.attributes.size > 0) {
                activity.toast("请选择有库存的产品")
                return
            }
        }

        // Login is checked only after the selection checks, so selection errors are shown first.
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(activity)
            return
        }
        var loginBean = CommonUtils.getLoginBean()
        activity.showLoading()
        activity.mainModel.addGoodsToShopCar(
            activity.curGoodsDetailBean!!.data.goods_id,
            if (activity.curProduct == null) activity.curGoodsDetailBean!!.data.product_id else activity.curProduct!!.product_id,
            loginBean.data.myID,
            activity.curNum, 1,2
        ).subscribe(AddToCartObserver(this, activity))
    }
}
