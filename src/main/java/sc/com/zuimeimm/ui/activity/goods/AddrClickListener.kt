/*
 * Calls the activity's showPickerView when the ll_addr row is clicked.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.view.View

class AddrClickListener(private val observer: GoodsDetailObserver): View.OnClickListener {
    override fun onClick(v: View?) {
        observer.activity.showPickerView()
    }
}
