/*
 * Declares the client's HTTP API as one Retrofit interface. Each method names a server path, or
 * for getQRcodeUrl takes the whole URL as its argument; any arguments become form-encoded body
 * fields, and the result is an RxJava Observable of the bean the response body is converted into.
 * No state is shared between calls. Several groups of methods reuse one path with different field
 * sets, such as the goods list, product view, order preview, order edit and profile save paths.
 * The two deleteOrder overloads differ only in arity: the two-argument form posts to
 * app/order/cancel, and the one-argument form posts to app/order/notShow.
 */
package sc.com.zuimeimm.api

import com.hyphenate.chatuidemo.domain.QRGroupInfoBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressBean
import sc.com.zuimeimm.bean.AddressBean4Cloud
import sc.com.zuimeimm.bean.AddressDetailBean
import sc.com.zuimeimm.bean.AppUpdateBean
import sc.com.zuimeimm.bean.ApplyZBStatusBean
import sc.com.zuimeimm.bean.AxgyDetailBean
import sc.com.zuimeimm.bean.BankBean
import sc.com.zuimeimm.bean.BaoMingBean
import sc.com.zuimeimm.bean.CanTiXianBean
import sc.com.zuimeimm.bean.ConfirmPickUpBean
import sc.com.zuimeimm.bean.ConfrimOrderBean
import sc.com.zuimeimm.bean.CreateGroupBean
import sc.com.zuimeimm.bean.DianZanBean
import sc.com.zuimeimm.bean.DownLoadUrlBean
import sc.com.zuimeimm.bean.FateColorInfo
import sc.com.zuimeimm.bean.FollowBean
import sc.com.zuimeimm.bean.GiftBagBean
import sc.com.zuimeimm.bean.GiftInfoBean
import sc.com.zuimeimm.bean.GiftNumBean
import sc.com.zuimeimm.bean.GivingGiftsResultBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.bean.GoodsKindBean
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.bean.GroupBean
import sc.com.zuimeimm.bean.GroupInfoDetailBean
import sc.com.zuimeimm.bean.GroupMemberBean
import sc.com.zuimeimm.bean.GroupMemberInfoBean
import sc.com.zuimeimm.bean.GroupMemberNameBean
import sc.com.zuimeimm.bean.HKJYBean
import sc.com.zuimeimm.bean.HeartAndMoneyBean
import sc.com.zuimeimm.bean.HeartRechargeBean
import sc.com.zuimeimm.bean.HomeAdsBean
import sc.com.zuimeimm.bean.HomeDataBean
import sc.com.zuimeimm.bean.HomeDataMMFW2Bean
import sc.com.zuimeimm.bean.HomeDataMMFWBean
import sc.com.zuimeimm.bean.HuaTiListBean
import sc.com.zuimeimm.bean.HuoDongInfoBean
import sc.com.zuimeimm.bean.ImIndexBean
import sc.com.zuimeimm.bean.JiHuoListBean
import sc.com.zuimeimm.bean.JinQiGYBean
import sc.com.zuimeimm.bean.KeFuCenterBean
import sc.com.zuimeimm.bean.KuaiDiBean
import sc.com.zuimeimm.bean.LawyerBean
import sc.com.zuimeimm.bean.LiveRoomBean
import sc.com.zuimeimm.bean.LiverInfoBean
import sc.com.zuimeimm.bean.LiverOverBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.MeetingDetailBean
import sc.com.zuimeimm.bean.MeetingListBean
import sc.com.zuimeimm.bean.MmfwJinXuanDataBean
import sc.com.zuimeimm.bean.MmkcBean
import sc.com.zuimeimm.bean.MmkcDetailBean
import sc.com.zuimeimm.bean.MyBankBean
import sc.com.zuimeimm.bean.MyCourseBean
import sc.com.zuimeimm.bean.MyCourseDetailBean
import sc.com.zuimeimm.bean.MyCourseDetailSp
import sc.com.zuimeimm.bean.MyLevelQYListBean
import sc.com.zuimeimm.bean.MyQYListBean
import sc.com.zuimeimm.bean.MyQqmBean
import sc.com.zuimeimm.bean.MySubBean
import sc.com.zuimeimm.bean.MyVideoBean
import sc.com.zuimeimm.bean.NewKindBean
import sc.com.zuimeimm.bean.OrderDetailPreBean
import sc.com.zuimeimm.bean.OrderListBean
import sc.com.zuimeimm.bean.OrderPayInfoBean
import sc.com.zuimeimm.bean.PayBackBean
import sc.com.zuimeimm.bean.PayOkDetail
import sc.com.zuimeimm.bean.PickUpGoodsBean
import sc.com.zuimeimm.bean.PingLunBean
import sc.com.zuimeimm.bean.PingLunCGBean
import sc.com.zuimeimm.bean.PrevInfoBean
import sc.com.zuimeimm.bean.QiNiuTokenBean
import sc.com.zuimeimm.bean.QrCodeUrlResultBean
import sc.com.zuimeimm.bean.QrcodeBean
import sc.com.zuimeimm.bean.RechargeTypeBean
import sc.com.zuimeimm.bean.RegisterBean
import sc.com.zuimeimm.bean.SaiShiDtBean
import sc.com.zuimeimm.bean.SaiShiShareItemBean
import sc.com.zuimeimm.bean.ShaiXuanBean
import sc.com.zuimeimm.bean.ShopCarListBean
import sc.com.zuimeimm.bean.ShopCarListBean4Cloud
import sc.com.zuimeimm.bean.SpjGoodsListBean
import sc.com.zuimeimm.bean.StoragePriceBean
import sc.com.zuimeimm.bean.TabSQJMBean
import sc.com.zuimeimm.bean.TagInfoBean
import sc.com.zuimeimm.bean.TiXianAddBean
import sc.com.zuimeimm.bean.TiXianCancelBean
import sc.com.zuimeimm.bean.TiXianDetailBean
import sc.com.zuimeimm.bean.TiXianRecordBean
import sc.com.zuimeimm.bean.TxBankBean
import sc.com.zuimeimm.bean.UpdateBean
import sc.com.zuimeimm.bean.UserFateColorResult
import sc.com.zuimeimm.bean.UserIndexBean
import sc.com.zuimeimm.bean.UserInfoBean
import sc.com.zuimeimm.bean.UserMyInfoBean
import sc.com.zuimeimm.bean.UserSignBean
import sc.com.zuimeimm.bean.UserTestResult
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.bean.VideoByTypeBean
import sc.com.zuimeimm.bean.VideoDetailBean
import sc.com.zuimeimm.bean.VideoReportTypeBean
import sc.com.zuimeimm.bean.VipIntroduceBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.bean.ZengSongHeartBean
import sc.com.zuimeimm.bean.ZhiBoDetailBean
import sc.com.zuimeimm.bean.ZhiBoListDataBean
import sc.com.zuimeimm.bean.ZiXunBean
import sc.com.zuimeimm.bean.ZiXunDetailBean
import sc.com.zuimeimm.bean.ZiXunHomeBean
import sc.com.zuimeimm.bean.chat.ApplyBean
import sc.com.zuimeimm.bean.chat.FriendBean
import sc.com.zuimeimm.bean.chat.FriendListBean

/**
 * Retrofit creates the implementation at runtime through a dynamic proxy, so these declarations
 * are the whole contract. Relative paths resolve against the base URL of the Retrofit instance
 * that creates it, and both the Observable return type and bean conversion depend on the call
 * adapter and converter factories registered there. The returned Observables are cold: nothing is
 * sent until subscription, and each new subscription sends the request again, so resubscribing to
 * a payment or order call repeats it. Non-2xx responses arrive through onError as an HTTP
 * exception rather than as a bean.
 */
interface ApiService {

    /**
     * 新版首页
     */
    @FormUrlEncoded
    @POST("index/index.php")
    fun requestHomePageData(@Field("ttt") mid: String): Observable<HomeDataBean>

    /**
     * Posts one form field named pagesize to mmservice/index.php. The argument is a String, so the
     * caller controls its exact text, whereas requestHomeMMYXPageData below sends the same key
     * from an Int. The HomeDataMMFWBean result differs from the bean returned by
     * requestHomeMMFWPageData2, so the two service home calls cannot replace each other without
     * changing the code that consumes them.
     */
    @FormUrlEncoded
    @POST("mmservice/index.php")
    fun requestHomeMMFWPageData(@Field("pagesize") mid: String): Observable<HomeDataMMFWBean>

