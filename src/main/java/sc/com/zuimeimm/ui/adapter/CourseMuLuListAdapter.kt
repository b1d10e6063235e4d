/*
 * Binds a course's chapter menu into item_course_mulu: the title, a trial badge, the add time with
 * a learn count, and an icon marking the chapter being played. The owner sets curPlayIndex to a
 * layout position and refreshes the list to move the playing icon. isBuyed is kept here for the
 * owner, but convert does not read it.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.text.TextUtils

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.MyCourseDetailSp

class CourseMuLuListAdapter(context: Context) : BaseQuickAdapter<MyCourseDetailSp.DataBean.MenusBean, BaseViewHolder>(R.layout.item_course_mulu, ArrayList()) {

    lateinit var context: Context
    internal var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.default_goods_home)
        .error(R.drawable.default_goods_home)

    /**
     * -1 matches no layout position, so no row shows as playing.
     */
    var curPlayIndex = -1

    var isBuyed=false

    init {
        this.context = context
    }


    override fun convert(helper: BaseViewHolder?, item: MyCourseDetailSp.DataBean.MenusBean?) {
        if (helper == null) return
        if (item == null) return
        helper.addOnClickListener(R.id.rl)

        helper.setText(R.id.tvSkuName, item.menu_title)

        // menu_type 2 shows the trial badge and 1 hides it. Any other value leaves the badge as
        // the recycled holder last had it.
        if (item.menu_type == 2) {
            //试看
            helper.setGone(R.id.tvShiKan, false)
        } else if (item.menu_type == 1) {
            //付费内容
            helper.setGone(R.id.tvShiKan, true)
        }

        helper.setText(R.id.tvShipin, item.add_time + "" + " | " + item.learn_num + "次学习")


        // A row needs both the matching position and a non-empty url to show the playing icon. A
        // selected row without a url stays idle.
        if (curPlayIndex == helper.layoutPosition && !TextUtils.isEmpty(item.url)) {
            helper.setImageResource(R.id.ivStatus, R.drawable.course_ing)
        } else {
            helper.setImageResource(R.id.ivStatus, R.drawable.course_noing)
        }
    }
}
