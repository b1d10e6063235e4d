/*
 * Shows a paged list of the `person` entries from `MySubBean` in a RecyclerView, with
 * pull-to-refresh, load-more and a total count. `initView` sets up the list, the empty view and
 * both listeners. `lazyLoad` starts the first refresh. Every load goes through `getMySub`, which
 * asks `MyInviteModel` for one page and merges the result on success. `curPage` moves forward only
 * after a successful response.
 */
package sc.com.zuimeimm.ui.fragment.wdyq

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_mm.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MySubBean
import sc.com.zuimeimm.mvp.model.MyInviteModel
import sc.com.zuimeimm.ui.adapter.MyInviteAdapter

class FragmentMM : BaseFragment() {

    lateinit var mAdapter: MyInviteAdapter
    val mModel by lazy {
        MyInviteModel()
    }

    /**
     * Holds the last page merged into the adapter, so a load-more asks for `curPage` + 1; for
     * example, after page 2 has loaded, the next request is for page 3.
     */
    var curPage = 1
    var pageSize = 20
    override fun initView() {
        context?.let {
            mRv.layoutManager = LinearLayoutManager(it)
            val emptyView = LayoutInflater.from(it).inflate(R.layout.nodata_normal, null)
            mAdapter = MyInviteAdapter(it)
            mAdapter.setEmptyView(emptyView)
            mRv.adapter = mAdapter
        }
        swipRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary
            , R.color.colorPrimary, R.color.colorPrimary)
        swipRL.setOnRefreshListener {
            getMySub(1,true)
        }
        // Passes `isReflush` as false, so `getMySub` asks for the page after `curPage`.
        mAdapter.setOnLoadMoreListener({
            getMySub(1,false)
        }, mRv)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mm
    }

    override fun lazyLoad() {
        getMySub(1,true)
    }


    /**
     * `type_id` goes straight to the model. `isReflush` chooses between restarting at page 1 with
     * the swipe spinner and appending the next page behind the loading dialog.
     */
    private fun getMySub(type_id: Int,isReflush:Boolean) {
        if (!isReflush) {
            showLoading()
        }else{
            swipRL.isRefreshing = true
        }
        // Works on a local copy, so a failed request leaves `curPage` unchanged.
        var tempPage = curPage
        if (isReflush) {
            mAdapter.loadMoreEnd()
            tempPage = 1
        } else {
            tempPage++
        }
        context?.let {
            val obs = mModel.getMySub(type_id,tempPage,pageSize)
            obs.subscribe(object : CommObserver<MySubBean>(it) {
                override fun doSuccess(t: MySubBean) {
                    dismissLoading()
                    swipRL.isRefreshing = false
                    mAdapter.loadMoreComplete()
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
                        // A page shorter than `pageSize` means no more data; for example, 12 of 20
                        // items ends loading. `loadMoreEnd` gets `true` while `curPage` is 3 or
                        // less, and the default otherwise.
                        if (t.data.person.size < pageSize) {
                            if (curPage<=3) {
                                mAdapter.loadMoreEnd(true)
                            }else{
                                mAdapter.loadMoreEnd()
                            }
                        }
                    } catch (e: Exception) {
                        try {
                            mAdapter.loadMoreEnd()
                        } catch (e: Exception) {
                        }
                    }
                    tv_num.text = t.data.total
                }

                // Clears the dialog, the spinner and the load-more state so the user can retry.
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
