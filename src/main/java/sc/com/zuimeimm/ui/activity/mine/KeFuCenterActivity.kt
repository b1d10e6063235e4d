/*
 * Lists customer-service contacts fetched from MineInfoModel and lets the user open a contact's
 * code image or dial its number. initData builds the KeFuCenterAdapter and its child-click
 * handling. initListener wires the back button and pull-to-refresh, then fires the first load.
 * getListInfo replaces the adapter's rows with each response, dereferencing mAdapter with !!, so
 * the adapter must exist before a load finishes; otherwise the exception is swallowed and the list
 * stays as it was.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_kefu_center.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.KeFuCenterBean
import sc.com.zuimeimm.mvp.model.MineInfoModel
import sc.com.zuimeimm.ui.adapter.KeFuCenterAdapter

class KeFuCenterActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_kefu_center
    var mineModel = MineInfoModel()
    var mAdapter: KeFuCenterAdapter? = null

    override fun initData() {
        mRv.layoutManager = LinearLayoutManager(this)
        mAdapter = KeFuCenterAdapter(this)
        val inflate= LayoutInflater.from(this)
         inflate.inflate(R.layout.nodata_normal,null)
        // Child clicks are dispatched by view id: the code image opens KeFuQrcodeActivity with
        // that row's qr_code, and the call label opens the dialer. Any failure, such as a missing
        // row or no app to handle the intent, is caught and the click does nothing.
        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                try {
                    var id = view.id
                    when (id) {
                        R.id.ivEwm -> {
                            var ewm = mAdapter!!.data[position]
                            KeFuQrcodeActivity.startActivity(this@KeFuCenterActivity, ewm.qr_code)
                        }
                        R.id.tvCall -> {
                            var intent = Intent()
                            // ACTION_DIAL only fills in the dialer with the number, so no call
                            // permission is needed; for example, mobile 12345 gives the URI
                            // tel:12345.
                            intent.action = Intent.ACTION_DIAL
                            intent.data = Uri.parse("tel:" + mAdapter!!.data[position].mobile)
                            startActivity(intent)
                        }
                    }
                }catch (e:Exception){}
            }
        })
        mRv.adapter = mAdapter
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })
        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipe.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // The spinner is hidden as soon as the pull ends, before the request returns; both
            // callbacks below clear it again.
            mSwipe.isRefreshing = false
            getListInfo()
        })
        getListInfo()
    }

    private fun getListInfo() {
        mineModel.getKeFuList().subscribe(object : CommObserver<KeFuCenterBean>(this) {
            override fun doSuccess(t: KeFuCenterBean) {
                try {
                    mSwipe.isRefreshing = false
                    // setNewData replaces the whole list, so each refresh shows only the latest
                    // response.
                    mAdapter!!.setNewData(t.data)
                } catch (e: Exception) {
                }
            }
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    mSwipe.isRefreshing = false
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun initView() {
    }
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, KeFuCenterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
