/*
 * Applies one page of goods-list results to GoodsListNewActivity, updating its page counter and
 * homeGoodsAdapter and stopping the swipe-refresh spinner on both success and error.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsListBean

class LoadDataObserver(val activity: GoodsListNewActivity, private val isReflush: Boolean, context: Context) : CommObserver<GoodsListBean>(context) {
    override fun doSuccess(data: GoodsListBean) {
      try {
          // A refresh restarts at page 1 and drops the old rows; otherwise the page counter
          // advances and new rows are appended.
          if (isReflush) {
              activity.page = 1
              activity.homeGoodsAdapter.data.clear()
              activity.homeGoodsAdapter.setEnableLoadMore(true)
          } else {
              activity.page = activity.page + 1
          }
          activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutGoodList).isRefreshing = false
          data.data?.let { activity.homeGoodsAdapter.data.addAll(it) }
          activity.homeGoodsAdapter.loadMoreComplete()
          try {
              // Fewer rows than pageSize, e.g. 12 of 20, means this is the last page, so load-more
              // is turned off; a null list throws here and falls through to loadMoreEnd().
              if (data.data.size < activity.pageSize) {
                  activity.homeGoodsAdapter.setEnableLoadMore(false)
                  activity.homeGoodsAdapter.loadMoreEnd(true)
              }
          } catch (e: Exception) {
              activity.homeGoodsAdapter.loadMoreEnd()
          }
          activity.homeGoodsAdapter.notifyDataSetChanged()
      }catch (e:Exception){}
    }

    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        try {
            activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutGoodList).isRefreshing = false
            activity.homeGoodsAdapter.loadMoreComplete()
            // Load-more stays off after an error until a refresh turns it back on.
            activity.homeGoodsAdapter.setEnableLoadMore(false)
        }catch (e:Exception){

        }
    }
}
