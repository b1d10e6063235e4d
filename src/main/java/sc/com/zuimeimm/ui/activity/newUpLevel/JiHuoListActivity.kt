/*
 * Fetches a list of modules from mModel.getJiHuoList, shows them in mRv through JiHuoListAdapter,
 * and lets the user pick one whose isCan_click() is true. The picked module is kept in curModule,
 * and its row index is kept in mAdapter.curSelected. Tapping btnConfirm opens a dialog that names
 * the module, and confirming sends setJiHuo with its module_id, then closes the screen on success.
 * The first initData call and pull-to-refresh both reload the list through loadData(true).
 * initData must run before the button is tapped, because mAdapter is lateinit.
 */
package sc.com.zuimeimm.ui.activity.newUpLevel

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_jihuo.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.JiHuoListBean
import sc.com.zuimeimm.mvp.model.VideoCourseModel
import sc.com.zuimeimm.ui.adapter.JiHuoListAdapter

class JiHuoListActivity : BaseActivity() {

    override fun initListener() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_jihuo
    }

    override fun initView() {
        // While curModule is null, the elvis branch only shows a toast and no dialog is built.
        btnConfirm.setOnClickListener {
            curModule?.apply {
                val view= LayoutInflater.from(this@JiHuoListActivity) .inflate(R.layout.dlg_selected_jihuo, null)
                val btnConfirm = view!!.findViewById<Button>(R.id.btnConfirm)
                val btnCancel = view!!.findViewById<TextView>(R.id.btnCancel)
                val tvMK = view!!.findViewById<TextView>(R.id.tvMK)
                tvMK.text="${title}板块"

                val dialog= AlertDialog.Builder(this@JiHuoListActivity,R.style.sign_dialog).create()

                dialog.setView(view)
                dialog.setCancelable(true)


                btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                btnConfirm.setOnClickListener {
                    dialog.dismiss()
                    showLoading()
                    // curModule is read at the moment the confirm button is tapped, not when the
                    // dialog was opened.
                    mModel.setJiHuo(curModule!!.module_id).subscribe(object : CommObserver<BaseServerBean>(this@JiHuoListActivity) {
                        override fun doSuccess(t: BaseServerBean) {
                            try {
                       dismissLoading()
                   toast(t.msg)
                                // On success the activity closes, so the list is not reloaded
                                // here.
                                finish()
                            } catch (e: Exception) {
                            }
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            mSwipe.isRefreshing = false

                            mAdapter.loadMoreComplete()
                            dismissLoading()

                        }
                    })
                }

                dialog.show()
            }?:kotlin.run {
                toast("请选择一个模块")
            }
        }
    }
    /**
     * The model is created on first use and shared by the list fetch and the confirm request.
     */
    val mModel: VideoCourseModel by lazy { VideoCourseModel() }

    /**
     * Stays null until the user taps an item whose isCan_click() is true.
     */
    var curModule: JiHuoListBean.DataBean.ModulesBean? = null
    lateinit var mAdapter: JiHuoListAdapter
    var page = 1
    var pageSize = 20
    override fun initData() {
        mRv.layoutManager = LinearLayoutManager(this)
        mAdapter = JiHuoListAdapter(this)
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.nodata_normal, null))
        mRv.adapter = mAdapter
        // Rows failing isCan_click() are ignored. Tapping row 2, for example, sets curSelected to
        // 2, and notifyDataSetChanged redraws every row so the earlier highlight is cleared.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            if((mAdapter.data[position] as JiHuoListBean.DataBean.ModulesBean).isCan_click()) {
                mAdapter.curSelected = position
                curModule = (mAdapter.data[position] as JiHuoListBean.DataBean.ModulesBean)
                mAdapter.notifyDataSetChanged()
            }
        }

        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipe.setOnRefreshListener {
            loadData(true)
        }
        loadData(true)

    }

    /**
     * When isReflush is true, the swipe spinner shows and load-more is disabled during the fetch.
     * Each successful call replaces the whole list with setNewData, so results are never appended.
     */
    private fun loadData(isReflush: Boolean) {
        if (isReflush) {
            mSwipe.isRefreshing = true
            mAdapter.setEnableLoadMore(false)
        }
        showLoading()
        mModel.getJiHuoList().subscribe(object : CommObserver<JiHuoListBean>(this@JiHuoListActivity) {
            override fun doSuccess(t: JiHuoListBean) {
                try {
                    dismissLoading()
                    mSwipe.isRefreshing = false
                    // Resetting to -1 before the new rows arrive keeps an old index from
                    // highlighting a different row.
                    mAdapter.curSelected = -1
                    mAdapter.setNewData(t.data.modules)
                    tvTitle.text = t.data.title
                } catch (e: Exception) {
                }
            }

            // On failure, both spinners are cleared and the rows already shown stay in place.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                mSwipe.isRefreshing = false

                mAdapter.loadMoreComplete()
                dismissLoading()
            }
        })
    }

    companion object {
        /**
         * Uses a plain explicit intent with no extras, since the screen fetches all of its data
         * itself.
         */
        fun startActivity(context: Context) {
            val intent = Intent();
            intent.setClass(context, JiHuoListActivity::class.java);
            context.startActivity(intent)
        }
    }


}
