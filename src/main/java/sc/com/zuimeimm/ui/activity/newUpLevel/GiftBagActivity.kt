/*
 * Shows the goods offered for one gtype as a single-choice list, loads the user's default shipping
 * address, and keeps the price summary current by asking the server for a temporary order after
 * every change of selection or address. The goods request and the address request run at the same
 * time after initView, and each one re-prices when it finishes, so whichever arrives last sets the
 * final totals. A selection can also arrive from elsewhere as a Selecet399GoodsEvent on the main
 * thread. Pressing qrb_zfkt confirms the order with the checked goods, address and remark, then
 * opens the cash desk with the returned order and pay ids.
 */
package sc.com.zuimeimm.ui.activity.newUpLevel

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_gift_bag.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressBean
import sc.com.zuimeimm.bean.ConfrimOrderBean
import sc.com.zuimeimm.bean.GiftBagBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.OrderDetailPreBean
import sc.com.zuimeimm.bean.Selecet399GoodsEvent
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.AddressModel
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.mine.AddressActivity
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.adapter.GiftBagAdapter
import sc.com.zuimeimm.util.CommonUtils

class GiftBagActivity : BaseActivity() {
    /**
     * Null until a default address loads or one is picked; submitting is blocked while it is null.
     */
    var curAddr: AddressBean.AddressDataBean? = null
    lateinit var mAdapter: GiftBagAdapter
    val mModel by lazy { MainModel() }
    /**
     * Set from the launching intent and sent unchanged with the goods list, temporary-order and
     * confirm requests.
     */
    var gtype = ""
    var loginBean: LoginBean? = null
    val mModelAddress = AddressModel()

    override fun initData() {
    }

    override fun onDestroy() {
        // Pairs with the register call in initView so EventBus stops holding and delivering events
        // to this activity once it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // Reads the extra written by the companion startActivity.
        gtype = intent.getStringExtra("gtype")
        loginBean = CommonUtils.getLoginBean()
        // Starts before the goods request; if the address returns first, nothing is checked yet
        // and the totals show zero until the goods arrive.
        getAddressList()

        mAdapter = GiftBagAdapter(this)
        var emptyview = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        mAdapter.setEmptyView(emptyview)
        mRvCpug.layoutManager = LinearLayoutManager(this)
        mRvCpug.adapter = mAdapter

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            var model = mAdapter.data[position]
            when (view.id) {
                R.id.iv_goods -> {//查看商品详情
                    GoodsDetailActivity.startActivity4Look(this,model.goods_id.toString(),"")
                }

                R.id.tv_goods_name -> {//查看商品详情
                    GoodsDetailActivity.startActivity4Look(this,model.goods_id.toString(),"")
                }

                R.id.tv_jg -> {//查看商品详情
                    GoodsDetailActivity.startActivity4Look(this,model.goods_id.toString(),"")
                }

                // The CheckBox must be the first child of ll_cb. Tapping an item that is already
                // checked does nothing, so the list always keeps its one selection.
                R.id.ll_cb -> {//点击选中商品
                    var cb = (view as LinearLayout).getChildAt(0) as CheckBox
                    if (!cb.isChecked){
                        setCheckedUi(position)
                    }
                }
            }
        }

        getGradeGoods()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleSelected(data: Selecet399GoodsEvent) {
        // A gid that is not numeric makes toInt throw; the catch leaves the list as it was.
        try {
            var gid = data.gid
            // 匹配到的商品不计入下标
            var index = 0
            mAdapter.data.forEach { giftBean ->
                 if (giftBean.goods_id == gid.toInt()){
                     giftBean.isChecked = true
                     setCheckedUi(index)
                     return@forEach
                 }
                 index++
            }
            mAdapter.notifyDataSetChanged()
        }catch (e:Exception){

        }
    }

    override fun layoutId(): Int = R.layout.activity_gift_bag