    /**
     * Posts to category/index.new.php with pagesize as an Int. Retrofit converts it with toString,
     * so 20 goes out as pagesize=20. The response is parsed as MmfwJinXuanDataBean, not as a goods
     * list bean, even though the path sits under category/ next to requestNewGoodsKinds.
     */
    @FormUrlEncoded
    @POST("category/index.new.php")
    fun requestHomeMMYXPageData(@Field("pagesize") mid: Int): Observable<MmfwJinXuanDataBean>

    /**
     * Uses the single form key ttt, like requestHomePageData, but posts to mmservice/index.new.php
     * and parses HomeDataMMFW2Bean, so its response shape is unrelated to requestHomeMMFWPageData
     * despite the similar names. The String argument is sent unchanged.
     */
    @FormUrlEncoded
    @POST("mmservice/index.new.php")
    fun requestHomeMMFWPageData2(@Field("ttt") mid: String): Observable<HomeDataMMFW2Bean> //新版美孕服务

    /**
     * 商品
     */
    @POST("category/category.php")
    fun requestGoodsKinds(): Observable<GoodsKindBean>

    @POST("category/index.php")
    fun requestNewGoodsKinds(): Observable<NewKindBean>

    /**
     * Paged goods list from category/list.php. page and pagesize are sent as the decimal text of
     * the Ints, so the second page of ten sends page=2&pagesize=10. Nothing here bounds either
     * value, so zero or negative numbers reach the server unchanged. The result has the same
     * GoodsListBean shape as the products/list.php calls below.
     */
    @FormUrlEncoded
    @POST("category/list.php")
    fun requestMmyxList(@Field("page") page: Int,
                        @Field("pagesize") pagesize: Int): Observable<GoodsListBean>

    /**
     * Has no fields, so it has no form encoding and sends an empty POST body. The whole request is
     * the path products/screen.php, and the reply is parsed as ShaiXuanBean.
     */
    @POST("products/screen.php")
    fun getShaiXuanInfo(): Observable<ShaiXuanBean>

    /**
     * Sends eleven form fields to products/list.php: the String keys cat_id, brand_id, sw and
     * type_id as given, and the Int keys as decimal text. A call with page 1, pagesize 20,
     * is_shipping 0, min_price 0 and max_price 500 therefore carries
     * page=1&pagesize=20&is_shipping=0&min_price=0&max_price=500 along with the other keys. Unlike
     * the two variants below, it sends no mall_type key, so the server sees only what this request
     * omits or includes to tell them apart.
     */
    @FormUrlEncoded
    @POST("products/list.php")
    fun requestGoodsList(
            @Field("cat_id") cat_id: String,
            @Field("brand_id") brand_id: String,
            @Field("order_by") order_by: Int,
            @Field("sort_type") sort_type: Int,
            @Field("sw") sw: String,
            @Field("type_id") type_id: String,
            @Field("page") page: Int,
            @Field("pagesize") pagesize: Int,
            @Field("is_shipping") is_shipping: Int,
            @Field("min_price") min_price: Int,
            @Field("max_price") max_price: Int): Observable<GoodsListBean>

    /**
     * Uses the same path and eleven keys as requestGoodsList plus an Int mall_type, twelve in all.
     * The URL is identical, so that extra key is the only thing that separates this request on the
     * server. Its parameter list matches requestGoodsList4QYJ exactly, so for equal arguments the
     * two build the same request and differ only in the method name a caller picks.
     */
    @FormUrlEncoded
    @POST("products/list.php")
    fun requestGoodsList4Cloud(
            @Field("cat_id") cat_id: String,
            @Field("brand_id") brand_id: String,
            @Field("order_by") order_by: Int,
            @Field("sort_type") sort_type: Int,
            @Field("sw") sw: String,
            @Field("type_id") type_id: String,
            @Field("page") page: Int,
            @Field("pagesize") pagesize: Int,
            @Field("is_shipping") is_shipping: Int,
            @Field("min_price") min_price: Int,
            @Field("max_price") max_price: Int,
            @Field("mall_type") mall_type: Int): Observable<GoodsListBean>

    /**
     * Declared identically to requestGoodsList4Cloud, so any difference in results comes from the
     * mall_type value passed. For example, two calls that match except for mall_type 1 versus 2
     * post to the same products/list.php with only that key changed. Editing one of the pair
     * leaves the other as it was, so a change meant for both has to be made in both places.
     */
    @FormUrlEncoded
    @POST("products/list.php")
    fun requestGoodsList4QYJ(
            @Field("cat_id") cat_id: String,
            @Field("brand_id") brand_id: String,
            @Field("order_by") order_by: Int,
            @Field("sort_type") sort_type: Int,
            @Field("sw") sw: String,
            @Field("type_id") type_id: String,
            @Field("page") page: Int,
            @Field("pagesize") pagesize: Int,
            @Field("is_shipping") is_shipping: Int,
            @Field("min_price") min_price: Int,
            @Field("max_price") max_price: Int,
            @Field("mall_type") mall_type: Int): Observable<GoodsListBean> //晴芽匠会场数据

    /**
     * Posts myID, goods_id, productid and mall_type, all Strings, to app/products/view and parses
     * GoodsDetailBean. The key here is productid, while addGoodsToShopCar uses product_id, so a
     * value taken from one request must be placed under the right key for the other.
     */
    @FormUrlEncoded
    @POST("app/products/view")
    fun requestGoodsDetail(@Field("myID") mid: String,
                           @Field("goods_id") goods_id: String,
                           @Field("productid") productid: String,
                           @Field("mall_type") mall_type: String): Observable<GoodsDetailBean>

    /**
     * Has the same path, keys and types as requestGoodsDetail, so for equal arguments the two send
     * the same request and parse the same GoodsDetailBean. A change to one declaration is not
     * reflected in the other.
     */
    @FormUrlEncoded
    @POST("app/products/view")
    fun requestGoodsDetail4Cloud(@Field("myID") mid: String,
                                 @Field("goods_id") goods_id: String,
                                 @Field("productid") productid: String,
                                 @Field("mall_type") mall_type: String): Observable<GoodsDetailBean>

    /**
     * Adds a fifth key, live_id, to the product view request. The Kotlin parameter is named
     * liveid, but the form key comes from the annotation, so the server receives live_id. That key
     * is the only difference from the two detail calls above.
     */
    @FormUrlEncoded
    @POST("app/products/view")
    fun requestGoodsDetail4Live(@Field("myID") mid: String,
                                @Field("goods_id") goods_id: String,
                                @Field("productid") productid: String,
                                @Field("mall_type") mall_type: String,
                                @Field("live_id") liveid: String): Observable<GoodsDetailBean>

    /**
     * Posts to cart/add.php with goods_id, product_id, myID and three Int fields. The Kotlin
     * parameter goods_num is sent under the key cart_num. is_add and type are plain integers whose
     * accepted codes this interface does not define, so callers must pass values the server
     * expects. The reply is only the shared BaseServerBean and carries no cart contents, so the
     * cart has to be fetched separately with getGoodsShopCar.
     */
    @FormUrlEncoded
    @POST("cart/add.php")
    fun addGoodsToShopCar(@Field("goods_id") goods_id: String,
                          @Field("product_id") product_id: String,
                          @Field("myID") myID: String,
                          @Field("cart_num") goods_num: Int,
                          @Field("is_add") is_add: Int,
                          @Field("type") type: Int): Observable<BaseServerBean>

    /**
     * Paged cart listing from cart/list.php. type is a String here, while addGoodsToShopCar sends
     * type as an Int. Both reach the wire as the same text once the caller converts it, so the Int
     * 1 and the String "1" are sent the same way.
     */
    @FormUrlEncoded
    @POST("cart/list.php")
    fun getGoodsShopCar(@Field("myID") myID: String,
                        @Field("type") type: String,
                        @Field("page") page: Int,
                        @Field("pagesize") pagesize: Int): Observable<ShopCarListBean>

