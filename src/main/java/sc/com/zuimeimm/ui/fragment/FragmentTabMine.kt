/*
 * Shows the signed-in user's profile tab. It fetches a user summary from the server and fills the
 * header, level progress, balances, sign-in icon, an optional advert and five order-count badges,
 * then sends taps on each entry to other screens. initView sets up pull-to-refresh and the badges,
 * and lazyLoad wires every click listener. getUserInfo is the one refresh path: it runs on first
 * load, on pull-down, on resume once data has loaded, and when the sign-in dialog is confirmed.
 * curUserIndexBean keeps the last successful response and decides several branches, and most
 * listeners send a logged-out user to LoginActivity first.
 */
package sc.com.zuimeimm.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hazz.kotlinmvp.base.BaseFragment
import com.hyphenate.chatuidemo.ui.mmmy.MyQrcodeActivity
import com.tencent.qcloud.xiaozhibo.login.TCLoginActivity

import kotlinx.android.synthetic.main.fragment_fragment_tabmine3.*

import q.rorbin.badgeview.QBadgeView

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.UserFateColorResult
import sc.com.zuimeimm.bean.UserIndexBean
import sc.com.zuimeimm.bean.UserSignBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.mvp.model.MineInfoModel
import sc.com.zuimeimm.mvp.model.SignModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.mine.AddressActivity
import sc.com.zuimeimm.ui.activity.mine.HeartAndMoneyActivity
import sc.com.zuimeimm.ui.activity.mine.KeFuCenterActivity
import sc.com.zuimeimm.ui.activity.mine.MessageActivity
import sc.com.zuimeimm.ui.activity.mine.MineInfoActivity
import sc.com.zuimeimm.ui.activity.mine.MineQYCodeNewActivity
import sc.com.zuimeimm.ui.activity.mine.MyBillActivity
import sc.com.zuimeimm.ui.activity.mine.MyCollectActivity
import sc.com.zuimeimm.ui.activity.mine.MyCourseActivity
import sc.com.zuimeimm.ui.activity.mine.RealNameCheckActivity
import sc.com.zuimeimm.ui.activity.mine.SettingActivity
import sc.com.zuimeimm.ui.activity.newUpLevel.JiHuoListActivity
import sc.com.zuimeimm.ui.activity.newUpLevel.MyLevelActivity
import sc.com.zuimeimm.ui.activity.shop4Cloud.YckActivity
import sc.com.zuimeimm.ui.activity.video.PersonalVideoActivity
import sc.com.zuimeimm.ui.activity.yue.YueActivity
import sc.com.zuimeimm.ui.activity.colorTest.ColorTestActivity
import sc.com.zuimeimm.ui.activity.colorTest.ColorTestResultActivity
import sc.com.zuimeimm.util.CommonKotilnUtil
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.util.SoundUtils

