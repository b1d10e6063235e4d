/*
 * Builds the home "recommended" feed as one RecyclerView whose adapter carries a header (news,
 * contest and training sections), a list of news items, and a footer (legal aid, welfare, short
 * video and special-goods sections). initView must run first: it creates the shared VideoView and
 * the header, then calls addFooter, which attaches its footer to the adapter initView has just
 * created. lazyLoad wires pull-to-refresh and starts reflushData, and setFooterData refreshes the
 * footer lists from one ZiXunHomeBean. News items with show type 4 play inline in one reused
 * VideoView, tracked by mCurPosition and released on scroll-out, refresh, pause or loss of
 * visibility. Most taps check login first and open LoginActivity when it fails.
 */
package sc.com.zuimeimm.ui.fragment.home

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.hazz.kotlinmvp.base.BaseFragment
import com.youth.banner.Banner

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HomeDataMMFW2Bean
import sc.com.zuimeimm.bean.ZiXunHomeBean
import sc.com.zuimeimm.bean.eventBusBean.HomeZiXunFragMessage
import sc.com.zuimeimm.mvp.model.ZiXunModel
import sc.com.zuimeimm.tiktok.TikTokActivity
import sc.com.zuimeimm.tiktok.component.CompleteView
import sc.com.zuimeimm.tiktok.component.ErrorView
import sc.com.zuimeimm.tiktok.component.GestureView
import sc.com.zuimeimm.tiktok.component.PrepareView
import sc.com.zuimeimm.tiktok.component.StandardVideoController
import sc.com.zuimeimm.tiktok.component.TitleView
import sc.com.zuimeimm.tiktok.component.VodControlView
import sc.com.zuimeimm.tiktok.util.Utils
import sc.com.zuimeimm.ui.activity.goods.GoodList4SpjActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.jiaoYuPeiXun.CourseDetailActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.mmfw.AidLawyerActivity
import sc.com.zuimeimm.ui.activity.mmfw.axgy.AxgyDetailActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity
import sc.com.zuimeimm.ui.activity.video.VideoListActivity
import sc.com.zuimeimm.ui.activity.web.WebActivity
import sc.com.zuimeimm.ui.activity.web.WebZiXunInfoActivity
import sc.com.zuimeimm.ui.adapter.KindTuiJian4spjAdapter
import sc.com.zuimeimm.ui.adapter.MmfwAXGYListAdapter
import sc.com.zuimeimm.ui.adapter.MmfwFLYZListAdapter
import sc.com.zuimeimm.ui.adapter.MmfwJYPXListAdapter
import sc.com.zuimeimm.ui.adapter.MmfwTJSSListAdapter
import sc.com.zuimeimm.ui.adapter.TuiJianSpAdapter
import sc.com.zuimeimm.ui.adapter.ZiXunAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.MySwipeRefreshLayout

