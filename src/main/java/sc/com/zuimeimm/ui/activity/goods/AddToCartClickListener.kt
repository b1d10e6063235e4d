/*
 * Handles a tap on the add-to-cart control of ZhiBoGoodsDetailActivity. It checks that both
 * attributes are chosen when there are two, that a product was matched when the goods has
 * attributes, and that the user is logged in. It then shows loading and sends the request, and
 * AddToCartObserver handles the reply.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.view.View

import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

class AddToCartClickListener(val activity: ZhiBoGoodsDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.sumAttr == 2 && (activity.seletedAttr1 == null || activity.seletedAttr2 == null)) {
            activity.toast("请选择一个商品")
            return
        }
        activity.findCurProduct()
        // findCurProduct must run first so curProduct reflects the chosen attributes; a missing
        // match only blocks goods that have attributes.
        if (activity.curProduct == null && activity.curGoodsDetailBean!!.data!!.attributes != null && activity.curGoodsDetailBean!!.data!!.attributes!!.size > 0) {
            activity.toast("请选择有库存的产品")
            return
        }

        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(activity)
            return
        }
        val userID = CommonUtils.getLoginBean().data!!.myID

        //商品
        val goodsId = activity.curGoodsDetailBean.data!!.goods_id
        // Without a matched product, the goods' own product_id is sent.
        val productId = if (activity.curProduct == null) activity.curGoodsDetailBean.data!!.product_id else activity.curProduct!!.product_id
        val curNum = activity.curNum

        activity.showLoading()
        //加入购物车
        activity.mainModel.addGoodsToShopCar(goodsId, productId, userID, curNum, 1, 1)
                .subscribe(AddToCartObserver(this, activity))
    }
}
