/*
 * Groups five withdrawal requests, each taking myId as its first argument. Every method fetches
 * the API service for the same fixed base address, forwards its arguments in order, and applies
 * SchedulerUtils.ioToMain(). The class holds no fields, so nothing links one call to another.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.CanTiXianBean
import sc.com.zuimeimm.bean.TiXianAddBean
import sc.com.zuimeimm.bean.TiXianCancelBean
import sc.com.zuimeimm.bean.TiXianDetailBean
import sc.com.zuimeimm.bean.TiXianRecordBean

class TiXianModel {

    fun tiXianRecord(myId: String, page: Int, pagesize: Int): Observable<TiXianRecordBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .tiXianRecord(myId, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    fun tiXianDetail(myId: String, withdraw_id: String): Observable<TiXianDetailBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .tiXianDetail(myId, withdraw_id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Like tiXianDetail, this takes a withdraw_id, and this model does not check it against
     * earlier tiXianRecord results.
     */
    fun tiXianCancel(myId: String, withdraw_id: String): Observable<TiXianCancelBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .tiXianCancel(myId, withdraw_id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * amount and trade_pass are plain Strings forwarded as given, so any format check must happen
     * before this call.
     */
    fun tiXianAdd(myId: String, card_id: String, amount: String, trade_pass: String): Observable<TiXianAddBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .tiXianAdd(myId, card_id, amount, trade_pass)
                .compose(SchedulerUtils.ioToMain())
    }

    fun canTiXian(myId: String): Observable<CanTiXianBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .canTiXian(myId)
                .compose(SchedulerUtils.ioToMain())
    }
}
