/*
 * Builds the recommended home tab: a news list whose header holds a banner, two headline rows, an
 * ad slot and a horizontal video strip, and whose footer holds goods sections. initView creates
 * one shared VideoView and its controller, inflates the header, and wires the adapters and click
 * handlers. lazyLoad then sets up pull-to-refresh and calls reflushData, which fetches a
 * ZiXunHomeBean and fills the header, list and footer. The single VideoView is moved into
 * whichever list row with show_type 4 was tapped, and mCurPosition records that row's data index,
 * or -1 when nothing plays. releaseVideoView stops it on pause, on hiding, before a refresh and
 * when the playing row scrolls away.
 */
package sc.com.zuimeimm.ui.fragment.home

import android.content.Context
import android.content.pm.ActivityInfo
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.hazz.kotlinmvp.base.BaseFragment
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

import kotlinx.android.synthetic.main.fragment_hometj.*

import org.greenrobot.eventbus.EventBus

import sc.com.zuimeimm.Global
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.bean.ZiXunBean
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
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.goods.GoodList4SpjActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.video.VideoListActivity
import sc.com.zuimeimm.ui.activity.web.WebZiXunInfoActivity
import sc.com.zuimeimm.ui.adapter.KindTuiJian4spjAdapter
import sc.com.zuimeimm.ui.adapter.KindTuiJianHomeAdapter
import sc.com.zuimeimm.ui.adapter.TuiJianSpAdapter
import sc.com.zuimeimm.ui.adapter.ZiXunAdapter
import sc.com.zuimeimm.util.CommonKotilnUtil
import sc.com.zuimeimm.view.recycleview.FullListView

/**
 * lazyLoad and reflushData use mAdapter, footerView and the header views, so initView must have
 * run before either of them.
 */
