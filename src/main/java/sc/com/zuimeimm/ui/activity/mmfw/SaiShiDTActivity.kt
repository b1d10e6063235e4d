/*
 * Shows an event feed: header details and a list of items loaded from MmfwModel, with
 * swipe-to-refresh to reload them. Tapping an item with show_type 1 to 3 opens a web detail page,
 * and show_type 4 plays its video inside the tapped row. Only one VideoView and one controller,
 * both built in initView, are reused for every video row, and the player is moved from row to row.
 * mCurPosition records which row holds the player and is -1 when none does; the state listener,
 * releaseVideoView and the click handler keep it in step. The sign-up button sends logged-out
 * users to login, and isTologin later changes what onDestroy does.
 */
package sc.com.zuimeimm.ui.activity.mmfw

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.SaiShiDtBean
import sc.com.zuimeimm.mvp.model.MmfwModel
import sc.com.zuimeimm.tiktok.component.CompleteView
import sc.com.zuimeimm.tiktok.component.ErrorView
import sc.com.zuimeimm.tiktok.component.GestureView
import sc.com.zuimeimm.tiktok.component.PrepareView
import sc.com.zuimeimm.tiktok.component.StandardVideoController
import sc.com.zuimeimm.tiktok.component.TitleView
import sc.com.zuimeimm.tiktok.component.VodControlView
import sc.com.zuimeimm.tiktok.util.Utils
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.web.WebZiXunInfoActivity
import sc.com.zuimeimm.ui.adapter.SaiShiAdapter
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils

class SaiShiDTActivity : BaseActivity() {
    /**
     * Adapter position of the row now hosting the player, or -1; a second tap on the same position
     * is ignored while it is set.
     */
    private var mCurPosition: Int = -1
    private var mTitleView: TitleView? = null
    private var mController: StandardVideoController? = null
    private var fistView: View? = null
    private var lastView: View? = null
    lateinit var mVideoView: VideoView<AbstractPlayer>
    lateinit var mAdapter: SaiShiAdapter
    /**
     * Set only when the sign-up button routes a logged-out user to login; onDestroy then skips
     * starting MainActivity.
     */
    var isTologin = false
    val mModel by lazy { MmfwModel() }

    /**
     * Placeholder and error image for the header background loaded by Glide in getSaiShiDt.
     */
    internal var options = RequestOptions().placeholder(R.drawable.default_kind_home_2)
            .error(R.drawable.default_kind_home_2)

    override fun layoutId(): Int = R.layout.activity_sai_shi_dt

