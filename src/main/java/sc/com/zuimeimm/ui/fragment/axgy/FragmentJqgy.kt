/*
 * Shows a paged list of welfare items under a header image, fed by MainModel.loveWelfareList.
 * initView builds the adapter and header, wires pull-to-refresh, load-more and item clicks, then
 * fetches the first page. loveWelfareList asks for page 1 on refresh or curPage + 1 on load-more,
 * and curPage, carousel and the adapter's data change only when a response succeeds. initView must
 * run before any fetch because mAdapter and img_head are assigned there.
 */
package sc.com.zuimeimm.ui.fragment.axgy

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_jqgy.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.JinQiGYBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.mmfw.axgy.AxgyDetailActivity
import sc.com.zuimeimm.ui.adapter.JqgyAdapter

/**
 * desc :  Jqgy
 */
class FragmentJqgy : BaseFragment() {

    /**
     * Created on first access and reused for every request.
     */
    val mModel by lazy { MainModel() }
    lateinit var mAdapter: JqgyAdapter
    lateinit var img_head: ImageView
    /**
     * Stays null until a response carries a carousel entry; once set, later responses no longer
     * reload the header image.
     */
    var carousel: JinQiGYBean.DataBean.CarouselBean? = null

    /**
     * The default goods image is shown while the header image loads and if it fails.
     */
    internal var options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.default_goods_home)
            .error(R.drawable.default_goods_home)

    /**
     * Last page loaded successfully; advanced only in doSuccess.
     */
    var curPage = 1
    var pageSize = 20

    override fun lazyLoad() {

    }


    override fun initView() {
        // Adapter and header view are built only while a context is available.
        context?.run {
            mAdapter = JqgyAdapter(this)
            val head = LayoutInflater.from(context).inflate(R.layout.head_jqgy, null)
            img_head = head.findViewById(R.id.img_head)
            mAdapter.addHeaderView(head)
            mRvJqgy.layoutManager = LinearLayoutManager(this)
            mRvJqgy.adapter = mAdapter
        }

        swipRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)

        swipRL.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loveWelfareList(true)
            }
        })

        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loveWelfareList(false)
            }

        }, mRvJqgy)

        // Position i indexes mAdapter.data; a failed cast or out-of-range index is caught and the
        // click does nothing.
        mAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                try {
                    context?.run {
                        AxgyDetailActivity.startActivity(this,
                                (mAdapter.data.get(i) as JinQiGYBean.DataBean.LoveListBean).welfare_id)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // The first fetch runs as a refresh.
        loveWelfareList(true)

    }

    /**
     * isReflush true reloads page 1 under the swipe spinner; false fetches the next page behind
     * the loading dialog.
     */
    private fun loveWelfareList(isReflush: Boolean) {
        if (!isReflush) {
            showLoading()
        } else {
            swipRL.isRefreshing = true
        }
        // Example: with curPage 3, load-more requests page 4 and refresh requests page 1; curPage
        // itself stays 3 until success.
        var tempPage = curPage
        if (isReflush) {
            // Marks load-more as ended while the refresh request is in flight.
            mAdapter.loadMoreEnd(true)
            tempPage = 1
        } else {
            tempPage += 1
        }

        context?.run {
            mModel.loveWelfareList(tempPage, pageSize)
                    .subscribe(object : CommObserver<JinQiGYBean>(this@run) {
                        override fun doSuccess(t: JinQiGYBean) {
                            dismissLoading()
                            swipRL.isRefreshing = false
                            // Stops the load-more indicator in both the refresh and load-more
                            // cases.
                            mAdapter.loadMoreComplete()

                            // A response without data leaves the list and curPage unchanged.
                            t.data?.let {
                                if (carousel == null) {
                                    carousel = t.data.carousel?.firstOrNull()
                                    Glide.with(this@run).load(carousel?.advert_photo).apply(options)
                                            .into(img_head)
                                }

                                // Refresh replaces the list and resets the page; load-more appends
                                // and moves curPage forward by one.
                                if (isReflush) {
                                    mAdapter.data.clear()
                                    curPage = 1
                                    mAdapter.setNewData(t.data.love_list)
                                } else {
                                    curPage++
                                    mAdapter.data.addAll(t.data.love_list)
                                }

                                try {
                                    // A page shorter than pageSize means no further pages, e.g. 12
                                    // items with pageSize 20 ends load-more; a null love_list
                                    // throws here and also ends it.
                                    if (t.data.love_list.size < pageSize) {
                                        mAdapter.loadMoreEnd(true)
                                    }
                                } catch (e: Exception) {
                                    try {
                                        mAdapter.loadMoreEnd(true)
                                    } catch (e: Exception) {
                                    }
                                }

                                // Needed because addAll changes the data list directly, without
                                // notifying the adapter.
                                mAdapter.notifyDataSetChanged()
                            }
                        }

                        // Spinners are cleared but curPage is kept, so the next load-more requests
                        // the same page again.
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                            swipRL.isRefreshing = false
                            mAdapter.loadMoreComplete()
                        }
                    })
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_jqgy
    }
}
