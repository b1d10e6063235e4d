/*
 * When the popup closes, calls the activity's checkPrice then setSxDPopDissmiss, and posts
 * JgPopDismissRunnable on ll_sx_jg to make it clickable after 100 ms.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.widget.LinearLayout
import android.widget.PopupWindow

import sc.com.zuimeimm.R

class JgPopDismissListener(val activity: GoodsListNewActivity): PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.checkPrice()
        activity.setSxDPopDissmiss()
        // Re-enable the tab shortly after the popup has closed
        activity.findViewById<LinearLayout>(R.id.ll_sx_jg).postDelayed(JgPopDismissRunnable(this), 100L)
    }
}
