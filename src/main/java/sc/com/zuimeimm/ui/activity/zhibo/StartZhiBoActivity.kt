/*
 * Prepares a live broadcast: the user picks or shoots a cover image, types a title and sees a
 * one-shot city and district location, then the screen hands off to the anchor screen. Cover
 * picking goes through a TakePhoto instance wrapped in a permission-checking proxy, so the
 * activity must forward its create, save-state, activity-result and permission-result callbacks to
 * it, and the picked image arrives in takeSuccess. Pressing start runs startZhiBo, then
 * upFileToServer, which fetches an upload token through MainModel and uploads the cover on an IO
 * thread. It then logs in with loginMLVB, and only after a successful login calls startPublish on
 * the main thread. The fields headfile, upHeadFile, titile, serUrl_FengMian and loginInfo carry
 * values from one step to the next.
 */
package sc.com.zuimeimm.ui.activity.zhibo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bumptech.glide.Glide
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom
import com.tencent.liteav.demo.lvb.liveroom.debug.GenerateTestUserSig
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity
import com.tencent.qcloud.xiaozhibo.anchor.TCCameraAnchorActivity

import java.io.File

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_start_zhi_bo.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.devio.takephoto.uitl.TConstant

import pub.devrel.easypermissions.EasyPermissions

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.QiNiuTokenBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.util.CommonUtils

/**
 * Acts as the TakePhoto result listener and as the InvokeListener that the TakePhoto proxy
 * consults before each pick, so permission checks and results both come back to this activity.
 */
class StartZhiBoActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Built lazily by getTakePhoto; invokeParam holds a TakePhoto call that is waiting on a
     * permission request so it can be resumed later.
     */
    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The TakePhoto instance is created and restores its saved state before super.onCreate
        // runs, so it exists before any view or listener can use it.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }
    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto reads the camera and gallery results from here and turns them into
        // takeSuccess, takeFail or takeCancel calls.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Maps the grant results to a TPermissionType. Using the invokeParam saved by invoke,
        // PermissionManager then resumes or drops the pending pick.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)

    }

    /**
     * The proxy from bind runs invoke() before each TakePhoto method, so every pick is
     * permission-checked first. The cast is needed because bind returns a general object type.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto as TakePhoto
    }

    override fun layoutId(): Int {
        return R.layout.activity_start_zhi_bo
    }

    override fun initView() {
        // When fine location is missing, it is requested with REQUEST_LOCATION_CODE. Both the
        // granted and the denied callback then call startLocation, so a location attempt always
        // follows.
        if(!EasyPermissions.hasPermissions(this,Manifest.permission.ACCESS_FINE_LOCATION)){//申请权限
            EasyPermissions.requestPermissions( this,"需要定位权限",REQUEST_LOCATION_CODE,Manifest.permission.ACCESS_FINE_LOCATION )
        }else{
            startLocation()
        }
    }

    /**
     * A camera capture writes into headfile, so headfile exists and is used as the cover. For a
     * gallery pick headfile is only a new path that nothing writes to, so the code falls back to
     * the path TakePhoto reports in result.image.originalPath.
     */
    override fun takeSuccess(result: TResult?) {
        if (result != null) {

            if (headfile.exists()) {
                Glide.with(this)
                    .load(headfile)
                    .into(iv_zhib_cover)

                upHeadFile = headfile

            } else {
                Glide.with(this)
                    .load(File(result.image.originalPath))
                    .into(iv_zhib_cover)

                upHeadFile = File(result.image.originalPath)

            }
            // Shown once a cover exists, giving a second tap target for replacing it.
            tv_zhib_cover.visibility = View.VISIBLE

            // Covers the order where the title was typed before the cover was picked; the text
            // watcher handles the reverse order.
            if (!TextUtils.isEmpty(tv_zhib_content.text.toString())) {
                btn_start_zb.setBackgroundResource(R.drawable.shape_start_zhibo_btn_yes)
            }
        }
    }



    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun takeCancel() {

    }

    //权限
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType? {
        // Called by the TakePhoto proxy before a pick; the result is null when invokeParam or its
        // method is null.
        val type = invokeParam?.method?.let { PermissionManager.checkPermission(TContextWrap.of(this), it) }
        // WAIT means a permission request is in flight, so the call is kept for
        // onRequestPermissionsResult to replay.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * 声明AMapLocationClient类对象
     */
    var mLocationClient: AMapLocationClient?=null
    /**
     * upHeadFile is the cover to upload and is assigned only in takeSuccess. headfile is the
     * target path of the latest menu pick and is replaced on every pick.
     */
    var upHeadFile = File("")
    var headfile = File("")
    /**
     * Matches location permission callbacks in onPermissionsGranted and onPermissionsDenied.
     */
    val REQUEST_LOCATION_CODE = 10001
    // 声明定位回调监听器
    private val mLocationListener: AMapLocationListener = object : AMapLocationListener {
        // Stops the client on every callback, because only one fix is wanted.
        override fun onLocationChanged(location: AMapLocation?) {
            stopSingleLocation()
            if (null != location) {
                // An errorCode of 0 is AMap's success code. The city and district are joined with
                // no separator, so city "A" and district "B" show "AB". On any other code the
                // label keeps its previous text, which startPublish sends as the address.
                if (location.errorCode == 0) {
                    tv_address.text = location.city+location.district
                } else {
                    Log.e(
                        "lgy",
                        "location Error, ErrCode:" + location.errorCode
                            .toString() + ", errInfo:" + location.errorInfo
                    )
                }
            }
        }
    }
    companion object {
        /**
         * Lets Java callers write StartZhiBoActivity.startActivity(context) without going through
         * Companion.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(
                context,
                StartZhiBoActivity::class.java
            )
            context.startActivity(intent)
        }
    }

    /**
     * Reuses an existing client. The client is built on applicationContext, so it does not hold
     * this activity.
     */
    private fun startLocation() {
        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(applicationContext)
        }
        // 设置定位回调监听
        mLocationClient?.setLocationListener(mLocationListener)
        // 初始化定位参数
        val mLocationOption = AMapLocationClientOption()
        // High accuracy plus isNeedAddress provides the city and district the listener reads.
        // isOnceLocation makes the client deliver a single result.
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.isNeedAddress = true
        mLocationOption.isOnceLocation = true
        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.isMockEnable = false
        // 给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        // 启动定位
        mLocationClient?.startLocation()
    }

    /**
     * Stops updates but keeps the client, so startLocation can reuse it until onDestroy releases
     * it.
     */
    fun stopSingleLocation() {
        //如果AMapLocationClient是在当前Activity实例化的，
        //单次定位结束后，在离开当前Activity之前一定要调用stopLocation()
        mLocationClient?.stopLocation()
    }
    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the client and clears the field. Any exception from the release is swallowed,
        // so destroy always completes.
        try {
            if(null != mLocationClient){
                mLocationClient?.onDestroy()
                mLocationClient = null
            }
        }catch (e:Exception){

        }
    }

    //权限被拒绝时仍尝试定位
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        if(requestCode == REQUEST_LOCATION_CODE){
            startLocation()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if(requestCode == REQUEST_LOCATION_CODE){
            startLocation()
        }
    }

    override fun initListener() {
        iv_cancel.setOnClickListener { finish() }
        // Switches to short-video recording and closes this screen, so Back does not return here.
        tv_psp.setOnClickListener {
            startActivity(Intent(this@StartZhiBoActivity, TCVideoRecordActivity::class.java))
            finish()
        }

        tv_zhib_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only the button background changes here; startZhiBo checks the cover and the
                // title again before doing anything.
                if (!TextUtils.isEmpty(tv_zhib_content.text.toString()) && upHeadFile != null) {
                    btn_start_zb.setBackgroundResource(R.drawable.shape_start_zhibo_btn_yes)
                } else {
                    btn_start_zb.setBackgroundResource(R.drawable.shape_start_zhibo_btn_no)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })

        // The menu's first item (position 0) captures a photo and the second (position 1) picks
        // from the gallery.
        iv_zhib_cover.setOnClickListener {
            BottomMenuFragment(this@StartZhiBoActivity)
                .addMenuItems(
                    MenuItem(
                        "拍照"
                    )
                )
                .addMenuItems(
                    MenuItem(
                        "相册"
                    )
                )
                .setOnItemClickListener(object : BottomMenuFragment.OnItemClickListener {
                    override fun onItemClick(text: TextView, position: Int) {
                        when (position) {
                            0 -> {
                                // Each pick gets a new timestamped path, for example <external
                                // storage>/temp/1700000000000.jpg. mkdirs creates the temp folder
                                // the first time.
                                headfile = File(
                                    Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg"
                                )
                                if (!headfile.parentFile.exists()) {
                                    headfile.parentFile.mkdirs()
                                }
                                val imageUri = Uri.fromFile(
                                    headfile
                                )
                                // The camera writes to this Uri, which is why takeSuccess finds
                                // headfile present.
                                getTakePhoto().onPickFromCapture(imageUri)
                            }
                            1 -> {
                                val cropOptions = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
                                headfile = File(
                                    Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg"
                                )
                                if (!headfile.parentFile.exists()) {
                                    headfile.parentFile.mkdirs()
                                }
                                val imageUri = FileProvider.getUriForFile(
                                    App.context,
                                    TConstant.getFileProviderName(
                                        App.context
                                    ), headfile
                                )
                                // The gallery image is not copied into headfile, so takeSuccess
                                // uses originalPath instead.
                                getTakePhoto().onPickFromGallery()
                            }
                        }
                    }
                })
                .show()
        }

        // Shows the same two-item menu as the cover image, so the cover can be changed after it
        // was first picked.
        tv_zhib_cover.setOnClickListener {
            BottomMenuFragment(this@StartZhiBoActivity)
                .addMenuItems(
                    MenuItem(
                        "拍照"
                    )
                )
                .addMenuItems(
                    MenuItem(
                        "相册"
                    )
                )
                .setOnItemClickListener(object : BottomMenuFragment.OnItemClickListener {
                    override fun onItemClick(text: TextView, position: Int) {
                        when (position) {
                            0 -> {
                                headfile = File(
                                    Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg"
                                )
                                if (!headfile.parentFile.exists()) {
                                    headfile.parentFile.mkdirs()
                                }
                                val imageUri = Uri.fromFile(
                                    headfile
                                )
                                getTakePhoto().onPickFromCapture(imageUri)
                            }
                            1 -> {
                                val cropOptions = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
                                headfile = File(
                                    Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg"
                                )
                                if (!headfile.parentFile.exists()) {
                                    headfile.parentFile.mkdirs()
                                }
                                val imageUri = FileProvider.getUriForFile(
                                    App.context,
                                    TConstant.getFileProviderName(
                                        App.context
                                    ), headfile
                                )
                                getTakePhoto().onPickFromGallery()
                            }
                        }
                    }
                })
                .show()
        }

        btn_start_zb.setOnClickListener { startZhiBo() }
    }

    /**
     * Validates in a fixed order, cover first and then title, and stops at the first failure with
     * a toast. The title is stored in titile for startPublish.
     */
    fun startZhiBo() {
        if (upHeadFile == null || !upHeadFile.exists()) {
            toast("请选择封面")
            return
        }

        titile = tv_zhib_content.text.toString()

        if (TextUtils.isEmpty(titile)) {
            toast("请输入直播标题")
            return
        }

        upFileToServer()
    }

    fun upFileToServer() {
        // The user id comes from the cached login bean and is reused for the upload key and the
        // MLVB login.
        val user_id = CommonUtils.getLoginBean().data.myID
        // Each branch below that ends the flow dismisses the loading indicator again.
        showLoading()

        mainModel.get7NYtoken(user_id).subscribe(object : CommObserver<QiNiuTokenBean>(this) {
            override fun doSuccess(model: QiNiuTokenBean) {
                try{
                    if (!TextUtils.isEmpty(model.data.token)) {

                        // The key makes each upload unique per user and time, for example user
                        // "42" at 1700000000000 gives "42_android_1700000000000.png".
                        var fileKey = CommonUtils.getLoginBean().data.myID + "_android_" + System.currentTimeMillis() + ".png"
                        var token = model.data.token

                        Log.i("lmj", "开始上传图片")
                        // The upload and the login are wrapped in an Observable that starts on an
                        // IO thread and delivers to the main thread. The observer therefore runs
                        // startPublish on the UI thread.
                        Observable.create(Observable.OnSubscribe<String> { t ->

                            App.context.uploadManager.put(
                                upHeadFile,
                                fileKey,
                                token
                                , { key, info, response ->
                                    if (info!!.isOK) {
                                        // The cover URL is built from the key that the upload
                                        // reports back and is later sent as cover_pic.
                                        serUrl_FengMian = "https://images.example/$key"
                                        // Only a successful login emits onNext. A login error
                                        // becomes onError, which just dismisses the loading
                                        // indicator.
                                        loginMLVB(object : IMLVBLiveRoomListener.LoginCallback {
                                            override fun onError(errCode: Int, errInfo: String?) {
                                                t?.onError(null)
                                            }

                                            override fun onSuccess() {
                                                t?.onNext("")
                                            }
                                        })
                                    } else {
                                        // When the upload fails, the Observable emits nothing, so
                                        // the loading indicator is dismissed and the toast shown
                                        // here.
                                        dismissLoading()
                                        toast("上传失败")
                                    }
                                }, null
                            )
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                            rx.Observer<String> {
                            override fun onError(e: Throwable?) {
                                dismissLoading()
                            }

                            override fun onNext(t: String?) {
                                dismissLoading()
                                // By now loginMLVB has filled loginInfo with the id, name and
                                // avatar passed on to the anchor screen.
                                startPublish(loginInfo)
                            }

                            override fun onCompleted() {
                                dismissLoading()
                            }

                        })




                    }else{
                        // An empty token ends the flow silently after dismissing the loading
                        // indicator.
                        dismissLoading()
                    }
                }catch (e:Exception){
                    dismissLoading()
                    toast("上传失败")
                }

            }
            // The base handler runs first, then the loading indicator is dismissed.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }


    /**
     * TCCameraAnchorActivity receives the title, the user data from loginInfo, the uploaded cover
     * URL and the address as extras. finish() removes this screen from the back stack.
     */
    internal fun startPublish(loginInfo: LoginInfo) {
        val intent = Intent(this, TCCameraAnchorActivity::class.java)

       intent.putExtra("room_title", titile)
        intent.putExtra("user_id", loginInfo.userID)
        intent.putExtra("user_nick", loginInfo.userName)
        intent.putExtra("user_headpic", loginInfo.userAvatar)
        intent.putExtra("cover_pic", serUrl_FengMian)
        var ROOM_Address = ""
        // An empty address label is sent as an empty string, and any read failure leaves the value
        // empty.
        try {
            ROOM_Address = tv_address.text.toString()
            if(TextUtils.isEmpty(ROOM_Address)){
                ROOM_Address = ""
            }
        }catch (e:Exception){

        }
        intent.putExtra("ROOM_Addr" , ROOM_Address)
        startActivity(intent)

        finish()
    }

    /**
     * serUrl_FengMian stays empty until a cover upload succeeds.
     */
    var serUrl_FengMian: String = ""
    var serUrl_Video: String = ""
    var mainModel: MainModel = MainModel()

    var titile: String = ""

    /**
     * Shared by loginMLVB, which fills it, and startPublish, which reads it; it is created once
     * per activity.
     */
    val loginInfo = LoginInfo()


    /**
     * Fills loginInfo from the cached login bean and signs the user id locally with
     * GenerateTestUserSig. When the nickname is empty, the CrashReport user id is used as the
     * display name.
     */
    internal fun loginMLVB(mlvbCb: IMLVBLiveRoomListener.LoginCallback) {
        val cacheUser = CommonUtils.getLoginBean()
        loginInfo.userID = cacheUser.data.myID
        loginInfo.sdkAppID = 0 // Tencent IM SDK app id placeholder
        loginInfo.userSig = GenerateTestUserSig.genTestUserSig(loginInfo.userID)

        val strName = cacheUser.data.nick_name
        loginInfo.userName = if (TextUtils.isEmpty(strName)) CrashReport.getUserId() else strName
        loginInfo.userAvatar = cacheUser.data.head_pic

        // The login is asynchronous; mlvbCb receives onSuccess or onError, which drives the
        // Observable in upFileToServer.
        MLVBLiveRoom.sharedInstance(this).login(loginInfo, mlvbCb)
    }




}
