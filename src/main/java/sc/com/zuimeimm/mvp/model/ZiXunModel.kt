/*
 * Fetches news data: a searchable paged list, a single article, the news home screen, one URL bean
 * and a shared item's info. Every method gets the API service from RetrofitManager with the same
 * base URL, forwards its arguments and composes SchedulerUtils.ioToMain() onto the returned
 * Observable. No state is kept between calls.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.bean.HKJYBean
import sc.com.zuimeimm.bean.SaiShiShareItemBean
import sc.com.zuimeimm.bean.ZiXunBean
import sc.com.zuimeimm.bean.ZiXunDetailBean
import sc.com.zuimeimm.bean.ZiXunHomeBean

/**
 * 资讯model
 */
class ZiXunModel{

    fun getZiXunList(search:String, page:Int, pagesize:Int): Observable<ZiXunBean> {
        // search, page and pagesize are forwarded as given, with no trimming or range checks.
        return RetrofitManager.getApiService("https://app.api-host.example/").getZiXunList(search, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getZiXunDetail(info_id: String): Observable<ZiXunDetailBean> {
        return RetrofitManager.getApiService("https://app.api-host.example/").getZiXunDetail(info_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun ziXunHome(): Observable<ZiXunHomeBean> {
        return RetrofitManager.getApiService("https://app.api-host.example/").ziXunHome()
                .compose(SchedulerUtils.ioToMain())
    }

    fun getHKJYURL(): Observable<HKJYBean> {
        return RetrofitManager.getApiService("https://app.api-host.example/").getHKJYURL()
                .compose(SchedulerUtils.ioToMain())
    }

    fun getItemInfo(item_id: String): Observable<SaiShiShareItemBean> {
        // item_id goes through unchanged, and the reply is parsed as a SaiShiShareItemBean.
        return RetrofitManager.getApiService("https://app.api-host.example/").getItemInfo(item_id)
                .compose(SchedulerUtils.ioToMain())
    }
}