    override fun initListener() {
        // Both the empty-address row and the filled-address row open the same address picker.
        rl_add.setOnClickListener {
            AddressActivity.startActivity(this,true)
        }
        rl_ok.setOnClickListener {
            AddressActivity.startActivity(this,true)
        }
        qrb_zfkt.setOnClickListener {
            // Checks the address first, then whether any goods are checked; only when both pass is
            // the order confirmed.
            if (curAddr == null){
                toast("请选择收货地址")
                return@setOnClickListener
            }

            var isChecked = false
            mAdapter.data.forEach {
                if (it.isChecked){
                    isChecked = true
                }
            }
            if (!isChecked){
                toast("请选择商品")
                return@setOnClickListener
            }

            requestConfirmOrder4Cloud()
        }
    }

    private fun setCheckedUi(position: Int) {
        // Single choice: for position 2 in a list of four, only element 2 ends up true. The change
        // is then priced again.
        mAdapter.data.forEachIndexed { index, giftBean ->
            giftBean.isChecked = index == position
        }
        mAdapter.notifyDataSetChanged()
        requestTempOrder4Cloud()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 together with result code 200 is handled. If the "data" extra is
        // not an AddressDataBean, the cast throws, the catch swallows it and curAddr keeps its old
        // value.
        if (requestCode == 100 && resultCode == 200) {
            try {
                curAddr = data?.getSerializableExtra("data") as AddressBean.AddressDataBean?
                if (curAddr != null) {
                    rl_add.visibility = View.GONE
                    rl_ok.visibility = View.VISIBLE
                    setAddressUi()
                }
            } catch (e: Exception) {

            }
        }
    }

    private fun setAddressUi() {
        if (curAddr != null) {
            tv_name.text = curAddr!!.consignee
            tv_phone.text = curAddr!!.mobile
            // The full address is the province, city, district and street parts joined with no
            // separator.
            tv_address.text = curAddr!!.province_name + curAddr!!.city_name + curAddr!!.district_name + curAddr!!.address
            if (curAddr!!.is_default == 1){
                qrb_mrdz.visibility = View.VISIBLE
            }else{
                qrb_mrdz.visibility = View.GONE
            }
            // A new address can change shipping, so the price is requested again.
            requestTempOrder4Cloud()
        }
    }

