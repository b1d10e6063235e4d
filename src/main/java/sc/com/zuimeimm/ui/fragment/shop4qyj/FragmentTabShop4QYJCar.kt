/*
 * Shows the logged-in user's shopping cart, loaded from MainModel. It shows either an empty-cart
 * layout or a list of cart rows, and lets the user change quantities, select rows, delete them and
 * send the selection to order confirmation. lazyLoad builds the list adapter through loadHadGoods
 * and then fetches with reflushData; onResume and setUserVisibleHint fetch again silently whenever
 * hasLoadData is true. All handlers share shopCarHadGoodsAdapter.data, which holds every cart row,
 * and hadSelectData, which holds the checked subset that setSumPrice totals and the confirm button
 * sends. mid is set by reflushData, and updateGoodsNum and deleteCar read it, so a refresh must
 * run before either.
 */
package sc.com.zuimeimm.ui.fragment.shop4qyj

import android.app.AlertDialog
import android.content.DialogInterface
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.hazz.kotlinmvp.base.BaseFragment

import java.math.BigDecimal

import kotlinx.android.synthetic.main.fragment_fragment_tabshopcar.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.ShopCarListBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.goods.ConfrimOrderActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.shop4qyj.GoodsList4QYJActivity
import sc.com.zuimeimm.ui.adapter.ShopCarHadGoodsAdapter
import sc.com.zuimeimm.ui.adapter.ShopCarNoGoodsAdapter
import sc.com.zuimeimm.util.CommonUtils

class FragmentTabShop4QYJCar : BaseFragment() {

    var mainModel: MainModel = MainModel()

    /**
     * Filled from the login bean in reflushData and passed to every cart request; reading it
     * before the first refresh throws.
     */
    lateinit var mid: String
    lateinit var shopCarNoGoodsAdapter: ShopCarNoGoodsAdapter
    /**
     * Created in loadHadGoods, so lazyLoad must call that before reflushData or any handler that
     * touches the lists.
     */
    lateinit var shopCarHadGoodsAdapter: ShopCarHadGoodsAdapter
    /**
     * Last non-empty server response; only the select-all listener reads it, and it checks
     * isInitialized first.
     */
    lateinit var curShopCarListBean: ShopCarListBean
    /**
     * initView reads this once, so setShowBackView must be called before the view is created.
     */
    var isShowBackView: Boolean = false

    fun setShowBackView() {
        isShowBackView = true
    }

    override fun initView() {
        tvGG1.setOnClickListener {
            context?.let { it1 -> GoodsList4QYJActivity.startActivity(it1, "") }
        }
        tvGG2.setOnClickListener {
            context?.let { it1 -> GoodsList4QYJActivity.startActivity(it1, "") }
        }
        // Builds one order parameter per selected row and copies the cart count into buy_num, e.g.
        // two selected rows with counts "2" and "1" give two beans with buy_num 2 and 1. An empty
        // selection only shows a toast, and any exception, such as the adapter not yet being
        // created, is swallowed.
        btnConfirmOrder.setOnClickListener {
            try {
                if (shopCarHadGoodsAdapter.hadSelectData.size > 0) {
                    val sentData = ArrayList<ConfrimOrderPreParamBean>()
                    shopCarHadGoodsAdapter.hadSelectData.forEach {
                        val bean = ConfrimOrderPreParamBean()
                        bean.product_id = it.product_id
                        bean.goods_id = it.goods_id
                        bean.buy_num = it.cart_num//购买数量
                        bean.cart_id = it.cart_id//购物车ID
                        sentData.add(bean)
                    }
                    context?.let { it2 -> ConfrimOrderActivity.startActivity4QYJ(it2, sentData) }

                } else {
                    toast("请先选择商品")
                }
            } catch (e: Exception) {
            }

        }
        if (isShowBackView) {
            showBackView()
        }
    }

    private fun showBackView() {
        left_img.visibility = View.VISIBLE
        // Closes the hosting activity.
        left_img.setOnClickListener {
            try {
                activity?.finish()
            } catch (e: Exception) {
            }
        }
    }

