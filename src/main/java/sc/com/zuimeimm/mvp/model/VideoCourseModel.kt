/*
 * Wraps seven course requests: a home listing, detail, favoriting, buying, listing by type, and
 * the two JiHuo calls. Each method obtains the API service for one fixed base address, forwards
 * its parameters, and applies SchedulerUtils.ioToMain() to the result. The class keeps no state.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ConfrimOrderBean
import sc.com.zuimeimm.bean.JiHuoListBean
import sc.com.zuimeimm.bean.MmkcBean
import sc.com.zuimeimm.bean.MmkcDetailBean
import sc.com.zuimeimm.bean.VideoByTypeBean

class VideoCourseModel {

    fun videoCourseHome(type: Int, page: Int, pagesize: Int): Observable<MmkcBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .videoCourseHome(type, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * co_id is an Int here but a String in setCourseFavorite and buyVideoCourse, so callers
     * convert it themselves.
     */
    fun getVideoCourseDetail(co_id: Int): Observable<MmkcDetailBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getVideoCourseDetail(co_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun setCourseFavorite(co_id: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .setCourseFavorite(co_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun buyVideoCourse(co_id: String, client: String, pay_type: String): Observable<ConfrimOrderBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .buyVideoCourse(co_id, client, pay_type)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Delegates to the service method getVideoListBytype, whose casing differs from this method's
     * name.
     */
    fun getVideoListByType(type: Int, page: Int, pagesize: Int): Observable<VideoByTypeBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getVideoListBytype(type, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes no argument and always sends the fixed value 0, so callers cannot pick that parameter.
     */
    fun getJiHuoList(): Observable<JiHuoListBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .getJiHuoList(0)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * mkid is forwarded unchanged, and nothing here checks it against the list from getJiHuoList.
     */
    fun setJiHuo(mkid: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.shop.example/")
                .setJiHuo(mkid)
                .compose(SchedulerUtils.ioToMain())
    }
}
