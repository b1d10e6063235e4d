/*
 * Plays a vertically paged feed of looping short videos and shows a slide-up comment panel over
 * it. reflushData fills mVideoList from VideoModel and notifies Tiktok2Adapter, then startPlay
 * moves the single shared VideoView into the attached page whose holder matches the chosen
 * position. Page-change callbacks start playback, pause and resume PreloadManager around drags,
 * and fetch the next page when the last video is selected. The comment panel resets and loads
 * comments through getPingunList, while pingLun and dianZanPL post a comment or a like and patch
 * mAdapterPL in place. initView must run first, because the lifecycle and visibility callbacks use
 * the lateinit player, adapter and preload manager it sets up.
 */
package sc.com.zuimeimm.ui.fragment.home

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.L
import com.hazz.kotlinmvp.base.BaseFragment

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.DianZanBean
import sc.com.zuimeimm.bean.PingLunBean
import sc.com.zuimeimm.bean.PingLunCGBean
import sc.com.zuimeimm.bean.UserSignBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.tiktok.TikTokController
import sc.com.zuimeimm.tiktok.Tiktok2Adapter
import sc.com.zuimeimm.tiktok.VerticalViewPager
import sc.com.zuimeimm.tiktok.cache.PreloadManager
import sc.com.zuimeimm.tiktok.listener.ItemClickListener
import sc.com.zuimeimm.tiktok.util.Utils
import sc.com.zuimeimm.ui.adapter.PingLun2Adapter
import sc.com.zuimeimm.util.SoftKeyBoardListener
import sc.com.zuimeimm.util.SoftKeyHideShow
import sc.com.zuimeimm.util.SoundUtils
import sc.com.zuimeimm.util.lxtool.LxSmallTool

class FragmentHomeShiPing2 : BaseFragment() {
    /**
     * Created on first use, and shared by the video list, play-count, comment and like requests.
     */
    val mModel by lazy { VideoModel() }
    /**
     * One player for the whole feed. initVideoView creates it, and startPlay detaches it and
     * re-adds it to each page in turn.
     */
    lateinit var mVideoView: VideoView<AbstractPlayer>
    lateinit var mController: TikTokController
    lateinit var mTiktok2Adapter: Tiktok2Adapter
    /**
     * The same list object is handed to Tiktok2Adapter, so clearing or appending here and then
     * calling notifyDataSetChanged changes the pages shown.
     */
    var mVideoList: ArrayList<VideoBean.VideoInfo> = arrayListOf()
    lateinit var mPreloadManager: PreloadManager
    /**
     * Adapter position of the page that is playing. startPlay sets it only after a holder for that
     * position is found, so it stays the same when nothing was attached.
     */
    var mCurPos = 0
    /**
     * sw, userId and mVideoId are passed unchanged to getVideoList on every load, and nothing in
     * this class assigns them after construction.
     */
    var sw = ""
    /**
     * Last video page that loaded successfully. Only doSuccess in reflushData changes it, so a
     * failed load-more requests the same page again next time.
     */
    var page: Int = 1
    var pageSize: Int = 10
    var mVideoId = ""
    var userId = ""
    private var isScroll = true
    private var showAction: Animation? = null
    lateinit var mAdapterPL: PingLun2Adapter
    /**
     * Next comment page to request. It is reset to 1 each time the panel opens and advanced after
     * each successful comment load.
     */
    var pl_page = 1
    var pl_pageSize = 10
    /**
     * Comment total from the last successful comment load, used to build the header after posting.
     */
    var pl_total_num = 0//总共评论数

    override fun getLayoutId(): Int {
        return R.layout.fragment_homesp_2
    }

    override fun initView() {
        // The pager and the player are built first. The pager's listener uses mPreloadManager,
        // assigned further down, but it only does so on scroll events, which cannot arrive while
        // initView is still running.
        initViewPager()
        initVideoView()
        requireView().findViewById<RecyclerView>(R.id.rvPL).layoutManager = LinearLayoutManager(context)
        // context!! throws if the fragment is detached here.
        mAdapterPL = PingLun2Adapter(context!!)
        // Inflated with no parent and shown by the adapter whenever the comment list is empty.
        val noEmptyView = LayoutInflater.from(context).inflate(R.layout.no_ping_lun, null)
        mAdapterPL.emptyView = noEmptyView
        requireView().findViewById<RecyclerView>(R.id.rvPL).adapter = mAdapterPL
        // Only the like icon is handled. position indexes mAdapterPL.data, whose items are cast to
        // PingLunBean.PingLun.
        mAdapterPL.setOnItemChildClickListener { _, view, position ->
            val data = mAdapterPL.data[position] as PingLunBean.PingLun
            when (view.id) {
                R.id.iv_zan -> dianZanPL(position, data.comment_id.toString())
                else -> {
                }
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipe)
            .setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        // Pull-to-refresh reloads from page 1. onPageSelected enables the swipe only while the
        // first page is selected.
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipe).setOnRefreshListener {
            reflushData(true)
        }
        mPreloadManager = PreloadManager.getInstance(context)
        requireView().findViewById<ImageView>(R.id.iv_zb).setOnClickListener {
        }
        setSoftKeyBoardListener()
    }

