/*
 * Shows a two-column grid of videos with pull-to-refresh and load-more paging, and opens
 * TikTokActivity with a video's id when an item is tapped. initView wires the refresh, load-more
 * and click listeners and then starts the first load. Both refresh and load-more go through
 * reflushData, which asks VideoModel for a page. The success or error callback then updates the
 * shared page counter, the adapter's list and the refresh and load-more states.
 */
package sc.com.zuimeimm.ui.activity.video

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.tiktok.TikTokActivity
import sc.com.zuimeimm.ui.adapter.VideoListAdapter
import sc.com.zuimeimm.view.recycleview.GridSpacingItemDecoration

class VideoListActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_video_list
    }

    override fun initData() {

    }

    lateinit var mAdapter: VideoListAdapter
    val mModel: VideoModel by lazy { VideoModel() }
    /**
     * Passed as the first argument of getVideoList and not changed anywhere in this class.
     */
    var sw = ""
    /**
     * Last page loaded successfully; it moves only in doSuccess, so a failed load-more asks for
     * the same page again.
     */
    var page = 1
    /**
     * Sent with each request and compared with the returned count to detect the final page.
     */
    var pageSize = 10
    override fun initView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeVideoList).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        findViewById<SwipeRefreshLayout>(R.id.swipeVideoList).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reflushData(true)
            }
        })
        mAdapter = VideoListAdapter(this)
        // The span count of 2 matches the first argument given to GridSpacingItemDecoration below.
        findViewById<RecyclerView>(R.id.mRvVL).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.mRvVL).addItemDecoration(GridSpacingItemDecoration(2, 5, false))
        findViewById<RecyclerView>(R.id.mRvVL).adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                // The position indexes the adapter's own list, so the id comes from the item that
                // was drawn at that spot.
                TikTokActivity.startActivity(this, "", mAdapter.data.get(position).video_id)
            } catch (e: Exception) {
            }
        }
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                reflushData(false)
            }
        }, findViewById<RecyclerView>(R.id.mRvVL))
        // The first load counts as a refresh, so it shows the spinner and requests page 1.
        reflushData(true)
    }

    // isReflush: reload from the first page, otherwise fetch the next page
    private fun reflushData(isReflush: Boolean) {
        // Load-more asks for the page after the last one loaded (page 3 gives 4); a refresh
        // overrides this to 1.
        var mPageNum = page + 1
        if (isReflush) {
            findViewById<SwipeRefreshLayout>(R.id.swipeVideoList).isRefreshing = true
            // Load-more stays off while a refresh is running, so no next-page request overlaps the
            // reload; doSuccess turns it back on.
            mAdapter.setEnableLoadMore(false)
            mPageNum = 1
        }
        mModel.getVideoList(sw, "", "", mPageNum, pageSize, "").subscribe(object : CommObserver<VideoBean>(this) {
            override fun doSuccess(t: VideoBean) {
                try {
                    if (isReflush) {
                        page = 1
                        // Old items are dropped only once the new first page has arrived, so the
                        // list stays visible if the refresh fails.
                        mAdapter.data.clear()
                        mAdapter.setEnableLoadMore(true)
                    } else {
                        page++
                    }
                    findViewById<SwipeRefreshLayout>(R.id.swipeVideoList).isRefreshing = false
                    mAdapter.data.addAll(t.getData())
                    mAdapter.loadMoreComplete()
                    try {
                        // A short page means no more data: with pageSize 10 and 7 items returned,
                        // paging stops and the adapter is told loading has ended.
                        if (t.getData().size < pageSize) {
                            mAdapter.setEnableLoadMore(false)
                            mAdapter.loadMoreEnd(true)
                        }
                    } catch (e: Exception) {
                        mAdapter.loadMoreEnd()
                    }

                    // The adapter's list was changed directly, so the view must be told to redraw
                    // all of it.
                    mAdapter.notifyDataSetChanged()
                } catch (e: Exception) {

                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    findViewById<SwipeRefreshLayout>(R.id.swipeVideoList).isRefreshing = false
                    mAdapter.loadMoreComplete()
                    // Paging stays off after an error until a later successful refresh turns it on
                    // again.
                    mAdapter.setEnableLoadMore(false)
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun initListener() {
    }

    companion object {

        /**
         * Lets Java callers use this as a static method on the class.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, VideoListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
