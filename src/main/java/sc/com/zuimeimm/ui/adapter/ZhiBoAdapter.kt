/*
 * Binds live-room list rows, filling each one from a DataBean with title, nickname, optional
 * location, cover and head images, and a status tag. BaseQuickAdapter calls convert for each row
 * it shows and reuses views, so each varying property is set on every branch. Clicks on R.id.ll
 * are reported as child clicks for the owner to handle.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.ZhiBoListDataBean
import sc.com.zuimeimm.util.CommonUtils

class ZhiBoAdapter(context: Context) : BaseQuickAdapter<ZhiBoListDataBean.DataBean, BaseViewHolder>(R.layout.item_zhi_bo, ArrayList<ZhiBoListDataBean.DataBean>()) {

    var context: Context
    var dp10=0

    init {
        this.context=context
        // dp10 holds what CommonUtils.dp2PX returns for 5, computed once and used as the right
        // margin of even rows.
        dp10=CommonUtils.dp2PX(context,5)
    }

    internal var options = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.default_kind_home_2)
        .error(R.drawable.default_kind_home_2);

    override fun convert(helper: BaseViewHolder?, item: ZhiBoListDataBean.DataBean) {
        helper?.apply {
            addOnClickListener(R.id.ll)
            setText(R.id.tvDes, item.live_title)
            setText(R.id.tvNick, item.nick_name)
            // An empty or null address hides tv_position through setGone(false); otherwise it is
            // shown and filled.
            if (TextUtils.isEmpty(item.live_addr)){
                setGone(R.id.tv_position, false)
            }else{
                setGone(R.id.tv_position, true)
                setText(R.id.tv_position, item.live_addr)
            }

            var fmImage= getView<ImageView>(R.id.ivFm)
            Glide.with(context).load(item.live_photo).apply(options).into(fmImage)
            var headImage= getView<ImageView>(R.id.ivHead)
            Glide.with(context).load(item.head_pic).apply(options).into(headImage)

            var cardView=getView<View>(R.id.cardView)
            val params=cardView.getLayoutParams() as LinearLayout.LayoutParams
            // Positions 0, 2, 4 get right margin dp10 and 1, 3 get 0; the else branch clears a
            // margin that a recycled view kept from an even row.
            if (layoutPosition%2==0){
                params.rightMargin=dp10
            }else{
                params.rightMargin=0
            }
            cardView.layoutParams = params

            // Both tags are hidden first so a reused row drops its old state; state_id 1 shows
            // tvEndTag, 2 shows rl_ing, any other value shows neither.
            setVisible(R.id.tvEndTag, false)
            setVisible(R.id.rl_ing, false)
            when(item.state_id){
                1->setVisible(R.id.tvEndTag, true)
                2->setVisible(R.id.rl_ing, true)
            }
        }
    }
}