    /**
     * Sends the same four keys as getGoodsShopCar to a different path, app/cart/getLists, and
     * parses a different bean, ShopCarListBean4Cloud. The two cart listings therefore cannot share
     * response parsing even though their requests look alike.
     */
    @FormUrlEncoded
    @POST("app/cart/getLists")
    fun getGoodsShopCar4Cloud(@Field("myID") myID: String,
                              @Field("type") type: String,
                              @Field("page") page: Int,
                              @Field("pagesize") pagesize: Int): Observable<ShopCarListBean4Cloud>

    /**
     * Deletes by the cart_id key together with myID, not by the goods_id or product_id used when
     * adding, so callers need the cart entry's own id. Only a BaseServerBean comes back.
     */
    @FormUrlEncoded
    @POST("cart/del.php")
    fun deleteGoodsToShopCar(@Field("cart_id") cart_id: String,
                             @Field("myID") myID: String): Observable<BaseServerBean>

    /**
     * Address book page from user/address/list.php. Besides myID it sends appTruePass, which the
     * add, edit, delete, set-default and view address calls below also carry, so each of them
     * needs both values before it is called.
     */
    @FormUrlEncoded
    @POST("user/address/list.php")
    fun getAddressList(@Field("myID") myID: String,
                       @Field("appTruePass") appTruePass: String,
                       @Field("page") page: Int,
                       @Field("pagesize") pagesize: Int): Observable<AddressBean>

    /**
     * Sends the same four keys as getAddressList but posts to app/user/getAddressInfo and parses
     * AddressBean4Cloud. Despite the paging fields, its result type is separate from AddressBean.
     */
    @FormUrlEncoded
    @POST("app/user/getAddressInfo")
    fun getAddressList4Cloud(@Field("myID") myID: String,
                             @Field("appTruePass") appTruePass: String,
                             @Field("page") page: Int,
                             @Field("pagesize") pagesize: Int): Observable<AddressBean4Cloud>

    /**
     * Creates an address with twelve fields under user/address/add.php: the two identity keys,
     * nine address keys and is_default as an Int. country, province, city and district are
     * Strings, so region values go through exactly as given. addCommonAddress further down posts
     * the same twelve keys to a different path.
     */
    @FormUrlEncoded
    @POST("user/address/add.php")
    fun addAddress(@Field("myID") myID: String,
                   @Field("appTruePass") appTruePass: String,
                   @Field("address_name") address_name: String,
                   @Field("consignee") consignee: String,
                   @Field("country") country: String,
                   @Field("province") province: String,
                   @Field("city") city: String,
                   @Field("district") district: String,
                   @Field("address") address: String,
                   @Field("mobile") mobile: String,
                   @Field("best_time") best_time: String,
                   @Field("is_default") is_default: Int): Observable<BaseServerBean>

    /**
     * Sends the keys of addAddress plus address_id, thirteen in all, to user/address/edit.php.
     * address_id picks the record. Every parameter is a non-null value, so a caller changing one
     * field must still supply values for all the others.
     */
    @FormUrlEncoded
    @POST("user/address/edit.php")
    fun editAddress(@Field("myID") myID: String,
                    @Field("appTruePass") appTruePass: String,
                    @Field("address_id") address_id: String,
                    @Field("address_name") address_name: String,
                    @Field("consignee") consignee: String,
                    @Field("country") country: String,
                    @Field("province") province: String,
                    @Field("city") city: String,
                    @Field("district") district: String,
                    @Field("address") address: String,
                    @Field("mobile") mobile: String,
                    @Field("best_time") best_time: String,
                    @Field("is_default") is_default: Int): Observable<BaseServerBean>

    /**
     * Deletes by address_id and sends the same two identity keys as the other address calls. It
     * returns only BaseServerBean and no list, so a list shown afterwards has to be reloaded with
     * getAddressList.
     */
    @FormUrlEncoded
    @POST("user/address/del.php")
    fun delAddress(@Field("myID") myID: String,
                   @Field("appTruePass") appTruePass: String,
                   @Field("address_id") address_id: String): Observable<BaseServerBean>

    /**
     * Unlike the other address writes, this call parses its reply as AddressBean, the same type
     * getAddressList returns. The caller therefore receives a list-shaped result rather than a
     * bare status.
     */
    @FormUrlEncoded
    @POST("user/address/setDefault.php")
    fun setDefaultAddress(@Field("myID") myID: String,
                          @Field("appTruePass") appTruePass: String,
                          @Field("address_id") address_id: String): Observable<AddressBean>

    /**
     * Fetches one address as AddressDetailBean. getAddressView in the member section returns the
     * same bean type from user/upgrade/get_address_view.php, without an address_id key.
     */
    @FormUrlEncoded
    @POST("user/address/view.php")
    fun viewAddress(@Field("myID") myID: String,
                    @Field("appTruePass") appTruePass: String,
                    @Field("address_id") address_id: String): Observable<AddressDetailBean>

    /**
     * Posts the goods under the key detail (Kotlin name goodlist), plus myID and address_id, to
     * app/order/getOrderPrevInfo and parses an OrderDetailPreBean. detail is a single String, so
     * the caller must serialize the whole goods selection into it; this interface does not fix
     * that format. Two variants below add mall_type and grade_type to the same path.
     */
    @FormUrlEncoded
    @POST("app/order/getOrderPrevInfo")
    fun requestTempOrder(@Field("detail") goodlist: String,
                         @Field("myID") mid: String,
                         @Field("address_id") address_id: String): Observable<OrderDetailPreBean>

    /**
     * Uses the same preview path and three keys as requestTempOrder, plus mall_type as a String.
     * getKuaiDiInfo and the goods list calls send mall_type as an Int, and an Int reaches the
     * server as the same decimal text, so 2 and "2" are sent the same way.
     */
    @FormUrlEncoded
    @POST("app/order/getOrderPrevInfo")
    fun requestTempOrder4Cloud(@Field("detail") goodlist: String,
                               @Field("myID") mid: String,
                               @Field("address_id") address_id: String,
                               @Field("mall_type") mall_type: String): Observable<OrderDetailPreBean>

    /**
     * Extends the cloud preview with grade_type, five keys in all. requestConfirmOrder4UpLevel and
     * getGradeGoods also send grade_type as a String, but to other paths.
     */
    @FormUrlEncoded
    @POST("app/order/getOrderPrevInfo")
    fun requestTempOrder4Buy399(@Field("detail") goodlist: String,
                                @Field("myID") mid: String,
                                @Field("address_id") address_id: String,
                                @Field("mall_type") mall_type: String,
                                @Field("grade_type") grade_type: String): Observable<OrderDetailPreBean>

    /**
     * Posts detail, myID, address_id, postscript and order_id to app/order/edit and returns
     * ConfrimOrderBean. detail and address_id use the same keys as requestTempOrder, so the same
     * serialized goods string and address id can be passed to both. order_id is an extra key that
     * the preview call does not have.
     */
    @FormUrlEncoded
    @POST("app/order/edit")
    fun requestConfirmOrder(@Field("detail") goodlist: String,
                            @Field("myID") mid: String,
                            @Field("address_id") address_id: String,
                            @Field("postscript") postscript: String,
                            @Field("order_id") order_id: String): Observable<ConfrimOrderBean>

    /**
     * Posts to the same edit path with eight keys: the five of requestConfirmOrder plus mall_type,
     * grade_type and live_id. Every parameter is a non-null String, so an order not tied to a live
     * room still has to supply some live_id value.
     */
    @FormUrlEncoded
    @POST("app/order/edit")
    fun requestConfirmOrder4Cloud(@Field("detail") goodlist: String,
                                  @Field("myID") mid: String,
                                  @Field("address_id") address_id: String,
                                  @Field("postscript") postscript: String,
                                  @Field("order_id") order_id: String,
                                  @Field("mall_type") mall_type: String,
                                  @Field("grade_type") grade_type: String,
                                  @Field("live_id") live_id: String): Observable<ConfrimOrderBean>

    /**
     * 升级会员下单
     */
    @FormUrlEncoded
    @POST("app/user/upgradeNew")
    fun requestConfirmOrder4UpLevel(@Field("grade_type") grade_type: String): Observable<ConfrimOrderBean>

