/*
 * Wraps four storage and pick-up requests. Each method gets the API service for one fixed base
 * address, calls the service method of the same name with its arguments unchanged, and applies
 * SchedulerUtils.ioToMain() before returning the Observable. The class keeps no state, so its
 * methods may be called in any order.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.ConfirmPickUpBean
import sc.com.zuimeimm.bean.PickUpGoodsBean
import sc.com.zuimeimm.bean.PrevInfoBean
import sc.com.zuimeimm.bean.StoragePriceBean

class ShopCloudModel {

    fun getStoragePrice(): Observable<StoragePriceBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getStoragePrice()
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * page and pagesize pass straight through, and no range check happens here.
     */
    fun getMyStorage(page: Int, pagesize: Int): Observable<PickUpGoodsBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getMyStorage(page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    fun doSubmit(detail: String, address_id: String): Observable<ConfirmPickUpBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .doSubmit(detail, address_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun prevInfo(detail: String, address_id: String): Observable<PrevInfoBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .prevInfo(detail, address_id)
                .compose(SchedulerUtils.ioToMain())
    }
}
