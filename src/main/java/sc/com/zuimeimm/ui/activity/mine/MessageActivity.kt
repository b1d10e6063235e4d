package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import kotlinx.android.synthetic.main.activity_message.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.adapter.MessageAdapter

class MessageActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_message

    var mAdapter: MessageAdapter? = null
    override fun initData() {
        mRv.layoutManager = LinearLayoutManager(this)
        mAdapter = MessageAdapter(this)
        // The empty view shows only while the adapter data list is empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        mAdapter?.setEmptyView(emptyView)
        // These six empty strings give the list six rows, so the empty view stays hidden.
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mAdapter!!.data.add("")
        mRv.adapter = mAdapter

    }

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })
        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipe.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Refresh only stops the spinner. No data is reloaded.
            mSwipe.isRefreshing = false
        })

    }

    override fun initView() {
    }
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MessageActivity::class.java)
            context.startActivity(intent)
        }
    }
}
