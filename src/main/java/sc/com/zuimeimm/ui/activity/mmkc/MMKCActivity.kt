/*
 * A screen that holds three course fragments in a pager, switched by a sliding tab strip. initView
 * builds a list of titles and a list of fragments in the same order, gives both to
 * HomeTabArraylistAdapter, puts that adapter on noScrollVP and then binds slideTabLayout to the
 * pager. initListener moves the pager to whichever tab is tapped.
 */
package sc.com.zuimeimm.ui.activity.mmkc

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment

import com.flyco.tablayout.listener.OnTabSelectListener

import kotlinx.android.synthetic.main.activity_mmkc.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.adapter.HomeTabArraylistAdapter
import sc.com.zuimeimm.ui.fragment.mmkc.FragmentMmkc
import sc.com.zuimeimm.ui.fragment.mmkc.FragmentSekc
import sc.com.zuimeimm.ui.fragment.mmkc.FragmentWhdrsxy

class MMKCActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context){
            val intent = Intent()
            intent.setClass(context, MMKCActivity::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var tabListAdapter : HomeTabArraylistAdapter
    var frags = ArrayList<Fragment>()
    var titles = ArrayList<String>()

    override fun layoutId(): Int  = R.layout.activity_mmkc

    override fun initView() {
        slideTabLayout.setIndicatorWidthEqualTitle(true)

        // Titles are added in the same order as the fragments below, so title i labels fragment i;
        // reordering one list without the other mislabels the tabs.
        titles.add("美妈课程")
        titles.add("网红达人商学院")
        titles.add("少儿课程")
        frags.add(FragmentMmkc())
        frags.add(FragmentWhdrsxy())
        frags.add(FragmentSekc())

        tabListAdapter = HomeTabArraylistAdapter(supportFragmentManager , frags)
        tabListAdapter.setTile(titles)
        noScrollVP.adapter = tabListAdapter
        // This runs after the adapter is assigned so that the tab strip finds the pager's pages
        // when it builds its tabs.
        slideTabLayout.setViewPager(noScrollVP)
    }

    override fun initData() {

    }

    override fun initListener() {
        slideTabLayout.setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // The tab index equals the page index, and any position past 2 is ignored; false
                // switches pages without the scroll animation.
                when(position){
                    0 -> noScrollVP.setCurrentItem(0,false)
                    1 -> noScrollVP.setCurrentItem(1,false)
                    2 -> noScrollVP.setCurrentItem(2,false)
                }
            }

        })
    }

}
