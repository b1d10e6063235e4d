/*
 * Shows a paged news list with pull-to-refresh and load-more; article rows open a web page, and
 * video rows play inline in one shared VideoView that is moved into the tapped row. getZiXunList
 * asks the model for a page and either replaces or appends the adapter data. releaseVideoView
 * stops playback, leaves full screen, forces portrait and clears mCurPosition. Row taps, the idle
 * listener, the scroll listener, refresh, pause and hiding all use mCurPosition to track the
 * playing row. initView must run first, because it creates mVideoView, mAdapter and
 * linearLayoutManager, which the other methods use.
 */
package sc.com.zuimeimm.ui.fragment.home

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.hazz.kotlinmvp.base.BaseFragment

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ZiXunBean
import sc.com.zuimeimm.mvp.model.ZiXunModel
import sc.com.zuimeimm.tiktok.component.CompleteView
import sc.com.zuimeimm.tiktok.component.ErrorView
import sc.com.zuimeimm.tiktok.component.GestureView
import sc.com.zuimeimm.tiktok.component.PrepareView
import sc.com.zuimeimm.tiktok.component.StandardVideoController
import sc.com.zuimeimm.tiktok.component.TitleView
import sc.com.zuimeimm.tiktok.component.VodControlView
import sc.com.zuimeimm.tiktok.util.Utils
import sc.com.zuimeimm.ui.activity.web.WebZiXunInfoActivity
import sc.com.zuimeimm.ui.adapter.ZiXunAdapter

