/*
 * Fetches KuaiDiBean data for order_id and the integer mall_type through the API service. It
 * returns an Observable composed with SchedulerUtils.ioToMain(), and neither argument is checked
 * here.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.KuaiDiBean

class KuaiDiModel {
    fun getKuaiDiInfo(order_id: String,mall_type:Int): Observable<KuaiDiBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .getKuaiDiInfo(order_id,mall_type)
                .compose(SchedulerUtils.ioToMain())
    }
}
