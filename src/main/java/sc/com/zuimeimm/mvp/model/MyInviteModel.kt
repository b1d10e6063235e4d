/*
 * Requests one page of MySubBean records for a type_id. It passes type, page and page size
 * unchanged to the RetrofitManager service and composes the result with SchedulerUtils.ioToMain().
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.MySubBean

class MyInviteModel {
    fun getMySub(type_id:Int,page:Int,pageSize:Int):Observable<MySubBean>
        =RetrofitManager.getApiService("https://api.service.example/").getMySub(type_id,page,pageSize).compose(SchedulerUtils.ioToMain())
}
