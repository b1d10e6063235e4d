package sc.com.zuimeimm.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.hyphenate.chatuidemo.DemoHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sc.com.zuimeimm.Global
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.LoginOutBean
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.fragment.FragmentTabHomeNew2
import sc.com.zuimeimm.ui.fragment.FragmentTabKindNew
import sc.com.zuimeimm.ui.fragment.FragmentTabMMFW2
import sc.com.zuimeimm.ui.fragment.FragmentTabMMYX
import sc.com.zuimeimm.ui.fragment.FragmentTabMine
import sc.com.zuimeimm.ui.fragment.FragmentTabShopCar
import sc.com.zuimeimm.ui.fragment.FragmentVideo
import sc.com.zuimeimm.util.ACache
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.websocket.ServiceManager

/**
 * 主页: the tab host (home, video, mall, categories, services, cart, mine).
 */
class MainActivity : BaseActivity() {

    companion object {
        /** The server's push socket; the logged-in user's myID follows. */
        const val PUSH_HOST = "wss://push.service.example/"

        /** Whether the chat (IM) log-in has been done in this run. */
        @JvmStatic
        var hadLoginHuanXin = false

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            // Back to the one main screen: the screens above it close.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val tabIds = intArrayOf(R.id.rbHome, R.id.rbVideo, R.id.rbMMYX, R.id.rbKind, R.id.rbMMFW, R.id.rbShopCar, R.id.rbMine)
    private val fragments = arrayOfNulls<Fragment>(tabIds.size)
    private var curTab = -1

    override fun layoutId(): Int = R.layout.activity_main

    override fun initView() {
        setNoStatusBar()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The server's push (LinkWebSocket) ended this login: back to the login screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(bean: LoginOutBean) {
        toast(bean.msg)
        LoginActivity.startActivity(this)
    }

    override fun initData() {
        // The first run is over once the main screen is reached: later starts show the ad.
        ACache.get(this).put("NotIsFirstUseApp", "1")
        setTab(0)
    }

    override fun onResume() {
        super.onResume()
        // The chat (IM) log-in follows the app's own: LoginActivity logs out of IM, the next return here logs in.
        if (CommonUtils.getIsLogin() && !hadLoginHuanXin) {
            DemoHelper.getInstance().login(CommonUtils.getLoginBean().data!!.easemob_id, Global.hxPWD, null)
        }
        if (CommonUtils.getIsLogin()) {
            ServiceManager.startService(this, RetrofitManager.serverUrl(PUSH_HOST).replaceFirst("http", "ws") + CommonUtils.getLoginBean().data!!.myID)
        }
    }

    override fun initListener() {
        findViewById<RadioGroup>(R.id.rgMainTab).setOnCheckedChangeListener { _, checkedId ->
            val index = tabIds.indexOf(checkedId)
            if (index >= 0) {
                showTab(index)
            }
        }
    }

    private fun newTab(index: Int): Fragment = when (index) {
        0 -> FragmentTabHomeNew2()
        1 -> FragmentVideo()
        2 -> FragmentTabMMYX()
        3 -> FragmentTabKindNew()
        4 -> FragmentTabMMFW2()
        5 -> FragmentTabShopCar()
        else -> FragmentTabMine()
    }

    /** Shows the tab of the index (0 home … 6 mine). */
    fun setTab(index: Int) {
        findViewById<RadioButton>(tabIds[index]).isChecked = true
        showTab(index)
    }

    private fun showTab(index: Int) {
        if (index == curTab) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            val fragment = fragments[i] ?: supportFragmentManager.findFragmentByTag("tab$i")
            if (fragment != null) {
                fragments[i] = fragment
                transaction.hide(fragment)
            }
        }
        var fragment = fragments[index]
        if (fragment == null) {
            fragment = newTab(index)
            fragments[index] = fragment
            transaction.add(R.id.flMainContent, fragment, "tab$index")
        } else {
            transaction.show(fragment)
        }
        transaction.commitAllowingStateLoss()
        curTab = index
    }

    /** The cart badge on the cart tab. */
    fun setShopCarNum(num: Int) {
        val tvShopCarNum = findViewById<TextView>(R.id.tvShopCarNum)
        tvShopCarNum.visibility = if (num > 0) View.VISIBLE else View.GONE
        tvShopCarNum.text = if (num > 99) "99+" else num.toString()
    }
}
