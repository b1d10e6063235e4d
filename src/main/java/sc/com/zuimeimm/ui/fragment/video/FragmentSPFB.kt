/*
 * Shows a user's videos in a three-column grid with pull-to-refresh and paged loading, and lets
 * the logged-in owner delete their own videos. initView wires up the swipe layout, the adapter and
 * the click handlers. It then works out whose videos to show from the "userId" argument and the
 * login state, and starts the first load. reflushData asks VideoModel for one page and, on
 * success, either replaces or appends the adapter data, moving page forward only after a good
 * response. deleteVideo removes a video on the server first, then from the local list.
 */
package sc.com.zuimeimm.ui.fragment.video

import android.app.AlertDialog
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater

import com.bumptech.glide.request.RequestOptions
import com.hazz.kotlinmvp.base.BaseFragment

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MyVideoBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.tiktok.TikTokActivity
import sc.com.zuimeimm.ui.adapter.SPFBAdapter
import sc.com.zuimeimm.util.CommonUtils

class FragmentSPFB : BaseFragment(){
    lateinit var  homeSpAdapter: SPFBAdapter
    /**
     * Empty until it is set from the arguments or, for the owner, replaced with the login ID. It
     * is sent with every list request and passed to TikTokActivity.
     */
    var userId:String=""
    var isMine = true
    var sw = ""
    /**
     * Number of the last page loaded successfully. A load-more asks for page + 1, so with page at
     * 3 the next request is for page 4.
     */
    var page = 1
    /**
     * Also the end-of-list threshold: a response with fewer than 50 items stops further loading.
     */
    var pageSize = 50
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    val mModel by lazy { VideoModel() }

    override fun initView() {
        if (arguments != null) {
            userId = arguments!!.getString("userId")
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRL).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRL).setOnRefreshListener { reflushData(true) }
        homeSpAdapter = SPFBAdapter(context!!)
        homeSpAdapter.setEmptyView( LayoutInflater.from(context).inflate(R.layout.nodata_normal, null))
        view!!.findViewById<RecyclerView>(R.id.mRvVideo).layoutManager= GridLayoutManager(context,3)
        view!!.findViewById<RecyclerView>(R.id.mRvVideo).adapter=homeSpAdapter
        homeSpAdapter.setOnLoadMoreListener({ reflushData(false) }, view!!.findViewById<RecyclerView>(R.id.mRvVideo))
        homeSpAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivDelete -> {
                    AlertDialog.Builder(context)
                            .setTitle("注意")
                            .setMessage("确定删除吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定") { _, _ ->
                                deleteVideo(homeSpAdapter.data[position])
                            }.show()
                }
                R.id.ll -> {
                    try {
                        // Opens the player with the current userId and the tapped video's id; any
                        // exception from the launch is swallowed.
                        TikTokActivity.startActivity(context!!,userId,homeSpAdapter.data[position].video_id)
                    }catch (e:Exception){

                    }

                }

            }
        }
        // When logged out, only isMine changes; isShowDelte keeps whatever value the adapter
        // starts with.
        if (!CommonUtils.getIsLogin()) {
            isMine = false
        } else {
            // Another user's videos: deleting is not allowed
            if (!TextUtils.isEmpty(userId) && userId != CommonUtils.getLoginBean().data.myID) {
                isMine=false
                homeSpAdapter.isShowDelte = isMine
                reflushData(true)
                // Returning here skips the reflushData call at the end, so only one request is
                // made.
                return
            } else {
                homeSpAdapter.isShowDelte = true
                isMine = true
                // Own profile (no argument, or an argument matching the login ID): userId becomes
                // the login ID, so the request always carries an explicit ID.
                userId = CommonUtils.getLoginBean().data.myID
            }
        }
        reflushData(true)

    }
    private fun reflushData(isReflush: Boolean) {
        if (context != null) {
            var pageA = page + 1
            if (isReflush) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRL).isRefreshing = true
                pageA = 1
                // Load-more is switched off while a refresh is running; doSuccess turns it back
                // on.
                homeSpAdapter.setEnableLoadMore(false)
            }
            mModel.getMyVideoList(sw, userId, pageA, pageSize).subscribe( object: CommObserver<MyVideoBean>(context!!) {
                    override fun doSuccess(t: MyVideoBean) {
                        try {
                            if (isReflush) {
                                // page is reset only once the refresh succeeds. A failed refresh
                                // leaves both the old data and page in place.
                                page = 1
                                homeSpAdapter.data.clear()
                                homeSpAdapter.setEnableLoadMore(true)
                            } else {
                                page++
                            }
                            view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRL).isRefreshing = false
                            homeSpAdapter.data.addAll(t.data.video_list)
                            homeSpAdapter.loadMoreComplete()
                            try {
                                // A short page marks the end: 50 items keeps load-more on, while
                                // 12 items disables it and calls loadMoreEnd(true).
                                if (t.data.video_list.size < pageSize) {
                                    homeSpAdapter.setEnableLoadMore(false)
                                    homeSpAdapter.loadMoreEnd(true)
                                }
                            } catch (e: Exception) {
                                homeSpAdapter.loadMoreEnd()
                            }

                            // The data list was changed directly, so the whole adapter is rebound.
                            homeSpAdapter.notifyDataSetChanged()
                        }catch (e:Exception){

                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        try {
                            view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRL).isRefreshing = false
                            homeSpAdapter.loadMoreComplete()
                            // After any error, load-more stays off until a successful refresh
                            // turns it back on.
                            homeSpAdapter.setEnableLoadMore(false)
                        }catch (e:Exception){

                        }
                    }
                })
        }
    }





    override fun getLayoutId(): Int {
        return R.layout.fragment_spfb
    }

    override fun lazyLoad() {

    }
    fun deleteVideo(bean:VideoBean.VideoInfo){
        showLoading()
        mModel.deleteMyVideo(bean.video_id).subscribe(object : CommObserver<BaseServerBean>(context!!){
            override fun doSuccess(t: BaseServerBean) {
                try {
                    dismissLoading()
                    // Removal matches by the bean, not by position, so the right item is removed
                    // even if the list has moved.
                    homeSpAdapter.data.remove(bean)
                    homeSpAdapter.notifyDataSetChanged()
                }catch (e:Exception){

                }

            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    dismissLoading()
                }catch (e:Exception){

                }

            }
        })
    }
}
