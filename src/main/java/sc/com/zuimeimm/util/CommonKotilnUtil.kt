/*
 * Routes a tap on a home-page carousel item to the screen that matches it. The single entry point
 * first sends logged-out users to LoginActivity, then drops a null item, and then chooses by two
 * fields. A non-empty advert_url opens a web page. Otherwise type_id picks a native screen, and
 * info_id supplies the id that screen shows. Login state and the current user's grade_id come from
 * CommonUtils. The invite case can show a dialog on the caller's context instead of navigating.
 */
package sc.com.zuimeimm.util

import android.content.Context
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HomeDataBean
import sc.com.zuimeimm.ui.activity.goods.GoodList4SpjActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsListActivity
import sc.com.zuimeimm.ui.activity.jiaoYuPeiXun.CourseDetailActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.mine.MineQYCodeNewActivity
import sc.com.zuimeimm.ui.activity.mmfw.AXGYActivity
import sc.com.zuimeimm.ui.activity.mmfw.LawyerActivity
import sc.com.zuimeimm.ui.activity.mmfw.MeetingSignListActivity
import sc.com.zuimeimm.ui.activity.mmfw.SaiShiDTActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity
import sc.com.zuimeimm.ui.activity.mmkc.WHKCListActivity
import sc.com.zuimeimm.ui.activity.newUpLevel.GiftBagActivity
import sc.com.zuimeimm.ui.activity.pay.AiXinJuanZhengActivity
import sc.com.zuimeimm.ui.activity.vip.VipOpenNewActivity
import sc.com.zuimeimm.ui.activity.web.WebActivity
import sc.com.zuimeimm.ui.activity.web.WebHKJYActivity
import sc.com.zuimeimm.ui.activity.web.WebUPvipJieShaoActivity
import sc.com.zuimeimm.ui.activity.web.WebWHHomeInfoActivity
import sc.com.zuimeimm.ui.activity.web.WebZiXunInfoActivity

class CommonKotilnUtil {