    private fun getGradeGoods() {
        showLoading()
        mModel.getGradeGoods(gtype)
            .subscribe(object : CommObserver<GiftBagBean>(this){
                override fun doSuccess(t: GiftBagBean) {
                    dismissLoading()
                    // Replaces the list instead of appending to it, so reloading does not
                    // duplicate goods.
                    mAdapter.data.clear()
                    mAdapter.data.addAll(t.data)
                    try {
                        // Preselects the first goods; on an empty list the index throws, the catch
                        // skips it, nothing is checked, and the re-price below shows zero totals.
                        mAdapter.data[0].isChecked = true
                    }catch (e:Exception){

                    }
                    mAdapter.notifyDataSetChanged()
                    requestTempOrder4Cloud()
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

    /**
     * 临时下单
     */
    private fun requestTempOrder4Cloud() {
        // Scans the list for any checked goods; the flag decides below whether to call the server
        // at all.
        var isChecked = false
        try {
            mAdapter.data.forEach {
                if (it.isChecked){
                    isChecked = true
                }
            }
        }catch (e:Exception){

        }
        // Without an address an empty address id is sent, so a price can still be shown before an
        // address is chosen.
        var addrid = ""
        if (curAddr != null){
            addrid = curAddr!!.address_id
        }
        // With nothing checked, the totals are zeroed locally and no request is made.
        if (!isChecked){
            tv_zj.text = "0元"
            tv_sfzj.text = "0元"
            tv_yf.text = "0元"
            tv_sfje.text = "实付金额：￥0元"
            return
        }
        // When the login bean or its myID is null, no request is sent and the totals keep their
        // last values.
        loginBean?.data?.myID?.let {
            showLoading()
            mModel.requestTempOrder4Buy399(getJsonStr(), it, addrid,"3",gtype)
                .subscribe(object: CommObserver<OrderDetailPreBean>(this){
                    override fun doSuccess(t: OrderDetailPreBean) {
                        dismissLoading()
                        // The bottom bar is shown only for a positive total; a total of "0" hides
                        // it.
                        if (t.data.total_price.toFloat() > 0){
                            ll_bottom.visibility = View.VISIBLE
                        }else{
                            ll_bottom.visibility = View.GONE
                        }
                        // The total and the paid total both show total_price, while the amount due
                        // comes from pay_fee.
                        tv_zj.text = t.data.total_price + "元"
                        tv_sfzj.text = t.data.total_price + "元"
                        tv_yf.text = t.data.shipping_fee + "元"
                        tv_sfje.text = "实付金额：￥"+t.data.pay_fee + "元"
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }

                })
        }
    }

    //json字符串
    private fun getJsonStr(): String {
        // Each checked goods becomes one entry with quantity fixed at 1; goods_id 42 gives
        // [{"buy_num":"1","goods_id":"42"}] in some key order. With single choice the array holds
        // at most one entry.
        val cartLocalOrderList =ArrayList<HashMap<String,String>>()
        mAdapter.data.forEach {
            if (it.isChecked){
                val cart = HashMap<String,String>()
                cart["buy_num"] = "1"
                cart["goods_id"] = it.goods_id.toString()
                cartLocalOrderList.add(cart)
            }
        }
        return Gson().toJson(cartLocalOrderList)
    }

    private fun getAddressList() {
        showLoading()
        mModelAddress.getAddressList(
            loginBean?.data?.myID!!,
            loginBean?.data?.appTruePass!!, 1, 9999
        )
            .subscribe(object : CommObserver<AddressBean>(this) {
                override fun doSuccess(t: AddressBean) {
                    // With no addresses, curAddr stays null and the empty-address row stays
                    // visible.
                    if (t.data == null || t.data.size == 0) {
                        return
                    }
                    // Takes the default address. If several are marked default, the last one wins.
                    // Like setAddressUi, this path then requests new prices.
                    t.data.forEach {
                        if (it.is_default == 1){
                            curAddr = it
                            rl_add.visibility = View.GONE
                            rl_ok.visibility = View.VISIBLE
                            tv_name.text = curAddr!!.consignee
                            tv_phone.text = curAddr!!.mobile
                            tv_address.text = curAddr!!.province_name + curAddr!!.city_name + curAddr!!.district_name + curAddr!!.address
                            if (curAddr!!.is_default == 1){
                                qrb_mrdz.visibility = View.VISIBLE
                            }else{
                                qrb_mrdz.visibility = View.GONE
                            }
                        }
                    }
                    if (curAddr != null) {
                        requestTempOrder4Cloud()
                    }
                }
            })
    }

    private fun requestConfirmOrder4Cloud() {
        // Repeats the address check from the click handler, so this method never sends a confirm
        // without an address.
        if (curAddr == null){
            return
        }
        showLoading()
        // The remark is taken from et_beizhu at the moment of submitting, and the same goods JSON
        // as the temporary order is sent.
        mModel.requestConfirmOrder4Cloud(getJsonStr(),loginBean?.data?.myID!!,curAddr!!.address_id,et_beizhu.text.toString(),"3",gtype,"")
            .subscribe(object : CommObserver<ConfrimOrderBean>(this){
                override fun doSuccess(t: ConfrimOrderBean) {
                    dismissLoading()

                    // Only the order id, the pay id and an order type of 1 are passed on to the
                    // cash desk.
                    val upgradeData = VipUpgradeBean.UpgradeDataBean()
                    upgradeData.order_id = t.data.order_id
                    upgradeData.setOrder_type_id(1)
                    upgradeData.pay_id = t.data.pay_id
                    CashDeskNewActivity.startActivity(this@GiftBagActivity,upgradeData)
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

    companion object {
        /**
         * The gtype given here is what initView reads back and uses for every request.
         */
        fun startActivity(context: Context,gtype:String) {
            var intent = Intent()
            intent.setClass(context, GiftBagActivity::class.java)
            intent.putExtra("gtype",gtype)
            context.startActivity(intent)
        }
    }
}
