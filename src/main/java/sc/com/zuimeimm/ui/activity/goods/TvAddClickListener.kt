/*
 * Calls the activity's showAttr when the tvAdd view is clicked.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.view.View

class TvAddClickListener(private val observer: GoodsDetailObserver): View.OnClickListener {
    override fun onClick(v: View?) {
        observer.activity.showAttr()
    }
}
