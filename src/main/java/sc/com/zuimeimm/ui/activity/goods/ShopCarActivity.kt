package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.content.Intent
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.fragment.FragmentTabShopCar

/**
 * 购物车页面，承载购物车FragmentTabShopCar（带返回按钮）
 */
class ShopCarActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, ShopCarActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_shop_car
    }

    override fun initView() {
        val fragment = FragmentTabShopCar()
        // The fragment shows its own back button only when asked before its view is built.
        fragment.setShowBackView()
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    override fun initData() {
    }

    override fun initListener() {
    }
}
