/*
 * Shows a storage price fetched from ShopCloudModel and routes four buttons to other screens. The
 * price request starts from initView, and its success handler both fills tv_price and attaches the
 * qrb_399 click handler, so that button does nothing until a response arrives. The gift-bag screen
 * receives grade_type_399 from that same response.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.StoragePriceBean
import sc.com.zuimeimm.mvp.model.ShopCloudModel
import sc.com.zuimeimm.ui.activity.newUpLevel.GiftBagActivity
import sc.com.zuimeimm.ui.activity.shop4qyj.GoodsList4QYJActivity
import sc.com.zuimeimm.view.SCUIActionBar
import sc.com.zuimeimm.view.button.QMUIRoundButton

class YckActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_yck
    /**
     * Created on first use, which is the getStoragePrice call made from initView.
     */
    val mModel by lazy { ShopCloudModel() }
    override fun initView() {
        getStoragePrice()
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<SCUIActionBar>(R.id.mActionBar).setRightClickListener(View.OnClickListener { })

        findViewById<QMUIRoundButton>(R.id.qrb_bhsc).setOnClickListener {
            GoodsList4CloudActivity.startActivity(this,"")
        }
        findViewById<QMUIRoundButton>(R.id.qrb_wdkc).setOnClickListener {
            PickUpGoodsActivity.startActivity(this)
        }
        findViewById<QMUIRoundButton>(R.id.qrb_qyjsc).setOnClickListener {
            GoodsList4QYJActivity.startActivity(this,"")
        }
        findViewById<QMUIRoundButton>(R.id.qrb_thd).setOnClickListener {
            MyBillActivity4Cloud.startActivity(this,0)
        }
    }

    private fun getStoragePrice() {
        // Only doSuccess is overridden here, so any other outcome leaves the price text and
        // qrb_399 untouched.
        mModel.getStoragePrice().subscribe(object :CommObserver<StoragePriceBean>(this){
            override fun doSuccess(t: StoragePriceBean) {
                findViewById<TextView>(R.id.tv_price).setText(t.data.price.toString())
                findViewById<QMUIRoundButton>(R.id.qrb_399).setOnClickListener {
                    // Captures t, so each tap passes the grade type from the latest successful
                    // response.
                    GiftBagActivity.startActivity(this@YckActivity,t.data.grade_type_399)
                }
            }
        })
    }

    companion object {
        fun startActivity(context: Context) {
            // Explicit intent with no extras, because this screen reads no arguments.
            val intent = Intent()
            intent.setClass(context, YckActivity::class.java)
            context.startActivity(intent)
        }
    }
}