    /**
     * 购买课程下单
     */
    @FormUrlEncoded
    @POST("app/Course/buyCourse")
    fun requestConfirmCourseOrder(@Field("course_id") course_id: String,
                                  @Field("num") num: String): Observable<ConfrimOrderBean>

    /**
     * Pays an order on app/order/pay with eight String fields: myID, order_id, pay_type, pay_id,
     * trade_pwd, and the amounts used_balance, used_heart_num and used_equity. Amounts travel as
     * whatever text the caller formats, so "10.5" and "10.50" are different strings on the wire.
     * The result is a PayBackBean, the same type commitJuanZhu returns. Because the Observable is
     * cold, each subscription posts the payment again.
     */
    @FormUrlEncoded
    @POST("app/order/pay")
    fun orderPay(@Field("myID") myID: String,
                 @Field("order_id") order_id: String,
                 @Field("used_balance") used_balance: String,
                 @Field("pay_type") pay_type: String,
                 @Field("pay_id") pay_id: String,
                 @Field("used_heart_num") used_heart_num: String,
                 @Field("trade_pwd") trade_pwd: String,
                 @Field("used_equity") used_equity: String): Observable<PayBackBean>

    /**
     * Reads app/order/getDetailInfo with myID and order_id and parses PayOkDetail. getOrderDetail
     * below posts to the same path with only order_id and parses OrderDetailPreBean, so one path
     * is read into two different beans depending on which method is called.
     */
    @FormUrlEncoded
    @POST("app/order/getDetailInfo")
    fun getDetailInfo(@Field("myID") myID: String, @Field("order_id") order_id: String): Observable<PayOkDetail>

    /**
     * Sends only order_id, with no myID, to the order detail path, and reuses OrderDetailPreBean,
     * the type the order preview calls return.
     */
    @FormUrlEncoded
    @POST("app/order/getDetailInfo")
    fun getOrderDetail(@Field("order_id") order_id: String): Observable<OrderDetailPreBean>

    /**
     * Uses the same single order_id key and the same OrderDetailPreBean result as getOrderDetail,
     * but posts to app/CloudStorage/getDetailInfo. The same bean parsing therefore serves both
     * order detail sources.
     */
    @FormUrlEncoded
    @POST("app/CloudStorage/getDetailInfo")
    fun getOrderDetail4Cloud(@Field("order_id") order_id: String): Observable<OrderDetailPreBean>

    /**
     * 会员的API
     */
    @FormUrlEncoded
    @POST("user/upgrade/get_address_view.php")
    fun getAddressView(@Field("myID") myID: String,
                       @Field("appTruePass") appTruePass: String): Observable<AddressDetailBean>

    /**
     * Posts the same twelve keys as addAddress, but to user/upgrade/address_save.php. Together
     * with getAddressView, which reads from the same user/upgrade/ group, it forms the address
     * pair of the member section.
     */
    @FormUrlEncoded
    @POST("user/upgrade/address_save.php")
    fun addCommonAddress(@Field("myID") myID: String,
                         @Field("appTruePass") appTruePass: String,
                         @Field("address_name") address_name: String,
                         @Field("consignee") consignee: String,
                         @Field("country") country: String,
                         @Field("province") province: String,
                         @Field("city") city: String,
                         @Field("district") district: String,
                         @Field("address") address: String,
                         @Field("mobile") mobile: String,
                         @Field("best_time") best_time: String,
                         @Field("is_default") is_default: Int): Observable<BaseServerBean>

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segments of the base URL, unlike the relative paths elsewhere; getMySub does the same. Its
     * two fields go out under the keys aaa and bbb, whatever the Kotlin parameter names are.
     */
    @FormUrlEncoded
    @POST("/user/upgrade/introduce.php")
    fun vipIntroduce(@Field("aaa") myID: String,
                     @Field("bbb") appTruePass: String): Observable<VipIntroduceBean>

    /**
     * Posts myID and appTruePass to app/user/upgrade and returns VipUpgradeBean.
     * requestConfirmOrder4UpLevel posts to the separate app/user/upgradeNew path with only
     * grade_type and returns an order bean instead.
     */
    @FormUrlEncoded
    @POST("app/user/upgrade")
    fun addUpgrade(@Field("myID") myID: String, @Field("appTruePass") appTruePass: String): Observable<VipUpgradeBean>


    /*--------------------------美孕服务-------------------------------------------------*/
    /**
     * 获取律师列表
     */
    @FormUrlEncoded
    @POST("mmservice/lawyer/list.php")
    fun getLawyerList(@Field("page") page: Int,
                      @Field("pagesize") pagesize: Int): Observable<LawyerBean>

    /**
     * 获取课程详情
     */
    @FormUrlEncoded
    @POST("course/view.php")
    fun getMyCourseDetailInfo(@Field("course_id") type: String): Observable<MyCourseDetailBean>

    /**
     * Single-key call: follow_id goes to app/follow/follow and the reply is a FollowBean. Like
     * dianZan, it carries no myID key, unlike the user/ paths that send myID explicitly.
     */
    @FormUrlEncoded
    @POST("app/follow/follow")
    fun followUser(@Field("follow_id") follow_id: String): Observable<FollowBean>

    /**
     * 获取爱心公益列表
     */
    @FormUrlEncoded
    @POST("mmservice/love_welfare/list.php")
    fun loveWelfareList(@Field("page") page: Int,
                        @Field("pagesize") pagesize: Int): Observable<JinQiGYBean>

    /**
     * 获取爱心公益详情
     */
    @FormUrlEncoded
    @POST("mmservice/love_welfare/view.php")
    fun requestAxgyDetail(@Field("welfare_id") mid: String): Observable<AxgyDetailBean>

    /**
     * 获取赛诗大厅列表
     */
    @FormUrlEncoded
    @POST("app/contest/getItemLists")
    fun getSaiShiList(@Field("page") page: Int,
                      @Field("pagesize") pagesize: Int): Observable<BaoMingBean>

    /**
     * 提交报名
     */
    @FormUrlEncoded
    @POST("app/contest/join")
    fun commitBaoMing(@Field("item_id") item_id: String,
                      @Field("name") name: String,
                      @Field("age") age: String,
                      @Field("height") sg: String,
                      @Field("weight") tz: String,
                      @Field("province") jg_sf: String,
                      @Field("city") jg_city: String,
                      @Field("folk") mz: String,
                      @Field("birth_day") birthday: String,
                      @Field("id_card") id_card: String,
                      @Field("mobile") mobile: String,
                      @Field("declaration") declaration: String,
                      @Field("domain") domain: String,
                      @Field("profession") profession: String,
                      @Field("img") img: String): Observable<BaseServerBean>

    /**
     * 捐助
     */
    @FormUrlEncoded
    @POST("app/contribute/doContribute")
    fun commitJuanZhu(@Field("pay_type") pay_type: String, @Field("item_id") item_id: String, @Field("amount") amount: String): Observable<PayBackBean>

    /**
     * 获取赛事动态数据
     */
    @POST("app/contest/dynamics")
    fun getSaiShiDt(): Observable<SaiShiDtBean>

    /**
     * 获取参赛选手详情
     */
    @FormUrlEncoded
    @POST("app/contest/getItemInfo")
    fun getItemInfo(@Field("item_id") item_id: String): Observable<SaiShiShareItemBean>

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("app/praise/praise")
    fun dianZan(@Field("obj_id") obj_id: String, @Field("obj_type_id") obj_type_id: String): Observable<DianZanBean>

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("app/user/feedBack")
    fun commitYJFK(@Field("type") type: String, @Field("content") content: String, @Field("img") img: String): Observable<BaseServerBean>

    /**
     * 获取资讯首页
     */
    @POST("app/Information/home")
    fun ziXunHome(): Observable<ZiXunHomeBean>

    /**
     * 获取资讯列表
     */
    @FormUrlEncoded
    @POST("app/Information/getLists")
    fun getZiXunList(@Field("search") search: String, @Field("page") page: Int,
                     @Field("pagesize") pagesize: Int): Observable<ZiXunBean>

