/*
 * Edits the user's common delivery address and, after saving it, requests a VIP upgrade and hands
 * its result to the cash desk screen. On setup it loads the stored address from AddressModel to
 * fill the form, and it can also locate the device through AMap, showing the found region and
 * street and mapping the region names to codes through the App's region tree. The region codes
 * live in the shared province, city and district fields; the stored address, the location result
 * and the picker each overwrite them, and the submit step reads them. The next button is clickable
 * only while name, mobile, detail address and region text are all non-empty, yet submit checks the
 * codes separately. Saving runs in a fixed chain: addCommonAddress, then addUpgrade, then
 * CashDeskNewActivity and finish.
 */
package sc.com.zuimeimm.ui.activity.vip

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

import kotlinx.android.synthetic.main.activity_address_common.*

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressDetailBean
import sc.com.zuimeimm.bean.JsonBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.AddressModel
import sc.com.zuimeimm.mvp.model.VipModel
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.util.CommonUtils

/**
 * 修改常用地址
 */
class AddressCommonActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen with no extras; everything it shows comes from the server, the
         * location result or the user.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AddressCommonActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first use; backs both the load and the save calls for the address.
     */
    private val mModel by lazy { AddressModel() }

    /**
     * Used only for the upgrade request issued after a successful save.
     */
    val vipModel by lazy { VipModel() }

    override fun layoutId(): Int = R.layout.activity_address_common

    override fun initView() {
        setNoStatusBar()
    }

    /**
     * Region codes, not names, which the save request sends; an empty string means no code is
     * known and blocks submit.
     */
    var province = ""
    var city = ""
    var district = ""

    /**
     * Locates at once when fine location is already granted; otherwise the permission callbacks
     * below start it after the request is answered.
     */
    override fun initData() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(
                this, "需要定位权限",
                REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            tv_location.text = "定位中"
            startLocation()
        }
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Tapping retries location, repeating the permission check from initData before each
        // attempt.
        tv_location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!EasyPermissions.hasPermissions(
                        this@AddressCommonActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    EasyPermissions.requestPermissions(
                        this@AddressCommonActivity, "需要定位权限",
                        REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } else {
                    tv_location.text = "定位中"
                    startLocation()
                }
            }
        })
        // Hides the keyboard first so it does not cover the picker opened next.
        febAddr.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideInput()
                showPickerView()
            }
        })
        btn_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addCommonAddress()
            }
        })
        // The three watchers and the picker callback apply the same four-field test; the region
        // text is tested, not the codes, so the button can become clickable while a code is still
        // empty, and addCommonAddress catches that case.
        fe_name.contentEd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(fe_name.etText) && !TextUtils.isEmpty(fe_mobile.etText)
                    && !TextUtils.isEmpty(et_address.text.toString())
                    && !TextUtils.isEmpty(febAddr.etText)
                ) {
                    setBtnNextBgAndClickable(true)
                } else {
                    setBtnNextBgAndClickable(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        fe_mobile.contentEd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(fe_name.etText) && !TextUtils.isEmpty(fe_mobile.etText)
                    && !TextUtils.isEmpty(et_address.text.toString())
                    && !TextUtils.isEmpty(febAddr.etText)
                ) {
                    setBtnNextBgAndClickable(true)
                } else {
                    setBtnNextBgAndClickable(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        et_address.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(fe_name.etText) && !TextUtils.isEmpty(fe_mobile.etText)
                    && !TextUtils.isEmpty(et_address.text.toString())
                    && !TextUtils.isEmpty(febAddr.etText)
                ) {
                    setBtnNextBgAndClickable(true)
                } else {
                    setBtnNextBgAndClickable(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Must come after setOnClickListener above, since setting a click listener makes the view
        // clickable; the watchers and the picker turn it back on.
        btn_next.isClickable = false
        // Loads the stored address last, once the watchers exist, so filling the fields can update
        // the button state.
        getAddressDetail()
    }

    protected fun hideInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null when the window has no decor view yet; then there is no token
        // and nothing is hidden.
        val v: View? = window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(
                v.windowToken,
                0
            )
        }
    }

    /**
     * Request code shared by both permission requests and both permission callbacks to recognize
     * the answer.
     */
    val REQUEST_LOCATION_CODE = 10001

    /**
     * On a denied answer for this code it still shows the locating text and starts location,
     * exactly as on a grant.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        if (requestCode == REQUEST_LOCATION_CODE) {
            tv_location.text = "定位中"
            startLocation()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == REQUEST_LOCATION_CODE) {
            tv_location.text = "定位中"
            startLocation()
        }
    }

    /**
     * Created lazily by startLocation, reused across retries, and released and cleared in
     * onDestroy.
     */
    var mLocationClient: AMapLocationClient? = null

    /**
     * Each call resets the listener and options on the same client; with once-location set, the
     * client reports a single result to mLocationListener.
     */
    private fun startLocation() {
        //初始化定位
        if (null == mLocationClient) {
            mLocationClient = AMapLocationClient(applicationContext)
        }
        //设置定位回调监听
        mLocationClient?.setLocationListener(mLocationListener)
        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为高精度模式
        mLocationOption.locationMode =
            AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置是否返回地址信息
        mLocationOption.isNeedAddress = true
        //设置是否只定位一次
        mLocationOption.isOnceLocation = true
        //设置是否允许模拟位置
        mLocationOption.isMockEnable = false
        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient?.startLocation()
    }

    /**
     * Calls stopLocation only when a client exists, so it does nothing after onDestroy has cleared
     * the field.
     */
    fun stopSingleLocation() {
        mLocationClient?.let {
            mLocationClient?.stopLocation()
        }
    }

    /**
     * Nulling the field means a later startLocation builds a fresh client instead of reusing a
     * destroyed one.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.let {
            it.onDestroy()
            mLocationClient = null
        }
    }

    /**
     * Stops the client and resets the label before looking at the result, so the retry label shows
     * after both success and failure.
     */
    private val mLocationListener =
        AMapLocationListener { amapLocation ->
            stopSingleLocation()
            tv_location.text = "刷新定位"
            if (amapLocation != null) {
                // An errorCode of 0 is the success case; other codes only log and leave the form
                // as it was.
                if (amapLocation.errorCode == 0) {
                    //解析定位结果
                    febAddr.setEtText(amapLocation?.province + " " + amapLocation?.city + " " + amapLocation?.district)
                    // Street and number are joined with no separator; the region names then go
                    // through compareAddressCode, because the save request sends codes rather than
                    // names.
                    et_address.setText(amapLocation?.street + "" + amapLocation?.streetNum)
                    /**
                     * 比较地址编号
                     */
                    compareAddressCode(
                        amapLocation.province, amapLocation.city,
                        amapLocation.district
                    )
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e(
                        "AddrLoc", "location Error, ErrCode:"
                                + amapLocation.errorCode + ", errInfo:"
                                + amapLocation.errorInfo
                    )
                }
            }
        }

    /**
     * Maps the located names to codes by exact label match in the App tree, going province, then
     * city, then district. It returns on the first full match. A matching province or city is
     * stored even when no district matches, and any level with no match is left empty.
     */
    private fun compareAddressCode(pStr: String, cStr: String, dStr: String) {
        // Clears earlier codes first, so a partial match cannot leave a stale city or district
        // from the stored address or the picker.
        province = ""
        city = ""
        district = ""
        val mApp = getApplication() as App
        // Example: if the province label matches but no city label equals cStr, province gets its
        // value while city and district stay empty, and submit then asks the user to pick the
        // address.
        mApp.getOptions1Items().forEach {
            if (it.lable == pStr) {
                province = it.value
                it.children.forEach {
                    if (it.lable == cStr) {
                        city = it.value
                        it.children.forEach {
                            if (it.lable == dStr) {
                                district = it.value
                                // This return leaves compareAddressCode itself, not just the inner
                                // forEach, because forEach is inline.
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 地址选择器
     */
    private fun showPickerView() {
        // options2Items is indexed by province, and options3Items by province then city, matching
        // the three positions the picker hands back.
        val mApp = getApplication() as App
        val options1Items = mApp.getOptions1Items()
        val options2Items = mApp.getOptions2Items()
        val options3Items = mApp.getOptions3Items()
        // Each level is built as label, dash, value, or as an empty string when that level has no
        // entries; the split below recovers the two parts.
        val pvOptions = OptionsPickerBuilder(
            this,
            OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                val tx1 = if (options1Items.size > 0) {
                    (options1Items[options1] as JsonBean).getPickerViewText() + "-" + (options1Items[options1] as JsonBean).value
                } else {
                    ""
                }
                val tx2 =
                    if (options2Items.size > 0 && (options2Items[options1] as ArrayList<*>).size > 0) {
                        ((options2Items[options1] as ArrayList<*>)[options2] as JsonBean.CityBean).lable + "-" + ((options2Items[options1] as ArrayList<*>)[options2] as JsonBean.CityBean).value
                    } else {
                        ""
                    }
                val tx3 =
                    if (options2Items.size > 0 && (options3Items[options1] as ArrayList<*>).size > 0 && ((options3Items[options1] as ArrayList<*>)[options2] as ArrayList<*>).size > 0) {
                        (((options3Items[options1] as ArrayList<*>)[options2] as ArrayList<*>)[options3] as JsonBean.AreaBean).lable + "-" + (((options3Items[options1] as ArrayList<*>)[options2] as ArrayList<*>)[options3] as JsonBean.AreaBean).value
                    } else {
                        ""
                    }
                // Example: "A-11" splits to ["A", "11"], giving the code "11"; an empty level
                // splits to [""], so getOrElse(1) yields an empty code, which submit rejects.
                val tx11 = tx1.split("-")
                val tx22 = tx2.split("-")
                val tx33 = tx3.split("-")
                province = tx11.getOrElse(1) { "" }
                city = tx22.getOrElse(1) { "" }
                district = tx33.getOrElse(1) { "" }
                // Labels are joined by spaces even when a level is empty, so the region text is
                // never empty here and the button check below turns on the other three fields.
                febAddr.setEtText(tx11[0] + " " + tx22[0] + " " + tx33[0])
                if (!TextUtils.isEmpty(fe_name.etText) && !TextUtils.isEmpty(fe_mobile.etText)
                    && !TextUtils.isEmpty(et_address.text.toString())
                    && !TextUtils.isEmpty(febAddr.etText)
                ) {
                    setBtnNextBgAndClickable(true)
                } else {
                    setBtnNextBgAndClickable(false)
                }
            })
            .setTitleText("城市选择")
            .setTitleColor(resources.getColor(R.color.colorPrimary))
            .setSubmitColor(resources.getColor(R.color.colorPrimary))
            .setCancelColor(resources.getColor(R.color.gray_999))
            .setDividerColor(resources.getColor(R.color.colorPrimary))
            .setTextColorCenter(resources.getColor(R.color.colorPrimary))
            .setContentTextSize(20)
            .build<Any>()

        // Supplies the three linked lists so the second and third wheels follow the selection in
        // the first.
        pvOptions.setPicker(
            options1Items,
            options2Items,
            options3Items
        )
        pvOptions.show()
    }


    /**
     * 添加常用地址
     */
    private fun addCommonAddress() {
        // Checks run in a fixed order and stop at the first failure with a toast: name, mobile,
        // region codes, then detail address.
        val loginBean = CommonUtils.getLoginBean()
        if (TextUtils.isEmpty(fe_name.etText)) {
            toast("请输入收货人！")
            return
        }
        if (TextUtils.isEmpty(fe_mobile.etText)) {
            toast("请输入联系电话！")
            return
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            toast("请选择配送地址！")
            return
        }
        if (TextUtils.isEmpty(et_address.text.toString())) {
            toast("请输入详细地址！")
            return
        }
        // The default switch maps to status 1, otherwise 0.
        var status = 0
        if (switch_default.isChecked) {
            status = 1
        }
        showLoading()
        // The empty string, "86" and the time range are fixed arguments passed as they stand.
        mModel.addCommonAddress(
            loginBean.getData().myID, loginBean.getData().appTruePass, "",
            fe_name.etText, "86", province, city, district,
            et_address.text.toString(), fe_mobile.etText, "09:00-12:00", status
        ).subscribe(object : CommObserver<BaseServerBean>(this) {
            // Success shows the server message and immediately starts the upgrade request, which
            // shows its own loading indicator.
            override fun doSuccess(t: BaseServerBean) {
                dismissLoading()
                toast(t.getMsg())
                addUpgrade()
            }

            // On failure only the loading is dismissed; the form stays filled for another try.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    /**
     * 设置下一步的背景与状态
     */
    private fun setBtnNextBgAndClickable(isOk: Boolean) {
        // Background and clickability always change together, so the button's look matches whether
        // taps reach addCommonAddress.
        if (isOk) {
            btn_next.setBackgroundResource(R.drawable.shape_commbtn_select)
            btn_next.isClickable = true
        } else {
            btn_next.setBackgroundResource(R.drawable.shape_invite_code_btn)
            btn_next.isClickable = false
        }
    }

    /**
     * 获取收货地址
     */
    private fun getAddressDetail() {
        val loginBean = CommonUtils.getLoginBean()
        showLoading()
        mModel.getAddressView(
            loginBean.getData().myID, loginBean.getData().appTruePass
        ).subscribe(object : CommObserver<AddressDetailBean>(this) {
            // Setting et_address after the name, mobile and region fires its watcher with the
            // other fields already filled, so the button state reflects the loaded address.
            override fun doSuccess(t: AddressDetailBean) {
                dismissLoading()
                val data = t.getData()
                fe_name.setEtText(data.consignee)
                fe_mobile.setEtText(data.mobile)
                febAddr.setEtText("${data.province_name} ${data.city_name} ${data.district_name}")
                et_address.setText(data.address)
                // Only is_default equal to 1 turns the switch on.
                switch_default.isChecked =
                    data.is_default == 1
                // Stores the server's codes directly, so a user who changes nothing can save
                // without locating or picking.
                province = data.province
                city = data.city
                district = data.district
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    private fun addUpgrade() {
        val loginBean = CommonUtils.getLoginBean()
        showLoading()
        // The !! assertions throw if the stored login bean, its data or either field is null.
        vipModel.addUpgrade(
            loginBean?.data?.myID!!,
            loginBean.data?.appTruePass!!
        ).subscribe(object : CommObserver<VipUpgradeBean>(this) {
            override fun doSuccess(t: VipUpgradeBean) {
                dismissLoading()
                // The upgrade result data goes to the cash desk, and this screen finishes so going
                // back does not return to the form.
                CashDeskNewActivity.startActivity(this@AddressCommonActivity, t.data)
                finish()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }
}
