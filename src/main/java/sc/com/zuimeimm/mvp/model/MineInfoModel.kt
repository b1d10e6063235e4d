/*
 * Wraps the server calls behind the user's own profile screens: the home summary, the
 * streamer-application status, a list lookup, reading and editing the profile, and the
 * customer-service list. Each method asks RetrofitManager for the API service at the same base URL
 * on every call, forwards its arguments untouched, and composes the result with
 * SchedulerUtils.ioToMain(). There are no fields, so the methods are independent of each other and
 * of call order.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ApplyZBStatusBean
import sc.com.zuimeimm.bean.KeFuCenterBean
import sc.com.zuimeimm.bean.TabSQJMBean
import sc.com.zuimeimm.bean.UserIndexBean
import sc.com.zuimeimm.bean.UserMyInfoBean

class MineInfoModel {
    fun userIndex(myId: String, appTruePass: String): Observable<UserIndexBean> =
            RetrofitManager.getApiService("https://api.service.example/").userIndex(myId,appTruePass).compose(SchedulerUtils.ioToMain())

    fun userZhuBoStatus():Observable<ApplyZBStatusBean>
        =RetrofitManager.getApiService("https://api.service.example/").userZhuBoStatus().compose(SchedulerUtils.ioToMain())

    fun getSQJMList():Observable<TabSQJMBean>
            = RetrofitManager.getApiService("https://api.service.example/").getSQJMList("xx").compose(SchedulerUtils.ioToMain())

    fun userMyInfo(myId: String):Observable<UserMyInfoBean>
            = RetrofitManager.getApiService("https://api.service.example/").userMyInfo(myId).compose(SchedulerUtils.ioToMain())

    /**
     * Saves several profile fields in one request. myInfoUserHead, myInfoUserNiceName and
     * myInfoUserSex below each send just one of those fields, without the appTruePass value.
     */
    fun myInfoSave(myId:String,appTruePass:String,head_pic:String,nick_name:String,user_sex:String):Observable<BaseServerBean>
            =RetrofitManager.getApiService("https://api.service.example/").myInfoSave(myId,appTruePass,head_pic,nick_name,user_sex).compose(SchedulerUtils.ioToMain())

    fun myInfoUserHead(myId:String,head_pic:String):Observable<BaseServerBean>
            =RetrofitManager.getApiService("https://api.service.example/").myInfoUserHead(myId,head_pic).compose(SchedulerUtils.ioToMain())

    fun myInfoUserNiceName(myId:String,name:String):Observable<BaseServerBean>
            =RetrofitManager.getApiService("https://api.service.example/").myInfoUserNiceName(myId,name).compose(SchedulerUtils.ioToMain())

    fun myInfoUserSex(myId:String,sex:String):Observable<BaseServerBean>
            =RetrofitManager.getApiService("https://api.service.example/").myInfoUserSex(myId,sex).compose(SchedulerUtils.ioToMain())

    fun getKeFuList():Observable<KeFuCenterBean>
            =RetrofitManager.getApiService("https://api.service.example/").getKeFuList().compose(SchedulerUtils.ioToMain())
}
