/*
 * Shows the logged-in user's QY list in a RecyclerView with pull-to-refresh and paged load-more.
 * Both gestures go through getQYList: a refresh asks for page 1 and replaces the adapter's data,
 * while load-more asks for page + 1 and appends to it. The shared page counter moves only when a
 * response succeeds. getQYList depends on initView having set mid and the adapter first, since
 * both are lateinit.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_my_qy_list.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.MyQYListBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.adapter.MyQYListAdapter
import sc.com.zuimeimm.util.CommonUtils

class MyQyListActivity : BaseActivity(){
    /**
     * Rows requested per call; a reply shorter than this is taken to be the last page.
     */
    var pageSize: Int = 20
    /**
     * Last page loaded successfully. A failed load-more leaves it unchanged, so the next attempt
     * asks for the same page number again.
     */
    var page: Int = 1
    lateinit var homeGoodsAdapter: MyQYListAdapter
    var mainModel: MainModel = MainModel()
    lateinit var mid: String

    override fun layoutId(): Int {
        return R.layout.activity_my_qy_list
    }

    override fun initListener() {

    }

    override fun initView() {
        // The cast throws if no LoginBean is stored, so this screen needs a logged-in user.
        val loginBean = CommonUtils.getLoginBean() as LoginBean
        mid = loginBean.data.myID


        //对Recycler进行配置
        mSwipeRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipeRL.setOnRefreshListener {
            getQYList(true)
        }
        mRv.layoutManager = LinearLayoutManager(this)
        homeGoodsAdapter = MyQYListAdapter(this)
        val nodateView: View = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        homeGoodsAdapter.emptyView = nodateView
        // The adapter fires this when the list is scrolled near its end, which appends the next
        // page.
        homeGoodsAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            getQYList(false)
        }, mRv)
        mRv.adapter = homeGoodsAdapter

    }


    override fun initData() {
        getQYList(true)
    }
    //获取列表数据
    fun getQYList(isReflush: Boolean){
        // For example, page = 2 asks for page 3, while a refresh overrides it to 1.
        var mpage: Int = page + 1
        if (isReflush) {
            mSwipeRL.isRefreshing = true
            mpage = 1
            // Stops load-more from firing while the refresh request is in flight.
            homeGoodsAdapter.loadMoreEnd()
        }

        mainModel.requestMyQYList(mid, mpage, pageSize)
                .subscribe(object : CommObserver<MyQYListBean>(this) {
                    override fun doSuccess(data: MyQYListBean) {
                        try {
                            // This only shows a toast; an empty or null list still runs the update
                            // below.
                            if (data.data == null || data.data.size == 0) {
                                toast("没有邀请记录")
                            }
                        } catch (e: Exception) {
                        }

                        try {
                            // The page changes only here, after success, so it always matches the
                            // data actually shown.
                            if (isReflush) {
                                page = 1
                                homeGoodsAdapter.data.clear()
                            } else {
                                page++
                            }

                            mSwipeRL.isRefreshing = false
                            //设置新的一套数据
                            if (data.data != null) {
                                homeGoodsAdapter.data.addAll(data.data)
                            }
                            homeGoodsAdapter.loadMoreComplete()
                            try {
                                // A null list throws here and is caught below, which ends
                                // load-more. For example, 7 rows on page 2 hide the end footer,
                                // while 7 rows on page 4 show it.
                                if (data.data.size < pageSize) {
                                    //前三页结束时不显示加载完毕的提示
                                    if (page <= 3) {
                                        homeGoodsAdapter.loadMoreEnd(true)
                                    } else {
                                        homeGoodsAdapter.loadMoreEnd()
                                    }
                                }
                            } catch (e: Exception) {
                                homeGoodsAdapter.loadMoreEnd()
                            }

                            // Needed because the rows were changed directly in the adapter's list.
                            homeGoodsAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                        }
                    }

                    // Only resets the refresh and load-more state; page and existing rows stay as
                    // they were.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        try {
                            mSwipeRL.isRefreshing = false
                            homeGoodsAdapter.loadMoreComplete()
                            homeGoodsAdapter.loadMoreEnd()
                        } catch (e: Exception) {
                        }

                    }
                })
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MyQyListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
