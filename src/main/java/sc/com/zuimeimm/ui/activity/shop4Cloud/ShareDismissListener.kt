/*
 * On click, closes the share popup held in the ref. The element must be an EasyPopup, or the cast
 * fails.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.view.View
import com.zyyoona7.popup.EasyPopup
import kotlin.jvm.internal.Ref

class ShareDismissListener (private val mSharePop: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
         (mSharePop.element as EasyPopup).dismiss()
    }

}
