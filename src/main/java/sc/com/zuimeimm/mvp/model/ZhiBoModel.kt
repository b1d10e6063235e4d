/*
 * Gives the live-streaming screens one method per server call: start a broadcast, page the room
 * list, room detail, gifts, recharge types and payment, end a broadcast, host info, goods and gift
 * counts. Every method gets the API service from RetrofitManager with one repeated base URL,
 * forwards its arguments and composes the result with SchedulerUtils.ioToMain(). The class holds
 * no fields, so the methods share no state and no call order is imposed by this class.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.GiftInfoBean
import sc.com.zuimeimm.bean.GiftNumBean
import sc.com.zuimeimm.bean.GivingGiftsResultBean
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.bean.HeartRechargeBean
import sc.com.zuimeimm.bean.LiveRoomBean
import sc.com.zuimeimm.bean.LiverInfoBean
import sc.com.zuimeimm.bean.LiverOverBean
import sc.com.zuimeimm.bean.RechargeTypeBean
import sc.com.zuimeimm.bean.ZhiBoDetailBean
import sc.com.zuimeimm.bean.ZhiBoListDataBean

/**
 * 直播相关
 */
class ZhiBoModel {

    fun startZhiBo(title: String, biaoqian: String, imgUrl: String, roomNum: String, ROOM_Addr: String):Observable<LiveRoomBean>{
        // The service receives roomNum before imgUrl, the reverse of this method's own parameter
        // list, so callers follow this signature while the forwarded order follows the service's
        // declaration.
        return RetrofitManager.getApiService("https://app.api-host.example/").startZhiBo(title, biaoqian, roomNum, imgUrl, ROOM_Addr)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getZhiBoList(curPage:Int, pageSize:Int): Observable<ZhiBoListDataBean> {
        // No bounds check here, so zero or negative page values reach the server exactly as given.
        return RetrofitManager.getApiService("https://app.api-host.example/").getZhiBoList(curPage, pageSize)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getZhiBoDetail(live_id: String): Observable<ZhiBoDetailBean> {
        return RetrofitManager.getApiService("https://app.api-host.example/").getZhiBoDetail(live_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getGiftInfo(type: String): Observable<GiftInfoBean> {
        return RetrofitManager.getApiService("https://app.api-host.example/").getGiftInfo(type)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getRechargeType(): Observable<RechargeTypeBean> {
        return RetrofitManager.getApiService("https://app.api-host.example/").getRechargeType()
                .compose(SchedulerUtils.ioToMain())
    }

    fun heartRecharge(type_id: String, amount: String): Observable<HeartRechargeBean> {
        // amount is a String, so any numeric parsing or validation happens outside this method.
        return RetrofitManager.getApiService("https://app.api-host.example/").heartRecharge(type_id, amount)
                .compose(SchedulerUtils.ioToMain())
    }

    fun givingGifts(live_id: String, gift_id: String, num: String): Observable<GivingGiftsResultBean> {
        // num is forwarded as a String too, unchanged, alongside live_id and gift_id.
        return RetrofitManager.getApiService("https://app.api-host.example/").givingGifts(live_id, gift_id, num)
                .compose(SchedulerUtils.ioToMain())
    }

    fun liveOver(live_id: String): Observable<LiverOverBean> {
        // The service method is named liverOver, which differs from this wrapper's name; search
        // for both when tracing the call.
        return RetrofitManager.getApiService("https://app.api-host.example/").liverOver(live_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getLiverInfo(live_id: String): Observable<LiverInfoBean> {
        return RetrofitManager.getApiService("https://app.api-host.example/").getLiverInfo(live_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getGoodsList(live_id: String): Observable<GoodsListBean> {
        // Paging is fixed at page 1, size 100, so only that first page is requested; for a room
        // with 130 goods, at most 100 come back and nothing here fetches the rest.
        return RetrofitManager.getApiService("https://app.api-host.example/").getGoodsList(live_id, 1, 100)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getGiftNum(live_id: String): Observable<GiftNumBean> {
        // Like the other live_id calls, the id is passed through without checking whether it is
        // empty.
        return RetrofitManager.getApiService("https://app.api-host.example/").getGiftNum(live_id)
                .compose(SchedulerUtils.ioToMain())
    }
}
