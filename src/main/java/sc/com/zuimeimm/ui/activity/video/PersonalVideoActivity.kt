/*
 * Shows one user's profile page. The header has avatar, name, badges and counts, there are follow
 * and chat buttons, and a single tab holds a FragmentSPFB for that user. initView works out whose
 * page this is from the intent extras and the login state, then builds the tab and calls
 * reflushData. reflushData loads the profile through VideoModel, fills the views, and stores
 * personInfo and userDoGz. The click handlers read userDoGz to choose between doGuanZhu (which
 * rewrites userDoGz, the button look and Tiktok2Adapter.gzPersionActioin) and opening
 * ChatActivity, sometimes after loginHuanXin. When a video id was passed in, both exit paths
 * return userDoGz as the activity result.
 */
package sc.com.zuimeimm.ui.activity.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.db.DemoDBManager
import com.hyphenate.chatuidemo.ui.ChatActivity

import kotlinx.android.synthetic.main.activity_personal_video.*

import sc.com.zuimeimm.Global
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.FollowBean
import sc.com.zuimeimm.bean.MyVideoBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.tiktok.Tiktok2Adapter
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.adapter.HomeTabArraylistAdapter
import sc.com.zuimeimm.ui.fragment.video.FragmentSPFB
import sc.com.zuimeimm.util.CommonUtils

class PersonalVideoActivity : BaseActivity() {
    var frags: ArrayList<Fragment> = ArrayList()
    lateinit var tabListAdapter: HomeTabArraylistAdapter
    var titles = ArrayList<String>()
    var userId = ""
    var mVideoId = ""
    /**
     * Set in initView: true only for a logged-in user viewing their own page, which is also the
     * case when no id is given; false whenever nobody is logged in.
     */
    var isMine = true
    /**
     * Stays -1 until reflushData succeeds, then holds the server's is_follow. Both click handlers
     * and the activity result read it, and doGuanZhu overwrites it.
     */
    var userDoGz = -1
    /**
     * Passed as the first argument of getMyVideoList; nothing here assigns it, so it stays empty.
     */
    var sw = ""
    /**
     * page and pageSize are never changed, so every profile request uses 1 and 2.
     */
    var page = 1
    var pageSize = 2
    /**
     * Assigned only in reflushData's success callback; the chat handlers guard with isInitialized
     * before reading it.
     */
    lateinit var personInfo: MyVideoBean.DataBean.PersonBean
    companion object {
        @JvmStatic
        fun startActivity(context: Context,){
            val intent = Intent()
            intent.setClass(context,PersonalVideoActivity::class.java)
            intent.putExtra("data","")
            intent.putExtra("videoId","")
            context.startActivity(intent)
        }
        @JvmStatic
        fun startActivity(activity: Activity, userId: String, videoId: String){
            val intent = Intent()
            intent.setClass(activity,PersonalVideoActivity::class.java)
            intent.putExtra("data",userId)
            intent.putExtra("videoId",videoId)
            activity.startActivityForResult(intent,1002)
        }
    }
    override fun initView() {
        // Both starters always put these extras, which lets their values go into the non-null
        // String fields.
        userId = intent.getStringExtra("data")
        mVideoId = intent.getStringExtra("videoId")
        if (!CommonUtils.getIsLogin()){
            isMine= false
        }else{
            // an empty user id means the logged-in user's own page
            if (TextUtils.isEmpty(userId)||userId.equals(CommonUtils.getLoginBean().data!!.myID)){
                isMine = true
                userId = CommonUtils.getLoginBean().data!!.myID
            }else{
                isMine = false
            }
        }
        // The follow/chat header row is hidden on the user's own page.
        if (isMine){
            ll_personal_video_head.visibility = View.GONE
        }else{
            ll_personal_video_head.visibility = View.VISIBLE
        }
        tv_xshm.text = "心舍号码："+userId
        slideTabLayout.setIndicatorWidthEqualTitle(true)
        titles.add("视频发表")
        // The fragment gets the resolved userId through its arguments, so it must be built after
        // the login check above.
        var spfbFragment = FragmentSPFB()
        val bundle = Bundle()
        bundle.putString("userId",userId)
        spfbFragment.arguments = bundle
        frags.add(spfbFragment)

        // The adapter is set on the pager before setViewPager, because the tab layout takes its
        // tabs from the pager's adapter.
        tabListAdapter = HomeTabArraylistAdapter(supportFragmentManager, frags)
        tabListAdapter.setTile(titles!!)
        noScrollVP.adapter = tabListAdapter
        slideTabLayout?.setViewPager(noScrollVP)
        // Profile loading starts only once the views and the tab are set up.
        reflushData()
    }

    override fun initData() {

    }

    override fun initListener() {
        // The back arrow does the same as onBackPressed: it returns userDoGz only when a video id
        // was given.
        rl_left.setOnClickListener( object : View.OnClickListener {
            override fun onClick(view: View?) {
                if(!TextUtils.isEmpty(mVideoId)){
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putInt("userDoGz",userDoGz)
                    intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK,intent)
                }
                finish()
            }

        })

        slideTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // There is a single tab, so only position 0 is handled; it switches without the
                // scroll animation.
                if (position == 0) {
                    noScrollVP.setCurrentItem(0, false)
                }
            }
            override fun onTabReselect(position: Int) {
            }
        })
        tv_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 0 means follow. Any other value, including -1 before the profile loads, takes
                // the chat path, and that path does nothing while personInfo is unset.
                when (userDoGz) {
                    0 -> {
                        if (CommonUtils.getIsLogin()) {
                            doGuanZhu()
                        } else {
                            LoginActivity.startActivity(this@PersonalVideoActivity)
                        }
                    }
                    else -> {//已经关注 聊天
                        if (CommonUtils.getIsLogin()) {
                            if (::personInfo.isInitialized) {
                                // When MainActivity.hadLoginHuanXin is true, the chat opens only
                                // after loginHuanXin completes. Otherwise ChatActivity opens at
                                // once.
                                if (MainActivity.hadLoginHuanXin) {
                                    loginHuanXin(0)
                                } else {
                                    ChatActivity.startActivity(
                                        this@PersonalVideoActivity,
                                        personInfo.easemob_id,
                                        personInfo.getNick_name(),
                                        personInfo.getHead_pic(),
                                        userId, false
                                    )
                                }

                            }
                        } else {
                            LoginActivity.startActivity(this@PersonalVideoActivity)
                        }

                    }
                }
            }
        })

        // Same checks as tv_btn with the branches swapped: at 0 it opens a chat, and at 1 or -1 it
        // calls doGuanZhu. Example: after a follow sets userDoGz to 1, tv_btn chats and this icon
        // calls followUser again.
        iv_lt_gz.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                when (userDoGz) {
                    0 -> {
                        if (CommonUtils.getIsLogin()) {
                            if (::personInfo.isInitialized) {
                                if (MainActivity.hadLoginHuanXin) {
                                    loginHuanXin(0)
                                } else {
                                    ChatActivity.startActivity(
                                        this@PersonalVideoActivity,
                                        personInfo.easemob_id,
                                        personInfo.getNick_name(),
                                        personInfo.getHead_pic(),
                                        userId, false
                                    )
                                }
                            }
                        } else {
                            LoginActivity.startActivity(this@PersonalVideoActivity)
                        }
                    }
                    else -> {//已经关注

                        if (CommonUtils.getIsLogin()) {
                            doGuanZhu()
                        } else {
                            LoginActivity.startActivity(this@PersonalVideoActivity)
                        }

                    }
                }

            }
        })
    }
    /**
     * Logs the current user into the chat server with their easemob_id and Global.hxPWD, then
     * opens a chat with personInfo. The index argument is not read.
     */
    fun loginHuanXin(index:Int){
        val userName = CommonUtils.getLoginBean().data!!.easemob_id
        val pwd = Global.hxPWD
        // The demo database is closed before currentUserName is switched to this account.
        DemoDBManager.getInstance().closeDB()
        DemoHelper.getInstance().currentUserName = userName;
        val start = System.currentTimeMillis()
        showLoading()
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(userName, pwd, object : EMCallBack {
            override fun onProgress(progress: Int, status: String) {

            }
            // Exceptions are caught and printed, so a failure opening the chat does not surface
            // here.
            override fun onSuccess() {
                try {
                    dismissLoading()
                    ChatActivity.startActivity(this@PersonalVideoActivity,
                        personInfo.easemob_id,
                        personInfo.getNick_name(),
                        personInfo.getHead_pic(),
                        userId, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onError(code: Int, message: String) {
                try {
                    dismissLoading()
                    // Only error code 200 still opens the chat; any other code sends the user to
                    // LoginActivity. Exceptions in this branch are dropped silently.
                    if (code != 200) {
                        LoginActivity.startActivity(this@PersonalVideoActivity)
                    } else {
                        ChatActivity.startActivity(this@PersonalVideoActivity,
                            personInfo.easemob_id,
                            personInfo.getNick_name(),
                            personInfo.getHead_pic(),
                            userId, false)
                    }
                } catch (e: Exception) {

                }

            }
        })
    }

    /**
     * Created on first use, which is the reflushData call at the end of initView.
     */
    val mModel: VideoModel by lazy { VideoModel()}
    /**
     * The avatar and both badge images share this placeholder and error drawable.
     */
    internal var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.mine_defalutheder)
        .error(R.drawable.mine_defalutheder)

    private fun reflushData() {
        mModel.getMyVideoList(sw, userId, page, pageSize).subscribe(object : CommObserver<MyVideoBean>(this) {
            override fun doSuccess(t: MyVideoBean) {
                // personInfo is set before any view updates so the chat handlers can use it. The
                // !! makes a missing data object throw.
                personInfo = t.data!!.person
                if (isMine) {
                    middle_text.text = "我的发表"
                } else {
                    middle_text.text = ""
                }
                Glide.with(this@PersonalVideoActivity).load(t.data!!.person?.getHead_pic()).apply(options).into(civ_head)
                tv_name.text = t.data!!.person?.getNick_name()
                // A value of 1 gives the "send message" look and the personal_video_gz icon; any
                // other value gives the follow look.
                userDoGz = t.data!!.person.is_follow
                if (t.data!!.person?.is_follow == 1) {
                    tv_btn.text = "发消息"
                    tv_btn.setTextColor(Color.parseColor("#292626"))
                    tv_btn.setBackgroundResource(R.drawable.shape_personal_video_btn2)
                    iv_lt_gz.setImageResource(R.drawable.personal_video_gz)
                } else {
                    tv_btn.text = "关  注"
                    tv_btn.setTextColor(Color.parseColor("#ffffff"))
                    tv_btn.setBackgroundResource(R.drawable.shape_personal_video_btn)
                    iv_lt_gz.setImageResource(R.drawable.personal_video_talk)
                }
                // Each badge is hidden when its logo URL is null or empty and loaded with Glide
                // otherwise; the course badge below works the same way.
                if (TextUtils.isEmpty(t.data!!.person.getGrade_logo())) {
                    iv_grade_vip.visibility = View.GONE
                } else {
                    iv_grade_vip.visibility = View.VISIBLE
                    Glide.with(context).load(t.data!!.person.getGrade_logo()).apply(options).into(iv_grade_vip)
                }

                if (TextUtils.isEmpty(t.data!!.person.getCourse_grade_logo())) {
                    iv_grade_whdr.visibility = View.GONE
                } else {
                    iv_grade_whdr.visibility = View.VISIBLE
                    Glide.with(context).load(t.data!!.person.getCourse_grade_logo()).apply(options).into(iv_grade_whdr)
                }

                tv_sex.text = t.data!!.person.getUser_sex()
                // Only the exact strings "男" and "女" set an icon; any other value leaves iv_sex as
                // the layout defines it.
                if (t.data!!.person.getUser_sex() == "男") {
                    iv_sex.setImageResource(R.drawable.usu_nan)
                } else if (t.data!!.person.getUser_sex() == "女") {
                    iv_sex.setImageResource(R.drawable.usu_nv)
                }
                // Age and location are built by plain string concatenation, with "岁" appended and
                // "." between province and city.
                tv_age.text = t.data!!.person.getUser_age() + "岁"
                tv_address.text = t.data!!.person.getProvince_name() + "." + t.data!!.person.getCity_name()
                tv_slogan.text = t.data!!.person.getUser_slogan()
                if (TextUtils.isEmpty(t.data!!.person.getUser_slogan())) {
                    tv_slogan.visibility = View.GONE
                } else {
                    tv_slogan.visibility = View.VISIBLE
                }
                // The praise, follow and fan counts are converted with toString before display.
                tv_hz.text = t.data!!.person.getPraise_num().toString()
                tv_gz.text = t.data!!.person.getFollow_num().toString()
                tv_fs.text = t.data!!.person.getFans_nun().toString()
            }

            // Errors go only to the CommObserver default; the header keeps its layout defaults and
            // userDoGz stays -1.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
            }
        })
    }

    /*
    关注用户
     */
    fun doGuanZhu() {
        // The loading dialog opened here is dismissed in both the success and error callbacks.
        showLoading()
        mModel.followUser(userId).subscribe(object : CommObserver<FollowBean>(this) {
            override fun doSuccess(t: FollowBean) {
                try {
                    dismissLoading()
                    // The new state comes from the server reply, not from flipping the local
                    // value, so the same call can show either follow state.
                    userDoGz = t.data.is_follow
                    if (t.data.is_follow == 1) {
                        tv_btn.text = "发消息"
                        iv_lt_gz.setImageResource(R.drawable.personal_video_gz)
                        tv_btn.setTextColor(Color.parseColor("#292626"))
                        tv_btn.setBackgroundResource(R.drawable.shape_personal_video_btn2)
                        // Records "1" or "0" for this userId in Tiktok2Adapter's shared
                        // gzPersionActioin map.
                        Tiktok2Adapter.gzPersionActioin[userId] = "1" //抖音关注视频赋值
                    } else {
                        tv_btn.text = "关  注"
                        iv_lt_gz.setImageResource(R.drawable.personal_video_talk)
                        tv_btn.setTextColor(Color.parseColor("#ffffff"))
                        tv_btn.setBackgroundResource(R.drawable.shape_personal_video_btn)
                        Tiktok2Adapter.gzPersionActioin[userId] = "0" //抖音关注视频赋值
                    }
                } catch (e: Exception) {

                }
            }

            // After the base handling the loading dialog is closed, and any exception from that is
            // ignored.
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
     * super is not called; finish ends the activity directly, and a result is set only when
     * mVideoId is non-empty.
     */
    override fun onBackPressed() {
        if(!TextUtils.isEmpty(mVideoId)){
            val intent = Intent()
            val bundle = Bundle()
            bundle.putInt("userDoGz",userDoGz)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK,intent)
        }
        finish()
    }
    /**
     * Tells BaseActivity which layout to inflate for this screen.
     */
    override fun layoutId()= R.layout.activity_personal_video
}