class FragmentTabMine : BaseFragment() {
    /**
     * Shared Glide options for the avatar, showing the default head drawable both while loading
     * and when the load fails.
     */
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(
        R.drawable.mine_defalutheder
    )
    /**
     * Both models are created lazily on first use, so a user who never refreshes or signs in never
     * builds them.
     */
    val mModel: MineInfoModel by lazy { MineInfoModel() }
    val signModel: SignModel by lazy { SignModel() }
    /**
     * Null until the first successful getUserInfo. While it is null, the level, cloud-shop and
     * sign-in listeners do nothing, and real-name check goes straight to RealNameCheckActivity.
     */
    var curUserIndexBean: UserIndexBean? = null
    var mainModel = MainModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_fragment_tabmine3
    }

    /**
     * getUserInfo writes to the five badges. They are lateinit, so they must be assigned here
     * before any response arrives, because reading one earlier throws.
     */
    override fun initView() {
        swipeRefreshLayoutMine.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary
        )
        // getUserInfo stops the spinner on success, on error, and right away when logged out, so a
        // pull never leaves it spinning in those paths.
        swipeRefreshLayoutMine.setOnRefreshListener {
            //下拉刷新
            getUserInfo()
        }
        // Badge order matches order_num1 to order_num5 in getUserInfo and MyBillActivity tabs 1 to
        // 5 below. The last one is bound to ll_thsh.
        badgeDFK = QBadgeView(context)
        badgeDFH = QBadgeView(context)
        badgeDSH = QBadgeView(context)
        badgeDPJ = QBadgeView(context)
        badgeDTK = QBadgeView(context)

        initBadge(badgeDFK, ll_dfk)
        initBadge(badgeDFH, ll_dfh)
        initBadge(badgeDSH, ll_dsh)
        initBadge(badgeDPJ, ll_dpj)
        initBadge(badgeDTK, ll_thsh)
    }

    /**
     * Gives every badge the same style. The true flags make the text size, offsets and padding dp
     * values rather than pixels.
     */
    private fun initBadge(badge: QBadgeView, bindView: View) {
        badge.bindTarget(bindView)//bindTarget(targetView)绑定目标视图：既可以是一个单独的View如TextView，ImageView等，也可以是ViewGroup如LinearLayout，RelativeLayout等
        badge.setBadgeTextSize(8f, true)//badgeTextSize(8, true)设置Badge内数字的字号
        badge.setGravityOffset(
            20f,
            2f,
            true
        )//设置偏移量，如果第三个参数为ture则是dp值，默认为像素px，分别是x轴和y轴偏移量
        badge.setBadgeGravity(Gravity.TOP or Gravity.END)//badgeGravity(Gravity.END|Gravity.TOP)设置_badgeGravity
        badge.setShowShadow(false)
        badge.setBadgePadding(1.5f, true)
        badge.setBadgeBackgroundColor(Color.parseColor("#FE4338"))
    }

    /**
     * When logged out it only shows a login prompt in place of the name. The listeners are still
     * attached in both cases, so each one checks login at tap time instead.
     */
    override fun lazyLoad() {
        if (CommonUtils.getIsLogin()) {
            getUserInfo()
        } else {
            tv_name.text = "登录/注册"
        }

        iv_setting.setOnClickListener {
            context?.let { SettingActivity.startActivity(it) }
        }

        iv_qrcode.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MyQrcodeActivity.startActivity(it) }
        }

        rl_mine_info.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MineInfoActivity.startActivity(it) }
        }

        // The five order entries pass 1 to 5 to MyBillActivity, the same index as their badge. The
        // full-order entry passes 0.
        ll_dfk.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MyBillActivity.startActivity(it, 1) }
        }

        ll_dfh.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MyBillActivity.startActivity(it, 2) }
        }

        ll_dsh.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MyBillActivity.startActivity(it, 3) }
        }

        ll_dpj.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MyBillActivity.startActivity(it, 4) }
        }

        ll_thsh.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MyBillActivity.startActivity(it, 5) }
        }

        // simple_auth "1" shows a verified toast and "2" shows an under-review toast. Any other
        // value, or no cached response, opens RealNameCheckActivity.
        ll_smrz.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            if (curUserIndexBean != null && "1" == curUserIndexBean?.data?.simple_auth) {
                toast("已经认证成功")
                return@setOnClickListener
            }
            if (curUserIndexBean != null && "2" == curUserIndexBean?.data?.simple_auth) {
                toast("审核中")
                return@setOnClickListener
            }
            context?.let { RealNameCheckActivity.startActivity(it) }
        }

        ll_dzgl.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { AddressActivity.startActivity(it) }
        }

        // With a cached response, grade_id above 1 opens YckActivity. Otherwise need_bind opens
        // JiHuoListActivity, and if need_bind is false the tip dialog appears. For example,
        // grade_id 1 with need_bind false shows showYckTip. With no cached response nothing
        // happens.
        ll_yck.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            if (curUserIndexBean != null) {
                if (curUserIndexBean!!.data.grade_id > 1) {
                    context?.let { YckActivity.startActivity(it) }
                } else if (curUserIndexBean != null) {
                    if (curUserIndexBean!!.data.grade_info.need_bind) {
                        context?.let { JiHuoListActivity.startActivity(it) }
                    } else {
                        showYckTip()
                    }
                }
            }
        }

        // This entry opens MineQYCodeNewActivity without a login check.
        rl_fxtg.setOnClickListener {
            context?.let { MineQYCodeNewActivity.startActivity(it) }
        }

        ll_wdsc.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MyCollectActivity.startActivity(it) }
        }

        // Once the cache shows is_sign above 0, a tap only toasts. Otherwise the dialog is built
        // first, then the sign request is sent, and the dialog appears only after success with the
        // server's heart_text. On error only the loading indicator is dismissed.
        img_sign.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            if (curUserIndexBean == null) {
                return@setOnClickListener
            }
            if (curUserIndexBean!!.data.is_sign > 0) {
                toast("已经签过到了")
                return@setOnClickListener
            }
            // Inflated with no parent, because AlertDialog.setView attaches it later.
            val dlgView = LayoutInflater.from(context).inflate(R.layout.dlg_sign, null)
            val view1 = dlgView.findViewById<TextView>(R.id.tv_sure)
            val view2 = dlgView.findViewById<TextView>(R.id.tv_day)

            context?.let { dialogContext ->
                val dialog = AlertDialog.Builder(dialogContext, R.style.sign_dialog).create()
                dialog.setView(dlgView)
                dialog.setCancelable(false)

                // Credentials come from the stored login bean, the same source getUserInfo uses.
                val loginBean = CommonUtils.getLoginBean()
                showLoading()
                context?.let { observerContext ->
                    signModel.userSign(
                        loginBean?.data?.myID!!,
                        loginBean?.data?.appTruePass!!
                    ).subscribe(object : CommObserver<UserSignBean>(observerContext) {
                        override fun doSuccess(t: UserSignBean) {
                            dismissLoading()
                            view2.text = t.data.heart_text
                            dialog.show()
                            // Marks the cached response as signed, so a second tap before the next
                            // refresh toasts instead of sending another request.
                            if (curUserIndexBean != null && curUserIndexBean!!.data != null) {
                                curUserIndexBean!!.data.is_sign = 1
                            }
                            // The icon switches at once, without waiting for getUserInfo to
                            // reload.
                            img_sign.setImageResource(R.drawable.mine_sign_yes)
                            SoundUtils.playSound(R.raw.axd_sign)
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })
                }
                // The dialog cannot be dismissed by back or outside taps, so this button is its
                // only exit. It also reloads the profile so balances reflect the sign-in.
                view1.setOnClickListener {
                    dialog.cancel()
                    getUserInfo()
                }
            }

        }

        // need_bind opens JiHuoListActivity and otherwise MyLevelActivity. With no cached response
        // nothing happens.
        rl_sj.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            if (curUserIndexBean != null) {
                if (curUserIndexBean!!.data.grade_info.need_bind) {
                    context?.let { JiHuoListActivity.startActivity(it) }
                } else {
                    context?.let { MyLevelActivity.startActivity(it) }
                }
            }
        }

        ll_ye.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { YueActivity.startActivity(it) }
        }

        ll_xtsz.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { SettingActivity.startActivity(it) }
        }

        ll_yemx.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { KeFuCenterActivity.startActivity(it) }
        }

        ll_heart.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { HeartAndMoneyActivity.startActivity(it) }
        }

        // Tab 0 is the full-order view, unlike the 1 to 5 used by the badge entries.
        rl_order_ckqb.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MyBillActivity.startActivity(it, 0) }
        }

        ll_wdkc.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MyCourseActivity.startActivity(it) }
        }

        // Asks the server whether the colour test is open. is_can_test 1 with is_join 0 opens the
        // test, is_can_test 1 with any other is_join opens the result, and any other is_can_test
        // shows not_can_text as a toast.
        ll_wdjc.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            showLoading()
            context?.let { observerContext ->
                mainModel
                    .getUserFateColorResult()
                    .subscribe(object :
                        CommObserver<UserFateColorResult>(observerContext) {
                        override fun doSuccess(t: UserFateColorResult) {
                            // Any exception in the success path is swallowed. If it is thrown
                            // before dismissLoading, the indicator stays up.
                            try {
                                dismissLoading()
                                if (t.data.is_can_test == 1) {
                                    if (t.data.is_join == 0) {
                                        context?.let { ColorTestActivity.startActivity(it) }
                                    } else {
                                        context?.let { ColorTestResultActivity.startActivity(it) }
                                    }
                                } else {
                                    toast(t.data.not_can_text)
                                }
                            } catch (e: Exception) {

                            }
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })
            }
        }
        iv_message.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { MessageActivity.startActivity(it) }
        }
        ll_wdfb.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                context?.let { LoginActivity.startActivity(it) }
                return@setOnClickListener
            }
            context?.let { PersonalVideoActivity.startActivity(it) }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if TCLoginActivity is already in the task, the activities
     * above it are finished instead of a new copy being stacked.
     */
    private fun jumpToLoginActivity() {
        val intent = Intent(getContext(), TCLoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Returns early when logged out and only clears the spinner. Otherwise it shows loading and
     * requests the user summary with the stored ID and password.
     */
    private fun getUserInfo() {
        if (!CommonUtils.getIsLogin()) {
            swipeRefreshLayoutMine.isRefreshing = false
            return
        }
        val loginBean = CommonUtils.getLoginBean()
        showLoading()

        context?.let { observerContext ->
            mModel.userIndex(loginBean?.data?.myID!!, loginBean?.data?.appTruePass!!)
                .subscribe(object : CommObserver<UserIndexBean>(observerContext) {
                    override fun doSuccess(t: UserIndexBean) {
                        // Cached before any view update, so the listeners see the new data even if
                        // a later line throws.
                        curUserIndexBean = t
                        swipeRefreshLayoutMine.isRefreshing = false
                        dismissLoading()
                        tv_name.text = t.data.user_name
                        // Grade, root flag and name are copied into the stored login bean, then
                        // saved by CommonUtils.setLogin below, so other screens reading that bean
                        // get the fresh values.
                        loginBean.data.grade_id = t.data.grade_id
                        loginBean.data.is_root = t.data.is_root
                        loginBean.data.nick_name = t.data.user_name
                        tvLevelName.text = t.data.grade_info.name
                        tvLevelTip.text = t.data.grade_info.content
                        tvLevelDo.text = t.data.grade_info.tip
                        // rate is used directly as the progress value of the level bar.
                        curPb.progress = t.data.grade_info.rate
                        tv_xxid.text = "心舍ID：" + t.data.user_id.toString()
                        tv_hz.text = t.data.praise_num
                        tv_gz.text = t.data.follow_num
                        tv_fs.text = t.data.fans_nun
                        // QBadgeView hides a badge whose number is 0, so entries with no orders
                        // show no badge.
                        badgeDFK.setBadgeNumber(t.data.order_num1)
                        badgeDFH.setBadgeNumber(t.data.order_num2)
                        badgeDSH.setBadgeNumber(t.data.order_num3)
                        badgeDPJ.setBadgeNumber(t.data.order_num4)
                        badgeDTK.setBadgeNumber(t.data.order_num5)
                        CommonUtils.setLogin(loginBean)
                        tv_balance.text = t.data.balance
                        tv_heart_balance.text = t.data.heart_balance

                        Glide.with(context).load(t.data.head_pic).apply(options)
                            .into(img_head)
                        // A null advert or an empty advert_url hides the banner. Otherwise
                        // advert_photo is loaded, and a tap hands the whole advert to
                        // CommonKotilnUtil.adsToDo. Any exception hides the banner, and the inner
                        // try swallows a failure of that too.
                        try {
                            if (t.data.advert != null) {
                                if (TextUtils.isEmpty(t.data.advert.advert_url)) {
                                    img_399.visibility = View.GONE
                                } else {
                                    img_399.visibility = View.VISIBLE
                                    Glide.with(context).load(t.data.advert.advert_photo).into(img_399)

                                    img_399.setOnClickListener {
                                        CommonKotilnUtil.adsToDo(this@FragmentTabMine.context!!, t.data.advert)
                                    }
                                }
                            } else {
                                img_399.visibility = View.GONE
                            }

                        } catch (e: Exception) {
                            try {
                                img_399.visibility = View.GONE

                            } catch (e: Exception) {
                            }
                        }

                        // The server's is_sign decides the icon. It overwrites the local change
                        // made by the sign-in flow with the server's view.
                        if (t.data.is_sign > 0) {
                            img_sign.setImageResource(R.drawable.mine_sign_yes)

                        } else {
                            img_sign.setImageResource(R.drawable.mine_sign_no)
                        }
                    }

                    // Stops both loading indicators. Exceptions are swallowed because the views
                    // may no longer be available when the error arrives.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        try {
                            dismissLoading()
                            swipeRefreshLayoutMine.isRefreshing = false
                        } catch (e: Exception) {
                        }
                    }
                })
        }
    }

    /**
     * Refreshes only once hasLoadData is true, so the first load stays with lazyLoad. Coming back
     * from any screen opened here then reloads counts and balances.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (hasLoadData) {
                getUserInfo()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Assigned in initView. Each one is attached to one order entry and updated only by
     * getUserInfo.
     */
    lateinit var badgeDFK: QBadgeView
    lateinit var badgeDFH: QBadgeView
    lateinit var badgeDSH: QBadgeView
    lateinit var badgeDPJ: QBadgeView
    lateinit var badgeDTK: QBadgeView

    /**
     * A cancelable tip dialog: the cancel view only dismisses it, and the confirm button dismisses
     * it and opens MyLevelActivity.
     */
    private fun showYckTip() {
        context?.let { dialogContext ->
            val dlgView = LayoutInflater.from(dialogContext).inflate(R.layout.dlg_yck_tip, null)
            val view1 = dlgView.findViewById<Button>(R.id.btnConfirm)
            val view2 = dlgView.findViewById<TextView>(R.id.btnCancel)
            val dialog = AlertDialog.Builder(dialogContext, R.style.sign_dialog).create()
            dialog.setView(dlgView)
            dialog.setCancelable(true)
            view2.setOnClickListener {
                dialog.dismiss()
            }
            view1.setOnClickListener {

                dialog.dismiss()
                //跳转 开通
                MyLevelActivity.startActivity(context!!)


            }
            dialog.show()
        }
    }
}
