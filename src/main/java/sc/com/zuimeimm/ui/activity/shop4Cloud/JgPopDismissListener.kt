/*
 * When the ll_sx_jg popup closes, runs the activity's price check and dismiss hook. It then makes
 * the row clickable again 100 ms later.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.widget.LinearLayout
import android.widget.PopupWindow
import sc.com.zuimeimm.R

class JgPopDismissListener(val activity: GoodsList4CloudActivity) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.checkPrice()
        activity.setSxDPopDissmiss()
        activity.findViewById<LinearLayout>(R.id.ll_sx_jg)
            .postDelayed(JgPopClickableRunnable(this), 100)
    }

}
