/*
 * Shows a screen of four tabbed lists, each page a fragment inside a view pager, with a tab strip
 * above it. initView fills two parallel lists, titles and fragments, hands both to one adapter,
 * and then ties the tab strip to the pager. initListener wires the action bar's right button to a
 * web page and makes tab taps jump straight to the matching page.
 */
package sc.com.zuimeimm.ui.activity.wdyq

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.flyco.tablayout.listener.OnTabSelectListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_invite.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.web.WebActivity
import sc.com.zuimeimm.ui.adapter.HomeTabArraylistAdapter
import sc.com.zuimeimm.ui.fragment.wdyq.FragmentDR
import sc.com.zuimeimm.ui.fragment.wdyq.FragmentMM
import sc.com.zuimeimm.ui.fragment.wdyq.FragmentQB
import sc.com.zuimeimm.ui.fragment.wdyq.FragmentTJ

class MyInviteActivity : BaseActivity() {


    /**
     * Parallel to titles: the fragment at index i is the page labelled by titles[i], so both lists
     * must be added to in the same order.
     */
    var frags = ArrayList<Fragment>()
    var titles = ArrayList<String>()
    lateinit var tabListAdapter: HomeTabArraylistAdapter


    companion object {
        /**
         * Starts this screen with an explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MyInviteActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        slideTabLayout.setIndicatorWidthEqualTitle(true)
        titles.add("全部")
        titles.add("达人")
        titles.add("美妈")
        titles.add("推荐")
        frags.add(FragmentQB())
        frags.add(FragmentDR())
        frags.add(FragmentMM())
        frags.add(FragmentTJ())

        // The pager gets its adapter before setViewPager, so the tab strip has the pages and their
        // titles when it builds its tabs.
        tabListAdapter = HomeTabArraylistAdapter(supportFragmentManager, frags)
        tabListAdapter.setTile(titles)

        noScrollVP.setAdapter(tabListAdapter);
        // A limit of 3 with four pages keeps every page alive, so switching tabs never rebuilds a
        // fragment.
        noScrollVP.setOffscreenPageLimit(3);
        slideTabLayout.setViewPager(noScrollVP);
    }

    override fun initListener() {
        my_invite_action_bar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                WebActivity.startActivity(this@MyInviteActivity, "邀请攻略", "https://m.invite-host.example/inviteStrategy/page")
            }
        })


        slideTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Each branch moves the pager to the tab's own index without a scroll animation;
                // any position other than 0 to 3 is ignored.
                when (position) {
                    0 -> {

                        noScrollVP.setCurrentItem(0, false)
                    }
                    1 -> {

                        noScrollVP.setCurrentItem(1, false)
                    }
                    2 -> {

                        noScrollVP.setCurrentItem(2, false)
                    }
                    3 -> {
                        noScrollVP.setCurrentItem(3, false)
                    }

                }
            }

            // Tapping the tab that is already selected does nothing.
            override fun onTabReselect(position: Int) {

            }


        })

    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_my_invite
    }

}
