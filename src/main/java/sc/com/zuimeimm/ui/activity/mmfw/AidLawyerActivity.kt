/*
 * Shows a paged list of lawyers from MmfwModel.getLawyerList with pull-to-refresh and load-more,
 * and tapping a row's child view opens the phone dialer with that lawyer's number. Refresh and
 * load-more both go through getYzlsList. It requests page 1 or the page after the last one loaded.
 * Its result either replaces or extends the adapter data. The page counter changes only after a
 * successful response.
 */
package sc.com.zuimeimm.ui.activity.mmfw

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_aid_lawyer.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LawyerBean
import sc.com.zuimeimm.mvp.model.MmfwModel
import sc.com.zuimeimm.ui.adapter.AidLawyerAdapter

class AidLawyerActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initListener() {
    }

    lateinit var mAdapter: AidLawyerAdapter

    override fun initData() {
        mAdapter = AidLawyerAdapter(this)
        mRvYzls.layoutManager = LinearLayoutManager(this)
        mRvYzls.adapter = mAdapter
        mSwipeYzls.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary)
        mSwipeYzls.setOnRefreshListener { getYzlsList(true) }
        // Scrolling to the end asks for the next page and appends it.
        mAdapter.setOnLoadMoreListener({ getYzlsList(false) }, mRvYzls)
        // ACTION_DIAL only fills in the dialer and places no call. Any failure to start it, such
        // as no dialer app, is ignored.
        mAdapter.setOnItemChildClickListener({ adapter, view, i ->
            val inTel: LawyerBean.Lawyer? = mAdapter.data[i]
            if(inTel!=null){
                try {
                    var phone =inTel.tel
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        })
        // The first load runs as a refresh, requesting page 1 and showing the spinner.
        getYzlsList(true)
    }

    /**
     * Holds the last page loaded successfully, counted from 1.
     */
    var page = 1
    var pageSize = 20
    val mModel by lazy {
        MmfwModel()
    }


    private fun getYzlsList(isReflush: Boolean) {
        // For example, with page 3 a load-more asks for page 4. A refresh asks for page 1 and
        // turns load-more off so scrolling can't start a second request while it runs.
        var index = page + 1
        if (isReflush) {
            mSwipeYzls.isRefreshing = true
            index = 1
            mAdapter.setEnableLoadMore(false)
        }

        mModel.getLawyerList(index, pageSize).subscribe(object :
                CommObserver<LawyerBean>(this) {
            override fun doSuccess(t: LawyerBean) {
                try {

                    // The page counter moves only here, so a failed load-more asks for the same
                    // page again next time.
                    if (isReflush) {
                        page = 1
                        mAdapter.data.clear()
                        mAdapter.setEnableLoadMore(true)
                    } else {
                        page++
                    }

                    mSwipeYzls.isRefreshing = false

                    mAdapter.data.addAll(t.data)
                    mAdapter.loadMoreComplete()
                    try {
                        // A short page means the list is finished. For example, 12 rows against
                        // pageSize 20 turns load-more off and shows the end footer.
                        if(t.data.size<pageSize){
                            mAdapter.setEnableLoadMore(false)
                            mAdapter.loadMoreEnd(false)
                        }
                    } catch (e: Exception) {
                        mAdapter.loadMoreEnd()
                    }
                    mAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                }
            }

            // After an error the spinner stops and load-more stays off until a successful refresh
            // turns it back on.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    mSwipeYzls.isRefreshing = false
                    mAdapter.loadMoreComplete()
                    mAdapter.setEnableLoadMore(false)
                } catch (e: Exception) {
                }
            }
        })

    }

    override fun layoutId() = R.layout.activity_aid_lawyer

    companion object {
        fun startActivity(context: Context) {
            var intent = Intent()
            intent.setClass(context, AidLawyerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