class FragmentHomeTuiJianAndMMFW : BaseFragment() {
    /**
     * Bound to the news list in initView; the scroll listener reads visible positions from it.
     */
    internal lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var mAdapterSp: TuiJianSpAdapter
    override fun getLayoutId(): Int = R.layout.fragment_hometj
    lateinit var mAdapter: ZiXunAdapter
    lateinit var rvTJSS: RecyclerView
    lateinit var rvJYPX: RecyclerView
    lateinit var ll_zx1: LinearLayout
    lateinit var ll_zx2: LinearLayout
    lateinit var mmtt_zxTag1: TextView
    lateinit var mmtt_zxTag2: TextView
    lateinit var mmtt_zxContent1: TextView
    lateinit var mmtt_zxContent2: TextView
    /**
     * Placeholder and error image for Glide loads; setFooterData uses it for the legal aid photo.
     */
    var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_banner).error(R.drawable.default_banner)
    override fun initView() {
        // One VideoView serves every video row; it is moved between row containers rather than
        // creating a player per row.
        mVideoView = VideoView(requireContext())
        mVideoView.setOnStateChangeListener(object : VideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                // On reaching the idle state the player is detached from its row and mCurPosition
                // is cleared, so the next tap on any video row, including the same one, starts
                // fresh.
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView)
                    mCurPosition = -1
                }
            }
        })
        //创建Controller
        mController = StandardVideoController(requireContext())
        // Error, completion, gesture, title and VOD control layers are stacked on one controller;
        // the title view is kept in mTitleView so each new video can set its own title.
        mController!!.addControlComponent(ErrorView(requireContext()))
        mController!!.addControlComponent(CompleteView(requireContext()))
        mController!!.addControlComponent(GestureView(requireContext()))
        mTitleView = TitleView(requireContext())
        mController!!.addControlComponent(mTitleView!!)
        mController!!.addControlComponent(VodControlView(requireContext()))
        // The controller is told not to follow device orientation; releaseVideoView later resets
        // any requested orientation that isn't portrait.
        mController!!.setEnableOrientation(false)
        mVideoView.setVideoController(mController)

        // The header layout is inflated with a null root and handed to mAdapter as its header
        // view, so its children are looked up here rather than through requireView().
        val historyItemView: View = LayoutInflater.from(requireContext()).inflate(R.layout.head_tui_jian_addmmfw, null)
        ll_zx1 = historyItemView.findViewById(R.id.ll_zx1) as LinearLayout
        mmtt_zxTag1 = historyItemView.findViewById(R.id.mmtt_zxTag1) as TextView
        mmtt_zxContent1 = historyItemView.findViewById(R.id.mmtt_zxContent1) as TextView
        ll_zx2 = historyItemView.findViewById(R.id.ll_zx2) as LinearLayout
        mmtt_zxTag2 = historyItemView.findViewById(R.id.mmtt_zxTag2) as TextView
        mmtt_zxContent2 = historyItemView.findViewById(R.id.mmtt_zxContent2) as TextView
        ivKind1 = historyItemView.findViewById(R.id.ivKind1) as ImageView
        ll_morezixun = historyItemView.findViewById(R.id.ll_morezixun) as RelativeLayout
        banner = historyItemView.findViewById(R.id.banner) as Banner
        banner = historyItemView.findViewById(R.id.banner) as Banner
        ivADS = historyItemView.findViewById(R.id.ivADS) as RecyclerView
        tvAdsName1 = historyItemView.findViewById(R.id.tvAdsName1) as TextView
        ivAdsTop1 = historyItemView.findViewById(R.id.ivAdsTop1) as ImageView
        tvAdsName2 = historyItemView.findViewById(R.id.tvAdsName2) as TextView
        ivAdsTop2 = historyItemView.findViewById(R.id.ivAdsTop2) as ImageView
        tvAdsName3 = historyItemView.findViewById(R.id.tvAdsName3) as TextView
        ivAdsTop3 = historyItemView.findViewById(R.id.ivAdsTop3) as ImageView
        tvAdsName4 = historyItemView.findViewById(R.id.tvAdsName4) as TextView
        ivAdsTop4 = historyItemView.findViewById(R.id.ivAdsTop4) as ImageView
        tvAdsName5 = historyItemView.findViewById(R.id.tvAdsName5) as TextView
        ivAdsTop5 = historyItemView.findViewById(R.id.ivAdsTop5) as ImageView
        rvTJSS = historyItemView.findViewById(R.id.rvTJSS) as RecyclerView
        rvJYPX = historyItemView.findViewById(R.id.rvJYPX) as RecyclerView
        tvJzNums = historyItemView.findViewById(R.id.tvJzNums) as TextView
        ivJuanZeng = historyItemView.findViewById(R.id.ivJuanZeng) as ImageView
        // Contest list is vertical; tapping a child view of a row opens that contest's URL in
        // WebActivity with its title and item id, after a login check.
        rvTJSS.setLayoutManager(LinearLayoutManager(requireContext()))
        tjssListAdapter = MmfwTJSSListAdapter(requireContext())
        rvTJSS.setAdapter(tjssListAdapter)
        tjssListAdapter.setOnItemChildClickListener { adapter, view, position ->
            var mmTTBean: HomeDataMMFW2Bean.DataBean.ContestBean = tjssListAdapter.getData().get(position)
            if (!CommonUtils.getIsLogin()) {
                LoginActivity.startActivity(requireContext())
            } else {
                WebActivity.startActivity(requireContext(), mmTTBean.getTitle(), mmTTBean.getContest_url(), mmTTBean.getItem_id())
            }
        }
        //教育内容
        rvJYPX.setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false))
        jypxListAdapter = MmfwJYPXListAdapter(requireContext())
        rvJYPX.setAdapter(jypxListAdapter)
        jypxListAdapter.setOnItemChildClickListener { adapter, view, position ->
            try {
                if (!CommonUtils.getIsLogin()) {
                    LoginActivity.startActivity(requireContext())
                } else {
                    if ((jypxListAdapter.getData().get(position) as HomeDataMMFW2Bean.DataBean.TrainBean).type == 1) {
                        CourseDetailActivity.startActivity(requireContext(), (jypxListAdapter.getData().get(position) as HomeDataMMFW2Bean.DataBean.TrainBean).getCourse_id())
                    } else {
                        MMKCDetailActivity.startActivity(requireContext(), (jypxListAdapter.getData().get(position) as HomeDataMMFW2Bean.DataBean.TrainBean).getCourse_id())
                    }

                }
            } catch (e: Exception) {

            }

        }
        // addFooter calls mAdapter.addFooterView, so mAdapter must be assigned before addFooter
        // runs.
        mAdapter = ZiXunAdapter(requireContext())
        mAdapter.addHeaderView(historyItemView)
        addFooter()
        linearLayoutManager = LinearLayoutManager(context)
        // requireView() throws if the fragment has no view, so initView depends on running after
        // the layout is inflated.
        requireView().findViewById<RecyclerView>(R.id.rvZiXun).setLayoutManager(linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.rvZiXun).setFocusable(false)
        requireView().findViewById<RecyclerView>(R.id.rvZiXun).setAdapter(mAdapter)
        // "More news" opens no screen itself; it posts HomeZiXunFragMessage(1) on the default
        // EventBus for whatever subscriber handles it.
        ll_morezixun.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!CommonUtils.getIsLogin()) {
                    LoginActivity.startActivity(requireContext())
                } else {
                    EventBus.getDefault().post(HomeZiXunFragMessage(1))
                }
            }
        })
        //adapter点击事件  咨询详情  小视频播放
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (1 <= mAdapter.getData().get(position).getShow_type() && 3 >= mAdapter.getData().get(position).getShow_type()) {
                WebZiXunInfoActivity.startActivity(requireContext(), (mAdapter.getData().get(position)).getInfo_id().toString())
            } else if ((mAdapter.getData().get(position)).getShow_type() == 4) {
                // Tapping the row that is already playing is ignored, so playback is not
                // restarted.
                if (mCurPosition == position) return@setOnItemClickListener
                // A video playing in another row is released first, which also resets orientation
                // and mCurPosition.
                if (mCurPosition != -1) {
                    releaseVideoView()
                }
                var video = mAdapter.getData().get(position)
                mVideoView.setUrl(video.video_url)
                mVideoView.setScreenScaleType(3)
                mTitleView!!.setTitle(video.title)
                // The tapped row's own prepare view is added to the shared controller, so that row
                // shows the player's preparing state.
                val prepareView: PrepareView = view.findViewById(R.id.prepare_view)
                mController!!.addControlComponent(prepareView, true)
                // A view may have only one parent, so the player is detached from its previous row
                // before addView. Adding it at index 0 keeps it beneath the row's other children,
                // and index 0 is also where gcView looks for it.
                Utils.removeViewFormParent(mVideoView)
                view.findViewById<FrameLayout>(R.id.non_mplayer_container).addView(mVideoView, 0)
                // Registers the player with the library's VideoViewManager under ZiXunAdapter.TAG.
                VideoViewManager.instance().add(mVideoView, ZiXunAdapter.TAG)
                mVideoView.start()
                mCurPosition = position
            }
        }
        // Releases the inline video once its row scrolls away. firstVisibleItem and
        // lastVisibleItem start at 0, so the first scroll that moves the first visible position
        // past 0 takes the downward branch; the upward branch can only fire after lastVisibleItem
        // has been recorded.
        requireView().findViewById<RecyclerView>(R.id.rvZiXun).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            var firstVisibleItem: Int = 0
            var lastVisibleItem: Int = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val first = linearLayoutManager.findFirstVisibleItemPosition()
                val last = linearLayoutManager.findLastVisibleItemPosition()
                val count = linearLayoutManager.getChildCount()//返回的是显示的item数量
                println("=============" + first + "===============" + last + "=============" + count)

                // Example: with stored first 2 and last 6, scrolling to 3..7 takes the down branch
                // and checks the view stored as fistView at the previous change; scrolling to 1..5
                // takes the up branch and checks lastView. If neither edge moves that way, nothing
                // happens.
                if (firstVisibleItem < first) {
                    // 向下
                    this.firstVisibleItem = first
                    this.lastVisibleItem = last
                    gcView(fistView)
                    // Child 0 and child count-1 are the on-screen views at the top and bottom
                    // edges; they are checked at the next change in the matching direction.
                    fistView = recyclerView.getChildAt(0)
                    lastView = recyclerView.getChildAt(count - 1)
                } else if (lastVisibleItem > last) {
                    // 向上
                    this.firstVisibleItem = first
                    this.lastVisibleItem = last
                    gcView(lastView)
                    fistView = recyclerView.getChildAt(0)
                    lastView = recyclerView.getChildAt(count - 1)
                }
            }


            // Header, footer or any row without non_mplayer_container returns early. The player is
            // released only when it is that container's first child and not full screen, so
            // full-screen playback survives scrolling.
            private fun gcView(gcView: View?) {
                if (gcView == null) return
                val mplayerContainer = gcView.findViewById<FrameLayout>(R.id.non_mplayer_container)
                                ?: return
                val view = mplayerContainer.getChildAt(0)
                if (view != null && view === mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView()

                }
            }

        })
    }

    override fun lazyLoad() {
        // The spinner stops at 200 px without scaling, and all four color slots use colorPrimary.
        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayoutHome).setProgressViewEndTarget(false, 200)
        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayoutHome).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
            R.color.colorPrimary, R.color.colorPrimary)
        requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayoutHome).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once; reflushData calls showLoading for its own
                // progress display.
                requireView().findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayoutHome).setRefreshing(false)
                // A playing video is released before the data reloads.
                if (mCurPosition != -1) {
                    releaseVideoView()
                }
                reflushData()
            }
        })
        // Initial fetch on first lazy load.
        reflushData()
    }

    /*******************************************视频播放相关开始 */
    private var fistView: View? = null
    private var lastView: View? = null
    lateinit var mVideoView: VideoView<AbstractPlayer>
    private var mController: StandardVideoController? = null
    /**
     * Adapter position of the row holding the player, or -1 when none. It is set on play and reset
     * by the idle listener and by releaseVideoView.
     */
    private var mCurPosition: Int = -1
    private var mTitleView: TitleView? = null

    /**
     * Hiding the fragment stops its video. The try swallows any failure, such as reading the
     * lateinit mVideoView before initView has set it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if (hasLoadData && !isVisibleToUser) {
                releaseVideoView()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Leaving the screen always releases the player, whether or not one is playing.
     */
    override fun onPause() {
        super.onPause()
        releaseVideoView()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * 释放正在播放的视频
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun releaseVideoView() {
        // Steps run in order: playback is released, full screen is left if still active, then any
        // non-portrait requested orientation is reset to unspecified so the system chooses again.
        // mVideoView must already be initialized, and requireActivity throws if the fragment is
        // detached.
        mVideoView.release()
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen()
        }
        if (requireActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
        mCurPosition = -1
    }

    /*******************************************视频播放相关结束 */
    lateinit var footerView: View
    lateinit var ivKind1: ImageView
    lateinit var banner: Banner
    lateinit var rvAXGY: RecyclerView
    lateinit var ivADS: RecyclerView
    lateinit var ivAdsTop1: ImageView
    lateinit var tvAdsName1: TextView
    lateinit var ivAdsTop2: ImageView
    lateinit var tvAdsName2: TextView
    lateinit var ivAdsTop3: ImageView
    lateinit var tvAdsName3: TextView
    lateinit var ivAdsTop4: ImageView
    lateinit var tvAdsName4: TextView
    lateinit var ivAdsTop5: ImageView
    lateinit var tvAdsName5: TextView
    lateinit var ll_moresp: RelativeLayout
    lateinit var ll_rmsp: LinearLayout
    lateinit var ivFLYZ: ImageView
    lateinit var tvFLYZNums: TextView

    lateinit var ll_axgy: LinearLayout
    lateinit var tvJzNums: TextView
    lateinit var ivJuanZeng: ImageView
    lateinit var ll_moreFLYZ: LinearLayout
    lateinit var rvFLYZ: RecyclerView
    lateinit var rvSp: RecyclerView
    lateinit var ll_morezixun: RelativeLayout

    lateinit var jypxListAdapter: MmfwJYPXListAdapter
    lateinit var tjssListAdapter: MmfwTJSSListAdapter
    lateinit var flyzListAdapter: MmfwFLYZListAdapter
    lateinit var axgyListAdapter: MmfwAXGYListAdapter
    /**
     * Inflates the footer, sets up the legal-aid, welfare and short-video lists with their click
     * handlers, then attaches the footer to mAdapter. The legal-aid and welfare lists stay empty
     * until setFooterData fills them.
     */
    fun addFooter() {
        footerView = LayoutInflater.from(requireContext()).inflate(R.layout.footer_tui_jian_addmmfw, null)
        ivFLYZ = footerView.findViewById(R.id.ivFLYZ) as ImageView
        tvFLYZNums = footerView.findViewById(R.id.tvFLYZNums) as TextView
        rvFLYZ = footerView.findViewById(R.id.rvFLYZ) as RecyclerView
        ll_moreFLYZ = footerView.findViewById(R.id.ll_moreFLYZ) as LinearLayout
        ll_axgy = footerView.findViewById(R.id.ll_axgy) as LinearLayout
        rvAXGY = footerView.findViewById(R.id.rvAXGY) as RecyclerView
        //法律援助
        rvFLYZ.setLayoutManager(LinearLayoutManager(requireContext()))
        flyzListAdapter = MmfwFLYZListAdapter(requireContext())
        // Every lawyer row opens the same AidLawyerActivity; the position is not used.
        flyzListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!CommonUtils.getIsLogin()) {
                LoginActivity.startActivity(requireContext())
            } else {
                AidLawyerActivity.startActivity(requireContext())
            }
        }
        rvFLYZ.setAdapter(flyzListAdapter)
        //安心关怀
        rvAXGY.setLayoutManager(LinearLayoutManager(requireContext()))
        axgyListAdapter = MmfwAXGYListAdapter(requireContext())
        // Opens the welfare item by its id; a bad cast or index is swallowed.
        axgyListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!CommonUtils.getIsLogin()) {
                LoginActivity.startActivity(requireContext())
            } else {
                try {
                    AxgyDetailActivity.startActivity(requireContext(), (axgyListAdapter.getData().get(position) as HomeDataMMFW2Bean.DataBean.WelfareBean).getWelfare_id())

                } catch (e: Exception) {

                }
            }
        }
        rvAXGY.setAdapter(axgyListAdapter)

        rvSp = footerView.findViewById(R.id.rvSp) as RecyclerView
        ll_rmsp = footerView.findViewById(R.id.ll_rmsp) as LinearLayout
        ll_moresp = footerView.findViewById(R.id.ll_moresp) as RelativeLayout
        // This local manager shadows the field linearLayoutManager, which stays bound to the news
        // list that the scroll listener reads.
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvSp.setLayoutManager(linearLayoutManager)
        mAdapterSp = TuiJianSpAdapter(requireContext())
        rvSp.setAdapter(mAdapterSp)
        // "More videos" opens VideoListActivity; context?.let skips the launch when the fragment
        // is detached.
        ll_moresp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!CommonUtils.getIsLogin()) {
                    LoginActivity.startActivity(requireContext())
                } else {
                    context?.let {
                        VideoListActivity.startActivity(it)
                    }
                }
            }
        })
        //小视频adapter点击事件
        mAdapterSp.setOnItemClickListener { adapter, view, position ->
            try {
                context?.let {
                    TikTokActivity.startActivity(it, "", mAdapterSp.getData().get(position).getVideo_id())
                }
            } catch (e: Exception) {

            }
        }
        mAdapter.addFooterView(footerView)
    }

    /**
     * Both are set by setFooterData; kindTuiJian4spjAdapter is recreated on each call that has
     * activity goods.
     */
    lateinit var rl_spj: RelativeLayout
    lateinit var kindTuiJian4spjAdapter: KindTuiJian4spjAdapter;

    var mainModel: ZiXunModel = ZiXunModel()
    /**
     * Each call rebinds the footer from one response. The two "more" links capture this call's
     * bean, and setting a click listener replaces the previous one, so they always use the latest
     * activity area name and id.
     */
    fun setFooterData(mmfwJinXuanDataBean: ZiXunHomeBean, footerView: View) {
        rl_spj = footerView.findViewById(R.id.rl_spj) as RelativeLayout
        footerView.findViewById<View>(R.id.tv_more_huodong).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!CommonUtils.getIsLogin()) {
                    LoginActivity.startActivity(requireContext())
                } else {
                    GoodList4SpjActivity.startActivity(requireContext(), mmfwJinXuanDataBean.data.activity_area.name, mmfwJinXuanDataBean.data.activity_area.activity_id)
                }
            }
        })
        footerView.findViewById<View>(R.id.tv_top_spj).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!CommonUtils.getIsLogin()) {
                    LoginActivity.startActivity(requireContext())
                } else {
                    GoodList4SpjActivity.startActivity(requireContext(), mmfwJinXuanDataBean.data.activity_area.name, mmfwJinXuanDataBean.data.activity_area.activity_id)
                }
            }
        })
        // Shows the special-goods strip only when the activity area has goods. Example: 3
        // activity-area goods and 2 goods-area goods give 5 items, activity goods first; no
        // activity goods hides the strip even if goods_area has some. Any exception, such as a
        // missing field, also hides it, which is why rl_spj is looked up before this try.
        try {
            if (mmfwJinXuanDataBean.data.activity_area.goods.size > 0) {
                kindTuiJian4spjAdapter = KindTuiJian4spjAdapter(requireContext())
                rl_spj.visibility = View.VISIBLE
                kindTuiJian4spjAdapter.setOnItemChildClickListener { adapter, view, position ->
                    try {
                        if (!CommonUtils.getIsLogin()) {
                            LoginActivity.startActivity(requireContext())
                        } else {
                            GoodsDetailActivity.startActivity(requireContext(), kindTuiJian4spjAdapter.getData().get(position).getGoods_id(), kindTuiJian4spjAdapter.getData().get(position).product_id)
                        }
                    } catch (e: Exception) {

                    }

                }
                footerView.findViewById<TextView>(R.id.tv_top_spj).setText(mmfwJinXuanDataBean.data.activity_area.name)
                val rvSpj = footerView.findViewById(R.id.rvSpj) as RecyclerView
                rvSpj.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                kindTuiJian4spjAdapter.getData().clear()
                kindTuiJian4spjAdapter.getData().addAll(mmfwJinXuanDataBean.data.activity_area.goods)
                rvSpj.setAdapter(kindTuiJian4spjAdapter)
                // Goods-area items are appended after the adapter is set, so notifyDataSetChanged
                // is needed for them to appear.
                kindTuiJian4spjAdapter.getData().addAll(mmfwJinXuanDataBean.data.goods_area.goods)
                kindTuiJian4spjAdapter.notifyDataSetChanged()
            } else {
                rl_spj.visibility = View.GONE
            }
        } catch (e: Exception) {
            rl_spj.visibility = View.GONE
        }
        // Each section has its own try, so a failure in legal aid does not stop the welfare list
        // from updating. A section that fails partway keeps whatever steps already ran.
        try {
            Glide.with(requireContext()).load(mmfwJinXuanDataBean.data.mmxservice.legal_aid.getPhoto()).apply(options).into(ivFLYZ)
            // Text is the fixed label plus the total count; for example, a total of 12 shows
            // "援助人数:12".
            tvFLYZNums.setText("援助人数:" + mmfwJinXuanDataBean.data.mmxservice.legal_aid.getTotal_num().toString())
            flyzListAdapter.getData().clear()
            flyzListAdapter.getData().addAll(mmfwJinXuanDataBean.data.mmxservice.legal_aid.getLawyer())
            flyzListAdapter.notifyDataSetChanged()
        } catch (e: Exception) {

        }
        try {
            axgyListAdapter.getData().clear()
            axgyListAdapter.getData().addAll(mmfwJinXuanDataBean.data.mmxservice.getWelfare())
            axgyListAdapter.notifyDataSetChanged()
        } catch (e: Exception) {

        }

    }

    /**
     * Fetches home data; HomeDataObserver fills the header sections and the footer from the one
     * response. Nothing is requested when the fragment has no context.
     */
    private fun reflushData() {
        // Exceptions here, including from showLoading or subscribing, are swallowed.
        try {
            showLoading()
            context?.let {
                mainModel.ziXunHome()
                    .subscribe(HomeDataObserver(it, it, this))
            }

        } catch (e: Exception) {
        }

    }
}
