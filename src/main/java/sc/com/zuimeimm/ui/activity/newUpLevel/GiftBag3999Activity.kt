/*
 * Lists the goods for one gift bag tier, lets the user pick quantities, gets the price from the
 * server, and submits an order before opening the cash desk. initView registers for events, loads
 * the default address and the goods, and wires the item buttons. Every change to the selection or
 * address ends in requestTempOrder4Cloud, which reads two shared pieces of state:
 * mAdapter.hadSelectData and curAddr. The json property turns that selection into the payload for
 * both the pricing and the confirm calls. New addresses come back through onActivityResult from
 * AddressActivity, and outside selections arrive through the Selecet399GoodsEvent subscriber.
 */
package sc.com.zuimeimm.ui.activity.newUpLevel

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_gift_bag_3999.*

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
import sc.com.zuimeimm.ui.adapter.GiftBag3999Adapter
import sc.com.zuimeimm.util.CommonUtils

class GiftBag3999Activity : BaseActivity() {
    /**
     * Built in initView; the click handlers, the event subscriber and json all read it, so none of
     * them may run before initView.
     */
    lateinit var mAdapter: GiftBag3999Adapter

    val mModel: MainModel by lazy { MainModel() }
    /**
     * Tier key read from the intent; it is sent with the goods query, the pricing request and the
     * order confirmation.
     */
    var gtype = ""

    val mModelAddress = AddressModel()

    /**
     * Unregistering here pairs with the register call at the start of initView, so events stop
     * reaching this screen after it is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        gtype = intent.getStringExtra("gtype")
        // Must be set before getAddressList, which forces myID and appTruePass to be non-null.
        loginBean = CommonUtils.getLoginBean()
        getAddressList()
        mAdapter = GiftBag3999Adapter(this)
        val inflate = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        mAdapter.setEmptyView(inflate)
        mRvCpug.layoutManager = LinearLayoutManager(this)
        mRvCpug.adapter = mAdapter
        // The handlers keep one rule: an item is in hadSelectData exactly when its pick_up_num is
        // above zero.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            when (view.id) {
                R.id.checkbox -> {
                    // Checking a box adds the item with at least one unit. An item at 0 becomes 1,
                    // while one already at 3 stays at 3.
                    if ((view as CheckBox).isChecked) {
                        if (!mAdapter.hadSelectData.contains(item)) {
                            mAdapter.hadSelectData.add(item)
                            if (item.pick_up_num == 0) {
                                item.pick_up_num++
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    } else {
                        // Unchecking drops the item from the selection and resets its count to
                        // zero, so it leaves the order payload.
                        mAdapter.hadSelectData.remove(item)
                        item.pick_up_num = 0
                        mAdapter.notifyDataSetChanged()
                    }
                    requestTempOrder4Cloud()
                }
                R.id.iv_delete -> {
                    // Prevents the count going negative when minus is tapped on an item that is
                    // not selected.
                    if (item.pick_up_num <= 0) {
                        return@setOnItemChildClickListener
                    }
                    // For example, 2 becomes 1 and the item stays selected, while 1 becomes 0 and
                    // the item is removed.
                    item.pick_up_num--
                    if (item.pick_up_num == 0) {
                        mAdapter.hadSelectData.remove(item)
                        item.pick_up_num = 0
                    }
                    mAdapter.notifyDataSetChanged()
                    requestTempOrder4Cloud()
                }
                R.id.iv_add -> {
                    // The first add from zero both counts the unit and puts the item into the
                    // selection.
                    if (item.pick_up_num == 0) {
                        mAdapter.hadSelectData.add(item)
                    }
                    item.pick_up_num++
                    mAdapter.notifyDataSetChanged()
                    requestTempOrder4Cloud()
                }
                R.id.rl -> {
                    GoodsDetailActivity.startActivity4Look(this@GiftBag3999Activity, item.goods_id.toString(), "")
                }
            }
        }
        // Loads only after the adapter is attached, so the response can fill mAdapter.data
        // directly.
        getGradeGoods()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleSelected(data: Selecet399GoodsEvent) {
        try {
            val gid = data.gid
            var has = false
            var i = 0
            mAdapter.data.forEach {
                val gift = it
                if (gift.goods_id == gid.toInt()) {
                    gift.isChecked = true
                    has = true
                }
                if (!has)
                    i++
            }
            val item = mAdapter.data[i]
            if (!mAdapter.hadSelectData.contains(item)) {
                mAdapter.hadSelectData.add(item)
                if (item.pick_up_num == 0) {
                    item.pick_up_num++
                    mAdapter.notifyDataSetChanged()
                }
            }
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    override fun layoutId() = R.layout.activity_gift_bag_3999

    override fun initListener() {
        // Both address rows open AddressActivity with true, and the chosen address comes back
        // through onActivityResult.
        rl_add.setOnClickListener {
            AddressActivity.startActivity(this, true)
        }
        rl_ok.setOnClickListener {
            AddressActivity.startActivity(this, true)
        }
        // Submitting needs both an address and at least one selected item. Otherwise it shows a
        // toast and stops.
        qrb_zfkt.setOnClickListener {

            if (curAddr == null) {
                toast("请选择收货地址")
                return@setOnClickListener
            }
            if (mAdapter.hadSelectData.size == 0) {
                toast("请选择提货商品")
                return@setOnClickListener
            }
            requestConfirmOrder4Cloud()

        }
    }


    /**
     * Fills the address card and then asks for a new price, so the totals are computed with the
     * new address_id.
     */
    private fun setAddressUi() {
        if (curAddr != null) {
            tv_name.text = curAddr!!.consignee
            tv_phone.text = curAddr!!.mobile
            tv_address.text = curAddr!!.province_name + curAddr!!.city_name + curAddr!!.district_name + curAddr!!.address
            if (curAddr!!.is_default == 1) qrb_mrdz.visibility = View.VISIBLE else qrb_mrdz.visibility = View.GONE
            requestTempOrder4Cloud()
        }

    }

