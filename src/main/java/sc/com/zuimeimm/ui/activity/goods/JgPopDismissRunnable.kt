/*
 * Posted by JgPopDismissListener; finds ll_sx_jg through the listener's activity and makes it
 * clickable again.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.widget.LinearLayout

import sc.com.zuimeimm.R

class JgPopDismissRunnable(private val listener: JgPopDismissListener): Runnable {
    override fun run() {
        val llSxJg = listener.activity.findViewById<LinearLayout>(R.id.ll_sx_jg)
        llSxJg.isClickable = true
    }
}
