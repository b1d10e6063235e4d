/*
 * When the ll_sx_fl popup closes, calls the activity's dismiss and content hooks for that filter.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.widget.LinearLayout
import android.widget.PopupWindow
import sc.com.zuimeimm.R

class FlPopDismissListener(val activity: GoodsList4CloudActivity) :
    PopupWindow.OnDismissListener {

    override fun onDismiss() {
        activity.setSxCPopDissmiss()
        activity.setSxFlContent()
        // The row becomes clickable again only 100 ms later, through FlPopClickableRunnable, not
        // at once.
        activity.findViewById<LinearLayout>(R.id.ll_sx_fl)
            .postDelayed(FlPopClickableRunnable(this), 100)
    }

}