    private fun getGradeGoods() {
        showLoading()
        // A successful load replaces the list and clears the selection, so no stale selections
        // carry over.
        mModel.getGradeGoods(gtype).subscribe(object : CommObserver<GiftBagBean>(this) {
            override fun doSuccess(t: GiftBagBean) {
                dismissLoading()
                mAdapter.data.clear()
                mAdapter.data.addAll(t.data)
                mAdapter.hadSelectData.clear()
                mAdapter.notifyDataSetChanged()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }

    /**
     * An empty selection resets the totals on screen without a network call. With no address yet,
     * an empty address_id is sent.
     */
    private fun requestTempOrder4Cloud() {
        var address_id = ""
        if (curAddr != null) address_id = curAddr!!.address_id
        if (mAdapter.hadSelectData.size < 1) {
            ll_bottom.visibility = View.GONE
            tv_zj.text = "0元"
            tv_sfzj.text = "0"
            tv_yf.text = "0元"
            tv_sfje.text = "实付金额：￥0元"
            return
        }
        val myID = loginBean?.data?.myID
        showLoading()
        // The price request is sent only when the login data has a myID.
        if (myID != null)
            mModel.requestTempOrder4Buy399(json, myID, address_id, "3", gtype).subscribe(object : CommObserver<OrderDetailPreBean>(this) {
                override fun doSuccess(t: OrderDetailPreBean) {
                    dismissLoading()

                    // total_price is a string parsed as a float. The bottom bar shows only for a
                    // positive total, so "0.00" hides it.
                    if (t.data.total_price.toFloat() > 0) {
                        ll_bottom.visibility = View.VISIBLE
                    } else
                        ll_bottom.visibility = View.GONE
                    tv_zj.text = t.data.total_price + "元"
                    tv_sfzj.text = "￥" + t.data.total_price
                    tv_yf.text = t.data.shipping_fee + "元"
                    tv_sfje.text = "实付金额：￥" + t.data.pay_fee + "元"
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }

            })
    }

    /**
     * Recomputed on each read from the current selection. For example, two units of goods 15 give
     * a list with one map holding buy_num "2" and goods_id "15".
     */
    private val json: String
        get() {
            val list = java.util.ArrayList<HashMap<String, String>>()
            mAdapter.hadSelectData.forEach {
                val map = HashMap<String, String>()
                map["buy_num"] = it.pick_up_num.toString()
                map["goods_id"] = it.goods_id.toString()
                list.add(map)
            }
            //转换成json格式数据
            return Gson().toJson(list)
        }

    /**
     * Asks for page 1 with a page size of 9999 and uses the address whose is_default is 1. If
     * several match, the last one wins.
     */
    private fun getAddressList() {
        showLoading()
        mModelAddress.getAddressList(loginBean?.data?.myID!!, loginBean?.data?.appTruePass!!, 1, 9999).subscribe(object : CommObserver<AddressBean>(this) {
            override fun doSuccess(t: AddressBean) {
                // An empty or null list leaves curAddr null, so the add-address row stays visible.
                if (t.data == null || t.data.size == 0) {

                } else {
                    t.data.forEach {
                        if (it.is_default == 1) {
                            curAddr = it
                            rl_add.visibility = View.GONE
                            rl_ok.visibility = View.VISIBLE
                            tv_name.text = curAddr!!.consignee
                            tv_phone.text = curAddr!!.mobile
                            tv_address.text = curAddr!!.province_name + curAddr!!.city_name + curAddr!!.district_name + curAddr!!.address
                            if (curAddr!!.is_default == 1) qrb_mrdz.visibility = View.VISIBLE else qrb_mrdz.visibility = View.GONE

                        }
                    }
                }
            }

        })
    }

    var loginBean: LoginBean? = null

    /**
     * Sends the same json payload with the remark text, "3" and gtype. On success, it passes
     * order_id and pay_id with order_type_id 1 to the cash desk.
     */
    private fun requestConfirmOrder4Cloud() {
        if (curAddr == null)
            return
        showLoading()
        val uid = loginBean?.data?.myID
        mModel.requestConfirmOrder4Cloud(json, uid!!, curAddr!!.address_id, et_beizhu.text.toString(), "3", gtype, "").subscribe(object : CommObserver<ConfrimOrderBean>(this) {
            override fun doSuccess(t: ConfrimOrderBean) {
                dismissLoading()
                val bean = VipUpgradeBean.UpgradeDataBean()
                bean.order_id = t.data.order_id
                bean.order_type_id = 1
                bean.pay_id = t.data.pay_id
                CashDeskNewActivity.startActivity(this@GiftBag3999Activity, bean)
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }

    /**
     * Set either by the default-address lookup or by the result from AddressActivity; both the
     * price and order requests read it.
     */
    var curAddr: AddressBean.AddressDataBean? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode 100 with resultCode 200 counts as a picked address. A failed cast is
        // caught, and the screen is left as it was.
        if (requestCode == 100 && resultCode == 200) {
            try {
                curAddr = data?.getSerializableExtra("data") as AddressBean.AddressDataBean?
                rl_add.visibility = View.GONE
                rl_ok.visibility = View.VISIBLE
                setAddressUi()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Left empty because all loading starts in initView.
     */
    override fun initData() {

    }

    companion object {
        /**
         * Puts in the "gtype" extra that initView reads, so starting the screen another way leaves
         * gtype unset.
         */
        fun startActivity(context: Context, gtype: String) {
            val intent = Intent()
            intent.setClass(context, GiftBag3999Activity::class.java)
            intent.putExtra("gtype", gtype)
            context.startActivity(intent)
        }
    }
}
