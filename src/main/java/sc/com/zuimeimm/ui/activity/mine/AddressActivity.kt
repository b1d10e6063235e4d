/*
 * Shows the signed-in user's saved addresses in a list where each row can be made the default,
 * edited, deleted, or, in selection mode, returned to the caller. Every time the screen resumes,
 * getAddressList fetches the whole list through AddressModel and replaces the adapter's data. Row
 * taps are routed by the id of the tapped child view. Setting a default updates the rows on screen
 * before the server call is made. Deleting asks for confirmation first and reloads the list
 * afterwards.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_adress.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.mvp.model.AddressModel
import sc.com.zuimeimm.ui.adapter.AddressAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.SCUIActionBar

class AddressActivity : BaseActivity() {

    //是否为选择地址页面进入
    var forSelect: Boolean = false

    var mBeans: ArrayList<String>? = null
    var mAdapter: AddressAdapter? = null
    /**
     * One model instance serves the list, set-default and delete requests.
     */
    val mModel = AddressModel()
    /**
     * Filled in initData. Its data.myID and data.appTruePass are force-unwrapped for every
     * request, so a missing login throws NullPointerException.
     */
    var loginBean: LoginBean? = null


    companion object {
        /**
         * Plain launch, so forSelect stays false and tapping a row returns nothing.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AddressActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Launches for a result with request code 100. When a row is tapped, the caller receives
         * result code 200 with the chosen bean under "data".
         */
        fun startActivity(context: BaseActivity, forSelect: Boolean) {
            val intent = Intent()
            intent.setClass(context, AddressActivity::class.java)
            intent.putExtra("forSelect", forSelect)
            context.startActivityForResult(intent, 100)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_adress
    }

    override fun initView() {
        setNoStatusBar()
        // Falls back to false when the extra is absent, as it is for the plain launcher.
        forSelect = intent.getBooleanExtra("forSelect", false)
    }

    override fun initData() {
        loginBean = CommonUtils.getLoginBean()
        mBeans = ArrayList<String>()
        mRv.layoutManager = LinearLayoutManager(this)
        // The adapter gets forSelect as well, so it is created after initView has read the extra.
        mAdapter = AddressAdapter(this, forSelect)

        // BaseQuickAdapter shows this view whenever its data list is empty.
        var emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)

        mAdapter?.setEmptyView(emptyView)
        mRv.adapter = mAdapter
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener { finish() })

        btn_add_addr.setOnClickListener {
            AddressAddActivity.startActivity(this)
        }

        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // Null when the adapter has no data list.
                val bean = mAdapter?.data?.get(position)
                when (view.id) {
                    R.id.ll_cb -> {
                        // Only acts on a row that is not already the default, so tapping the
                        // current default does nothing.
                        if (bean != null && bean.is_default == 0) {
                            // Marks the tapped row and clears the others locally first, so exactly
                            // one default shows at once; the server reply only produces a toast.
                            mAdapter?.data?.get(position)?.is_default = 1
                            setOtherAddressNotDefault(bean)
                            mAdapter?.notifyDataSetChanged()

                            mModel.setDefaultAddress(loginBean?.data?.myID!!, loginBean?.data?.appTruePass!!, bean.address_id)
                                    .subscribe(object : CommObserver<BaseServerBean>(this@AddressActivity) {
                                        override fun doSuccess(t: BaseServerBean) {
                                            toast(t.msg)
                                        }

                                    })
                        }
                    }
                    R.id.tv_edit -> {
                        if (bean != null) {
                            AddressAddActivity.startActivity(this@AddressActivity, bean.address_id)
                        }
                    }
                    // These taps only do something in selection mode.
                    R.id.tv_sy, R.id.ll -> {
                        if (forSelect) {
                            var intent = Intent()
                            // Returns the bean as Serializable and closes the screen.
                            intent.putExtra("data", bean as Serializable?)
                            setResult(200, intent)
                            finish()
                        }
                    }
                    R.id.tv_delete -> {
                        AlertDialog.Builder(this@AddressActivity)
                                .setTitle("注意")
                                .setMessage("确定删除该地址？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface?, which: Int) {
                                        // Runs only after the user confirms the dialog.
                                        mModel.delAddress(loginBean?.data?.myID!!, loginBean?.data?.appTruePass!!, bean?.address_id!!)
                                                .subscribe(object : CommObserver<BaseServerBean>(this@AddressActivity) {
                                                    override fun doSuccess(t: BaseServerBean) {
                                                        toast(t.msg)
                                                        // Reloads so the deleted row disappears from the
                                                        // list.
                                                        getAddressList()
                                                    }

                                                })
                                    }
                                })
                                .show()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading here picks up addresses added or edited in AddressAddActivity once the user
        // comes back.
        getAddressList()
    }

    private fun getAddressList() {
        showLoading()
        // Page 1 with size 9999 fetches effectively every address in a single request.
        mModel.getAddressList(loginBean?.data?.myID!!, loginBean?.data?.appTruePass!!, 1, 9999)
                .subscribe(object : CommObserver<AddressBean>(this) {
                    override fun doSuccess(t: AddressBean) {
                        dismissLoading()

                        mAdapter?.apply {
                            // Clearing before addAll replaces the rows instead of appending
                            // duplicates on each resume.
                            data?.clear()
                            data?.addAll(t.data)
                            notifyDataSetChanged()
                        }
                    }

                    // The loading indicator is dismissed on error too, so it does not stay up
                    // after a failed request.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }

    /**
     * Keeps one default. With ids 5, 7 and 9 and item 7 tapped, rows 5 and 9 get is_default 0
     * while row 7 keeps the 1 set by the caller.
     */
    private fun setOtherAddressNotDefault(item: AddressBean.AddressDataBean) {
        mAdapter?.apply {
            if (data != null) {
                data.apply {
                    for(bean in data){
                        if (bean.address_id != item.address_id) {
                            bean.is_default = 0
                        }
                    }
                }
            }
        }
    }

}
