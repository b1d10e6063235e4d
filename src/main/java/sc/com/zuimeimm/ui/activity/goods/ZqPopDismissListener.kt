/*
 * When the popup closes, calls the activity's setSxBPopDissmiss and setSxZqContent, then posts
 * ZqPopDismissRunnable on ll_sx_zq to make it clickable after 100 ms.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.widget.LinearLayout
import android.widget.PopupWindow

import sc.com.zuimeimm.R

class ZqPopDismissListener(val activity: GoodsListNewActivity):PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.setSxBPopDissmiss()
        activity.setSxZqContent()
        // Re-enable the tab shortly after the popup has closed
        activity.findViewById<LinearLayout>(R.id.ll_sx_zq).postDelayed(ZqPopDismissRunnable(this), 100L)
    }
}
