/*
 * Hosts a video section made of a ViewPager with three child fragments, driven by a custom tab
 * bar, plus a daily sign-in flow and an add menu. initView builds the pages and routes both tab
 * clicks and page swipes into setSelectTab. setSelectTab moves the pager, restyles the tabs and
 * status bar through switchTab, and records curTab, which setUserVisibleHint reads to pass
 * visibility on to the selected child. The sign-in and add buttons first send logged-out users to
 * the login screen. Sign-in then fetches the user index before posting the sign, and the add menu
 * leads to recording or to startZhiBo.
 */
package sc.com.zuimeimm.ui.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.hazz.kotlinmvp.base.BaseFragment
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity
import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.fragment_video.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ApplyZBStatusBean
import sc.com.zuimeimm.bean.UserIndexBean
import sc.com.zuimeimm.bean.UserSignBean
import sc.com.zuimeimm.bean.eventBusBean.HomeZiXunFragMessage
import sc.com.zuimeimm.mvp.model.MineInfoModel
import sc.com.zuimeimm.mvp.model.SignModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.zhibo.ApplingZhuboActivity
import sc.com.zuimeimm.ui.activity.zhibo.ApplyZhuBoActivity
import sc.com.zuimeimm.ui.activity.zhibo.StartZhiBoActivity
import sc.com.zuimeimm.ui.adapter.HomeTabAdapter
import sc.com.zuimeimm.ui.fragment.home.FragmentHomeShiPing2
import sc.com.zuimeimm.ui.fragment.video.FragmentHomeZhiBo
import sc.com.zuimeimm.ui.fragment.video.FragmentVideoList
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.util.lxtool.LxSmallTool

class FragmentVideo : BaseFragment() {
    /**
     * Pages in pager order, and that order must match the tab indices used by setSelectTab: 0 for
     * tabZB, 1 for tabTJ and 2 for tabLB.
     */
    lateinit var fragments: Array<Fragment>
    val signModel by lazy { SignModel() }
    /**
     * Holds the result of the latest userIndex call made in getUserInfo; its is_sign is set to 1
     * locally after a successful sign.
     */
    var curUserIndexBean: UserIndexBean? = null
    val mModel by lazy { MineInfoModel() }
    override fun getLayoutId(): Int {
        return R.layout.fragment_video
    }

