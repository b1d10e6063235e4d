/*
 * Shows a two-column grid of videos fetched page by page from VideoModel, with swipe-to-refresh
 * and loading of further pages on scroll. lazyLoad sets up the views and adapter, then starts the
 * first fetch. Both the refresh and load-more listeners go through reflushData, which picks the
 * page to request and, on success, either replaces or extends the adapter's list. The page counter
 * changes only after a successful response. Tapping an item opens TikTokActivity for that item's
 * video_id.
 */
package sc.com.zuimeimm.ui.fragment.video

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_video_list.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.tiktok.TikTokActivity
import sc.com.zuimeimm.ui.adapter.VideoListAdapter
import sc.com.zuimeimm.view.recycleview.GridSpacingItemDecoration

class FragmentVideoList : BaseFragment() {

    val mModel: VideoModel by lazy {
        VideoModel()
    }
    /**
     * Assigned in lazyLoad before its closing reflushData call, which reads it.
     */
    lateinit var mAdapter: VideoListAdapter
    /**
     * Passed unchanged as the first argument of every getVideoList request.
     */
    var sw  = ""
    /**
     * Last page successfully loaded; reset to 1 by a successful refresh.
     */
    var page = 1
    var pageSize = 10
    override fun lazyLoad() {

        swipeVideoList.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        // Spinner rests 200 px from the top, with no scaling.
        swipeVideoList.setProgressViewEndTarget(false,200)

        swipeVideoList.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                reflushData(true)
            }
        })

        context?.let {
            mAdapter = VideoListAdapter(it)
            mRvVL.layoutManager = GridLayoutManager(it, 2)
            mRvVL.addItemDecoration(GridSpacingItemDecoration(2, 5, false))
            mRvVL.adapter = mAdapter

            mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

                    try {
                        // Each adapter item is cast to VideoBean.VideoInfo to read the video_id
                        // handed to TikTokActivity.
                        context?.let { c->
                            TikTokActivity.startActivity(c,"",(mAdapter.data[position] as VideoBean.VideoInfo).video_id)
                        }
                    } catch (e: Exception) {

                    }

                }

            })

            // Bound to mRvVL; fires near the end of the list while load-more is enabled.
            mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
                override fun onLoadMoreRequested() {
                    reflushData(false)
                }
            },mRvVL)

        }

        reflushData(true)
    }

    /**
     * 重新刷新数据
     * isReflush  是否重新刷新数据
     */
    private fun reflushData(isReflush: Boolean) {
        // With page at 3 a load-more requests page 4, while a refresh overrides this to page 1.
        var n = page + 1

        if(isReflush){
            swipeVideoList.isRefreshing = true
            // Blocks a next-page request while the list is about to be cleared and reloaded.
            mAdapter.setEnableLoadMore(false)
            n = 1
        }

        context?.let {
            mModel.getVideoList(sw,"","",n,pageSize,"")
                    .subscribe(object: CommObserver<VideoBean>(it){
                        override fun doSuccess(t: VideoBean) {

                            try {
                                if(isReflush){
                                    // page moves only here, so a failed request leaves it
                                    // unchanged and the same page is asked for again.
                                    page = 1
                                    mAdapter.data.clear()
                                    mAdapter.setEnableLoadMore(true)
                                }
                                else{
                                    page++
                                }

                                swipeVideoList.isRefreshing = false
                                // Items are added to the adapter's list directly, which is why
                                // notifyDataSetChanged is called below.
                                mAdapter.data.addAll(t.data)
                                mAdapter.loadMoreComplete()

                                try {
                                    // A short page means no more data: with pageSize 10, a reply
                                    // of 7 items stops further loading and hides the end footer.
                                    if(t.data.size < pageSize){
                                        mAdapter.setEnableLoadMore(false)
                                        mAdapter.loadMoreEnd(true)
                                    }
                                } catch (e: Exception) {
                                    mAdapter.loadMoreEnd()
                                }

                                mAdapter.notifyDataSetChanged()

                            } catch (e: Exception) {
                            }

                        }

                        // page is left as it was, so the next refresh or load-more repeats the
                        // failed request.
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            try {
                                swipeVideoList.isRefreshing = false
                                mAdapter.loadMoreComplete()
                                mAdapter.setEnableLoadMore(false)

                            } catch (e: Exception) {
                            }

                        }
                    })
        }




    }


    override fun initView() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_video_list


}
