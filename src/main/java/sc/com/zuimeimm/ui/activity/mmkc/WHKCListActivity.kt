/*
 * A paged list of type-2 video courses, with pull-to-refresh and load-more. initData sets up the
 * RecyclerView, the adapter with its empty view, the load-more and item-click callbacks and the
 * swipe refresh, then starts the first load. Every load goes through loadData: a refresh fetches
 * page 1 and replaces the list, while load-more fetches the next page and appends it. The page
 * field and the adapter's data are shared by both paths, and page changes only inside the success
 * callback.
 */
package sc.com.zuimeimm.ui.activity.mmkc

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import kotlinx.android.synthetic.main.activity_courselist_wh.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.VideoByTypeBean
import sc.com.zuimeimm.mvp.model.VideoCourseModel
import sc.com.zuimeimm.ui.adapter.WHKCListAdapter

/**
 *    @ Desc：课程列表
 *
 */
class WHKCListActivity : BaseActivity() {
    lateinit var mAdapter : WHKCListAdapter
    val mModel : VideoCourseModel by lazy {
        VideoCourseModel()
    }
    /**
     * page is the last page loaded successfully, starting at 1. pageSize is both the number of
     * items requested and the limit used to detect the last page.
     */
    var page = 1
    var pageSize = 20
    companion object {
        fun startActivity(context: Context){
            val intent = Intent()
            intent.setClass(context, WHKCListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int  = R.layout.activity_courselist_wh

    override fun initView() {

    }

    override fun initData() {
        mRv.layoutManager = LinearLayoutManager(this)
        mAdapter = WHKCListAdapter(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        mAdapter.setEmptyView(emptyView)
        mRv.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({ loadData(false) }, mRv)
        mAdapter.setOnItemClickListener { adapter, view, i ->
            var bean = mAdapter.data.get(i) as VideoByTypeBean.VideoByTypeDataBean
            MMKCDetailActivity.startActivity(this,bean.id)
        }
        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipe.setOnRefreshListener { loadData(true) }
        loadData(true)
    }

    private fun loadData(isReflush:Boolean){
        // The page field itself only advances once the request succeeds
        val requestPage = if (isReflush) 1 else page +1
        // During a refresh the spinner shows and load-more is switched off, so scrolling to the
        // bottom can't start a second request while page 1 loads.
        if (isReflush){
            mSwipe.isRefreshing = true
            mAdapter.setEnableLoadMore(false)
        }
        // Example: with page = 3, load-more requests page 4. If it succeeds, page becomes 4. If it
        // fails, page stays 3, so the next try asks for 4 again.
        mModel.getVideoListByType(2,requestPage,pageSize)
                .subscribe(object : CommObserver<VideoByTypeBean>(this){
                    override fun doSuccess(t: VideoByTypeBean) {
                        try {
                            // The spinner and the load-more footer are reset before the null
                            // check, so a response with no data still ends the loading state.
                            mSwipe.isRefreshing = false
                            mAdapter.loadMoreComplete()
                            if (t.data!=null){
                                if (isReflush){
                                    page = 1
                                    mAdapter.data.clear()
                                    mAdapter.setNewData(t.data)
                                } else {
                                    page += 1
                                    // Append writes straight into the adapter's backing list; the
                                    // notifyDataSetChanged call below then redraws it.
                                    mAdapter.data.addAll(t.data)
                                }
                                try {
                                    // A short page is treated as the last one: 12 items against
                                    // pageSize 20 ends load-more. Exactly 20 items leave it
                                    // enabled, even if nothing more remains.
                                    if (t.data.size < pageSize){
                                        mAdapter.loadMoreEnd(true)
                                    }
                                } catch (e:Exception){
                                    try {
                                        mAdapter.loadMoreEnd(true)
                                    } catch (e:Exception){
                                    }
                                }
                                mAdapter.notifyDataSetChanged()
                            }
                        } catch (e:Exception ){}
                    }

                    // On failure only the loading indicators are reset; page and the list stay as
                    // they were.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        mSwipe.isRefreshing = false
                        mAdapter.loadMoreComplete()
                    }
                })
    }

    override fun initListener() {

    }

}
