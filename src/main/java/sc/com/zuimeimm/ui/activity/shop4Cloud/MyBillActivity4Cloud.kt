/*
 * Shows the bill screen as a tab layout bound to a view pager. startActivity passes a tab index as
 * the position extra, and initView reads it back with a default of -1. initData builds the tabs
 * and fragments, then selects that tab when the index is in range.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_my_bill_4cloud.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.adapter.HomeTabAdapter
import sc.com.zuimeimm.ui.fragment.shop4cloud.OrderListFragment4Cloud

/**
 * 我的账单
 */
class MyBillActivity4Cloud : BaseActivity() {

    /**
     * Tab index from the position extra. -1 means none was given, so the first page stays
     * selected.
     */
    var mPosition = -1
    lateinit var fragments: Array<Fragment>

    companion object {
        @JvmStatic
        fun startActivity(context: Context, position: Int) {
            var intent = Intent()
            intent.setClass(context, MyBillActivity4Cloud::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        mPosition = intent.getIntExtra("position", -1)
        setNoStatusBar()
    }

    override fun initData() {
        val mTitles = arrayOf("全部")
        for (s in mTitles) {
            // Each tab is tagged with its index in mTitles.
            tab_layout.addTab(tab_layout.newTab().setText(s).setTag(mTitles.indexOf(s)))
        }
        fragments = arrayOf(OrderListFragment4Cloud.newInstance(""))
        val mPageAdapter = HomeTabAdapter(supportFragmentManager, fragments)
        // Keeps every page alive by setting the off-screen limit to the page count.
        mViewPager.offscreenPageLimit = mPageAdapter.count
        mPageAdapter.setTile(mTitles.toMutableList() as ArrayList<String>)
        mViewPager.adapter = mPageAdapter
        tab_layout.setupWithViewPager(mViewPager)
        if (mPosition >= 0 && mPosition <= 5) {
            mViewPager.setCurrentItem(mPosition, false)
        }
    }

    override fun initListener() {
        // The action bar's left button closes the screen.
        mActionBar.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_my_bill_4cloud
    }
}
