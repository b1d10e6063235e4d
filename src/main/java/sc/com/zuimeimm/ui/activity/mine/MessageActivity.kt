/*
 * Shows a fixed list of message rows and hosts a photo picker used to join a group from a picture
 * of its code. initData fills the adapter with six entries, and pull-to-refresh only hides the
 * spinner. The TakePhoto picker is created lazily behind a permission-checking proxy. The activity
 * forwards its create, save-state, activity-result and permission-result callbacks to the picker,
 * so a pick survives recreation and permission prompts. pickGroupCode starts the pick, and
 * takeSuccess decodes the picture with ZXing, opening QRScanForGroupActivity when the code's path
 * names a group.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.hyphenate.chatuidemo.ui.mmmy.QRScanForGroupActivity
import kotlinx.android.synthetic.main.activity_message.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem
import sc.com.zuimeimm.Global
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.adapter.MessageAdapter
import java.io.File

class MessageActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    override fun layoutId(): Int = R.layout.activity_message

    var mAdapter: MessageAdapter? = null
    override fun initData() {
        mRv.layoutManager = LinearLayoutManager(this)
        mAdapter = MessageAdapter(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        mAdapter?.setEmptyView(emptyView)
        // Six rows, one per chat entry: the adapter gives each position its word, icon and screen.
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mRv.adapter = mAdapter

    }

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })
        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipe.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Nothing is reloaded here; the rows are fixed, so the pull just clears the spinner.
            mSwipe.isRefreshing = false
        })

    }

    override fun initView() {
    }

    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The picker gets its saved state back before the base class's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    // The picker's calls pass through invoke() below, which checks the permissions first.
    fun getTakePhoto(): TakePhoto {
        // Built once and cached: later calls return the same proxy, so saved state and delivered
        // results all reach one picker.
        takePhoto = takePhoto ?: TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        return takePhoto as TakePhoto
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding the camera or gallery result lets the picker call takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant outcome becomes a permission type, which, together with the call saved in
        // invoke, lets the picker resume or drop the pending pick.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType? {
        // A null parameter or method yields a null type. A WAIT result means a permission request
        // is under way, so the call is kept for onRequestPermissionsResult to replay.
        val type = invokeParam?.method?.let { PermissionManager.checkPermission(TContextWrap.of(this), it) }
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /** The join row: a picture of a group's code, from the camera or the gallery. */
    fun pickGroupCode() {
        BottomMenuFragment(this)
                .addMenuItems(MenuItem("拍照"))
                .addMenuItems(MenuItem("相册"))
                .setOnItemClickListener { _, position ->
                    if (position == 0) {
                        // The file is named by the current millisecond under a temp folder on
                        // external storage, and mkdirs creates that folder first so the camera has
                        // a place to write.
                        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                        file.parentFile.mkdirs()
                        getTakePhoto().onPickFromCapture(Uri.fromFile(file))
                    } else {
                        getTakePhoto().onPickFromGallery()
                    }
                }
                .show()
    }

    /** Reads the code in the picture; a group card's code holds its address, .../qr/<type>/<group id>. */
    override fun takeSuccess(result: TResult?) {
        // Any failure, such as a file that does not decode to a bitmap or a picture without a
        // readable code, ends as an empty text, which then matches no path below.
        val text = try {
            val bitmap = BitmapFactory.decodeFile(result!!.image.originalPath)
            // One int per pixel, in rows of bitmap.width: a 200 by 300 picture needs 60000
            // entries.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        } catch (e: Exception) {
            ""
        }
        val parts = Uri.parse(text).pathSegments
        val at = parts.indexOf("qr")
        // Example: path segments [a, qr, T, 42], where T equals Global.qRType_Group, give at = 1
        // and size 4 > 3, so group 42 opens. A missing qr, a short path or another type shows the
        // toast instead.
        if (at >= 0 && parts.size > at + 2 && parts[at + 1] == Global.qRType_Group) {
            QRScanForGroupActivity.startActivity(this, parts[at + 2])
        } else {
            toast("没有获取到群id")
        }
    }

    /**
     * Failed or cancelled picks are ignored, with no message shown.
     */
    override fun takeFail(result: TResult?, msg: String?) {
    }

    override fun takeCancel() {
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MessageActivity::class.java)
            context.startActivity(intent)
        }
    }
}
