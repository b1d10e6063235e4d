/*
 * Shows feedback question-type strings as chips in item_feedback_qt. Position 0 always gets the
 * selected look of white text on the select shape, and every other position gets grey text on the
 * normal shape. No selection is stored, so the highlight depends only on position.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import sc.com.zuimeimm.R

class FeedbackQuestionTypeAdapter(context: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_qt, ArrayList()) {

    lateinit var context: Context

    init {
        this.context = context
    }


    override fun convert(helper: BaseViewHolder?, item: String) {
        if (helper == null) return
        var tv = helper.getView<TextView>(R.id.tv)
        tv.text = item
        // Both branches set the colour and the background, which resets a recycled view that last
        // showed position 0.
        if (helper.layoutPosition == 0) {
            tv.setTextColor(Color.parseColor("#ffffff"))
            tv.setBackgroundResource(R.drawable.shape_feedbback_qt_select)
        } else {
            tv.setTextColor(Color.parseColor("#808080"))
            tv.setBackgroundResource(R.drawable.shape_feedbback_qt_normal)
        }
    }
}