    /**
     * 获取资讯详情
     */
    @FormUrlEncoded
    @POST("app/Information/getDetailInfo")
    fun getZiXunDetail(@Field("info_id") info_id: String): Observable<ZiXunDetailBean>

    /**
     * 获取会场列表
     */
    @FormUrlEncoded
    @POST("app/meeting/getMeetingLists")
    fun getMeetingList(@Field("page") page: Int, @Field("pagesize") pagesize: Int): Observable<MeetingListBean>

    /**
     * 获取会场详情
     */
    @FormUrlEncoded
    @POST("app/meeting/getDetail")
    fun getMeetingDetail(@Field("meet_id") page: String): Observable<MeetingDetailBean>

    /**
     * 会场签到
     */
    @FormUrlEncoded
    @POST("app/meeting/sign")
    fun signMeeting(@Field("meet_id") page: String): Observable<BaseServerBean>

    /**
     * 获取在售商品
     */
    @FormUrlEncoded
    @POST("app/products/getLiveGoods")
    fun getGoodsList(@Field("live_id") live_id: String,
                     @Field("page") page: Int,
                     @Field("pagesize") pagesize: Int): Observable<GoodsListBean>

    /**
     * 获取商品选项卡
     */
    @FormUrlEncoded
    @POST("app/user/rightLists")
    fun getSQJMList(@Field("t") myID: String): Observable<TabSQJMBean>


    /**
     * 获取用户服务等级列表数据
     */
    @FormUrlEncoded
    @POST("app/user/chooseRights")
    fun requestLevelList(@Field("xxx") mid: String): Observable<MyLevelQYListBean>

    /**
     * 获取活动商品列表
     */
    @FormUrlEncoded
    @POST("app/products/getActivityGoods")
    fun getHuoDongGoodsList(@Field("activity_id") activity_id: String,
                            @Field("page") page: Int,
                            @Field("pagesize") pagesize: Int): Observable<SpjGoodsListBean>

    /**
     * 获取活动发布信息
     */
    @FormUrlEncoded
    @POST("app/common/getAgreementContent")
    fun getHuoDongInfo(@Field("type") type: String): Observable<HuoDongInfoBean>

    /**
     * 获取我的云仓商品列表
     */
    @FormUrlEncoded
    @POST("app/cloudStorage/getMyStorage")
    fun getMyStorage(@Field("page") page: Int,
                     @Field("pagesize") pagesize: Int): Observable<PickUpGoodsBean>

    /**
     * 获取云仓价格
     */
    @POST("app/cloudStorage/getStoragePrice")
    fun getStoragePrice(): Observable<StoragePriceBean>

    /**
     * 获取云仓提货中的商品信息
     */
    @FormUrlEncoded
    @POST("app/cloudStorage/prevInfo")
    fun prevInfo(@Field("detail") detail: String,
                 @Field("address_id") address_id: String): Observable<PrevInfoBean>

    /**
     * 提交提货订单
     */
    @FormUrlEncoded
    @POST("app/cloudStorage/doSubmit")
    fun doSubmit(
            @Field("detail") detail: String,
            @Field("address_id") address_id: String): Observable<ConfirmPickUpBean>

    /**
     * 获取礼包列表
     */
    @FormUrlEncoded
    @POST("app/products/getGradeGoods")
    fun getGradeGoods(@Field("grade_type") grade_type: String): Observable<GiftBagBean>

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("app/order/cancel")
    fun deleteOrder(@Field("order_id") order_id: String, @Field("cancel_type") cancel_type: String): Observable<BaseServerBean>

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("app/order/confirm")
    fun confirmGetGoods(@Field("order_id") order_id: String): Observable<BaseServerBean>

    /**
     * 退款申请
     */
    @FormUrlEncoded
    @POST("app/order/refundApply")
    fun refundApply(@Field("order_id") order_id: String): Observable<BaseServerBean>

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("app/order/notShow")
    fun deleteOrder(@Field("order_id") order_id: String): Observable<BaseServerBean>

    /**
     * 首页广告
     */

    @FormUrlEncoded
    @POST("advert/index.php")
    fun requestAds(@Field("class_id") class_id: String): Observable<HomeAdsBean>

    /**
     * 领取或者填写服务邀请码
     */
    @FormUrlEncoded
    @POST("user/upgrade/set_father.php")
    fun requestBindYZM(@Field("recommend") recommend: String): Observable<BaseServerBean>

    /**
     * 获取我的下级
     */
    @FormUrlEncoded
    @POST("/user/invite/my_sub_new.php")
    fun getMySub(@Field("type_id") type_id: Int, @Field("page") page: Int,
                 @Field("pagesize") pagesize: Int): Observable<MySubBean>

    /**
     * 收藏和取消收藏商品
     */
    @FormUrlEncoded
    @POST("app/user/favoriteGoods")
    fun requestCollectGoods(@Field("myID") cat_id: String,
                            @Field("goods_id") goods_id: String,
                            @Field("is_add") is_add: String): Observable<BaseServerBean>


    /**
     * 获取我的收藏的商品列表
     */

    @FormUrlEncoded
    @POST("app/user/getFavorite")
    fun requestMyCollectGoodsList(@Field("page") page: Int,
                                  @Field("pagesize") pagesize: Int): Observable<GoodsListBean>


    /**
     * 获取我的晴芽圈
     */
    @FormUrlEncoded
    @POST("user/invite/my_sub.php")
    fun requestMyQYList(@Field("myID") cat_id: String,
                        @Field("page") page: Int,
                        @Field("pagesize") pagesize: Int): Observable<MyQYListBean>

    /**
     * 获取我的课程
     */
    @FormUrlEncoded
    @POST("app/Course/getMyOrder")
    fun requestMyCourseList(@Field("myID") cat_id: String,
                            @Field("page") page: Int,
                            @Field("pagesize") pagesize: Int): Observable<MyCourseBean>

    /**
     * 补卡
     */
    @FormUrlEncoded
    @POST("user/sign/add.php")
    fun userSign(@Field("myID") myID: String, @Field("appTruePass") appTruePass: String): Observable<UserSignBean>


    /**
     * 获取课程列表
     */
    @FormUrlEncoded
    @POST("course/index.php")
    fun requestCourseList(
            @Field("page") page: Int,
            @Field("pagesize") pagesize: Int): Observable<MyCourseBean>

    /**
     * 获取帮助中心
     */
    @POST("app/common/customerService")
    fun getKeFuList(): Observable<KeFuCenterBean>

    /**
     * 晴芽圈统计
     */
    @FormUrlEncoded
    @POST("user/invite/index.php")
    fun requestMyQYM(@Field("myID") mid: String): Observable<MyQqmBean>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user/login.php")
    fun getLogin(
            @Field("user_mobile") user_mobile: String,
            @Field("mt_code") mt_code: String,
            @Field("userPass") userPass: String): Observable<LoginBean>

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("user/register.php")
    fun getRegister(
            @Field("user_mobile") user_mobile: String,
            @Field("mt_code") mt_code: String,
            @Field("recommend") recommend: String): Observable<LoginBean>

    /**
     * 调取绑定手机接口
     */
    @FormUrlEncoded
    @POST("user/wxBind.php")
    fun wxRegister(@Field("wx_id") wx_id: String,
                   @Field("nick_name") nick_name: String,
                   @Field("user_sex") user_sex: String,
                   @Field("head_pic") head_pic: String,
                   @Field("user_mobile") user_mobile: String,
                   @Field("mt_code") mt_code: String): Observable<LoginBean>

    /**
     * 调取微信登录接口
     */
    @FormUrlEncoded
    @POST("user/wxLogin.php")
    fun wxLogin(@Field("wx_id") wx_id: String): Observable<LoginBean>

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("user/sendCode.php")
    fun getSMS(@Field("user_mobile") userMobile: String): Observable<BaseServerBean>

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("user/myInfo.php")
    fun requestUserInfo(@Field("myID") cat_id: String): Observable<MyQYListBean>

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("user/myInfo.php")
    fun userMyInfo(@Field("myID") myID: String): Observable<UserMyInfoBean>

    /**
     * 获取二维码地址
     */
    @GET
    fun getQRcodeUrl(@Url url: String): Observable<QrCodeUrlResultBean>

