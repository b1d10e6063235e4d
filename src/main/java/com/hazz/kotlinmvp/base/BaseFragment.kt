/*
 * Base fragment that loads its data lazily, the first time it is both visible to the user and has
 * its view built, then never again unless the retry listener fires. onViewCreated and
 * setUserVisibleHint both funnel into lazyLoadDataIfPrepared, which checks the shared flags
 * isViewPrepare and hasLoadData. It also routes permission results through EasyPermissions and
 * provides the IBaseView toast and loading-dialog behaviour for subclasses.
 */
package com.hazz.kotlinmvp.base

import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.view.loading.KyLoadingBuilder

abstract class BaseFragment : Fragment(), EasyPermissions.PermissionCallbacks, IBaseView {


    private var isViewPrepare: Boolean = false// uiPrepare 标志View是否已初始化完成。
    /**
     * Set only after a lazyLoad that went through lazyLoadDataIfPrepared, so later visibility
     * changes skip the request.
     */
    protected var hasLoadData: Boolean = false// 是否已被加载过一次，第二次就不再去请求数据了

    var hud: KyLoadingBuilder? = null
    // 点击后重新执行懒加载
    open val mRetryClickListener: View.OnClickListener = object :View.OnClickListener{
        override fun onClick(view: View?) {
            lazyLoad()
        }
    }


    /**
     * 得到当前界面的布局文件id(由子类实现)
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()
    abstract fun lazyLoad()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), null)
    }

    /**
     * 设置是否显示Fragment
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Visibility can arrive before onViewCreated, for example in a pager, so this call may
            // do nothing and onViewCreated will perform the load instead.
            lazyLoadDataIfPrepared()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the check below, or the load never runs when the fragment is already
        // visible.
        isViewPrepare = true
        initView()
        lazyLoadDataIfPrepared()
    }
    private fun lazyLoadDataIfPrepared() {
        // All three conditions are required: visible and built but already loaded means no
        // request; visible but not yet built waits for onViewCreated.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
        }
    }

    //==============================EasyPermissions====================================================
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // 当有权限被授予时调用。
    override  fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Some permissions have been granted
        Log.i("EasyPermissions", "获取成功的权限" + perms)
    }


    // 当有权限被拒绝时调用。
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Joins the denied permission names one per line, then removes the trailing newline so the
        // message does not end with a blank line.
        val buffer = StringBuffer()
        for (s in perms) {
            buffer.append(s)
            buffer.append("\n")
        }
        buffer.replace(buffer.length - 1, buffer.length, "")
        // Only permanently denied permissions get the toast and settings dialog; an ordinary
        // denial is silently ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Toast.makeText(activity, "已拒绝权限" + buffer + "并不再询问", Toast.LENGTH_SHORT).show()
            AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + buffer + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("好")
                    .setNegativeButton("不行")
                    .build()
                    .show()
        }
    }

    override fun toast(str: String) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
    }


    protected fun initLoadingDialog() {
            hud = KyLoadingBuilder(context)
    }


    /**
     * Any existing dialog is dismissed first so show is not stacked on an already visible one;
     * failures are only logged.
     */
    override fun showLoading() {
            if (hud != null) {

            } else {
                initLoadingDialog()
            }
            try {
                hud?.dismiss()
                hud?.setText("请稍后")
                hud?.show()
            }catch (e:Exception){
                e.printStackTrace()
            }
    }

    /**
     * Unlike the no-argument version, this builds a fresh dialog each time after dismissing the
     * old one.
     */
    override fun showLoading(loadingText: String) {
            if (hud != null) {
                hud?.dismiss()
                initLoadingDialog()
            } else {
                initLoadingDialog()
            }
            hud?.setText(loadingText)
            hud?.show()
    }

    override fun dismissLoading() {
            if (hud != null) {

            } else {
                // Builds a dialog even when none was shown, so the dismiss call below always has a
                // target.
                initLoadingDialog()
            }
            hud?.dismiss()
    }

    /**
     * The fragment's view; throws when it has none yet.
     */
    fun requireView(): View {
        return view ?: throw IllegalStateException("Fragment $this has no view yet")
    }

    /**
     * 获取当前屏幕的宽度
     */
     fun getScreenWidth():Int{
         // If the fragment has no context, the cast of null to WindowManager throws and the method
         // returns 0.
         try {
             val wileWidth = (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width
             return wileWidth
         }catch (e:Exception){
          return 0
         }

     }

}
