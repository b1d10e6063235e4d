/*
 * When the ll_sx_zq popup closes, calls the activity's dismiss hook and refreshes that filter's
 * content. It then makes the row clickable again after 100 ms.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.widget.LinearLayout
import android.widget.PopupWindow
import sc.com.zuimeimm.R

class ZqPopDismissListener(val activity: GoodsList4CloudActivity) :
    PopupWindow.OnDismissListener {

    override fun onDismiss() {
        activity.setSxBPopDissmiss()
        activity.setSxZqContent()
        activity.findViewById<LinearLayout>(R.id.ll_sx_zq)
            .postDelayed(
                ZqPopClickableRunnable(this),
                100
            )
    }

}
