/*
 * Sets up a multi-type comment adapter whose items implement MultiItemEntity. It registers view
 * types 0 and 1, both on the same comment row layout, and convert picks a branch from the holder's
 * view type.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

import sc.com.zuimeimm.R

/**
 * Title PingLunAdapter.<br/>
 */
class PingLunAdapter(context: Context) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {

    var context: Context

    // 每一项的数据需要实现 MultiItemEntity 接口

    init {
        this.context = context
        // These numbers are the values of TYPE_LEVEL_0 and TYPE_LEVEL_1 that convert switches on;
        // an item's getItemType picks which one it uses.
        addItemType(0, R.layout.item_ping_lun_1);
        addItemType(1, R.layout.item_ping_lun_1);

    }

    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_kind_home_2)
            .error(R.drawable.default_kind_home_2)

    companion object {
        val TAG: String = "PING_LUN"

        const val TYPE_LEVEL_0 = 0

        const val TYPE_LEVEL_1 = 1
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity) {
        if (helper != null) {
            when (helper.itemViewType) {
                TYPE_LEVEL_0 -> {
                }
                TYPE_LEVEL_1 -> {

                }
            }
        }

    }
}
