/*
 * Lets the user enter a delivery address and either create it or update an existing one through
 * AddressModel, choosing add or edit mode by whether an addressId extra was passed. The province,
 * city and district fields hold region codes rather than names; they are filled in one of three
 * ways: from the server's address detail in edit mode, from a one-shot location lookup whose names
 * are matched against the App region tree, or from the three-level picker. The name fields show
 * readable text, while only the codes are validated and sent. The right action-bar button submits
 * through addAddress or editAddress according to isAdd, which initData sets.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

import kotlinx.android.synthetic.main.activity_address_add.*

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressDetailBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.mvp.model.AddressModel
import sc.com.zuimeimm.util.CommonUtils

class AddressAddActivity : BaseActivity() {

    /**
     * Created lazily by startLocation and reused across refreshes; onDestroy releases it and sets
     * it back to null.
     */
    var mLocationClient: AMapLocationClient? = null
    private val mModel = AddressModel()
    /**
     * Empty means add mode; in edit mode it is sent to editAddress, and getAddressDetail
     * overwrites it with the id the server returns.
     */
    var addressId = ""
    /**
     * Region codes, not display names; all three must be non-empty before addAddress or
     * editAddress will submit.
     */
    var province: String = ""
    var city: String = ""
    var district: String = ""

    companion object {
        /**
         * Opens the screen in edit mode for the given address.
         */
        fun startActivity(context: Context, addressId: String) {
            val intent = Intent()
            intent.setClass(context, AddressAddActivity::class.java)
            intent.putExtra("addressId", addressId)
            context.startActivity(intent)
        }

        /**
         * Opens the screen in add mode, since no addressId extra is set.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AddressAddActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {
        try {
            // Without the extra, getStringExtra yields null and assigning it to the non-null
            // String throws, so the catch turns a missing extra into add mode.
            addressId = intent.getStringExtra("addressId")
        } catch (e: Exception) {
            addressId = ""
        }
        fe_mobile.setEtInputType(InputType.TYPE_CLASS_NUMBER)

        // An empty id means add mode, and only that mode locates automatically; edit mode loads
        // the saved address instead and locates only when tv_location is tapped.
        if (TextUtils.isEmpty(addressId)) {
            mActionBar.setMiddleText("新增收货地址")
            isAdd = true
        } else {
            mActionBar.setMiddleText("编辑收货地址")
            isAdd = false
            getAddressDetail()
        }

        if (isAdd) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                EasyPermissions.requestPermissions(this, "需要定位权限", REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                tv_location.text = "定位中"
                startLocation()
            }
        }
    }

    /**
     * Decided once in initData and read by the right-button click to choose between add and edit.
     */
    var isAdd = true

    override fun initListener() {
        mActionBar.setLeftClickListener { finish() }
        mActionBar.setRightClickListener {
            if (isAdd) {
                addAddress()
            } else {
                editAddress()
            }
        }
        // Lets the user re-run location at any time, asking for the permission first if it is not
        // yet held.
        tv_location.setOnClickListener {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                EasyPermissions.requestPermissions(this, "需要定位权限", REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                tv_location.text = "定位中"
                startLocation()
            }
        }
        // The keyboard is hidden first so it does not cover the picker.
        febAddr.setOnClickListener {
            hideInput()
            showPickerView()
        }
    }


    protected fun hideInput() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView can return null before the window is set up, so the null check avoids
        // using a missing token.
        val v = window.peekDecorView()
        if (null != v) {
            manager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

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
     * Matched in onPermissionsDenied and onPermissionsGranted to tell the location request apart
     * from other permission requests.
     */
    val REQUEST_LOCATION_CODE = 10001

    /**
     * Each call re-attaches the listener and a fresh option set, so a reused client behaves the
     * same as a new one.
     */
    private fun startLocation() {
        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(applicationContext)
        }
        mLocationClient?.setLocationListener(mLocationListener)
        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置是否返回地址信息
        mLocationOption.isNeedAddress = true
        //设置是否只定位一次
        mLocationOption.isOnceLocation = true
        // isNeedAddress is what fills province, city, district and street in the callback;
        // isOnceLocation makes the client report a single fix per start.
        mLocationOption.isMockEnable = false
        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient?.startLocation()
    }

    /**
     * 定位监听
     */
    private val mLocationListener: AMapLocationListener = AMapLocationListener { location ->
        /**停止定位*/
        stopSingleLocation()
        // Runs on every callback, success or error, so the label always returns from the
        // in-progress text to the refresh text.
        tv_location.text = "刷新定位"
        if (null != location) {
            //解析定位结果
            if (location.errorCode == 0) {
                // The names are only shown to the user; compareAddressCode turns them into the
                // codes that are actually submitted.
                febAddr.setEtText(location.province + " " + location.city + " " + location.district)
                et_address.setText(location.street + location.streetNum)
                var pStr = location.province
                var cStr = location.city
                var dStr = location.district
                compareAddressCode(pStr, cStr, dStr)
            } else {
                Log.e("lgy", "location Error, ErrCode:" + location.errorCode + ", errInfo:" + location.errorInfo)
            }
        }
    }

    /**
     * Maps the location names to codes by exact label match against the app's region tree,
     * returning at the first full match. If a name at some level matches nothing, the levels above
     * it may still be assigned, and the fields below are left empty.
     */
    private fun compareAddressCode(pStr: String, cStr: String, dStr: String) {
        // Cleared first so codes from an earlier pick or lookup cannot survive a partial match;
        // for example, if the province matches but the city does not, only province is set and
        // submission stops at the address check.
        province = ""
        city = ""
        district = ""
        var options1Items = (application as App).getOptions1Items()
        for (item in options1Items) {
            if (item.lable == pStr) {
                province = item.value
                var options2Items = item.children;
                for (citem in options2Items) {
                    if (citem.lable == cStr) {
                        city = citem.value
                        var options3Items = citem.children;
                        for (aitem in options3Items) {
                            if (aitem.lable == dStr) {
                                district = aitem.value
                                // Returning here is what ends all three loops once the district is
                                // found.
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 停止单次定位
     */
    fun stopSingleLocation() {
        // Called from the listener because a one-shot fix is done once reported.
        if (mLocationClient != null) {
            mLocationClient?.stopLocation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mLocationClient != null) {
            mLocationClient?.onDestroy()
            // Nulling the field makes any later startLocation build a new client instead of
            // reusing a destroyed one.
            mLocationClient = null
        }
    }

    private fun showPickerView() {// 弹出选择器

        var options1Items = (application as App).getOptions1Items()
        var options2Items = (application as App).getOptions2Items()
        var options3Items = (application as App).getOptions3Items()

        // The three indexes address parallel lists: options2Items[i] holds the cities of province
        // i and options3Items[i][j] the districts of city j.
        val pvOptions: OptionsPickerView<Any> = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                //返回的分别是三个级别的选中位置
                val opt1tx = if (options1Items.size > 0)
                    options1Items[options1].pickerViewText + "-" + options1Items[options1].value else ""
                val opt2tx = if (options2Items.size > 0
                    && options2Items[options1].size > 0)
                    options2Items[options1][option2].lable + "-" + options2Items[options1][option2].value else ""
                val opt3tx = if (options2Items.size > 0
                    && options3Items[options1].size > 0
                    && options3Items[options1][option2].size > 0)
                options3Items[options1][option2][options3].lable + "-" + options3Items[options1][option2][options3].value else ""
                // Each level is joined as label-value and split back, so for a label A with value
                // 11, p becomes [A, 11], province gets 11 and A is shown; an empty level splits
                // into a single empty part, so getOrElse gives an empty code and p[0] is empty.
                var p = opt1tx.split("-")
                var c = opt2tx.split("-")
                var d = opt3tx.split("-")
                province = p.getOrElse(1) { "" }
                city = c.getOrElse(1) { "" }
                district = d.getOrElse(1) { "" }
                febAddr.setEtText(p[0] + " " + c[0] + " " + d[0])
            }).setTitleText("城市选择").setTitleColor(resources.getColor(R.color.colorPrimary))
            .setSubmitColor(resources.getColor(R.color.colorPrimary))//确定按钮文字颜色
            .setCancelColor(resources.getColor(R.color.gray_999))//取消按钮文字颜色
            .setDividerColor(resources.getColor(R.color.colorPrimary))//分割线颜色
            .setTextColorCenter(resources.getColor(R.color.colorPrimary))//中间文字颜色
            .setContentTextSize(20)//滚轮文字大小
            .build();

        // The lists are taken from App on each call, so the picker always shows the current region
        // data.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private fun addAddress() {

        // Read before validation so the user id and pass are ready for the request.
        val loginBean: LoginBean = CommonUtils.getLoginBean()

        // Checks run in screen order and stop at the first failure, so only one toast shows at a
        // time.
        if (TextUtils.isEmpty(fe_name.etText)) {
            toast("请输入收货人！")
            return
        }
        if (TextUtils.isEmpty(fe_mobile.etText)) {
            toast("请输入联系电话！")
            return
        }
        // Region codes are checked rather than the shown text, so a location whose names did not
        // all match still blocks submission.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            toast("请选择配送地址！")
            return
        }
        if (TextUtils.isEmpty(et_address.text.toString())) {
            toast("请输入详细地址！")
            return
        }

        // The server takes the default flag as 1 or 0.
        val is_default = if (switch_default.isChecked) 1 else 0

        showLoading()
        // The empty string, 86 and the time window are fixed literal arguments; only the form
        // fields and codes vary between calls.
        mModel.addAddress(
            loginBean.data.myID, loginBean.data.appTruePass,
            "", fe_name.etText, "86", province, city, district,
            et_address.text.toString(), fe_mobile.etText, "09:00-12:00", is_default
        )
            .subscribe(object : CommObserver<BaseServerBean>(this) {
                // The loading dialog is dismissed on both the success and error paths, and only
                // success closes the screen.
                override fun doSuccess(t: BaseServerBean) {
                    dismissLoading()
                    toast(t.msg)
                    finish()
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

    /**
     * Same checks and request shape as addAddress, except that addressId is sent so the existing
     * record is updated.
     */
    private fun editAddress() {

        val loginBean: LoginBean = CommonUtils.getLoginBean()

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

        val is_default = if (switch_default.isChecked) 1 else 0

        showLoading()
        mModel.editAddress(
            loginBean.data.myID, loginBean.data.appTruePass,
            addressId,
            "", fe_name.etText, "86", province, city, district,
            et_address.text.toString(), fe_mobile.etText, "09:00-12:00", is_default
        )
            .subscribe(object : CommObserver<BaseServerBean>(this) {
                override fun doSuccess(t: BaseServerBean) {
                    dismissLoading()
                    toast(t.msg)
                    finish()
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

    /**
     * Fills both the shown text and the codes, so saving without touching the picker resends the
     * stored region.
     */
    private fun getAddressDetail() {

        val loginBean: LoginBean = CommonUtils.getLoginBean()

        showLoading()
        mModel.viewAddress(loginBean.data.myID, loginBean.data.appTruePass, addressId)
            .subscribe(object : CommObserver<AddressDetailBean>(this) {
                override fun doSuccess(t: AddressDetailBean) {
                    dismissLoading()
                    val data = t.data
                    fe_name.setEtText(data.consignee)
                    fe_mobile.setEtText(data.mobile)
                    febAddr.setEtText(data.province_name + " " + data.city_name + " " + data.district_name)
                    et_address.setText(data.address)
                    // Only the value 1 turns the switch on; any other value leaves it off.
                    switch_default.isChecked = data.is_default == 1
                    addressId = data.address_id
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

    /**
     * Supplies the layout inflated by BaseActivity.
     */
    override fun layoutId(): Int {
        return R.layout.activity_address_add
    }
}
