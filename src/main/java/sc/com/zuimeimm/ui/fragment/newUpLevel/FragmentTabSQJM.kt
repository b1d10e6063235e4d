/*
 * Shows a two-column grid of level entries loaded from MineInfoModel.getSQJMList(). The list is
 * fetched by lazyLoad, by pull-to-refresh, and on each resume once hasLoadData is true. Tapping a
 * child view of an entry opens MyLevelActivity with that entry's grade_id. Every fetch goes
 * through getListInfo, which shows the loading state and clears both indicators on success or
 * error.
 */
package sc.com.zuimeimm.ui.fragment.newUpLevel

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager

import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_tab_sqsj.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.TabSQJMBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.mvp.model.MineInfoModel
import sc.com.zuimeimm.ui.activity.newUpLevel.MyLevelActivity
import sc.com.zuimeimm.ui.adapter.SQJMAdapter

class FragmentTabSQJM : BaseFragment() {
    var isShowBackView: Boolean = false

    fun setShowBackView() {
        isShowBackView = true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_sqsj
    }

    override fun initView() {

        showBackView()
        try {
            // Any exception thrown while wiring the action bar's left button is ignored, so
            // initView goes on. The button finishes the hosting activity.
            mActionBar.setLeftClickListener {
                activity?.finish()
            }
        } catch (e: Exception) {
        }

        sqjmAdapter = context?.let { SQJMAdapter(it) }

        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary)
        mSwipe.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getListInfo()
            }
        })


        // canScrollVertically returns false, so the grid itself never scrolls vertically.
        mRv.layoutManager = object : GridLayoutManager(context!!, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRv.adapter = sqjmAdapter
        // i is the adapter position. grade_id must parse as an Int, or toInt() throws here.
        sqjmAdapter!!.setOnItemChildClickListener {
            adapter, view, i ->
            var mbean = this!!.sqjmAdapter!!.data.get(i)

            MyLevelActivity.startActivity(context!!, mbean.grade_id.toInt())

        }
    }

    var mianModel = MainModel()

    private fun getListInfo() {
        showLoading()
        context?.let {
            // Each success replaces the whole list with t.data through setNewData instead of
            // appending. Both callbacks stop the loading indicator and the swipe spinner.
            mModel.getSQJMList().subscribe(object : CommObserver<TabSQJMBean>(it) {
                override fun doSuccess(t: TabSQJMBean) {
                    try {
                        dismissLoading()
                        mSwipe.isRefreshing = false
                        sqjmAdapter!!.setNewData(t.data)
                    } catch (e: Exception) {
                    }
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    try {
                        dismissLoading()
                        mSwipe.isRefreshing = false
                    } catch (e: Exception) {
                    }
                }
            })
        }

    }

    var sqjmAdapter: SQJMAdapter? = null


    override fun lazyLoad() {
        getListInfo()

    }

    override fun onResume() {
        super.onResume()

        try {
            // Once hasLoadData is true, every resume fetches the list again. Returning from
            // MyLevelActivity therefore shows fresh entries.
            if (hasLoadData!!) {
                getListInfo()
            }
        } catch (e: Exception) {
        }

    }

    private fun showBackView() {
    }

    val mModel by lazy {
        MineInfoModel()
    }

}
