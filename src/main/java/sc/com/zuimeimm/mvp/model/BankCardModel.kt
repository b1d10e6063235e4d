/*
 * Wraps the API service's bank card endpoints as Observables, each built from RetrofitManager's
 * fixed-base-URL service and composed with SchedulerUtils.ioToMain, with arguments forwarded
 * unchanged and subscribing left to the caller.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.BankBean
import sc.com.zuimeimm.bean.MyBankBean
import sc.com.zuimeimm.bean.TxBankBean

class BankCardModel {


    /**
     * Unlike the address calls, these take only myId and no appTruePass; page and pagesize go
     * through unchecked.
     */
    fun getAllBank(myId: String, page: Int, pagesize: Int): Observable<BankBean> {
        return RetrofitManager.getApiService("https://service.example/").getAllBank(myId, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getCardList(myId: String, page: Int, pagesize: Int): Observable<MyBankBean> {
        return RetrofitManager.getApiService("https://service.example/").getCardList(myId, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Same arguments as getAllBank, but the reply is parsed as TxBankBean rather than BankBean.
     */
    fun getBankList(myId: String, page: Int, pagesize: Int): Observable<TxBankBean> {
        return RetrofitManager.getApiService("https://service.example/").getBankList(myId, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Arguments are forwarded positionally, so their order must match the service method's
     * parameters.
     */
    fun editBankCard(myId: String, card_id: String, bank_id: String, real_name: String, account_id: String, province: String,
                     city: String, branch_name: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://service.example/").editBankCard(myId, card_id, bank_id, real_name, account_id, province,
                city, branch_name).compose(SchedulerUtils.ioToMain())
    }

    /**
     * trade_pwd is forwarded as given alongside card_id, with no check in this model.
     */
    fun delBankCard(myId: String, card_id: String, trade_pwd: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://service.example/").delBankCard(myId, card_id, trade_pwd)
                .compose(SchedulerUtils.ioToMain())
    }


}