    override fun lazyLoad() {
        // right_text acts as the delete action for the current selection; deleteCar itself shows a
        // toast when nothing is selected.
        right_text.setOnClickListener {
            if (shopCarHadGoodsAdapter != null && shopCarHadGoodsAdapter.data.size > 0)
                deleteCar(shopCarHadGoodsAdapter.hadSelectData)
        }

        // The adapter must exist before the network callback in reflushData uses it.
        loadHadGoods()
        reflushData(true)
    }

    /**
     * A user who is not logged in is sent to login and nothing is loaded. showDlg only controls
     * the loading dialog; the silent refreshes pass false.
     */
    fun reflushData(showDlg: Boolean) {
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(context!!)
            return
        }
        if (showDlg == true)
            showLoading()
        val loginBean = CommonUtils.getLoginBean() as LoginBean
        mid = loginBean?.data?.myID as String
        context?.let {
            mainModel.getGoodsShopCar(mid, "3")
                    .subscribe(object : CommObserver<ShopCarListBean>(it) {
                        override fun doSuccess(t: ShopCarListBean) {
                            dismissLoading()
                            // An empty cart clears both lists and switches to the empty layout,
                            // which also hides the delete text.
                            if (t.data.size < 1) {
                                shopCarHadGoodsAdapter.data.clear()
                                shopCarHadGoodsAdapter.hadSelectData.clear()
                                shopCarHadGoodsAdapter.notifyDataSetChanged()
                                loadIsHaveGoods(false)
                            } else {
                                curShopCarListBean = t
                                loadIsHaveGoods(true)

                                //在原有数据基础上面添加数据
                                if (shopCarHadGoodsAdapter.data.size > 0) {
                                    shopCarHadGoodsAdapter.data.retainAll { old -> t.data.any { it.cart_id == old.cart_id } }
                                    shopCarHadGoodsAdapter.hadSelectData.retainAll { sel -> shopCarHadGoodsAdapter.data.contains(sel) }
                                    t?.data?.forEach {
                                        var isexist = false
                                        shopCarHadGoodsAdapter.data.forEach { nowit ->
                                            if (it.cart_id == nowit.cart_id) {
                                                isexist = true
                                                nowit.cart_num=it.cart_num
                                            }
                                        }
                                        if (!isexist) {
                                            shopCarHadGoodsAdapter.data.add(it)
                                        }
                                    }
                                } else {
                                    // On the first load all rows are copied as they come.
                                    shopCarHadGoodsAdapter.data.addAll(t.data)
                                }

                                shopCarHadGoodsAdapter.notifyDataSetChanged()
                                // If select-all was checked, unchecking it here fires its
                                // listener, which clears hadSelectData and recomputes the total;
                                // if it was already unchecked, the merged selection stays.
                                val cb_swmr = requireView().findViewById<CheckBox>(R.id.cb_swmr)
                                cb_swmr.isChecked = false
                                setSumPrice()
                            }
                            // Runs on both branches so the delete text matches the row count.
                            setDeleteText()
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })
        }
    }

    /**
     * 设置能否删除
     */
    fun setDeleteText() {
        // The delete text is visible only when at least one row is listed; any exception, such as
        // the adapter not being created yet, hides it.
        try {
            if (shopCarHadGoodsAdapter != null && shopCarHadGoodsAdapter.data.size >= 1) {
                requireView().findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.right_text).visibility = View.GONE
            }
        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id.right_text).visibility = View.GONE
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        try {
            // Once data has been loaded, becoming visible fetches again without a dialog;
            // exceptions are swallowed before the super call.
            if (hasLoadData && isVisibleToUser) {
                reflushData(false)
            }
        } catch (e: Exception) {
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        try {
            if (hasLoadData) {
                reflushData(false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * true shows the list and leaves right_text to setDeleteText; false shows the empty layout and
     * also hides right_text.
     */
    fun loadIsHaveGoods(isHave: Boolean) {
        if (isHave) {
            requireView().findViewById<LinearLayout>(R.id.ll_nogoods).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_hadGoods).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_nogoods).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_hadGoods).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.right_text).visibility = View.GONE
        }
    }

