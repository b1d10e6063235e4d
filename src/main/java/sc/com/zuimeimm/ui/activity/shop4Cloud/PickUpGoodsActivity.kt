/*
 * Lets the user choose stored goods and how many of each to take out, pick a delivery address, and
 * pass both to ConfirmPickUpGoodsActivity. initView builds a paged, pull-to-refresh list whose row
 * buttons change each item's pick_up_num and the adapter's hadSelectData selection, while loadData
 * fetches pages from ShopCloudModel and clears that selection on every refresh. The address comes
 * back through onActivityResult into curAddr, and the submit button needs both an address and at
 * least one selected item before the selection is turned into JSON by getDetialJsonStr.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_pick_up_goods.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AddressBean
import sc.com.zuimeimm.bean.PickUpGoodsBean
import sc.com.zuimeimm.mvp.model.ShopCloudModel
import sc.com.zuimeimm.ui.activity.mine.AddressActivity
import sc.com.zuimeimm.ui.adapter.PickUpGoodsAdapter

/**
 * 提货
 */
class PickUpGoodsActivity : BaseActivity() {

    val mModel: ShopCloudModel by lazy { ShopCloudModel() }
    /**
     * Last page loaded successfully; load-more asks for page + 1, and the value changes only in
     * doSuccess, so a failed request retries the same page.
     */
    var page: Int = 1
    var pageSize: Int = 20
    lateinit var mAdapter: PickUpGoodsAdapter
    /**
     * Stays null until onActivityResult accepts an address, and submitting is refused while it is
     * null.
     */
    var curAddr: AddressBean.AddressDataBean? = null//当前选择的地址Bean

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, PickUpGoodsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_pick_up_goods
    }

    override fun initData() {
        //暂无相关数据
    }

    override fun initView() {
        var context: Context = this

        mAdapter = PickUpGoodsAdapter(context)
        //添加空view
        val emptyView = LayoutInflater.from(context).inflate(R.layout.nodata_normal, null)
        mAdapter.setEmptyView(emptyView)

        mRvPug.layoutManager = LinearLayoutManager(context)
        mRvPug.adapter = mAdapter

        //设置加载更多
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData(false)
        }, mRvPug)
        //相关点击事件
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            var goodbean = mAdapter.data[position] as PickUpGoodsBean.DataBean.GoodsBean
            when (view.id) {
                R.id.iv_add -> {
                    // The count is capped at surplus_num: with 3 left and 3 already chosen, a
                    // further tap returns without redrawing.
                    if (goodbean.pick_up_num < goodbean.surplus_num) {
                        goodbean.pick_up_num++
                    }else{
                        return@setOnItemChildClickListener
                    }
                    mAdapter.notifyDataSetChanged()
                }
                R.id.iv_delete -> {
                    if (goodbean.pick_up_num > 0) {
                        goodbean.pick_up_num--
                    }else{
                        return@setOnItemChildClickListener
                    }
                    // Reaching zero drops the item from hadSelectData, so it is left out of the
                    // JSON built for submission.
                    if (goodbean.pick_up_num == 0) {
                        mAdapter.hadSelectData.remove(goodbean)
                        goodbean.pick_up_num = 0
                    }
                    mAdapter.notifyDataSetChanged()
                }
                // Checking adds the item once, because contains guards against duplicates, and
                // raises a zero count to 1. Unchecking removes it and resets the count to 0.
                R.id.cb_add -> {
                    if ((view as CheckBox).isChecked) {
                        if (!mAdapter.hadSelectData.contains(goodbean)) {
                            mAdapter.hadSelectData.add(goodbean)
                            if(goodbean.pick_up_num == 0){
                                goodbean.pick_up_num++
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    } else {
                        mAdapter.hadSelectData.remove(goodbean)
                        goodbean.pick_up_num = 0
                        mAdapter.notifyDataSetChanged()
                    }

                }
            }
        }

        mSwipePug.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary
                , R.color.colorPrimary, R.color.colorPrimary)

        mSwipePug.setOnRefreshListener { loadData(true) }
        //手动刷新
        loadData(true)
    }

    override fun initListener() {
        // The empty and filled address rows both open AddressActivity. Its reply is read in
        // onActivityResult only for request 100 with result 200.
        rl_add.setOnClickListener { AddressActivity.startActivity(this@PickUpGoodsActivity, true) }
        rl_ok.setOnClickListener { AddressActivity.startActivity(this@PickUpGoodsActivity, true) }
        qrb_tjxh.setOnClickListener {
            if (curAddr == null) {
                toast("请选择收货地址")
                return@setOnClickListener
            }
            if (mAdapter.hadSelectData.size == 0) {
                toast("请选择提货商品")
                return@setOnClickListener
            }
            ConfirmPickUpGoodsActivity.startActivity(this, getDetialJsonStr(), curAddr!!)
        }
    }

    /**
     * 获取已选商品的JSON串
     */
    private fun getDetialJsonStr(): String {
        // Each selected item becomes a map of storage_id and num, with num sent as a string (a
        // count of 2 becomes "2"). The list follows the order of hadSelectData.
        val list = ArrayList<HashMap<String, Any?>>()
        for (bean in mAdapter.hadSelectData) {
            val map = HashMap<String, Any?>()
            map["storage_id"] = bean.storage_id
            map["num"] = bean.pick_up_num.toString()
            list.add(map)
        }
        val listJson = Gson().toJson(list)
        return listJson
    }

    /**
     * 网络请求
     */
    private fun loadData(isReflush: Boolean) {
        // A refresh always requests page 1. Load-more requests the page after the last one that
        // succeeded.
        var pagex = 1
        if (isReflush) {
            mSwipePug.isRefreshing = true
            // Load-more is switched off during a refresh so both cannot run together. It is
            // switched back on only in doSuccess.
            mAdapter.setEnableLoadMore(false)
        } else {
            pagex = page + 1
        }
        mModel.getMyStorage(pagex, pageSize).subscribe(object : CommObserver<PickUpGoodsBean>(this) {
            override fun doSuccess(data: PickUpGoodsBean) {
                tv_ck_price.text = data.data.price

                try {
                    if (isReflush) {
                        page = 1
                        // A refresh discards the rows and every chosen quantity, so the selection
                        // must be rebuilt after pulling down.
                        mAdapter.data.clear()
                        mAdapter.hadSelectData.clear()
                        mAdapter.setEnableLoadMore(true)
                    } else {
                        page++
                    }
                    mSwipePug.isRefreshing = false
                    mAdapter.data.addAll(data.data.lists)
                    mAdapter.loadMoreComplete()
                    try {
                        // A short page ends paging: with pageSize 20, a page of 12 rows stops
                        // load-more. A full page of 20 leaves it on, so one more request follows.
                        if (data.data.lists.size < pageSize) {
                            mAdapter.setEnableLoadMore(false)
                            mAdapter.loadMoreEnd(true)
                        }
                    } catch (e: Exception) {
                        mAdapter.loadMoreEnd()
                    }
                    mAdapter.notifyDataSetChanged()

                } catch (e: Exception) {

                }
            }

            // On error the spinner stops and load-more is disabled. Only a later successful
            // refresh turns it back on.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    mSwipePug.isRefreshing = false
                    mAdapter.loadMoreComplete()
                    mAdapter.setEnableLoadMore(false)
                } catch (e: Exception) {

                }
            }
        })
    }

    /**
     * 回调处理  地址修改
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the "data" extra is not an AddressDataBean, the cast throws before assignment, the
        // catch swallows it, and curAddr keeps its earlier value.
        if (requestCode == 100 && resultCode == 200) {
            try {
                curAddr = data?.getSerializableExtra("data") as AddressBean.AddressDataBean?
                if (curAddr != null) {
                    // Swaps the "add address" row for the filled row showing the contact, phone
                    // and joined province, city, district and street.
                    rl_add.visibility = View.GONE
                    rl_ok.visibility = View.VISIBLE
                    tv_name.setText(curAddr!!.consignee)
                    tv_phone.setText(curAddr!!.mobile)
                    tv_address.setText("${curAddr!!.province_name}${curAddr!!.city_name}${curAddr!!.district_name}${curAddr!!.address}")
                    // The default-address marker shows only when is_default equals 1.
                    if (curAddr!!.is_default == 1) {
                        qrb_mrdz.visibility = View.VISIBLE
                    } else {
                        qrb_mrdz.visibility = View.GONE
                    }

                }
            } catch (e: Exception) {
            }
        }
    }
}