    private fun initViewPager() {
        // Keeps up to four pages on each side attached, so startPlay can usually find the target
        // page among the pager's children.
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).offscreenPageLimit = 4
        // The clicked view is the comment-count label. It is passed along so a successful comment
        // can raise its number.
        mTiktok2Adapter = Tiktok2Adapter(activity, mVideoList, object : ItemClickListener {
            override fun onClick(position: Int, view: View) {
                val videoInfo = mVideoList[position]
                showPingLunView(videoInfo.video_id, videoInfo.comment_num, view as TextView)
            }
        })
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).adapter = mTiktok2Adapter
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).overScrollMode = View.OVER_SCROLL_NEVER
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
            .setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // mCurItem is the page shown when a drag begins. mIsReverseScroll records whether
                // the drag heads toward lower positions.
                private var mCurItem = 0
                private var mIsReverseScroll = false

                // During a forward drag the reported position equals mCurItem, so the method
                // returns early. Only a backward drag, for example from page 3 where position
                // becomes 2, reaches the assignment.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    if (position == mCurItem) {
                        return
                    }
                    mIsReverseScroll = position < mCurItem
                }

                // Preloading is paused for any dragging or settling state and resumed once idle.
                // Both calls pass mCurPos, which still names the playing page until onPageSelected
                // switches it.
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mCurItem = requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem
                    }

                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mPreloadManager.resumePreload(mCurPos, mIsReverseScroll)
                    } else {
                        mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                    }
                }

                // Selecting a page refreshes its follow UI and allows pull-to-refresh only at
                // position 0. Reselecting the playing page does nothing. Reaching the last index
                // loads more: with 10 videos, selecting index 9 requests the next page.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mTiktok2Adapter.reflushGuanZhuUi(position)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipe).isEnabled = (position == 0)
                    if (position == mCurPos) {
                        return
                    } else {
                        startPlay(position)
                        if (position == mVideoList.size - 1) {
                            reflushData(false)
                        }
                    }
                }
            })
    }

    private fun initVideoView() {
        // Built in code rather than from the layout, so it can be detached and re-parented into
        // any page's container.
        mVideoView = VideoView<AbstractPlayer>(context!!)
        // Looping makes each video repeat until the page changes. The controller's per-page
        // component is swapped in by startPlay.
        mVideoView.setLooping(true)
        mVideoView.setScreenScaleType(5)
        mController = TikTokController(context!!)
        mVideoView.setVideoController(mController)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Does nothing until hasLoadData is set, so the lateinit fields are not touched before the
        // first load. Any exception is swallowed.
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if (!hasLoadData) return
            // When hidden the player is released. When shown with at most one video the feed
            // reloads from page 1; otherwise the current page is played again.
            if (!isVisibleToUser) {
                mVideoView.release()
            } else {
                if (mVideoList.size <= 1) reflushData(true) else {
                    startPlay(mCurPos)
                    mTiktok2Adapter.reflushGuanZhuUi(mCurPos)
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Searches only the pages currently attached as children, each expected to carry a
     * Tiktok2Adapter.ViewHolder as its tag. If no holder has the requested position, nothing plays
     * and mCurPos is unchanged.
     */
    internal fun startPlay(position: Int) {
        val count = requireView().findViewById<VerticalViewPager>(R.id.mViewPager).childCount
        for (i in 0 until count) {
            val itemView = requireView().findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(i)
            val viewHolder = itemView.tag as Tiktok2Adapter.ViewHolder
            if (viewHolder.mPosition == position) {
                // The player is released and removed from its old page before its URL is changed
                // and it is re-added, because a view can have only one parent.
                mVideoView.release()
                Utils.removeViewFormParent(mVideoView)
                val videoInfo = mVideoList[position]
                // The URL handed to the player comes from PreloadManager rather than straight from
                // the video record.
                val videoId = mPreloadManager.getPlayUrl(videoInfo.url)
                L.i("startPlay: position: $position  url: $videoId")
                mVideoView.setUrl(videoId)
                // Resets the scale type that initVideoView set, for each video started.
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
                mController.addControlComponent(viewHolder.mTikTokView, true)
                // Index 0 places the player beneath the page's other children, so overlays drawn
                // later stay on top.
                viewHolder.mPlayerContainer.addView(mVideoView, 0)
                mVideoView.start()
                // A play is reported on every start, including restarts when the fragment becomes
                // visible or a load finishes.
                addVideoPlayTimes(videoInfo.video_id)
                mCurPos = position
                break
            }
        }
    }

    /**
     * Reports one play of the video. If the response says is_sign, it shows a dialog with the
     * heart title and text and plays a sound. It skips the report when the fragment is not visible
     * or is detached, and any exception is swallowed.
     */
    private fun addVideoPlayTimes(videoId: String) {
        try {
            if (!isVisible) return
            if (context == null) return
            val observable = mModel.addVideoPlayTimes(videoId)
            observable.subscribe(object : CommObserver<UserSignBean>(context!!) {
                override fun doSuccess(t: UserSignBean) {
                    if (t.data.is_sign) {
                        val inflate = LayoutInflater.from(context).inflate(R.layout.dlg_sign, null)
                        val tvSure = inflate.findViewById<TextView>(R.id.tv_sure)
                        val tvSign = inflate.findViewById<TextView>(R.id.tvSign)
                        val tvSignTitle = inflate.findViewById<TextView>(R.id.tvSignTitle)
                        // Checked again inside the callback, because the response can arrive after
                        // the fragment has detached.
                        context?.let {
                            val create = AlertDialog.Builder(it, R.style.sign_dialog).create()
                            create.setView(inflate)
                            create.setCancelable(true)
                            tvSign.setText(t.data.heart_text)
                            tvSignTitle.setText(t.data.heart_title)
                            create.show()
                            SoundUtils.playSound(R.raw.axd_sign)
                            tvSure.setOnClickListener { create.cancel() }
                        }
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    private fun reflushData(isReflush: Boolean) {
        // The requested page is computed locally, and the field changes only on success. For
        // example, with page 2 a load-more requests 3, and page becomes 3 only when that response
        // arrives.
        val page = if (isReflush) 1 else this.page + 1
        context?.let {
            val observable = mModel.getVideoList(sw, userId, mVideoId, page, pageSize, "")
            observable.subscribe(object : CommObserver<VideoBean>(it) {
                override fun doSuccess(t: VideoBean) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipe).isRefreshing = false
                    // A refresh empties the list and notifies the adapter before the new items are
                    // appended.
                    if (isReflush) {
                        this@FragmentHomeShiPing2.page = 1
                        mVideoList.clear()
                        mTiktok2Adapter.notifyDataSetChanged()
                    } else {
                        this@FragmentHomeShiPing2.page++
                    }
                    mVideoList.addAll(t.data)
                    mTiktok2Adapter.notifyDataSetChanged()
                    // Plays mCurPos after every load. A refresh does not reset mCurPos, so
                    // playback resumes at the same index.
                    startPlay(mCurPos)
                }

                // A failed load only stops the spinner. The list and the page counter stay as they
                // were.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipe).isRefreshing = false
                }
            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only for request code 1002 with RESULT_OK and extras. userDoGz 1 hides the follow
        // icon and 0 shows it, and any other value changes nothing. Exceptions are swallowed.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    val extras = data.extras
                    extras?.let {
                        val userDoGz = it.getInt("userDoGz")
                        val tvGz = requireView().findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(mCurPos)
                            .findViewById<ImageView>(R.id.iv_gz)
                        when (userDoGz) {
                            1 -> tvGz.visibility = View.GONE
                            0 -> tvGz.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {

                }

            }
        }
    }

    private fun showPingLunView(videoId: String, videoPlNum: String, tvPl: TextView?) {
        // Paging is reset and the list cleared before the first request, so the panel never shows
        // another video's comments while loading.
        pl_page = 1
        mAdapterPL.data.clear()
        mAdapterPL.notifyDataSetChanged()
        getPingunList(videoId)
        // The panel slides in, and tv_shape acts as a backdrop. Tapping it or ll_cancel hides the
        // panel again.
        showAction = AnimationUtils.loadAnimation(context, R.anim.actionsheet_dialog_in)
        requireView().findViewById<View>(R.id.commit).startAnimation(showAction)
        requireView().findViewById<View>(R.id.commit).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_shape).visibility = View.VISIBLE
        isScroll = false
        // These listeners are set again on every open and capture this call's videoId, videoPlNum
        // and tvPl, so a send always goes to the video whose panel is open.
        requireView().findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener {
            requireView().findViewById<View>(R.id.commit).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_shape).visibility = View.GONE
            isScroll = true
        }
        requireView().findViewById<TextView>(R.id.tv_shape).setOnClickListener {
            requireView().findViewById<View>(R.id.commit).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_shape).visibility = View.GONE
            isScroll = true
        }
        requireView().findViewById<TextView>(R.id.tv_context).setOnClickListener {
            SoftKeyHideShow.HideShowSoftKey(activity)
        }
        requireView().findViewById<TextView>(R.id.tv_shape2).setOnClickListener {
            SoftKeyHideShow.HideShowSoftKey(activity)
        }
        // Text that is empty after trimming is rejected with a toast. Otherwise the untrimmed text
        // is posted with "0" as the comment id, and the keyboard is toggled.
        requireView().findViewById<TextView>(R.id.tv_send).setOnClickListener {
            val text = requireView().findViewById<EditText>(R.id.et_context).text.toString()
            if (TextUtils.isEmpty(text.trim())) {
                toast("评论内容不能为空")
                return@setOnClickListener
            }
            pingLun(videoId, requireView().findViewById<EditText>(R.id.et_context).text.toString(), "0", videoPlNum, tvPl)
            SoftKeyHideShow.HideShowSoftKey(activity)
        }
    }


    private var softKeyBoardListener: SoftKeyBoardListener? = null

    /**
     * 软键盘监听
     */
    private fun setSoftKeyBoardListener() {
        // Kept in a field. The callbacks below show the input bar and give the EditText focus
        // while the keyboard is up, and take both away when it closes.
        softKeyBoardListener = SoftKeyBoardListener(activity)
        //软件盘弹起后所占高度回调
        softKeyBoardListener!!.setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            //软键盘打开时的高度
            override fun keyBoardShow(height: Int) {
                // Bottom padding is the keyboard height minus LxSmallTool.dip2px(context, 48f). If
                // that returns 144 and the height is 800, the padding is 656. Reassigning
                // layoutParams requests a new layout.
                val params = requireView().findViewById<RelativeLayout>(R.id.rl_bottom).layoutParams
                requireView().findViewById<RelativeLayout>(R.id.rl_bottom)
                    .setPadding(0, 0, 0, height - LxSmallTool.dip2px(context, 48f))
                requireView().findViewById<RelativeLayout>(R.id.rl_bottom).layoutParams = params
                requireView().findViewById<RelativeLayout>(R.id.rl_bottom).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_shape2).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.et_context).isFocusable = true
                requireView().findViewById<EditText>(R.id.et_context).isFocusableInTouchMode = true
                requireView().findViewById<EditText>(R.id.et_context).isCursorVisible = true
                requireView().findViewById<EditText>(R.id.et_context).requestFocus()
            }

            //软键盘关闭时的高度
            override fun keyBoardHide(height: Int) {
                //隐藏输入框
                requireView().findViewById<RelativeLayout>(R.id.rl_bottom).visibility = View.GONE
                // The EditText is made unfocusable while the keyboard is hidden. keyBoardShow or
                // the touch listener below makes it focusable again.
                requireView().findViewById<TextView>(R.id.tv_shape2).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.et_context).isFocusable = false
                requireView().findViewById<EditText>(R.id.et_context).isFocusableInTouchMode = false
                requireView().findViewById<EditText>(R.id.et_context).isCursorVisible = false
            }
        })
        // Tapping the input toggles the soft keyboard through InputMethodManager.
        requireView().findViewById<EditText>(R.id.et_context).setOnClickListener {
            val inputManager = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        requireView().findViewById<EditText>(R.id.et_context).setOnTouchListener(object : View.OnTouchListener {
            // Counts touch events. Every second one makes the EditText focusable again, for
            // example a tap that delivers only DOWN and UP. It returns false, so the click
            // listener still runs.
            internal var flag = 0
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (++flag == 2) {

                    flag = 0
                    requireView().findViewById<EditText>(R.id.et_context).isFocusable = true
                    requireView().findViewById<EditText>(R.id.et_context).isFocusableInTouchMode = true
                    requireView().findViewById<EditText>(R.id.et_context).isCursorVisible = true
                }
                return false
            }

        })
    }

    /**
     * Requests comment page pl_page. On success it records the total, updates the header, advances
     * pl_page and appends the items. A page shorter than pl_pageSize, for example 7 of 10, turns
     * off load-more. Null data returns without advancing.
     */
    private fun getPingunList(videoId: String) {
        context?.let {
            val observable = mModel.pingLunList(videoId, pl_page, pl_pageSize)
            observable.subscribe(object : CommObserver<PingLunBean>(it) {
                override fun doSuccess(t: PingLunBean) {
                    if (t.data != null) {
                        pl_total_num = t.data.comment_num
                        requireView().findViewById<TextView>(R.id.tv_all_pl).setText("全部评论(${t.data.comment_num})")
                        pl_page++
                        mAdapterPL.loadMoreComplete()
                        mAdapterPL.data.addAll(t.data.comment_list)
                        mAdapterPL.notifyDataSetChanged()
                        try {
                            if (t.data.comment_list.size < pl_pageSize) {
                                mAdapterPL.setEnableLoadMore(false)
                                mAdapterPL.loadMoreEnd(true)
                            }
                        } catch (e: java.lang.Exception) {
                            mAdapterPL.loadMoreEnd()
                        }
                    } else {
                        return
                    }
                }

                // On failure, load-more is stopped and disabled, and the loaded comments stay.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    try {
                        mAdapterPL.loadMoreComplete()
                        mAdapterPL.setEnableLoadMore(false)
                    } catch (e: Exception) {
                    }
                }
            })
        }
    }

    /**
     * A loading indicator is shown before the request and dismissed on success or on a server
     * error.
     */
    private fun pingLun(videoId: String, comment_content: String, comment_id: String, videoPlNum: String, tvPl: TextView?) {
        showLoading()
        context?.let {
            val observable = mModel.pingLunOrReply(videoId, comment_content, comment_id)
            observable.subscribe(object : CommObserver<PingLunCGBean>(it) {
                override fun doSuccess(t: PingLunCGBean) {
                    toast("评论成功")
                    dismissLoading()
                    // The header shows the stored total plus one, and the new comment is put at
                    // the top of the list.
                    requireView().findViewById<TextView>(R.id.tv_all_pl).setText("全部评论(${pl_total_num + 1})")
                    mAdapterPL.data.add(0, t.data)
                    mAdapterPL.notifyDataSetChanged()
                    // The label becomes the parsed videoPlNum plus one. A value that is not a
                    // number leaves the label unchanged.
                    tvPl?.let {
                        try {//评论总数+1
                            val toInt = videoPlNum.toInt()
                            it.text = (toInt + 1).toString()
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
        }
    }

    /**
     * Sends a like for the comment with "1" as the second argument. The response's is_praise
     * decides the direction: 1 adds one to praise_num, and any other value subtracts one, so 4
     * with is_praise 0 becomes 3.
     */
    private fun dianZanPL(position: Int, objId: String) {
        showLoading()
        context?.let {
            val observable = mModel.dianZan(objId, "1")
            observable.subscribe(object : CommObserver<DianZanBean>(it) {
                override fun doSuccess(t: DianZanBean) {
                    dismissLoading()
                    if (t.data.is_praise == 1) {
                        (mAdapterPL.data[position] as PingLunBean.PingLun).praise_num =
                                (mAdapterPL.data[position] as PingLunBean.PingLun).praise_num + 1
                    } else {
                        (mAdapterPL.data[position] as PingLunBean.PingLun).praise_num =
                                (mAdapterPL.data[position] as PingLunBean.PingLun).praise_num - 1
                    }
                    (mAdapterPL.data[position] as PingLunBean.PingLun).is_praise = t.data.is_praise.toString()
                    mAdapterPL.notifyDataSetChanged()
                }

                // Only errors passed to onError dismiss the loading indicator here.
                override fun onError(e: Throwable) { super.onError(e)
                    dismissLoading()
                }
            })
        }
    }

    /**
     * Resumes the player and refreshes the follow UI for the playing page. Exceptions from the
     * adapter call are swallowed.
     */
    override fun onResume() {
        super.onResume()
        mVideoView?.resume()
        try {
            mTiktok2Adapter?.reflushGuanZhuUi(mCurPos)
        } catch (e: Exception) {
        }
    }

    /**
     * Pauses playback without releasing the player, so onResume can continue it.
     */
    override fun onPause() {
        super.onPause()
        mVideoView?.pause()
    }

    /**
     * Releases the player's resources when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mVideoView?.release()
    }

    // The feed is the video tab's first page, made visible before its view exists: the first load
    // happens here, once the view is ready.
    override fun lazyLoad() {
        // Loads page 1. Its success calls startPlay with mCurPos, which is 0 on a first load.
        reflushData(true)
    }
}
