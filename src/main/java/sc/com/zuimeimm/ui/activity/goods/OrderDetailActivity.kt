/*
 * Shows a single order's details and offers the actions that fit its current status. The order id
 * comes in through the "data" extra. Each onResume calls getOrderDetail, which fills the goods
 * list, addresses and amounts, stores the result in curOrderData and sets which action buttons are
 * visible for the order_status code. The button listeners read curOrderData and either open
 * another screen (the cash desk or the logistics view) or confirm through a dialog and then call a
 * MainModel request. Successful cancel, delete, receipt confirmation and refund requests close the
 * activity.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import kotlinx.android.synthetic.main.activity_orderdetail.*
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

/*
* 订单详情：订单状态不同，功能按钮、状态显示也随之变化
* */

class OrderDetailActivity : BaseActivity() {
    companion object {
        /**
         * Starts this screen. The data string is the order id, stored under the "data" key that
         * initData reads back.
         */
        fun startActivity(context: Context, data: String) {
            val intent = Intent()
            intent.setClass(context, OrderDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    var paramdata: ArrayList<ConfrimOrderPreParamBean> = ArrayList()
    /**
     * Assigned in initData from the launching intent. getOrderDetail, refundApply and the
     * logistics button use it without waiting for curOrderData.
     */
    lateinit var orderId: String
    lateinit var confrimOrderGoodsAdapter: ConfrimOrderGoodsAdapter
    val mModel: AddressModel = AddressModel()
    /**
     * Assigned only in getOrderDetail's success callback. Until the first load succeeds, the
     * listeners that check isInitialized ignore clicks.
     */
    lateinit var curOrderData: OrderDetailPreBean
    var loginBean: LoginBean? = null
    override fun layoutId(): Int {
        return R.layout.activity_orderdetail
    }

    override fun initView() {
        // Vertical scrolling is turned off, so the goods list does not scroll on its own.
        rvGoods.layoutManager = object : FullyLinearLayoutManager(this) {
            /**
             * 禁止RecyclerView滚动
             */
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Keeps the RecyclerView from taking focus.
        rvGoods.isFocusable = false
        confrimOrderGoodsAdapter = ConfrimOrderGoodsAdapter(this)
        rvGoods.adapter = confrimOrderGoodsAdapter
    }

    override fun initData() {
        // Same "data" key that the companion startActivity writes, so this is the order id passed
        // by the caller.
        orderId = intent.getStringExtra("data")
        loginBean= CommonUtils.getLoginBean()
    }

    override fun initListener() {
        // Cancelling is offered only when the loaded order is in status "1" (unpaid). Any other
        // status shows a toast asking the user to refresh the status.
        orderDetail_cancelOrder.setOnClickListener {
            if (!::curOrderData.isInitialized) return@setOnClickListener
            if("1"==curOrderData.data.order_status){
                cancelOrder()
            }else{
                toast("不是未支付状态，无法取消订单，请刷新订单状态")
            }

        }

        orderDetail_cancelOrder.setOnClickListener {
            if (!::curOrderData.isInitialized) return@setOnClickListener
            if("1"==curOrderData.data.order_status){
                cancelOrder()
            }else{
                toast("不是未支付状态，无法取消订单，请刷新订单状态")
            }
        }

        // Does nothing until an order has loaded. After that, deleteOrder asks for confirmation
        // before any request is sent.
        orderDetail_deleteOrder.setOnClickListener {
            if (!::curOrderData.isInitialized) return@setOnClickListener
            deleteOrder()
        }
        // The refund request is sent only after the user confirms in the dialog. Dismissing or
        // pressing the negative button sends nothing.
        orderDetail_tk.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否确认申请退款？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        refundApply()
                    }
                })
                .show()
        }

        orderDetail_RequestSendGoods.setOnClickListener {
            // Shows the success toast locally. No request is made here.
            toast("提醒发货成功")
        }


        orderDetail_CheckWuli.setOnClickListener {
            // Uses the intent's orderId, so this works before the detail has loaded.
            CheckGoodsActivity.startActivity(this,orderId)
        }

        // The same button serves different statuses, and getOrderDetail sets its label. Status "1"
        // goes to the cash desk, "10" asks to confirm receipt, and "5" or any other code does
        // nothing.
        orderDetail_confirmOrder.setOnClickListener {
            if (!::curOrderData.isInitialized) return@setOnClickListener
            when (curOrderData?.data!!.order_status) {
                "1"->
                {
                    //待支付
                    var bean=VipUpgradeBean.UpgradeDataBean()
                    // The cash desk gets the order's own order_id and pay_id from the loaded
                    // detail, with order type 1.
                    bean.order_id=curOrderData.data.order_id
                    bean.pay_id=curOrderData.data.pay_id
                    bean.setOrder_type_id(1)
                    CashDeskNewActivity.startActivity(this@OrderDetailActivity,bean)
                }
                "5"->
                {
                }
                "10"->
                {
                    confirmGetGoods()
                }

            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
    fun deleteOrder()
    {
        if(curOrderData==null)
        {
            return
        }
        // Uses the same confirm-dialog pattern as confirmGetGoods and cancelOrder. The no button
        // only closes the dialog. The yes button closes it, shows loading and sends the request.
        val myDilog= MyDialog(this)
        myDilog?.let {
            myDilog.setMessage("确认删除订单吗？")
            myDilog.setNoOnclickListener("取消",object :MyDialog.onNoOnclickListener{
                override fun onNoClick() {
                    myDilog.dismiss()
                }
            })
            myDilog.setYesOnclickListener("确认",object : MyDialog.onYesOnclickListener{
                override fun onYesOnclick() {
                    myDilog.dismiss()
                    showLoading()
                    // On success the loading indicator is dismissed and the activity finishes. On
                    // error, onErrorData runs the base handling and dismisses loading, so the user
                    // stays on this screen.
                    mainModel.deleteOrder(curOrderData.data.order_id).subscribe(object : CommObserver<BaseServerBean>(this@OrderDetailActivity) {
                        override fun doSuccess(t: BaseServerBean) {
                            // Any exception thrown while dismissing loading or finishing is caught
                            // and ignored.
                            try{
                                dismissLoading()
                                finish()
                            }catch (ex:Exception){

                            }
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })
                }
            })
            myDilog.show()
        }
    }
        fun confirmGetGoods()
        {
            if(curOrderData==null)
            {
                return
            }
            val myDilog= MyDialog(this)
            myDilog?.let {
                myDilog.setMessage("确认收货吗？")
                myDilog.setNoOnclickListener("取消",object :MyDialog.onNoOnclickListener{
                    override fun onNoClick() {
                        myDilog.dismiss()
                    }
                })
                myDilog.setYesOnclickListener("确认",object : MyDialog.onYesOnclickListener{
                    override fun onYesOnclick() {
                        myDilog.dismiss()
                        showLoading()
                        // Confirms receipt on the server for the loaded order's order_id.
                        mainModel.confirmGetGoods(curOrderData.data.order_id).subscribe(object : CommObserver<BaseServerBean>(this@OrderDetailActivity) {
                            override fun doSuccess(t: BaseServerBean) {
                                try{
                                    dismissLoading()
                                    // Swaps the confirm button for the "received" label before the
                                    // activity closes.
                                    orderDetail_confirmOrder.visibility= View.GONE
                                    orderDetail_hadOrder.visibility= View.VISIBLE
                                    orderDetail_hadOrder.text="已确认收货"
                                    finish()
                                }catch (ex:Exception){

                                }
                            }

                            override fun onErrorData(error: BaseServerBean) {
                                super.onErrorData(error)
                                dismissLoading()
                            }
                        })
                    }
                })
                myDilog.show()
            }
        }
    fun cancelOrder()
    {
        if(curOrderData==null)
        {
            return
        }
        val myDilog= MyDialog(this)
        myDilog?.let {
            myDilog.setMessage("确认取消订单吗？")
            myDilog.setNoOnclickListener("取消",object :MyDialog.onNoOnclickListener{
                override fun onNoClick() {
                    myDilog.dismiss()
                }
            })
            myDilog.setYesOnclickListener("确认",object : MyDialog.onYesOnclickListener{
                override fun onYesOnclick() {
                    myDilog.dismiss()
                    showLoading()
                    // Sends the cancel request for the loaded order's order_id. Success finishes
                    // the activity, and an error leaves it open.
                    mainModel.cancelOrder(curOrderData.data.order_id,"").subscribe(object : CommObserver<BaseServerBean>(this@OrderDetailActivity) {
                        override fun doSuccess(t: BaseServerBean) {
                            try{
                                dismissLoading()
                                finish()
                            }catch (ex:Exception){

                            }
                        }
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })

                }
            })
            myDilog.show()
        }
    }

    /**
     * Loads the order and redraws the screen. The common fields are filled first. The when block
     * then applies status-specific visibility and overwrites totalPayPrice for the statuses it
     * handles.
     */
    private fun getOrderDetail() {
        showLoading()
        mainModel.getOrderDetail(orderId)
            .subscribe(object : CommObserver<OrderDetailPreBean>(this@OrderDetailActivity) {
            // Runs on every successful load, including reloads from onResume, so everything
            // written here must be safe to set again.
            override fun doSuccess(tempOrderData: OrderDetailPreBean) {
                dismissLoading()

                curOrderData = tempOrderData
                // The adapter data is cleared before the new detail rows are added. Repeated
                // resumes therefore replace the goods list instead of appending to it.
                this@OrderDetailActivity.confrimOrderGoodsAdapter.data.clear()
                this@OrderDetailActivity.confrimOrderGoodsAdapter.data.addAll(tempOrderData.data.detail)
                this@OrderDetailActivity.confrimOrderGoodsAdapter.notifyDataSetChanged()
                tvYunFei.text = "¥" + tempOrderData.data.shipping_fee.toString()
                // Shows the smaller of total_heart_num and heart_balance. For example, total 30
                // with balance 20 shows "-¥20", and total 10 with balance 20 shows "-¥10".
                if (tempOrderData.data.total_heart_num > tempOrderData.data.heart_balance) {
                    tvDeletePrice.text = "-¥" + tempOrderData.data.heart_balance.toString()
                } else {
                    tvDeletePrice.text = "-¥" + tempOrderData.data.total_heart_num.toString()
                }
                tvStatusName.text = tempOrderData.data.status_name
                tvWuLiuInfo.text = tempOrderData.data.status_desc
                tvUserName.text = tempOrderData.data.consignee
                tvUserTel.text = tempOrderData.data.mobile
                // The parts are joined with no separator between them.
                tvAddrDetail.text = tempOrderData.data.province + tempOrderData.data.city + tempOrderData.data.district + tempOrderData.data.address
                // Starts as total_amount. Statuses "10", "15" and "5" replace it with pay_amount,
                // and "1" replaces it with goods_amount. Status "40" and any unlisted code keep
                // total_amount.
                totalPayPrice.text = "¥" + tempOrderData.data.pay_info.total_amount.toString()
                sumPrice.text = "¥" + tempOrderData.data.pay_info.total_amount.toString()
                tvOrderNo.text = "" + tempOrderData.data.order_sn.toString()
                tvOrderDate.text = "" + tempOrderData.data.add_time.toString()
                etRemark.setText("" + tempOrderData.data.postscript.toString())
                // Status codes not listed here keep the common fields set above. Their button
                // visibility stays as set by the layout.
                when (curOrderData?.data!!.order_status) {
                    "10" -> {//  确认收货、查看物流
                        // The heart and balance rows are shown because the order has been paid.
                        ll_axd.visibility = View.VISIBLE
                        ll_ye.visibility = View.VISIBLE
                        orderDetail_confirmOrder.visibility = View.VISIBLE
                        orderDetail_CheckWuli.visibility = View.VISIBLE
                        orderDetail_deleteOrder.visibility = View.GONE
                        orderDetail_cancelOrder.visibility = View.GONE
                        orderDetail_confirmOrder.text = "确认收货"
                        tvSumGoods.text = "共" + curOrderData.data.count_num + "件商品,实付款"
                        totalPayPrice.text = "¥" + curOrderData.data.pay_info.pay_amount
                        tvDeleteYe.text = "-¥" + curOrderData.data.pay_info.balance_amount
                        tvDeleteAxd.text = "-¥" + curOrderData.data.pay_info.heart_amount
                        try {
                            // The equity row is shown only for a positive amount, for example 5.5
                            // but not 0. If the conversion throws, the exception is caught and the
                            // row keeps its current visibility.
                            if (curOrderData.data.pay_info.equity_amount.toDouble() > 0) {
                                ll_qyj.visibility = View.VISIBLE
                                tvDeleteQYJ.text = "-¥" + curOrderData.data.pay_info.equity_amount
                            }
                        } catch (ex: Exception) {

                        }
                    }
                    "15" -> {//  已确认收货
                        ll_axd.visibility = View.VISIBLE
                        ll_ye.visibility = View.VISIBLE
                        orderDetail_confirmOrder.visibility = View.GONE
                        orderDetail_deleteOrder.visibility = View.GONE
                        orderDetail_cancelOrder.visibility = View.GONE
                        orderDetail_hadOrder.visibility = View.VISIBLE
                        orderDetail_hadOrder.text = "已确认收货"
                        // For mall_type 2, the label shows the server's status_name instead of the
                        // fixed received text.
                        if (curOrderData.data.mall_type == 2) {
                            orderDetail_hadOrder.text = tempOrderData.data.status_name
                        }
                        tvSumGoods.text = "共" + curOrderData.data.count_num + "件商品,实付款"
                        totalPayPrice.text = "¥" + curOrderData.data.pay_info.pay_amount
                        tvDeleteYe.text = "-¥" + curOrderData.data.pay_info.balance_amount
                        tvDeleteAxd.text = "-¥" + curOrderData.data.pay_info.heart_amount
                        try {
                            if (curOrderData.data.pay_info.equity_amount.toDouble() > 0) {
                                ll_qyj.visibility = View.VISIBLE
                                tvDeleteQYJ.text = "-¥" + curOrderData.data.pay_info.equity_amount
                            }
                        } catch (ex: Exception) {

                        }
                    }
                    "5" -> {//  退款、提醒发货
                        ll_axd.visibility = View.VISIBLE
                        ll_ye.visibility = View.VISIBLE
                        orderDetail_confirmOrder.visibility = View.GONE
                        // Reveals the refund and shipping-reminder buttons, and hides the pay,
                        // delete and cancel buttons.
                        orderDetail_tk.visibility = View.VISIBLE
                        orderDetail_RequestSendGoods.visibility = View.VISIBLE
                        orderDetail_deleteOrder.visibility = View.GONE
                        orderDetail_cancelOrder.visibility = View.GONE
                        tvSumGoods.text = "共" + curOrderData.data.count_num + "件商品,实付款"
                        totalPayPrice.text = "¥" + curOrderData.data.pay_info.pay_amount
                        tvDeleteYe.text = "-¥" + curOrderData.data.pay_info.balance_amount
                        tvDeleteAxd.text = "-¥" + curOrderData.data.pay_info.heart_amount
                        try {
                            if (curOrderData.data.pay_info.equity_amount.toDouble() > 0) {
                                ll_qyj.visibility = View.VISIBLE
                                tvDeleteQYJ.text = "-¥" + curOrderData.data.pay_info.equity_amount
                            }
                        } catch (ex: Exception) {

                        }
                    }
                    "1" -> {//未支付  去支付
                        // Nothing has been paid yet, so the heart and balance deduction rows are
                        // hidden. The total shows goods_amount.
                        ll_axd.visibility = View.GONE
                        ll_ye.visibility = View.GONE
                        orderDetail_confirmOrder.visibility = View.VISIBLE
                        orderDetail_deleteOrder.visibility = View.VISIBLE
                        orderDetail_cancelOrder.visibility = View.VISIBLE
                        tvSumGoods.text = "共" + curOrderData.data.count_num + "件商品,待支付"
                        // Relabels the shared confirm button. Its listener sends status "1" to the
                        // cash desk.
                        orderDetail_confirmOrder.text = "去支付"
                        totalPayPrice.text = "¥" + curOrderData.data.goods_amount.toString()
                    }
                    "40" -> {
                        // Hides the deduction rows and the confirm button, and shows the delete
                        // button.
                        ll_axd.visibility = View.GONE
                        ll_ye.visibility = View.GONE
                        orderDetail_confirmOrder.visibility = View.GONE
                        orderDetail_deleteOrder.visibility = View.VISIBLE
                    }
                }
            }

            // On failure the previous contents stay on screen. curOrderData also keeps its last
            // value, or stays uninitialized if no load has succeeded.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from the cash desk or the logistics screen shows
        // the current status. This relies on initData having set orderId before the first resume.
        getOrderDetail()
    }

    /**
     * Sends the refund request using orderId, not curOrderData. On success the server's msg is
     * shown as a toast and the activity finishes.
     */
    internal fun refundApply(){
        showLoading()
        mainModel.refundApply(orderId)
            .subscribe(object : CommObserver<BaseServerBean> (this@OrderDetailActivity){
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

    /**
     * Initialized at construction along with the other property initializers, so it is ready
     * before onResume starts the first fetch.
     */
    var mainModel: MainModel = MainModel()
    }
