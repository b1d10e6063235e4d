/*
 * Forwards myId, appTruePass and recommend unchanged to the service's setFather call and returns
 * its BaseServerBean Observable composed with SchedulerUtils.ioToMain().
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean

class FatherModel {
    fun setFather(myId: String, appTruePass: String, recommend: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .setFather(myId,appTruePass,recommend)
                .compose(SchedulerUtils.ioToMain())
    }
}
