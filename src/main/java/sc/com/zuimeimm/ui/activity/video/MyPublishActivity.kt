/*
 * Shows one user's published videos in a three-column grid with pull-to-refresh and paged loading,
 * above a header with the avatar, counts and a follow button. initView reads the "data" and
 * "videoId" extras and decides whether the profile belongs to the logged-in user. It then calls
 * reflushData, whose success callback fills the header and adds each page to homeSpAdapter. isMine
 * decides whether the follow button is shown, and userId is shared by the listing, follow and
 * item-click calls. The follow state from doGuanZhu is kept in userDoGz and returned as a
 * RESULT_OK extra on exit, but only when a videoId was passed in.
 */
package sc.com.zuimeimm.ui.activity.video

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_my_publish.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.FollowBean
import sc.com.zuimeimm.bean.MyVideoBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.tiktok.TikTokActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.adapter.MyVideoAdapter
import sc.com.zuimeimm.util.CommonUtils

class MyPublishActivity : BaseActivity() {
    lateinit var homeSpAdapter: MyVideoAdapter
    /**
     * Non-empty only when opened through the three-argument startActivity; exit code checks it
     * before setting a result.
     */
    var mVideoId = ""
    /**
     * True when the list is the logged-in user's own; reflushData uses it to hide the follow
     * button.
     */
    var isMine = true
    /**
     * Passed unchanged as the first argument of getMyVideoList; nothing in this class assigns it.
     */
    var sw = ""
    /**
     * Last page loaded successfully; a load-more request asks for page + 1.
     */
    var page = 1
    var pageSize = 50
    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.mine_defalutheder)
            .error(R.drawable.mine_defalutheder)
    val mModel: VideoModel by lazy {
        VideoModel()
    }
    /**
     * Whose videos are listed and whom doGuanZhu follows; replaced by the logged-in id when
     * viewing one's own profile.
     */
    var userId = ""
    override fun onResume() {
        super.onResume()
        try {
            // Runs on every resume, so the listener is set again each time; a missing view or any
            // exception just leaves the button without a handler.
            val  rl_left=findViewById<RelativeLayout>(R.id.rl_left)
            if(rl_left!=null){
                rl_left.setOnClickListener {
                    // When opened from a video, hand the follow state back to the caller
                    if (!TextUtils.isEmpty(mVideoId)){
                        val intent= Intent()
                        val bundle=Bundle()
                        bundle.putInt("userDoGz",userDoGz)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK,intent)
                    }
                    finish()
                }
            }

        } catch (e: Exception) {
        }
    }
    override fun layoutId(): Int {
        return R.layout.activity_my_publish
    }

    override fun initData() {
    }

    override fun initView() {
        mSwipeRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipeRL.setOnRefreshListener {
            reflushData(true)
        }
        homeSpAdapter = MyVideoAdapter(this)
        // Shown by the adapter when the list holds no items.
        val view = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        homeSpAdapter.setEmptyView(view)
        mRvVideo.layoutManager = GridLayoutManager(this, 3)
        mRvVideo.adapter = homeSpAdapter
        // Load-more fetches the next page instead of resetting the list.
        homeSpAdapter.setOnLoadMoreListener({ reflushData(false) }, mRvVideo)
        homeSpAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivDelete -> {
                    AlertDialog.Builder(this)
                            .setTitle("注意").setMessage("确定删除吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                                deleteVideo(homeSpAdapter.data[position])
                            }).show()
                }
                R.id.ll -> {
                    try {
                        TikTokActivity.startActivity(this, userId, homeSpAdapter.data[position].video_id)
                    } catch (e: Exception) {
                    }
                }
                else -> {

                }
            }
        }
        // Both extras are always put by the two startActivity helpers; the no-argument one passes
        // empty strings.
        userId = intent.getStringExtra("data")
        mVideoId = intent.getStringExtra("videoId")
        // Logged out means someone else's list for the given userId. Logged in with a different
        // non-empty userId hides delete icons. Otherwise an empty or own userId becomes the
        // logged-in id.
        if (!CommonUtils.getIsLogin()) {
            isMine = false
        } else {
            if (!TextUtils.isEmpty(userId)) {
                if (userId != CommonUtils.getLoginBean().data.myID) {
                    homeSpAdapter.isShowDelte = false
                    isMine = false
                    reflushData(true)
                    // Returning here skips the second reflushData call at the end of the method.
                    return
                }
            }
            homeSpAdapter.isShowDelte = true
            isMine = true
            userId = CommonUtils.getLoginBean().data.myID
        }
        reflushData(true)
    }

    private fun reflushData(isReflush: Boolean) {
        val activity = this
        // Example: after page 1 has loaded, page is 1 and load-more asks for 2; a refresh always
        // asks for 1.
        var startPage = page + 1
        if (isReflush) {
            mSwipeRL.isRefreshing = true
            homeSpAdapter.setEnableLoadMore(false)
            startPage = 1
        }
        mModel.getMyVideoList(sw, userId, startPage, pageSize).subscribe(object : CommObserver<MyVideoBean>(activity) {
            override fun doSuccess(t: MyVideoBean) {
                try {
                    // A null data or person throws here, and the outer catch then skips the whole
                    // update, including stopping the spinner and updating page.
                    Glide.with(this@MyPublishActivity).load(t!!.data!!.person!!.head_pic).apply(options).into(ivHeader);
                    if (!isMine) {
                        btnGz.visibility = View.VISIBLE
                        // is_follow of 1 means already followed, so the button offers to unfollow.
                        if (t!!.data!!.person!!.is_follow == 1) {
                            btnGz.text = "取消关注"
                        } else {
                            btnGz.text = "+ 关注"
                        }
                        mActionBar.setMiddleText(t!!.data!!.person!!.nick_name)
                    } else btnGz.visibility = View.GONE
                    // Each count has its own try, so one missing field does not stop the others
                    // from showing.
                    try {
                     tvPublish.text=  t!!.data!!.person!!.publish_num.toString()
                    } catch (e: Exception) {
                    }
                    try {
                        tvGuanZhu.text=  t!!.data!!.person!!.follow_num.toString()
                    } catch (e: Exception) {
                    }
                    try {
                        tvFens.text=  t!!.data!!.person!!.fans_nun.toString()
                    } catch (e: Exception) {
                    }
                    try {
                        tvZan.text=  t!!.data!!.person!!.praise_num.toString()
                    } catch (e: Exception) {
                    }
                    // page changes only on success, so a failed load-more asks for the same page
                    // next time.
                    if (isReflush) {
                        page = 1
                        homeSpAdapter.data.clear()
                        homeSpAdapter.setEnableLoadMore(true)
                    } else {
                        page++
                    }
                    mSwipeRL?.isRefreshing = false
                    homeSpAdapter.data.addAll(t.data.video_list)
                    homeSpAdapter.loadMoreComplete()
                    try {
                        // A short page, for example 30 items with pageSize 50, is taken as the
                        // last one and ends loading.
                        if (t.data.video_list.size < pageSize) {
                            homeSpAdapter.setEnableLoadMore(false)
                            homeSpAdapter.loadMoreEnd(true)
                        }
                    } catch (e: Exception) {
                        homeSpAdapter.loadMoreEnd()
                    }
                    homeSpAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                }

            }

            // Load-more stays off after an error until a refresh succeeds.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    mSwipeRL?.isRefreshing = false
                    homeSpAdapter.loadMoreComplete()
                    homeSpAdapter.setEnableLoadMore(false)
                } catch (e: Exception) {
                }

            }
        })
    }

    override fun initListener() {
        btnGz.setOnClickListener {
            if (CommonUtils.getIsLogin())
                doGuanZhu()
            else  LoginActivity.startActivity(this)
        }
    }

    fun deleteVideo(bean: VideoBean.VideoInfo) {
        showLoading()
        // The item is removed locally only after the server accepts the delete.
        mModel.deleteMyVideo(bean.video_id).subscribe(object : CommObserver<BaseServerBean>(this) {
            override fun doSuccess(t: BaseServerBean) {
                try {
                    dismissLoading()
                    homeSpAdapter.data.remove(bean)
                    homeSpAdapter.notifyDataSetChanged()

                } catch (e: Exception) {
                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    dismissLoading()
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Stays -1 until a follow toggle succeeds; then it holds the is_follow value the server
     * returned.
     */
    public var userDoGz=-1;

    fun doGuanZhu() {
        showLoading()
        // Sends one request per tap, and the button label follows the is_follow value the server
        // returns, not a local flip.
        mModel.followUser(userId).subscribe(object : CommObserver<FollowBean>(this) {
            override fun doSuccess(t: FollowBean) {
                try {
                    dismissLoading()
                    userDoGz=t!!.data.is_follow
                    if (t.data.is_follow == 1) {
                        btnGz.text = "取消关注"
                    } else {
                        btnGz.text = "+ 关注"
                    }

                } catch (e: Exception) {
                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    dismissLoading()
                } catch (e: Exception) {
                }

            }
        })
    }

    /**
     * Same exit handling as the rl_left button, so the system back key also returns the follow
     * state.
     */
    override fun onBackPressed() {
        if (!TextUtils.isEmpty(mVideoId)){
            val intent= Intent()
            val bundle=Bundle()
            bundle.putInt("userDoGz",userDoGz)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK,intent)
        }
        finish()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val i = Intent()
            i.setClass(context, MyPublishActivity::class.java)
            i.putExtra("data", "")
            i.putExtra("videoId", "")
            context.startActivity(i)

        }

        @JvmStatic
        fun startActivity(activity: Activity, userId: String, videoId: String) {
            val i = Intent()
            i.setClass(activity, MyPublishActivity::class.java)
            i.putExtra("data", userId)
            i.putExtra("videoId", videoId)
            activity.startActivityForResult(i,1002)
        }
    }
}
