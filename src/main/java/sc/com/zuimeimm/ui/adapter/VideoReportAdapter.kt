/*
 * Shows each report type as a checkbox labelled with its type and checked from isSelected. Clicks
 * on the whole ll_type_all row go to the adapter's child-click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.VideoReportType

class VideoReportAdapter(context: Context) :
     BaseQuickAdapter<VideoReportType, BaseViewHolder>(R.layout.item_video_report_type, ArrayList()) {
     var context: Context =  context
     override fun convert(helper: BaseViewHolder?, item: VideoReportType) {
          if (helper==null){
               return
          }
          val view = helper.getView<CheckBox>(R.id.cb_type)
          view.text = item.type
          // The check state comes only from the item, so a selection change must be made on the
          // item and the row rebound before it shows.
          view.isChecked=item.isSelected
          helper.addOnClickListener(R.id.ll_type_all)
     }
}