    companion object {
        /**
         * Launches this screen with no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, SaiShiDTActivity::class.java)
            context.startActivity(intent)
        }
    }

   override fun initView() {
       setNoStatusBar();

       // This single player is moved between row containers instead of being created per row.
       mVideoView = VideoView(this)
       this@SaiShiDTActivity. mVideoView.setOnStateChangeListener(object : VideoView.SimpleOnStateChangeListener() {
           override fun onPlayStateChanged(playState: Int) {
               //监听VideoViewManager释放，重置状态
               if (playState == VideoView.STATE_IDLE) {
                   // When the player goes idle, it is detached from its row and the position is
                   // cleared, so the next tap on any row, including the previous one, starts
                   // playback again.
                   Utils.removeViewFormParent( mVideoView)
                   mCurPosition = -1
               }
           }
       })
       // The error, complete, gesture, title and vod components are added once here; each row's
       // PrepareView is added later on tap.
       mController = StandardVideoController(this)
       mController!!.addControlComponent(ErrorView(this))
       mController!!.addControlComponent(CompleteView(this))
       mController!!.addControlComponent(GestureView(this))
       mTitleView = TitleView(this)
       mController!!.addControlComponent(mTitleView)
       mController!!.addControlComponent(VodControlView(this))
       //是否开启屏幕旋转
       mController!!.setEnableOrientation(false)
       this@SaiShiDTActivity. mVideoView.setVideoController(mController)
    }

    override fun initData() {
        val headerView = LayoutInflater.from(this).inflate(R.layout.head_sai_shi, null)
        mAdapter =  SaiShiAdapter(this)

        mAdapter.addHeaderView(headerView)
        this@SaiShiDTActivity.findViewById<RecyclerView>(R.id.mRvSS).setLayoutManager(LinearLayoutManager(this))
        this@SaiShiDTActivity. findViewById<RecyclerView>(R.id.mRvSS).setAdapter(mAdapter)

       findViewById<SwipeRefreshLayout>(R.id.mSwipeSS).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
       findViewById<SwipeRefreshLayout>(R.id.mSwipeSS).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getSaiShiDt()
            }
        })

        mAdapter.setOnItemClickListener { adapter, view, position ->

            if (1 <=  mAdapter.data[position].show_type && 3 >=  mAdapter.data[position].show_type){
                WebZiXunInfoActivity.startActivity(this@SaiShiDTActivity, "${ mAdapter.data[position].info_id}");
            }else if(mAdapter.data[position].show_type==4){
                //如果当前已经播放的视频和点击的视频是同一个则不处理否则播放当前视频
                if (mCurPosition == position) return@setOnItemClickListener

                //释放上一个正在播放的视频
               if (mCurPosition !=  -1){
                   releaseVideoView();
                }

                val itemData =  mAdapter.getData()[position]

               var mVideoView = this@SaiShiDTActivity.mVideoView
                mVideoView.setUrl(itemData.video_url)
                mTitleView!!.setTitle(itemData.title)
               var mController = this@SaiShiDTActivity.mController
                val prepareView = view.findViewById<PrepareView>(R.id.prepare_view)
               // The tapped row's PrepareView joins the shared controller, so the controller
               // drives the view of the row being played.
               mController!!.addControlComponent(prepareView, true)
                // A View can have only one parent, and addView throws if it already has one, so
                // the player is detached from the previous row first.
                Utils.removeViewFormParent(mVideoView)
               var container =  view.findViewById<FrameLayout>(R.id.item_container)
                // Index 0 puts the player beneath the container's other children.
                container.addView(mVideoView, 0)
                //开始播放
                VideoViewManager.instance().add( mVideoView,  SaiShiAdapter.TAG)
                mVideoView.start()
                // Stored only after start, so a tap on another row releases this one first.
                mCurPosition = position

            }

        }
        // The first load runs after the adapter is attached, so doSuccess can fill it.
        getSaiShiDt();
    }

    override fun initListener() {
        findViewById<Button>(R.id.btn_bm).setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                isTologin=true
                // Logs in with the application context rather than this activity.
                App.context?.let { LoginActivity.startActivityForJuanZhu(it) }
            } else {
                BaoMingActivity.startActivity(this)
            }
        }
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { finish() }

    }

   /***
     *   加载赛事动态
     */
   private fun getSaiShiDt(){
      // On success, fills the header, releases any playing video and replaces the list; on error,
      // it only stops the refresh spinner.
      this@SaiShiDTActivity.mModel.getSaiShiDt().
              subscribe(object : CommObserver<SaiShiDtBean>(this){
                  override fun doSuccess(t: SaiShiDtBean) {
                      findViewById<SwipeRefreshLayout>(R.id.mSwipeSS).setRefreshing(false)

                      findViewById<TextView>(R.id.tv_content_ss).text=t.data.title
                      // For example, dynamics_num 12 and scan_num 340 give "12动态 | 340浏览".
                      findViewById<TextView>(R.id.tv_dt_ss).text="${t.data.dynamics_num}动态 | ${t.data.scan_num}浏览"
                      findViewById<TextView>(R.id.tv_js_ss).text=t.data.profile
                      Glide.with(this@SaiShiDTActivity).load(t.data.background_img)
                              .apply(this@SaiShiDTActivity.options).into(this@SaiShiDTActivity.findViewById<ImageView>(R.id.iv_bg_ss))

                      // The player sits inside a row that the data swap rebinds, so it is released
                      // before the list changes.
                      if (mCurPosition != -1) {
                          releaseVideoView()
                      }
                      mAdapter.data.clear()
                      mAdapter.data.addAll(t.data.information)
                      mAdapter.notifyDataSetChanged()
                  }

                  override fun onErrorData(error: BaseServerBean) {
                      super.onErrorData(error)
                      findViewById<SwipeRefreshLayout>(R.id.mSwipeSS).setRefreshing(false)
                  }
              })
    }

    override fun onDestroy() {
        // The shared player is released before the base class tears down.
        this@SaiShiDTActivity.mVideoView.release()
        super.onDestroy()
        // Starts MainActivity when AppManager reports an app exit, unless this screen sent the
        // user to login.
        if (AppManager.getAppManager().isAppExit && !isTologin) {
            MainActivity.startActivity(this)
        }
    }
    /**
     * Stops playback, leaves full screen, restores portrait orientation and clears mCurPosition.
     * It is called before another row starts and before the list is refreshed.
     */
    private fun releaseVideoView() {
        this@SaiShiDTActivity.mVideoView.release()
        if (this@SaiShiDTActivity.mVideoView.isFullScreen()) {
            this@SaiShiDTActivity.mVideoView.stopFullScreen()
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        mCurPosition = -1
    }
}
