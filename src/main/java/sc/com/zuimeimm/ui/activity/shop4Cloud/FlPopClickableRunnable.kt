/*
 * When run, makes the ll_sx_fl filter row clickable again; it is posted after that row's popup
 * closes.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.widget.LinearLayout
import sc.com.zuimeimm.R

class FlPopClickableRunnable(private val outer: FlPopDismissListener) : Runnable {
    override fun run() {
        outer.activity.findViewById<LinearLayout>(R.id.ll_sx_fl).isClickable = true
    }
}
