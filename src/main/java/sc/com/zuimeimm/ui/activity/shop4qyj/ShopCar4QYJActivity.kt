package sc.com.zuimeimm.ui.activity.shop4qyj

import android.content.Context
import android.content.Intent
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.fragment.shop4qyj.FragmentTabShop4QYJCar

/**
 * 权益金商城购物车页面，承载FragmentTabShop4QYJCar（带返回按钮）
 */
class ShopCar4QYJActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, ShopCar4QYJActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_shop_car
    }

    override fun initView() {
        val fragment = FragmentTabShop4QYJCar()
        // The fragment shows its own back button only when asked before its view is built.
        fragment.setShowBackView()
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    override fun initData() {
    }

    override fun initListener() {
    }
}
