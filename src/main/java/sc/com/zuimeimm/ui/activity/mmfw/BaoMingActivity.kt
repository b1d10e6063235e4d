/*
 * Shows a paged list of BaoMingBean entries from MmfwModel.getSaiShiList, with pull-to-refresh and
 * load-more. initData sets up the adapter and listeners, then starts the first load. Refresh and
 * load-more both go through getBaoMingList, which changes the page counter and adapter data only
 * when a request succeeds. Tapping an item's ll_item view opens WebActivity4ShaiShiBaoMing for
 * that entry.
 */
package sc.com.zuimeimm.ui.activity.mmfw

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_bao_ming.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.BaoMingBean
import sc.com.zuimeimm.mvp.model.MmfwModel
import sc.com.zuimeimm.ui.activity.web.WebActivity4ShaiShiBaoMing
import sc.com.zuimeimm.ui.adapter.BaoMingAdapter

class BaoMingActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_bao_ming

    override fun initView() {
    }

    /**
     * The last page that loaded successfully. A load-more asks for page + 1, and a successful
     * refresh resets it to 1.
     */
    var page = 1
    /**
     * Number of items per request. A response shorter than this is treated as the final page.
     */
    var pageSize = 20
    lateinit var mAdapter: BaoMingAdapter
    val mModel by lazy { MmfwModel() }
    override fun initData() {
        mAdapter = BaoMingAdapter(this)
        mRvBM.layoutManager = LinearLayoutManager(this)
        mRvBM.adapter = mAdapter




        mSwipeBM.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary
        )
        mSwipeBM.setOnRefreshListener {
            getBaoMingList(true)
        }
        mAdapter.setOnLoadMoreListener({
            getBaoMingList(false)
        }, mRvBM)
        // Only taps on the ll_item child react. The entry's title, url and whole bean are passed
        // to the web screen.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.data.get(position)
            if (view.id == R.id.ll_item) {
                WebActivity4ShaiShiBaoMing.startActivity(this,item.title,item.url,item)
            }
        }

        getBaoMingList(true)

    }

    /**
     * When isReflush is true, it requests page 1 and replaces the list. When false, it requests
     * the page after the last loaded one and appends.
     */
    private fun getBaoMingList(isReflush: Boolean) {
        // This is computed locally so that page only advances in doSuccess. A failed load-more
        // leaves page unchanged, so the next attempt asks for the same page again.
        var laodpage: Int = page + 1
        if (isReflush) {
            mSwipeBM.isRefreshing = true
            laodpage = 1
            // Load-more is turned off while a refresh is in flight so the two requests can't
            // overlap. A successful refresh turns it back on.
            mAdapter.setEnableLoadMore(false)
        }



        mModel.getSaiShiList(laodpage, pageSize).subscribe(object : CommObserver<BaoMingBean>(this@BaoMingActivity) {
            override fun doSuccess(t: BaoMingBean) {
                try {
                    if (isReflush) {
                        page = 1
                        mAdapter.data.clear()
                        mAdapter.setEnableLoadMore(true)
                    } else {
                        page += 1
                    }
                    mSwipeBM.isRefreshing = false
                    mAdapter.data.addAll(t.data)
                    mAdapter.loadMoreComplete()


                    try {
                        // With pageSize 20, a response of 13 items means there is no further page,
                        // so load-more is switched off and its end state is shown. Exactly 20
                        // items leaves it on for one more request.
                        if (t.data.size < pageSize) {
                            mAdapter.setEnableLoadMore(false)
                            mAdapter.loadMoreEnd(true)
                        }
                    } catch (ex: Exception) {
                        mAdapter.loadMoreEnd()
                    }
                    mAdapter.notifyDataSetChanged()
                } catch (e: Exception) {

                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    mSwipeBM.isRefreshing = false
                    mAdapter.loadMoreComplete()
                    // After a failure, load-more stays off until a later refresh succeeds.
                    mAdapter.setEnableLoadMore(false)
                } catch (e: Exception) {

                }
            }
        })
    }

    override fun initListener() {
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, BaoMingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
