/*
 * Shows one order, fetched by its id, and lets the user act on it according to its status. Each
 * onResume fetches the details through MainModel, stores them in curOrderData, fills the goods
 * list and text views, and hides buttons for statuses "2" and "3". The cancel, delete, pay and
 * confirm-receipt handlers read curOrderData, so they do nothing until a fetch has succeeded.
 * Cancel, delete and confirm-receipt ask for confirmation in a MyDialog, call MainModel and close
 * the screen on success. Refund and logistics use only orderId, and pay hands the order to
 * CashDeskNewActivity.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import kotlinx.android.synthetic.main.activity_orderdetail4cloud.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.OrderDetailPreBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.AddressModel
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.mine.CheckGoodsActivity
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.adapter.ConfrimOrderGoodsAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.MyDialog
import sc.com.zuimeimm.view.recycleview.FullyLinearLayoutManager

/**
 * Every network call here first calls showLoading and then calls dismissLoading in both doSuccess
 * and onErrorData, so the indicator is cleared whether the request succeeds or fails.
 */
class OrderDetailActivity4Cloud : BaseActivity() {

    var loginBean: LoginBean? = null
    /**
     * Taken from the "data" extra in initData and used for the detail fetch, the refund request
     * and the logistics screen.
     */
    lateinit var orderId: String
    val mModel = AddressModel()
    var mainModel: MainModel = MainModel()
    lateinit var confrimOrderGoodsAdapter: ConfrimOrderGoodsAdapter
    /**
     * Assigned only by a successful getOrderDetail. Each handler that reads it checks
     * isInitialized first, so taps made before the first response arrives are ignored.
     */
    lateinit var curOrderData: OrderDetailPreBean  //当前

    var paramdata: java.util.ArrayList<ConfrimOrderPreParamBean> = java.util.ArrayList()
    public override fun layoutId(): Int {
        return R.layout.activity_orderdetail4cloud
    }

    override fun initView() {
        // Vertical scrolling is switched off for the goods list, and focus is removed on the next
        // line, so the list does not scroll or take focus on its own.
        rvGoods.layoutManager = object : FullyLinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvGoods.isFocusable = false
        // Starts empty; getOrderDetail replaces its data list on every load.
        confrimOrderGoodsAdapter = ConfrimOrderGoodsAdapter(this)
        rvGoods.adapter = confrimOrderGoodsAdapter
    }


    override fun initData() {
        val stringExtra = intent.getStringExtra("data")
        // The intent must carry the "data" extra, as the companion startActivity sets it. A
        // missing extra gives null, which cannot be stored in the non-null orderId.
        orderId = stringExtra
        loginBean = CommonUtils.getLoginBean()
    }

