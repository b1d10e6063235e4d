/*
 * Shows a paged, pull-to-refresh list of one type of order from requestOrderList4Cloud. Each row
 * has buttons to confirm receipt, cancel, delete, check logistics, pay, or open details, and the
 * detail and logistics taps open the 4Cloud screens. The order type comes from the "type"
 * argument, which newInstance stores and onCreate reads. lazyLoad reads the user id, wires
 * MyBillAdapter4Cloud and loads page 1. Later, resumes and visibility changes reload page 1 once
 * hasLoadData is true. getOrderList keeps the paging state in curPage, and the row actions change
 * the adapter's data list in place only after the server succeeds.
 */
package sc.com.zuimeimm.ui.fragment.shop4cloud

import android.os.Bundle
import android.view.LayoutInflater
import android.support.v7.widget.LinearLayoutManager

import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_order_item.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.OrderListBean
import sc.com.zuimeimm.bean.OrderListBean.OrderListDataBean.OrderListDataListsBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.mine.BillDetailActivity
import sc.com.zuimeimm.ui.activity.mine.CheckGoodsActivity
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.activity.shop4Cloud.OrderDetailActivity4Cloud
import sc.com.zuimeimm.ui.adapter.MyBillAdapter4Cloud
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.MyDialog

private const val ARG_PARAM1 = "type"

class OrderListFragment4Cloud : BaseFragment() {
    var mAdapter: MyBillAdapter4Cloud? = null

    /**
     * 获取当前页数
     */
    var curPage = 1
        set(value) {
            field = value
        }

    /**
     * 获取页面布局id
     */
    override fun getLayoutId(): Int {

        return R.layout.fragment_order_item
    }


    /**
     * Set from the "type" argument in onCreate. It must be non-null before getOrderList runs,
     * because the request reads it with !!.
     */
    private var param1: String? = null
    var pageSize: Int = 20
    var mainModel = MainModel()
    /**
     * User id read from the login bean in lazyLoad and sent with every list request.
     */
    var mid: String = ""

    companion object {
        /**
         * 工具方法，创建fragment
         * @param param1 订单类型
         * @return fragment
         */
        @JvmStatic
        fun newInstance(param1: String): OrderListFragment4Cloud {
            // The order type is placed under "type", the same key onCreate reads back into param1.
            val fragment = OrderListFragment4Cloud()
            val args = Bundle()
            args.putString("type", param1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        mSwipeRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        // Pull-to-refresh always reloads page 1 and replaces the list.
        mSwipeRL.setOnRefreshListener {
            getOrderList(true)
        }
    }

    override fun lazyLoad() {

        val mLoginBean: LoginBean = CommonUtils.getLoginBean()
        // mid must be set here before getOrderList(true) runs at the end of lazyLoad.
        mid = mLoginBean.data.myID


        mRv.layoutManager = LinearLayoutManager(context)
        mAdapter = context?.let { MyBillAdapter4Cloud(it) }
        // Shown by the adapter whenever its list is empty, for example when a refresh returns no
        // orders.
        val noDataView = LayoutInflater.from(context).inflate(R.layout.nodata_normal, null)
        mAdapter?.emptyView = noDataView
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            context?.let {
                BillDetailActivity.startActivity(it)
            }
        }
        // Runs when the user reaches the end of mRv and requests the next page, curPage + 1.
        mAdapter?.setOnLoadMoreListener({
            getOrderList(false)
        }, mRv)


        mAdapter?.setOnItemChildClickListener { adapter, view, position ->

            // 操作栏点击
            val beanData = adapter.data[position] as OrderListDataListsBean
            // beanData is the adapter's own object, so confrimGetGoods, cancelOrder and
            // deleteOrder change exactly the row that was tapped.
            when (view.id) {
                R.id.tv_confrimGetGoods -> {
                    // The dialog is null when there is no context, and then nothing is shown. The
                    // yes button dismisses the dialog before starting the request.
                    val mMyDilog = context?.let { MyDialog(it) }
                    mMyDilog?.setMessage("确认收货吗？")
                    mMyDilog?.setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
                        override fun onNoClick() {
                            mMyDilog.dismiss()
                        }
                    })
                    mMyDilog?.setYesOnclickListener("确认", object : MyDialog.onYesOnclickListener {
                        override fun onYesOnclick() {
                            mMyDilog.dismiss()
                            confrimGetGoods(beanData)
                        }
                    })
                    mMyDilog?.show()
                }
                R.id.tv_requestSendGoods -> {
                    // Only shows a toast. No request is sent.
                    toast("提醒发货成功")
                }
                R.id.tv_cancel -> {

                    val mMyDilog = context?.let { MyDialog(it) }
                    mMyDilog?.setMessage("确认取消订单吗？")
                    mMyDilog?.setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
                        override fun onNoClick() {
                            mMyDilog.dismiss()
                        }
                    })
                    mMyDilog?.setYesOnclickListener("确认", object : MyDialog.onYesOnclickListener {
                        override fun onYesOnclick() {
                            mMyDilog.dismiss()
                            cancelOrder(beanData)
                        }
                    })
                    mMyDilog?.show()
                }