    fun loadNoGoods() {
        // Two-column grid; any child click only switches to the list layout and loads nothing.
        requireView().findViewById<RecyclerView>(R.id.rvNoShopCar).layoutManager = GridLayoutManager(context, 2)
        shopCarNoGoodsAdapter = context?.let { ShopCarNoGoodsAdapter(it) }!!
        requireView().findViewById<RecyclerView>(R.id.rvNoShopCar).adapter = shopCarNoGoodsAdapter
        shopCarNoGoodsAdapter.setOnItemChildClickListener { adapter, view, position ->
            //设置为有购物车数据
            loadIsHaveGoods(true)
        }
    }

    fun loadHadGoods() {
        requireView().findViewById<RecyclerView>(R.id.rvHadShopCarGoods).layoutManager = LinearLayoutManager(context)
        shopCarHadGoodsAdapter = context?.let { ShopCarHadGoodsAdapter(it) }!!
        requireView().findViewById<RecyclerView>(R.id.rvHadShopCarGoods).adapter = shopCarHadGoodsAdapter
        // Child clicks are dispatched by view id: the checkbox changes the selection, minus and
        // plus change the count, and the image and name both open goods detail.
        shopCarHadGoodsAdapter.setOnItemChildClickListener { adapter, view, position ->
            val goodsBean = adapter.data[position] as ShopCarListBean.ShopCarListDataBean
            if (view.id == R.id.cb_add) {
                if ((view as CheckBox).isChecked) {
                    // The contains check keeps a row from being selected twice.
                    if (!shopCarHadGoodsAdapter.hadSelectData.contains(goodsBean))
                        shopCarHadGoodsAdapter.hadSelectData.add(goodsBean)
                } else {
                    shopCarHadGoodsAdapter.hadSelectData.remove(goodsBean)
                }
                setSumPrice()
            } else if (view.id == R.id.iv_delete) {
                updateGoodsNum(false, shopCarHadGoodsAdapter.data[position] as ShopCarListBean.ShopCarListDataBean)
            } else if (view.id == R.id.iv_add) {
                updateGoodsNum(true, shopCarHadGoodsAdapter.data[position] as ShopCarListBean.ShopCarListDataBean)
            } else if (view.id == R.id.ivGoods) {
                try {
                    context?.let { it1 -> GoodsDetailActivity.startActivity(it1, (shopCarHadGoodsAdapter.data[position] as ShopCarListBean.ShopCarListDataBean).goods_id, "") }
                } catch (e: Exception) {
                }
            } else if (view.id == R.id.tvGoodsName) {
                try {
                    context?.let { it1 -> GoodsDetailActivity.startActivity(it1, (shopCarHadGoodsAdapter.data[position] as ShopCarListBean.ShopCarListDataBean).goods_id, "") }
                } catch (e: Exception) {
                }
            }
        }

        // Select-all acts only after a non-empty response has been stored: checking replaces the
        // selection with every listed row, unchecking clears it, and then the rows redraw and the
        // total is recomputed.
        requireView().findViewById<CheckBox>(R.id.cb_swmr).setOnCheckedChangeListener { buttonView, isChecked ->
            if (this::curShopCarListBean.isInitialized && curShopCarListBean.data!!.size > 0) {
                if (isChecked) {
                    shopCarHadGoodsAdapter!!.hadSelectData.clear()
                    shopCarHadGoodsAdapter!!.hadSelectData.addAll(shopCarHadGoodsAdapter!!.data)
                } else {
                    shopCarHadGoodsAdapter!!.hadSelectData!!.clear()
                }
                shopCarHadGoodsAdapter!!.notifyDataSetChanged()
                setSumPrice()
            }
        }
    }