    override fun lazyLoad() {
    }
    /**
     * Index of the selected page, rewritten by every setSelectTab call and read by
     * setUserVisibleHint; the setSelectTab(1) at the end of initView also sets it to 1.
     */
    var curTab = 1
    override fun initView() {
        // Registration is paired with the unregister in onDestroy; onGetMessage is the subscriber
        // method EventBus finds on this class.
        EventBus.getDefault().register(this)
        fragments = arrayOf(
            FragmentHomeZhiBo(),
            FragmentHomeShiPing2(),
            FragmentVideoList()
        )

        val adapter = HomeTabAdapter(childFragmentManager, fragments)
        // The limit equals the page count, so every child fragment stays alive and switching tabs
        // doesn't recreate them.
        mViewPager.offscreenPageLimit = adapter.count
        mViewPager.adapter = adapter
        // The setSelectTab(1) at the end of initView overrides this, so the first page the user
        // sees is index 1.
        mViewPager.setCurrentItem(0, false)

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swipes go through the same setSelectTab as tab taps, so tab styling and curTab
            // follow the pager whichever way the page changes.
            override fun onPageSelected(position: Int) {
                setSelectTab(position)
            }

        })
        // the live tab ends up hidden
        tabZB.visibility = View.VISIBLE
        tabZB.visibility = View.GONE
        tabZB.setOnClickListener {
            setSelectTab(0)
            switchTab(true)
        }
        tabTJ.setOnClickListener {
            setSelectTab(1)
            switchTab(false)
        }
        tabLB.setOnClickListener {
            setSelectTab(2)
            switchTab(true)
        }

        rl_qiandao.setOnClickListener {
            if(!CommonUtils.getIsLogin()){
                context?.run {
                    LoginActivity.startActivity(this)
                }
                return@setOnClickListener
            }
            getUserInfo()
        }
        img_add.setOnClickListener {
            if(!CommonUtils.getIsLogin()){
                context?.run {
                    LoginActivity.startActivity(this)
                }
                return@setOnClickListener
            }
            // 拍视频 and 直播 are the menu's items; recording asks for its permissions in onClickCapture.
            showPopMenu()
        }
        setSelectTab(1)
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // The framework can call setUserVisibleHint before initView has assigned fragments, and
        // reading the lateinit property then throws; the catch drops that, so in that case the
        // hint is not passed on.
        try {
            fragments[curTab].setUserVisibleHint(isVisibleToUser)
        }catch (ae:Exception){

        }
    }
    /**
     * Passing true makes the status bar and tab row white, as used for tabs 0 and 2 with dark
     * text. Passing false makes both transparent, as used for tab 1 with white text, so the page
     * behind shows through.
     */
    private fun switchTab(isLb :Boolean){
        if(isLb){
            statusBar.setBackgroundColor(Color.parseColor("#ffffff"))
            ll_tab.setBackgroundColor(Color.parseColor("#ffffff"))
        } else{
            statusBar.setBackgroundColor(Color.parseColor("#00000000"))
            ll_tab.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }

    private fun getUserInfo() {
            if(!CommonUtils.getIsLogin()){
                return
            }
        // The !! operators throw if no login bean, id or password is stored, so this relies on the
        // login check above.
        var loginBean = CommonUtils.getLoginBean()

        showLoading()
            context?.run {
                mModel.userIndex(
                    loginBean?.data!!.myID!!,
                    loginBean?.data!!.appTruePass!!
                )
                    .subscribe(object :
                        CommObserver<UserIndexBean>(
                            this){
                        override fun doSuccess(t: UserIndexBean) {
                            curUserIndexBean = t
                            dismissLoading()
                            // A positive is_sign means the user has already signed: a toast is
                            // shown and no dialog is built. The !! throws if data or is_sign is
                            // null.
                            if (curUserIndexBean?.data?.is_sign!! > 0) {
                                toast("已经签过到了")
                                return
                            }


                            // The dialog is built before the sign request but shown only when that
                            // request succeeds; a failed sign only dismisses the loading
                            // indicator.
                            val signView: View = LayoutInflater.from(context).inflate(R.layout.dlg_sign, null) //这里自定义对话框布局
                            val tvSure = signView.findViewById<TextView>(R.id.tv_sure)
                            val tvHeart = signView.findViewById<TextView>(R.id.tv_heart)

                            //声明一个dialog
                            context?.run {
                                val dialog: android.support.v7.app.AlertDialog =
                                    android.support.v7.app.AlertDialog.Builder(this,R.style.sign_dialog).create()
                                dialog.setView(signView)
                                // With cancelable off, the back key and outside touches leave the
                                // dialog open, so the tv_sure click is the only way to close it.
                                dialog.setCancelable(false)
                                var loginBean = CommonUtils.getLoginBean()
                                showLoading()

                                context?.run {
                                    signModel.userSign(
                                        loginBean?.data!!.myID!!,
                                        loginBean?.data!!.appTruePass!!
                                    )
                                        .subscribe(object :
                                            CommObserver<UserSignBean>(
                                                this){
                                            override fun doSuccess(t: UserSignBean) {
                                                dismissLoading()
                                                dialog.show()
                                                tvHeart.text =t.data.heart_text

                                                // Updates the cached bean to match the server; each
                                                // tap on rl_qiandao refetches the user index anyway.
                                                curUserIndexBean?.data?.is_sign =1
                                            }
                                            override fun onErrorData(error: BaseServerBean) {
                                                super.onErrorData(error)
                                                dismissLoading()
                                            }
                                        })
                                }

                                tvSure.setOnClickListener {
                                    dialog.cancel()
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
     * Clears every tab to unselected translucent white, then styles the chosen one. For example,
     * index 2 selects tabLB in black, turns the other two half-black and sets a white bar, while
     * index 1 whitens only tabTJ and leaves the rest translucent. An index outside 0 to 2 still
     * moves the pager and curTab but leaves every tab unselected.
     */
    fun setSelectTab(index: Int) {
        mViewPager.setCurrentItem(index, false)
        tabZB.setSelect(false)
        tabTJ.setSelect(false)
        tabLB.setSelect(false)
        tabZB.settextColor("#80FFFFFF")
        tabTJ.settextColor("#80FFFFFF")
        tabLB.settextColor("#80FFFFFF")
        curTab = index

        when (index) {
            0 ->{
                tabZB.setSelect(true)
                switchTab(true)
                tabZB.settextColor("#000000")
                tabTJ.settextColor("#80000000")
                tabLB.settextColor("#80000000")
            }
            1 -> {
                tabTJ.setSelect(true)
                switchTab(false)
                tabTJ.settextColor("#FFFFFF")
            }
            2 -> {
                tabLB.setSelect(true)
                switchTab(true)
                tabZB.settextColor("#80000000")
                tabTJ.settextColor("#80000000")
                tabLB.settextColor("#000000")
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: HomeZiXunFragMessage) {

    }

    private fun showPopMenu() {
        // The popup layout has three rows; each row's click listener closes the popup before
        // acting.
        val view = LayoutInflater.from(context).inflate(R.layout.popwindow_add, null)
        val rl_fbzx = view.findViewById<LinearLayout>(R.id.ll_fbzx)
        val rl_fbsp = view.findViewById<LinearLayout>(R.id.ll_fbsp)
        val rl_zb = view.findViewById<LinearLayout>(R.id.ll_zb)
        val pop = EasyPopup.create()
            .setContentView(view)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .apply()

        // The popup is anchored to img_add, with offsets of 8dp and 10dp converted to pixels so
        // the gap stays the same across screen densities.
        pop.showAtAnchorView(
            img_add,
            2,
            4,
            LxSmallTool.dip2px(context, 8f), LxSmallTool.dip2px(context, 10f)
        )

        // This row only closes the popup.
        rl_fbzx.setOnClickListener {
            pop.dismiss()
        }

        rl_fbsp.setOnClickListener {
            pop.dismiss()
            onClickCapture()
        }
        rl_zb.setOnClickListener {
            pop.dismiss()
            // Reuses this fragment's MineInfoModel for the anchor-status request.
            startZhiBo(mModel)
        }
    }

    /**
     * Request code shared by the permission request in onClickCapture and the onPermissionsGranted
     * callback.
     */
    private val reqCode4EXTERNAL_STORAGE = 1001
    fun onClickCapture() {
        if(!CommonUtils.getIsLogin()){
            context?.run {
                LoginActivity.startActivity(this)
            }
            return
        }

        // All four permissions are checked together. If any one is missing, all four are requested
        // with the rationale text and the recorder is not opened; otherwise the recorder screen
        // starts right away.
        if (EasyPermissions.hasPermissions(context!!, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE) == false) {
            //未获得Camera和video的权限
            EasyPermissions.requestPermissions(
                this@FragmentVideo,
            "需要权限",
            reqCode4EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        }else {
            val intent = Intent(activity, TCVideoRecordActivity::class.java)
            startActivity(intent)
        }

    }
    // Some permissions have been granted
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The super call keeps BaseFragment's own handling of granted permissions.
        super.onPermissionsGranted(requestCode, perms)
        when(requestCode){
            reqCode4EXTERNAL_STORAGE ->{

            }
        }
    }
}

/** 直播: an anchor starts a stream; a user in review sees that, and any other user applies. */
internal fun BaseFragment.startZhiBo(model: MineInfoModel) {
    // The loading indicator is dismissed in both the success and the error callback, so it never
    // stays up after the request ends.
    showLoading()
    context?.run {
        model.userZhuBoStatus().subscribe(object : CommObserver<ApplyZBStatusBean>(this) {
            override fun doSuccess(t: ApplyZBStatusBean) {
                dismissLoading()
                // A null data or state_id falls to the else branch, so that user is sent to apply.
                when (t.data?.state_id) {
                    1 -> StartZhiBoActivity.startActivity(this@run)
                    0 -> ApplingZhuboActivity.startActivity(this@run)
                    else -> ApplyZhuBoActivity.startActivity(this@run)
                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }
}
