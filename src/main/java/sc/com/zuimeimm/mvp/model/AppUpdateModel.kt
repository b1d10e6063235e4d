/*
 * Requests update information for a user through updateApp, always sending the fixed platform
 * value "android"; the caller subscribes.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.AppUpdateBean

class AppUpdateModel {

    fun updateApp(myId: String): Observable<AppUpdateBean> {
        return RetrofitManager.getApiService("https://service.example/").updateApp(myId, "android")
                .compose(SchedulerUtils.ioToMain())
    }
}
