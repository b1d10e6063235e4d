package sc.com.zuimeimm.ui.activity.goods

import android.view.View

import com.zyyoona7.popup.EasyPopup

import kotlin.jvm.internal.Ref

class SharePopDismissListener(private val sharePop: Ref.ObjectRef<Any>) : View.OnClickListener {

    /**
     * The popup is read from the holder on click, not when the listener is created.
     */
    override fun onClick(v: View?) {
        (sharePop.element as EasyPopup).dismiss()
    }

}
