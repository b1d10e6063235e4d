/*
 * Shows an order confirmation page for the items passed in the launch intent, and submits that
 * order. On start it asks the server for a preview order through `requestTempOrder4Cloud`, then
 * fills the address block, the goods list and the price fields from the reply. A picked address
 * comes back through `onActivityResult`; it replaces `curAddr` and triggers a new preview. The
 * confirm button posts the same item JSON with the address id and remark, and the reply decides
 * between the cash desk and the bill list. `initData` must run first, since both requests need
 * `paramdata` and the uuid from `loginBean`.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_confrim_order4cloud.*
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
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.adapter.ConfrimOrderGoodsAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.recycleview.FullyLinearLayoutManager

class ConfrimOrderActivity4Cloud : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_confrim_order4cloud
    }

    /**
     * Read once in `initData`; its `data.myID` is the uuid both requests need, and when it is null
     * neither request is sent.
     */
    var loginBean: LoginBean? = null
    /**
     * Items received from the launching intent; they are serialized to JSON with Gson for both
     * requests and are not changed here.
     */
    var paramdata: ArrayList<ConfrimOrderPreParamBean> = arrayListOf()
    lateinit var confrimOrderGoodsAdapter: ConfrimOrderGoodsAdapter
    /**
     * Address on screen, set either by the preview reply or by the address picker; an `address_id`
     * of "-1" selects the cloud-address row instead of the normal one.
     */
    var curAddr: AddressBean.AddressDataBean? = null
    val mModel = AddressModel()

    var mainModel: MainModel = MainModel()


    override fun initView() {
        // Vertical scrolling is turned off so the goods list itself never scrolls, and it is made
        // non-focusable.
        rvGoods.layoutManager = object : FullyLinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvGoods.isFocusable = false
        confrimOrderGoodsAdapter = ConfrimOrderGoodsAdapter(this)
        rvGoods.adapter = confrimOrderGoodsAdapter
    }

    companion object {
        /**
         * The extra key "data" must match the key read in `initData`; the list travels as a
         * Serializable `ArrayList`.
         */
        fun startActivity(context: Context, data: ArrayList<ConfrimOrderPreParamBean>) {
            val intent = Intent()
            intent.setClass(context, ConfrimOrderActivity4Cloud::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        loginBean = CommonUtils.getLoginBean()
        // This unchecked cast assumes the extra was put by `startActivity` above.
        paramdata = intent.getSerializableExtra("data") as ArrayList<ConfrimOrderPreParamBean>
        // The first preview is sent while `curAddr` is still null, so the server's reply supplies
        // the address shown.
        getAddressList()
    }

    private fun getAddressList() {
        getOrderDetail()
    }

    override fun initListener() {
        tvAddAddr.setOnClickListener {
            // The three picker entry points differ only in the third argument: "0" from the
            // no-address row, the current id, or "-1" from the cloud row.
            AddressActivity4Cloud.startActivity(this, true, "0")
        }
        rl_hadAddr.setOnClickListener {
            // This uses `curAddr!!`; the row is only made visible by `setAddrUi` when `curAddr` is
            // non-null.
            AddressActivity4Cloud.startActivity(this, true, curAddr!!.address_id)
        }
        rl_CloudAddr.setOnClickListener {
            AddressActivity4Cloud.startActivity(this, true, "-1")
        }
        confirmOrder.setOnClickListener {
            // Ordering is refused with a toast before any request while no address is set.
            if (curAddr == null) {
                toast("\u8bf7\u5148\u6dfb\u52a0\u6536\u8d27\u5730\u5740")
                return@setOnClickListener
            }
            val param = Gson().toJson(paramdata)
            val uuid = loginBean?.data?.myID
            showLoading()
            if (uuid != null) {
                // Sends the same item JSON and uuid as the preview, plus the chosen address id and
                // the remark text; both callbacks dismiss the loading view.
                mainModel.requestConfirmOrder4Cloud(
                    param,
                    uuid,
                    curAddr!!.address_id.toString(),
                    etRemark.text.toString(),
                    "2", "", ""
                ).subscribe(object : CommObserver<ConfrimOrderBean>(this) {
                    override fun doSuccess(tempOrderData: ConfrimOrderBean) {
                        dismissLoading()
                        // When no payment is needed the page opens the bill list at index 0 and
                        // closes; otherwise it builds a payment bean with `order_type_id` 1 for
                        // the cash desk.
                        if (!tempOrderData.data.need_pay) {
                            toast(tempOrderData.msg)
                            MyBillActivity4Cloud.startActivity(this@ConfrimOrderActivity4Cloud, 0)
                            finish()
                        } else {
                            val bean = VipUpgradeBean.UpgradeDataBean().also {
                                it.order_id = tempOrderData.data.order_id
                                it.order_type_id = 1
                                it.pay_id = tempOrderData.data.pay_id
                            }
                            // The cash desk opens only when `context` is non-null, but `finish`
                            // runs in both cases.
                            context?.let {
                                CashDeskNewActivity.startActivity(it, bean)
                            }
                            finish()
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


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with request code 100 and result code 200 is handled; its "data" extra
        // holds the picked address.
        if (requestCode == 100 && resultCode == 200) {
            try {
                // If `data` is null, `curAddr` becomes null and `setAddrUi` shows the no-address
                // state.
                curAddr = data?.getSerializableExtra("data") as AddressBean.AddressDataBean?
                setAddrUi()
                showLoading()
                // The preview is requested again with the new address id so totals and shipping
                // follow it; this `showLoading` is paired with `dismissLoading` in that request's
                // callbacks.
                getOrderDetail()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Exactly one of the address rows is made visible: no-address when `curAddr` is null, the
     * cloud row when the id is "-1", otherwise the full row with name, phone and address, each
     * with its default badge when `is_default` is 1.
     */
    private fun setAddrUi() {
        if (curAddr == null) {
            rl_hadAddr.visibility = View.GONE
            rl_CloudAddr.visibility = View.GONE
            ll_relAddr.visibility = View.GONE
            rl_NoAddr.visibility = View.VISIBLE
        } else {
            if (curAddr == null || curAddr?.address_id.equals("-1")) {
                rl_hadAddr.visibility = View.GONE
                rl_NoAddr.visibility = View.GONE
                ll_relAddr.visibility = View.GONE
                rl_CloudAddr.visibility = View.VISIBLE
                if (curAddr!!.is_default == 1) {
                    tvMoRenCloud.visibility = View.VISIBLE
                } else {
                    tvMoRenCloud.visibility = View.GONE
                }
            } else {
                rl_hadAddr.visibility = View.VISIBLE
                ll_relAddr.visibility = View.VISIBLE
                rl_NoAddr.visibility = View.GONE
                rl_CloudAddr.visibility = View.GONE
                tvName.text = curAddr?.consignee
                tvTel.text = curAddr?.mobile
                // The parts are joined with no separators, and a null part prints as "null".
                tv_address.text =
                    "${curAddr?.province_name}${curAddr?.city_name}${curAddr?.district_name}${curAddr?.address}"
                if (curAddr?.is_default == 1) {
                    tvMoRen.visibility = View.VISIBLE
                } else {
                    tvMoRen.visibility = View.GONE
                }
            }
        }
    }

    private fun getOrderDetail() {
        // When `curAddr` is null the `!!` throws, the catch swallows it, and the request goes out
        // with an empty address id.
        var addressId = ""
        try {
            addressId = curAddr!!.address_id
        } catch (e: Exception) {

        }
        val param = Gson().toJson(paramdata)
        val uuid = loginBean?.data?.myID

        if (uuid != null) {
            mainModel.requestTempOrder4Cloud(param, uuid, addressId, "2")
                .subscribe(object : CommObserver<OrderDetailPreBean>(this) {
                    override fun doSuccess(tempOrderData: OrderDetailPreBean) {
                        dismissLoading()
                        // The server's address overwrites `curAddr`, so the one just picked is
                        // replaced by whatever the reply carries.
                        curAddr = tempOrderData.data.address_info
                        setAddrUi()

                        // The list is replaced wholesale on each reply rather than merged.
                        confrimOrderGoodsAdapter.data.clear()
                        confrimOrderGoodsAdapter.data.addAll(tempOrderData.data.detail)
                        confrimOrderGoodsAdapter.notifyDataSetChanged()

                        totalPayPrice.text = "\u00a5${
                            tempOrderData.data.pay_fee.toString()
                        }"
                        sumPrice.text = "\u00a5${
                            tempOrderData.data.total_price.toString()
                        }"
                        // Fills a fixed template with `heart_balance` first, then
                        // `total_heart_num`.
                        tvAxd.text = "\u5171${
                            tempOrderData.data.heart_balance.toString()
                        }\u4e2a\uff0c\u53ef\u7528${tempOrderData.data.total_heart_num}\u4e2a"
                        tvYunFei.text = "\u00a5${tempOrderData.data.shipping_fee.toString()}"
                        // The deduction shown is the smaller of the two values: with total 50 and
                        // balance 30 it shows -¥30, and with balance 80 it shows -¥50; when they
                        // are equal, `total_heart_num` is used.
                        if (tempOrderData.data.total_heart_num > tempOrderData.data.heart_balance) {
                            tvDeletePrice.text =
                                "-\u00a5${tempOrderData.data.heart_balance}"
                        } else {
                            tvDeletePrice.text =
                                "-\u00a5${tempOrderData.data.total_heart_num}"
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
