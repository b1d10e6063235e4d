/*
 * Shows the user's address list with a separate cloud-storage entry above it, either for managing
 * addresses or for picking one and returning it to the caller. onResume calls getAddressList,
 * which fills the adapter and the cloud-storage header and stores the response in
 * addressBean4Cloud. The cloud-entry click depends on that stored response. initListener wires the
 * item clicks: set as default, select, edit, and delete with confirmation. A selection ends the
 * activity with result code 200 and an AddressDataBean in the "data" extra, and startActivity
 * launches it with request code 100.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import kotlinx.android.synthetic.main.activity_adress4cloud.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressBean
import sc.com.zuimeimm.bean.AddressBean4Cloud
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.mvp.model.AddressModel
import sc.com.zuimeimm.ui.activity.mine.AddressAddActivity
import sc.com.zuimeimm.ui.adapter.AddressAdapter4Cloud
import sc.com.zuimeimm.util.CommonUtils

/**
 * 我的地址
 */


class AddressActivity4Cloud : BaseActivity() {
    var mAdapter: AddressAdapter4Cloud? = null
    var mBeans: ArrayList<String>? = null
    val mModel: AddressModel = AddressModel()//地址界面的数据模型
    var forSelect = false//是否是选择界面 （true选择界面 false管理界面）
    var loginBean: LoginBean? = null
    /**
     * Address id the launcher marks as current. "-1" stands for the cloud-storage entry, matching
     * the id that entry returns when picked.
     */
    var curAid: String = ""
    /**
     * Null until the first list load succeeds, so cloud-entry taps are ignored before then.
     */
    var addressBean4Cloud: AddressBean4Cloud? = null//当前的地址信息


    override fun layoutId(): Int {
        return R.layout.activity_adress4cloud
    }

    override fun initView() {
        setNoStatusBar()//设置为无状态栏样式
        forSelect = intent.getBooleanExtra("forSelect",false)
        // Keys match those written by the companion startActivity.
        curAid = intent.getStringExtra("aid")
    }

    override fun initData() {
        loginBean = CommonUtils.getLoginBean()
        mBeans = ArrayList()
        mRv.layoutManager = LinearLayoutManager(this)
        mAdapter = AddressAdapter4Cloud(this,forSelect)
        // The adapter gets curAid so it can mark the currently chosen address row.
        mAdapter!!.curAddrId = curAid
        val mEmptyView= LayoutInflater.from(this).inflate(R.layout.nodata_normal,null)
        mAdapter?.setEmptyView(mEmptyView)//设置没有数据时的展示
        mRv.adapter = mAdapter
    }


    /**
     * The list reloads on every resume, so addresses added or edited in AddressAddActivity appear
     * on return.
     */
    override fun onResume() {
        super.onResume()
        getAddressList()
    }

