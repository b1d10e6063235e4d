/*
 * Shows a two-tab screen where a sliding tab bar is bound to a pager holding one fragment per tab.
 * initView fills parallel title and fragment lists and hands them to the pager through an adapter.
 * initListener reacts to tab taps. Picking the first tab shows page 0. Picking the second opens
 * AiXinJuanZhengActivity and sends the pager back to page 0.
 */
package sc.com.zuimeimm.ui.activity.mmfw.axgy

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.pay.AiXinJuanZhengActivity
import sc.com.zuimeimm.ui.adapter.HomeTabArraylistAdapter
import sc.com.zuimeimm.ui.fragment.axgy.FragmentCsjz
import sc.com.zuimeimm.ui.fragment.axgy.FragmentJqgy
import sc.com.zuimeimm.view.NoScrollViewPager

/**
 * 最美爱心公益
 */
class AxgyActivity : BaseActivity() {

    /**
     * Index i here pairs with index i of titles, so both lists must be filled in the same order.
     */
    var frags = ArrayList<Fragment>()
    var titles = ArrayList<String>()
    lateinit var tabListAdapter: HomeTabArraylistAdapter

    override fun layoutId(): Int {
        return R.layout.activity_axgy2;
    }

    override fun initView() {
        (findViewById<SlidingTabLayout>(R.id.stl_bar)).setIndicatorWidthEqualTitle(true)

        titles.add("近期公益")
        titles.add("慈善捐赠")

        frags.add(FragmentJqgy())
        frags.add(FragmentCsjz())

        tabListAdapter = HomeTabArraylistAdapter(supportFragmentManager, frags)
        tabListAdapter.setTile(titles)
        // The adapter is set on the pager before the pager is bound to the tab bar, so the bar can
        // build its tabs from the pager's pages.
        findViewById<NoScrollViewPager>(R.id.noScrollVP).setAdapter(tabListAdapter)
        (findViewById<SlidingTabLayout>(R.id.stl_bar)).setViewPager(findViewById<NoScrollViewPager>(R.id.noScrollVP))

    }

    override fun initData() {
    }

    override fun initListener() {
        var onTabSelectListener: OnTabSelectListener = object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

                when (position) {
                    0 -> {
                        findViewById<NoScrollViewPager>(R.id.noScrollVP).setCurrentItem(0, false)
                    }
                    1 -> {
                        // Jumping back to page 0 without animation leaves the first page showing
                        // behind the launched activity rather than the second fragment.
                        findViewById<NoScrollViewPager>(R.id.noScrollVP).setCurrentItem(0, false)
                        AiXinJuanZhengActivity.startActivity(this@AxgyActivity)
                    }
                    else -> {

                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }
        }
        (findViewById<SlidingTabLayout>(R.id.stl_bar)).setOnTabSelectListener(onTabSelectListener)
    }

    companion object {
        /**
         * Opens this screen with an explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            var intent = Intent()
            intent.setClass(context, AxgyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
