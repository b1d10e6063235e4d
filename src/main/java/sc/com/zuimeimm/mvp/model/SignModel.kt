/*
 * Exposes one request, userSign, which passes myId and appTruePass unchanged to the API service
 * and returns its Observable after applying SchedulerUtils.ioToMain().
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.UserSignBean

class SignModel {

    fun userSign(myId: String, appTruePass: String): Observable<UserSignBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .userSign(myId, appTruePass)
                .compose(SchedulerUtils.ioToMain())
    }
}
