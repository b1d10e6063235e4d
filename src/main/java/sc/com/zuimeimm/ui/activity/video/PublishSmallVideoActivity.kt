/*
 * Lets the user publish a short video whose file path arrives in the "path" extra. The first frame
 * is extracted in the background as the default cover, and the user can replace it with a camera
 * or gallery photo through TakePhoto. A horizontal list of places is filled from AMap location and
 * POI searches. Sending runs a fixed chain: fetch an upload token, upload the cover, upload the
 * video, then call goToPublish with both URLs. Place and topic choices are shared with
 * SearchDiDianActivity and SearchHuaTiActivity through their static curPoi and curTag; onResume
 * reads them and onDestroy resets them.
 */
package sc.com.zuimeimm.ui.activity.video

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.TextView

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.bumptech.glide.Glide
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.tencent.qcloud.xiaoshipin.videochoose.TCVideoChooseActivity
import com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoCutterActivity
import com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoEditerActivity
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_publish_small_video_new.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

import rx.Observable
import rx.Observer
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
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.ui.adapter.SearchDiDianPbAdapter
import sc.com.zuimeimm.util.ACache
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils

/**
 * Implements TakeResultListener to receive the cover photo, InvokeListener so TakePhoto calls pass
 * a permission check first, and OnPoiSearchListener to receive place results for the list.
 */
class PublishSmallVideoActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener, PoiSearch.OnPoiSearchListener {

    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto restores its saved state here, before super.onCreate runs the base class
        // setup.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Capture and gallery results must reach TakePhoto first, because it is what calls
        // takeSuccess with the picked image.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionManager resumes the TakePhoto call saved in invokeParam. The location request
        // uses its own code, and once that permission is granted it starts the same location and
        // default search as initView.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
        if (requestCode == REQUEST_LOCATION_CODE && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation()
            searchKey("")
        }
    }

    /**
     * Creates the proxy lazily so each TakePhoto call is routed through invoke() for a permission
     * check. The compression config is reapplied on every call, including the lifecycle forwards
     * above.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        val config = CompressConfig.Builder()
            .setMaxSize(6164480)
            .create()
        takePhoto!!.onEnableCompress(config, true)
        return takePhoto!!
    }

    /**
     * The cover menu only ever sets curPhoto to 1, so any non-null result replaces the cover. A
     * camera shot (curType 1) uses the compressed path and a gallery pick (curType 2) uses the
     * original path. upFileToServer then uploads this file in place of the extracted frame.
     */
    override fun takeSuccess(result: TResult?) {
        if (result != null && curPhoto == 1) {
            if (curType == 1) {
                upIdCardZhengMianFile = File(result.image.compressPath)
            } else {
                upIdCardZhengMianFile = File(result.image.originalPath)
            }
            Glide.with(this).load(upIdCardZhengMianFile).into(ivFengMian)
        }
    }

    /**
     * Cancelling or failing leaves the current cover and files unchanged.
     */
    override fun takeCancel() {
    }

    override fun takeFail(result: TResult?, msg: String?) {
    }

    /**
     * A WAIT result means the permission dialog is pending, so the call is kept for
     * onRequestPermissionsResult to resume. A missing method gives a null type.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType? {
        val method = invokeParam?.method
        val type = if (method != null) PermissionManager.checkPermission(TContextWrap.of(this), method) else null
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Set when the user taps a list item. goToPublish reads SearchDiDianActivity.curPoi instead,
     * which the same tap also sets.
     */
    var curPoi: PoiItem? = null

    /**
     * False until searchKey runs, and never reset. While it is true, location fixes skip their
     * nearby search.
     */
    var isUserSearch = false
    /**
     * Holds the province, city and district written by the location listener across launches.
     */
    lateinit var aCache: ACache
    lateinit var mAdapter: SearchDiDianPbAdapter
    var mLocationClient: AMapLocationClient? = null



    /**
     * city comes from the last cached location and falls back to "" when it is missing or
     * unreadable. A fix during this session updates the cache but not this field.
     */
    override fun initView() {
        aCache = ACache.get(this)
        try{
            city = ACache.get(this@PublishSmallVideoActivity).getAsString("LOCATION_CITY")
            if(city == null){
                city = ""
            }
        }catch (e:Exception){
            try {
                if(city == null){
                    city = ""
                }
            }catch (e:Exception){
            }
        }
        mAdapter = SearchDiDianPbAdapter(this)
        mRvHuaTi.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRvHuaTi.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        // A tap writes the place both to the static SearchDiDianActivity.curPoi, which publishing
        // and onResume read, and to the local curPoi. It also shows the place title.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            SearchDiDianActivity.curPoi = mAdapter.data.get(position) as PoiItem?
            curPoi =  mAdapter.data.get(position) as PoiItem?
            tvAddr.text = SearchDiDianActivity.curPoi!!.title
        }
        // Location and search start only once the permission is held. Otherwise they wait for
        // onRequestPermissionsResult with REQUEST_LOCATION_CODE.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, "需要定位权限", REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            startLocation()
            searchKey("")
        }
    }

    override fun initData() {
        // The path is set by the companion startActivity. Frame extraction runs asynchronously, so
        // the cover appears later.
        shiPingFilePath = intent.getStringExtra("path")
        getFirstframe(shiPingFilePath)
    }

    override fun initListener() {
         benSend.setOnClickListener {
             // An empty title stops sending before any token request or upload.
             if(TextUtils.isEmpty(etTitle.text.toString())){
                 toast("请输入标题")
                 return@setOnClickListener
            }
             upFileToServer()
        }
        // Menu position 0 opens the camera and 1 opens the gallery. Both set curPhoto so
        // takeSuccess accepts the result.
        tvBianJiFengMian.setOnClickListener {
            BottomMenuFragment(this).addMenuItems(
                    MenuItem("拍照")
            ).addMenuItems(
                    MenuItem("相册")
            ).setOnItemClickListener(
                    object : BottomMenuFragment.OnItemClickListener {
                        override fun onItemClick(view: TextView, position: Int) {
                            curPhoto = 1
                            when (position) {
                                0 -> {
                                    curType = 1
                                    // The camera writes to a timestamped jpg under the external
                                    // storage "temp" folder. Its parent folders are created first
                                    // because capture needs the target's folder to exist.
                                    idCardBeiMianFile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                                    if (!idCardBeiMianFile.getParentFile().exists()) idCardBeiMianFile.getParentFile().mkdirs();
                                    val uri = Uri.fromFile(idCardBeiMianFile)
                                    getTakePhoto().onPickFromCapture(uri)
                                }
                                1 -> {
                                    curType = 2
                                    idCardBeiMianFile = File("")
                                    getTakePhoto().onPickFromGallery();
                                }
                            }
                        }
                    }
            ).show()
        }

        etTitle.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the text length, capped at 50: a 57-character title shows
                // "50".
                val size = if(!TextUtils.isEmpty(s.toString()))  s.toString().length else 0
                tvCurNum.text = if(size>50) "50" else size.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Both screens store the user's pick in a static field, which onResume reads back here.
        ll_ht.setOnClickListener { SearchHuaTiActivity.startActivity(this) }

        ll_dizhi.setOnClickListener { SearchDiDianActivity.startActivity(this) }
    }


    /**
     * The user-chosen cover. It stays an empty, non-existent path until takeSuccess sets it.
     */
    var upIdCardZhengMianFile : File = File("") // 正面
    /**
     * The extracted first frame, used as the cover when no user image exists.
     */
    var upVideoFrameFile : File = File("")//视频首帧
    var upIdCardBeiMianFile : File = File("") // 反面
    var idCardZhengMianFile : File = File("") // 正面
    var idCardBeiMianFile : File = File("") //反面
    var curPhoto = 1 //1:正面 ，2:反面
    var curType = 1 // 1：拍照，2：相册

    /**
     * On the io thread this reads the frame at time 0 and writes it as a quality-100 JPEG named
     * shiping_<millis>.jpg under externalCacheDir/framePicture. It emits the path, and the main
     * thread decodes that file into ivFengMian. Nothing is emitted when there is no frame or
     * external storage is not mounted.
     */
    fun getFirstframe(path: String){
        Observable.create(Observable.OnSubscribe<String> { t ->
            val retriever = MediaMetadataRetriever()
            val file = File(path)
            val exist = file.exists()
            // A path the retriever cannot open throws here. Observable.create routes that to the
            // empty onError, so the cover stays blank.
            retriever.setDataSource(path)
            val frameAtTime = retriever.getFrameAtTime(0L)
            retriever.release()
            if(frameAtTime != null){
                if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED){
                    frameAtTime.recycle()
                    return@OnSubscribe
                }else{
                    try {
                        var name = "shiping_" + System.currentTimeMillis();
                        var filePath = externalCacheDir.getAbsolutePath() + "/framePicture/"
                        val file = File(filePath)
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        val file1 = File(filePath,"${name}.jpg");
                        var bos = FileOutputStream(file1)
                        frameAtTime.compress(Bitmap.CompressFormat.JPEG,100,bos)
                        bos.flush();
                        bos.close();
                        frameAtTime.recycle()
                        t?.onNext("${file1.absolutePath}")
                        upVideoFrameFile = file1
                    }catch (e:Exception){
                        // A write failure emits "". decodeFile then returns null, which leaves the
                        // cover view empty.
                        t?.onNext("")
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
            override fun onNext(t: String?) {
                shiPingShouZhenPath = t.toString();
                val bitmap = BitmapFactory.decodeFile(t);
                ivFengMian.setImageBitmap(bitmap)
            }

            override fun onCompleted() {
            }
            override fun onError(e: Throwable?) {
            }
        })
    }


    var shiPingFilePath = ""
    var shiPingShouZhenPath = ""
    var mainModel = MainModel()
    /**
     * Filled by the cover upload and then by the video upload, and read together by goToPublish.
     */
    var serUrl_FengMian = ""
    var serUrl_Video = ""
    /**
     * 上传文件到服务器获取地址
     */
    fun upFileToServer(){
        // Each step starts only inside the previous step's callback: token, then cover upload,
        // then video upload, then publish. The loading indicator is dismissed and shown again
        // around each step.
        val loginBean = CommonUtils.getLoginBean()
        val myID = loginBean.data.myID
        showLoading()
        mainModel.get7NYtoken(myID).subscribe(
                object : CommObserver<QiNiuTokenBean>(this) {
                    override fun doSuccess(tokenBean: QiNiuTokenBean) {
                        dismissLoading()
                        try {
                            // With an empty token, the loading is already dismissed above and
                            // nothing more happens, with no message.
                            if (!TextUtils.isEmpty(tokenBean.data.token)) {
                                showLoading()
                                // The key joins myID, "_android_" and the current millis. For
                                // example, myID "12" at 123456 gives "12_android_123456.png".
                                val key = CommonUtils.getLoginBean().data.myID + "_android_" + "${System.currentTimeMillis()}" + ".png"
                                val token = tokenBean.data.token

                                // No existing user cover, for example the initial File(""), falls
                                // back to the extracted first frame.
                                if(upIdCardZhengMianFile == null || !upIdCardZhengMianFile.exists() || !upIdCardZhengMianFile.isFile){
                                    upIdCardZhengMianFile = upVideoFrameFile
                                }
                                Log.i("lmj","开始上传图片")
                                App.context.getUploadManager().put(upIdCardZhengMianFile, key, token, object : UpCompletionHandler {
                                    override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                                        dismissLoading()
                                        // The cover URL is built from the key the upload manager
                                        // returns. Only then does the video upload start, under
                                        // its own .mp4 key and with the same token.
                                        if(info?.isOK!!){
                                            serUrl_FengMian = "https://img.example/"+key
                                            Log.i("lmj","首帧图片上传成功")
                                            // 开始上传视频文件
                                            Log.i("lmj","开始上传视频")
                                            showLoading()
                                            val loginBean = CommonUtils.getLoginBean()
                                            val key = loginBean.data.myID + "_android_" + "${System.currentTimeMillis()}" + ".mp4"
                                            val token = tokenBean.data.token
                                            App.context.getUploadManager().put(File(shiPingFilePath), key, token, object : UpCompletionHandler {
                                                override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                                                    dismissLoading()
                                                    Log.i("lmj","上传视频成功")
                                                    // goToPublish runs only after both uploads succeed.
                                                    // A failure of either upload shows "上传失败" and
                                                    // nothing is published.
                                                    if(info?.isOK!!){
                                                        serUrl_Video = "https://img.example/"+key
                                                        goToPublish()
                                                    }else{
                                                        toast("上传失败")
                                                    }

                                                }
                                            }, null)
                                        }else{
                                            toast("上传失败")
                                        }
                                    }
                                }, null);
                            }
                        }catch (e:Exception){
                            dismissLoading()
                            toast("上传失败")
                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                }
        )
    }

    var videoModel: VideoModel = VideoModel()
    /**
     * The etTitle text is sent twice, as vv and as videoTitle. The tag is whatever tvHt shows,
     * possibly "". Coordinates come from the static place and stay "0" when none is chosen.
     */
    fun goToPublish(){
        showLoading()
        val vv = etTitle.text.toString()

        val ht: String? = tvHt.text.toString()
        val tagId = if(TextUtils.isEmpty(ht)) "" else ht

        var lon: String = "0"
        var lat: String = "0"

        try {
            if(SearchDiDianActivity.curPoi  != null){
                lon = SearchDiDianActivity.curPoi!!.latLonPoint.longitude.toString()
                lat = SearchDiDianActivity.curPoi!!.latLonPoint.latitude.toString()
            }else{
                lon = "0"
                lat = "0"
            }
        }catch (e:Exception){

        }
        val setLocation: String? = tvAddr.text.toString()
        val videoTitle: String? = etTitle.text.toString()
        // On success this screen and the recorder, chooser, cutter and editor screens are finished
        // through AppManager, and then MyPublishActivity opens.
        videoModel.pulishVideo(vv,tagId!!, lon,lat,setLocation!!,videoTitle!!,serUrl_FengMian,serUrl_Video).subscribe(object : CommObserver<BaseServerBean>(this){
            override fun doSuccess(tokenBean: BaseServerBean) {
                dismissLoading()
                toast("发布成功")
                finish()
                AppManager.getAppManager().finishActivity(TCVideoCutterActivity::class.java)
                AppManager.getAppManager().finishActivity(TCVideoChooseActivity::class.java)
                AppManager.getAppManager().finishActivity(TCVideoRecordActivity::class.java)
                AppManager.getAppManager().finishActivity(TCVideoEditerActivity::class.java)
               MyPublishActivity.startActivity(this@PublishSmallVideoActivity)
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }

    /**
     * Limits both POI queries to this city. An empty value means the query names no city.
     */
    var city = ""

    /**
     * Picks up a place or topic chosen in the search screens when the user comes back here.
     */
    override fun onResume() {
        super.onResume()
        try{
            if(SearchDiDianActivity.curPoi!= null){
                tvAddr.text = SearchDiDianActivity.curPoi!!.title
            }
        }catch (e:Exception){
        }
        try{
            tvHt.text = SearchHuaTiActivity.curTag
        }catch (e:Exception){
        }
    }

    /**
     * Clears the shared selections so the next publish does not inherit this one's place or topic.
     */
    override fun onDestroy() {
        super.onDestroy()
        try{
            SearchDiDianActivity.curPoi = null
        }catch (e:Exception){
          
        }
        try{
            SearchHuaTiActivity.curTag = ""
        }catch (e:Exception){

        }
    }

    /**
     * The request code that onRequestPermissionsResult checks to start location after the user
     * grants access.
     */
    val REQUEST_LOCATION_CODE = 10001

    /**
     * On errorCode 0 this caches province, city and district. It then searches within 1000 m of
     * the fix with an empty keyword, 50 results on page 1, unless isUserSearch is already true.
     * The query uses the city field read in initView, not the fix's city. Other error codes are
     * only logged.
     */
    private val mLocationListener = AMapLocationListener { location ->
        if (null != location) {
            //errInfo是错误信息，详见错误码表。
            if (location.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                aCache.put("LOCATION_PROVINCE", location.province)
                aCache.put("LOCATION_CITY", location.city)
                aCache.put("LOCATION_DISTRICT", location.district)

                val query = PoiSearch.Query("", "", city)
                query.pageSize = 50
                query.pageNum = 1
                if (!isUserSearch) {
                    val poiSearch = PoiSearch(this@PublishSmallVideoActivity, query)
                    poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(location.latitude, location.longitude), 1000)
                    poiSearch.setOnPoiSearchListener(this@PublishSmallVideoActivity)
                    poiSearch.searchPOIAsyn()
                    showLoading()
                }
                try {
                    val province = aCache.getAsString("LOCATION_PROVINCE")
                    val city = aCache.getAsString("LOCATION_CITY")
                    val district = aCache.getAsString("LOCATION_DISTRICT")
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                    }
                } catch (e: Exception) {

                }

            } else {
                Log.e("lgy_main", "location Error, ErrCode:"
                        + location.errorCode + ", errInfo:"
                        + location.errorInfo)
            }
        }
    }

    /**
     * Reuses one client. The listener and options are set on every call. Each start asks for a
     * single high-accuracy fix with address and with mock locations disabled.
     */
    private fun startLocation() {
        //初始化client
        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(this.applicationContext)
        }
        mLocationClient?.setLocationListener(mLocationListener)
        //设置定位参数
        val locationOption = AMapLocationClientOption()
        // 设置定位模式为高精度模式
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.isNeedAddress = true
        locationOption.isOnceLocation = true
        locationOption.isMockEnable = false
        mLocationClient?.setLocationOption(locationOption)
        mLocationClient?.startLocation()
    }

    /**
     * Searches the "小区" category in city by keyword and returns up to 50 results. Setting
     * isUserSearch makes later location fixes skip their nearby search. initView and the
     * permission result call it with "".
     */
    fun searchKey(keyWord: String) {
        this.isUserSearch = true
        val query = PoiSearch.Query(keyWord, "小区", city)
        query.pageSize = 50
        query.pageNum = 1

        val poiSearch = PoiSearch(this@PublishSmallVideoActivity, query)
        poiSearch.setOnPoiSearchListener(this@PublishSmallVideoActivity)
        poiSearch.searchPOIAsyn()
        showLoading()
    }

    /**
     * Callers must pass the video file path. It travels as the "path" extra that initData reads.
     */
    companion object {
        @JvmStatic
        fun startActivity(context: Context, filePath: String) {
            val intent = Intent()
            intent.setClass(context, PublishSmallVideoActivity::class.java)
            intent.putExtra("path", filePath)
            context.startActivity(intent)
        }
    }

    /**
     * Replaces the list only when the result has at least one item. A null or empty result, or any
     * exception, leaves the previous places. Items without coordinates are dropped, because
     * publishing reads latLonPoint. When two searches are in flight, the last to arrive fills the
     * list.
     */
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        try {
            dismissLoading()
            if (result != null && result!!.pois.size > 0) {
                mAdapter.data.clear()
                for (item in result!!.pois) {
                    try {
                        if (item.latLonPoint != null) {
                            mAdapter.data.add(item)
                        }
                    }catch (e:Exception){
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Single-item lookups are never started here, so this callback does nothing.
     */
    override fun onPoiItemSearched(ptem: PoiItem?, code: Int) {
    }

    /**
     * The views used above, such as etTitle, ivFengMian and mRvHuaTi, are bound from this layout
     * through the synthetic import.
     */
    override fun layoutId(): Int {
        return R.layout.activity_publish_small_video_new
    }
}