                R.id.tv_checkWuli -> {

                    // Uses the startActivity4Cloud entry of CheckGoodsActivity rather than its
                    // plain startActivity.
                    context?.let { CheckGoodsActivity.startActivity4Cloud(it, beanData.order_id) }
                }
                R.id.ll_order -> {

                    context?.let { OrderDetailActivity4Cloud.startActivity(it, beanData.order_id) }
                }
                R.id.tv_delete -> {
                    val mMyDilog = context?.let { MyDialog(it) }
                    mMyDilog?.setMessage("确认删除订单吗？")
                    mMyDilog?.setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
                        override fun onNoClick() {
                            mMyDilog.dismiss()
                        }
                    })
                    mMyDilog?.setYesOnclickListener("确认", object : MyDialog.onYesOnclickListener {
                        override fun onYesOnclick() {
                            mMyDilog.dismiss()
                            deleteOrder(beanData)
                        }
                    })
                    mMyDilog?.show()
                }
                R.id.tv_pay -> {
                    //跳到收银台
                    var upgradeBean = VipUpgradeBean.UpgradeDataBean()
                    upgradeBean.order_id = beanData.order_id
                    upgradeBean.pay_id = beanData.pay_id
                    // The cash desk receives this order's order_id and pay_id, with order_type_id
                    // set to 1.
                    upgradeBean.setOrder_type_id(1)
                    context?.let { CashDeskNewActivity.startActivity(it, upgradeBean) }
                }
            }


        }

        mRv.adapter = mAdapter
        // The first load runs last because getOrderList needs mAdapter non-null and the listeners
        // in place.
        getOrderList(true)

    }

    private fun deleteOrder(beanData: OrderListDataListsBean) {
        showLoading()
        context?.let {
            // On success the row object is removed from the adapter list and the list is redrawn.
            // Nothing is refetched.
            mainModel.deleteOrder(beanData.order_id)
                    .subscribe(object : CommObserver<BaseServerBean>(it) {
                        override fun doSuccess(t: BaseServerBean) {
                            try {
                                dismissLoading()
                                mAdapter?.data?.remove(beanData)
                                mAdapter!!.notifyDataSetChanged()
                            } catch (e: Exception) {
                            }
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }

                    })
        }
    }

    private fun confrimGetGoods(beanData: OrderListDataListsBean) {
        showLoading()
        context?.let {
            mainModel.confirmGetGoods(beanData.order_id)
                    .subscribe(object : CommObserver<BaseServerBean>(it) {
                        override fun doSuccess(t: BaseServerBean) {
                            try {
                                dismissLoading()
                                // The row's order_status is changed locally, and
                                // notifyDataSetChanged rebinds it without a refetch.
                                beanData.order_status = "15"
                                mAdapter!!.notifyDataSetChanged()
                            } catch (e: Exception) {
                            }
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }

                    })
        }
    }

    private fun cancelOrder(beanData: OrderListDataListsBean) {
        showLoading()
        context?.let {
            // Sent with an empty second argument. On success the status and its display name are
            // set on the row locally.
            mainModel.cancelOrder(beanData.order_id, "")
                    .subscribe(object : CommObserver<BaseServerBean>(it) {
                        override fun doSuccess(t: BaseServerBean) {
                            try {
                                dismissLoading()
                                beanData.order_status = "40"
                                beanData.setStatus_name("已取消")
                                mAdapter!!.notifyDataSetChanged()
                            } catch (e: Exception) {
                            }
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }

                    })
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        try {
            // Visible again after the first load, so page 1 is refetched. Any exception here is
            // ignored, and super still runs.
            if (hasLoadData && isVisibleToUser) {
                getOrderList(true)
            }
        } catch (e: Exception) {
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        try {
            // Every resume after the first load also reloads page 1, together with the visibility
            // hook above.
            if (hasLoadData) {
                getOrderList(true)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * If isReflush is true, the method shows the swipe spinner, requests page 1 and replaces the
     * list. If it is false, it shows the loading dialog, requests curPage + 1 and appends.
     */
    fun getOrderList(isReflush: Boolean) {
        if (!isReflush) {
            showLoading()
        } else {
            mSwipeRL.isRefreshing = true
        }
        val tempPage = if (isReflush) {
            // With BaseQuickAdapter, loadMoreEnd disables load-more while page 1 is loading.
            // loadMoreComplete in both callbacks turns it back on.
            mAdapter!!.loadMoreEnd()
            1
        } else {
            curPage + 1
        }

        context?.let {
            mainModel.requestOrderList4Cloud(mid, param1!!, tempPage, pageSize)
                    .subscribe(object : CommObserver<OrderListBean>(it) {
                        override fun doSuccess(tempOrderData: OrderListBean) {
                            try {
                                dismissLoading()
                                //关闭刷新动画
                                mSwipeRL.isRefreshing = false
                                mAdapter!!.loadMoreComplete()
                                if (isReflush) {
                                    // The clear and the reset of curPage wait for the response, so
                                    // the old rows stay visible during a refresh. A failed
                                    // load-more leaves curPage unchanged, so the next attempt asks
                                    // for the same page.
                                    mAdapter!!.data.clear()
                                    curPage = 1
                                } else {
                                    curPage += 1
                                }
                                // 数据不足一页时结束加载更多
                                try {
                                    // Example: a refresh returning 7 orders gives curPage 1; since
                                    // 7 < 20 and 1 <= 3, loadMoreEnd(true) hides the footer. A
                                    // fourth page with 5 orders gives curPage 4, so loadMoreEnd()
                                    // shows the end-of-list footer.
                                    if (tempOrderData.data.lists.size < pageSize) {
                                        if (curPage <= 3) {
                                            mAdapter!!.loadMoreEnd(true)
                                        } else {
                                            mAdapter!!.loadMoreEnd()
                                        }
                                    }
                                } catch (e: Exception) {
                                    // If data or lists is null, reading size throws. Load-more is
                                    // simply ended.
                                    try {
                                        mAdapter!!.loadMoreEnd()
                                    } catch (e: Exception) {
                                    }
                                }

                                // The append follows the clear, so refresh replaces the rows and
                                // load-more extends them. A null lists adds nothing.
                                tempOrderData.data?.lists?.let { mAdapter!!.data.addAll(it) }
                                mAdapter!!.notifyDataSetChanged()

                            } catch (e: Exception) {
                            }
                        }

                        // On failure only the indicators are reset and load-more is enabled again.
                        // The rows and curPage stay as they were.
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            try {
                                dismissLoading()
                                mSwipeRL.isRefreshing = false
                                mAdapter!!.loadMoreComplete()
                            } catch (e: Exception) {
                            }
                        }
                    })
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString returns null if "type" was never supplied. That null would fail at
            // param1!! in getOrderList.
            param1 = it.getString("type")
        }
    }

}
