/*
 * Shows a paged list of courses fetched through MainModel, with pull-to-refresh and load-more.
 * initView sets up the refresh layout, the RecyclerView and the adapter, and both their refresh
 * and load-more callbacks go through getMyCourseList; initData then starts the first load. The
 * page field holds the last page loaded and changes only when a response succeeds, so a refresh
 * asks for page 1 and a load-more asks for page + 1. Tapping an item child opens
 * CourseDetailActivity with that row's course_id.
 */
package sc.com.zuimeimm.ui.activity.jiaoYuPeiXun

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import kotlinx.android.synthetic.main.activity_course_list.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MyCourseBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.adapter.CourseListAdapter

class CourseListActivity : BaseActivity() {

    lateinit var myCourseAdapter: CourseListAdapter
    /**
     * Last page loaded successfully; it starts at 1, so the first load-more asks for page 2.
     */
    var page = 1
    /**
     * Rows requested per page; a response with fewer rows than this is taken as the final page.
     */
    var pageSize = 20
    var mainModel = MainModel()
    override fun layoutId(): Int = R.layout.activity_course_list

    override fun initData() {
        getMyCourseList(true)
    }

    override fun initView() {
        mSwipeRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipeRL.setOnRefreshListener {
            getMyCourseList(true)
        }
        mRv.layoutManager = LinearLayoutManager(this)
        myCourseAdapter = CourseListAdapter(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        myCourseAdapter.setEmptyView(emptyView)
        // Fires when the list is scrolled to its end and asks for the next page, adding to the
        // rows already shown.
        myCourseAdapter.setOnLoadMoreListener({
            getMyCourseList(false)
        }, mRv)
        mRv.adapter = myCourseAdapter
        // The row item is cast to MyCourseDataBean to read course_id; this listener reacts to
        // child-view clicks only.
        myCourseAdapter.setOnItemChildClickListener { adapter, view, position ->
            CourseDetailActivity.startActivity(this, (myCourseAdapter.data[position] as MyCourseBean.MyCourseDataBean).course_id)
        }
    }

    override fun initListener() {

    }

    /**
     * 获取课程列表
     *
     * @param isReflush 是否从第一页重新加载
     */
    fun getMyCourseList(isReflush: Boolean) {
        // Example: with page at 3, a load-more asks for page 4. A refresh overrides this to 1,
        // shows the spinner and ends load-more so it does not fire during the reload.
        var pageNum = page + 1
        if (isReflush) {
            pageNum = 1
            mSwipeRL.isRefreshing = true
            myCourseAdapter.loadMoreEnd()
        }
        mainModel.requestCourseList(pageNum, pageSize)
                .subscribe(object : CommObserver<MyCourseBean>(this@CourseListActivity) {
                    override fun doSuccess(data: MyCourseBean) {
                        try {
                            val size = if (data.data == null) 0 else data.data.size
                        } catch (e1: Exception) {
                        }
                        try {
                            // page changes only here, after a success, so a failed request leaves
                            // it as it was and the same page is asked for again.
                            if (isReflush) {
                                page = 1
                                myCourseAdapter.data.clear()
                            } else {
                                page++
                            }
                            mSwipeRL.isRefreshing = false
                            data.data?.let { myCourseAdapter.data.addAll(it) }
                            myCourseAdapter.loadMoreComplete()
                            //加载完成
                            try {
                                // A short page ends paging, for example 12 rows with pageSize 20.
                                // Up to page 3, loadMoreEnd(true) hides the end footer, and later
                                // pages show it. A null list throws here, and the catch ends
                                // paging in the same way.
                                if (data.data.size < pageSize) {
                                    if (page <= 3) {
                                        myCourseAdapter.loadMoreEnd(true)
                                    } else {
                                        myCourseAdapter.loadMoreEnd()
                                    }
                                }
                            } catch (e: Exception) {
                                myCourseAdapter.loadMoreEnd()
                            }
                            myCourseAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {

                        }
                    }

                    // On a server error the spinner stops and load-more is ended, so only a
                    // pull-to-refresh loads the list again.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        try {
                            mSwipeRL.isRefreshing = false
                            myCourseAdapter.loadMoreComplete()
                            myCourseAdapter.loadMoreEnd()
                        } catch (e: Exception) {

                        }
                    }
                })
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, CourseListActivity::class.java)
            context.startActivity(intent)
        }

    }
}
