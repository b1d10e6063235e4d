/*
 * Searches topic tags and returns the one the user picks. Each fetch sends the current search text
 * to the video model and shows the results in the list. A fetch runs on resume, on pull-to-refresh
 * and on the keyboard's search action. Picking a listed tag, or the add row, stores the tag name
 * in the shared companion field curTag and closes the screen, so the caller reads curTag once this
 * screen is gone.
 */
package sc.com.zuimeimm.ui.activity.video

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo

import kotlinx.android.synthetic.main.activity_search_hua_ti.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.HuaTiListBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.ui.adapter.SearchHuaTiAdapter

class SearchHuaTiActivity : BaseActivity() {
    lateinit var mAdapter: SearchHuaTiAdapter
    var videoModel = VideoModel()
    override fun initView() {
    }

    override fun initListener() {
        tv_cancel.setOnClickListener {
            finish()
        }


        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                /* 开始搜索 */
                et_search.text.toString()
                // getQYList reads the search field by itself. Returning true marks the search
                // action as handled.
                getQYList()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun initData() {
        // mAdapter is lateinit, so getQYList must not run before this line has set it.
        mAdapter = SearchHuaTiAdapter(this)
        mRvHuaTi.layoutManager = LinearLayoutManager(this)
        mRvHuaTi.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        mSwipeRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipeRL.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getQYList()
            }
        })
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            curTag = (mAdapter.data[position] as HuaTiListBean.DataBean.TagListBean).tag_name
            finish()

        }
        rlAddTag.setOnClickListener {
            // tvHuaTi holds "#" plus the query, so typing "cat" stores "#cat" here, with the
            // leading "#".
            curTag = tvHuaTi.text.toString()
            finish()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_search_hua_ti
    }

    override fun onResume() {
        super.onResume()
        // Refetches every time the screen becomes visible, using whatever is in the field at that
        // moment, which can be empty.
        getQYList()
    }

    companion object {
        // Topic tag picked on this screen
        var curTag = ""
        fun startActivity(context: Context) {
            // No extras are sent, and nothing comes back as an activity result. The choice is
            // passed back only through curTag.
            var intent = Intent()
            intent.setClass(context, SearchHuaTiActivity::class.java)
            context.startActivity(intent)
        }
    }

    fun getQYList() {
        // The spinner is turned on here. Both the success path and the error path turn it off
        // again.
        mSwipeRL.isRefreshing = true
        videoModel.getHuaTiList(et_search.text.toString())
            .subscribe(object : CommObserver<HuaTiListBean>(this) {
                override fun doSuccess(data: HuaTiListBean) {
                    try {
                        // No matching topic: offer to add the typed text as a new one
                        if (data.data.same_num.equals("0")) {
                            rlAddTag.visibility = View.VISIBLE
                            tvHuaTi.setText("#" + et_search.text.toString())
                        } else {
                            rlAddTag.visibility = View.GONE
                        }

                        mSwipeRL.isRefreshing = false
                        // Clearing before adding replaces the list on each fetch, so repeated
                        // refreshes don't stack duplicates.
                        mAdapter.data.clear()
                        mAdapter.data.addAll(data.data.tag_list)
                        mAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    try {
                        // On error only the spinner stops, and the previous results stay in the
                        // list.
                        mSwipeRL.isRefreshing = false
                    } catch (e: Exception) {
                    }
                }
            })

    }
}
