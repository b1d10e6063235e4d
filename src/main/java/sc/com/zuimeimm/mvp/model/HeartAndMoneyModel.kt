/*
 * Requests heartAndMoneyDetail records for myId and type_id. The page and pagesize Ints are passed
 * through without range checks, and the resulting Observable is composed with
 * SchedulerUtils.ioToMain().
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.HeartAndMoneyBean

class HeartAndMoneyModel {
    fun heartAndMoneyDetail(myId: String, type_id: Int, page: Int, pagesize: Int): Observable<HeartAndMoneyBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .heartAndMoneyDetail(myId, type_id, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

}
