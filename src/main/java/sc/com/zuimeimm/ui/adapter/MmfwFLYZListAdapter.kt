/*
 * Binds one row per lawyer entry: convert fills the title, name and merit text views and has Glide
 * load the lawyer's photo into ivImg, using the placeholder and error drawable from the
 * RequestOptions built once in init. A click on the ll view is sent to the adapter's child-click
 * listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HomeDataMMFW2Bean

class MmfwFLYZListAdapter(context: Context) : BaseQuickAdapter<HomeDataMMFW2Bean.DataBean.LegalAidBean.LawyerBean, BaseViewHolder>(R.layout.item_mmfw_flyz, ArrayList()) {

    internal var options: RequestOptions
    lateinit var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_kind)
                .error(R.drawable.default_goods_kind)
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: HomeDataMMFW2Bean.DataBean.LegalAidBean.LawyerBean?) {


        // The click is registered before the null check, so a null item still gets a clickable ll
        // but no text or image.
        try {
            helper?.addOnClickListener(R.id.ll)
            if (item != null) {
                helper?.setText(R.id.tvTitle, item.lawyer_title)
                helper?.setText(R.id.tvName, item.lawyer_name)
                helper?.setText(R.id.tvContent, item.merit)
                val img: ImageView = helper!!.getView(R.id.ivImg)
                // Glide is started with mContext from the base adapter, not with the context field
                // set in init.
                Glide.with(mContext)
                        .load(item.photo)
                        .apply(options)
                        .into(img)
            }
        } catch (e: Exception) {
        }

    }
}
