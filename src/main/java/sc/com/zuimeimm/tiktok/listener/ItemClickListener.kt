/*
 * Reports a clicked item's position together with the view that was clicked.
 */
package sc.com.zuimeimm.tiktok.listener

import android.view.View

interface ItemClickListener {

    fun onClick(position: Int, view: View)

}
