/*
 * Wraps each backend call the app makes in one method that returns an RxJava Observable of the
 * decoded response bean. Every method takes the same path. It asks RetrofitManager for the API
 * service bound to one shared base URL and calls the matching service method with its arguments
 * plus any fixed literals. It then applies SchedulerUtils.ioToMain() through compose before
 * handing the stream back. The class holds no fields, so the calls share no state and may be made
 * in any order, and results and errors reach the caller only through the returned Observable.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AxgyDetailBean
import sc.com.zuimeimm.bean.ConfrimOrderBean
import sc.com.zuimeimm.bean.FateColorInfo
import sc.com.zuimeimm.bean.GiftBagBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.bean.GoodsKindBean
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.bean.HomeAdsBean
import sc.com.zuimeimm.bean.HomeDataBean
import sc.com.zuimeimm.bean.HomeDataMMFW2Bean
import sc.com.zuimeimm.bean.HomeDataMMFWBean
import sc.com.zuimeimm.bean.HuoDongInfoBean
import sc.com.zuimeimm.bean.JinQiGYBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.MmfwJinXuanDataBean
import sc.com.zuimeimm.bean.MyCourseBean
import sc.com.zuimeimm.bean.MyCourseDetailBean
import sc.com.zuimeimm.bean.MyCourseDetailSp
import sc.com.zuimeimm.bean.MyLevelQYListBean
import sc.com.zuimeimm.bean.MyQYListBean
import sc.com.zuimeimm.bean.MyQqmBean
import sc.com.zuimeimm.bean.NewKindBean
import sc.com.zuimeimm.bean.OrderDetailPreBean
import sc.com.zuimeimm.bean.OrderListBean
import sc.com.zuimeimm.bean.PayBackBean
import sc.com.zuimeimm.bean.QiNiuTokenBean
import sc.com.zuimeimm.bean.QrCodeUrlResultBean
import sc.com.zuimeimm.bean.ShaiXuanBean
import sc.com.zuimeimm.bean.ShopCarListBean
import sc.com.zuimeimm.bean.ShopCarListBean4Cloud
import sc.com.zuimeimm.bean.SpjGoodsListBean
import sc.com.zuimeimm.bean.UserFateColorResult
import sc.com.zuimeimm.bean.UserTestResult
import sc.com.zuimeimm.bean.ZengSongHeartBean

/**
 * Has no constructor parameters or fields, so any number of instances behave the same; whatever is
 * shared between calls lives behind RetrofitManager.getApiService.
 */
class MainModel {