    /**
     * 修改个人头像
     */
    @FormUrlEncoded
    @POST("user/myInfoSave.php")
    fun myInfoUserHead(@Field("myID") myID: String, @Field("head_pic") head_pic: String): Observable<BaseServerBean>

    /**
     * 修改个人昵称
     */
    @FormUrlEncoded
    @POST("user/myInfoSave.php")
    fun myInfoUserNiceName(@Field("myID") myID: String, @Field("nick_name") nick_name: String): Observable<BaseServerBean>

    /**
     * 修改个人性别
     */
    @FormUrlEncoded
    @POST("user/myInfoSave.php")
    fun myInfoUserSex(@Field("myID") myID: String, @Field("user_sex") user_sex: String): Observable<BaseServerBean>

    /**
     * 修改个人信息
     */

    @FormUrlEncoded
    @POST("user/myInfoSave.php")
    fun myInfoSave(@Field("myID") myID: String,
                   @Field("appTruePass") appTruePass: String,
                   @Field("head_pic") head_pic: String,
                   @Field("nick_name") nick_name: String,
                   @Field("user_sex") user_sex: String): Observable<BaseServerBean>

    /**
     * 获取个人中心数据
     */
    @FormUrlEncoded
    @POST("user/index.php")
    fun userIndex(@Field("myID") myID: String,
                  @Field("appTruePass") appTruePass: String): Observable<UserIndexBean>


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("user/register.php")
    fun userRegister(@Field("user_mobile") user_mobile: String,
                     @Field("userPass") userPass: String,
                     @Field("userPassCon") userPassCon: String,
                     @Field("recommend") recommend: String,
                     @Field("mt_code") mt_code: String): Observable<RegisterBean>

    /**
     * Posts to user/resetPass.php with the keys userMobile, userPass, userPassCon and mtCode.
     * These spellings differ from the user_mobile and mt_code used by getLogin, getRegister and
     * getSMS, so values must go under exactly these names for this path. Both the password and its
     * confirmation are sent as given; nothing here compares them.
     */
    @FormUrlEncoded
    @POST("user/resetPass.php")
    fun resetPassword(@Field("userMobile") userMobile: String,
                      @Field("userPass") userPass: String,
                      @Field("userPassCon") userPassCon: String,
                      @Field("mtCode") mtCode: String): Observable<BaseServerBean>

    /**
     * 获取待付款列表
     */
    @FormUrlEncoded
    @POST("app/order/getLists")
    fun requestOrderList(@Field("myID") mid: String, @Field("status") status: String, @Field("page") page: Int,
                         @Field("pagesize") pagesize: Int): Observable<OrderListBean>

    /**
     * 云仓获取待付款列表
     */
    @FormUrlEncoded
    @POST("app/cloudStorage/getMyOrder")
    fun requestOrderList4Cloud(@Field("myID") mid: String, @Field("status") status: String, @Field("page") page: Int,
                               @Field("pagesize") pagesize: Int): Observable<OrderListBean>

    /*
    * 快递查询
     */
    @FormUrlEncoded
    @POST("user/order/shipping.php")
    fun getKuaiDiInfo(@Field("order_id") order_id: String,
                      @Field("mall_type") mall_type: Int): Observable<KuaiDiBean>


    /*
    * 提现列表
     */
    @FormUrlEncoded
    @POST("user/withdraw/bank_list.php")
    fun getBankList(@Field("myID") myID: String,
                    @Field("page") page: Int,
                    @Field("pagesize") pagesize: Int): Observable<TxBankBean>


    /**
     * 申请提现
     */

    @FormUrlEncoded
    @POST("user/withdraw/add.php")
    fun tiXianAdd(@Field("myID") myID: String,
                  @Field("card_id") card_id: String,
                  @Field("amount") amount: String,
                  @Field("trade_pass") trade_pass: String): Observable<TiXianAddBean>

    /**
     * 获取提现记录
     */

    @FormUrlEncoded
    @POST("user/withdraw/list.php")
    fun tiXianRecord(@Field("myID") myID: String,
                     @Field("page") page: Int,
                     @Field("pagesize") pagesize: Int): Observable<TiXianRecordBean>


    /**
     * 提现记录详情
     */

    @FormUrlEncoded
    @POST("user/withdraw/view.php")
    fun tiXianDetail(@Field("myID") myID: String,
                     @Field("withdraw_id") withdraw_id: String): Observable<TiXianDetailBean>

    /**
     * 取消提现记录
     */

    @FormUrlEncoded
    @POST("user/withdraw/cancel.php")
    fun tiXianCancel(@Field("myID") myID: String,
                     @Field("withdraw_id") withdraw_id: String): Observable<TiXianCancelBean>

    /**
     * 获取可提现金额
     */

    @FormUrlEncoded
    @POST("user/withdraw/withdrawable.php")
    fun canTiXian(@Field("myID") myID: String): Observable<CanTiXianBean>


    /**
     *  美孕达人列表
     */

    @FormUrlEncoded
    @POST("video/list.php")
    fun getVideoList(@Field("sw") sw: String,
                     @Field("user_id") user_id: String,
                     @Field("video_id") video_id: String,
                     @Field("page") page: Int,
                     @Field("pagesize") pagesize: Int, @Field("tag") tag: String): Observable<VideoBean>


    /**
     *  美孕达人列表
     */
    @FormUrlEncoded
    @POST("video/person/index.php")
    fun getMyVideoList(@Field("sw") sw: String, @Field("user_id") user_id: String,
                       @Field("page") page: Int,
                       @Field("pagesize") pagesize: Int): Observable<MyVideoBean>


    /**
     * 获取视频播放页面
     */

    @FormUrlEncoded
    @POST("video/view.php")
    fun videoDetail(@Field("video_id") video_id: String): Observable<VideoDetailBean>

    /**
     * 获取话题列表
     */

    @FormUrlEncoded
    @POST("user/video/teg_list.php")
    fun getHuaTiList(@Field("sw") sw: String): Observable<HuaTiListBean>


    /**
     * 删除我的视频
     */

    @FormUrlEncoded
    @POST("user/video/del.php")
    fun deleteMyVideo(@Field("video_id") video_id: String): Observable<BaseServerBean>

    /**
     * 我要上传视频
     */

    @FormUrlEncoded
    @POST("user/video/add.php")
    fun publishVideo(@Field("video_title") video_title: String,
                     @Field("tag") tag: String,
                     @Field("lng") lng: String,
                     @Field("lat") lat: String,
                     @Field("address") address: String,
                     @Field("video_content") video_content: String,
                     @Field("photo") photo: String,
                     @Field("url") url: String): Observable<BaseServerBean>

    /**
     * 获取视频评论列表
     */
    @FormUrlEncoded
    @POST("app/comment/comment_list")
    fun pingLunList(@Field("video_id") video_id: String,
                    @Field("page") page: Int,
                    @Field("pagesize") pagesize: Int): Observable<PingLunBean>

    /**
     * 评论或回复视频评论
     */
    @FormUrlEncoded
    @POST("app/comment/comment")
    fun pingLunOrReply(@Field("video_id") video_id: String,
                       @Field("comment_content") comment_content: String,
                       @Field("comment_id") comment_id: String): Observable<PingLunCGBean>

    /**
     * 获取七牛云的上传token
     */
    @FormUrlEncoded
    @POST("app/common/getQiniuToken")
    fun get7NYtoken(@Field("myID") myID: String): Observable<QiNiuTokenBean>

    /**
     * 获取银行卡列表
     */

    @FormUrlEncoded
    @POST("app/user/getCardList")
    fun getCardList(@Field("myID") myID: String,
                    @Field("page") page: Int,
                    @Field("pagesize") pagesize: Int): Observable<MyBankBean>

    /**
     * 删除银行卡
     */

    @FormUrlEncoded
    @POST("app/user/delBankCard")
    fun delBankCard(@Field("myID") myID: String, @Field("card_id") card_id: String, @Field("trade_pwd") trade_pwd: String): Observable<BaseServerBean>

    /**
     * 编辑银行卡
     */

