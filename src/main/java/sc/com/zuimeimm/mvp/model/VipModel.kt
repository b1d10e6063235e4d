/*
 * Wraps two VIP endpoints. Each method forwards the user id and appTruePass unchanged and returns
 * the Observable of the parsed bean, composed with SchedulerUtils.ioToMain().
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.VipIntroduceBean
import sc.com.zuimeimm.bean.VipUpgradeBean

class VipModel {

    fun vipIntroduce(myId: String, appTruePass: String):Observable<VipIntroduceBean>{
        // Both methods pass the same base URL string to getApiService, so a host change must be
        // made in each.
        return RetrofitManager.getApiService("https://app.api-host.example/").vipIntroduce(myId, appTruePass)
                .compose(SchedulerUtils.ioToMain())
    }

    fun addUpgrade(myId: String, appTruePass: String):Observable<VipUpgradeBean>{
        return RetrofitManager.getApiService("https://app.api-host.example/").addUpgrade(myId, appTruePass)
                .compose(SchedulerUtils.ioToMain())
    }
}
