/*
 * Shows a paged list of meetings loaded through MmfwModel, with pull-to-refresh and load-more, and
 * opens a meeting's detail screen when a child view of an item is clicked. initData sets up the
 * RecyclerView and both listeners, then requests the first page. getYzlsList either starts again
 * from page 1 or asks for the page after the last one loaded. The page counter moves only after a
 * successful response, so a failed load-more asks for the same page next time.
 */
package sc.com.zuimeimm.ui.activity.mmfw

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.activity_meeting_signlist.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MeetingListBean
import sc.com.zuimeimm.mvp.model.MmfwModel
import sc.com.zuimeimm.ui.adapter.MeetingSignListAdapter

class MeetingSignListActivity : BaseActivity() {

    companion object {
        /**
         * Starts this screen with an explicit Intent from the given context.
         */
        fun startActivity(context: Context) {
            val starter = Intent()
            starter.setClass(context, MeetingSignListActivity::class.java)
            context.startActivity(starter)
        }
    }

    lateinit var mAdapter: MeetingSignListAdapter
    /*实例化model*/
    val mModel: MmfwModel by lazy {
        MmfwModel()
    }
    /**
     * Last page loaded successfully; load-more requests page + 1.
     */
    var page = 1
    /**
     * Sent with each request and compared with the response size to decide whether more pages
     * remain.
     */
    var pageSize = 200

    override fun layoutId() = R.layout.activity_meeting_signlist

    override fun initData() {

        mAdapter = MeetingSignListAdapter(this)

        mRvYzls.layoutManager = LinearLayoutManager(this)
        mRvYzls.adapter = mAdapter

        mSwipeYzls.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipeYzls.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getYzlsList(true)
            }

        })

        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                getYzlsList(false)
            }
        }, mRvYzls)

        mAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, view: View?, i: Int) {
                // Position i indexes the adapter's data list, and every item is cast to
                // MeetingListBean.DataEntity.
                var entity = mAdapter.getData()[i] as MeetingListBean.DataEntity
                try {
                    MeetingDetailActivity.startActivity(this@MeetingSignListActivity, entity.meet_id)
                } catch (e: Exception) {
                }
            }

        }

        getYzlsList(true)
    }

    private fun getYzlsList(isReflush: Boolean) {
        // Page to request: 1 on refresh, otherwise one past the last loaded page, so page 3
        // requests 4.
        var apge = if (isReflush) 1 else page + 1

        if (isReflush){
            mSwipeYzls.isRefreshing =true
            // Load-more stays off during a refresh and is turned back on only when the refresh
            // succeeds.
            mAdapter.setEnableLoadMore(false)
        }

        mModel.getMeetingList(apge,pageSize)
                .subscribe(object : CommObserver<MeetingListBean>(this) {
                    override fun doSuccess(t: MeetingListBean) {
                        try {
                            if (isReflush) {
                                page = 1
                                // A refresh replaces the list, so old items are cleared before the
                                // new ones are appended.
                                mAdapter.getData().clear()
                                mAdapter.setEnableLoadMore(true)
                            } else {
                                page++
                            }
                            mSwipeYzls.isRefreshing = false

                            mAdapter.getData().addAll(t.getData())
                            mAdapter.loadMoreComplete()
                            try {
                                // A short page marks the end of the list. For example, 150 items
                                // against a pageSize of 200 turns load-more off and shows the end
                                // state.
                                if (t.data.size < pageSize) {
                                    mAdapter.setEnableLoadMore(false)
                                    mAdapter.loadMoreEnd(false)
                                }
                            } catch (e: Exception) {
                                mAdapter.loadMoreEnd()
                            }

                            mAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                        }

                    }

                    // A failure stops the spinner and turns load-more off, leaving page unchanged.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        try {
                            mSwipeYzls.isRefreshing = false
                            mAdapter.loadMoreComplete()
                            mAdapter.setEnableLoadMore(false)
                        } catch (e: Exception) {
                        }
                    }
                })
    }

    override fun initView() {

    }

    override fun initListener() {

    }

}
