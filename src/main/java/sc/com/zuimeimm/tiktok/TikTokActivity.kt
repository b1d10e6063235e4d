/*
 * Plays a vertically paged video feed with a comment panel. Feed pages come from VideoModel into
 * mVideoList and are shown in mViewPager through Tiktok2Adapter. startPlay moves one shared
 * VideoView into whichever page is selected. PreloadManager preloading is paused during swipes and
 * resumed once the pager is idle. Tapping a page's comment view opens the commit panel, which
 * pages comments into mAdapterPL and lets the user post or like comments. The pager, player and
 * preload manager are created in initView before the first reflushData call, because its success
 * callback notifies the adapter and posts startPlay on the pager.
 */
package sc.com.zuimeimm.tiktok

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.L

import kotlinx.android.synthetic.main.activity_tiktok.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.DianZanBean
import sc.com.zuimeimm.bean.PingLunBean
import sc.com.zuimeimm.bean.PingLunBean.PingLun
import sc.com.zuimeimm.bean.PingLunCGBean
import sc.com.zuimeimm.bean.UserSignBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.tiktok.cache.PreloadManager
import sc.com.zuimeimm.tiktok.listener.ItemClickListener
import sc.com.zuimeimm.tiktok.util.Utils
import sc.com.zuimeimm.ui.adapter.PingLun2Adapter
import sc.com.zuimeimm.util.SoftKeyBoardListener
import sc.com.zuimeimm.util.SoftKeyHideShow
import sc.com.zuimeimm.util.SoundUtils

/**
 * Works with the intent extras userID and videoID; each startActivity overload sets both, using an
 * empty string for any id it does not take.
 */
class TikTokActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, TikTokActivity::class.java)
            intent.putExtra("userID", "")
            intent.putExtra("videoID", "")
            context.startActivity(intent)
        }

        /**
         * Sets userID and leaves videoID empty.
         */
        fun startActivity(context: Context, userID: String) {
            val intent = Intent()
            intent.setClass(context, TikTokActivity::class.java)
            intent.putExtra("userID", userID)
            intent.putExtra("videoID", "")
            context.startActivity(intent)
        }

        /**
         * Sets both ids, which reflushData forwards unchanged with every page request.
         */
        fun startActivity(context: Context, userID: String, videoID: String) {
            val intent = Intent()
            intent.setClass(context, TikTokActivity::class.java)
            intent.putExtra("userID", userID)
            intent.putExtra("videoID", videoID)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first use, so every request in the activity goes through one VideoModel.
     */
    val mModel by lazy {
        VideoModel()
    }
    /**
     * One player is reused for every page; startPlay detaches it from the previous page's
     * container and attaches it to the selected one.
     */
    lateinit var mVideoView: VideoView<AbstractPlayer>
    lateinit var mController: TikTokController
    lateinit var mPreloadManager: PreloadManager
    /**
     * Adapter position of the page that holds the player. Only startPlay writes it; the preload
     * calls and onActivityResult read it to find the current page.
     */
    var mCurPos = 0
    lateinit var mTiktok2Adapter: Tiktok2Adapter
    /**
     * 下拉显示动画
     */
    private var showAction: Animation? = null
    private var softKeyBoardListener: SoftKeyBoardListener? = null
    /**
     * The same list object is handed to Tiktok2Adapter, so reflushData clears and appends in place
     * instead of replacing it.
     */
    var mVideoList: ArrayList<VideoBean.VideoInfo> = ArrayList()
    var sw: String = "";
    /**
     * Last feed page loaded successfully. A failed load leaves it unchanged, so the next attempt
     * requests the same next page.
     */
    var page: Int = 1
    var pageSize = 10
    var mVideoId = "";
    var userId = "";
    lateinit var mAdapterPL: PingLun2Adapter

    /**
     * Set to false while the comment panel is open and back to true when it is closed.
     */
    private var isScroll = true
    override fun layoutId() = R.layout.activity_tiktok

    override fun initData() {

    }

    override fun initView() {
        setNoStatusBar()
        userId = intent.getStringExtra("userID")
        mVideoId = intent.getStringExtra("videoID")
        //设置RecyclerView管理器
        rvPL.layoutManager = LinearLayoutManager(this)
        mAdapterPL = PingLun2Adapter(this)
        val noData = LayoutInflater.from(this).inflate(R.layout.no_ping_lun, null)
        mAdapterPL.setEmptyView(noData)
        rvPL.adapter = mAdapterPL
        // Only the like icon is handled. The position indexes mAdapterPL.data, and that comment's
        // comment_id is sent to dianZanPL.
        mAdapterPL.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val mBean = mAdapterPL.data[position] as PingLun
                when (view.id) {
                    R.id.iv_zan -> dianZanPL(position, mBean.comment_id.toString())
                }
            }

        mSwipe.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary
        )
        // Pull-to-refresh reloads page 1 and replaces the whole list.
        mSwipe.setOnRefreshListener {

            reflushData(true)
        }
        // The pager and player must exist before reflushData, whose callback notifies
        // mTiktok2Adapter and posts startPlay on mViewPager.
        initViewPager()
        initVideoView()
        mPreloadManager = PreloadManager.getInstance(this)
        reflushData(true)

    }

    override fun initListener() {
        img_back.setOnClickListener {
            finish();
        }
        setSoftKeyBoardListener()
    }

    private fun initViewPager() {
        // Keeps pages on each side of the current one attached, so startPlay can usually find its
        // target among the pager's children.
        mViewPager.offscreenPageLimit = 4
        // The clicked view is cast to TextView so pingLun can raise the comment count shown on
        // that page after a post.
        mTiktok2Adapter = Tiktok2Adapter(this@TikTokActivity, mVideoList, object : ItemClickListener {
            override fun onClick(position: Int, view: View) {
                val mVideo = mVideoList[position]
                showPingLunView(
                    mVideo.video_id,
                    mVideo.comment_num, view as TextView
                )

            }
        })
        mViewPager.adapter = mTiktok2Adapter
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER)
        mViewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            private var mCurItem = 0 //保存当前位置
            private var mIsReverseScroll = false //是否向左滚动

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                //如果当前位置和滑动的位置相同则取消事件，否则判断用户向左还是向右滑动
                if (position == mCurItem) {
                    return
                }
                // Dragging back from page 3 reports position 2, which is below mCurItem 3, so the
                // flag becomes true. A forward drag from 3 reports position 3, equal to mCurItem,
                // so the method returns and the flag keeps its earlier value.
                mIsReverseScroll = if (position < mCurItem) {
                    true
                } else {
                    false
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //如果滚动了就将下拉刷新设置为不可用状态
                mSwipe.isEnabled = position == 0
                // Skips a restart when the pager re-reports the page that is already playing.
                if (position == mCurPos) return

                startPlay(position)
                // Reaching the last loaded item fetches the next page and appends it, so the pager
                // grows as the user swipes.
                if (position == mVideoList.size - 1) {
                    reflushData(false)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //记录当前正在播放的位置
                    mCurItem = mViewPager.currentItem
                }
                // Preloading around mCurPos runs only while the pager is idle and is paused while
                // it is dragging or settling; mIsReverseScroll tells the manager the direction of
                // travel.
                if (state == ViewPager.SCROLL_STATE_IDLE) { //闲置状态 没有执行fling 滑动操作
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll)
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                }
            }
        })
    }

    /**
     * 初始化播放器
     */
    private fun initVideoView() {
        mVideoView = VideoView(this@TikTokActivity)
        // Looping replays the current video until the user swipes to another page.
        mVideoView.setLooping(true)

        // startPlay sets SCREEN_SCALE_DEFAULT again before each play.
        mVideoView.setScreenScaleType(5)
        // A single controller is shared across pages; startPlay adds the selected page's
        // TikTokView to it.
        mController = TikTokController(this)
        mVideoView.setVideoController(mController)
    }


    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    fun startPlay(position: Int) {
        // Only children currently attached to the pager are searched, matched by the position
        // stored in each ViewHolder tag. If none matches, nothing plays and mCurPos stays
        // unchanged.
        val count: Int = mViewPager.childCount
        for (i in 0 until count) {
            val itemView: View = mViewPager.getChildAt(i)
            val viewHolder: Tiktok2Adapter.ViewHolder = itemView.tag as Tiktok2Adapter.ViewHolder
            if (viewHolder.mPosition == position) {
                // Releasing and detaching come first because a View can have only one parent;
                // adding it to the new container while it is still attached elsewhere throws.
                mVideoView.release()
                Utils.removeViewFormParent(mVideoView)
                val mVideo = mVideoList[position]
                // The item's url goes through PreloadManager, and the address it returns is what
                // the player loads.
                val playUrl: String = mPreloadManager.getPlayUrl(mVideo.url)
                L.i("startPlay: " + "position: " + position + "  url: " + playUrl)

                mVideoView.setUrl(playUrl)
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
                //把TikTokView添加到控制器中
                mController.addControlComponent(viewHolder.mTikTokView, true)
                val mPlayerContainer: FrameLayout = viewHolder.mPlayerContainer
                //把VideoView添加到播放器容器中
                mPlayerContainer.addView(mVideoView, 0)
                mVideoView.start()
                // Each successful start reports one play for that video id; the response may bring
                // up the sign dialog.
                addVideoPlayTimes(mVideo.video_id)
                mCurPos = position
                break
            }
        }
    }

    /**
     * Reports a play. When the response's is_sign is set, shows a cancelable dialog with
     * heart_title and heart_text and plays a sound. Exceptions thrown while the call and
     * subscription are being made are swallowed.
     */
    private fun addVideoPlayTimes(mVideoId: String) {
        try {
            mModel.addVideoPlayTimes(mVideoId)
                .subscribe(object : CommObserver<UserSignBean>(this@TikTokActivity) {
                    override fun doSuccess(t: UserSignBean) {

                        if (t.data.is_sign) {

                            val view =
                                LayoutInflater.from(context).inflate(R.layout.dlg_sign, null);
                            val tv_sure = view.findViewById<View>(R.id.tv_sure) as TextView
                            val tv_sign = view.findViewById<View>(R.id.tvSignZs) as TextView
                            val tv_sign_title = view.findViewById<View>(R.id.tvSignTitle) as TextView
                            // The dialog is built only when the observer's context is not null.
                            context?.let {
                                val dialog = AlertDialog.Builder(it, R.style.sign_dialog)
                                    .create();
                                dialog.setView(view);
                                dialog.setCancelable(true)
                                tv_sign.text = t.data.heart_text
                                tv_sign_title.text = t.data.heart_title

                                dialog.show();
                                SoundUtils.playSound(R.raw.axd_sign)
                                tv_sure.setOnClickListener { v ->
                                    dialog.cancel()
                                }
                            }

                        }
                    }
                })
        } catch (e: Exception) {
        }
    }

    private fun reflushData(isReflush: Boolean) {
        // This local shadows the field. A refresh asks for page 1; a load-more asks for the stored
        // page plus one, so a stored 3 requests page 4. The field changes only in doSuccess.
        val page = if (isReflush) 1 else page + 1
        // sw, userId and mVideoId pass through unchanged with every request, and pageSize stays
        // 10.
        mModel.getVideoList(sw, userId, mVideoId, page, pageSize,"")
            .subscribe(object : CommObserver<VideoBean>(this@TikTokActivity) {
                override fun doSuccess(t: VideoBean) {
                    mSwipe.isRefreshing = false
                    if (isReflush) {
                        // A refresh resets paging and drops the old items before appending, so
                        // only the fresh first page remains.
                        this@TikTokActivity.page = 1
                        mVideoList.clear()
                    } else {
                        // Increments the field rather than assigning the requested number; the two
                        // match when no other load finished while this one was in flight.
                        this@TikTokActivity.page = this@TikTokActivity.page + 1
                    }
                    mVideoList.addAll(t.data)
                    mTiktok2Adapter.notifyDataSetChanged()
                    // Playback starts after each refresh, the first load included; posting waits
                    // until the ViewPager has laid out its children so startPlay can find page 0.
                    if (isReflush && mVideoList.isNotEmpty()) {
                        // Posting waits for the pager to lay out page 0 so startPlay can find it
                        // among the children.
                        mViewPager.post(Runnable { startPlay(0) })
                    }
                }

                // On error only the refresh spinner is cleared; the list and page number stay as
                // they were.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    mSwipe.isRefreshing = false
                }


            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1002 with RESULT_OK and a non-null data intent is handled.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                val bundle = data.extras
                if (bundle != null) {
                    // Bundle.getInt returns 0 when the key is missing, so a bundle without
                    // userDoGz makes the icon visible.
                    val type = bundle.getInt("userDoGz")
                    // Finds the attached page whose ViewHolder position equals mCurPos. If none
                    // matches, first throws, the catch swallows it, and the icon is left
                    // unchanged.
                    val mLayoutView: View = (0 until mViewPager.childCount).map { mViewPager.getChildAt(it) }
                        .first { (it.tag as Tiktok2Adapter.ViewHolder).mPosition == mCurPos }
                    val ivFollow: ImageView = mLayoutView.findViewById(R.id.iv_gz)
                    // A value of 1 hides iv_gz, 0 shows it, and any other value leaves it as is.
                    if (type == 1) {
                        ivFollow.visibility = View.GONE
                    } else if (type == 0) {
                        ivFollow.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Next comment page to request; it is reset to 1 when the panel opens and advanced after each
     * successful load.
     */
    var pl_page = 1
    var pl_pageSize = 10;
    /**
     * Comment total from the last list response; pingLun displays it plus one after a post.
     */
    var pl_total_num = 0
    /**
     * Clears the old comments and resets paging before fetching, so comments of a previously
     * opened video never mix in. The panel listeners are reassigned on every call, so tv_send
     * posts to the video and count passed most recently.
     */
    private fun showPingLunView(videoId: String, videoPlNum: String, tvPl: TextView?) {

        pl_page = 1
        mAdapterPL.data.clear()
        mAdapterPL.notifyDataSetChanged()
        getPingunList(videoId)
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in)

        commit.startAnimation(showAction)
        commit.visibility = View.VISIBLE
        tv_shape.visibility = View.VISIBLE
        isScroll = false
        // ll_cancel and the tv_shape backdrop close the panel the same way and allow scrolling
        // again.
        ll_cancel.setOnClickListener {
            commit.visibility = View.GONE
            tv_shape.visibility = View.GONE
            isScroll = true
        }
        tv_shape.setOnClickListener {
            commit.visibility = View.GONE
            tv_shape.visibility = View.GONE
            isScroll = true

        }
        tv_context.setOnClickListener {
            SoftKeyHideShow.HideShowSoftKey(this)
        }
        tv_shape2.setOnClickListener {
            SoftKeyHideShow.HideShowSoftKey(this)
        }
        tv_send.setOnClickListener {
            val ssPL = et_context.text.toString()
            // Whitespace-only input is rejected with a toast; otherwise the untrimmed text is sent
            // with comment id "0".
            if (TextUtils.isEmpty(ssPL.trim())) {
                this@TikTokActivity.toast("评论内容不能为空")
                return@setOnClickListener
            } else {
                pingLun(
                    videoId,
                    et_context.text.toString(),
                    "0",
                    videoPlNum, tvPl
                )
                // Toggles the soft keyboard after sending.
                SoftKeyHideShow.HideShowSoftKey(this)
            }

        }

    }

    /**
     * When the keyboard shows, rl_bottom gets bottom padding equal to the keyboard height so the
     * input sits above it, and et_context becomes focusable. When it hides, the bar and tv_shape2
     * disappear and et_context stops taking focus.
     */
    private fun setSoftKeyBoardListener() {
        softKeyBoardListener = SoftKeyBoardListener(this)
        softKeyBoardListener!!.setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                val params = rl_bottom.layoutParams
                rl_bottom!!.setPadding(0, 0, 0, height)
                rl_bottom.setLayoutParams(params);
                rl_bottom!!.visibility = View.VISIBLE
                tv_shape2.visibility = View.VISIBLE
                et_context!!.isFocusable = true
                et_context!!.isFocusableInTouchMode = true
                et_context!!.isCursorVisible = true
                et_context!!.requestFocus()

            }

            override fun keyBoardHide(height: Int) {
                rl_bottom!!.visibility = View.GONE
                tv_shape2.visibility = View.GONE
                et_context!!.isFocusable = false
                et_context!!.isFocusableInTouchMode = false
                et_context!!.isCursorVisible = false
            }
        })
        // A click forces the soft keyboard open with SHOW_FORCED.
        et_context.setOnClickListener {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(0,InputMethodManager.SHOW_FORCED)
        }
        et_context!!.setOnTouchListener(object : View.OnTouchListener {
            // Counts every touch event delivered to et_context, moves included.
            internal var flag: Int = 0

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Every second event turns focus and cursor back on, undoing keyBoardHide.
                // Returning false leaves the event to the EditText's normal handling.
                flag++
                if (flag == 2) {
                    flag = 0
                    et_context!!.isFocusable = true
                    et_context!!.isFocusableInTouchMode = true
                    et_context!!.isCursorVisible = true
                }
                return false
            }
        })
    }

    /**
     * Requests page pl_page of comments at pl_pageSize items per page and appends the results to
     * mAdapterPL.
     */
    private fun getPingunList(videoId: String) {
        mModel.pingLunList(videoId, pl_page, pl_pageSize)
            .subscribe(object : CommObserver<PingLunBean>(this@TikTokActivity) {
                override fun doSuccess(t: PingLunBean) {
                    // Null data leaves pl_page, the total and the list unchanged.
                    if (t.data == null) return
                    pl_total_num = t.data.comment_num

                    tv_all_pl.text = "全部评论(" + t.data.comment_num + ")"
                    // Advanced before the items are appended, so the next load asks for the
                    // following page.
                    pl_page++
                    mAdapterPL!!.loadMoreComplete()
                    mAdapterPL!!.data.addAll(t.data.comment_list)
                    mAdapterPL!!.notifyDataSetChanged()
                    /**
                     * 判断加载更多的逻辑
                     */
                    try {
                        // A short page ends loading: 7 items with pl_pageSize 10 disables
                        // load-more, while exactly 10 leaves it enabled. If the check throws,
                        // load-more is ended instead.
                        if (t.data.comment_list.size < pl_pageSize) {
                            mAdapterPL.setEnableLoadMore(false)
                            mAdapterPL!!.loadMoreEnd(true)
                        }
                    } catch (e: Exception) {
                        mAdapterPL!!.loadMoreEnd()
                    }


                }

                // On error the pending load is completed and load-more is switched off.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    try {
                        mAdapterPL!!.loadMoreComplete()
                        mAdapterPL.setEnableLoadMore(false)
                    } catch (e: Exception) {
                    }
                }


            })
    }

    /**
     * @param videoId    视频ID
     */
    private fun pingLun(
        videoId: String, comment_content: String, comment_id: String, videoPlNum: String,
        tvPl: TextView?
    ) {
        // The spinner stays up until the success or error callback dismisses it.
        showLoading()
        mModel.pingLunOrReply(videoId, comment_content, comment_id)
            .subscribe(object : CommObserver<PingLunCGBean>(this@TikTokActivity) {
                override fun doSuccess(t: PingLunCGBean) {
                    toast("评论成功")
                    dismissLoading()
                    // Shows the last fetched total plus one; pl_total_num itself keeps the fetched
                    // value.
                    tv_all_pl.text = "全部评论(" + (pl_total_num + 1) + ")"
                    // Inserting at index 0 puts the new comment at the top of the list.
                    mAdapterPL!!.data.add(0, t.data)
                    mAdapterPL!!.notifyDataSetChanged()
                    if (tvPl != null) {
                        try {
                            // videoPlNum is the count passed in when the panel opened, so "12"
                            // becomes 13; a value that fails to parse leaves the page's text
                            // unchanged.
                            tvPl.setText((Integer.parseInt(videoPlNum) + 1).toString())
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

    /**
     * 点赞评论接口
     */
    private fun dianZanPL(position: Int, objId: String) {
        showLoading()
        mModel.dianZan(objId, "1")
            .subscribe(object : CommObserver<DianZanBean>(this@TikTokActivity) {
                override fun doSuccess(t: DianZanBean) {
                    dismissLoading()
                    // An is_praise of 1 raises praise_num by one and any other value lowers it by
                    // one: 5 becomes 6 or 4. is_praise is then stored as a string.
                    if (t.data.is_praise == 1) {
                        (mAdapterPL!!.data[position] as PingLun).praise_num =
                            (mAdapterPL!!.data[position] as PingLun).praise_num + 1
                    } else {
                        (mAdapterPL!!.data[position] as PingLun).praise_num =
                            (mAdapterPL!!.data[position] as PingLun).praise_num - 1
                    }
                    (mAdapterPL!!.data[position] as PingLun).is_praise =
                        t.data.is_praise.toString()
                    mAdapterPL!!.notifyDataSetChanged()
                }

                // Dismisses the spinner when the request fails with a throwable.
                override fun onError(e: Throwable) {
                    super.onError(e)

                    dismissLoading()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The shared player follows the activity lifecycle: it resumes here, pauses in onPause and
        // is released in onDestroy.
        mVideoView!!.resume()
    }

    override fun onPause() {
        super.onPause()
        mVideoView!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoView!!.release()
    }

    override fun onBackPressed() {
        // If the player handles back itself, the activity stays open.
        if (mVideoView!!.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }
}