    /**
     * The new count comes from the string cart_num plus or minus one. Reaching 0, e.g. pressing
     * minus on "1", sends the single row to deleteCar, which asks for confirmation first.
     * Otherwise the new count is sent, and only after success is it written back into the row;
     * e.g. "2" plus gives 3, and then the total and delete text are refreshed.
     */
    fun updateGoodsNum(isAdd: Boolean, goodsBean: ShopCarListBean.ShopCarListDataBean) {
        var num = goodsBean.cart_num.toInt()
        if (isAdd) {
            num++
        } else {
            num--
        }
        if (num == 0) {
            //删除当前这个购物车
            val datas = ArrayList<ShopCarListBean.ShopCarListDataBean>()
            datas.add(goodsBean)
            deleteCar(datas)
        } else {
            showLoading()
            mainModel.addGoodsToShopCar(goodsBean.goods_id, goodsBean.product_id, mid, num, 0, 3)
                    .subscribe(object : CommObserver<BaseServerBean>(context!!) {
                        override fun doSuccess(t: BaseServerBean) {
                            dismissLoading()
                            goodsBean.cart_num = num.toString()
                            shopCarHadGoodsAdapter.notifyDataSetChanged()
                            setSumPrice()
                            setDeleteText()
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })
        }
    }

    /**
     * The early return guarantees at least one id for the join below.
     */
    fun deleteCar(carid: ArrayList<ShopCarListBean.ShopCarListDataBean>) {
        if (carid.size == 0) {
            toast("请先选择要删除购物车的商品")
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("确认")
        builder.setMessage("确认删除吗？")
        builder.setOnCancelListener(DialogInterface.OnCancelListener {
        })
        // Ids are joined with commas and the trailing one is cut, e.g. "5" and "9" give "5,9,",
        // then "5,9". The local lists change only after the server succeeds.
        builder.setPositiveButton("确认", DialogInterface.OnClickListener { dialog, which ->
            dialog?.dismiss()
            var sbstrIds: String = ""
            carid.forEach {
                sbstrIds += it.cart_id + ","
            }
            sbstrIds = sbstrIds.substring(0, sbstrIds.length - 1)
            showLoading()
            mainModel.deleteGoodsToShopCar(sbstrIds, mid)
                    .subscribe(object : CommObserver<BaseServerBean>(context!!) {
                        override fun doSuccess(t: BaseServerBean) {
                            dismissLoading()
                            // The deleted rows leave both lists. If none remain, the empty layout
                            // is shown, and MainActivity gets the new row count; the cast failure
                            // when hosted by any other activity is swallowed.
                            shopCarHadGoodsAdapter.data.removeAll(carid)
                            shopCarHadGoodsAdapter.hadSelectData.removeAll(carid)
                            setSumPrice()
                            shopCarHadGoodsAdapter.notifyDataSetChanged()
                            setDeleteText()
                            if (shopCarHadGoodsAdapter.data.size < 1) {
                                loadIsHaveGoods(false)
                            }
                            try {
                                (activity as MainActivity).setShopCarNum(shopCarHadGoodsAdapter.data.size)
                            } catch (e: Exception) {
                            }
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })

        })
        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
            dialog?.dismiss()
        })
        builder.create().show()
    }

    /**
     * Sums cart_num times show_price over the selected rows only, in BigDecimal. Example: count
     * "2" and price "19.9" give 2 × 19.9 = 39.8, shown as "¥39.8". An empty selection shows "¥0.0"
     * because the start value has one decimal place.
     */
    fun setSumPrice() {
        var sumPrice = BigDecimal("0.0")
        shopCarHadGoodsAdapter.hadSelectData.forEach {
            val price = BigDecimal(it.cart_num.toString())
            val price2 = BigDecimal(it.show_price.toFloat().toString())
            sumPrice = sumPrice.add(price.multiply(price2))
        }
        requireView().findViewById<TextView>(R.id.tvSumPrice).text = "¥" + sumPrice.toString()
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_fragment_tabshopcar
    }

}
