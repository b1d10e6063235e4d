/*
 * Shows a screen where the user confirms a pick-up order for goods. The goods detail JSON and a
 * starting address arrive as intent extras. The activity shows the address, then sends the detail
 * string and address_id to ShopCloudModel.prevInfo, which fills in the totals and the item list.
 * Picking a different address comes back through onActivityResult, which redraws the address and
 * requests the preview again. Submitting sends the same pair of values to doSubmit, which then
 * either opens the bill list or goes on to the cash desk.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import kotlinx.android.synthetic.main.activity_confirm_pick_up_goods.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressBean.AddressDataBean
import sc.com.zuimeimm.bean.ConfirmPickUpBean
import sc.com.zuimeimm.bean.PrevInfoBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.ShopCloudModel
import sc.com.zuimeimm.ui.activity.mine.AddressActivity
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.adapter.ConfirmPickUpGoodsAdapter

/**
 * 确认提货单
 */
class ConfirmPickUpGoodsActivity : BaseActivity() {

    /**
     * Raw detail JSON from the "detail" extra, sent unchanged to both the preview and the submit
     * calls.
     */
    var detailJsonStr:String=""
    var curAddr: AddressDataBean?=null

    val mModel by lazy { ShopCloudModel() }

    companion object {
        /**
         * The detail string and the serializable address travel under the keys "detail" and
         * "address", which initView reads back.
         */
        fun startActivity(context: Context,detail:String,address:AddressDataBean) {
            val intent = Intent()
            intent.setClass(context, ConfirmPickUpGoodsActivity::class.java)
            intent.putExtra("detail",detail)
            intent.putExtra("address",address)
            context.startActivity(intent)
        }
    }

    override fun initData() {

    }

    override fun initView() {
        detailJsonStr=intent.getStringExtra("detail")
        curAddr=intent.getSerializableExtra("address") as AddressDataBean?

        setAddressUi()

        // Starts the preview request. Its callback fills mAdapter, so the list stays empty until
        // the server answers.
        prevInfo()

        mAdapter=ConfirmPickUpGoodsAdapter(this)
        mAdapter.emptyView=LayoutInflater.from(this).inflate(R.layout.nodata_normal,null)
        mRvCpug.layoutManager=LinearLayoutManager(this)
        mRvCpug.adapter=mAdapter

    }

    lateinit var mAdapter:ConfirmPickUpGoodsAdapter

    override fun layoutId(): Int = R.layout.activity_confirm_pick_up_goods

    override fun initListener() {
        rl_ok.setOnClickListener {
            AddressActivity.startActivity(this,true)
        }
        qrb_qdth.setOnClickListener {
            // Submitting needs an address and at least one item. Items only come from a successful
            // preview, so a failed preview blocks submission.
            if (curAddr==null){
                toast("请选择收货地址")
                return@setOnClickListener
            }
            if (mAdapter.data.size==0){
                toast("请选择提货商品")
                return@setOnClickListener
            }
            doSubmit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with result code 200 is handled. The new address is read from the
        // "data" extra, then the screen is redrawn and prevInfo runs again with the new
        // address_id.
        if (requestCode==100&&resultCode==200){
            try {
                curAddr=data?.getSerializableExtra("data") as AddressDataBean?
                setAddressUi()

                prevInfo()

            }catch (e:Exception){

            }
        }
    }

    private fun setAddressUi() {
        // A null address leaves the views as they are. The default badge shows only when
        // is_default equals 1. The address line joins province, city, district and street with no
        // separators.
        if (curAddr!=null){
            tv_name.text=curAddr!!.consignee
            tv_phone.text=curAddr!!.mobile
            tv_address.text=curAddr!!.province_name+curAddr!!.city_name+curAddr!!.district_name+curAddr!!.address

            if (curAddr!!.is_default==1){
                qrb_mrdz.visibility= View.VISIBLE
            }else{
                qrb_mrdz.visibility= View.GONE
            }
        }
    }

    private fun prevInfo() {
        showLoading()
        mModel.prevInfo(detailJsonStr,curAddr!!.address_id).subscribe(object :CommObserver<PrevInfoBean>(this){
            override fun doSuccess(t: PrevInfoBean) {
                // dismissLoading runs on both the success and error paths, so the loading
                // indicator closes either way.
                dismissLoading()
                tv_thje.text=t.data.total_amount+"元"
                tv_yf.text=t.data.shipping_fee+"元"
                tv_sfje.text="实付金额："+t.data.shipping_fee+"元"

                // The list is cleared before adding, so running the preview again after an address
                // change replaces the items instead of adding copies.
                mAdapter.data.clear()
                mAdapter.data.addAll(t.data.detail)
                mAdapter.notifyDataSetChanged()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    private fun doSubmit() {
        showLoading()
        mModel.doSubmit(detailJsonStr,curAddr!!.address_id).subscribe(object :CommObserver<ConfirmPickUpBean>(this){
            override fun doSuccess(t: ConfirmPickUpBean) {
                dismissLoading()
                // When no payment is needed, the server message is shown, the bill list opens with
                // argument 0 and this screen closes. Otherwise the order_id and pay_id go to the
                // cash desk with order type 8, and this screen stays open.
                if (!t.data.need_pay){
                    toast(t.msg)
                    MyBillActivity4Cloud.startActivity(this@ConfirmPickUpGoodsActivity,0)
                    finish()
                }else{
                    var ud= VipUpgradeBean.UpgradeDataBean()
                    ud.order_id=t.data.order_id
                    ud.order_type_id=8
                    ud.pay_id=t.data.pay_id
                    CashDeskNewActivity.startActivity(this@ConfirmPickUpGoodsActivity,ud)
                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }
}
