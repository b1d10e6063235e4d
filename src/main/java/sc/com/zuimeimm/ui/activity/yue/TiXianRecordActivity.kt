/*
 * Shows a paged list of records for the logged-in user in mRvTx, with pull-to-refresh and
 * scroll-to-load-more. Setup is done in initData, and onResume then loads page 1. Both the refresh
 * and load-more listeners call getTxRecord, which fetches one page from TiXianModel. The observer
 * appends the result to mAdapter and advances the shared page counter. Tapping a row opens
 * TxDetailActivity with that row's withdraw_id.
 */
package sc.com.zuimeimm.ui.activity.yue

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.activity_ti_xian_record.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.TiXianRecordBean
import sc.com.zuimeimm.mvp.model.TiXianModel
import sc.com.zuimeimm.ui.adapter.TxRecordAdapter
import sc.com.zuimeimm.util.CommonUtils

class TiXianRecordActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_ti_xian_record
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, TiXianRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Stays null until initData runs, so later uses go through ?. or !!.
     */
    var mAdapter: TxRecordAdapter? = null
    val mModel by lazy { TiXianModel() }
    /**
     * Holds the last page loaded successfully, starting at 1, and a load-more request asks for
     * page + 1.
     */
    var page = 1
    var pageSize = 20
    override fun initData() {
        mRvTx.layoutManager = LinearLayoutManager(this)
        mAdapter = TxRecordAdapter(this)
        val layoutInflater = LayoutInflater.from(this)
        val noDataView = layoutInflater.inflate(R.layout.nodata_normal, null)
        // Shown by the adapter in place of rows while its data list is empty.
        mAdapter?.emptyView = noDataView
        mRvTx.adapter = mAdapter
        mSwipeTx.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipeTx.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getTxRecord(true)
            }
        })
        // Bound to mRvTx, so scrolling to the end of the list asks for the next page instead of
        // reloading the first.
        mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                getTxRecord(false)
            }
        }, mRvTx)

        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // A row whose withdraw_id is null opens nothing.
                val data = mAdapter?.data?.get(i)?.withdraw_id
                if (data != null) {
                    TxDetailActivity.startActivity(this@TiXianRecordActivity, data)
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after initData, so returning from the
        // detail screen reloads the list from page 1.
        getTxRecord(true)
    }

    private fun getTxRecord(isRefresh: Boolean) {
        // Example: with page = 2, a load-more requests page 3, while a refresh always requests
        // page 1.
        var currentPage = page + 1
        if (isRefresh) {
            mSwipeTx.isRefreshing = true
            mAdapter?.loadMoreEnd()
            currentPage = 1
        }
        val loginBean = CommonUtils.getLoginBean()
        val observable = mModel.tiXianRecord(loginBean.data.myID, currentPage, pageSize)
        observable.subscribe(object : CommObserver<TiXianRecordBean>(this) {

            override fun doSuccess(t: TiXianRecordBean) {
                // page changes only here, on success, so a failed load-more retries the same page
                // next time.
                if (isRefresh) {
                    page = 1
                    mAdapter?.data?.clear()
                } else {
                    page++
                }
                mSwipeTx.isRefreshing = false
                mAdapter?.data?.addAll(t.data)
                mAdapter?.loadMoreComplete()
                try {
                    // A page shorter than pageSize means nothing remains. For example, 7 items
                    // with page = 2 calls loadMoreEnd(true), while the same count with page = 5
                    // calls loadMoreEnd().
                    if (t.data.size < pageSize) {
                        // Within the first pages the end-of-list footer is hidden
                        if (page <= 3) {
                            mAdapter!!.loadMoreEnd(true)
                        } else {
                            mAdapter!!.loadMoreEnd()
                        }
                    }
                } catch (e: Exception) {
                    mAdapter?.loadMoreEnd()
                }
                // Needed because the rows were changed directly through the data list rather than
                // through adapter methods.
                mAdapter?.notifyDataSetChanged()
            }

            // Stops both indicators and ends load-more, so scrolling won't request again until the
            // next refresh.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                mSwipeTx.isRefreshing = false
                mAdapter?.loadMoreComplete()
                mAdapter?.loadMoreEnd()
            }
        })
    }

    override fun initListener() {
    }

    override fun initView() {

    }
}
