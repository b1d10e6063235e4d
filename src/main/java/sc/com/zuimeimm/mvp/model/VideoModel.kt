/*
 * Wraps fifteen video requests, from feeds and publishing through comments, tags and reports.
 * Every method gets the API service for the same fixed base address, calls one service method with
 * its arguments in the given order, and applies SchedulerUtils.ioToMain() before returning. The
 * class keeps no state, so each call stands alone, and any sequencing between them is left to the
 * caller.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.DianZanBean
import sc.com.zuimeimm.bean.FollowBean
import sc.com.zuimeimm.bean.HuaTiListBean
import sc.com.zuimeimm.bean.MyVideoBean
import sc.com.zuimeimm.bean.PingLunBean
import sc.com.zuimeimm.bean.PingLunCGBean
import sc.com.zuimeimm.bean.TagInfoBean
import sc.com.zuimeimm.bean.UserSignBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.bean.VideoDetailBean
import sc.com.zuimeimm.bean.VideoReportTypeBean

class VideoModel {

    /**
     * Six values go to the service in this order. sw, uid, vid and tag are Strings passed as
     * given, and page and pagesize are not range-checked.
     */
    fun getVideoList(sw: String, uid: String, vid: String, page: Int, pagesize: Int, tag: String): Observable<VideoBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getVideoList(sw, uid, vid, page, pagesize, tag)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * This method is named pulishVideo while it calls the service's publishVideo. The eight
     * Strings keep their order, with lng before lat.
     */
    fun pulishVideo(video_title: String, tag: String, lng: String, lat: String, address: String, video_content: String, photo: String, url: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .publishVideo(video_title, tag, lng, lat, address, video_content, photo, url)
                .compose(SchedulerUtils.ioToMain())
    }

    fun followUser(follow_id: String): Observable<FollowBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .followUser(follow_id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * obj_id and obj_type_id travel together, and this code does not check that they match.
     */
    fun dianZan(obj_id: String, obj_type_id: String): Observable<DianZanBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .dianZan(obj_id, obj_type_id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Returns the generic BaseServerBean, as deleteMyVideo and reportVideo do, rather than a
     * dedicated result type.
     */
    fun spShareTongji(video_id: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .spShareTongJi(video_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun pingLunList(video_id: String, page: Int, pagesize: Int): Observable<PingLunBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .pingLunList(video_id, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * video_id, comment_content and comment_id keep this order in the service call and are not
     * validated here.
     */
    fun pingLunOrReply(video_id: String, comment_content: String, comment_id: String): Observable<PingLunCGBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .pingLunOrReply(video_id, comment_content, comment_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun videoDetail(video_id: String): Observable<VideoDetailBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .videoDetail(video_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getHuaTiList(sw: String): Observable<HuaTiListBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getHuaTiList(sw)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Unlike getVideoList, this takes no vid or tag, only sw, uid and the paging values.
     */
    fun getMyVideoList(sw: String, uid: String, page: Int, pagesize: Int): Observable<MyVideoBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getMyVideoList(sw, uid, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    fun deleteMyVideo(vid: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .deleteMyVideo(vid)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * The result shares the UserSignBean type with SignModel.userSign.
     */
    fun addVideoPlayTimes(video_id: String): Observable<UserSignBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .addVideoPlayTimes(video_id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * tag is sent as a single String, the same form getVideoList takes for its tag.
     */
    fun getVideoTagInfo(tag: String): Observable<TagInfoBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getVideoTagInfo(tag)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes no arguments, unlike reportVideo below, which forwards video_id, type and reason in
     * that order.
     */
    fun getVideoReportType(): Observable<VideoReportTypeBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getVideoReportType()
                .compose(SchedulerUtils.ioToMain())
    }

    fun reportVideo(video_id: String, type: String, reason: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .reportVideo(video_id, type, reason)
                .compose(SchedulerUtils.ioToMain())
    }
}
