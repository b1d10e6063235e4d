/*
 * Shows colour swatches: each card is filled with the item's RGB string and labelled with its
 * colour name. Taps on ll reach the host as child clicks. A global layout listener makes each card
 * square once it has been laid out.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.FateColorInfo

class ColorListAdapter(context: Context) : BaseQuickAdapter<FateColorInfo.DataBean.StepBean.StepInfoBean, BaseViewHolder>(R.layout.item_color_test, ArrayList()) {
    internal var options = RequestOptions()
            .placeholder(R.drawable.default_goods_home)
            .error(R.drawable.default_goods_home)


    /**
     * A null item binds nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: FateColorInfo.DataBean.StepBean.StepInfoBean?) {
        item?.let {
            helper?.addOnClickListener(R.id.ll)
            val cardView = helper?.getView<View>(R.id.cardView)
            //布局完成后把卡片高度设为与宽度一致
            cardView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //这里面绑定监听事件里面再获取到布局，此时便是宽、高的实际值（即你拿到的是刷新之后的高度）
                    if (cardView.measuredWidth > 20) {
                        if (cardView.layoutParams.height < 10) {
                            val layoutParams = cardView.layoutParams
                            layoutParams.height = cardView.measuredWidth
                            cardView?.layoutParams = layoutParams
                        }
                    }
                }
            })
            // Color.parseColor throws IllegalArgumentException if color_rgb is not in a form it
            // accepts, such as "#RRGGBB".
            helper?.setBackgroundColor(R.id.cardView, Color.parseColor(item.color_rgb))
            helper?.setText(R.id.tvName, item.color_name)
        }

    }

    var context: Context = context

}
