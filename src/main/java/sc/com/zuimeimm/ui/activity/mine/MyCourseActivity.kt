/*
 * Shows the signed-in user's courses in a swipe-to-refresh list and opens a detail screen for the
 * tapped course. initView reads the user ID, builds the adapter, and wires the refresh, load-more
 * and item-click callbacks. initData then triggers the first load. Every load goes through
 * getMyCourseList, which either replaces the list or appends to it. The page counter advances only
 * after a successful response, so a failed request leaves it unchanged.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_my_course.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MyCourseBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity
import sc.com.zuimeimm.ui.adapter.CourseListAdapter
import sc.com.zuimeimm.util.CommonUtils

/**
 * 我的课程
 */
class MyCourseActivity : BaseActivity() {

    /**
     * Number of the last page loaded successfully; a refresh resets it to 1.
     */
    var page = 1
    /**
     * Size of each requested page; any response shorter than this is treated as the last page.
     */
    var pageSize = 2000

    lateinit var myCourseAdapter: CourseListAdapter
    var mainModel = MainModel()

    //我的ID
    lateinit var mid: String

    override fun initView() {
        val loginBean = CommonUtils.getLoginBean()
        // getMyCourseList reads mid and myCourseAdapter, both set here, so it must not run before
        // initView.
        mid = loginBean.data.myID

        //刷新控件
        mSwipeRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipeRL.setOnRefreshListener { getMyCourseList(true) }

        //RecyclerView
        mRv.layoutManager = LinearLayoutManager(this)
        // The adapter's data list is the one source of rows; the click handler indexes into it by
        // position.
        myCourseAdapter = CourseListAdapter(this)
        val noDataView = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        myCourseAdapter.setEmptyView(noDataView)
        // Fires when the list scrolls to its end, asking for the page after the current one.
        myCourseAdapter.setOnLoadMoreListener({
            getMyCourseList(false)
        }, mRv)
        mRv.adapter = myCourseAdapter
        // Routes by course type: type 1 opens MyCourseDetailActivity, types 2 and 3 open
        // MMKCDetailActivity, and any other type does nothing.
        myCourseAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            //跳转至课程详情页面
            if (myCourseAdapter.data[position].type == 1) {
                MyCourseDetailActivity.startActivity(this,myCourseAdapter.data[position].course_id)
            } else if (myCourseAdapter.data[position].type == 2) {
                MMKCDetailActivity.startActivity(this, myCourseAdapter.data[position].course_id)
            } else if (myCourseAdapter.data[position].type == 3) {
                MMKCDetailActivity.startActivity(this, myCourseAdapter.data[position].course_id)
            }
        }
    }

    override fun initData() {
        getMyCourseList(true)
    }

    //获取我的课程列表
    fun getMyCourseList(isReflush: Boolean) {
        //请求的页码，page 只在请求成功后更新
        var requestPage = page + 1
        // A refresh always asks for page 1 and marks load-more as ended, so scrolling cannot
        // request a further page while the refresh runs.
        if (isReflush) {
            mSwipeRL.isRefreshing = true
            myCourseAdapter.loadMoreEnd()
            requestPage = 1
        }
        mainModel.requestMyCourseList(mid, requestPage, pageSize)
            .subscribe(object : CommObserver<MyCourseBean>(this) {
                override fun doSuccess(data: MyCourseBean) {
                    try {
                        if (data.data != null) {
                            data.data.size
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        // On refresh, the new data replaces all rows; on load-more, it is appended
                        // and page moves up by one. For example, page 1 followed by a load-more
                        // requests page 2 and sets page to 2.
                        if (isReflush) {
                            page = 1
                            myCourseAdapter.data.clear()
                            myCourseAdapter.setNewData(data.data)
                        } else {
                            page++
                            myCourseAdapter.data.addAll(data.data)
                        }

                        // Both the refresh spinner and the load-more footer are cleared after any
                        // success, whichever one started the request.
                        mSwipeRL.isRefreshing = false
                        myCourseAdapter.loadMoreComplete()
                        try {
                            // With a page size of 2000, a response of 35 items ends paging and
                            // hides the footer. A null list throws here and is handled the same
                            // way by the catch.
                            if (data.data.size < pageSize) {
                                myCourseAdapter.loadMoreEnd(true)
                            }
                        } catch (e: Exception) {
                            myCourseAdapter.loadMoreEnd(true)
                        }
                        myCourseAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }
                }

                // A failed request also ends load-more, so the list stops asking for further pages
                // until the next refresh.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    try {
                        mSwipeRL.isRefreshing = false
                        myCourseAdapter.loadMoreComplete()
                        myCourseAdapter.loadMoreEnd(true)
                    } catch (e: Exception) {
                    }
                }
            })
    }

    override fun initListener() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_my_course
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MyCourseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
