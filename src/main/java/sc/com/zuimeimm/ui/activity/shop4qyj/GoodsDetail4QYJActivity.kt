package sc.com.zuimeimm.ui.activity.shop4qyj

import android.view.View
import android.widget.TextView

import com.zyyoona7.popup.EasyPopup

import kotlin.jvm.internal.Ref

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

class GoodsDetail4QYJActivity {
    /**
     * 选好属性
     */
    class ShowAttr6(goodsDetail4QYJActivity: GoodsDetail4QYJActivity) : View.OnClickListener {
        private var activity = goodsDetail4QYJActivity

        override fun onClick(v: View) {
            // With two attribute groups, both must be chosen; a single choice cannot resolve a
            // product.
            if (activity.sumAttr == 2 && (activity.seletedAttr1 == null || activity.seletedAttr2 == null)) {
                activity.toast("请选择一个商品")
                return
            } else {
                activity.findCurProduct()
                // A missing product only blocks goods that have attributes; goods without them
                // fall back to the goods' own product_id below.
                if (activity.curProduct == null) {
                    if (activity.curGoodsDetailBean!!.data.attributes != null && activity.curGoodsDetailBean!!.data.attributes.size > 0) {
                        activity.toast("请选择有库存的产品")
                        return
                    }
                }
            }

            // A logged-out user is sent to login and nothing is added, so the tap must be repeated
            // afterwards.
            if (!CommonUtils.getIsLogin()) {
                LoginActivity.startActivity(activity)
            } else {
                val my_id = CommonUtils.getLoginBean().data.myID
                val goods_id = activity.curGoodsDetailBean.data.goods_id
                val product_id = if (activity.curProduct == null) {
                    activity.curGoodsDetailBean.data.product_id
                } else {
                    activity.curProduct!!.product_id
                }
                val num = activity.curNum

                activity.showLoading()
                activity.mainModel.addGoodsToShopCar(goods_id, product_id, my_id, num, 1, 3)
                        .subscribe(object : CommObserver<BaseServerBean>(activity) {
                            override fun doSuccess(t: BaseServerBean) {
                                try {
                                    activity.dismissLoading()
                                    activity.toast(t.msg)
                                    val tvGoodsNums = activity.findViewById<TextView>(R.id.tvGoodsNums)
                                    tvGoodsNums.visibility = View.VISIBLE
                                    // The badge grows by one per add, not by num. Adding 5 of an
                                    // item when cart_num is 3 shows 4.
                                    activity.curGoodsDetailBean.data.cart_num = activity.curGoodsDetailBean.data.cart_num + 1
                                    activity.findViewById<TextView>(R.id.tvGoodsNums).text = activity.curGoodsDetailBean.data.cart_num.toString()
                                    activity.mCirclePop.dismiss()
                                } catch (e: Exception) {
                                }
                            }

                            // Only the loading indicator is cleared; the attribute popup stays
                            // open for another try.
                            override fun onErrorData(error: BaseServerBean) {
                                super.onErrorData(error)
                                activity.dismissLoading()
                            }
                        })
            }
        }
    }

    class ShowShareUI3(mSharePop: Ref.ObjectRef<EasyPopup?>) : View.OnClickListener {
        private var mSharePop: Ref.ObjectRef<EasyPopup?> = mSharePop

        override fun onClick(v: View) {
            // The popup is read from the ref at click time, so it must be assigned before any
            // click.
            mSharePop.element!!.dismiss()
        }

    }


}