    @FormUrlEncoded
    @POST("app/user/editBankCard")
    fun editBankCard(@Field("myID") myID: String,
                     @Field("card_id") card_id: String,
                     @Field("bank_id") bank_id: String,
                     @Field("real_name") real_name: String,
                     @Field("account_id") account_id: String,
                     @Field("province") province: String,
                     @Field("city") city: String,
                     @Field("branch_name") branch_name: String): Observable<BaseServerBean>


    /**
     * 获取所有可添加的银行
     */

    @FormUrlEncoded
    @POST("app/user/getAllBank")
    fun getAllBank(@Field("myID") myID: String,
                   @Field("page") page: Int,
                   @Field("pagesize") pagesize: Int): Observable<BankBean>


    /**
     * 实名认证
     */

    @FormUrlEncoded
    @POST("user/auth/simpleAuth.php")
    fun goToRenZhen(@Field("myID") myID: String,
                    @Field("real_name") real_name: String,
                    @Field("pid_no") pid_no: String,
                    @Field("pid_a") pid_a: String,
                    @Field("pid_b") pid_b: String): Observable<BaseServerBean>

    /***
     * 充值酬金
     */

    @FormUrlEncoded
    @POST("user/funds/list.php")
    fun heartAndMoneyDetail(@Field("myID") myID: String,
                            @Field("type_id") type_id: Int,
                            @Field("page") page: Int,
                            @Field("pagesize") pagesize: Int): Observable<HeartAndMoneyBean>

    /**
     * 生成充值二维码
     */

    @FormUrlEncoded
    @POST("qrcode/make.php")
    fun makeQrcode(
            @Field("type_id") type_id: String,
            @Field("info_id") info_id: String,
            @Field("amount") amount: String): Observable<QrcodeBean>

    /**
     * 服务版本
     */
    @POST("getMobilePhoneVersion.do")
    fun getServiceVersion(): Observable<UpdateBean>

    /**
     * 获取新版本下载地址
     */
    @POST("downloadNewVersionApp.do")
    fun getDownLoadUrl(): Observable<DownLoadUrlBean>


    /**
     * 设置交易密码
     */

    @FormUrlEncoded
    @POST("user/pwd/setTradePass.php")
    fun getSetPayPwd(@Field("myID") myID: String,
                     @Field("user_mobile") user_mobile: String,
                     @Field("mt_code") mt_code: String,
                     @Field("trade_pass") trade_pass: String,
                     @Field("trade_pass_con") trade_pass_con: String,
                     @Field("user_pass") user_pass: String): Observable<BaseServerBean>


    /**
     * 获取应用版本信息
     */
    @FormUrlEncoded
    @POST("app/common/getAppVersion")
    fun updateApp(@Field("myID") myID: String, @Field("client") client: String): Observable<AppUpdateBean>

    /**
     * 视频的参考品牌
     */
    @FormUrlEncoded
    @POST("app/video/getVideoTagInfo")
    fun getVideoTagInfo(@Field("tag_id") tag_id: String): Observable<TagInfoBean>

    /**
     * 视频上新
     */
    @FormUrlEncoded
    @POST("app/VideoCourse/home")
    fun videoCourseHome(@Field("type") type: Int,
                        @Field("page") page: Int,
                        @Field("pagesize") pagesize: Int): Observable<MmkcBean>

    /**
     * 视频的收藏
     */
    @FormUrlEncoded
    @POST("app/VideoCourse/setFavorite")
    fun setCourseFavorite(@Field("co_id") co_id: String): Observable<BaseServerBean>

    /**
     * 购买美孕课程
     */
    @FormUrlEncoded
    @POST("app/VideoCourse/buy")
    fun buyVideoCourse(@Field("co_id") co_id: String,
                       @Field("client") client: String,
                       @Field("pay_type") pay_type: String): Observable<ConfrimOrderBean>

    /**
     * 获取课程详情接口
     */
    @FormUrlEncoded
    @POST("app/VideoCourse/getDetailInfo")
    fun getVideoCourseDetail(@Field("co_id") co_id: Int): Observable<MmkcDetailBean>

    /**
     * 设置我的晴芽成功,上传自己的邀请码
     */
    @FormUrlEncoded
    @POST("user/upgrade/set_father.php")
    fun setFather(@Field("myID") myID: String,
                  @Field("appTruePass") appTruePass: String,
                  @Field("recommend") recommend: String): Observable<BaseServerBean>

    /**
     * 获取订单支付信息
     */
    @FormUrlEncoded
    @POST("app/order/getOrderPayInfo")
    fun getOrderPayInfo(@Field("myID") myID: String,
                        @Field("order_id") order_id: String,
                        @Field("order_type") order_type: Int): Observable<OrderPayInfoBean>

    /**
     * 增加视频播放次数
     */
    @FormUrlEncoded
    @POST("app/video/addVisit")
    fun addVideoPlayTimes(@Field("video_id") video_id: String): Observable<UserSignBean>

    /**
     * IM首页数据
     */
    @POST("im/index.php")
    fun imIndex(): Observable<ImIndexBean>

    /**
     * 获取群组列表
     */
    @FormUrlEncoded
    @POST("im/group/list.php")
    fun getGroupList(@Field("wd") wd: String): Observable<GroupBean>


    /**
     * 创建群聊
     */
    @FormUrlEncoded
    @POST("im/group/create.php")
    fun createGroup(@Field("member_list") member_list: String): Observable<CreateGroupBean>

    /**
     * 获取通知信息
     */
    @FormUrlEncoded
    @POST("app/user/getNoticeInfo")
    fun getNoticeInfo(@Field("myID") myID: String): Observable<ZengSongHeartBean>

    /**
     * 一键知晓
     */
    @FormUrlEncoded
    @POST("app/user/setNoticeIsRead")
    fun setNoticeIsRead(@Field("notice_id") notice_id: String): Observable<BaseServerBean>

    /**
     * 群成员列表
     */
    @FormUrlEncoded
    @POST("im/group/member/list.php")
    fun groupMemberList(
            @Field("easemob_group_id") easemob_group_id: String,
            @Field("type_id") type_id: String,
            @Field("wd") wd: String): Observable<GroupMemberBean>

    /**
     * 群聊详情
     */
    @FormUrlEncoded
    @POST("im/group/group/view.php")
    fun getGroupDetail(@Field("easemob_group_id") easemob_group_id: String): Observable<GroupInfoDetailBean>


    /**
     * 群聊修改名称
     */
    @FormUrlEncoded
    @POST("im/group/group/changeGroupName.php")
    fun changeGroupName(@Field("group_id") group_id: String, @Field("group_name") group_name: String): Observable<BaseServerBean>

    /**
     * 群聊修改公告
     */
    @FormUrlEncoded
    @POST("im/group/group/changeNotice.php")
    fun changeNotice(@Field("group_id") group_id: String, @Field("group_notice") group_notice: String): Observable<BaseServerBean>

    /**
     * Sends group_id and group_logo to im/group/group/changeLogo.php, and the logo travels as a
     * String value. Like changeGroupName and changeNotice, it identifies the group by group_id.
     * getGroupDetail, quitGroup and the member calls use easemob_group_id instead, so callers must
     * pass the matching id for each key.
     */
    @FormUrlEncoded
    @POST("im/group/group/changeLogo.php")
    fun changeGroupLogo(@Field("group_id") group_id: String, @Field("group_logo") group_logo: String): Observable<BaseServerBean>

    /**
     * 申请加入群
     */
    @FormUrlEncoded
    @POST("im/group/member/join.php")
    fun applyJoinGroup(@Field("easemob_group_id") group_id: String, @Field("apply_content") apply_content: String): Observable<BaseServerBean>

    /**
     * 同意加入群
     */
    @FormUrlEncoded
    @POST("im/apply/deal.php")
    fun dealWithApply(@Field("apply_id") apply_id: String, @Field("state_id") state_id: String): Observable<BaseServerBean>

    /**
     * 获取好友申请列表
     */
    @FormUrlEncoded
    @POST("im/apply/list.php")
    fun friendApplyList(@Field("wd") wd: String): Observable<ApplyBean>

    /**
     * 获取好友列表
     */
    @FormUrlEncoded
    @POST("im/friends/list.php")
    fun friendsList(@Field("wd") wd: String): Observable<FriendListBean>

