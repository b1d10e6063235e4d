/*
 * Shows one legal aid lawyer per row with the name, phone, merit text and photo, and forwards taps
 * on ll_top as a child click.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.LawyerBean

class AidLawyerAdapter(context: Context) : BaseQuickAdapter<LawyerBean.Lawyer, BaseViewHolder>(R.layout.item_aid_lawyer, ArrayList()) {

    /**
     * The same drawable appears while the photo loads and when loading fails.
     */
    internal var options = RequestOptions()
            .placeholder(R.drawable.default_goods_kind)
            .error(R.drawable.default_goods_kind)


    override fun convert(helper: BaseViewHolder?, item: LawyerBean.Lawyer) {
        helper?.let {
            helper?.addOnClickListener(R.id.ll_top)
            helper?.setText(R.id.tv_name, item.lawyer_name)
            helper?.setText(R.id.tv_tel, item.tel)
            helper?.setText(R.id.tv_jq, item.merit)
            val imageView = helper?.getView<ImageView>(R.id.iv_icon)
            // Glide loads through the context given to the constructor. The !! throws if the
            // layout has no iv_icon.
            Glide.with(context).load(item.photo).apply(options).into(imageView!!)
        }

    }

    var context: Context = context

}
