/*
 * Shows the result of a finished payment for one order. The order id comes in as an intent extra,
 * which startActivity sets. getBillDetail asks PayModel for the bill using the logged-in user's
 * myID and that order id, then fills the bill, payment and consignee text views from the reply.
 * The "one more" button gets its handler only after that reply arrives, and which goods list it
 * opens depends on the order's mall_type.
 */
package sc.com.zuimeimm.ui.activity.pay

import android.content.Context
import android.content.Intent
import android.view.View
import kotlinx.android.synthetic.main.activity_pay_ok.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.PayOkDetail
import sc.com.zuimeimm.mvp.model.PayModel
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsListActivity
import sc.com.zuimeimm.ui.activity.goods.OrderDetailActivity
import sc.com.zuimeimm.ui.activity.shop4Cloud.GoodsList4CloudActivity
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils

class PayOkActivity : BaseActivity() {

    val mModel: PayModel by lazy { PayModel() }
    /**
     * Empty until initData reads the extra; both the detail request and the view-bill button use
     * it.
     */
    var orderId = ""
    override fun initView() {
        setNoStatusBar()
    }

    override fun layoutId(): Int {
        return R.layout.activity_pay_ok
    }

    override fun initData() {
        // Reads the extra under the same "orderId" key that startActivity writes.
        orderId = intent.getStringExtra("orderId")
        getBillDetail()
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        btn_view_bill.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Opens the order detail for the same order id and closes this result screen.
                OrderDetailActivity.startActivity(this@PayOkActivity, orderId)
                finish()
            }
        })
    }

    private fun getBillDetail() {
        var loginBean = CommonUtils.getLoginBean()
        showLoading()
        mModel.getDetailInfo(loginBean.data.myID,orderId)
            .subscribe(object : CommObserver<PayOkDetail>(this) {
                override fun doSuccess(t: PayOkDetail) {
                    dismissLoading()
                    tv_bill_no.setText(t.data.order_sn)
                    tv_bill_money.setText(t.data.pay_info.pay_amount)
                    tv_pay_type.setText(t.data.pay_info.pay_type_name)

                    tv_accept_person.setText(t.data.consignee)
                    tv_accept_address.setText(t.data.address)

                    // This handler is set only inside doSuccess, so until the detail loads, or if
                    // the request fails, this code gives the button no action.
                    btn_one_more.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // A mall_type of 2 opens the cloud goods list and 3 opens nothing. Any
                            // other value, for example 1, opens the regular goods list. In every
                            // case any GoodsDetailActivity is closed through AppManager and this
                            // screen finishes.
                            if (t?.data!!.mall_type == 2) {
                                GoodsList4CloudActivity.startActivity(this@PayOkActivity, "")
                            } else if (t?.data!!.mall_type == 3) {
                                // mall type 3 opens no goods list
                            } else {
                                GoodsListActivity.startActivity(this@PayOkActivity, "")
                            }

                            AppManager.getAppManager().finishActivity(GoodsDetailActivity::class.java)
                            finish()
                        }
                    })
                }

                // Hides the loading indicator after the base error handling, and the text views
                // keep their layout defaults.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, orderId: String) {
            val intent = Intent()
            intent.setClass(context, PayOkActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }
}
