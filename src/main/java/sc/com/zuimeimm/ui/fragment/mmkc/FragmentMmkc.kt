/*
 * Shows a paged two-column grid of video courses under a header image, with pull-to-refresh and
 * load-more. initView builds the adapter and header, wires the listeners and starts the first
 * refresh; every load then goes through loadData. The page field is shared by all requests and
 * only advances when a response succeeds. Refresh resets the list to page 1 and sets the header
 * from the first banner, while load-more appends the next page.
 */
package sc.com.zuimeimm.ui.fragment.mmkc

import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_mmkc.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MmkcBean
import sc.com.zuimeimm.mvp.model.VideoCourseModel
import sc.com.zuimeimm.ui.activity.jiaoYuPeiXun.CourseDetailActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity
import sc.com.zuimeimm.ui.adapter.MmkcAdapter

class  FragmentMmkc : BaseFragment() {


    /**
     * Built on first use, so the model is created only when the first request is made.
     */
    val mModel by lazy { VideoCourseModel() }
    lateinit var img_head: ImageView

    lateinit var mAdapter: MmkcAdapter
    internal var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.default_goods_home)
        .error(R.drawable.default_goods_home)

    /**
     * Last page that loaded successfully; loadData requests page + 1 unless refreshing.
     */
    var page: Int = 1
    /**
     * Sent with each request and also used as the threshold for detecting the last page.
     */
    var pageSize: Int = 20
    override fun getLayoutId(): Int {
        return R.layout.fragment_mmkc
    }


    override fun initView() {
        context?.apply {
            mAdapter = MmkcAdapter(this)
            // The header view is inflated here, separately from the grid rows, so that img_head
            // can be filled later from banner data.
            val mView = LayoutInflater.from(context).inflate(R.layout.head_mmkc, null)
            img_head = mView.findViewById(R.id.img_head)
            mAdapter.addHeaderView(mView)
            mRvMm.layoutManager = GridLayoutManager(this, 2)
            mRvMm.adapter = mAdapter

        }
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData(false)
        }, mRvMm)
        // Routes by the course type: "1" opens CourseDetailActivity, "2" opens MMKCDetailActivity,
        // and any other type does nothing.
        mAdapter.setOnItemClickListener { _, _, i ->
            val item = mAdapter.data[i] as MmkcBean.CourseHome.VideoCourseBean
            if (item.type == "1") {
                context?.apply { CourseDetailActivity.startActivity(this,item.id) }
            } else if (item.type == "2") {
                context?.apply { MMKCDetailActivity.startActivity(this,item.id) }
            }

        }
        mSwipeMm.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipeMm.setOnRefreshListener { loadData(true) }
        // Fires the first request as soon as the views are ready.
        loadData(true)
    }

    private fun loadData(isReflush: Boolean) {
        // With page 3, a load-more requests page 4; page only becomes 4 once doSuccess runs.
        var tPage = page + 1
        if (isReflush) {
            mSwipeMm.isRefreshing = true
            // Load-more stays off while a refresh is running, so both requests cannot be in flight
            // at once.
            mAdapter.setEnableLoadMore(false)
            tPage = 1
        }
        context?.apply {
            mModel.videoCourseHome(
                1,
                tPage,
                pageSize
            ).subscribe(object : CommObserver<MmkcBean>(this) {
                override fun doSuccess(t: MmkcBean) {
                    try {
                        mSwipeMm.isRefreshing = false
                        mAdapter.loadMoreComplete()
                        if (t.data != null) {
                            if (isReflush) {
                                page = 1
                                // The old rows are cleared before setNewData, so a refresh
                                // replaces the whole list instead of appending to it.
                                mAdapter.data.clear()
                                mAdapter.setNewData(t.data.lists)
                                if (t.data.banner != null && t.data.banner.size > 0) {
                                    // Only the first banner is shown in the header image.
                                    Glide.with(this@apply).load(t.data.banner[0].advert_photo)
                                        .apply(options).into(img_head)
                                }
                            } else {
                                page += 1
                                mAdapter.data.addAll(t.data.lists)
                            }
                            try {
                                // A short page marks the end of the list: with pageSize 20, a
                                // response of 12 items stops further load-more calls.
                                if (t.data.lists.size < pageSize) {
                                    mAdapter.loadMoreEnd(true)
                                }
                            } catch (e: Exception) {
                                try {
                                    mAdapter.loadMoreEnd(true)
                                } catch (e: Exception) {
                                }

                            }
                            mAdapter.notifyDataSetChanged()
                        }


                    } catch (e: Exception) {
                    }
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    mSwipeMm.isRefreshing = false
                    // A server-side error ends the spinner and the load-more state but leaves page
                    // unchanged, so the same page is requested again next time.
                    mAdapter.loadMoreComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mSwipeMm.isRefreshing = false
                    if (isReflush) {
                        // Turns load-more back on, which the refresh had disabled at the start of
                        // loadData.
                        mAdapter.setEnableLoadMore(true)
                    }
                }
            })
        }


    }

    override fun lazyLoad() {
    }

}
