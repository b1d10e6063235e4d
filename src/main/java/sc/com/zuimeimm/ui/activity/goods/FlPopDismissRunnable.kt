/*
 * Posted by FlPopDismissListener; finds ll_sx_fl through the listener's activity and makes it
 * clickable again.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.widget.LinearLayout

import sc.com.zuimeimm.R

class FlPopDismissRunnable(private val listener: FlPopDismissListener): Runnable {
    override fun run() {
        val llSxFl = listener.activity.findViewById<LinearLayout>(R.id.ll_sx_fl)
        llSxFl.isClickable = true
    }
}
