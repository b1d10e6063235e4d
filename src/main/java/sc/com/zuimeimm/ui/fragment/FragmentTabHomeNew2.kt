/*
 * Hosts a two-page home screen: a ViewPager holding a recommendation fragment and an information
 * fragment, two tab labels above it, a check-in button and an add menu. setSelectTab is the path
 * that highlights a tab, records curTab and moves the pager, and tab clicks, page swipes and
 * EventBus messages all go through it. It also sends guests who try to reach page 1 to the login
 * screen. Check-in chains two requests: it loads the user index to see whether the user has
 * already signed, then signs and shows a dialog with the returned text. The add menu leads to
 * video recording behind a runtime permission check, or to live streaming.
 */
package sc.com.zuimeimm.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.hazz.kotlinmvp.base.BaseFragment
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity
import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.fragment_homenew2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.UserIndexBean
import sc.com.zuimeimm.bean.UserSignBean
import sc.com.zuimeimm.bean.eventBusBean.HomeZiXunFragMessage
import sc.com.zuimeimm.mvp.model.MineInfoModel
import sc.com.zuimeimm.mvp.model.SignModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.zhibo.StartZhiBoActivity
import sc.com.zuimeimm.ui.adapter.HomeTabAdapter
import sc.com.zuimeimm.ui.fragment.home.FragmentHomeTuiJianAndMMFW
import sc.com.zuimeimm.ui.fragment.home.FragmentHomeZiXun
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.util.lxtool.LxSmallTool

class FragmentTabHomeNew2 : BaseFragment() {
    /**
     * Lazily built, so no sign model exists until a check-in first needs one.
     */
    val signModel: SignModel by lazy { SignModel() }
    /**
     * Shared by the user index request in getUserInfo and the live-stream item of the add menu.
     */
    val mModel: MineInfoModel by lazy { MineInfoModel() }
    /**
     * Holds the user index that getUserInfo loaded most recently, or null before the first
     * successful load.
     */
    var curUserIndexBean: UserIndexBean? = null
    /**
     * Assigned in initView. setUserVisibleHint catches the exception thrown if it runs before that
     * assignment.
     */
    lateinit var fragments: Array<Fragment>
    /**
     * Page index that setSelectTab last settled on. It picks which child fragment receives the
     * visibility hint.
     */
    var curTab: Int = 0

    override fun initView() {
        // Unregistered in onDestroy, so onGetMessage can receive messages for as long as the
        // fragment exists.
        EventBus.getDefault().register(this)
        // Runs before the adapter is attached, so only the tab highlight takes effect here; the
        // pager is moved to page 0 once it has pages.
        setSelectTab(0)

        fragments =
                arrayOf(FragmentHomeTuiJianAndMMFW(), FragmentHomeZiXun())

        val mTabAdapter = HomeTabAdapter(childFragmentManager, fragments)
        // The count is 2, so both pages stay created and keep their state when the user switches
        // between them.
        mViewPager.offscreenPageLimit = mTabAdapter.count

        mViewPager.adapter = mTabAdapter
        mViewPager.setCurrentItem(0, false)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swipes use the same path as tab clicks, so a guest who swipes to page 1 is snapped
            // back to page 0.
            override fun onPageSelected(position: Int) {
                setSelectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        tabTJ!!.setOnClickListener {
            setSelectTab(0)
            switchTab(false)
        }
        tabZX!!.setOnClickListener {
            setSelectTab(1)
            switchTab(false)
        }

        // Guests are sent to log in; signed-in users start the two-step check-in in getUserInfo.
        rl_qiandao!!.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.run { LoginActivity.startActivity(this) }
                return@setOnClickListener
            }
            getUserInfo()
        }