    override fun initListener() {

        //左侧的返回键
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })//监听事件

        //添加新的地址
        btn_add_addr.setOnClickListener {
            AddressAddActivity.startActivity(this)
        }

        rl_CloudAddr.setOnClickListener {
            try{
                // The cloud entry's is_default comes from the loaded response, so nothing can be
                // returned before that response exists.
                if (addressBean4Cloud==null) {
                    return@setOnClickListener
                }
                val bean = AddressBean.AddressDataBean()
                val data = Intent()
                // "-1" marks the cloud-storage choice rather than a real address row.
                bean.address_id = "-1"
                bean.is_default =addressBean4Cloud!!.data.cloud_storage.is_default
                data.putExtra("data", bean)
                // Uses the same result code 200 as the list-item selection branch, so the caller
                // handles both the same way.
                setResult(200, data)
                finish()
            }catch (e:Exception){}
        }

        //列表的点击事件
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter?.data?.get(position)
            when (view.id) {

                R.id.ll_cb -> {

                    // Acts only on a row that is not already default. The local list is flipped
                    // and redrawn before the server request is sent.
                    if (item != null && item.is_default == 0) {
                        mAdapter?.data?.get(position)?.is_default = 1//默认修改为选中状态
                        setOtherAddressNotDefault(item)//修改其他的选项状态为未选中
                        mAdapter?.notifyDataSetChanged()//刷新列表
                        mModel.setDefaultAddress(
                            loginBean?.data?.myID!!,
                            loginBean?.data?.appTruePass!!,
                            item.address_id
                        )//点击选中按钮
                                .subscribe(object : CommObserver<BaseServerBean>(this) {
                                    override fun doSuccess(data: BaseServerBean) {
                                        toast(data.msg)//设置默认地址成功

                                    }
                                })
                    }

                }

                // In management mode (forSelect false), taps on these views do nothing.
                R.id.tv_sy, R.id.ll -> {

                    if (forSelect) {
                        val data = Intent()
                        data.putExtra("data", item)
                        setResult(200, data)
                        finish()
                    }
                }

                R.id.ivEdit -> {
                    // 编辑的事件
                    item?.let { AddressAddActivity.startActivity(this, it.address_id) }
                }

                // Deletion runs only after the user confirms in the dialog.
                R.id.ivDel -> {
                    // 删除的事件
                    AlertDialog.Builder(this)
                            .setTitle("注意")
                            .setMessage("确定删除该地址？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定") { dialog, i ->
                                mModel.delAddress(
                                    loginBean?.data?.myID!!,
                                    loginBean?.data?.appTruePass!!,
                                    item?.address_id!!
                                )
                                        .subscribe(object : CommObserver<BaseServerBean>(this) {
                                            override fun doSuccess(data: BaseServerBean) {
                                                toast(data.msg)//删除地址成功
                                                // After a delete the list is fetched again from the
                                                // server instead of removing the row locally.
                                                getAddressList()//刷新地址数据
                                            }
                                        })
                            }
                            .show()
                }
            }
        }
    }



    /**
     * 获取我的地址列表
     */
    private fun getAddressList() {

        showLoading()//加载动画
        // Page 1 with size 9999 fetches the whole list in a single request.
        mModel.getAddressList4Cloud(loginBean?.data?.myID!!, loginBean?.data?.appTruePass!!, 1, 9999)
                .subscribe(object : CommObserver<AddressBean4Cloud>(this) {
                    override fun doSuccess(data: AddressBean4Cloud) {
                        addressBean4Cloud = data
                        dismissLoading()
                        // Clearing and then adding replaces the adapter's contents in place, so a
                        // reload never duplicates rows.
                        mAdapter?.data?.clear()
                        mAdapter?.data?.addAll(data.data.lists)
                        mAdapter?.notifyDataSetChanged()

                        // The current-marker on the cloud entry shows only when the launcher
                        // passed "-1" as the current id.
                        if(curAid == "-1"){
                            iv_cur.visibility = View.VISIBLE
                        } else{
                            iv_cur.visibility = View.GONE
                        }
                        tvCloudName.text = data.data.cloud_storage.address_name
                        // The default badge on the cloud entry follows the server's is_default
                        // value; 1 means default.
                        if(data.data.cloud_storage.is_default==1){
                            tvMoRenCloud.visibility = View.VISIBLE
                        } else {
                            tvMoRenCloud.visibility = View.GONE
                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        // The loading animation is dismissed on error as well, so it does not stay
                        // on screen.
                        dismissLoading()
                    }
                })
    }


    /**
     * 设置其他Item的状态为未选中
     */
    private fun setOtherAddressNotDefault(item: AddressBean.AddressDataBean) {
        // Example: if id "5" was tapped, every row whose id is not "5" gets is_default 0, and row
        // "5" keeps the 1 set just before this call.
        mAdapter?.data?.forEach {
            if (it.address_id != item.address_id) {
                it.is_default = 0
            }
        }
    }

    companion object {
        /**
         * 启动本Activity
         */
        fun startActivity(context: BaseActivity,forSelect :Boolean,aid:String) {
            val intent = Intent()
            intent.setClass(context, AddressActivity4Cloud::class.java)
            intent.putExtra("forSelect",forSelect)
            intent.putExtra("aid",aid)
            // Request code 100 lets the calling activity recognise this result in
            // onActivityResult.
            context.startActivityForResult(intent, 100)
        }
    }

}
