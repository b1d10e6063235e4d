/*
 * Binds records to rows showing the user name, add time, grade name and a prefixed lower_level
 * count; nothing is set when either the holder or the item is null.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.MyQYListBean

class MyQYListAdapter(context: Context) :
    BaseQuickAdapter<MyQYListBean.MyQYListDataBean, BaseViewHolder>(R.layout.item_qyjilu, ArrayList()) {

    lateinit var context: Context

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: MyQYListBean.MyQYListDataBean?) {
        if (helper != null) {
            if (item != null) {
                helper.setText(R.id.tvName, item.user_name)
                helper.setText(R.id.tvTime, item.add_time)
                helper.setText(R.id.tvGrade, item.grade_name)
                helper.setText(R.id.tvTgrs, "推广人数：" + item.lower_level)
                val tvTgrs = helper.getView<View>(R.id.tvTgrs) as TextView
                // TextUtils.isEmpty treats null and "" alike, so the count row is gone in both
                // cases; lower_level "5", for example, is shown after the prefix.
                if (TextUtils.isEmpty(item.lower_level)) {
                    tvTgrs.visibility = View.GONE
                } else {
                    tvTgrs.visibility = View.VISIBLE
                }
            }
        }
    }
}
