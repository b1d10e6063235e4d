/*
 * Shows a paged list of balance or heart records for the logged-in user, selected by the "type"
 * extra. initData reads that type, sets the title, and wires up the adapter, the empty view,
 * swipe-to-refresh and load-more. Each onResume reloads the first page. getDetail asks the model
 * for a page, then either replaces or appends the adapter data, and sets the load-more state from
 * how many rows came back.
 */
package sc.com.zuimeimm.ui.activity.yue

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import kotlinx.android.synthetic.main.activity_heart_and_money_detail.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.HeartAndMoneyBean
import sc.com.zuimeimm.mvp.model.HeartAndMoneyModel
import sc.com.zuimeimm.ui.adapter.HeartAndMoneyAdapter
import sc.com.zuimeimm.util.CommonUtils

/**
 * 描述:    余额和爱心明细
 */
class HeartAndMoneyDetailActivity : BaseActivity() {

    /**
     * Created in initData and null before it runs.
     */
    var mAdapter: HeartAndMoneyAdapter? = null

    //1.为余额 2.爱心
    var type = -1

    override fun layoutId(): Int {
        return R.layout.activity_heart_and_money_detail
    }

    override fun initView() {

    }

    val mMode: HeartAndMoneyModel by lazy { HeartAndMoneyModel() }

    /**
     * Last page loaded successfully; it moves only inside doSuccess.
     */
    var page = 1

    var pageSize = 20

    companion object {
        /**
         * Type 1 shows balance records and 2 shows heart records; any other value leaves the title
         * unset.
         */
        fun startActivity(context: Context, type: Int) {
            val intent = Intent()
            intent.setClass(context, HeartAndMoneyDetailActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        // Defaults to -1 when the extra is missing, and is passed unchanged to the adapter and the
        // request.
        type = intent.getIntExtra("type", -1)
        if (type == 1) {
            mActionBar.setMiddleText("余额明细")
        } else if (type == 2) {
            mActionBar.setMiddleText("爱心明细")
        }

        mAdapter = HeartAndMoneyAdapter(this, type)
        mRvHMD.layoutManager = LinearLayoutManager(this)

        val inflate = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        mAdapter?.setEmptyView(inflate)

        mRvHMD.adapter = mAdapter

        swipeMx.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        swipeMx.setOnRefreshListener { getDetail(true) }

        mAdapter?.setOnLoadMoreListener({
            getDetail(false)
        }, mRvHMD)


    }


    override fun initListener() {

    }

    /**
     * Reloads from page 1 each time the screen becomes visible.
     */
    override fun onResume() {
        super.onResume()
        getDetail(true)
    }

    private fun getDetail(isRefresh: Boolean) {
        // Requests the page after the last loaded one, so with page 2 it asks for 3; a refresh
        // always asks for 1.
        var tempPage = page + 1
        if (isRefresh) {
            swipeMx.isRefreshing = true
            // Stops load-more from firing while a refresh is in flight.
            mAdapter?.loadMoreEnd()
            tempPage = 1
        }

        val loginBean = CommonUtils.getLoginBean()

        // Without a logged-in user ID, no request is made.
        if (loginBean == null || loginBean.data?.myID == null) return
        val db = loginBean.data

        mMode.heartAndMoneyDetail(db?.myID!!, type, tempPage, pageSize)
            .subscribe(object : CommObserver<HeartAndMoneyBean>(this) {
                override fun doSuccess(t: HeartAndMoneyBean) {

                    if (isRefresh) {
                        page = 1

                        mAdapter?.data?.clear()
                        mAdapter?.setNewData(t.data.funds)
                    } else {
                        // Advancing only on success means a failed load-more asks for the same
                        // page again.
                        page++
                        mAdapter?.data?.addAll(t.data.funds)
                    }

                    swipeMx.isRefreshing = false

                    //获取到的数据没有达到分页条数 代表已经加载整条数据
                    try {
                        // A short page marks the end; with pageSize 20, a page of 7 rows ends
                        // loading.
                        if (t.data.funds.size < pageSize) {
                            // Lists that end within three pages hide the end-of-list footer;
                            // longer lists show it.
                            if (page <= 3) {
                                mAdapter!!.loadMoreEnd(true)
                            } else {
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            mAdapter!!.loadMoreComplete()
                        }

                    } catch (e: Exception) {
                        mAdapter?.loadMoreEnd()
                    }
                    mAdapter?.notifyDataSetChanged()
                }

                // Stops the spinner and ends load-more without touching page.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    swipeMx.isRefreshing = false
                    mAdapter?.loadMoreComplete()
                    mAdapter?.loadMoreEnd()
                }

            })

    }
}
