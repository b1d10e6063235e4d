/*
 * Collects a feedback message, one question type chosen from a tag list and an optional photo,
 * then submits them to the server. Tapping the photo opens a two-item menu that starts a camera
 * capture or a gallery pick through TakePhoto. The activity forwards its lifecycle,
 * activity-result and permission callbacks to that TakePhoto instance, which reports back through
 * takeSuccess. A picked photo is uploaded at once: upHeadImg fetches an upload token, sends the
 * file through the Qiniu upload manager and stores the resulting URL in yjfk_server_url. The
 * submit button later sends that URL, empty if no upload succeeded, along with the message and the
 * type number.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import java.io.File

import kotlinx.android.synthetic.main.activity_advice_feedback.*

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
import org.json.JSONObject

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.QiNiuTokenBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.adapter.FeedbackPhotoAdapter
import sc.com.zuimeimm.ui.adapter.FeedbackQuestionTypeAdapter
import sc.com.zuimeimm.util.CommonUtils

/**
 * Implements TakeResultListener to receive picked images, and InvokeListener so the TakePhoto
 * proxy can check permissions before its calls run.
 */
class AdviceFeedbackActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    var questionType: ArrayList<String>? = null
    var photoList: ArrayList<String>? = null
    var mAdapterPhoto: FeedbackPhotoAdapter? = null
    var mAdapterQt: FeedbackQuestionTypeAdapter? = null
    lateinit var mid: String
    /**
     * File handed to the uploader, set in takeSuccess to either headfile or the picked image's
     * original path.
     */
    var upHeadFile=File("")
    /**
     * Target path for a camera capture, given a new timestamped name on each menu choice; whether
     * it exists in takeSuccess decides which file is uploaded.
     */
    var headfile= File("")
    var mainModel=MainModel()
    /**
     * Stays empty until an upload completes successfully, and is sent as it stands on submit.
     */
    var yjfk_server_url=""
    override fun layoutId(): Int {
        return  R.layout.activity_advice_feedback
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto state is restored from the bundle before super.onCreate runs, so it is in
        // place for the rest of creation.
        takePhoto.onCreate(savedInstanceState )
        super.onCreate(savedInstanceState)
    }
    override fun onSaveInstanceState(outState: Bundle) {
        takePhoto.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards capture and gallery results so TakePhoto can call takeSuccess, takeFail or
        // takeCancel.
        takePhoto.onActivityResult(requestCode,resultCode,data)
        super.onActivityResult(requestCode, resultCode, data)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Converts the grant result into a permission type; handlePermissionsResult then uses the
        // invokeParam stored by invoke to resume or drop the waiting TakePhoto call.
        val type= PermissionManager.onRequestPermissionsResult(requestCode,permissions,grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }
    /*获取TakePhoto实例 */
    val takePhoto:TakePhoto
        get() {
            // Created on first use and cached; the invocation-handler proxy routes TakePhoto calls
            // through invoke for a permission check.
            if (takePhotoField==null){
                takePhotoField=TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl( this,this)) as TakePhoto
            }
            return takePhotoField!!
        }
    private var takePhotoField:TakePhoto?=null

    override fun takeSuccess(result: TResult?) {
        if(result!=null){
            // headfile exists only after a camera capture has written to it; a gallery pick leaves
            // it absent, so the image's original path is used instead.
            if(headfile.exists()){
                Glide.with(this).load(headfile).into(ivPhoto)
                upHeadFile=headfile
            }else{
                Glide.with(this).load(File(result.image.originalPath)).into(ivPhoto)
                upHeadFile= File(result.image.originalPath)
            }
            // The upload starts right after each successful pick, so picking again replaces the
            // URL once the new upload finishes.
            upHeadImg()
        }
    }
    override fun takeCancel() {
    }
    override fun takeFail(result: TResult?, msg: String?) {
    }
    private var invokeParam: InvokeParam?=null
    fun upHeadImg(){
        showLoading()
        // Loading is shown while the token is fetched, dismissed on reply, then shown again for
        // the upload itself; an empty token ends here with nothing uploaded.
        mainModel.get7NYtoken("").subscribe(object :CommObserver<QiNiuTokenBean>(this@AdviceFeedbackActivity) {
            override fun doSuccess(t: QiNiuTokenBean) {
                dismissLoading()
                try {
                    if( !TextUtils.isEmpty(t.data.token)){
                        showLoading()
                        val userBean = CommonUtils.getLoginBean()
                        // The object key is the user's ID, an underscore, the current time in
                        // milliseconds and .png; for ID 42 at time 1000 it is 42_1000.png.
                        var key=userBean.data.myID+"_"+System.currentTimeMillis().toString()+".png"
                        App.context.uploadManager.put(upHeadFile,key,t.data.token,object :
                                UpCompletionHandler {
                            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                                dismissLoading()
                                // On success the key becomes the image URL kept for submit; on
                                // failure any earlier URL is left unchanged.
                                if(info!!.isOK){
                                    // 上传成功后保存图片地址，提交反馈时带上
                                    yjfk_server_url="https://img.example/$key"
                                }else{
                                   toast("上传失败")
                                }
                            }
                        },null)
                    }
                }
                catch (e:Exception){

                }
            }
            override fun onErrorData(t: BaseServerBean) {
                super.onErrorData(t)
                dismissLoading()
            }
        })
    }
    override fun invoke(invokeParam: InvokeParam?):PermissionManager.TPermissionType? {
        // A null invokeParam or method yields a null type. When the check answers WAIT, the
        // parameter is kept so onRequestPermissionsResult can finish the call after the user
        // responds.
        val type=invokeParam?.method?.let { PermissionManager.checkPermission(TContextWrap.of(this), it) }
        if(PermissionManager.TPermissionType.WAIT==type){
            this.invokeParam=invokeParam
        }
        return type
    }
    override fun initView() {
        val userBean = CommonUtils.getLoginBean()
        // Shows the logged-in user's mobile number, read from the saved login bean.
        tvTel.setText(userBean.data.user_mobile)
    }
    override fun initData() {
        // Five fixed labels; their positions 0 to 4 become type numbers 1 to 5 on submit.
        val mVals = ArrayList<String>()
        mVals.add("投诉销售")
        mVals.add("投诉客服")
        mVals.add("商品问题")
        mVals.add("新品需求")
        mVals.add("其他")
        id_flowlayout.adapter=object :TagAdapter<String>(mVals){
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                // Each tag is a fresh TextView from R.layout.tv, inflated against the flow layout
                // without attaching it; attaching is left to the flow layout.
                val tv=LayoutInflater.from(this@AdviceFeedbackActivity).inflate(R.layout.tv, id_flowlayout, false)as TextView
                tv.text= t

                return tv
            }
        }
    }
    companion object {
        /**
         * Opens this screen with an explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AdviceFeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun initListener() {

        btn_commit.setOnClickListener{
            val msg = etMsg.text.toString()
            // The checks run in order, empty message first and then no selected type; either one
            // stops the submit with a toast.
            if(TextUtils.isEmpty(msg)){
                toast("请输入意见")
                return@setOnClickListener
            }
            try {
                // An exception while reading the selection is treated the same as no selection.
                if(id_flowlayout.selectedList.size<1){
                    toast("请选择一个类型")
                    return@setOnClickListener
                }
            }catch (e:Exception){
                toast("请选择一个类型")
                return@setOnClickListener
            }
            var mtype="1"
            // mtype becomes the selected position plus one; with the third tag selected (position
            // 2) it is 3. If the set held several positions, the last one iterated would win.
            id_flowlayout.selectedList.forEach {
               mtype=(it+1).toString()
            }
            showLoading()
                // Sends the type, message and uploaded image URL; on success the screen closes,
                // while on an error response only the loading indicator is removed.
                mainModel.commitYJFK(mtype,msg,yjfk_server_url).subscribe(object : CommObserver<BaseServerBean>(this@AdviceFeedbackActivity) {
                    override fun doSuccess(t: BaseServerBean) {
                       dismissLoading()
                        toast("提交成功")
                        finish()
                    }
                    override fun onErrorData(t: BaseServerBean) {
                        super.onErrorData(t)
                        dismissLoading()
                    }
                })

        }
        ivPhoto.setOnClickListener {
            BottomMenuFragment(this).addMenuItems(MenuItem("拍照"))
                    .addMenuItems(MenuItem("相册"))
                    .setOnItemClickListener(object : BottomMenuFragment.OnItemClickListener{
                        override fun onItemClick(v: TextView, which: Int) {
                            // Item 0 is the camera, item 1 the gallery.
                            when(which){
                                0->{
                                    // The capture target is a timestamped .jpg under a temp folder
                                    // on external storage; its parent folders are created first so
                                    // the camera can write there.
                                    headfile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg"
                                    )
                                    if (!headfile.parentFile.exists())
                                        headfile.parentFile.mkdirs()
                                    val imageUri = Uri.fromFile(headfile)
                                    val cropOptions = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
                                    takePhoto.onPickFromCapture(imageUri)
                                }
                                1->{
                                    val cropOptions = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
                                    // headfile gets a new path here as well, but the gallery pick
                                    // does not write to it, so takeSuccess falls back to the
                                    // picked image's own path.
                                    headfile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg"
                                    )
                                    if (!headfile.parentFile.exists())
                                        headfile.parentFile.mkdirs()
                                    val imageUri = FileProvider.getUriForFile(App.context, TConstant.getFileProviderName(App.context),headfile)
                                    takePhoto.onPickFromGallery()
                                }
                            }
                        }
                    }).show()
        }
    }
}
