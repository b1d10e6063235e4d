/*
 * Posted by ZqPopDismissListener; finds ll_sx_zq through the listener's activity and makes it
 * clickable again.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.widget.LinearLayout

import sc.com.zuimeimm.R

class ZqPopDismissRunnable(private val listener: ZqPopDismissListener):Runnable {
    override fun run() {
        val llSxZq = listener.activity.findViewById<LinearLayout>(R.id.ll_sx_zq)
        llSxZq.isClickable = true
    }
}
