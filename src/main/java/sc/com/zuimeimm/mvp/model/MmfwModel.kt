/*
 * Fetches paged lists of lawyers, meetings and competitions, one meeting's detail, a meeting
 * sign-up and a competition item. Each call returns an Observable built from the RetrofitManager
 * API service at one base URL and composed with SchedulerUtils.ioToMain(). The class keeps no
 * state.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.BaoMingBean
import sc.com.zuimeimm.bean.LawyerBean
import sc.com.zuimeimm.bean.MeetingDetailBean
import sc.com.zuimeimm.bean.MeetingListBean
import sc.com.zuimeimm.bean.SaiShiDtBean

class MmfwModel {

    /**
     * page and pagesize are forwarded unchecked, so zero or negative values pass to the service
     * unchanged. The other paged methods behave the same way.
     */
    fun getLawyerList(page:Int,pagesize:Int):Observable<LawyerBean>
            =RetrofitManager.getApiService("https://api.service.example/").getLawyerList(page,pagesize).compose(SchedulerUtils.ioToMain())

    fun getMeetingList(page:Int,pagesize:Int):Observable<MeetingListBean>
            =RetrofitManager.getApiService("https://api.service.example/").getMeetingList(page,pagesize).compose(SchedulerUtils.ioToMain())

    fun getMeetingDetail(meetingID:String):Observable<MeetingDetailBean>
            =RetrofitManager.getApiService("https://api.service.example/").getMeetingDetail(meetingID).compose(SchedulerUtils.ioToMain())

    /**
     * Only the meeting ID is sent, and the response is typed as a plain BaseServerBean.
     */
    fun signMeeting(meetingID:String):Observable<BaseServerBean>
            =RetrofitManager.getApiService("https://api.service.example/").signMeeting(meetingID).compose(SchedulerUtils.ioToMain())

    fun getSaiShiList(page:Int,pagesize:Int):Observable<BaoMingBean>
            =RetrofitManager.getApiService("https://api.service.example/").getSaiShiList(page,pagesize).compose(SchedulerUtils.ioToMain())

    fun getSaiShiDt():Observable<SaiShiDtBean>
            =RetrofitManager.getApiService("https://api.service.example/").getSaiShiDt().compose(SchedulerUtils.ioToMain())
}
