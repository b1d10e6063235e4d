/*
 * Binds module entries into item_uplevel_jihuo rows with an image, title and tip. At most one row
 * is marked as selected, by comparing its layout position with curSelected.
 */
package sc.com.zuimeimm.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.JiHuoListBean

class JiHuoListAdapter(context: Context) : BaseQuickAdapter<JiHuoListBean.DataBean.ModulesBean, BaseViewHolder>(R.layout.item_uplevel_jihuo, ArrayList()) {
    internal var options: RequestOptions
    var context: Context
    /**
     * Layout position of the selected row; -1 matches no row, so nothing is marked. A change only
     * shows once the affected rows are rebound.
     */
    var curSelected: Int = -1

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_kind)        //加载成功之前占位图
                .error(R.drawable.default_goods_kind)
        this.context = context
    }

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder?, item: JiHuoListBean.DataBean.ModulesBean) {
        if (helper == null) return
        helper?.addOnClickListener(R.id.ll)
        Glide.with(context).load(item!!.img).apply(options).into(helper!!.getView<ImageView>(R.id.iv_bg_wh))
        helper!!.setText(R.id.tvTitle, item!!.title)
        helper!!.setText(R.id.tvTip, item!!.tip)
        // Both branches are needed because a recycled holder keeps the iv_SelectBg visibility of
        // its previous row; true shows the view and false makes it gone.
        if (helper.layoutPosition == curSelected) {
            helper!!.setGone(R.id.iv_SelectBg, true)
        } else {
            helper!!.setGone(R.id.iv_SelectBg, false)
        }
    }
}
