/*
 * Applies a cart count reply to the goods list screen. On success it sets the cart badge to
 * total_count parsed as an integer. On success or error it hides loading only when showDlg is
 * true.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import kotlin.jvm.internal.Ref
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ShopCarListBean4Cloud

class GetShopCarNumsObserver (
    private val letActivity: GoodsList4CloudActivity,
    context: Context,
    private val activity: GoodsList4CloudActivity,
    private val mid: Ref.ObjectRef<*>,
    private val showDlg: Boolean
) : CommObserver<ShopCarListBean4Cloud>(context) {

    override fun doSuccess(shopCarListBean: ShopCarListBean4Cloud) {
        if (showDlg) {
            activity.dismissLoading()
        }
        // Integer.parseInt throws NumberFormatException if total_count is not a decimal integer.
        activity.badgeShopCar
            .setBadgeNumber(Integer.parseInt(shopCarListBean.data.total_count))
    }

    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        if (showDlg) {
            activity.dismissLoading()
        }
    }
}
