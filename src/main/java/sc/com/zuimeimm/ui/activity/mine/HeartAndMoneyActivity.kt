/*
 * Shows the user's heart-fund balance and the latest fund records. Both are reloaded each time the
 * screen resumes, so changes made elsewhere appear on return. getDetail reads the logged-in user's
 * id and asks the model for records. On success it writes heart_balance into the header and swaps
 * the list contents. The title bar's right button opens a web page with usage notes, and tv_more
 * opens the detail record screen.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import kotlinx.android.synthetic.main.activity_heart_and_money.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.HeartAndMoneyBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.mvp.model.HeartAndMoneyModel
import sc.com.zuimeimm.ui.activity.web.WebActivity
import sc.com.zuimeimm.ui.activity.yue.HeartAndMoneyDetailActivity
import sc.com.zuimeimm.ui.adapter.HeartAndMoneyAdapter
import sc.com.zuimeimm.util.CommonUtils

/**
 * 我的爱心金
 */
class HeartAndMoneyActivity : BaseActivity(){
    var mAdapter : HeartAndMoneyAdapter?=null
    val mMode by lazy { HeartAndMoneyModel() }
    override fun initView()
    {
        setNoStatusBar()
    }

    override fun initData()
    {
        // The 2 given here is the same value that getDetail sends to the model and that tv_more
        // passes to the detail screen.
        mAdapter = HeartAndMoneyAdapter(this,2)
        mRv.layoutManager = LinearLayoutManager(this)
        val mNoData = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        mAdapter?.setEmptyView(mNoData)
        mRv.adapter = mAdapter
    }

    override fun onResume()
    {
        super.onResume()
        // Fetching here rather than in initData also refreshes the data after returning from the
        // detail or web screens.
        getDetail()
    }

    override fun initListener()
    {
        tv_more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                HeartAndMoneyDetailActivity.startActivity(this@HeartAndMoneyActivity,2)
            }
        })

        mActionBar.setRightClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                WebActivity.startActivity(this@HeartAndMoneyActivity,"爱心使用说明","https://app.shop.example/website/heart.html ")
            }
        })

    }

    /**
     * 获取余额或者爱心金明细
     */
    @SuppressLint("CheckResult")
    private fun getDetail()
    {
        var mLoginBean: LoginBean? = CommonUtils.getLoginBean()
        showLoading()
        // If there is no logged-in user or no id, the request is skipped.
        mLoginBean?.data?.myID?.let { myID ->
            mMode.heartAndMoneyDetail(myID,2,1,20)
                    .subscribe(object : CommObserver<HeartAndMoneyBean>(this){
                        override fun doSuccess(t: HeartAndMoneyBean) {
                            dismissLoading()

                            // Clearing first makes each resume replace the records instead of
                            // appending another copy.
                            mAdapter?.data?.clear()
                            mAdapter?.notifyDataSetChanged()
                            tv_ye.text = t.data.heart_balance//爱心额度
                            mAdapter?.data?.addAll(t.data.funds)
                            mAdapter?.notifyDataSetChanged()
                        }

                        override fun onErrorData(error: BaseServerBean)
                        {
                            super.onErrorData(error)
                            // The loading indicator shown before the request is hidden on failure
                            // as well as on success.
                            dismissLoading()
                        }
                    })
        }



    }



    override fun layoutId(): Int {
        return R.layout.activity_heart_and_money
    }
    companion object
    {
        fun startActivity(context: Context)
        {
            val intent = Intent()
            intent.setClass(context,HeartAndMoneyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
