/*
 * Shows the user's balance figures and a short list of recent records, reloading both from the
 * server each time the screen comes to the foreground. initData connects the RecyclerView to a
 * HeartAndMoneyAdapter built with 1 and gives it an empty-state view. onResume then calls
 * getDetail. getDetail fetches the records for the logged-in user, writes the amounts into the
 * text views and replaces the adapter's rows. The buttons open the withdrawal screen or the full
 * record list, or close this screen.
 */
package sc.com.zuimeimm.ui.activity.yue

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import kotlinx.android.synthetic.main.activity_yue2.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.HeartAndMoneyBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.mvp.model.HeartAndMoneyModel
import sc.com.zuimeimm.ui.adapter.HeartAndMoneyAdapter
import sc.com.zuimeimm.ui.activity.vip.VipOpenNewActivity
import sc.com.zuimeimm.util.CommonUtils

/**
 * 余额界面
 *
 * 收益明细
 */
class YueActivity : BaseActivity() {

    /**
     * Nullable only until initData creates it; later uses go through ?., so they do nothing if it
     * was never set.
     */
    var mAdapter: HeartAndMoneyAdapter? = null
    val mMode by lazy { HeartAndMoneyModel() }

    /**
     * Available balance from the last successful load; empty until then and rewritten on every
     * resume.
     */
    var yue = ""

    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {
        mAdapter = HeartAndMoneyAdapter(this, 1)
        mRv.layoutManager = LinearLayoutManager(this)//这里用线性显示 类似于listview
        // The adapter shows this view in place of rows when the record list is empty.
        var emptyView: View = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        mAdapter?.setEmptyView(emptyView)
        mRv.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in initData refreshes the figures whenever the user returns,
        // for example from the withdrawal screen.
        getDetail()
    }

    override fun initListener() {
        tv_tx.setOnClickListener {
            TiXianActivity.startActivity(this@YueActivity)
        }
        tv_more.setOnClickListener {
            HeartAndMoneyDetailActivity.startActivity(this@YueActivity, 1)
        }
        ll_back.setOnClickListener {
            this@YueActivity.finish()
        }
    }

    /**
     * 获取记录详情
     */
    private fun getDetail() {
        var loginBean: LoginBean? = CommonUtils.getLoginBean()
        showLoading()
        // Without a stored login or myID, no request is sent and the figures stay unset.
        loginBean?.data?.myID?.let {
            // Each resume makes this single request; older records are reached through the screen
            // that tv_more opens.
            mMode.heartAndMoneyDetail(it, 1, 1, 20)
                .subscribe(object : CommObserver<HeartAndMoneyBean>(this@YueActivity) {
                    override fun doSuccess(t: HeartAndMoneyBean) {
                        dismissLoading()
                        // Clearing first means each resume replaces the list instead of appending
                        // duplicate rows.
                        mAdapter?.data?.clear()
                        mAdapter?.notifyDataSetChanged()
                        yue = t.data.balance
                        tv_ye.text = t.data.total_amount
                        tv_kyye.text = yue
                        tv_djje.text = t.data.freeze
                        tv_zrsy.text = t.data.yesterday_income
                        tv_tip.text = t.data.vip_tips
                        tv_vip_dongjie_tips.text = t.data.freeze_tips
                        tv_QYJ.text=t.data.equity_amount
                        mAdapter?.data?.addAll(t.data.funds)
                        mAdapter?.notifyDataSetChanged()
                        // The VIP check runs on each successful load. Only a non-VIP user gets a
                        // click handler on ll_dongjie, which opens the VIP screen.
                        if (!CommonUtils.getIsVip()) {
                            ll_dongjie.setOnClickListener {
                                VipOpenNewActivity.startActivity(this@YueActivity)
                            }
                        }
                    }

                    // On a server error the figures and list keep their earlier values, and only
                    // the loading indicator is closed after the base handling.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_yue2
    }

    companion object {
        /**
         * Passes no extras; getDetail fetches everything the screen shows.
         */
        fun startActivity(context: Context) {
            val intent = Intent();
            intent.setClass(context, YueActivity::class.java);
            context.startActivity(intent);
        }
    }
}