    override fun initListener() {
        orderDetail_cancelOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!this@OrderDetailActivity4Cloud::curOrderData.isInitialized) {
                    return
                }
                // Only status "1" can be cancelled; the toast tells the user the order is not
                // unpaid and asks them to refresh its status.
                if ("1" == curOrderData.data.order_status) {
                    cancelOrder()
                } else {
                    toast("不是未支付状态，无法取消订单，请刷新订单状态")
                }
            }
        })
        orderDetail_cancelOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!this@OrderDetailActivity4Cloud::curOrderData.isInitialized) {
                    return
                }
                if ("1" == curOrderData.data.order_status) {
                    cancelOrder()
                } else {
                    toast("不是未支付状态，无法取消订单，请刷新订单状态")
                }
            }
        })
        //删除订单
        orderDetail_deleteOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!this@OrderDetailActivity4Cloud::curOrderData.isInitialized) {
                    return
                }
                deleteOrder()

            }
        })
        //申请退款
        orderDetail_tk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Refund needs only orderId, so unlike the other actions it works before the
                // details have loaded; the request is sent only after the user confirms.
                AlertDialog.Builder(this@OrderDetailActivity4Cloud)
                        .setTitle("提示")
                        .setMessage("是否确认申请退款？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                refundApply()
                            }
                        })
                        .show()

            }
        })
        //提醒发货
        orderDetail_RequestSendGoods.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Shows a success toast only; no request is sent.
                toast("提醒发货成功")
            }
        })
        //查看物流
        orderDetail_CheckWuli.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the logistics screen for this order by its id.
                CheckGoodsActivity.startActivity4Cloud(this@OrderDetailActivity4Cloud, orderId)
            }
        })
        //按订单状态去支付或确认收货
        orderDetail_confirmOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!this@OrderDetailActivity4Cloud::curOrderData.isInitialized) {
                    return
                }
                // Status "1" goes to the cash desk to pay and "10" goes to confirm receipt; any
                // other status makes this button do nothing.
                when (curOrderData.data.order_status) {
                    "1" -> {
                        var bean = VipUpgradeBean.UpgradeDataBean()
                        bean.order_id = curOrderData.data.order_id ?: null
                        bean.pay_id = curOrderData.data.pay_id ?: null
                        // The order and pay ids are copied from the loaded order as they are, and
                        // order_type_id is always 1.
                        bean.order_type_id = 1
                        CashDeskNewActivity.startActivity(this@OrderDetailActivity4Cloud, bean)
                    }
                    "10" -> {
                        confirmGetGoods()
                    }
                }
            }
        })
    }

    /**
     * Only delegates to the base class. The screen picks up changes after paying because onResume
     * reloads the order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Asks for confirmation, sends the delete request when the user confirms, and closes the
     * screen on success. On error the screen stays open after the base error handling.
     */
    fun deleteOrder() {
        if (!::curOrderData.isInitialized) {
            return
        }
        var myDialog = MyDialog(this)
        myDialog.setMessage("确认删除订单吗？")
        myDialog.setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
            override fun onNoClick() {
                myDialog.dismiss()
            }
        })
        myDialog.setYesOnclickListener("确认", object : MyDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                myDialog.dismiss()
                showLoading()
                // order_id must be non-null, or !! throws before any request is sent.
                mainModel.deleteOrder(curOrderData.data.order_id!!)
                        .subscribe(object : CommObserver<BaseServerBean>(this@OrderDetailActivity4Cloud) {
                            override fun doSuccess(t: BaseServerBean) {
                                try {
                                    dismissLoading()
                                    // Closing the screen returns the user to the previous one; no
                                    // local state is updated first.
                                    finish()
                                } catch (e: Exception) {

                                }
                            }

                            override fun onErrorData(error: BaseServerBean) {
                                super.onErrorData(error)
                                dismissLoading()
                            }
                        })
            }
        })
        myDialog.show()
    }

    //确认收货
    fun confirmGetGoods() {
        if (!::curOrderData.isInitialized) {
            return
        }
        var myDialog = MyDialog(this)
        myDialog.setMessage("确认收货吗？")
        myDialog.setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
            override fun onNoClick() {
                myDialog.dismiss()
            }
        })
        myDialog.setYesOnclickListener("确认", object : MyDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                myDialog.dismiss()
                showLoading()
                mainModel.confirmGetGoods(curOrderData.data.order_id!!)
                        .subscribe(object : CommObserver<BaseServerBean>(this@OrderDetailActivity4Cloud) {
                            override fun doSuccess(t: BaseServerBean) {
                                try {
                                    dismissLoading()
                                    // The button is swapped for the "received" label, but finish
                                    // follows at once.
                                    orderDetail_confirmOrder.visibility = View.GONE
                                    orderDetail_hadOrder.visibility = View.VISIBLE
                                    orderDetail_hadOrder.text = "已确认收货"
                                    finish()
                                } catch (e: Exception) {

                                }
                            }

                            override fun onErrorData(error: BaseServerBean) {
                                super.onErrorData(error)
                                dismissLoading()
                            }
                        })
            }
        })
        myDialog.show()
    }

    /**
     * Does not check the status itself; the cancel button checks for status "1" before calling it.
     */
    fun cancelOrder() {
        if (!::curOrderData.isInitialized) {
            return
        }
        var myDialog = MyDialog(this)
        myDialog.setMessage("确认取消订单吗？")
        myDialog.setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
            override fun onNoClick() {
                myDialog.dismiss()
            }
        })
        myDialog.setYesOnclickListener("确认", object : MyDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                myDialog.dismiss()
                showLoading()
                mainModel.cancelOrder(curOrderData.data.order_id!!, "")
                        .subscribe(object : CommObserver<BaseServerBean>(this@OrderDetailActivity4Cloud) {
                            override fun doSuccess(t: BaseServerBean) {
                                try {
                                    dismissLoading()
                                    finish()
                                } catch (e: Exception) {

                                }
                            }

                            override fun onErrorData(error: BaseServerBean) {
                                super.onErrorData(error)
                                dismissLoading()
                            }
                        })
            }
        })
        myDialog.show()
    }

    /**
     * 订单详情
     */
    private fun getOrderDetail() {
        // Runs on every onResume, so the view is refreshed whenever the screen returns to the
        // front. It needs orderId and the adapter to be set already by initData and initView.
        showLoading()
        mainModel.getOrderDetail4Cloud(orderId)
                .subscribe(object : CommObserver<OrderDetailPreBean>(this) {
                    override fun doSuccess(tempOrderData: OrderDetailPreBean) {
                        dismissLoading()
                        // Stored before the UI is filled, which enables the button handlers that
                        // check isInitialized.
                        curOrderData = tempOrderData

                        // Clearing before addAll replaces the items on each reload instead of
                        // appending them to the last list.
                        confrimOrderGoodsAdapter.data.clear()
                        confrimOrderGoodsAdapter.data.addAll(tempOrderData.data.detail)
                        confrimOrderGoodsAdapter.notifyDataSetChanged()


                        tvYunFei.text = "¥" + tempOrderData.data.shipping_fee.toString()

                        // The deduction shown is the smaller of total_heart_num and heart_balance.
                        // For example, a total of 50 with a balance of 30 shows "-¥30", and a
                        // total of 20 with a balance of 30 shows "-¥20".
                        if (tempOrderData.data.total_heart_num > tempOrderData.data.heart_balance) {
                            tvDeletePrice.text = "-¥" + tempOrderData.data.heart_balance.toString()
                        } else {
                            tvDeletePrice.text = "-¥" + tempOrderData.data.total_heart_num.toString()
                        }

                        tvStatusName.text = tempOrderData.data.status_name
                        tvWuLiuInfo.text = tempOrderData.data.status_desc
                        tvUserName.text = tempOrderData.data.consignee
                        tvUserTel.text = tempOrderData.data.mobile
                        // Province, city, district and street address are joined with no
                        // separators.
                        tvAddrDetail.text = tempOrderData.data.province + tempOrderData.data.city + tempOrderData.data.district + tempOrderData.data.address
                        sumPrice.text = "¥" + tempOrderData.data.total_amount.toString()
                        tvOrderNo.text = "" + tempOrderData.data.order_sn.toString()
                        tvOrderDate.text = "" + tempOrderData.data.add_time.toString()
                        etRemark.setText("" + tempOrderData.data.postscript.toString())

                        // Buttons are only hidden here, never shown again, except logistics for
                        // "3". Any other status keeps the visibilities already in place from the
                        // layout or from an earlier load.
                        when (curOrderData.data.order_status) {
                            "2" -> {
                                orderDetail_confirmOrder.visibility = View.GONE
                                orderDetail_tk.visibility = View.GONE
                                orderDetail_RequestSendGoods.visibility = View.GONE
                                orderDetail_deleteOrder.visibility = View.GONE
                                orderDetail_cancelOrder.visibility = View.GONE
                            }
                            "3" -> {
                                orderDetail_confirmOrder.visibility = View.GONE
                                // For status "3" the logistics button is made visible and the
                                // confirm, delete and cancel buttons are hidden.
                                orderDetail_CheckWuli.visibility = View.VISIBLE
                                orderDetail_deleteOrder.visibility = View.GONE
                                orderDetail_cancelOrder.visibility = View.GONE
                            }
                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })

    }

    companion object {
        /**
         * data is the order id; it goes under the "data" key, which initData reads back into
         * orderId.
         */
        fun startActivity(context: Context, data: String) {
            val intent = Intent()
            intent.setClass(context, OrderDetailActivity4Cloud::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the order each time the screen resumes, including after returning from the cash
        // desk or the logistics screen.
        getOrderDetail()
    }

    internal fun refundApply() {
        showLoading()
        // Sends the refund request by orderId. On success it shows the server's msg as a toast and
        // closes the screen.
        mainModel.refundApply(orderId)
                .subscribe(object : CommObserver<BaseServerBean>(this@OrderDetailActivity4Cloud) {
                    override fun doSuccess(t: BaseServerBean) {
                        dismissLoading()
                        toast(t.msg)
                        finish()
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }

}
