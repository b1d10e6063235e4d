/*
 * Binds invited users to rows showing the nickname, user_name in the mobile field, add time,
 * avatar and up to two grade badges. Each badge loads its logo through Glide only when the URL is
 * non-empty and is gone otherwise. The freeze label is shown only when both badges are gone and
 * freeze is non-empty.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.MySubBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

class MyInviteAdapter(context: Context) :
    BaseQuickAdapter<MySubBean.DataBean.PersonBean, BaseViewHolder>(R.layout.item_my_invite, ArrayList()) {

    /**
     * Shared placeholder and error image for both badges and the avatar.
     */
    internal var options: RequestOptions
    var context: Context

    init {
        options = RequestOptions()
            .placeholder(R.drawable.default_goods_home)
            .error(R.drawable.default_goods_home)
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: MySubBean.DataBean.PersonBean) {
        if (helper == null) return
        helper?.setText(R.id.tvName, item.nick_name)
        val tv_freeze = helper!!.getView<View>(R.id.tv_freeze) as TextView
        helper.setText(R.id.tvMobile, item.user_name)
        helper.setText(R.id.tvTime, item.add_time)
        val iv_grade = helper.getView<View>(R.id.iv_grade) as ImageView

        if (TextUtils.isEmpty(item.grade_logo)) {
            iv_grade.visibility = View.GONE
        } else {
            iv_grade.visibility = View.VISIBLE
            Glide.with(context).load(item.grade_logo).apply(options).into(iv_grade)
        }
        val iv_grade_sxy = helper.getView<View>(R.id.iv_grade_sxy) as ImageView
        if (TextUtils.isEmpty(item.course_grade_logo)) {
            iv_grade_sxy.visibility = View.GONE
        } else {
            iv_grade_sxy.visibility = View.VISIBLE
            Glide.with(context).load(item.course_grade_logo).apply(options).into(iv_grade_sxy)
        }

        // Depends on the badge visibility set just above, so the badge handling must stay before
        // this check. For example, both logos empty and freeze non-empty shows freeze, while any
        // visible badge hides it.
        if (iv_grade.visibility == View.VISIBLE || iv_grade_sxy.visibility == View.VISIBLE) {
            tv_freeze.visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(item.freeze)) {
                tv_freeze.visibility = View.GONE
            } else {
                tv_freeze.visibility = View.VISIBLE
                tv_freeze.text = item.freeze.toString()
            }
        }
        // Any exception from the avatar load is swallowed, so this bind leaves the avatar
        // untouched.
        try {
            Glide.with(context).load(item.head_pic).apply(options).into(helper.getView<View>(R.id.ivHead) as CircleImageView)
        } catch (e: Exception) {
        }
    }
}
