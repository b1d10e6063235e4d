package sc.com.zuimeimm.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages of a tab strip, held in an ArrayList; setTile gives the page titles the tab strip reads.
 */
class HomeTabArraylistAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    private var titles: ArrayList<String> = ArrayList()

    fun setTile(titles: ArrayList<String>) {
        this.titles = titles
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = if (position < titles.size) titles[position] else ""
}
