/*
 * Shows a two-column grid of live streams fetched page by page from ZhiBoModel. Pull-to-refresh
 * reloads the list and scrolling to the end loads more. Tapping a row opens the audience screen,
 * and the add button opens the recording screen. lazyLoad and the swipe call getZhiBoList(true),
 * the adapter's load-more calls getZhiBoList(false), and only a successful response changes page.
 * Opening a row needs a logged-in user and a successful loginMLVB, which fills the shared
 * loginInfo from the stored login bean.
 */
package sc.com.zuimeimm.ui.fragment.video

import android.Manifest
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hazz.kotlinmvp.base.BaseFragment
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom
import com.tencent.liteav.demo.lvb.liveroom.debug.GenerateTestUserSig
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity

import kotlinx.android.synthetic.main.fragment_home_zhi_bo.*

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ZhiBoListDataBean
import sc.com.zuimeimm.mvp.model.ZhiBoModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.adapter.ZhiBoAdapter
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils

/**
 * 直播
 */
class FragmentHomeZhiBo : BaseFragment() {
    /**
     * Assigned only inside initView's context block, so any use before that block has run throws.
     */
    lateinit var mAdapter : ZhiBoAdapter
    /**
     * Request code that identifies the add button's permission request to EasyPermissions.
     */
    private val reqCode4EXTERNAL_STORAGE = 1001
    /**
     * Reused for every login; loginMLVB overwrites each field it sets before each login call.
     */
    val loginInfo = LoginInfo()
    /**
     * Last page loaded successfully. Load-more asks for page+1, so after a refresh (page 1) it
     * requests 2, and page becomes 2 only in doSuccess.
     */
    var page = 1
    /**
     * Rows asked for per request, and also the end marker: a result with fewer than 20 rows stops
     * load-more.
     */
    var pageSize = 20
    var mModel = ZhiBoModel()
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_zhi_bo
    }

    override fun initView() {
        // Guests go to login. Otherwise all four permissions are checked together, and if any is
        // missing all four are requested without opening the recorder, so the user taps again
        // after granting.
        img_add.setOnClickListener {
            if (!CommonUtils.getIsLogin()){
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            // context!! throws if the fragment is no longer attached when the button is tapped.
            if (!EasyPermissions.hasPermissions(context!!,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(this, "需要权限", reqCode4EXTERNAL_STORAGE,Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            } else{
                // 已有权限
                var intent= Intent(activity, TCVideoRecordActivity::class.java)
                startActivity(intent)
            }
        }
        context?.let {
            mAdapter = ZhiBoAdapter(it)
            mRvZB.layoutManager = GridLayoutManager(it,2)
            mRvZB.adapter = mAdapter
        }
        // Inflated with no parent, then handed to the adapter to show whenever the data list is
        // empty.
        var emView = LayoutInflater.from(context).inflate(R.layout.nodata_normal,null)
        if (mAdapter != null){
            mAdapter.setEmptyView(emView)
        }
        // The refresh spinner stops 200 pixels down and does not scale while it appears.
        swipeZB.setProgressViewEndTarget(false,200)
        swipeZB.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary)
        swipeZB.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                this@FragmentHomeZhiBo.getZhiBoList(true)
            }
        })
        // Fires when mRvZB scrolls to its last row, and asks for the next page.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                this@FragmentHomeZhiBo.getZhiBoList(false)
            }
        },mRvZB)

        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                if (!CommonUtils.getIsLogin()){
                    context?.let { LoginActivity.startActivity(it) }
                    return
                }
                // Login runs twice: the outer success shows loading again, reads the tapped row,
                // and logs in again; only the inner success opens the stream.
                this@FragmentHomeZhiBo.showLoading()
                loginMLVB(object : IMLVBLiveRoomListener.LoginCallback{
                    override fun onSuccess() {
                        this@FragmentHomeZhiBo.showLoading()
                        var item = mAdapter.getData()[position]
                        loginMLVB(object : IMLVBLiveRoomListener.LoginCallback{
                            override fun onSuccess() {
                                this@FragmentHomeZhiBo.dismissLoading()
                                // 返回栈
                                AppManager.getAppManager().finishActivity(TCAudienceActivity::class.java)
                                // With no host activity, onSuccess returns after dismissing
                                // loading and nothing is started.
                                val intent = Intent(this@FragmentHomeZhiBo.activity ?: return, TCAudienceActivity::class.java)
                                // 进入直播
                                intent.putExtra("play_url",item.play_url)
                                intent.putExtra("pusher_id",item.getUser_id())
                                intent.putExtra("pusher_name",item.getNick_name())
                                intent.putExtra("pusher_avatar",item.getHead_pic())
                                // Heart and member counts are sent as the string "1", file_id and
                                // timestamp as empty strings, and play_type as true.
                                intent.putExtra("heart_count","1")
                                intent.putExtra("member_count","1")
                                intent.putExtra("group_id",item.getLive_room())
                                intent.putExtra("live_id",item.getLive_id())
                                intent.putExtra("play_type",true)
                                intent.putExtra("file_id","")
                                intent.putExtra("cover_pic",item.getLive_photo())
                                intent.putExtra("timestamp","")
                                intent.putExtra("room_title",item.getLive_title())
                                context?.startActivity(intent)
                            }

                            override fun onError(errCode: Int, errInfo: String?) {
                                this@FragmentHomeZhiBo.dismissLoading()
                                this@FragmentHomeZhiBo.toast("进入直播失败")
                            }
                        })
                    }

                    // An outer login failure only hides loading; only the inner failure shows the
                    // "进入直播失败" toast.
                    override fun onError(errCode: Int, errInfo: String?) {
                        this@FragmentHomeZhiBo.dismissLoading()
                    }
                })
            }
        })
    }

     /**
      * Fills loginInfo from CommonUtils.getLoginBean() and signs the user ID with
      * GenerateTestUserSig. It then passes mlvbCb to the shared MLVBLiveRoom instance, which
      * reports onSuccess or onError.
      */
     fun loginMLVB(mlvbCb: IMLVBLiveRoomListener.LoginCallback) {
        var loginBean = CommonUtils.getLoginBean()

        loginInfo.userID = loginBean.getData().getMyID()
        // SDKAppID 占位
        loginInfo.sdkAppID = 0
        loginInfo.userSig = GenerateTestUserSig.genTestUserSig(loginInfo.userID)
        var nickName = loginBean.getData().nick_name
        // An empty nick name falls back to CrashReport's user ID.
        loginInfo.userName = if (TextUtils.isEmpty(nickName)) CrashReport.getUserId() else nickName
        loginInfo.userAvatar = loginBean.getData().head_pic
        MLVBLiveRoom.sharedInstance(context).login(loginInfo, mlvbCb)
    }

    /**
     * The first visible load is treated as a refresh, so it shows the spinner and requests page 1.
     */
    override fun lazyLoad() {
        getZhiBoList(true)
    }

    /**
     * Works on tempPage so that page stays unchanged until a response succeeds; a failed load-more
     * retries the same page.
     */
    private fun getZhiBoList(isReflush: Boolean) {
        var tempPage = page+1
        if (isReflush){
            swipeZB.isRefreshing = true
            tempPage = 1
        }
        // Without a context no request is sent.
        context?.let { context ->
            mModel.getZhiBoList(tempPage, pageSize)
                    .subscribe(object : CommObserver<ZhiBoListDataBean>(context) {
                        override fun doSuccess(t: ZhiBoListDataBean) {
                            try {
                                // A refresh replaces the adapter's data, while load-more appends
                                // to the existing list in place.
                                if (isReflush){
                                    page = 1
                                    mAdapter.getData().clear()
                                    mAdapter.setNewData(t.getData())
                                }else{
                                    page++
                                    mAdapter.getData().addAll(t.getData())
                                }
                                swipeZB.isRefreshing = false
                                // loadMoreComplete resets the loading footer. A short page then
                                // ends paging: 13 rows < 20 calls loadMoreEnd(true), which hides
                                // the end view.
                                mAdapter.loadMoreComplete()

                                try {
                                    if (t.getData().size<pageSize){
                                        mAdapter.loadMoreEnd(true)
                                    }
                                }catch (e:Exception){
                                    mAdapter.loadMoreEnd(true)
                                }
                                // Needed for the load-more path, since addAll changes the list
                                // directly without notifying the adapter.
                                mAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                            }
                        }

                        // Stops the spinner and ends load-more with the default end view; page
                        // keeps its old value.
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            swipeZB.isRefreshing = false
                            mAdapter.loadMoreComplete()
                            mAdapter.loadMoreEnd()
                        }
                    })
        }
    }

}
