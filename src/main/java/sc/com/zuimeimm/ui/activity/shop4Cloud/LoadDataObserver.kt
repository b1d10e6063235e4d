/*
 * Loads a page of goods from the server into the goods list adapter and keeps the swipe refresh
 * and load-more states in step. A refresh resets the page counter to 1 and replaces the list. Any
 * other load appends the reply and advances the counter.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsListBean

class LoadDataObserver (
    private val activity: GoodsList4CloudActivity,
    private val isReflush: Boolean,
    context: Context
) : CommObserver<GoodsListBean>(context) {

    override fun doSuccess(data: GoodsListBean) {
        try {
            if (isReflush) {
                activity.page = 1
                activity.homeGoodsAdapter.data.clear()
                activity.homeGoodsAdapter.setEnableLoadMore(true)
            } else {
                // The counter moves only on success; onErrorData leaves it unchanged, so a failed
                // load-more keeps the same page.
                activity.page = activity.page + 1
            }
            activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutGoodList).isRefreshing =
                false
            data.data?.let { activity.homeGoodsAdapter.data.addAll(it) }
            activity.homeGoodsAdapter.loadMoreComplete()
            try {
                // A short page means there is no more data: with pageSize 10, a reply of 7 items
                // turns load-more off. If data is null, the exception path ends load-more instead.
                if (data.data.size < activity.pageSize) {
                    activity.homeGoodsAdapter.setEnableLoadMore(false)
                    activity.homeGoodsAdapter.loadMoreEnd(true)
                }
            } catch (e: Exception) {
                activity.homeGoodsAdapter.loadMoreEnd()
            }

            activity.homeGoodsAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }

    }

    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        try {
            activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutGoodList).isRefreshing =
                false
            activity.homeGoodsAdapter.loadMoreComplete()
            activity.homeGoodsAdapter.setEnableLoadMore(false)
        } catch (e: Exception) {
        }
    }

}
