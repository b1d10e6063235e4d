/*
 * Handles two purchase-flow clicks, and both rely on state held by their activity.
 * ShowAttrClickListener checks that the attribute selection is complete and matches a product,
 * then sends the user to login if they are logged out, or adds the item to the cart. On success it
 * raises the cart badge count and closes mCirclePop. InitListener makes a row of CheckBoxes act as
 * a single choice: it writes the chosen tag into curAttrHm and then calls findCurProduct.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

class ShowAttrClickListener(val activity:GoodsDetailActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        // Only when sumAttr is 2 must both selections be made before anything else runs.
        if (activity.sumAttr==2) {
            if (activity.seletedAttr1 == null || activity.seletedAttr2 == null) {
                activity.toast("请选择一个商品")
                return
            }
        }
        // Refreshes curProduct from the current selections so that the check below sees the latest
        // match.
        activity.findCurProduct()
        // A missing match blocks the add only when the goods has a non-empty attribute list, so
        // goods without attributes carry on with curProduct null.
        if (activity.curProduct==null&&activity.curGoodsDetailBean!!.data.attributes!=null&&activity.curGoodsDetailBean!!.data.attributes.size>0){
            activity.toast("请选择有库存的产品")
            return
        }
        if (!CommonUtils.getIsLogin()){
            LoginActivity.startActivity(activity)
            return
        }
        val user_id=CommonUtils.getLoginBean()!!.data.myID
        val product_id=activity.curGoodsDetailBean?.data?.goods_id
        // Uses the goods-level product_id when no attribute product matched, and the matched
        // product's id otherwise.
        val keywords=
        if (activity.curProduct==null)
            activity.curGoodsDetailBean?.data?.product_id
        else
            activity.curProduct?.product_id
        val number=activity.curNum
        activity.showLoading()
        activity.mainModel.addGoodsToShopCar(product_id!!,keywords!!,user_id!!,number,1,1).subscribe(object :CommObserver<BaseServerBean>(activity){
            override fun doSuccess(t: BaseServerBean) {
                try {

                    activity.dismissLoading()
                    activity.toast(t.msg)
                    activity.findViewById<TextView>(R.id.tvGoodsNums).visibility=View.VISIBLE
                    // The badge rises by one for each successful add, whatever curNum was, so 3
                    // becomes 4. Any exception in this block is swallowed.
                    activity.curGoodsDetailBean!!.data.cart_num=activity.curGoodsDetailBean!!.data.cart_num+1
                    activity.findViewById<TextView>(R.id.tvGoodsNums).text= activity.curGoodsDetailBean!!.data.cart_num.toString()
                    activity.mCirclePop.dismiss()
                }catch (e:Exception){

                }

            }

            // On error only the loading view closes, so the popup stays open and the count is
            // unchanged.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                activity.dismissLoading()
            }
        })
    }

}

/**
 * Option click in an attribute row of ZhiBoGoodsDetailActivity: one choice per row.
 */
class InitListener(private val activity: ZhiBoGoodsDetailActivity, private val radioButtonList: ArrayList<CheckBox>, private val attrData: GoodsDetailBean.GoodsDetailDataBean.AttributesBean, private val tagStr: String, private val radioButton: CheckBox) :
        View.OnClickListener {

    /**
     * Each row stores one value per attr_name, so a later choice in the same row replaces the
     * earlier one.
     */
    override fun onClick(v: View?) {
        // 先取消所有选项，再选中当前项
        for (box in radioButtonList) {
            box.isChecked = false
        }
        activity.curAttrHm[attrData.attr_name] = tagStr
        radioButton.isChecked = true
        activity.findCurProduct()
    }

}
