/*
 * Binds one row per welfare entry: for each position the library calls convert, which fills the
 * title and synopsis text views and has Glide load the entry's photo into ivImg. The
 * RequestOptions built once in init gives every image the same placeholder and error drawable. A
 * click on the ll view goes to the adapter's child-click listener rather than the whole-item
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

class MmfwAXGYListAdapter(context: Context) : BaseQuickAdapter<HomeDataMMFW2Bean.DataBean.WelfareBean, BaseViewHolder>(R.layout.item_mmfw_axgy, ArrayList()) {

    internal var options: RequestOptions
    lateinit var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_kind)
                .error(R.drawable.default_goods_kind)
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: HomeDataMMFW2Bean.DataBean.WelfareBean?) {


        // If binding throws, the exception is caught and the row keeps whatever was set before the
        // failure.
        try {
            helper?.addOnClickListener(R.id.ll)
            if (item != null) {
                helper?.setText(R.id.tvTitle, item.welfare_title)
                helper?.setText(R.id.tvContent, item.welfare_synopsis)
                val img: ImageView = helper!!.getView(R.id.ivImg)
                Glide.with(mContext)
                        .load(item.welfare_photo)
                        .apply(options)
                        .into(img)
            }
        } catch (e: Exception) {
        }

    }
}
