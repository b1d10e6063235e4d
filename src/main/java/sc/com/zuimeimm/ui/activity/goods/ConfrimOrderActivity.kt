/*
 * Shows an order confirmation page for the order lines passed in the launching intent. initView
 * reads the order type and optional live_id, then initData loads the login data and order lines
 * and calls getAddressList. That call picks a delivery address, shows it with setAddrUi, and asks
 * the server for a priced preview through getOrderDetail. Picking another address in
 * AddressActivity comes back through onActivityResult and repeats the preview. The confirm button
 * sends the same order lines, the chosen address and the remark, then hands the returned order to
 * the cash desk. curAddr, paramdata, type and live_id are shared by all of these steps.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.content.Intent
import android.view.View

import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_confrim_order.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressBean
import sc.com.zuimeimm.bean.ConfrimOrderBean
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.OrderDetailPreBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.AddressModel
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.mine.AddressActivity
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.adapter.ConfrimOrderGoodsAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.recycleview.FullyLinearLayoutManager

class ConfrimOrderActivity : BaseActivity() {
    lateinit var confrimOrderGoodsAdapter: ConfrimOrderGoodsAdapter;
    var curAddr: AddressBean.AddressDataBean? = null

    var loginBean: LoginBean? = null

    /**
     * The starters set this to "1", "3" or "4". It is sent unchanged with both the preview request
     * and the confirm request.
     */
    var type: String = "1"
    /**
     * Stays empty unless the page was opened through startActivityZhiBo, the only starter that
     * puts a live_id extra.
     */
    var live_id: String = ""
    var paramdata: ArrayList<ConfrimOrderPreParamBean> = ArrayList()

    val mModel = AddressModel()
    var mainModel = MainModel()


    companion object {
        fun startActivity(context: Context, data: ArrayList<ConfrimOrderPreParamBean>) {
            val it = Intent()
            it.setClass(context, ConfrimOrderActivity::class.java);
            it.putExtra("data", data)
            it.putExtra("type", "1")
            context.startActivity(it)
        }

        fun startActivity4QYJ(context: Context, data: ArrayList<ConfrimOrderPreParamBean>) {
            val it = Intent()
            it.setClass(context, ConfrimOrderActivity::class.java);
            it.putExtra("data", data)
            it.putExtra("type", "3")
            context.startActivity(it)
        }

        fun startActivityZhiBo(context: Context, data: ArrayList<ConfrimOrderPreParamBean>, live_id: String) {
            val it = Intent()
            it.setClass(context, ConfrimOrderActivity::class.java);
            it.putExtra("data", data)
            it.putExtra("type", "4")
            it.putExtra("live_id", live_id)
            context.startActivity(it)
        }

    }

    override fun initView() {
        type = intent.getStringExtra("type")
        // The other starters put no live_id extra. The try block leaves live_id empty rather than
        // letting the missing extra stop the page from opening.
        try {
            live_id = intent.getStringExtra("live_id")
        } catch (e: Exception) {
        }
        // Vertical scrolling is turned off for the goods list, and the list is also made
        // non-focusable on the next lines.
        rvGoods.layoutManager = object : FullyLinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvGoods.isFocusable = false
        confrimOrderGoodsAdapter = ConfrimOrderGoodsAdapter(this)
        rvGoods.adapter = confrimOrderGoodsAdapter
    }

    override fun initData() {
        loginBean = CommonUtils.getLoginBean()
        // Each starter puts an ArrayList here, which is what makes this cast hold.
        paramdata = intent.getSerializableExtra("data") as ArrayList<ConfrimOrderPreParamBean>
        getAddressList()
    }

    override fun initListener() {
        tvAddAddr.setOnClickListener {
            AddressActivity.startActivity(this@ConfrimOrderActivity, true)
        }

        tvEdit.setOnClickListener {
            AddressActivity.startActivity(this@ConfrimOrderActivity, true)
        }

        // Ordering needs a delivery address. Without one, only a toast is shown and no request is
        // sent.
        confirmOrder.setOnClickListener {
            if (curAddr == null) {
                toast("请先添加收货地址")
                return@setOnClickListener
            }

            // These are the same JSON order lines that getOrderDetail sends, so the confirmed
            // order matches the preview the user saw.
            val pdataGson = Gson().toJson(paramdata)
            val myID = loginBean?.data?.myID
            showLoading()
            if (myID != null) {
                mainModel.requestConfirmOrder4Cloud(pdataGson, myID, curAddr!!.address_id.toString(), etRemark.text.toString(), type, "", live_id).subscribe(object : CommObserver<ConfrimOrderBean>(this) {
                    override fun doSuccess(tempOrderData: ConfrimOrderBean) {
                        dismissLoading()
                        val upbean = VipUpgradeBean.UpgradeDataBean()
                        upbean.order_id = tempOrderData.data.order_id
                        // The order type is fixed to 1 for the cash desk, whatever the value of
                        // type is on this page.
                        upbean.order_type_id = 1
                        upbean.pay_id = tempOrderData.data.pay_id
                        context?.let { CashDeskNewActivity.startActivity(it, upbean) }
                        // This page is closed once the cash desk opens, so going back does not
                        // return to an order that was already placed.
                        finish()
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }

                })
            }

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a reply with request code 100 and result code 200 is treated as a chosen address.
        // Any other reply is ignored.
        if (requestCode == 100 && resultCode == 200) {
            try {
                // If the reply has no "data" extra, curAddr becomes null and the page switches to
                // the no-address layout. The preview is then reloaded for the new address.
                curAddr = data?.getSerializableExtra("data") as AddressBean.AddressDataBean?
                setAddrUi()
                showLoading()
                getOrderDetail()
            } catch (e: Exception) {
            }
        }
    }


    private fun getAddressList() {
        showLoading()
        val myID = loginBean?.data?.myID
        val appTruePass = loginBean?.data?.appTruePass
        // Page 1 with a size of 9999 fetches the whole address list in one request. The !!
        // operators throw if there is no login data.
        mModel.getAddressList(myID!!, appTruePass!!, 1, 9999).subscribe(
                object : CommObserver<AddressBean>(this) {
                    override fun doSuccess(t: AddressBean) {
                        try {

                            if (t.data.size < 1) {
                                curAddr = null
                            } else {
                                // If several addresses are marked default, the last one wins. If
                                // none is, the first is used. For example, [A(0), B(1)] gives B,
                                // and [A(0), C(0)] gives A.
                                for (b in t.data) {
                                    if (b.is_default == 1) {
                                        curAddr = b
                                    }
                                }
                                if (curAddr==null){
                                    curAddr=t.data[0]
                                }
                            }

                        } catch (e: Exception) {

                        }
                        // Both the success and the error path go on to fill the address UI and
                        // load the preview, so the page fills in even with no address.
                        setAddrUi()
                        getOrderDetail()
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        setAddrUi()
                        getOrderDetail()
                    }

                }
        )
    }

    /**
     * Exactly one of the two address layouts is visible, chosen by whether curAddr is null.
     */
    private fun setAddrUi() {
        if (curAddr == null) {
            //空地址
            rl_hadAddr.visibility = View.GONE
            rl_NoAddr.visibility = View.VISIBLE
        } else {
            //有地址
            rl_hadAddr.visibility = View.VISIBLE
            rl_NoAddr.visibility = View.GONE
            if (curAddr != null) {
                tvUserName.text = curAddr!!.consignee
                tvUserTel.text = curAddr!!.mobile
                // Province, city, district and street are joined with no separators between them.
                tvAddrDetail.text = "${curAddr!!.province_name}" + "${curAddr!!.city_name}" + "${curAddr!!.district_name}" + "${curAddr!!.address}"
                if (curAddr!!.is_default == 1) {
                    tvMoRen.visibility = View.VISIBLE
                } else {
                    tvMoRen.visibility = View.GONE
                }

            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_confrim_order

    /**
     * Requests the server's priced preview and fills the goods list and every price row. It runs
     * after the address list loads and after each address change.
     */
    private fun getOrderDetail() {
        var customID = "";
        try {
            // With no address, customID stays empty and the preview is still requested.
            customID = curAddr!!.address_id
        } catch (e: Exception) {
        }
        val pdataGson = Gson().toJson(paramdata)
        val myID = loginBean?.data?.myID

        if (myID != null) {

            mainModel.requestTempOrder4Cloud(pdataGson, myID, customID, type).subscribe(object : CommObserver<OrderDetailPreBean>(this) {
                override fun doSuccess(tempOrderData: OrderDetailPreBean) {
                    dismissLoading()

                    // The adapter's list is cleared and refilled, so repeated previews replace the
                    // goods rather than adding to them.
                    confrimOrderGoodsAdapter.data.clear()
                    confrimOrderGoodsAdapter.data.addAll(tempOrderData.data.detail)
                    confrimOrderGoodsAdapter.notifyDataSetChanged()

                    totalPayPrice.text = "¥" + tempOrderData.data.pay_fee.toString()

                    sumPrice.text = "¥" + tempOrderData.data.total_price.toString()
                    // The equity row and its divider are only made visible here, when the balance
                    // is above zero.
                    if (tempOrderData.data.equity_balance.toDouble() > 0) {
                        dline_qyj.visibility = View.VISIBLE
                        rl_qyj.visibility = View.VISIBLE
                        tvQYJ.text = "¥" + tempOrderData.data.equity_balance.toString()
                    }
                    tvAxd.text = "共" + tempOrderData.data.heart_balance + "个，可用" + tempOrderData.data.total_heart_num + "个"
                    tvYunFei.text = "¥" + tempOrderData.data.shipping_fee.toString()
                    // The deduction shown is the smaller of heart_balance and total_heart_num. For
                    // example, a balance of 5 with 8 usable shows -¥5, and a balance of 10 with 8
                    // usable shows -¥8.
                    if (tempOrderData.data.total_heart_num > tempOrderData.data.heart_balance) {
                        tvDeletePrice.text = "-¥" + tempOrderData.data.heart_balance
                    } else {
                        tvDeletePrice.text = "-¥" + tempOrderData.data.total_heart_num
                    }
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()

                }
            })
        }
    }

}