    companion object {
        /**
         * 跳转广告内页
         */
        @JvmStatic
        fun adsToDo(context: Context, carouselBean: HomeDataBean.HomeDataDataBean.CarouselBean?) {
            // Login is checked before anything else. A logged-out user therefore lands on
            // LoginActivity even when carouselBean is null or its type would need no login.
            if (!CommonUtils.getIsLogin()) {
                LoginActivity.startActivity(context)
                return
            }
            // A null bean is ignored only after the login check has passed, so it never produces a
            // login prompt on its own.
            if (carouselBean == null) {
                return
            }
            // A non-empty advert_url wins over type_id, so the type branches below run only when
            // advert_url is empty. Type "21" opens its own web screen with the url.
            if (!TextUtils.isEmpty(carouselBean.advert_url)) {
                when (carouselBean.type_id) {
                    "21" -> WebHKJYActivity.startActivity(context, carouselBean.advert_url)
                    "27"->{
                        // Type 27 passes an empty title and adds info_id as a fourth argument.
                        // Every other type goes to WebActivity with advert_name as its title.
                        WebActivity.startActivity(context,"",carouselBean.advert_url, carouselBean.info_id)
                    }
                    else -> WebActivity.startActivity(context, carouselBean.advert_name, carouselBean.advert_url)
                }
            } else {
                // With no url, info_id chooses the target. Types 2, 4 and 5 make the same
                // single-argument GoodsListActivity call, while 3 and 9 pass info_id in a later
                // position with empty strings before it. A type_id not listed here, including
                // null, matches no branch, so the tap opens nothing.
                when (carouselBean.type_id) {
                    "1" -> GoodsDetailActivity.startActivity(context, carouselBean.info_id, "")
                    "2" -> GoodsListActivity.startActivity(context, carouselBean.info_id)
                    "3" -> GoodsListActivity.startActivity(context, "", carouselBean.info_id)
                    "4" -> GoodsListActivity.startActivity(context,carouselBean.info_id)
                    "5" -> GoodsListActivity.startActivity(context, carouselBean.info_id)
                    "6" -> {
                        if (CommonUtils.getIsLogin()) {
                            MineQYCodeNewActivity.startActivity(context)
                        } else {
                            LoginActivity.startActivity(context)
                        }
                    }
                    "7" -> AiXinJuanZhengActivity.startActivity(context)
                    "8" -> SaiShiDTActivity.startActivity(context)
                    "9" ->
                        GoodsListActivity.startActivity(context, "", "", "", carouselBean.info_id)
                    "10" ->//升级vip
                        VipOpenNewActivity.startActivity(context)
                    "11" ->//脉脉课程
                        MMKCActivity.startActivity(context)
                    "12" ->// 资讯详情
                        WebZiXunInfoActivity.startActivity(context, carouselBean.info_id)
                    "13" ->LawyerActivity.startActivity(context)//法律咨询
                    "14" ->AXGYActivity.startActivity(context)//爱心公益
                    "15" ->//MMKC脉脉课 如果@info_id不为空则跳转到详情页,如果为空则跳转到#MMKCActivity.java
                        try {
                            // TextUtils.isEmpty treats null and an empty string alike, so both go
                            // to MMKCActivity. An exception thrown by either start call is caught
                            // and dropped, leaving the current screen unchanged.
                            if (TextUtils.isEmpty(carouselBean.info_id)) {
                                MMKCActivity.startActivity(context)
                            } else {
                                MMKCDetailActivity.startActivity(context, carouselBean.info_id)
                            }
                        } catch (e: Exception) {

                        }
                    "16" ->//如果info_id不为空则跳转到详情页,如果为空则跳转到WebWHHomeInfoActivity
                        try {
                            // Same shape as type 15, except the empty fallback is
                            // WebWHHomeInfoActivity. A non-empty id still opens
                            // MMKCDetailActivity, the same detail screen type 15 uses.
                            if (TextUtils.isEmpty(carouselBean.info_id)) {
                                WebWHHomeInfoActivity.startActivity(context)
                            } else {
                                MMKCDetailActivity.startActivity(context, carouselBean.info_id)
                            }
                        } catch (e: Exception) {

                        }
                    "17" ->WebWHHomeInfoActivity.startActivity(context)
                    "18" ->WHKCListActivity.startActivity(context)
                    "20" -> GoodList4SpjActivity.startActivity(context, carouselBean.advert_name, carouselBean!!.info_id)
                    "21" ->{
                        if (CommonUtils.getIsLogin()) {
                            WebHKJYActivity.startActivity(context, carouselBean.advert_url)
                        }else {
                            LoginActivity.startActivity(context)
                        }
                    }
                    "22" -> {//礼包
                        if (CommonUtils.getIsLogin()) {
                            GiftBagActivity.startActivity(context, "1")
                        } else {
                            LoginActivity.startActivity(context)
                        }
                    }
                    "24"->{
                        if (CommonUtils.getIsLogin()) {
                            MeetingSignListActivity.startActivity(context)
                        } else {
                            LoginActivity.startActivity(context)
                        }
                    }
                    "25"->{//邀请好友
                        if (CommonUtils.getIsLogin()){
                            val loginBean = CommonUtils.getLoginBean()
                            // A grade_id above 1, for example 2, gets the invite dialog. A
                            // grade_id of 1 or lower is sent to WebUPvipJieShaoActivity instead.
                            if (loginBean.data.grade_id>1){
                                // The dialog uses the sign_dialog style and the dlg_toyaoqing
                                // layout inflated with no parent. The click listener is attached
                                // after show() through the view reference held here, so it still
                                // applies to the displayed dialog.
                                val dialog = AlertDialog.Builder(context, R.style.sign_dialog).create()
                                val view = LayoutInflater.from(context).inflate(R.layout.dlg_toyaoqing, null)
                                dialog.setView(view)
                                dialog.show()
                                view.findViewById<View>(R.id.tvGo).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        if (context != null) {
                                            // Dismissing before starting the next screen keeps the
                                            // dialog from still showing when the user comes back
                                            // to this context.
                                            dialog.dismiss()
                                            MineQYCodeNewActivity.startActivity(context)
                                        }
                                    }
                                })
                            }else{
                                WebUPvipJieShaoActivity.startActivity(context)
                            }
                        }else{
                            LoginActivity.startActivity(context)
                        }
                    }
                    "26" ->{//课程
                        if (CommonUtils.getIsLogin()) {
                            // Opens the course detail for info_id directly, without the empty-id
                            // fallback that types 15 and 16 have.
                            CourseDetailActivity.startActivity(context,carouselBean.info_id)
                        } else {
                            LoginActivity.startActivity(context)
                        }
                    }
                }
            }
        }
    }

}