    /**
     * 删除好友
     */
    @FormUrlEncoded
    @POST("im/friends/del.php")
    fun deleteFriend(@Field("user_id") user_id: String): Observable<BaseServerBean>

    /**
     * 好友列表不在群聊中的
     */
    @FormUrlEncoded
    @POST("im/group/member/invite_friend.php")
    fun friendNotInGroup(@Field("group_id") group_id: String): Observable<FriendListBean>

    /**
     * 邀请好友
     */
    @FormUrlEncoded
    @POST("im/group/member/invite.php")
    fun inviteFriendToGroup(@Field("easemob_group_id") easemob_group_id: String, @Field("member_list") member_list: String): Observable<BaseServerBean>

    /**
     * 群聊踢人
     */
    @FormUrlEncoded
    @POST("im/group/member/delete.php")
    fun deleteMemberInGroup(@Field("easemob_group_id") easemob_group_id: String, @Field("member_list") member_list: String): Observable<BaseServerBean>

    /**
     * 修改群聊备注
     */
    @FormUrlEncoded
    @POST("im/group/member/changeCard.php")
    fun changeCard(@Field("group_id") group_id: String, @Field("user_id") user_id: String, @Field("card_name") card_name: String): Observable<GroupMemberNameBean>


    /**
     * 获取群人员信息
     */
    @FormUrlEncoded
    @POST("im/group/member/getUserInfo.php")
    fun getGroupMemberUserInfo(@Field("easemob_group_id") easemob_group_id: String, @Field("g_user_id") g_user_id: String): Observable<GroupMemberInfoBean>

    /**
     * 退出群聊
     */
    @FormUrlEncoded
    @POST("im/group/member/quit.php")
    fun quitGroup(@Field("easemob_group_id") easemob_group_id: String): Observable<BaseServerBean>

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("im/person/getUserInfo.php")
    fun getUserInfo(@Field("user_id") user_id: String): Observable<UserInfoBean>

    /**
     * 搜索好友
     */
    @FormUrlEncoded
    @POST("im/apply/search.php")
    fun searchFriend(@Field("wd") wd: String): Observable<FriendBean>

    /**
     * 发好友申请
     */
    @FormUrlEncoded
    @POST("im/apply/send.php")
    fun sendApplyFriend(@Field("to_id") to_id: String,
                        @Field("type_id") type_id: String,
                        @Field("apply_content") apply_content: String): Observable<BaseServerBean>
    /**
     * 通过二维码进群
     */
    @FormUrlEncoded
    @POST("im/group/group_view.php")
    fun getQRGroupInfo(@Field("group_id") group_id: String): Observable<QRGroupInfoBean>


    /**
     * 获取是否是主播
     */
    @POST("app/live/getApplyInfo")
    fun userZhuBoStatus(): Observable<ApplyZBStatusBean>

    /**
     * 申请成为主播
     */
    @FormUrlEncoded
    @POST("app/live/apply")
    fun applyZhuBo(@Field("anchor_goods") anchor_goods: String): Observable<BaseServerBean>

    /**
     * 开启直播间
     */
    @FormUrlEncoded
    @POST("app/live/createLiveRoom")
    fun startZhiBo(@Field("live_title") live_title: String,
                   @Field("live_tag") live_tag: String,
                   @Field("live_room") live_url: String,
                   @Field("live_photo") live_photo: String,
                   @Field("live_addr") live_addr: String): Observable<LiveRoomBean>

    @FormUrlEncoded
    @POST("app/live/liveOver")
    /**
     * 结束直播
     */
    fun liverOver(@Field("live_id") live_id: String): Observable<LiverOverBean>

    /**
     * 获取火热直播列表
     */
    @FormUrlEncoded
    @POST("app/live/getLists")
    fun getZhiBoList(@Field("page") live_title: Int,
                     @Field("pagesize") live_tag: Int): Observable<ZhiBoListDataBean>

    /**
     * 获取直播间详情
     */
    @FormUrlEncoded
    @POST("app/live/getInfo")
    fun getZhiBoDetail(@Field("live_id") live_id: String): Observable<ZhiBoDetailBean>

    /**
     * 创建商户订单
     */

    @POST("app/order/createMerchantOrder")
    fun getHKJYURL(): Observable<HKJYBean>

    /**
     * 获取礼物列表
     */
    @FormUrlEncoded
    @POST("app/live/getGiftInfo")
    fun getGiftInfo(@Field("type") type: String): Observable<GiftInfoBean>

    /**
     * 获取美币余额
     */
    @FormUrlEncoded
    @POST("app/live/getGiftNum")
    fun getGiftNum(@Field("live_id") live_id: String): Observable<GiftNumBean>

    /**
     * 给他送礼物
     */

    @FormUrlEncoded
    @POST("app/live/givingGifts")
    fun givingGifts(@Field("live_id") live_id: String,
                    @Field("gift_id") gift_id: String,
                    @Field("num") num: String): Observable<GivingGiftsResultBean>

    /**
     * 获取主播信息和直播间信息
     */

    @FormUrlEncoded
    @POST("app/live/getLiverInfo")
    fun getLiverInfo(@Field("live_id") live_id: String): Observable<LiverInfoBean>

    /**
     * 获取充值类型
     */
    @POST("app/live/getRechargeType")
    fun getRechargeType(): Observable<RechargeTypeBean>

    /**
     * 主播补贴
     */
    @FormUrlEncoded
    @POST("app/live/heartRecharge")
    fun heartRecharge(@Field("type_id") type_id: String,
                      @Field("amount") amount: String): Observable<HeartRechargeBean>

    /**
     * 视频举报
     */
    @FormUrlEncoded
    @POST("app/video/report")
    fun reportVideo(@Field("video_id") video_id: String, @Field("type") type: String, @Field("reason") reason: String): Observable<BaseServerBean>

    /**
     * 视频分享统计
     */
    @FormUrlEncoded
    @POST("app/video/share")
    fun spShareTongJi(@Field("video_id") video_id: String): Observable<BaseServerBean>

    /**
     * 视频举报类型
     */
    @POST("app/video/getVideoReportType")
    fun getVideoReportType(): Observable<VideoReportTypeBean>

    /**
     * 视频列表
     */
    @FormUrlEncoded
    @POST("app/VideoCourse/getLists")
    fun getVideoListBytype(@Field("type") type: Int,
                           @Field("page") page: Int,
                           @Field("pagesize") pagesize: Int): Observable<VideoByTypeBean>


    /**
     * 获取用户命色
     */
    @FormUrlEncoded
    @POST("app/ColorPower/getFateColor")
    fun getFateColor(@Field("course_id") type: String): Observable<FateColorInfo>

    /**
     * 获取用检测结果
     */
    @FormUrlEncoded
    @POST("app/ColorPower/getFateResult")
    fun getFateColorTestResult(@Field("result") type: String): Observable<UserTestResult>

    /**
     * Posts course_id (Kotlin name type) to app/ColorPower/isJoin and parses UserFateColorResult.
     * getFateColor sends the same course_id key to a different ColorPower path, while
     * getFateColorTestResult sends a result key instead.
     */
    @FormUrlEncoded
    @POST("app/ColorPower/isJoin")
    fun getUserFateColorResult(@Field("course_id") type: String): Observable<UserFateColorResult>


    /**
     * Posts co_id to app/VideoCourse/getDetailInfo, the same path as getVideoCourseDetail, but
     * takes it as a String and parses MyCourseDetailSp instead of MmkcDetailBean. Both send the id
     * as text, so getVideoCourseDetail(7) and getMyCourseDetailInfoSP("7") build the same form
     * body; only the bean used for the reply differs.
     */
    @FormUrlEncoded
    @POST("app/VideoCourse/getDetailInfo")
    fun getMyCourseDetailInfoSP(@Field("co_id") id: String): Observable<MyCourseDetailSp>

    /**
     * 设置我的服务专区服务等级
     */
    @FormUrlEncoded
    @POST("app/user/setActivateModule")
    fun setJiHuo(@Field("module_id") module_id: String): Observable<BaseServerBean>

    /**
     * 激活专区列表（未激活到显示）
     */
    @FormUrlEncoded
    @POST("app/user/getActivateModule")
    fun getJiHuoList(@Field("xxx") type: Int): Observable<JiHuoListBean>

}
