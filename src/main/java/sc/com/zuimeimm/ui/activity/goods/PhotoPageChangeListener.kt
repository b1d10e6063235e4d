/*
 * Keeps the tvIndex photo counter in step with the pager: selecting position p shows p+1 over the
 * list size, so position 2 of 5 photos gives "3/5". Scroll callbacks are ignored.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.support.v4.view.ViewPager
import android.widget.TextView

import kotlin.jvm.internal.Ref

import sc.com.zuimeimm.R

class PhotoPageChangeListener(private val  observer: GoodsDetailObserver ,private val photoDatas: Ref.ObjectRef<ArrayList<String>> ):ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(position: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        observer.activity.findViewById<TextView>(R.id.tvIndex).setText("${(position + 1)}/${photoDatas.element.size}")
    }
}
