package sc.com.zuimeimm.ui.activity.shop4qyj

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

import kotlin.jvm.internal.Ref

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.bean.ShopCarListBean4Cloud

class GoodsList4QYJActivity {
    class ShopCarNumsObserver(letActivity: GoodsList4QYJActivity, context: Context, activity: GoodsList4QYJActivity, mid: Ref.ObjectRef<Any?>, showDlg: Boolean) : CommObserver<ShopCarListBean4Cloud>(context) {
        private var letActivity = letActivity
        private var activity = activity
        private var mid = mid
        private var showDlg = showDlg

        override fun doSuccess(data: ShopCarListBean4Cloud) {
            // The loading dialog is dismissed only when this observer was built with showDlg,
            // which must match whether the caller showed it.
            if (showDlg)
                activity.dismissLoading()
            // The badge shows the cart's total_count converted to Int.
            activity.badgeShopCar.setBadgeNumber(data.data.total_count.toInt())
        }

        override fun onErrorData(error: BaseServerBean) {
            super.onErrorData(error)
            if (showDlg)
                activity.dismissLoading()
        }
    }

    class FlPopDismissListener(goodsList4QYJActivity: GoodsList4QYJActivity) : android.widget.PopupWindow.OnDismissListener {
        private var activity = goodsList4QYJActivity

        override fun onDismiss() {
            activity.setSxCPopDissmiss()
            activity.setSxFlContent()
            // The bar becomes clickable again 100 ms after the popup closes, not at once, so it
            // stays inert while the popup is closing.
            activity.findViewById<LinearLayout>(R.id.ll_sx_fl).postDelayed({ activity.findViewById<LinearLayout>(R.id.ll_sx_fl).isClickable = true }, 100)
        }
    }

    class JgPopDismissListener(goodsList4QYJActivity: GoodsList4QYJActivity) : PopupWindow.OnDismissListener {
        private var activity = goodsList4QYJActivity
        override fun onDismiss() {
            // Prices are checked before the price popup's indicator is reset.
            activity.checkPrice()
            activity.setSxDPopDissmiss()
            activity.findViewById<LinearLayout>(R.id.ll_sx_jg).postDelayed({ activity.findViewById<LinearLayout>(R.id.ll_sx_jg).isClickable = true }, 100)
        }

    }

    class ZqPopDismissListener(goodsList4QYJActivity: GoodsList4QYJActivity) : PopupWindow.OnDismissListener {

        private var activity = goodsList4QYJActivity

        override fun onDismiss() {
            activity.setSxBPopDissmiss()
            activity.setSxZqContent()
            activity.findViewById<LinearLayout>(R.id.ll_sx_zq).postDelayed({ activity.findViewById<LinearLayout>(R.id.ll_sx_zq).isClickable = true }, 100)
        }
    }

    class LoadDataObserver(activity: GoodsList4QYJActivity, isReflush: Boolean, context: Context) : CommObserver<GoodsListBean>(context) {
        private var activity = activity
        private var isReflush = isReflush
        override fun doSuccess(data: GoodsListBean) {
            try {
                // A refresh restarts at page 1 and replaces the list; otherwise results are
                // appended and page advances. page only moves on success, so a failed load-more
                // asks for the same page again.
                if (isReflush) {
                    activity.page = 1
                    activity.homeGoodsAdapter.data.clear()
                    activity.homeGoodsAdapter.setEnableLoadMore(true)
                } else {
                    activity.page++
                }
                activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutGoodList).isRefreshing = false
                activity.homeGoodsAdapter.data.addAll(data.data)
                activity.homeGoodsAdapter.loadMoreComplete()
                try {
                    // A page shorter than pageSize is treated as the last one. With pageSize 10, a
                    // page of 7 items, or an empty page, ends load-more.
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
                activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutGoodList).isRefreshing = false
                activity.homeGoodsAdapter.loadMoreComplete()
                // After an error, load-more stays off until a refresh turns it back on.
                activity.homeGoodsAdapter.setEnableLoadMore(false)
            } catch (e: Exception) {
            }
        }
    }

}
