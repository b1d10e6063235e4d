/*
 * Collects a user's real name, ID card number and a photo of each side of an identity card,
 * uploads both photos through the Qiniu upload manager, and then submits everything for
 * verification. TakePhoto is wrapped in an invocation-handler proxy, so each pick first passes
 * through invoke() for a permission check; every lifecycle callback is forwarded to it. Tapping
 * the front or back panel sets curPhoto and curType before a capture or gallery pick starts, and
 * takeSuccess reads those two fields to choose which file field and image view get the result.
 * Confirm validates the inputs, fetches an upload token, uploads the front and then the back in
 * nested callbacks, and calls goToRenZhen only after both uploads succeed.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler

import kotlinx.android.synthetic.main.activity_real_name_check.*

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

import java.io.File

class RealNameCheckActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Stored only when invoke() gets WAIT back, so onRequestPermissionsResult can give the pending
     * pick back to PermissionManager once the user answers.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Created lazily by getTakePhoto(); callers go through that method rather than reading this
     * field.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * These are the files actually uploaded. A File("") has an empty path, and the confirm handler
     * treats that as no photo chosen for that side.
     */
    var upIdCardZhengMianFile = File("")
    var upIdCardBeiMianFile = File("")
    /**
     * Output targets for camera captures, reset to File("") when the gallery is picked; the upload
     * path reads only the upIdCard* fields set in takeSuccess.
     */
    var idCardZhengMianFile = File("")
    var idCardBeiMianFile = File("")
    /**
     * Set by the panel menus before a pick starts and read back in takeSuccess.
     */
    var curPhoto: Int = 1//当前选中的入口 1正面 2反面
    /**
     * 1 means the camera was used, so takeSuccess takes compressPath; 2 means the gallery was
     * used, so it takes originalPath.
     */
    var curType: Int = 1
    var mainModel: MainModel = MainModel()
    /**
     * Each is set to the image host plus the returned key after its upload succeeds; goToRenZhen
     * will not submit while either is empty.
     */
    var serUrl_zm: String = ""
    var serUrl_bm: String = ""

    /**
     * TakePhoto gets the saved state back before the base activity runs its own creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.getTakePhoto()!!.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * The proxy makes each TakePhoto call go through invoke() first, so permissions are checked
     * before a camera or gallery pick. The compress config is applied again on every call, not
     * only on first creation.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // 6020 * 1024 is passed as the maximum size, and the true argument below selects the
        // library's own compressor.
        val config = CompressConfig.Builder().setMaxSize(6020 * 1024).create()
        //这里设置为是否使用本身的压缩工具
        takePhoto!!.onEnableCompress(config, true)
        return takePhoto as TakePhoto
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets TakePhoto keep its pending state, such as the capture Uri, across recreation;
        // onCreate restores it.
        this.getTakePhoto()!!.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto reads the camera or gallery result here and answers through takeSuccess or
        // takeFail.
        this.getTakePhoto()!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The raw grant results are turned into a permission type, then handlePermissionsResult
        // resumes or drops the invokeParam saved in invoke().
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * A null result is ignored. Example: curPhoto = 2 and curType = 2 (back side, gallery) puts
     * originalPath into upIdCardBeiMianFile and shows it in ivIdCardBM. Any other curPhoto value
     * changes nothing.
     */
    override fun takeSuccess(result: TResult?) {
        if (result != null) {
            if (curPhoto == 1) {
                if (curType == 1) {
                    this.upIdCardZhengMianFile = File(result.image.compressPath)
                } else {
                    this.upIdCardZhengMianFile = File(result.image.originalPath)
                }
                Glide.with(this)
                        .load(this.upIdCardZhengMianFile)
                        .into(ivIdCardZM)
            } else if (curPhoto == 2) {
                if (curType == 1) {
                    this.upIdCardBeiMianFile = File(result.image.compressPath)
                } else {
                    this.upIdCardBeiMianFile = File(result.image.originalPath)
                }
                Glide.with(this)
                        .load(this.upIdCardBeiMianFile)
                        .into(ivIdCardBM)
            }
        }
    }

    /**
     * Cancel and fail leave the earlier selection in place, so a photo that was already chosen
     * stays valid for upload.
     */
    override fun takeCancel() {
    }

    override fun takeFail(result: TResult?, msg: String?) {
    }

    /**
     * tp stays null when invokeParam or its method is null. WAIT means a system permission dialog
     * is open, so the param is kept for onRequestPermissionsResult to resume.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType? {
        var tp: PermissionManager.TPermissionType? = null
        if (invokeParam?.method != null) {
            tp = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        }
        if (PermissionManager.TPermissionType.WAIT == tp) {
            this.invokeParam = invokeParam
        }
        return tp
    }

    override fun layoutId(): Int {
        return R.layout.activity_real_name_check
    }

    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {

    }

    override fun initListener() {
        // Back-side panel: menu position 0 opens the camera and 1 opens the gallery. curPhoto is
        // set to 2 before either, so takeSuccess routes the result to the back side.
        ll_bm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BottomMenuFragment(this@RealNameCheckActivity)
                        .addMenuItems(MenuItem("拍照"))
                        .addMenuItems(MenuItem("相册"))
                        .setOnItemClickListener(object : BottomMenuFragment.OnItemClickListener {
                            override fun onItemClick(view: TextView?, position: Int) {
                                curPhoto = 2
                                when (position) {
                                    0 -> {
                                        //拍照
                                        curType = 1
                                        // 新建文件
                                        idCardBeiMianFile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                                        // The temp directory under external storage is created if
                                        // missing so the camera app can write the timestamp-named
                                        // .jpg to the Uri below.
                                        if (idCardBeiMianFile.parentFile.exists().not()) {
                                            idCardBeiMianFile.parentFile.mkdirs()
                                        }
                                        var imageUri = Uri.fromFile(idCardBeiMianFile)
                                        // The file Uri is handed to the camera as the output
                                        // location.
                                        getTakePhoto()!!.onPickFromCapture(imageUri)
                                    }
                                    1 -> {
                                        curType = 2
                                        // The gallery returns its own file path, so the capture
                                        // target is cleared.
                                        idCardBeiMianFile = File("")
                                        getTakePhoto()!!.onPickFromGallery()
                                    }
                                }
                            }
                        })
                        .show();
            }

        })
        // Front-side panel; it mirrors the back-side logic with curPhoto = 1 and the front fields.
        ll_zm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BottomMenuFragment(this@RealNameCheckActivity)
                        .addMenuItems(MenuItem("拍照"))
                        .addMenuItems(MenuItem("相册"))
                        .setOnItemClickListener(object : BottomMenuFragment.OnItemClickListener {
                            override fun onItemClick(view: TextView?, position: Int) {
                                curPhoto = 1
                                when (position) {
                                    0 -> {
                                        //拍照
                                        curType = 1
                                        // 新建文件
                                        idCardZhengMianFile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                                        if (idCardZhengMianFile.parentFile.exists().not()) {
                                            idCardZhengMianFile.parentFile.mkdirs()
                                        }
                                        var imageUri = Uri.fromFile(idCardZhengMianFile)
                                        getTakePhoto()!!.onPickFromCapture(imageUri)
                                    }
                                    1 -> {
                                        curType = 2
                                        idCardZhengMianFile = File("")
                                        getTakePhoto()!!.onPickFromGallery()
                                    }
                                }
                            }
                        })
                        .show();
            }

        })
        btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks run in order: name, ID number, front photo, back photo. The first failure
                // shows a toast and stops.
                if (TextUtils.isEmpty(sedName.etText.toString())) {
                    toast("请输入真实姓名")
                    return
                }
                if (TextUtils.isEmpty(sedIdCard.etText.toString())) {
                    toast("请输入身份证号码")
                    return
                }
                // An empty path means the field still holds the File("") it started with, so no
                // photo was picked.
                if (TextUtils.isEmpty(upIdCardZhengMianFile.path)) {
                    toast("请选择身份证正面照片")
                    return
                }
                if (TextUtils.isEmpty(upIdCardBeiMianFile.path)) {
                    toast("请选择身份证背面照片")
                    return
                }
                val myID = CommonUtils.getLoginBean().data.myID
                showLoading()
                // The loading indicator is dismissed when the token arrives, and each upload shows
                // its own indicator.
                mainModel.get7NYtoken(myID).subscribe(object : CommObserver<QiNiuTokenBean>(this@RealNameCheckActivity) {
                    override fun doSuccess(tokenBean: QiNiuTokenBean) {
                        dismissLoading()
                        try {
                            // An empty token starts no upload and shows no message, because
                            // loading was already dismissed above.
                            if (TextUtils.isEmpty(tokenBean.data.token).not()) {
                                showLoading()
                                // The object key is the user id, the current millis and .png. For
                                // example, user 42 gets "42_<millis>.png".
                                val UUID = CommonUtils.getLoginBean().data.myID.toString() + "_" + System.currentTimeMillis() + ".png"
                                App.context!!.uploadManager.put(upIdCardZhengMianFile, UUID, tokenBean.data.token,
                                        object : UpCompletionHandler {
                                            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                                                dismissLoading()
                                                // The back upload starts only inside the front's
                                                // completion callback, so the two run one after the
                                                // other. Either failure shows a toast and stops,
                                                // leaving serUrl_zm set if the front upload
                                                // succeeded.
                                                if (info!!.isOK) {
                                                    serUrl_zm = "https://img.example/" + key
                                                    showLoading()
                                                    val UUID = CommonUtils.getLoginBean().data.myID.toString() + "_" + System.currentTimeMillis() + ".png"
                                                    App.context!!.uploadManager.put(upIdCardBeiMianFile, UUID, tokenBean.data.token,
                                                            object : UpCompletionHandler {
                                                                override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                                                                    dismissLoading()
                                                                    if (info!!.isOK) {
                                                                        serUrl_bm = "https://img.example/" + key
                                                                        // Both URLs are set at this point, so goToRenZhen's
                                                                        // guard passes.
                                                                        goToRenZhen()
                                                                    } else {
                                                                        toast("上传失败")
                                                                    }
                                                                }
                                                            }, null)
                                                } else {
                                                    toast("上传失败")
                                                }
                                            }
                                        }, null)
                            }
                        } catch (e: Exception) {

                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        // The base handler runs first, then loading is cleared so the screen does
                        // not stay blocked.
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })


            }

        })
    }

    /**
     * Reads the name and ID fields again at submit time, so edits made during the uploads are what
     * gets sent.
     */
    fun goToRenZhen() {
        var realName: String = sedName.etText.toString()
        var cardNo: String = sedIdCard.etText.toString()
        var icardImg1: String = serUrl_zm
        var icardImg2: String = serUrl_bm

        // Stops submission unless both photo URLs were filled in by successful uploads.
        if (TextUtils.isEmpty(icardImg1) || TextUtils.isEmpty(icardImg2)) {
            toast("先上传照片")
            return
        }
        val myID = CommonUtils.getLoginBean().data.myID
        showLoading()
        mainModel.goToRenZhen(myID, realName, cardNo, icardImg1, icardImg2).subscribe(
                object : CommObserver<BaseServerBean>(this@RealNameCheckActivity) {
                    // Shows the server's message and closes the screen; server errors reach
                    // onErrorData instead.
                    override fun doSuccess(serData: BaseServerBean) {
                        try {
                            dismissLoading()
                            toast(serData.msg)
                            finish()
                        } catch (e: Exception) {

                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }

    companion object {
        /**
         * Starts this screen with an explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            var intent: Intent = Intent()
            intent.setClass(context, RealNameCheckActivity::class.java)
            context.startActivity(intent)
        }
    }

}
