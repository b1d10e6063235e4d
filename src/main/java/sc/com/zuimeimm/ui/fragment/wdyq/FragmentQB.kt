/*
 * Shows the type-0 invite list in a paged RecyclerView with pull-to-refresh and load-more, plus
 * the total count in tv_num. lazyLoad, the refresh gesture and the load-more footer all call
 * getMySub. It picks the page number, subscribes to the model's request, and on success either
 * replaces or appends the adapter's data. curPage moves only after a successful response, so a
 * failed load-more asks for the same page next time.
 */
package sc.com.zuimeimm.ui.fragment.wdyq

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_qb.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MySubBean
import sc.com.zuimeimm.mvp.model.MyInviteModel
import sc.com.zuimeimm.ui.adapter.MyInviteAdapter

/**
 *full
 *有全部粉丝
 */
class FragmentQB : BaseFragment() {
    /**
     * Assigned only inside initView's context block, yet read outside it and by every getMySub
     * call.
     */
    lateinit var mAdapter: MyInviteAdapter
    val mModel: MyInviteModel by lazy { MyInviteModel() }
    /**
     * Last page loaded successfully: a refresh resets it to 1, and each successful load-more adds
     * 1.
     */
    var curPage = 1
    var pageSize = 20
    override fun getLayoutId(): Int {
        return R.layout.fragment_qb
    }

    override fun initView() {
        context?.let {
            mRv.layoutManager = LinearLayoutManager(it)
            val view = LayoutInflater.from(context).inflate(R.layout.nodata_normal, null)
            mAdapter = MyInviteAdapter(it)
            mAdapter.setEmptyView(view)
            mRv.adapter = mAdapter
        }
        swipRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        //刷新
        swipRL.setOnRefreshListener { getMySub(0, true) }
        //加载更多
        mAdapter.setOnLoadMoreListener({ getMySub(0, false) }, mRv)
    }

    /**
     * The first load runs as a refresh, so it requests page 1.
     */
    override fun lazyLoad() {
        getMySub(0, true)
    }

    /*type_id 0全部*/
    private fun getMySub(type_id: Int, isReflush: Boolean) {
        // A refresh shows the swipe spinner, while load-more shows the loading dialog instead.
        if (!isReflush) {
            showLoading()
        } else {
            swipRL.isRefreshing = true
        }
        // Page to request is 1 on refresh, otherwise curPage + 1, so curPage 2 asks for page 3.
        var tempPage = curPage
        if (isReflush) {
            // Load-more stays ended while page 1 is fetched, and loadMoreComplete in the success
            // path reopens it.
            mAdapter.loadMoreEnd()
            tempPage = 1
        } else {//加载更多
            tempPage++
        }
        context?.let {
            val mySub = mModel.getMySub(type_id, tempPage, pageSize)
            mySub.subscribe(object : CommObserver<MySubBean>(it) {
                override fun doSuccess(t: MySubBean) {
                    dismissLoading()
                    swipRL.isRefreshing = false
                    mAdapter.loadMoreComplete()
                    if (isReflush) {//刷新操作
                        // Old rows are cleared before setNewData, so refreshed results replace the
                        // list.
                        mAdapter.getData().clear()
                        curPage = 1
                        mAdapter.setNewData(t.data.person)
                    } else {
                        curPage++
                        mAdapter.data.addAll(t.data.person)
                        mAdapter.notifyDataSetChanged()
                    }
                    try {
                        // A short page ends load-more. With pageSize 20, a 12-item page ends it,
                        // passing true while curPage is at most 3.
                        if (t.data.person.size < pageSize) {
                            if (curPage <= 3) {
                                mAdapter.loadMoreEnd(true)
                            } else {
                                mAdapter.loadMoreEnd()
                            }
                        }
                    } catch (e: Exception) {
                        try {
                            mAdapter.loadMoreEnd()
                        } catch (e1: Exception) {
                        }
                    }
                    tv_num.text = t.data.total
                }

                // Only the spinners and load-more state are reset here, so curPage and the list
                // keep their values.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    try {
                        dismissLoading()
                        swipRL.isRefreshing = false
                        mAdapter.loadMoreComplete()
                    } catch (e: Exception) {

                    }

                }
            })
        }


    }
}