class FragmentHomeTuiJian : BaseFragment() {
    /**
     * Source of the ziXunHome request that reflushData subscribes to.
     */
    var mainModel = ZiXunModel()
    lateinit var ivKind1: ImageView
    lateinit var mmtt_zxTag1: TextView
    lateinit var mmtt_zxContent1: TextView
    lateinit var mmtt_zxTag2: TextView
    lateinit var mmtt_zxContent2: TextView
    lateinit var ll_moresp: RelativeLayout
    lateinit var ll_morezixun: RelativeLayout
    lateinit var banner: Banner
    lateinit var ll_zx1: LinearLayout
    lateinit var ll_zx2: LinearLayout
    /**
     * Kept as a field so the scroll listener can read the first and last visible positions of
     * rvZiXun.
     */
    internal lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var kindTuiJianAdapter: KindTuiJianHomeAdapter
    lateinit var kindTuiJian4spjAdapter: KindTuiJian4spjAdapter
    /**
     * Inflated once by addFooter; setFooterData rebinds its contents on every successful refresh.
     */
    lateinit var footerView: View
    /**
     * Placeholder and error image shared by the banner loader and the ad image.
     */
    var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_banner)
            .error(R.drawable.default_banner)
    lateinit var rl_spj: RelativeLayout
    lateinit var mAdapter: ZiXunAdapter
    lateinit var mAdapterSp: TuiJianSpAdapter
    lateinit var rvSp: RecyclerView
    lateinit var ll_rmsp: LinearLayout

    /**
     * One player instance for the whole list; its parent changes each time a different video row
     * is played.
     */
    lateinit var mVideoView: VideoView<AbstractPlayer>
    private var mTitleView: TitleView? = null
    /**
     * Data index of the row holding mVideoView, or -1 when none; the click handler compares
     * against it to ignore repeat taps.
     */
    private var mCurPosition = -1
    /**
     * Children at the ends of the visible window, recorded on scroll so the one that has just left
     * the screen can be checked for the player.
     */
    private var lastView: View? = null
    private var fistView: View? = null
    private var mController: StandardVideoController? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_hometj
    }


    override fun initView() {
        // Throws if the fragment is not attached, so initView must run while a context exists.
        val mContext = context!!
        // 创建VideoView
        mVideoView = VideoView(mContext)
        // When the player returns to idle, it is detached from its row and mCurPosition is
        // cleared, so a later tap on the same row starts it again.
        mVideoView.setOnStateChangeListener(object : VideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView)
                    mCurPosition = -1
                }
            }
        })
        // The title view is kept in mTitleView so each row's title can be set just before
        // playback.
        mController = StandardVideoController(mContext)
        mController!!.addControlComponent(ErrorView(mContext))
        mController!!.addControlComponent(CompleteView(mContext))
        mController!!.addControlComponent(GestureView(mContext))
        mTitleView = TitleView(mContext)
        mController!!.addControlComponent(mTitleView!!)
        val vodControlView = VodControlView(mContext)
        mController!!.addControlComponent(vodControlView)
        // Orientation switching is turned off here; releaseVideoView forces portrait back if the
        // activity's requested orientation changed.
        mController!!.setEnableOrientation(false)
        mVideoView.setVideoController(mController)


        // Inflated without a parent because it becomes the adapter header, so the banner,
        // headlines, ad and video strip scroll together with the news list.
        var view = LayoutInflater.from(mContext).inflate(R.layout.head_tui_jian, null)
        ll_zx1 = view.findViewById(R.id.ll_zx1)
        mmtt_zxTag1 = view.findViewById(R.id.mmtt_zxTag1)
        mmtt_zxContent1 = view.findViewById(R.id.mmtt_zxContent1)
        ll_zx2 = view.findViewById(R.id.ll_zx2)
        mmtt_zxTag2 = view.findViewById(R.id.mmtt_zxTag2)
        mmtt_zxContent2 = view.findViewById(R.id.mmtt_zxContent2)
        ivKind1 = view.findViewById(R.id.ivKind1)
        ll_morezixun = view.findViewById(R.id.ll_morezixun)
        banner = view.findViewById(R.id.banner)

        rvSp = view.findViewById(R.id.rvSp)
        ll_rmsp = view.findViewById(R.id.ll_rmsp)
        ll_moresp = view.findViewById(R.id.ll_moresp)
        // Horizontal layout for the hot video strip filled from video_area.
        var mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvSp.layoutManager = mLayoutManager

        mAdapterSp = TuiJianSpAdapter(context!!)
        rvSp.adapter = mAdapterSp
        ll_moresp.setOnClickListener {
            context?.let { it1 -> VideoListActivity.startActivity(it1) }
        }
        // Opens TikTokActivity with the tapped item's video_id; a failed cast or a bad index is
        // swallowed, so nothing opens.
        mAdapterSp!!.setOnItemClickListener { _, _, position ->
            try {
                context?.let {
                    TikTokActivity.startActivity(it, "", (mAdapterSp.data[position] as VideoBean.VideoInfo).video_id)
                }
            } catch (e: Exception) {
            }
        }



        mAdapter = ZiXunAdapter(context!!)
        // Header and footer are attached before the adapter is set on rvZiXun; addFooter needs
        // mAdapter to exist already.
        mAdapter.addHeaderView(view)
        addFooter()
        linearLayoutManager = LinearLayoutManager(context)
        rvZiXun.layoutManager = linearLayoutManager
        rvZiXun.setFocusable(false)
        rvZiXun.adapter = mAdapter

        // Posts HomeZiXunFragMessage(1) to the default EventBus; whatever reacts to it subscribes
        // elsewhere.
        ll_morezixun.setOnClickListener {
            EventBus.getDefault().post(HomeZiXunFragMessage(1))
        }
        // show_type 1 to 3 opens the article page by info_id, 4 plays the video inline in the row,
        // and any other value does nothing. For example, 2 opens the web page, 4 plays, and 5 is
        // ignored. Here view is the tapped row, not the header view.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (1 <= (mAdapter.data[position] as ZiXunBean.DataBean.ZiXunData).show_type
                    && 3 >= (mAdapter.data[position] as ZiXunBean.DataBean.ZiXunData).show_type) {
                WebZiXunInfoActivity.startActivity(context!!, (mAdapter.data[position] as ZiXunBean.DataBean.ZiXunData).info_id.toString())
            } else if ((mAdapter.data[position] as ZiXunBean.DataBean.ZiXunData).show_type == 4) {
                // Tapping the row that is already playing leaves playback alone.
                if (mCurPosition == position) return@setOnItemClickListener
                // Another row is playing: release it first, which also triggers the idle listener
                // that detaches the player.
                if (mCurPosition != -1) {
                    releaseVideoView()
                }
                val zixun = mAdapter.data[position] as ZiXunBean.DataBean.ZiXunData
                mVideoView.setUrl(zixun.video_url) // 设置视频地址
                mVideoView.setScreenScaleType(3) // 设置缩放模式
                mTitleView!!.setTitle(zixun.title) // 设置视频标题
                //把列表中预置的PrepareView添加到控制器中，注意isPrivate此处只能为true。
                val prepareView = view.findViewById<PrepareView>(R.id.prepare_view)
                mController!!.addControlComponent(prepareView, true)
                // A View can have only one parent, so the player is removed from its previous row
                // before being added to this one.
                Utils.removeViewFormParent(mVideoView)
                // Index 0 places the player beneath the row's other children in the container,
                // such as the prepare view.
                view.findViewById<FrameLayout>(R.id.container).addView(mVideoView, 0)
                //播放之前将VideoView添加到VideoViewManager以便在别的页面也能操作它
                VideoViewManager.instance().add(mVideoView, ZiXunAdapter.TAG)
                mVideoView.start()
                // Set after start so the scroll listener and the repeat-tap check know which row
                // owns the player.
                mCurPosition = position
            }
        }

        // Compares the current first and last visible positions with the stored ones. If the first
        // position rose, the old first child has scrolled off the top. If the last position fell,
        // the old last child has left the bottom. For example, with 2 and 5 stored, a scroll to
        // first position 3 checks the old fistView, then stores 3 and the new last position.
        rvZiXun.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var firstVisibleItem: Int = 0
            var lastVisibleItem: Int = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
                val childCount = linearLayoutManager.childCount
                println("=============" + firstPosition + "===============" + lastPosition + "=============" + childCount)
                if (firstVisibleItem < firstPosition) {
                    firstVisibleItem = firstPosition
                    lastVisibleItem = lastPosition
                    gcView(fistView)
                    // These are the attached children at the list's ends, which may be only partly
                    // visible.
                    fistView = recyclerView.getChildAt(0)
                    lastView = recyclerView.getChildAt(childCount - 1)
                } else if (lastVisibleItem > lastPosition) {
                    firstVisibleItem = firstPosition
                    lastVisibleItem = lastPosition
                    gcView(lastView)
                    fistView = recyclerView.getChildAt(0)
                    lastView = recyclerView.getChildAt(childCount - 1)
                }
            }

            //回收已经划过去的view
            private fun gcView(gcView: View?) {
                if (gcView == null) return
                // Header, footer and rows without a container, or an empty container, end the
                // check here.
                val container = gcView.findViewById<FrameLayout>(R.id.container) ?: return
                val playerView = container.getChildAt(0) ?: return
                // Only releases when the container's bottom child is the shared player; a
                // fullscreen video keeps playing while the list scrolls.
                if (playerView != null && playerView === mVideoView && !mVideoView.isFullScreen) {
                    releaseVideoView()
                }
            }
        })
    }

    override fun lazyLoad() {
        // The refresh spinner stops at an offset of 200 pixels, without scaling.
        swipeRefreshLayoutHome.setProgressViewEndTarget(false, 200)
        swipeRefreshLayoutHome.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary)
        // The spinner is cleared at once; reflushData shows its own loading indicator through
        // showLoading.
        swipeRefreshLayoutHome.setOnRefreshListener {
            swipeRefreshLayoutHome.isRefreshing = false
            reflushData()
        }
        reflushData()
    }

    /**
     * After data has loaded, hiding the tab stops playback. Exceptions are swallowed, for example
     * when this runs before initView has assigned mVideoView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if (hasLoadData && !isVisibleToUser) {
                releaseVideoView()
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Leaving the screen always releases the player, whether or not a video is playing.
     */
    override fun onPause() {
        super.onPause()
        releaseVideoView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Shows loading and subscribes to ziXunHome. On success it fills the footer, the banner
     * loader, the video strip, the banner and list, the hotline, the ad and the headlines, each in
     * its own try. On error it only hides the loading state and the existing content stays.
     */
    private fun reflushData() {
        try {
            showLoading()
            context?.let {
                mainModel.ziXunHome().subscribe(object : CommObserver<ZiXunHomeBean>(it) {
                    override fun doSuccess(homeData: ZiXunHomeBean) {
                        try {
                            dismissLoading()
                            swipeRefreshLayoutHome.isRefreshing = false
                            try {
                                // Wrapped separately so a footer failure does not block the header
                                // and list updates that follow.
                                setFooterData(homeData, footerView)
                            } catch (e: Exception) {
                            }
                            // The image loader is replaced on each refresh; it loads each banner
                            // path through Glide with the shared options.
                            banner.setImageLoader(object : ImageLoader() {
                                override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                                    if (context != null && imageView != null)
                                        try {
                                            Glide.with(context)
                                                    .load(path)
                                                    .apply(options)
                                                    .into(imageView)
                                        } catch (e: Exception) {
                                        }
                                }
                            })

                            // A null video_area hides the strip; otherwise its contents are
                            // replaced, not appended.
                            if (homeData.data.video_area != null) {
                                ll_rmsp.visibility = View.VISIBLE
                                mAdapterSp.data.clear()
                                mAdapterSp.data.addAll(homeData.data.video_area!!.video)
                                mAdapterSp.notifyDataSetChanged()
                            } else {
                                ll_rmsp.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            // Any failure in this first block ends doSuccess, so the banner, list,
                            // ad and headlines keep their previous contents.
                            return
                        }
                        try {
                            // Banner images are built from top in order, so a click position
                            // indexes the same top entry passed to adsToDo.
                            val imgList = ArrayList<Any>()
                            for (i in homeData.data.top.indices) {
                                imgList.add(homeData.data.top[i].advert_photo)
                            }
                            banner.setOnBannerListener(object : OnBannerListener {
                                override fun OnBannerClick(position: Int) {
                                    CommonKotilnUtil.adsToDo(this@FragmentHomeTuiJian.context!!, homeData.data.top[position])
                                }
                            })
                            banner.setImages(imgList)
                            // Slides advance every 5000 ms.
                            banner.setDelayTime(5000)
                            banner.start()

                            // The playing row's index would be invalid once the list is replaced,
                            // so playback is released first.
                            if (mCurPosition != -1) {
                                releaseVideoView()
                            }
                            // The list is cleared and notified before the new items are added and
                            // notified again.
                            mAdapter.data.clear()
                            mAdapter.notifyDataSetChanged()
                            mAdapter.data.addAll(homeData.data.zixun)
                            mAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                        }

                        try {
                            // The hotline is stored in Global rather than in this fragment.
                            Global.hotline = homeData.data.hotline
                        } catch (e: Exception) {
                        }
                        /**
                         * 广告1
                         * */
                        try {
                            // Shows the ad slot only when the first ad1 entry has a photo. An
                            // empty ad1 list throws, and the catch leaves the slot's visibility
                            // unchanged.
                            if (!TextUtils.isEmpty(homeData.data.ad1[0].advert_photo)) {
                                this@FragmentHomeTuiJian.view!!.findViewById<ConstraintLayout>(R.id.ads_one)!!.visibility = View.VISIBLE
                                this@FragmentHomeTuiJian.view!!.findViewById<ConstraintLayout>(R.id.ads_one).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(p0: View?) {
                                        CommonKotilnUtil.adsToDo(this@FragmentHomeTuiJian.context!!, homeData.data.ad1[0])
                                    }
                                })
                                val thumb = Glide.with(context).load(homeData.data.ad1[0].advert_photo).apply(options).into(ivKind1)
                            } else {
                                this@FragmentHomeTuiJian.view!!.findViewById<ConstraintLayout>(R.id.ads_one)!!.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }

                        /**
                         * 头条
                         * */
                        try {
                            /**
                             * 推荐1
                             * */
                            try {
                                // First headline. If toutiao has no entries, the exception is
                                // printed and this row keeps its previous text and visibility; the
                                // second headline has its own try, so one missing entry does not
                                // block the other.
                                mmtt_zxTag1.text = homeData.data.toutiao[0].tag
                                mmtt_zxTag1.visibility = View.VISIBLE
                                mmtt_zxContent1.text = homeData.data.toutiao[0].title
                                mmtt_zxContent1.visibility = View.VISIBLE
                                ll_zx1.setOnClickListener {
                                    WebZiXunInfoActivity.startActivity(context,
                                            homeData.data.toutiao[0].info_id)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            /**
                             * 推荐2
                             * */
                            try {
                                mmtt_zxTag2.text = homeData.data.toutiao[1].tag
                                mmtt_zxTag2.visibility = View.VISIBLE
                                mmtt_zxContent2.text = homeData.data.toutiao[1].title
                                mmtt_zxContent2.visibility = View.VISIBLE
                                ll_zx2.setOnClickListener {
                                    WebZiXunInfoActivity.startActivity(context,
                                            homeData.data.toutiao[1].info_id)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: Exception) {
                        }

                    }

                    // Stops both the loading indicator and the refresh spinner, leaving the
                    // current content on screen.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                        swipeRefreshLayoutHome.isRefreshing = false
                    }
                })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 释放VideoView
     */
    private fun releaseVideoView() {
        // Releases the player, leaves fullscreen if needed, then restores portrait. activity!!
        // throws if the fragment is detached. mCurPosition is reset here as well as in the idle
        // listener.
        mVideoView.release()
        if (mVideoView.isFullScreen) {
            mVideoView.stopFullScreen()
        }
        if (activity!!.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mCurPosition = -1
    }


    /**
     * Inflates the footer once and attaches it to mAdapter; setFooterData later fills this same
     * view.
     */
    fun addFooter() {
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_tui_jian, null)
        mAdapter.addFooterView(footerView)
    }

    /**
     * Binds the footer from one home response: the activity-area links, a horizontal
     * activity-goods row, and a two-column goods_area grid. The adapters are created again on each
     * call, so earlier click listeners and data are dropped.
     */
    fun setFooterData(mmfwJinXuanDataBean: ZiXunHomeBean, footerView: View) {
        rl_spj = footerView.findViewById(R.id.rl_spj)
        /**
         * 推荐商品
         * */
        footerView.findViewById<View>(R.id.tv_more_huodong).setOnClickListener {
            GoodList4SpjActivity.startActivity(context!!, mmfwJinXuanDataBean.data.activity_area.name, mmfwJinXuanDataBean.data.activity_area.activity_id)
        }
        footerView.findViewById<View>(R.id.tv_top_spj).setOnClickListener {
            GoodList4SpjActivity.startActivity(context!!, mmfwJinXuanDataBean.data.activity_area.name, mmfwJinXuanDataBean.data.activity_area.activity_id)
        }
        try {
            // The activity section is shown only when activity_area has goods. An empty list hides
            // it, and any exception, such as a null activity_area, also hides it.
            if (mmfwJinXuanDataBean.data.activity_area.goods.size > 0) {
                val mContext = context!!
                kindTuiJian4spjAdapter = KindTuiJian4spjAdapter(mContext)
                rl_spj.visibility = View.VISIBLE
                kindTuiJian4spjAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
                        try {
                            // Opens goods detail by the tapped item's goods_id and product_id; a
                            // bad index is swallowed.
                            GoodsDetailActivity.startActivity(context!!, kindTuiJian4spjAdapter.data[position].goods_id,
                                    kindTuiJian4spjAdapter.data[position].product_id)
                        } catch (e: Exception) {
                        }

                    }
                })
                footerView.findViewById<TextView>(R.id.tv_top_spj).text = mmfwJinXuanDataBean.data.activity_area.name
                val rvSpj = footerView.findViewById<RecyclerView>(R.id.rvSpj)
                rvSpj.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                kindTuiJian4spjAdapter.data.clear()
                kindTuiJian4spjAdapter.data.addAll(mmfwJinXuanDataBean.data.activity_area.goods)
                rvSpj.adapter = kindTuiJian4spjAdapter

                kindTuiJian4spjAdapter.data.addAll(mmfwJinXuanDataBean.data.goods_area.goods)
                kindTuiJian4spjAdapter.notifyDataSetChanged()
            } else {
                rl_spj.visibility = View.GONE
            }
        } catch (e: Exception) {
            rl_spj.visibility = View.GONE
        }

        /**
         * 商品预销
         * */
        footerView.findViewById<View>(R.id.ll_mmyx).setOnClickListener {
            (activity as MainActivity).setTab(2)
        }
        // This grid is where the goods_area items are shown.
        val rvGoodsMMYX: FullListView = footerView.findViewById(R.id.rvGoodsMMYX) as FullListView
        // Vertical scrolling is disabled, so rvZiXun does all vertical scrolling and the grid is
        // not scrolled on its own.
        rvGoodsMMYX.layoutManager = object : GridLayoutManager(context!!, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A fresh adapter on each refresh replaces the previous one along with its click listener.
        kindTuiJianAdapter = KindTuiJianHomeAdapter(context!!)
        kindTuiJianAdapter.setOnItemChildClickListener { adapter, v, position ->
            try {
                GoodsDetailActivity.startActivity(context!!, kindTuiJianAdapter.data[position].goods_id,
                        kindTuiJianAdapter.data[position].product_id)
            } catch (e: Exception) {
            }
        }
        // goods_area goods replace any earlier contents before the adapter is attached and
        // notified.
        kindTuiJianAdapter.data.clear()
        kindTuiJianAdapter.data.addAll(mmfwJinXuanDataBean.data.goods_area.goods)
        rvGoodsMMYX.adapter = kindTuiJianAdapter
        kindTuiJianAdapter.notifyDataSetChanged()
    }

}
