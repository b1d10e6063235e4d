/*
 * Dismisses the popup stored in a shared Ref box, reading it only when the click happens.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.view.View

import com.zyyoona7.popup.EasyPopup

import kotlin.jvm.internal.Ref

class SharePopDismissListener(val sharePop: Ref.ObjectRef<EasyPopup>):View.OnClickListener{
    override fun onClick(v: View?) {
        sharePop.element.dismiss()
    }

}
