/*
 * Lets the signed-in user view and edit their profile: nickname and sex labels and a round avatar
 * that can be replaced by a square-cropped camera shot or gallery pick. The TakePhoto helper is
 * created lazily behind a permission-checking proxy, and the activity forwards onCreate,
 * onSaveInstanceState and onActivityResult to it so the result comes back through takeSuccess. A
 * new avatar is uploaded in a chain: fetch an upload token, put the file to the Qiniu upload
 * manager under a timestamped key, then send the resulting URL to the server and store it in the
 * cached login bean. Every onResume reloads the profile, and the sex picker posts the chosen index
 * at once.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import de.hdodenhof.circleimageview.CircleImageView
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoActivity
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
import sc.com.zuimeimm.bean.UserMyInfoBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.mvp.model.MineInfoModel
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.SCUIActionBar
import sc.com.zuimeimm.view.SCUIFunctionBar
import java.io.File

class MineInfoActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Holds a TakePhoto call that is waiting for a permission answer; it is only stored when the
     * check returns WAIT, and onRequestPermissionsResult hands it back to the library.
     */
    private var invokeParam: InvokeParam?=null
    /**
     * Assigned in initData from the stored login bean; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mid:String
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType? {
        // If invokeParam or its method is null, type stays null, nothing is stored and null is
        // returned.
        val type = invokeParam?.method?.let { PermissionManager.checkPermission(TContextWrap.of(this), it) }
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    private var takePhotoField: TakePhoto? = null
    private var TAG = TakePhotoActivity::class.java.name
    override fun onCreate(savedInstanceState: Bundle?) {
        // Forwarding the bundle lets the helper restore its own capture state when the activity is
        // recreated in the middle of taking a photo.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper must see every result so it can finish the capture or crop and call
        // takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Converts the grant array to a permission type, then lets the library resume the stored
        // invokeParam with it.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    // TakePhoto is wrapped in a proxy so that permission checks go through invoke()
    fun getTakePhoto(): TakePhoto {
        // Built once and reused, so all lifecycle calls and pick requests reach the same helper
        // instance.
        takePhotoField = takePhotoField ?: TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        return takePhotoField as TakePhoto
    }

    /**
     * Empty path until a capture succeeds; upHeadImg uploads whatever file this points to at call
     * time.
     */
    var upHeadFile = File("")
    override fun takeSuccess(result: TResult?) {
        result?.let {

            // headfile is the crop output path chosen in the menu; if the crop wrote it, that file
            // is shown and uploaded, otherwise the original image from the result is used.
            if (headfile.exists()) {
                Glide.with(this).load(headfile).into(findViewById(R.id.header))
                upHeadFile = headfile
            } else {
                Glide.with(this).load(File(result.image.originalPath)).into(findViewById(R.id.header))
                upHeadFile = File(result.image.originalPath)
            }
            upHeadImg()
        }
    }

    fun upHeadImg() {
        showLoading()
        // Three nested async steps follow (token, upload, server update); the loading dialog is
        // shown and dismissed around each one.
        mainModel.get7NYtoken(mid).subscribe(object : CommObserver<QiNiuTokenBean>(this) {
            override fun doSuccess(tokenBean: QiNiuTokenBean) {
                dismissLoading()
                try {
                    // An empty token ends the flow with no upload and no message.
                    if (!TextUtils.isEmpty(tokenBean.data.token)) {
                        showLoading()
                        val loginBean = CommonUtils.getLoginBean()
                        // Example: myID "42" at time 123456 gives key "42_123456.png"; the key
                        // returned by the upload is appended to the image host to form the stored
                        // URL.
                        val newNameFormat = loginBean.data.myID+"_${System.currentTimeMillis()}.png"
                        var token = tokenBean.data.token
                        App.context.uploadManager.put(upHeadFile, newNameFormat, token, object : UpCompletionHandler {
                            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                                dismissLoading()
                                if (info?.isOK!!) {
                                    val serUrl_zm = "https://images.example/" + key
                                    showLoading()
                                    mineModel.myInfoUserHead(mid, serUrl_zm).subscribe(object : CommObserver<BaseServerBean>(this@MineInfoActivity) {
                                        override fun doSuccess(t: BaseServerBean) {
                                            try {
                                                dismissLoading()
                                                toast(t.msg)

                                                val loginBean = CommonUtils.getLoginBean()
                                                // Writing the new URL into the cached login bean
                                                // keeps later readers of head_pic in step with the
                                                // server.
                                                loginBean.data.head_pic = serUrl_zm
                                               CommonUtils.setLogin( loginBean)

                                                // options supplies the default avatar as placeholder
                                                // and error image.
                                                Glide.with(this@MineInfoActivity).load(serUrl_zm).apply(options).into(findViewById(R.id.header))
                                            } catch (e: Exception) {
                                            }

                                        }

                                        override fun onErrorData(error: BaseServerBean) {
                                            super.onErrorData(error)
                                            dismissLoading()
                                        }
                                    })
                                } else {
                                    toast("上传失败")
                                }
                            }
                        }, null);

                    }
                } catch (e: Exception) {
                }

            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })

    }

    override fun takeCancel() {

    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun layoutId(): Int {
        return R.layout.activity_mine_info
    }

    override fun initView() {


    }

    companion object {
        /**
         * Uses a plain explicit intent with no extras; the screen reads everything it needs from
         * the stored login bean.
         */
        fun startActivity(context: Context) {

            Intent().apply {
                setClass(context, MineInfoActivity::class.java)
                context.startActivity(this)
            }
        }
    }

    override fun initData() {
        val loginBean = CommonUtils.getLoginBean()
        mid = loginBean.data.myID
    }

    fun getUserInfo() {
        showLoading()
        // On success the nickname, sex label and avatar are filled in; exceptions from the views
        // or data are swallowed.
        mineModel.userMyInfo(mid).subscribe(object : CommObserver<UserMyInfoBean>(this) {
            override fun doSuccess(t: UserMyInfoBean) {
                dismissLoading()
                try {
                    findViewById<SCUIFunctionBar>(R.id.fb_nick_name).setRightText(t.data.nick_name)
                    findViewById<SCUIFunctionBar>(R.id.sfbSx).setRightText(t.data.user_sex_name)
                    Glide.with(this@MineInfoActivity)
                            .load(t.data.head_pic)
                            .apply(options).into(findViewById(R.id.header))
                } catch (e: Exception) {
                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }

    /**
     * Reassigned on every menu pick to a new timestamped .jpg under external storage /temp, and
     * takeSuccess checks it to decide which file to upload.
     */
    var headfile: File = File("")
    override fun initListener() {
        findViewById<SCUIActionBar>(R.id.mActionBar).setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<SCUIFunctionBar>(R.id.fb_nick_name).setOnClickListener {
            NickNameActivity.startActivity(this@MineInfoActivity)
        }
        findViewById<SCUIFunctionBar>(R.id.fb_wxh).setOnClickListener {
            InputWxActivity.startActivity(this@MineInfoActivity)
        }

        findViewById<CircleImageView>(R.id.header).setOnClickListener {

            BottomMenuFragment(this@MineInfoActivity)
                    .addMenuItems(MenuItem("拍照"))
                    .addMenuItems(MenuItem("相册"))
                    .setOnItemClickListener { _, i ->
                        when (i) {
                            0 -> {
                                // Camera branch: the parent directory is created if missing, and a
                                // file Uri to it is passed as the crop output.
                                headfile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                                if (!headfile.parentFile.exists())
                                    headfile.parentFile.mkdirs()
                                val uri = Uri.fromFile(headfile)
                                // Aspect 1:1 gives a square crop, done in the library's own crop
                                // screen.
                                val options = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
                                getTakePhoto().onPickFromCaptureWithCrop(uri, options)
                            }
                            1 -> {
                                val options = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
                                headfile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                                if (!headfile.parentFile.exists())
                                    headfile.parentFile.mkdirs()
                                // Gallery branch passes a FileProvider content Uri built with the
                                // library's provider authority instead of a file Uri.
                                val fromFile = FileProvider.getUriForFile(App.context, TConstant.getFileProviderName(App.context), headfile)
                                getTakePhoto().onPickFromGalleryWithCrop(fromFile, options)
                            }
                        }
                    }
                    .show()
        }
        findViewById<SCUIFunctionBar>(R.id.sfbSx).setOnClickListener {
            val data = ArrayList<String>()
            data.add("女")
            data.add("男")

            // Picker index 0 is 女 and 1 is 男; the index itself is sent as a string, so choosing 男
            // sends "1", and the label is updated before the server answers.
            val pvOptions =  OptionsPickerBuilder(this@MineInfoActivity, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {

                    findViewById<SCUIFunctionBar>(R.id.sfbSx).setRightText(data[options1])
                    saveDataSex(options1.toString())
                }
            })
                    .setSelectOptions(0)
                    .setTitleText("性别")
                    .setTitleColor(resources.getColor(R.color.colorPrimary))
                    .setSubmitColor(resources.getColor(R.color.colorPrimary))
                    .setCancelColor(resources.getColor(R.color.gray_999))
                    .setDividerColor(resources.getColor(R.color.colorPrimary))
                    .setTextColorCenter(resources.getColor(R.color.colorPrimary))
                    .setOutSideCancelable(false)
                    .build<String>();
            // Loads the two-entry list; setSelectOptions(0) preselects 女 each time the picker
            // opens.
            pvOptions.setPicker(data);
            pvOptions.show();
        }
    }

    /**
     * Reloads from the server on every return to the screen, so values changed elsewhere show up
     * here.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    /**
     * Built in init and shared by every avatar load in this activity.
     */
    internal var options: RequestOptions
    init {
        options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder);

    }

    /**
     * Reads myID from the login bean again rather than using the mid field.
     */
    fun saveDataSex(sex: String) {
        val loginBean = CommonUtils.getLoginBean()
        val mid = loginBean.data.myID
        showLoading()
        mineModel.myInfoUserSex(mid, sex).subscribe(object : CommObserver<BaseServerBean>(this) {
            override fun doSuccess(t: BaseServerBean) {
                dismissLoading()
                toast(t.msg)
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    /**
     * Both models are created with the activity and serve all of its requests.
     */
    var mineModel = MineInfoModel()
    var mainModel = MainModel()
}
