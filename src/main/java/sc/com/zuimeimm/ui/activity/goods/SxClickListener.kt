/*
 * Calls the activity's showAttr when the ll_sx row is clicked.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.view.View

class SxClickListener(private val  observer: GoodsDetailObserver):View.OnClickListener {
    override fun onClick(v: View?) {
        observer.activity.showAttr()
    }
}
