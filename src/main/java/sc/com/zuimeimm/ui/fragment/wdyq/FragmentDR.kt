/*
 * Shows a paged list of type-2 invite records in a RecyclerView, with pull-to-refresh, load-more
 * and a total count. The first lazy load and each refresh request page 1 and replace the adapter's
 * data. Load-more requests curPage + 1 and appends to it. curPage changes only after a successful
 * response, and paging stops once a page returns fewer than pageSize items.
 */
package sc.com.zuimeimm.ui.fragment.wdyq

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import com.hazz.kotlinmvp.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_dr.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MySubBean
import sc.com.zuimeimm.mvp.model.MyInviteModel
import sc.com.zuimeimm.ui.adapter.MyInviteAdapter

class FragmentDR: BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_dr
    val mModel by lazy { MyInviteModel() }

    var curPage = 1
    var pageSize = 20

    override fun initView() {

        // initView needs a non-null context here, because mAdapter is lateinit and is used right
        // after this block by setOnLoadMoreListener.
        context?.let {
            mRv.layoutManager = LinearLayoutManager(it)

            val view = LayoutInflater.from(context).inflate(R.layout.nodata_normal, null)
            mAdapter = MyInviteAdapter(it)
            mAdapter.setEmptyView(view)
            mRv.adapter = mAdapter
        }

        swipRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary)

        swipRL.setOnRefreshListener {
            getMySub(2, true)
        }


        mAdapter.setOnLoadMoreListener({
            getMySub(2, false)

        }, mRv)
    }

    override fun lazyLoad() {
        getMySub(2,true)
    }

    lateinit var mAdapter: MyInviteAdapter

    private fun getMySub(type_id: Int, isReflush: Boolean) {
        if (!isReflush) showLoading() else {
            swipRL.isRefreshing = true
        }

        //每次刷新curpage重置
        var tempPage = curPage
        // The requested page is worked out before the call, but curPage itself is only updated in
        // doSuccess. For example, with curPage 3, load-more requests page 4. A refresh requests
        // page 1 and first calls loadMoreEnd on the adapter.
        tempPage = if (isReflush) {
            mAdapter.loadMoreEnd()
            1
        } else tempPage + 1


        context?.let {
            mModel.getMySub(type_id, tempPage, pageSize).subscribe(object : CommObserver<MySubBean>(it) {
                override fun doSuccess(t: MySubBean) {
                    dismissLoading()
                    swipRL.isRefreshing = false
                    mAdapter.loadMoreComplete()

                    // Keeps curPage in step with tempPage: a refresh sets it to 1 and a load-more
                    // adds one.
                    if (isReflush) {
                        mAdapter.data.clear()
                        curPage = 1
                        mAdapter.setNewData(t.data.person)
                    } else {
                        curPage++
                        mAdapter.data.addAll(t.data.person)
                        mAdapter.notifyDataSetChanged()
                    }

                    try {
                        // A short page means there is no more data. For example, 12 items on page
                        // 2 calls loadMoreEnd(true), while on page 4 it calls loadMoreEnd()
                        // without the flag.
                        if (t.data.person.size < pageSize) {
                            if (curPage <= 3) mAdapter.loadMoreEnd(true) else mAdapter.loadMoreEnd()
                        }
                    } catch (e: Exception) {
                        try {
                            mAdapter.loadMoreEnd()
                        } catch (e: Exception) {
                        }
                    }
                    tv_num.text = t.data.total

                }

                // curPage is left as it was on failure, so the next load-more asks for the same
                // page again.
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