    /**
     * Takes no arguments and calls the service method with none, decoding the reply into
     * GoodsKindBean.
     */
    fun requestGoodsKinds(): Observable<GoodsKindBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestGoodsKinds().compose(SchedulerUtils.ioToMain())
    }

    /**
     * Parallels requestGoodsKinds but is typed as NewKindBean, so callers that need that shape
     * must use this method instead.
     */
    fun requestNewGoodsKinds(): Observable<NewKindBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestNewGoodsKinds().compose(SchedulerUtils.ioToMain())
    }
    /**
     * The url argument is forwarded unchanged as the only service parameter; nothing here encodes
     * or checks it.
     */
    fun getQRcodeUrl(url:String): Observable<QrCodeUrlResultBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getQRcodeUrl(url).compose(SchedulerUtils.ioToMain())
    }

    /**
     * All eleven filter and paging values pass through in declared order, so this order must match
     * the service signature; swapping order_by and sort_type, both Int, would still compile.
     */
    fun requestGoodsList(cat_id: String, brand_id: String, order_by: Int, sort_type: Int, sw: String,
                         type_id: String, page: Int, pageSize: Int, is_shipping: Int, min_price: Int, max_price: Int): Observable<GoodsListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestGoodsList(cat_id, brand_id, order_by, sort_type, sw, type_id, page, pageSize, is_shipping, min_price, max_price).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes the same parameters as requestGoodsList with mall_type appended last, and forwards
     * them to a separate service method.
     */
    fun requestGoodsList4Cloud(cat_id: String, brand_id: String, order_by: Int, sort_type: Int, sw: String,
                         type_id: String, page: Int, pageSize: Int, is_shipping: Int, min_price: Int, max_price: Int,mall_type: Int): Observable<GoodsListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestGoodsList4Cloud(cat_id, brand_id, order_by, sort_type, sw, type_id, page, pageSize, is_shipping, min_price, max_price, mall_type).compose(SchedulerUtils.ioToMain())
    }

    // Requests the list with a fixed mall type of 3
    fun requestGoodsList4QYJ(cat_id: String, brand_id: String, order_by: Int, sort_type: Int, sw: String,
                         type_id: String, page: Int, pageSize: Int, is_shipping: Int, min_price: Int, max_price: Int): Observable<GoodsListBean> {
        // Callers pass the same eleven values as requestGoodsList; the extra trailing argument is
        // supplied here, so it cannot vary from call to call.
        return RetrofitManager.getApiService("https://app.shop.example/").requestGoodsList4QYJ(cat_id, brand_id, order_by, sort_type, sw, type_id, page, pageSize, is_shipping, min_price, max_price,3).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Only paging is sent; unlike most per-user calls in this class, no mid argument is passed.
     */
    fun requestMyCollectGoodsList(page: Int, pageSize: Int): Observable<GoodsListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestMyCollectGoodsList(page, pageSize).compose(SchedulerUtils.ioToMain())
    }


    /**
     * The four strings go to the service in declared order; the 4Live and 4Cloud variants keep
     * this order and differ only in their extra or renamed trailing argument.
     */
    fun requestGoodsDetail(mid: String, goods_id: String, productid: String,mtype:String): Observable<GoodsDetailBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestGoodsDetail(mid, goods_id, productid,mtype).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Appends liveid after mtype and returns the same GoodsDetailBean type as the plain detail
     * call.
     */
    fun requestGoodsDetail4Live(mid: String, goods_id: String, productid: String,mtype:String,liveid:String): Observable<GoodsDetailBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestGoodsDetail4Live(mid, goods_id, productid,mtype,liveid).compose(SchedulerUtils.ioToMain())
    }

    /**
     * The fourth argument is named mall_type rather than mtype, but it sits in the same position
     * and is also a String.
     */
    fun requestGoodsDetail4Cloud(mid: String, goods_id: String, productid: String,mall_type:String): Observable<GoodsDetailBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestGoodsDetail4Cloud(mid, goods_id, productid,mall_type).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Looks up a single record by aid and decodes it into AxgyDetailBean.
     */
    fun requestAxgyDetail( aid: String): Observable<AxgyDetailBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestAxgyDetail(aid).compose(SchedulerUtils.ioToMain())
    }

    /**
     * goods_num, is_add and type are Ints passed straight through; goods_num is not range-checked
     * here, so zero or negative values reach the service as given.
     */
    fun addGoodsToShopCar(goods_id: String, product_id: String, mid: String, goods_num: Int, is_add: Int, type:Int): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").addGoodsToShopCar(goods_id, product_id, mid, goods_num,is_add,type).compose(SchedulerUtils.ioToMain())
    }

    /**
     * cart_id is passed as one String, so any multi-item format the service accepts must be built
     * by the caller.
     */
    fun deleteGoodsToShopCar(cart_id: String, mid: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").deleteGoodsToShopCar(cart_id, mid).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Appends the fixed values 1 and 100000 as the third and fourth service arguments, so callers
     * cannot choose them.
     */
    fun getGoodsShopCar(mid: String, type: String): Observable<ShopCarListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getGoodsShopCar(mid, type,1,100000).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Uses the same fixed trailing 1 and 100000 as getGoodsShopCar, but decodes the reply as
     * ShopCarListBean4Cloud.
     */
    fun getGoodsShopCar4Cloud(mid: String, type: String): Observable<ShopCarListBean4Cloud> {
        return RetrofitManager.getApiService("https://app.shop.example/").getGoodsShopCar4Cloud(mid, type,1,100000).compose(SchedulerUtils.ioToMain())
    }

    /**
     * All five strings, idcard included, are forwarded as given; any format check has to happen
     * before this call.
     */
    fun goToRenZhen(mid: String, name: String, idcard: String, zm: String, bm: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").goToRenZhen(mid, name, idcard, zm, bm).compose(SchedulerUtils.ioToMain())
    }

    /**
     * mid is the only argument; the QiNiuTokenBean reply is returned for the caller to use.
     */
    fun get7NYtoken(mid:String): Observable<QiNiuTokenBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").get7NYtoken(mid).compose(SchedulerUtils.ioToMain())
    }
    /**
     * goodslist is a String the caller builds; this method and its 4Cloud and 4Buy399 variants all
     * decode into OrderDetailPreBean.
     */
    fun requestTempOrder(goodslist: String, mid: String, address_id: String): Observable<OrderDetailPreBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestTempOrder(goodslist,mid,address_id).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Adds mall_type after address_id and otherwise matches requestTempOrder.
     */
    fun requestTempOrder4Cloud(goodslist: String, mid: String, address_id: String,mall_type:String): Observable<OrderDetailPreBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestTempOrder4Cloud(goodslist,mid,address_id,mall_type).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Adds grade_type after mall_type; both are Strings forwarded unchanged.
     */
    fun requestTempOrder4Buy399(goodslist: String, mid: String, address_id: String,mall_type:String,grade_type:String): Observable<OrderDetailPreBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestTempOrder4Buy399(goodslist,mid,address_id,mall_type,grade_type).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Looks up by orderId alone and shares OrderDetailPreBean with the temporary-order calls, so
     * one bean type serves both flows.
     */
    fun getOrderDetail(orderId: String): Observable<OrderDetailPreBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getOrderDetail(orderId).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Has the same shape as getOrderDetail but is routed to the 4Cloud service method.
     */
    fun getOrderDetail4Cloud(orderId: String): Observable<OrderDetailPreBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getOrderDetail4Cloud(orderId).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Inserts a fixed "0" after remark as the fifth service argument, which callers cannot
     * override.
     */
    fun requestConfirmOrder(goodslist: String,mid: String,addrId: String,remark: String): Observable<ConfrimOrderBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestConfirmOrder(goodslist,mid,addrId,remark,"0").compose(SchedulerUtils.ioToMain())
    }
    /**
     * Also inserts the fixed "0" after remark, then appends mall_type, grade_type and live_id in
     * that order.
     */
    fun requestConfirmOrder4Cloud(goodslist: String,mid: String,addrId: String,remark: String,mall_type:String,grade_type:String,live_id:String): Observable<ConfrimOrderBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestConfirmOrder4Cloud(goodslist,mid,addrId,remark,"0",mall_type,grade_type,live_id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends only grade_type; no goods list, member id or address is passed.
     */
    fun requestConfirmOrder4UpLevel(grade_type: String): Observable<ConfrimOrderBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestConfirmOrder4UpLevel(grade_type).compose(SchedulerUtils.ioToMain())
    }


    /**
     * num is a String rather than an Int, so the caller formats the quantity.
     */
    fun requestConfirmCourseOrder(course_id: String,num: String): Observable<ConfrimOrderBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestConfirmCourseOrder(course_id, num).compose(SchedulerUtils.ioToMain())
    }


    /**
     * status is a String while page and pageSize are Ints; all four pass through in declared
     * order.
     */
    fun requestOrderList(mid: String, status: String, page: Int, pageSize: Int): Observable<OrderListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestOrderList(mid, status, page, pageSize).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes the same parameters as requestOrderList but is routed to the 4Cloud service method.
     */
    fun requestOrderList4Cloud(mid: String, status: String, page: Int, pageSize: Int): Observable<OrderListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestOrderList4Cloud(mid, status, page, pageSize).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Passes the literal "test" as the only service argument, so callers supply nothing.
     */
    fun requestHomePageData(): Observable<HomeDataBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestHomePageData("test").compose(SchedulerUtils.ioToMain())
    }

    /**
     * Passes the same fixed "test" literal as requestHomePageData.
     */
    fun requestHomeMMFWPageData(): Observable<HomeDataMMFWBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestHomeMMFWPageData("test").compose(SchedulerUtils.ioToMain())
    }
    /**
     * Only pageSize is sent and there is no page parameter, so this method offers no way to ask
     * for a later page.
     */
    fun requestHomeMMYXPageData(pageSize:Int): Observable<MmfwJinXuanDataBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestHomeMMYXPageData(pageSize).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Passes the same fixed "test" argument as the other home-page calls and decodes the reply
     * into HomeDataMMFW2Bean.
     */
    fun requestHomeMMFWPageData2(): Observable<HomeDataMMFW2Bean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestHomeMMFWPageData2("test").compose(SchedulerUtils.ioToMain())
    }

    /**
     * mid is forwarded as the only argument.
     */
    fun requestMyQYM(mid:String): Observable<MyQqmBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestMyQYM(mid).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends an empty string as the only service argument.
     */
    fun requestLevelList(): Observable<MyLevelQYListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestLevelList("").compose(SchedulerUtils.ioToMain())
    }

    /**
     * Places mid ahead of the two paging Ints.
     */
    fun requestMyQYList(mid: String,page: Int, pageSize: Int): Observable<MyQYListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestMyQYList(mid,page, pageSize).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends paging only and decodes the reply as GoodsListBean, like the other goods-list calls.
     */
    fun requestMmyxList(page: Int, pageSize: Int): Observable<GoodsListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestMmyxList(page, pageSize).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends paging with no mid, unlike requestMyCourseList, which shares the MyCourseBean result
     * type.
     */
    fun requestCourseList(page: Int, pageSize: Int): Observable<MyCourseBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestCourseList(page, pageSize).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Adds mid ahead of paging; the reply has the same type as requestCourseList.
     */
    fun requestMyCourseList(mid: String,page: Int, pageSize: Int): Observable<MyCourseBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestMyCourseList(mid,page, pageSize).compose(SchedulerUtils.ioToMain())
    }

    /**
     * is_add is a String here, whereas addGoodsToShopCar takes it as an Int.
     */
    fun requestCollectGoods(mid:String,goods_id: String, is_add: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestCollectGoods(mid, goods_id, is_add).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes only order_id and returns the generic BaseServerBean.
     */
    fun deleteOrder(order_id: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").deleteOrder(order_id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes only order_id; like the other order actions, it returns BaseServerBean.
     */
    fun confirmGetGoods(order_id: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").confirmGetGoods(order_id).compose(SchedulerUtils.ioToMain())
    }

    fun cancelOrder(order_id: String,reason:String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").deleteOrder(order_id,reason).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Forwards six strings in declared order, with mt_code last.
     */
    fun wxRegister( wx_id:  String,nick_name: String,user_sex: String ,head_pic: String,user_mobile: String,mt_code: String): Observable<LoginBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").wxRegister(wx_id,nick_name,user_sex,head_pic,user_mobile, mt_code).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends only wx_id and returns the same LoginBean type as wxRegister, so both replies can be
     * handled by one code path.
     */
    fun wxLogin(wx_id: String): Observable<LoginBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").wxLogin(wx_id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * class_id is forwarded as the only argument.
     */
    fun requestAds(class_id: String): Observable<HomeAdsBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").requestAds(class_id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * photoUrl is passed as a String, not as file data.
     */
    fun commitYJFK(type: String, msg: String, photoUrl: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").commitYJFK(type, msg, photoUrl).compose(SchedulerUtils.ioToMain())
    }


    /**
     * Forwards the caller's fourteen strings in declared order after a fixed leading "1"; every
     * parameter is a String, so a misordered argument still compiles.
     */
    fun commitBaoMing( name:String,age:String,sg: String,tz: String,jg_sf:String,jg_city:String,mz:String,birthday:String,id_card:String,
                          mobile: String,declaration:String,bm_provience:String,zhiye:String,img: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").commitBaoMing("1", name,age,sg,tz,jg_sf,jg_city,mz,birthday,id_card,mobile,declaration,bm_provience,zhiye,img).compose(SchedulerUtils.ioToMain())
    }

    /**
     * amount is a String, so the caller formats it; the reply is decoded as PayBackBean rather
     * than BaseServerBean.
     */
    fun commitJuanZhu(pay_type:String,item_id:String,amount:String): Observable<PayBackBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").commitJuanZhu(pay_type, item_id, amount).compose(SchedulerUtils.ioToMain())
    }

    /**
     * type is forwarded as the only argument.
     */
    fun getHuoDongInfo(type:String): Observable<HuoDongInfoBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getHuoDongInfo(type).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Passes id to one service method, and getMyCourseDetailInfoSP sends the same id to another
     * with a different result type.
     */
    fun getMyCourseDetailInfo(id:String): Observable<MyCourseDetailBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getMyCourseDetailInfo(id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes the same id as getMyCourseDetailInfo but decodes the reply into MyCourseDetailSp.
     */
    fun getMyCourseDetailInfoSP(id:String): Observable<MyCourseDetailSp> {
        return RetrofitManager.getApiService("https://app.shop.example/").getMyCourseDetailInfoSP(id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends an empty string as the only service argument.
     */
    fun getFateColor(): Observable<FateColorInfo> {
        return RetrofitManager.getApiService("https://app.shop.example/").getFateColor("").compose(SchedulerUtils.ioToMain())
    }

    /**
     * colors is a single String, so the caller must join any chosen values into the format the
     * service expects.
     */
    fun getFateColorTestResult(colors:String): Observable<UserTestResult> {
        return RetrofitManager.getApiService("https://app.shop.example/").getFateColorTestResult(colors).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Like getFateColor, this method passes an empty string as its only argument.
     */
    fun getUserFateColorResult(): Observable<UserFateColorResult> {
        return RetrofitManager.getApiService("https://app.shop.example/").getUserFateColorResult("").compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes only order_id.
     */
    fun refundApply(order_id:String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").refundApply(order_id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * myID is forwarded as the only argument, and the reply is decoded into ZengSongHeartBean.
     */
    fun getNoticeInfo(myID: String): Observable<ZengSongHeartBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getNoticeInfo(myID).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes only notice_id and returns BaseServerBean.
     */
    fun setNoticeIsRead(notice_id: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").setNoticeIsRead(notice_id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Calls the service with no arguments at all, unlike getFateColor, which passes an empty
     * string.
     */
    fun getShaiXuanInfo(): Observable<ShaiXuanBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getShaiXuanInfo().compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends paging only; the second parameter is spelled pagesize here.
     */
    fun loveWelfareList(page: Int, pagesize: Int): Observable<JinQiGYBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").loveWelfareList(page, pagesize).compose(SchedulerUtils.ioToMain())
    }

    /**
     * type comes before the two paging Ints, and the reply is decoded into SpjGoodsListBean.
     */
    fun getHuoDongGoodsList(type:String,page:Int,pagesize:Int): Observable<SpjGoodsListBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getHuoDongGoodsList(type,page,pagesize).compose(SchedulerUtils.ioToMain())
    }

    /**
     * grade_type is forwarded as the only argument, and the reply is decoded into GiftBagBean.
     */
    fun getGradeGoods(grade_type:String): Observable<GiftBagBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").getGradeGoods(grade_type).compose(SchedulerUtils.ioToMain())
    }

    /**
     * anchor_goods is a single String passed unchanged; the reply is the generic BaseServerBean.
     */
    fun applyZhuBo(anchor_goods:String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://app.shop.example/").applyZhuBo(anchor_goods).compose(SchedulerUtils.ioToMain())
    }
}
