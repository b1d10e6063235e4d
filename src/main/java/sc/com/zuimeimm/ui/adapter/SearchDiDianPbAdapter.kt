package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R

/**
 * Nearby places offered on the publish screen, one short chip each; a tap picks the place.
 */
class SearchDiDianPbAdapter(context: Context) : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_poiaddr_pb, ArrayList()) {
    lateinit var context: Context

    override fun convert(helper: BaseViewHolder?, item: PoiItem) {
        helper?.addOnClickListener(R.id.tvName)
        helper?.setText(R.id.tvName, item.title)
    }

    init {
        this.context = context
    }
}
