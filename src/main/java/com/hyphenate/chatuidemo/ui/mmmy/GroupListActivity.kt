/*
 * Shows a searchable list of groups. Each time the screen resumes, it loads the full list with an
 * empty keyword. A keyboard action in the search box reloads the list filtered by the typed text.
 * initData builds the adapter that every later load writes into, and each successful response
 * replaces the adapter's whole data set rather than appending to it. Tapping a row opens the chat
 * for that group, and the action bar's right button opens group creation.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.hyphenate.chatuidemo.ui.ChatActivity
import com.hyphenate.chatuidemo.ui.mmmy.adapter.GroupListAdapter

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_groups.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GroupBean
import sc.com.zuimeimm.mvp.model.ChatModel

/**
 * 圈子列表
 * */
class GroupListActivity : BaseActivity() {

    /**
     * Created on first use, so the model is built only when the first load runs.
     */
    val mModel by lazy { ChatModel() }
    /**
     * Assigned in initData and filled only by getGroups, which replaces its contents on each
     * successful response.
     */
    lateinit var mAdapter: GroupListAdapter


    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, GroupListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        mRvGroups.layoutManager = LinearLayoutManager(this)
        mAdapter = GroupListAdapter(this)
        mRvGroups.adapter = mAdapter
        // The position indexes the adapter's current data list, which getGroups fills from the
        // response; the row's ids, name and logo are passed unchanged to ChatActivity.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position] as GroupBean.GroupInfo
            ChatActivity.startActivity(
                    this,
                    item.easemob_group_id,
                    item.group_name,
                    item.group_logo,
                    item.group_id,
                    true
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume with an empty keyword refreshes the list after returning from
        // chat or group creation. It also drops any earlier search filter, even if the search box
        // still shows text.
        getGroups("")
    }

    override fun initView() {
    }

    override fun initListener() {
        mActionBar.setRightClickListener(View.OnClickListener {
            //创建圈子
            CreateGroupActivity.startActivity(this)
        })
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear button is visible only while the box holds text.
                if (TextUtils.isEmpty(et_search.text.toString())) {
                    ll_clean.visibility = View.GONE
                } else {
                    ll_clean.visibility = View.VISIBLE
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        if (Build.VERSION.SDK_INT >= 3) {
            et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only action id 3 starts a search; any other action returns false, leaving
                    // the event unconsumed.
                    if (actionId === 3) {
                        val wd = et_search.text.toString()
                        getGroups(wd)
                        return true
                    }
                    return false
                }
            })
        }
        ll_clean.setOnClickListener {
            // Emptying the box hides the clear button through the watcher above, but it does not
            // reload the list. The unfiltered list returns only on the next resume or a search
            // with empty text.
            et_search.setText("")
        }
    }

    private fun getGroups(wd: String) {
        showLoading()
        mModel.getGroupList(wd).subscribe(object : CommObserver<GroupBean>(this) {
            override fun doSuccess(t: GroupBean) {
                dismissLoading()
                // Clearing before addAll means repeated loads never duplicate rows, and
                // notifyDataSetChanged redraws every item.
                mAdapter.data.clear()
                mAdapter.data.addAll(t.data)
                mAdapter.notifyDataSetChanged()
            }

            // The loading indicator is dismissed on this error path as well as on success.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_groups
    }
}
