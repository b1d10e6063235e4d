/*
 * Three order-payment requests. getOrderPayInfo loads payment details for an order, orderPay
 * submits the chosen payment options, and getDetailInfo reads an order's result. Each goes through
 * the RetrofitManager service at one base URL with SchedulerUtils.ioToMain() applied.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.OrderPayInfoBean
import sc.com.zuimeimm.bean.PayBackBean
import sc.com.zuimeimm.bean.PayOkDetail

class PayModel {
    fun getOrderPayInfo(myId: String, order_id: String,order_type: Int):Observable<OrderPayInfoBean>
        =RetrofitManager.getApiService("https://api.service.example/").getOrderPayInfo(myId,order_id,order_type).compose(SchedulerUtils.ioToMain())

    /**
     * All eight values are Strings passed by position, amounts included, so their order must match
     * the service method exactly. A swap still compiles without any warning.
     */
    fun orderPay(myId: String, order_id: String,used_balance: String,pay_type: String,
                 pay_id: String, used_heart_num: String,payPwd:String,used_equity:String):Observable<PayBackBean>
            =RetrofitManager.getApiService("https://api.service.example/").orderPay(myId,order_id,used_balance,pay_type,pay_id,used_heart_num,payPwd,used_equity).compose(
                    SchedulerUtils.ioToMain())
    fun getDetailInfo(myId: String, order_id: String):Observable<PayOkDetail>
            =RetrofitManager.getApiService("https://api.service.example/").getDetailInfo(myId,order_id).compose(
            SchedulerUtils.ioToMain())
}
