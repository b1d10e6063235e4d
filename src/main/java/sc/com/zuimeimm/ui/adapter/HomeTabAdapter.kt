package sc.com.zuimeimm.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages of a tab bar from a fixed array of fragments; setTile gives the page titles.
 */
class HomeTabAdapter(fm: FragmentManager, private val fragments: Array<Fragment>) : FragmentPagerAdapter(fm) {
    private var titles: ArrayList<String> = ArrayList()

    fun setTile(titles: ArrayList<String>) {
        this.titles = titles
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = if (position < titles.size) titles[position] else ""
}
