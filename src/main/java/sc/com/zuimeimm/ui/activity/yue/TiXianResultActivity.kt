/*
 * Displays the outcome of a submission. The screen reads a TiXianAddData passed under the "mBean"
 * extra and shows its amount, bank_Name and estimate. The action bar's right button closes the
 * screen.
 */
package sc.com.zuimeimm.ui.activity.yue

import android.content.Context
import android.content.Intent
import android.view.View

import kotlinx.android.synthetic.main.activity_ti_xian_result.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.TiXianAddBean

class TiXianResultActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_ti_xian_result
    }

    companion object {
        fun startActivity(context: Context, mBean: TiXianAddBean.TiXianAddData) {
            val intent = Intent()
            intent.setClass(context, TiXianResultActivity::class.java)
            // Because putExtra stores this object as a Serializable, TiXianAddData must implement
            // it, and initData reads it back under the same key.
            intent.putExtra("mBean", mBean)
            context.startActivity(intent)
        }
    }

    var mBean: TiXianAddBean.TiXianAddData? = null
    override fun initData() {
        mBean = intent.getSerializableExtra("mBean") as TiXianAddBean.TiXianAddData
        if (mBean != null) {
            // An amount of 100 shows as "100元".
            tv_tx_money.text = "${mBean!!.amount}元"
            tv_skzh.text = mBean!!.bank_Name
            tv_yjdzsj.text = mBean!!.estimate
        }
    }

    override fun initListener() {
        // Calling finish returns to whichever screen started this one.
        mActionBar.setRightClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initView() {

    }
}
