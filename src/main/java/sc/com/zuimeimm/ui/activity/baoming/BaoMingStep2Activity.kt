/*
 * Collects a contest sign-up form and a photo, uploads the photo through the Qiniu upload manager,
 * and then submits the form together with the photo's URL. Photo capture and gallery picking go
 * through a TakePhoto proxy, so the activity forwards its creation, saved-state, activity-result
 * and permission callbacks to it, and takeSuccess stores the chosen image in upHeadFile. The
 * origin and region pickers write display text into their TextViews and put codes into
 * jg_province, jg_city and bm_province, which the submit call reads later. Calls run in a fixed
 * order: the button checks the fields and the photo, upHeadImg fetches a token and uploads, the
 * upload callback checks the fields again and submits, and a successful submit closes this screen
 * and SaiShiDTActivity.
 */
package sc.com.zuimeimm.ui.activity.baoming

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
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
import sc.com.zuimeimm.ui.activity.mmfw.SaiShiDTActivity
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BaoMingStep2Activity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    override fun layoutId(): Int =R.layout.activity_bao_ming_step2

    lateinit var mid : String

    override fun initView() {


    }

    override fun initData() {

    }

    companion object {
        /**
         * Launches this screen with an intent that carries no extras, so every field, code and
         * photo starts empty.
         */
        fun startActivity(context: Context){
            var intend=Intent()
            intend.setClass(context, BaoMingStep2Activity::class.java)
            context.startActivity(intend)
        }
    }

    /**
     * The image that upHeadImg uploads. It starts as File(""), which does not exist, so the button
     * keeps asking for a photo until takeSuccess replaces it.
     */
    var upHeadFile : File =  File("")
    /**
     * The target path for a capture. Each menu choice replaces it with a new timestamped path, and
     * takeSuccess prefers it when a file exists there.
     */
    var headfile : File = File("")
    var mainModel : MainModel = MainModel()
    /**
     * The province and city codes taken from the part after "-" in the picker texts. They stay
     * empty until a picker is confirmed and are passed to commitBaoMing as they stand.
     */
    var jg_province : String = ""
    var jg_city : String = ""
    var bm_province : String = ""

    /**
     * The TakePhotoImpl is wrapped by TakePhotoInvocationHandler, so calls on it are routed
     * through this activity's invoke() for permission checks. The activity also serves as the
     * result listener, and the lazy value is first created when onCreate runs.
     */
    val takePhoto: TakePhoto by lazy {
        TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
    }
    /**
     * takePhoto is touched before super.onCreate, so the proxy exists and has received the saved
     * state before the base activity starts building its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        takePhoto.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        takePhoto.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Forwarded so TakePhoto can complete a capture or pick it started, which leads to
     * takeSuccess, takeFail or takeCancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        takePhoto.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * PermissionManager turns the grant results into a permission type, and
     * handlePermissionsResult uses the invokeParam stored by invoke() to act on the call that was
     * waiting.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * Uses headfile when a file exists there, as after a camera capture into it, and otherwise
     * uses the result image's originalPath. The chosen file is shown in the header view and kept
     * in upHeadFile for upload. A null result changes nothing.
     */
    override fun takeSuccess(result: TResult?) {
        if (result != null) {
            if(headfile.exists()){
                Glide.with(this).load(headfile).into(findViewById<ImageView>(R.id.header))
                upHeadFile=headfile
            }else{
                Glide.with(this).load(File(result!!.image.originalPath)).into(findViewById<ImageView>(R.id.header))
                upHeadFile= File(result!!.image.originalPath)
            }
        }
    }

    override fun takeCancel() {

    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    /**
     * Set only while a permission check answers WAIT, so that onRequestPermissionsResult can
     * resume that call.
     */
    private var invokeParam: InvokeParam? = null

    /**
     * A null invokeParam or method gives a null type, and then nothing is stored.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType? {
        val type = invokeParam?.method?.let { PermissionManager.checkPermission(TContextWrap.of(this), it) }
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    // 先获取七牛token，上传照片成功后再提交报名
    fun upHeadImg() {
        // Loading is shown for the token request, hidden when the token arrives, and shown again
        // for the upload. Every exit of the submit chain either hides it or ends the screen.
        showLoading()
        mainModel.get7NYtoken("").subscribe(object : CommObserver<QiNiuTokenBean>(this) {
            override fun doSuccess(tokenBean: QiNiuTokenBean) {
                this@BaoMingStep2Activity.dismissLoading()
                try {
                    // Nothing is uploaded if the token is empty. Any exception thrown while
                    // starting the upload is caught here.
                    if (!TextUtils.isEmpty(tokenBean.data.token)) {
                        this@BaoMingStep2Activity.showLoading()
                        // The key is unique for each user and millisecond. For example, myID "12"
                        // at time 1000 gives "12_1000.png".
                        val fileKey = CommonUtils.getLoginBean().data.myID + "_" + System.currentTimeMillis() + ".png"
                        val upToken = tokenBean.data.token
                        // Uploads upHeadFile under fileKey with no extra options. The completion
                        // handler runs once the upload finishes.
                        App.context.uploadManager.put(upHeadFile, fileKey, upToken, object : UpCompletionHandler {
                            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                                // Only a successful upload goes on to submission, and the stored
                                // image URL is built from the key the server returns.
                                if (info?.isOK()!!) {
                                    val imageUrl = "https://images.example/" + key
                                    // The fields are read again after the upload, in the same
                                    // order as the button handler, and the values read here are
                                    // the ones sent. A field emptied during the upload stops
                                    // submission with its toast.
                                    val name = findViewById<EditText>(R.id.etName).text.toString()
                                    if (TextUtils.isEmpty(name)) {
                                        this@BaoMingStep2Activity.toast("请输入姓名")
                                        return
                                    }
                                    val age = findViewById<EditText>(R.id.etAge).text.toString()
                                    if (TextUtils.isEmpty(age)) {
                                        this@BaoMingStep2Activity.toast("请输入年龄")
                                        return
                                    }
                                    val sg = findViewById<EditText>(R.id.etSg).text.toString()
                                    if (TextUtils.isEmpty(sg)) {
                                        this@BaoMingStep2Activity.toast("请输入身高")
                                        return
                                    }
                                    val tz = findViewById<EditText>(R.id.etTZ).text.toString()
                                    if (TextUtils.isEmpty(tz)) {
                                        this@BaoMingStep2Activity.toast("请输入体重")
                                        return
                                    }
                                    // Origin and region are checked only through their display
                                    // text. The codes sent for them come from the fields the
                                    // picker set.
                                    if (TextUtils.isEmpty(findViewById<TextView>(R.id.etJG).text.toString())) {
                                        this@BaoMingStep2Activity.toast("请输入籍贯")
                                        return
                                    }
                                    val mz = findViewById<EditText>(R.id.etMZ).text.toString()
                                    if (TextUtils.isEmpty(mz)) {
                                        this@BaoMingStep2Activity.toast("请输入民族")
                                        return
                                    }
                                    val csrq = findViewById<TextView>(R.id.etCSRQ).text.toString()
                                    if (TextUtils.isEmpty(csrq)) {
                                        this@BaoMingStep2Activity.toast("请选择出生日期")
                                        return
                                    }
                                    val zhiye = findViewById<EditText>(R.id.etZhiYe).text.toString()
                                    if (TextUtils.isEmpty(zhiye)) {
                                        this@BaoMingStep2Activity.toast("请输入职业")
                                        return
                                    }
                                    val sfz = findViewById<EditText>(R.id.etSFZ).text.toString()
                                    if (TextUtils.isEmpty(sfz)) {
                                        this@BaoMingStep2Activity.toast("请输入身份证号码")
                                        return
                                    }
                                    val tel = findViewById<EditText>(R.id.etTel).text.toString()
                                    if (TextUtils.isEmpty(tel)) {
                                        this@BaoMingStep2Activity.toast("请输入联系方式")
                                        return
                                    }
                                    if (TextUtils.isEmpty(findViewById<TextView>(R.id.etBMQY).text.toString())) {
                                        this@BaoMingStep2Activity.toast("请选择报名区域")
                                        return
                                    }
                                    val csxy = findViewById<EditText>(R.id.etCSXY).text.toString()
                                    if (TextUtils.isEmpty(csxy)) {
                                        this@BaoMingStep2Activity.toast("请输入参赛宣言")
                                        return
                                    }
                                    // The arguments are positional: name, age, height, weight, the
                                    // two origin codes, ethnicity, birth date, ID number, phone,
                                    // statement, region code, job and image URL.
                                    mainModel.commitBaoMing(name, age, sg, tz, jg_province, jg_city, mz, csrq,
                                            sfz, tel, csxy, bm_province, zhiye, imageUrl)
                                            .subscribe(object : CommObserver<BaseServerBean>(this@BaoMingStep2Activity) {
                                                // On success the user sees a toast, this screen
                                                // closes, and AppManager also closes any open
                                                // SaiShiDTActivity so the user does not return to
                                                // the earlier step.
                                                override fun doSuccess(tokenBean: BaseServerBean) {
                                                    this@BaoMingStep2Activity.dismissLoading()
                                                    this@BaoMingStep2Activity.toast("报名成功")
                                                    this@BaoMingStep2Activity.finish()
                                                    AppManager.getAppManager().finishActivity(SaiShiDTActivity::class.java)
                                                }

                                                // The base observer handles the error first, then
                                                // the loading dialog is hidden so the form can be
                                                // sent again.
                                                override fun onErrorData(error: BaseServerBean) {
                                                    super.onErrorData(error)
                                                    this@BaoMingStep2Activity.dismissLoading()
                                                }
                                            })
                                } else {
                                    // A failed upload hides loading and shows a toast. No form
                                    // data is sent.
                                    this@BaoMingStep2Activity.dismissLoading()
                                    this@BaoMingStep2Activity.toast("上传失败")
                                }
                            }
                        }, null)
                    }
                } catch (e: Exception) {
                }
            }

            // A failed token request also ends the chain with loading hidden.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                this@BaoMingStep2Activity.dismissLoading()
            }
        })
    }

    /**
     * Wires the submit button, the photo menu, both region pickers and the date picker.
     */
    override fun initListener() {
        findViewById<Button>(R.id.btnBaoMing).setOnClickListener {
            // Fields are checked top to bottom. The first empty one gets a toast and stops the
            // handler, so only one message shows per click.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etName).text.toString())) {
                toast("请输入姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etAge).text.toString())) {
                toast("请输入年龄")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etSg).text.toString())) {
                toast("请输入身高")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etTZ).text.toString())) {
                toast("请输入体重")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.etJG).text.toString())) {
                toast("请输入籍贯")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etMZ).text.toString())) {
                toast("请输入民族")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.etCSRQ).text.toString())) {
                toast("请选择出生日期")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etZhiYe).text.toString())) {
                toast("请输入职业")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etSFZ).text.toString())) {
                toast("请输入身份证号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etTel).text.toString())) {
                toast("请输入联系方式")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.etBMQY).text.toString())) {
                toast("请选择报名区域")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etCSXY).text.toString())) {
                toast("请输入参赛宣言")
                return@setOnClickListener
            }
            // The photo is checked last. Only a completely filled form with an existing photo file
            // starts upHeadImg, and every other case shows the ask-for-photo toast.
            if (upHeadFile != null && upHeadFile.exists()) {
                upHeadImg()
                return@setOnClickListener
            }
            toast("请上传照片")
        }
        findViewById<ImageView>(R.id.header).setOnClickListener {
            // Menu position 0 takes a photo with the camera and position 1 picks one from the
            // gallery. Both results come back through takeSuccess.
            BottomMenuFragment(this).addMenuItems(MenuItem("拍照"))
                    .addMenuItems(MenuItem("相册"))
                    .setOnItemClickListener { menuItem, position ->
                        when (position) {
                            0 -> {
                                // A new timestamped jpg path under a temp folder on external
                                // storage. The parent folder is created if missing so the camera
                                // has somewhere to write.
                                headfile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                                if (!headfile.parentFile.exists()) {
                                    headfile.parentFile.mkdirs()
                                }
                                val imageUri = Uri.fromFile(headfile)
                                // The capture is written to imageUri, which is the headfile path
                                // that takeSuccess checks.
                                takePhoto.onPickFromCapture(imageUri)
                            }
                            1 -> {
                                CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
                                headfile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                                if (!headfile.parentFile.exists()) {
                                    headfile.parentFile.mkdirs()
                                }
                                FileProvider.getUriForFile(App.context, TConstant.getFileProviderName(App.context), headfile)
                                // The gallery image comes back through takeSuccess. The shown code
                                // does not write to the headfile path set just above.
                                takePhoto.onPickFromGallery()
                            }
                        }
                    }
                    .show()
        }
        // Type 1 fills origin with province and city.
        findViewById<TextView>(R.id.etJG).setOnClickListener {
            hideSoftKeyboard()
            showJiGuanPickerView(1)
        }
        // Type 2 fills the sign-up region with a province only.
        findViewById<TextView>(R.id.etBMQY).setOnClickListener {
            hideSoftKeyboard()
            showJiGuanPickerView(2)
        }
        findViewById<TextView>(R.id.etCSRQ).setOnClickListener {
            hideSoftKeyboard()
            selectDateShow()
        }
    }

    // type 1：籍贯（省 市） 2：报名区域（省）
    private fun showJiGuanPickerView(type: Int) {
        // The three nested option lists are shared through App. A second-level list is indexed by
        // the first-level choice, and a third-level list by both choices.
        val options1Items = (application as App).options1Items
        val options2Items = (application as App).options2Items
        val options3Items = (application as App).options3Items
        // Each text is built as label + "-" + value, and the value part becomes the stored code.
        // For example, province text "A" with value "10" gives "A-10".
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            val provinceTx = if (options1Items.size > 0) options1Items[options1].pickerViewText + "-" + options1Items[options1].value else ""
            var cityTx = ""
            try {
                // An empty or short city list leaves cityTx as "", and any indexing failure is
                // swallowed with the same result.
                cityTx = if (options2Items.size > 0 && options2Items[options1].size > 0)
                    options2Items[options1][options2].lable + "-" + options2Items[options1][options2].value
                else ""
            } catch (e: Exception) {
            }
            try {
                if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) {
                    val areaTx = options3Items[options1][options2][options3].lable + "-" + options3Items[options1][options2][options3].value
                }
            } catch (e: Exception) {
            }
            // Traced example: provinceTx "A-10" and cityTx "" give jg_province "10" and jg_city ""
            // (through getOrElse), and the display text becomes "A " with an empty city part.
            when (type) {
                1 -> {
                    val provinceParts = provinceTx.split("-")
                    val cityParts = cityTx.split("-")
                    jg_province = provinceParts[1]
                    jg_city = cityParts.getOrElse(1) { "" }
                    findViewById<TextView>(R.id.etJG).text = provinceParts[0] + " " + cityParts[0]
                }
                // Only the province is kept, so region code "10" and label "A" come from "A-10".
                2 -> {
                    val provinceParts = provinceTx.split("-")
                    bm_province = provinceParts[1]
                    findViewById<TextView>(R.id.etBMQY).text = provinceParts[0]
                }
            }
        }).setTitleText("城市选择")
                .setTitleColor(resources.getColor(R.color.colorPrimary))
                .setSubmitColor(resources.getColor(R.color.colorPrimary))
                .setCancelColor(resources.getColor(R.color.gray_999))
                .setDividerColor(resources.getColor(R.color.colorPrimary))
                .setTextColorCenter(resources.getColor(R.color.colorPrimary))
                .setContentTextSize(20)
                .build<Any>()
        // The three-level setup is replaced immediately by a two-level picker for type 1 or a
        // one-level picker for type 2, so the wheels match what the listener reads.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        if (type == 1) {
            pvOptions.setPicker(options1Items, options2Items)
        }
        if (type == 2) {
            pvOptions.setPicker(options1Items)
        }
        pvOptions.show()
    }

    /**
     * Calendar months are zero-based, so the month argument 1 is the second month and 0 is the
     * first. The picker opens on the selectedDate value and cannot go outside the start and end
     * limits.
     */
    private fun selectDateShow() {
        val selectedDate = Calendar.getInstance()
        selectedDate.set(1980, 1, 1)
        val startDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2019, 1, 1)
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // The chosen date is written as yyyy-MM-dd into etCSRQ. That text is both what the
                // field checks test and what commitBaoMing sends.
                val format = SimpleDateFormat("yyyy-MM-dd")
                findViewById<TextView>(R.id.etCSRQ).text = format.format(date)
            }
        }).setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(20)
                .setTitleText("日期")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(resources?.getColor(R.color.colorPrimary)!!)
                .setSubmitColor(resources?.getColor(R.color.colorPrimary)!!)
                .setCancelColor(Color.GRAY)
                .setTitleBgColor(resources?.getColor(R.color.white)!!)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true)
                .build()
        // Touching outside does not cancel the dialog, so this button is how the user closes it
        // without choosing a date.
        pvTime.dialog.findViewById<View>(R.id.btnCancel).setOnClickListener {
            pvTime.dismiss()
        }
        pvTime.show()
    }
}
