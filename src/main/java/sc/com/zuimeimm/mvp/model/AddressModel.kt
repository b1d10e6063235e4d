/*
 * Wraps the API service's address endpoints as Observables. Each method gets the service for one
 * fixed base URL from RetrofitManager, forwards its arguments unchanged and in order, and composes
 * the result with SchedulerUtils.ioToMain. No method subscribes, so subscribing is left to the
 * caller. The class holds no state, so calls need no set order.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressBean
import sc.com.zuimeimm.bean.AddressBean4Cloud
import sc.com.zuimeimm.bean.AddressDetailBean

class AddressModel {


    /**
     * myId and appTruePass go with every address call; page and pagesize are passed through as
     * given, with no check for zero or negative values.
     */
    fun getAddressList(myId: String, appTruePass: String, page: Int,
                          pagesize: Int): Observable<AddressBean> {
        return RetrofitManager.getApiService("https://service.example/").getAddressList(myId, appTruePass, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    //云仓
    fun getAddressList4Cloud(myId: String, appTruePass: String, page: Int,
                          pagesize: Int): Observable<AddressBean4Cloud> {
        // Same arguments as getAddressList but a separate endpoint, whose reply is parsed as
        // AddressBean4Cloud instead of AddressBean.
        return RetrofitManager.getApiService("https://service.example/").getAddressList4Cloud(myId, appTruePass, page, pagesize)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * The service is called positionally, so the parameters here must stay in the order the
     * service method declares; is_default is an Int passed as given.
     */
    fun addAddress(myId: String, appTruePass: String, address_name: String, consignee: String, country: String, province: String, city: String, district: String,
                           address: String, mobile: String, best_time: String, is_default: Int): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://service.example/").addAddress(myId, appTruePass, address_name, consignee, country, province, city, district,
                address, mobile, best_time, is_default).compose(SchedulerUtils.ioToMain<BaseServerBean>())
    }

    fun delAddress(myId: String, appTruePass: String, address_id: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://service.example/").delAddress(myId, appTruePass, address_id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 查看收货地址信息
     */
    fun viewAddress(myId: String, appTruePass: String, address_id: String): Observable<AddressDetailBean> {
        return RetrofitManager.getApiService("https://service.example/").viewAddress(myId, appTruePass, address_id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 编辑收货地址
     */
    fun editAddress(myId: String, appTruePass: String, address_id: String, address_name: String, consignee: String, country: String, province: String, city: String, district: String,
                           address: String, mobile: String, best_time: String, is_default: Int): Observable<BaseServerBean> {
        // Same fields as addAddress with address_id added to pick the entry being edited.
        return RetrofitManager.getApiService("https://service.example/").editAddress(myId, appTruePass, address_id, address_name, consignee, country, province, city, district,
                address, mobile, best_time, is_default).compose(SchedulerUtils.ioToMain<BaseServerBean>())
    }

    /**
     * 设为默认收货地址
     */
    fun setDefaultAddress(myId: String, appTruePass: String, address_id: String): Observable<AddressBean> {
        // The reply is parsed as AddressBean, the same type getAddressList returns.
        return RetrofitManager.getApiService("https://service.example/")
                .setDefaultAddress(myId, appTruePass, address_id).compose(SchedulerUtils.ioToMain<AddressBean>())
    }


    //添加常用地址
    fun addCommonAddress(myId: String, appTruePass: String, address_name: String, consignee: String, country: String, province: String, city: String, district: String,
                           address: String, mobile: String, best_time: String, is_default: Int): Observable<BaseServerBean> {
        // Takes the same fields as addAddress but calls the service's addCommonAddress endpoint.
        return RetrofitManager.getApiService("https://service.example/").addCommonAddress(myId, appTruePass, address_name, consignee, country, province, city, district,
                address, mobile, best_time, is_default).compose(SchedulerUtils.ioToMain<BaseServerBean>())
    }

    //查找常用地址
    fun getAddressView(myId: String, appTruePass: String): Observable<AddressDetailBean> {
        // Takes only the user's credentials, with no address id, and parses the reply as
        // AddressDetailBean like viewAddress.
        return RetrofitManager.getApiService("https://service.example/").getAddressView(myId, appTruePass).compose(SchedulerUtils.ioToMain<AddressDetailBean>())
    }
}
