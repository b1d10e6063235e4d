/*
 * Lets the user pick a place, either from a nearby search around a one-shot AMap location fix or
 * from a keyword search in the cached city. The chosen PoiItem is handed back through the
 * companion field curPoi when the activity finishes. initView loads the cached city, then either
 * requests location permission or starts location. The location listener caches province, city and
 * district and starts a nearby search unless the user has already searched. Both nearby and
 * keyword searches report to onPoiSearched, which fills the list. Choosing "no address" sets
 * curPoi to null, while cancel leaves its earlier value in place.
 */
package sc.com.zuimeimm.ui.activity.video

import android.Manifest
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch

import kotlinx.android.synthetic.main.activity_search_di_dian.*

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.adapter.SearchDiDianAdapter
import sc.com.zuimeimm.util.ACache

class SearchDiDianActivity : BaseActivity(), PoiSearch.OnPoiSearchListener {
    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

    }

    lateinit var mAdapter: SearchDiDianAdapter

    /**
     * Set once a keyword search starts, so a location fix that arrives later does not start a
     * nearby search that would replace the user's results.
     */
    var isUserSearch = false

    override fun initView() {
        // Assigned here, before location can start, because the location listener writes into this
        // cache.
        aCache = ACache.get(this)
        try {
            // Reads the city saved by an earlier location fix; if nothing is cached, city stays
            // the empty string.
            var asString = ACache.get(this).getAsString("LOCATION_CITY")
            city = if (asString == null) "" else "" + asString
        } catch (e: Exception) {
            try {
                if (city == null) {
                    city = ""
                }
            } catch (e1: Exception) {

            }

        }

        // Without the permission, location starts only after onRequestPermissionsResult finds that
        // it was granted.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, "需要定位权限", REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            startLocation()
        }
    }

    private val mLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            if (null != aMapLocation) {
                //errCode等于0代表定位成功，其他的为定位失败
                if (aMapLocation.errorCode == 0) {
                    // initView reads LOCATION_CITY back on later opens, so this fix sets the city
                    // used by the next visit's searches.
                    aCache.put("LOCATION_PROVINCE", aMapLocation.province)
                    aCache.put("LOCATION_CITY", aMapLocation.city)
                    aCache.put("LOCATION_DISTRICT", aMapLocation.district)

                    // Empty keyword and type ask for places of any kind, up to 50 on the first
                    // page; the bound set below limits them to 1000 m around the fix.
                    val query = PoiSearch.Query("", "", city)
                    query.pageSize = 50
                    query.pageNum = 1

                    if (!isUserSearch) {
                        val poiSearch = PoiSearch(this@SearchDiDianActivity, query)
                        val searchBound = PoiSearch.SearchBound(LatLonPoint(aMapLocation.latitude, aMapLocation.longitude), 1000)
                        poiSearch.bound = searchBound
                        poiSearch.setOnPoiSearchListener(this@SearchDiDianActivity)
                        poiSearch.searchPOIAsyn()
                        // The loading indicator shown here is dismissed in onPoiSearched.
                        showLoading()
                    }

                    try {
                        var indexProvinceTemp: String? = aCache.getAsString("LOCATION_PROVINCE")
                        var indexCityTemp: String? = aCache.getAsString("LOCATION_CITY")
                        var indexDistrictTemp: String? = aCache.getAsString("LOCATION_DISTRICT")
                        if (!TextUtils.isEmpty(indexCityTemp)) {
                            if (!TextUtils.isEmpty(indexDistrictTemp)) {
                            }
                        }
                    } catch (throwable: Exception) {
                    }
                } else {
                    Log.e("lgy_main", "location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo)
                }
            }
        }
    }

    /**
     * Passed as the city of both the nearby and the keyword queries.
     */
    var city = ""
    override fun initData() {
        // 初始化recyclerview
        mAdapter = SearchDiDianAdapter(this)
        mRvHuaTi.layoutManager = LinearLayoutManager(this)
        mRvHuaTi.adapter = mAdapter

        mAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        tvNoAddr.setOnClickListener {
            // A null curPoi tells the caller that no place was chosen.
            curPoi = null
            finish()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val poibean = adapter.data.get(position) as PoiItem

            // Kept in the companion so the caller can still read it after this activity finishes.
            curPoi = poibean

            finish()
        }
        tv_cancel.setOnClickListener {
            finish()
        }
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var keyWord = et_search.text.toString()
                if (!TextUtils.isEmpty(keyWord)) {
                    searchKey(keyWord)
                    return@OnEditorActionListener true
                }
            }
            false
        })
    }

    fun searchKey(keyWord: String) {
        isUserSearch = true
        val query = PoiSearch.Query(keyWord, "", city)
        query.pageSize = 50
        query.pageNum = 1

        val poiSearch = PoiSearch(this, query)

        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
        showLoading()
    }

    /**
     * Handles results from both nearby and keyword searches. A null or empty result leaves the
     * current list as it is. Otherwise the whole list is replaced, skipping items without
     * coordinates, e.g. 50 places with 3 lacking a latLonPoint show as 47. Exceptions are caught
     * and dropped, after loading was already dismissed.
     */
    override fun onPoiSearched(result: PoiResult?, rcode: Int) {
        try {
            dismissLoading()
            if (result != null) {
                if (result != null && result.pois.size > 0) {
                    mAdapter.data.clear()
                    for (modle in result.pois) {
                        try {
                            if (modle.latLonPoint != null) {
                                mAdapter.data.add(modle)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Location starts only for this screen's request code and only if the permission is now
        // held.
        if (requestCode == REQUEST_LOCATION_CODE && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation()
        }
    }

    private fun startLocation() {
        // The client is created once and reused; each call re-registers the listener and options
        // before starting a new one-shot fix.
        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(applicationContext)
        }

        mLocationClient?.setLocationListener(mLocationListener)

        val option = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置返回地址信息
        option.isNeedAddress = true
        //设置只定位一次
        option.isOnceLocation = true
        //不允许模拟位置
        option.isMockEnable = false
        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(option)

        //启动定位
        mLocationClient?.startLocation()
    }

    override fun layoutId(): Int = R.layout.activity_search_di_dian

    /**
     * Links the requestPermissions call in initView to the check in onRequestPermissionsResult.
     */
    val REQUEST_LOCATION_CODE = 10001 // 请求定位
    var mLocationClient: AMapLocationClient? = null
    lateinit var aCache: ACache

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, SearchDiDianActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Static, so the choice outlives this activity and is shared by every instance until it is
         * next overwritten.
         */
        var curPoi: PoiItem? = null
    }
}
