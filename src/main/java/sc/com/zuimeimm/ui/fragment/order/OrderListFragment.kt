/*
 * Lists the current user's orders of one type in a RecyclerView with pull-to-refresh and paged
 * load-more. Buttons on each row confirm receipt, cancel, delete, check logistics, pay, or open
 * the order's details. lazyLoad reads the user id, builds MyBillAdapter with its listeners, and
 * fetches page 1. After that, onResume and becoming visible fetch page 1 again once hasLoadData is
 * true. getOrderList is the only fetch path. The adapter's data list is state shared by three
 * callers: refresh clears it, load-more appends to it, and the row actions edit or remove entries
 * in place after the server answers.
 */
package sc.com.zuimeimm.ui.fragment.order

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_order_item.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.OrderListBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.goods.OrderDetailActivity
import sc.com.zuimeimm.ui.activity.mine.BillDetailActivity
import sc.com.zuimeimm.ui.activity.mine.CheckGoodsActivity
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.adapter.MyBillAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.MyDialog

private const val ARG_PARAM1 = "type"

/**
 * A simple [Fragment] subclass.
 * Use the [OrderListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OrderListFragment : BaseFragment() {
    /**
     * Order type read from the "type" argument in onCreate and sent with every list request.
     * getOrderList dereferences it with !!, so the fragment must carry that argument, as
     * newInstance provides.
     */
    private var param1: String? = null
    var mAdapter:MyBillAdapter?=null;
    /**
     * Number of the last page that loaded successfully. Load-more asks for curPage + 1.
     */
    var curPage = 1;
    var pageSize = 20;
    var mainModel: MainModel = MainModel();
    /**
     * Current user's id. It is filled in lazyLoad from the login bean and sent with every list
     * request.
     */
    var mid:String = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_order_item
    }

    override fun initView() {
        mSwipeRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary)
        // Pull-to-refresh always reloads page 1 and replaces the list.
        mSwipeRL.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getOrderList(true);
            }
        })
    }

    override fun lazyLoad() {
        // The user id is read before any request because getOrderList sends mid with each call.
        val loginBean = CommonUtils.getLoginBean();
        mid = loginBean.data.myID;
        mAdapter = context?.let { MyBillAdapter(it) };
        var inflater = LayoutInflater.from(context);
        // The adapter shows this view whenever its data list is empty, for example when a refresh
        // returns no orders.
        val emptyView = inflater.inflate(R.layout.nodata_normal, null);
        mAdapter?.setEmptyView(emptyView)
        // A tap on the row itself opens BillDetailActivity without passing the order. Buttons
        // inside the row are handled separately below.
        mAdapter?.setOnItemClickListener{ baseQuickAdapter, view, i ->
            this.context?.let {
                BillDetailActivity.startActivity(it)
            }
        }
        mRv.layoutManager=LinearLayoutManager(this.context);
        // Fires when the user scrolls to the end of mRv and fetches the next page rather than page
        // 1.
        mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener
        {
            override fun onLoadMoreRequested() {
                getOrderList(false);
            }
        }, mRv)
        // Child clicks are dispatched by view id. bean is the row's own object from the adapter
        // list, so the action methods change exactly what the row displays.
        mAdapter?.setOnItemChildClickListener { baseQuickAdapter, v, i ->
            val bean = baseQuickAdapter.data[i] as OrderListBean.OrderListDataBean.OrderListDataListsBean
            when(v.id){
                R.id.ll_order->{
                    this.context?.let {
                        OrderDetailActivity.startActivity(it,bean.order_id)
                    }
                }
                // Confirm receipt, cancel and delete all ask in a MyDialog first. Only the yes
                // button sends the request, after dismissing the dialog. If there is no context,
                // myDialog is null and nothing is shown.
                R.id.tv_confrimGetGoods->{
                    val myDialog = context?.let { MyDialog(it) }
                    myDialog?.apply {
                        setMessage("确认收货吗？")
                        setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
                            override fun onNoClick() {
                                dismiss()
                            }
                        })
                        setYesOnclickListener("确认", object : MyDialog.onYesOnclickListener {
                            override fun onYesOnclick() {
                                dismiss()
                                confrimGetGoods(bean);
                            }
                        })
                        show()
                    }
                }
                R.id.tvCancel->{
                    val myDialog = context?.let { MyDialog(it) }
                    myDialog?.apply {
                        setMessage("确认取消订单吗？")
                        setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
                            override fun onNoClick() {
                                dismiss()
                            }
                        })
                        setYesOnclickListener("确认", object : MyDialog.onYesOnclickListener {
                            override fun onYesOnclick() {
                                dismiss()
                                cancelOrder(bean);
                            }
                        })
                        show()
                    }
                }
                R.id.tv_checkWuli->{
                    this.context?.let {
                        CheckGoodsActivity.startActivity(it,bean.order_id)
                    }
                }
                R.id.tvDelete->{
                    val myDialog = context?.let { MyDialog(it) }
                    myDialog?.apply {
                        setMessage("确认删除订单吗？")
                        setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
                            override fun onNoClick() {
                                dismiss()
                            }
                        })
                        setYesOnclickListener("确认", object : MyDialog.onYesOnclickListener {
                            override fun onYesOnclick() {
                                dismiss()
                                deleteOrder(bean);
                            }
                        })
                        show()
                    }
                }
                // Copies order_id and pay_id into an UpgradeDataBean and opens the cash desk with
                // it. order_type_id is set to 1 for this path.
                R.id.tvOnceBuy->{
                    var durationBean = VipUpgradeBean.UpgradeDataBean()
                    durationBean.order_id = bean.order_id;
                    durationBean.pay_id = bean.pay_id;
                    durationBean.order_type_id=1;
                    this.context?.let {
                        CashDeskNewActivity.startActivity(it,durationBean)
                    }
                }
                R.id.tv_requestSendGoods->{
                    // Only shows a toast. No request is sent.
                    this.toast("提醒发货成功")
                }
            }
        }
        mRv.setAdapter(mAdapter)

        // The first load happens here because getOrderList uses mAdapter with !!, and the adapter
        // and its listeners exist only from this point.
        getOrderList(true);
    }

    private fun deleteOrder(beanData: OrderListBean.OrderListDataBean.OrderListDataListsBean){
        showLoading()
        context?.let {

            // On success the same bean object is removed from the adapter's list and the whole
            // list is redrawn. No refetch follows.
            val requestOrderList = mainModel.deleteOrder(beanData.order_id);
            requestOrderList.subscribe(object : CommObserver<BaseServerBean>(it) {
                override fun doSuccess(t: BaseServerBean) {
                    try {
                        dismissLoading()
                        mAdapter?.data?.remove(beanData)
                        mAdapter!!.notifyDataSetChanged();
                    }catch (e:Exception){}
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }

            })
        }
    }
    private fun confrimGetGoods(beanData: OrderListBean.OrderListDataBean.OrderListDataListsBean){
        showLoading()
        context?.let {

            val requestOrderList = mainModel.confirmGetGoods(beanData.order_id);
            requestOrderList.subscribe(object : CommObserver<BaseServerBean>(it) {
                override fun doSuccess(t: BaseServerBean) {
                    try {
                        dismissLoading()
                        // The row is updated locally instead of refetched. notifyDataSetChanged
                        // rebinds it with the new order_status.
                        beanData.order_status = "15";
                        mAdapter!!.notifyDataSetChanged();
                    }catch (e:Exception){}
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }

            })
        }
    }
    private fun cancelOrder(beanData: OrderListBean.OrderListDataBean.OrderListDataListsBean){
        showLoading()
        context?.let {

            // The second argument is sent as an empty string. On success the row's order_status
            // and status_name are changed locally.
            val requestOrderList = mainModel.cancelOrder(beanData.order_id,"");
            requestOrderList.subscribe(object : CommObserver<BaseServerBean>(it) {
                override fun doSuccess(t: BaseServerBean) {
                    try {
                        dismissLoading()
                        beanData.order_status = "40"
                        beanData.status_name = "已取消"
                        mAdapter!!.notifyDataSetChanged();
                    }catch (e:Exception){}
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }

            })
        }
    }
    /**
     * When the fragment becomes visible after its first load, page 1 is fetched again. Any
     * exception raised here is ignored, and super is always called afterwards.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        try{
                if(hasLoadData&&isVisibleToUser){
                    getOrderList(true);
                }
        }catch (e:Exception){}
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        try{
            // Each resume after the first load also refreshes page 1. A resume right after a
            // visibility change can therefore start a second page-1 request.
            if(hasLoadData){
                getOrderList(true)
            }
        }catch (e:java.lang.Exception){}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("type")

        }
    }
    /**
     * If isReflush is true, the method shows the swipe spinner, requests page 1 and replaces the
     * list. If it is false, it shows the loading dialog, requests curPage + 1 and appends.
     */
    fun getOrderList(isReflush:Boolean){
        if(!isReflush){
            showLoading();
        }else{
            mSwipeRL.isRefreshing = true;
        }
        var tempPage = curPage;
        if(isReflush){
            // With BaseQuickAdapter, loadMoreEnd disables load-more. A scroll to the bottom
            // therefore cannot start a second request while page 1 is loading. loadMoreComplete in
            // the callbacks enables it again.
            mAdapter!!.loadMoreEnd();
            tempPage = 1;

        }else{
            tempPage = curPage+1;
        }
        context?.let {

            val requestOrderList = mainModel.requestOrderList(mid,param1!!,tempPage,pageSize);
            requestOrderList.subscribe(object :CommObserver<OrderListBean>(it){
                // curPage changes only here. With curPage 2, load-more requests page 3. If that
                // request fails, curPage stays 2 and the next attempt asks for page 3 again.
                override fun doSuccess(tempOrderData: OrderListBean) {
                    try {
                        dismissLoading();
                        mSwipeRL.isRefreshing = false;
                        mAdapter!!.loadMoreComplete();
                        if(isReflush){
                            // The old rows are cleared only once the response arrives, so they
                            // stay on screen during the refresh.
                            mAdapter!!.data.clear();
                        }
                        if(isReflush){
                            curPage = 1;
                        }else{
                            curPage += 1;
                        }
                        try {
                            // A page shorter than pageSize counts as the last one. Example: a
                            // refresh returns 7 orders, so curPage is 1; since 7 < 20 and 1 <= 3,
                            // loadMoreEnd(true) hides the footer. A fourth page with 5 orders
                            // makes curPage 4, and loadMoreEnd() shows the end-of-list footer
                            // instead.
                            if (tempOrderData.data.lists.size < pageSize) {

                                if(curPage <= 3){
                                    mAdapter!!.loadMoreEnd(true);
                                }else{
                                    mAdapter!!.loadMoreEnd();
                                }

                            }
                        }catch (e:Exception){
                            try {
                                mAdapter!!.loadMoreEnd();
                            }catch (e:Exception){

                            }
                        }
                        // This append runs after the clear above, so refresh replaces the rows and
                        // load-more extends them. A null lists adds nothing.
                        tempOrderData.data?.lists?.let { lists -> mAdapter!!.data.addAll(lists) }
                        mAdapter!!.notifyDataSetChanged();

                    }catch (e:Exception){

                    }
                }

                // On failure only the indicators are reset and load-more is enabled again. The
                // list and curPage keep their previous values.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    try{
                        dismissLoading();
                        mSwipeRL.isRefreshing = false;
                        mAdapter!!.loadMoreComplete();
                    }catch (e:Exception){

                    }
                }

            })
        }
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment OrderListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            OrderListFragment().apply {
                // The order type is stored under "type", the key that onCreate reads into param1.
                arguments = Bundle().apply {
                    putString("type", param1)
                }
            }
    }
}