class FragmentHomeZiXun : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_homezx
    private val mModel by lazy { ZiXunModel() }
    lateinit var mAdapter : ZiXunAdapter
    /**
     * Last page loaded successfully; load-more asks for page + 1, and the value only changes
     * inside doSuccess.
     */
    var page: Int = 1
    var pageSize = 20
    /**
     * Adapter index of the row that is playing, or -1 when nothing plays.
     */
    private var mCurPosition = -1
    /**
     * A single player reused for every video row; it is moved between row containers, not created
     * for each row.
     */
    lateinit var mVideoView    : VideoView<AbstractPlayer>
    private var mController    : StandardVideoController? = null
    private var mTitleView     : TitleView? = null
    internal var mFull = false
    internal lateinit var linearLayoutManager: LinearLayoutManager

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        // context!! requires the fragment to be attached when initView runs.
        mVideoView = VideoView<AbstractPlayer>(context!!)
        mVideoView.setOnStateChangeListener(object : VideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                // When the player drops back to idle it is detached from its row and the marker is
                // cleared, so the same row can be tapped again.
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView)
                    mCurPosition = -1
                }
            }
        })
        mController = StandardVideoController(context!!)
        mController!!.addControlComponent(ErrorView(context!!))
        mController!!.addControlComponent(CompleteView(context!!))
        mController!!.addControlComponent(GestureView(context!!))
        mTitleView = TitleView(context!!)
        mController!!.addControlComponent(mTitleView)
        mController!!.addControlComponent(VodControlView(context!!))
        mController!!.setEnableOrientation(false)
        mVideoView.setVideoController(mController)


        mAdapter = ZiXunAdapter(context!!)
        val emptyView = LayoutInflater.from(context).inflate(R.layout.nodata_normal, null)
        mAdapter.emptyView = emptyView
        linearLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.mRv).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.mRv).adapter = mAdapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh).setProgressViewEndTarget(false, 200)
        view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh).setOnRefreshListener { getZiXunList(true) }
        // Called when the list is scrolled to its end; it appends the next page.
        mAdapter.setOnLoadMoreListener({ getZiXunList(false) }, view!!.findViewById<RecyclerView>(R.id.mRv))
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val item = mAdapter.data[i] as ZiXunBean.DataBean.ZiXunData
                // show_type 1 to 3 opens the article by info_id, 4 plays inline, and any other
                // value does nothing.
                if (item.show_type in 1..3) {
                    WebZiXunInfoActivity.startActivity(context!!, (mAdapter.data[i] as ZiXunBean.DataBean.ZiXunData).info_id.toString())
                } else {
                    if ((mAdapter.data[i] as ZiXunBean.DataBean.ZiXunData).show_type == 4) {
                        // Tapping the row that is already playing does nothing, so playback is not
                        // restarted.
                        if (mCurPosition == i) return
                        if (mCurPosition != -1) {
                            // Stops the earlier video before the shared player is moved to the new
                            // row.
                            releaseVideoView()
                        }
                        val videoBean = mAdapter.data[i] as ZiXunBean.DataBean.ZiXunData
                        mVideoView.setUrl(videoBean.video_url)
                        mVideoView.screenScaleType = 3
                        mTitleView!!.setTitle(videoBean.title)
                        // Here view is the tapped row's item view, which hides the fragment's
                        // view, so prepare_view and playerContainer are found inside that row.
                        val prepareView = view.findViewById<PrepareView>(R.id.prepare_view)
                        mController!!.addControlComponent(prepareView, true)
                        // A View can have only one parent, so it must leave its old row before
                        // addView, or addView throws.
                        Utils.removeViewFormParent(mVideoView)
                        // Index 0 puts the player under the container's other children, such as
                        // the prepare view.
                        view.findViewById<FrameLayout>(R.id.playerContainer).addView(mVideoView, 0)
                        VideoViewManager.instance().add(mVideoView, ZiXunAdapter.TAG)
                        mVideoView.start()
                        // Set only after start, so the position marks a row that is actually
                        // playing.
                        mCurPosition = i
                    }
                }
            }
        }

        view!!.findViewById<RecyclerView>(R.id.mRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // First and last visible positions from the last time a row left the screen; both
            // start at 0.
            var firstVisibleItem = 0
            var lastVisibleItem = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
                val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                val childCount = linearLayoutManager.childCount
                //判断是上一个还是下一个
                println("=============${firstVisible}===============${lastVisible}=============${childCount}")
                // The first visible position grew, so the list scrolled down and the top row left;
                // e.g. firstVisibleItem 0 and firstVisible 1 checks the old row 0 view held in
                // fistView.
                if (firstVisibleItem < firstVisible) {
                    //当前不可见
                    firstVisibleItem = firstVisible
                    lastVisibleItem = lastVisible
                    gcView(fistView)//回收上一个
                    fistView = recyclerView.getChildAt(0)//获取当前是否存在上一个
                    // childCount is read at the start of onScrolled, so childCount - 1 is the last
                    // attached child.
                    this@FragmentHomeZiXun.lastView = recyclerView.getChildAt(childCount - 1)//获取当前是否存在下一个
                } else if (lastVisibleItem > lastVisible) {
                    //当前不可见
                    firstVisibleItem = firstVisible
                    lastVisibleItem = lastVisible
                    gcView(lastView)//回收下一个
                    fistView = recyclerView.getChildAt(0)//获取当前是否存在上一个
                    lastView = recyclerView.getChildAt(childCount - 1)//获取当前是否存在下一个
                }
            }

            /**
             * 释放资源
             * @param gcView
             */
            private fun gcView(gcView: View?) {
                // Acts only when the row has a playerContainer that holds a first child.
                if (gcView != null && gcView.findViewById<View?>(R.id.playerContainer) != null && (gcView.findViewById<View>(R.id.playerContainer) as FrameLayout).getChildAt(0) != null) {
                    val vg = (gcView.findViewById<View>(R.id.playerContainer) as FrameLayout).getChildAt(0)
                    // Releases only if that child is the shared player and it is not in full
                    // screen, so a full-screen video keeps playing while the list scrolls.
                    if (vg === mVideoView && !mVideoView.isFullScreen) {
                        releaseVideoView()
                    }
                }
            }
        })
        getZiXunList(true)
    }

    /**
     * Empty; the first load starts at the end of initView.
     */
    override fun lazyLoad() {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            // The try swallows errors such as reading lateinit mVideoView before initView has run.
            if (hasLoadData && !isVisibleToUser) {
                releaseVideoView()
            }
        } catch (e: Exception) {

        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always stops the video.
        releaseVideoView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mFull = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
    private fun getZiXunList(isReflush: Boolean) {
        // Refresh asks for page 1 and load-more for page + 1; e.g. with pages 1 and 2 loaded, page
        // is 2 and load-more asks for 3.
        var pageTemp = page+1
        if (isReflush) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh).isRefreshing = true
            pageTemp = 1
        }
        // No request is made while the fragment is detached.
        context?.apply {
            val ziXunList = mModel.getZiXunList("", pageTemp, pageSize)
            ziXunList.subscribe(object : CommObserver<ZiXunBean>(this) {
                override fun doSuccess(t: ZiXunBean) {
                    try {
                        if (isReflush) {
                            // page is reset only on success, so a failed refresh keeps the old
                            // count.
                            page = 1
                            if (mCurPosition != -1) {
                                // Releases before clearing, because the player sits inside a row
                                // that is about to be rebound.
                                releaseVideoView()
                            }
                            mAdapter.data.clear()
                        } else {
                            page++
                        }
                        this@FragmentHomeZiXun.view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh).isRefreshing = false
                        mAdapter.data.addAll(t.data.lists)
                        mAdapter.loadMoreComplete()
                        try {
                            // Fewer items than pageSize marks the last page; e.g. 20 asked, 13
                            // returned calls loadMoreEnd. If lists is null, the catch ends loading
                            // as well.
                            if (t.data.lists.size < pageSize) mAdapter.loadMoreEnd()
                        } catch (e: Exception) {
                            mAdapter.loadMoreEnd()
                        }
                        // The data list was changed directly, so the whole list is redrawn.
                        mAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }
                }

                // On error the spinner stops and load-more is ended, so scrolling no longer asks
                // for more pages.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    try {
                        this@FragmentHomeZiXun.view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh).isRefreshing = false
                        mAdapter.loadMoreComplete()
                        mAdapter.loadMoreEnd()
                    } catch (e: Exception) {
                    }
                }
            })
        }
    }

    /**
     * 释放资源
     */
    private fun releaseVideoView() {
        // Stops the player first, then leaves full screen if it was in it.
        mVideoView.release()
        if (mVideoView.isFullScreen) {
            mVideoView.stopFullScreen()
        }
        // Forces portrait in case full screen rotated the activity.
        if (activity!!.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mCurPosition = -1
    }
    /**
     * The first and last attached row views from the last scroll step; the next step checks them
     * for the player.
     */
    private var fistView: View? = null//第一个view
    private var lastView: View? = null//最后一个view

}