        img_add!!.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.run { LoginActivity.startActivity(this) }
                return@setOnClickListener
            }
            // 拍视频 and 直播 are the menu's items; recording asks for its permissions in onClickCapture.
            showPopMenu()
        }
    }

    /**
     * Passes visibility only to the page at curTab; the other child's hint is left as it was.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            fragments[curTab].userVisibleHint = isVisibleToUser
        } catch (ignored: Exception) {
        }

    }

    private fun switchTab(isSp: Boolean) {
        if (isSp) {
            tabTJ.settextColor("#80FFFFFF")
            tabZX.settextColor("#80FFFFFF")
            img_add.setImageResource(R.drawable.hone_top_fbzp)
        } else {
            img_add.setImageResource(R.drawable.hone_top_fbzp)
        }
    }

    /**
     * The loading indicator is shown before each of the two requests and dismissed on both success
     * and error. An index with is_sign above 0 ends the flow with a toast; otherwise userSign runs
     * and the dialog opens only when it succeeds.
     */
    private fun getUserInfo() {
        if (!CommonUtils.getIsLogin()) return
        val loginBean = CommonUtils.getLoginBean()
        showLoading()
        context?.run {
            // myID and appTruePass come from the saved login bean; if either is missing, a
            // NullPointerException is thrown before any request is sent.
            mModel.userIndex(loginBean?.data?.myID
                    ?: throw NullPointerException(), loginBean?.data?.appTruePass
                    ?: throw NullPointerException())
                    .subscribe(object : CommObserver<UserIndexBean>(this) {

                        override fun doSuccess(t: UserIndexBean) {
                            curUserIndexBean = t
                            dismissLoading()
                            // Any positive is_sign counts as already signed, for example 1. A null
                            // data field throws.
                            if ((curUserIndexBean?.data?.is_sign ?: throw NullPointerException()) > 0) {
                                toast("已经签过到了")
                                return
                            }
                            val dialogView = LayoutInflater.from(context).inflate(R.layout.dlg_sign, null)
                            val tvSure = dialogView.findViewById<TextView>(R.id.tv_sure)
                            val tvHeart = dialogView.findViewById<TextView>(R.id.tv_heart_value)
                            context?.let {
                                val placeAlertDialog = AlertDialog.Builder(it, R.style.sign_dialog).create()
                                placeAlertDialog.setView(dialogView)
                                // Not cancelable, so tv_sure is the only way to close the dialog.
                                placeAlertDialog.setCancelable(false)
                                val loginBean = CommonUtils.getLoginBean()
                                showLoading()
                                context?.run {
                                    signModel.userSign(loginBean?.data?.myID ?: throw NullPointerException(),
                                            loginBean?.data?.appTruePass ?: throw NullPointerException())
                                            .subscribe(object : CommObserver<UserSignBean>(this) {

                                                override fun doSuccess(t: UserSignBean) {
                                                    dismissLoading()
                                                    // Shown only after the sign request succeeds; on
                                                    // error the dialog is never displayed.
                                                    placeAlertDialog.show()
                                                    val data = t.data
                                                    tvHeart.text = data.heart_text
                                                    // Keeps the cached index in step with the completed
                                                    // sign. The next tap on rl_qiandao still fetches a
                                                    // fresh index.
                                                    curUserIndexBean?.data?.run {
                                                        is_sign = 1
                                                    }
                                                }

                                                override fun onErrorData(error: BaseServerBean) {
                                                    super.onErrorData(error)
                                                    dismissLoading()
                                                }
                                            })
                                }

                                // Set while the sign request is still pending, so the button
                                // already works when the dialog appears.
                                tvSure.setOnClickListener { placeAlertDialog.cancel() }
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
     * Both highlights are cleared first, so afterwards at most one tab is lit. An index other than
     * 0 or 1 leaves both tabs unlit and the pager untouched. Example: a guest taps tab 1, which
     * lights tabTJ, keeps the pager on 0, sets curTab to 0 and opens login.
     */
    fun setSelectTab(index: Int) {
        this@FragmentTabHomeNew2.tabTJ!!.setSelect(false)

        this@FragmentTabHomeNew2.tabZX!!.setSelect(false)
        when (index) {
            0 -> {
                this@FragmentTabHomeNew2.tabTJ!!.setSelect(true)
                switchTab(false)
                this@FragmentTabHomeNew2.mViewPager!!.setCurrentItem(index, false)
                this@FragmentTabHomeNew2.curTab = index

            }
            1 -> {
                // Guests get tab 0 highlighted and are sent to log in. The pager is moved back to
                // page 0 and curTab records 0.
                if (!CommonUtils.getIsLogin()) {
                    this@FragmentTabHomeNew2.tabTJ!!.setSelect(true)
                    switchTab(false)
                    this@FragmentTabHomeNew2.mViewPager!!.setCurrentItem(0, false)
                    this@FragmentTabHomeNew2.curTab = 0
                    // Throws if the fragment is no longer attached to a context.
                    LoginActivity.startActivity(context ?: throw NullPointerException())
                    return
                }
                this@FragmentTabHomeNew2.tabZX!!.setSelect(true)
                switchTab(false)
                this@FragmentTabHomeNew2.curTab = index
                this@FragmentTabHomeNew2.mViewPager!!.setCurrentItem(index, false)

            }
        }
    }

    /**
     * Delivered on the main thread because the handler changes views. Type 1 opens the information
     * page, and the login check still applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: HomeZiXunFragMessage) {
        when (message.type) {
            1 -> setSelectTab(1)
            2 -> setSelectTab(2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * This layout supplies tabTJ, tabZX, mViewPager, rl_qiandao and img_add, which the code
     * reaches through the synthetic accessors.
     */
    override fun getLayoutId(): Int = R.layout.fragment_homenew2

    override fun lazyLoad() {
    }

    /**
     * A new popup and view are inflated on each tap. The popup dims the screen and closes on an
     * outside touch.
     */
    private fun showPopMenu() {
        val view = LayoutInflater
                .from(context)
                .inflate(R.layout.popwindow_add, null)

        //绑定控件
        val llMenuFaBuZiXun = view.findViewById<LinearLayout>(R.id.ll_fbzx)
        val llMenuShipin = view.findViewById<LinearLayout>(R.id.ll_fbsp)
        // The ll_zb item leads to startZhiBo below.
        val llMenuTuWen = view.findViewById<LinearLayout>(R.id.ll_zb)


        //创建PopupWindow
        val popupWindow = EasyPopup.create()
                .setContentView(view)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                //弹窗意外的灰度，是个0~1的值,数值越大越黑
                .setDimValue(0.4f)
                .apply()
        //显示PopupWindow
        popupWindow.showAtAnchorView(img_add, 2, 4, LxSmallTool.dip2px(context , 8.0f) , LxSmallTool.dip2px(context , 10.0f))


        //绑定点击事件
        llMenuFaBuZiXun.setOnClickListener {
            // Each item closes the popup before it acts, so the popup is not left open behind a
            // new screen.
            popupWindow.dismiss()
        }

        llMenuShipin.setOnClickListener {
            popupWindow.dismiss()
            // Goes through the login and permission checks in onClickCapture.
            onClickCapture();
        }

        llMenuTuWen.setOnClickListener {
            popupWindow.dismiss()
            // Passes the shared mModel instance.
            startZhiBo(mModel)
        }
    }


    // 权限申请
    private val reqCode4EXTERNAL_STORAGE = 1001
    /**
     * Login is checked here as well, because this method is public and can be called without going
     * through the popup. All four permissions are needed. If any one is missing, all four are
     * requested under reqCode4EXTERNAL_STORAGE, and recording opens only when every permission is
     * already held at the time of the tap.
     */
    fun onClickCapture() {
        if (!CommonUtils.getIsLogin()) {
            context?.run { LoginActivity.startActivity(this) }
            return
        }
        val perms = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(context ?: throw NullPointerException(), *perms)) {
            // The hosting activity serves as the Context for the intent.
            val intent = Intent(activity as Context, TCVideoRecordActivity::class.java)
            startActivity(intent)
        } else {
            EasyPermissions.requestPermissions(this, "需要权限", reqCode4EXTERNAL_STORAGE, *perms)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The base class handles the result first; this override then matches requestCode against
        // reqCode4EXTERNAL_STORAGE.
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == reqCode4EXTERNAL_STORAGE) {

        }
    }

}
