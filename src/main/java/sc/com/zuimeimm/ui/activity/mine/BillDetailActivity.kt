/*
 * Shows a bill's detail screen with no status bar. The action bar's left button closes it, and the
 * check-goods label opens the goods tracking screen. Other screens open it through the companion
 * startActivity, which adds no extras.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.view.View

import kotlinx.android.synthetic.main.activity_bill_detail.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity

/**
 * 账单详情：品牌货物查看
 */
class BillDetailActivity : BaseActivity(){
    override fun initView()
    {
        setNoStatusBar()
    }

    override fun initData()
    {

    }

    override fun initListener()
    {
        mActionBar.setLeftClickListener(object :View.OnClickListener{
            override fun onClick(v: View?)
            {
                finish()
            }
        })

        tv_check_goods.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?)
            {
                // Uses the ordinary-area entry point, so the goods screen queries with mall_type
                // 1.
                CheckGoodsActivity.startActivity(this@BillDetailActivity,"")
            }
        })
    }

    override fun layoutId(): Int = R.layout.activity_bill_detail

    companion object
    {
        fun startActivity(context: Context)
        {
            val intent = Intent()
            intent.setClass(context,BillDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
