/*
 * Shows AMap POI search results as rows of item_poiaddr, writing each PoiItem's title and snippet
 * into two text views and sending taps on the ll view to the adapter's item-child click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R

class SearchDiDianAdapter(context: Context) : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_poiaddr, ArrayList()) {
    lateinit var context: Context

    override fun convert(helper: BaseViewHolder?, item: PoiItem) {
        helper?.addOnClickListener(R.id.ll)
        helper?.setText(R.id.tvName, item.title)
        helper?.setText(R.id.tvContent, item.snippet)

    }
    init {
        this.context = context
    }

}
