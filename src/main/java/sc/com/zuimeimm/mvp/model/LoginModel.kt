/*
 * Exposes account and app-maintenance server calls as Observables: sign-in, registration, password
 * reset, SMS and verification-code requests, payment-password setup, the version check and the
 * download-link lookup. Every method gets the API service from RetrofitManager with the same base
 * URL, calls one endpoint with its arguments forwarded unchanged, and applies the
 * SchedulerUtils.ioToMain() transformer before returning. The class holds no state, so the methods
 * can be called in any order.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.DownLoadUrlBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.RegisterBean
import sc.com.zuimeimm.bean.UpdateBean

class LoginModel {
    /**
     * All three credentials are Strings passed by position. Swapping two of them, here or in the
     * service interface, still compiles but sends the wrong fields.
     */
    fun requestLogin(userName: String, psaaword: String,userPass: String): Observable<LoginBean> =
            RetrofitManager.getApiService("https://api.service.example/").getLogin(userName,psaaword,userPass).compose(SchedulerUtils.ioToMain())

    fun userRegister(user_mobile: String, userPass: String,userPassCon: String,recommend: String,mt_code: String): Observable<RegisterBean> =
            RetrofitManager.getApiService("https://api.service.example/").userRegister(user_mobile,userPass,userPassCon,recommend,mt_code).compose(SchedulerUtils.ioToMain())

    fun resetPassword(user_mobile: String, userPass: String,userPassCon: String,mt_code: String):Observable<BaseServerBean>
            =RetrofitManager.getApiService("https://api.service.example/").resetPassword(user_mobile,userPass,userPassCon,mt_code).compose(SchedulerUtils.ioToMain())

    fun requestBindYZM(yzm: String):Observable<BaseServerBean>
            =RetrofitManager.getApiService("https://api.service.example/").requestBindYZM(yzm).compose(SchedulerUtils.ioToMain())

    fun getSMS(userMobile: String):Observable<BaseServerBean>
            =RetrofitManager.getApiService("https://api.service.example/").getSMS(userMobile).compose(SchedulerUtils.ioToMain())

    /**
     * The six String arguments go through in this exact order. None of them is checked here, so
     * empty values reach the service as they are.
     */
    fun getSetPayPwd(myID: String, user_mobile: String,mt_code: String,trade_pass: String,trade_pass_con: String,user_pass: String):Observable<BaseServerBean>
            =RetrofitManager.getApiService("https://api.service.example/").getSetPayPwd(myID,user_mobile,mt_code,trade_pass,trade_pass_con,user_pass).compose(SchedulerUtils.ioToMain())

    fun getServiceVersion():Observable<UpdateBean>
            =RetrofitManager.getApiService("https://api.service.example/").getServiceVersion().compose(SchedulerUtils.ioToMain())

    fun getDownLoadUrl():Observable<DownLoadUrlBean>
            =RetrofitManager.getApiService("https://api.service.example/").getDownLoadUrl().compose(SchedulerUtils.ioToMain())
}
