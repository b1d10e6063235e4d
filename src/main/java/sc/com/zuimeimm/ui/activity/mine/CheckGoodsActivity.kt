/*
 * Shows shipment tracking for one order and fills an image, text fields and a list of tracking
 * steps from the model's response. The order id and mall type arrive as intent extras. initData
 * reads them and builds the list before initListener starts the first fetch, and pull-to-refresh
 * repeats the same fetch. Both the success and error paths stop the refresh spinner, and each
 * fetch replaces the list contents instead of appending to them.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.activity_check_goods.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.KuaiDiBean
import sc.com.zuimeimm.mvp.model.KuaiDiModel
import sc.com.zuimeimm.ui.adapter.CheckGoodsAdapter

/**
 * 查看货单界面
 */
class CheckGoodsActivity : BaseActivity()
{
    val mModel by lazy { KuaiDiModel()}
    var mAdapter: CheckGoodsAdapter?=null
    /**
     * Shared by every image load, so the same default drawable shows while loading and when
     * loading fails.
     */
    internal var options = RequestOptions().placeholder(R.drawable.default_kind_home_2).error(R.drawable.default_kind_home_2)
    var mOrderId : String = ""
    /**
     * Defaults to 1 when the extra is absent. The companion sets 1 for ordinary-area orders and 2
     * for cloud-warehouse orders.
     */
    var mall_type = 1;
    override fun initView()
    {

    }

    override fun initData()
    {
        mall_type = intent.getIntExtra("mall_type",1)
        mOrderId = intent.getStringExtra("order_id")
        mRv.layoutManager = LinearLayoutManager(this)
        mAdapter = CheckGoodsAdapter(this)
        // Inflated without a parent so the adapter can show it whenever the list is empty, such as
        // before the first response or when no tracking steps come back.
        val mNoData = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        mAdapter?.setEmptyView(mNoData)
        mRv.adapter =  mAdapter
    }



    override fun initListener()
    {
        mActionBar.setLeftClickListener(object :View.OnClickListener{
            override fun onClick(v: View?)
            {
                finish()
            }
        })

        mSwipeRLCG.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary)
        mSwipeRLCG.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh()
            {
                getKuaiDiInfo()
            }
        })


        // Loads once on entry without waiting for a pull. It reads mOrderId and mall_type, so it
        // depends on initData having run first.
        getKuaiDiInfo()
    }

    @SuppressLint("CheckResult")
    private fun getKuaiDiInfo()
    {
        mModel.getKuaiDiInfo(mOrderId,mall_type)
                .subscribe(object :CommObserver<KuaiDiBean>(this){
                    override fun doSuccess(t: KuaiDiBean)
                    {
                        Glide.with(this@CheckGoodsActivity)
                                .load(t.data.goods_thumb)
                                .apply(options)//RequestOptions设置
                                .into(img_bill)

                        // Joins the carrier name and tracking number with a full-width colon, so a
                        // name X and number 123 show as X：123.
                        tv_kd_info.setText(t.data.shipping_name+"："+t.data.shipping_sn)
                        tv_state.setText(t.data.state_name)
                        tv_phone.setText("客服电话："+t.data.shipping_tel)


                        // Clearing before adding makes a refresh replace the steps instead of
                        // stacking a second copy under the first.
                        mAdapter?.data?.clear()
                        mAdapter?.notifyDataSetChanged()
                        mAdapter?.data?.addAll(t.data.shipping_conent)
                        mAdapter?.notifyDataSetChanged()

                        mSwipeRLCG.isRefreshing = false
                    }

                    // The base error handling runs first, then the spinner is stopped so a failed
                    // pull does not leave it spinning.
                    override fun onErrorData(error: BaseServerBean)
                    {
                        super.onErrorData(error)
                        mSwipeRLCG.isRefreshing = false
                    }
                })
    }


    override fun layoutId(): Int = R.layout.activity_check_goods
    companion object
    {
        //普通区  货物
        fun startActivity(context: Context, order_id:String)
        {
            val intent = Intent()
            intent.setClass(context,CheckGoodsActivity::class.java)
            intent.putExtra("order_id",order_id)
            intent.putExtra("mall_type",1)
            context.startActivity(intent)
        }

        //云仓  货物
        fun startActivity4Cloud(context: Context, order_id:String)
        {
            val intent = Intent()
            intent.setClass(context,CheckGoodsActivity::class.java)
            intent.putExtra("order_id",order_id)
            intent.putExtra("mall_type",2)
            context.startActivity(intent)
        }



    }
}
