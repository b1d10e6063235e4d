package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import android.content.Intent
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.fragment.shop4cloud.FragmentTabShop4ColudCar

/**
 * 云店购物车页面，承载FragmentTabShop4ColudCar（带返回按钮）
 */
class ShopCar4CloudActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, ShopCar4CloudActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_shop_car
    }

    override fun initView() {
        val fragment = FragmentTabShop4ColudCar()
        // The fragment shows its own back button only when asked before its view is built.
        fragment.setShowBackView()
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    override fun initData() {
    }

    override fun initListener() {
    }
}
