/*
 * Shows the signed-in user's cart for the cloud shop: it loads the cart from the server through
 * MainModel, shows either an empty-cart panel or a list, and keeps the checked items in the list
 * adapter's hadSelectData. The selected items drive the total price, deletion and the list sent to
 * the order-confirmation screen. lazyLoad must create the list adapter before the first
 * reflushData, because the refresh callback writes into that lateinit adapter. After the first
 * load, resuming the fragment or making it visible refreshes silently.
 */
package sc.com.zuimeimm.ui.fragment.shop4cloud

import android.app.AlertDialog
import android.content.DialogInterface
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.CheckBox

import com.hazz.kotlinmvp.base.BaseFragment

import java.math.BigDecimal
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_fragment_tabshopcar4cloud.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean
import sc.com.zuimeimm.bean.ShopCarListBean
import sc.com.zuimeimm.bean.ShopCarListBean4Cloud
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.shop4Cloud.ConfrimOrderActivity4Cloud
import sc.com.zuimeimm.ui.activity.shop4Cloud.GoodsDetail4CloudActivity
import sc.com.zuimeimm.ui.activity.shop4Cloud.GoodsList4CloudActivity
import sc.com.zuimeimm.ui.adapter.ShopCarHadGoods4CloudAdapter
import sc.com.zuimeimm.ui.adapter.ShopCarNoGoodsAdapter
import sc.com.zuimeimm.util.CommonUtils

class FragmentTabShop4ColudCar:BaseFragment() {

    /**
     * Created in loadHadGoods. getData() is the displayed cart and hadSelectData is the checked
     * subset. Both are changed in place here, so bean identity must be kept for selection to
     * survive a refresh.
     */
    lateinit var shopCarHadGoodsAdapter: ShopCarHadGoods4CloudAdapter
    lateinit var shopCarNoGoodsAdapter:ShopCarNoGoodsAdapter
    var mainModel = MainModel()
    /**
     * Set from the login bean on each reflushData. updateGoodsNum and deleteCar send it, so they
     * depend on a refresh having run first.
     */
    lateinit var mid:String

    /**
     * Holds the last non-empty server response. The select-all listener checks isInitialized
     * before reading it.
     */
    lateinit var curShopCarListBean: ShopCarListBean4Cloud
    /**
     * Read only in initView, so it must be set before the view is built to have any effect.
     */
    private var isShowBackView=false
    override fun getLayoutId(): Int {
        return R.layout.fragment_fragment_tabshopcar4cloud
    }

    fun isShowBackView(): Boolean {
        return isShowBackView
    }

    fun setShowBackView(isShowBackView: Boolean) {
        this.isShowBackView = isShowBackView
    }
    fun setShowBackView(){
        isShowBackView=true
    }


    override fun initView() {

        tvGG1.setOnClickListener {
            context?.let { GoodsList4CloudActivity.startActivity(it,"") }
        }
        tvGG2.setOnClickListener {
            context?.let { GoodsList4CloudActivity.startActivity(it,"") }
        }
        // Maps each selected bean to its product id, goods id, cart count and cart id, then opens
        // order confirmation. Any exception is caught and ignored, including the one thrown if the
        // adapter has not been created yet.
        btnConfirmOrder.setOnClickListener {
            try {
                if(shopCarHadGoodsAdapter.hadSelectData.size>0){
                    var list = ArrayList<ConfrimOrderPreParamBean>()
                    shopCarHadGoodsAdapter.hadSelectData.forEach {
                        var bean = ConfrimOrderPreParamBean()

                        bean.product_id=it.getProduct_id()
                        bean.goods_id=it.getGoods_id()
                        bean.buy_num=it.getCart_num()
                        bean.cart_id=it.getCart_id()
                        list.add(bean)
                    }

                    context?.let { ConfrimOrderActivity4Cloud.startActivity(it,list) }
                }else{
                    toast("请先选择商品")

                }
            }catch (e :Exception){

            }

        }
        if(isShowBackView){
            showBackView()
        }
    }

    /**
     * Shows the left image and makes it close the host activity.
     */
    private fun showBackView(){
        left_img.visibility = View.VISIBLE
        left_img.setOnClickListener {
            try {
                activity!!.finish()
            }catch (e :Exception){

            }

        }
    }

    /**
     * Wires deletion of the checked items, then builds the adapter before the first refresh.
     * reflushData shows the loading dialog only this first time.
     */
    override fun lazyLoad() {
        right_text.setOnClickListener {
                if(shopCarHadGoodsAdapter!=null && shopCarHadGoodsAdapter.data.size>0){
                    deleteCar(shopCarHadGoodsAdapter.hadSelectData)
                }
        }
        loadHadGoods()
        reflushData(true)
    }

    /**
     * A signed-out user is sent to login and nothing is fetched. Otherwise the cart is requested
     * with the type argument "2".
     */
    fun reflushData(showDlg:Boolean){
        if(!CommonUtils.getIsLogin()){
            LoginActivity.startActivity(context!!)
            return
        }
        if(showDlg){
            showLoading()
        }

        mid=CommonUtils.getLoginBean().getData().getMyID()
        context?.let {
            mainModel.getGoodsShopCar4Cloud(mid,"2").subscribe(object : CommObserver<ShopCarListBean4Cloud>(it) {
                override fun doSuccess(shopCarListBean: ShopCarListBean4Cloud) {
                    dismissLoading()
                    // An empty response only switches to the empty panel. The list, the total and
                    // curShopCarListBean are left as they were.
                    if(shopCarListBean.data.lists.size<1){
                        loadIsHaveGoods(false)
                    }else{
                        tvMoney.setText(shopCarListBean.data.total_price)
                        curShopCarListBean = shopCarListBean


                        loadIsHaveGoods(true)
                        // Merges by cart id so existing bean objects, and with them the
                        // selections, survive. For example, local [A×1, B×2] and server [B×3, C×1]
                        // give [B×3, C×1]: B's count is updated, C is appended and A is dropped by
                        // the retainAll below.
                        if(shopCarHadGoodsAdapter.getData().size>0){
                            //添加数据
                            shopCarListBean.data.lists.forEach {  shopCarListBeanTemp->
                                var isAdd=false
                                for( shopCarListBeanData in shopCarHadGoodsAdapter.getData()){//循环老数据
                                    if(shopCarListBeanTemp.getCart_id().equals(shopCarListBeanData.getCart_id()) ){//如果已经存在了，只更新数量
                                        shopCarListBeanData.setCart_num(shopCarListBeanTemp.getCart_num())
                                        isAdd=true
                                    }
                                }
                                if(!isAdd){
                                    shopCarHadGoodsAdapter.getData().add(shopCarListBeanTemp)
                                }
                            }
                            shopCarHadGoodsAdapter.getData().retainAll { old -> shopCarListBean.data.lists.any { it.getCart_id().equals(old.getCart_id()) } }
                            // Drops selections whose bean is no longer listed, so the total cannot
                            // count deleted items.
                            shopCarHadGoodsAdapter.hadSelectData.retainAll(shopCarHadGoodsAdapter.getData())
                        }else{
                            shopCarHadGoodsAdapter.getData().addAll(shopCarListBean.data.lists)
                        }
                        shopCarHadGoodsAdapter.notifyDataSetChanged()
                        // Unchecking select-all fires its listener only if it was checked, and
                        // that clears every selection. If it was already unchecked, individual
                        // selections are kept.
                        val cb = cb_swmr
                        cb.isChecked=false
                        setSumPrice()
                    }
                    setDeleteText()
                }
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
        }
    }

    internal fun setDeleteText(){
            right_text.visibility = View.GONE
    }

    /**
     * Refreshes without a loading dialog when the fragment becomes visible after its first load.
     * Failures are swallowed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        try {
            if(hasLoadData && isVisibleToUser){
                reflushData(false)
            }

        }catch (e:Exception){

        }
        super.setUserVisibleHint(isVisibleToUser)
    }
    override fun onResume() {
        super.onResume()
        try {
            if(hasLoadData ){
                reflushData(false)
            }

        }catch (e:Exception){

        }
    }

    /**
     * Toggles between the two panels. The empty case also hides the delete control.
     */
    fun loadIsHaveGoods(isHave:Boolean){
        if(isHave){
            ll_nogoods.visibility=View.GONE
            ll_hadGoods.visibility=View.VISIBLE
        }else{
            ll_nogoods.visibility=View.VISIBLE
            ll_hadGoods.visibility=View.GONE
            right_text.visibility =View.GONE
        }
    }

    /**
     * Two-column grid. Tapping a child view only switches to the has-goods panel.
     */
    fun loadNoGoods(){
        rvNoShopCar.layoutManager=GridLayoutManager(context,2)
        shopCarNoGoodsAdapter= ShopCarNoGoodsAdapter(context!!)
        rvNoShopCar.adapter=shopCarNoGoodsAdapter
        shopCarNoGoodsAdapter.setOnItemChildClickListener { adapter, view, i ->
            loadIsHaveGoods(true)
        }
    }
    fun loadHadGoods(){
        rvHadShopCarGoods.layoutManager= LinearLayoutManager(context)
        shopCarHadGoodsAdapter= ShopCarHadGoods4CloudAdapter(context!!)
        rvHadShopCarGoods.adapter=shopCarHadGoodsAdapter
        shopCarHadGoodsAdapter.setOnItemChildClickListener { adapter, view, i ->
            val bean = shopCarHadGoodsAdapter.getData()[i] as ShopCarListBean.ShopCarListDataBean
            // Checking adds the bean once, so there are no duplicates; unchecking removes it. The
            // checkbox already shows its own state, so only the total is recomputed.
            if (view.id == R.id.cb_add) {
                val checkbox: CheckBox = view as CheckBox
                if (checkbox.isChecked) {
                    if (!shopCarHadGoodsAdapter.hadSelectData.contains(bean)) {
                        shopCarHadGoodsAdapter.hadSelectData.add(bean)
                    }
                } else {
                    shopCarHadGoodsAdapter.hadSelectData.remove(bean)
                }
                setSumPrice()

            }else if(view.id==R.id.iv_delete){
                // The minus and plus buttons both go through updateGoodsNum with the bean at the
                // tapped position.
                updateGoodsNum(false,shopCarHadGoodsAdapter.getData()[i] as ShopCarListBean.ShopCarListDataBean)
            } else if (view.id == R.id.iv_add) {
                updateGoodsNum(true,shopCarHadGoodsAdapter.getData()[i] as ShopCarListBean.ShopCarListDataBean)
            }else if (view.id == R.id.tvGoodsName) {
                try {
                    context?.let { GoodsDetail4CloudActivity.startActivity(it,shopCarHadGoodsAdapter.getData()[i].getGoods_id(),"") }
                }catch (e:Exception){

                }
            }else if(view.id==R.id.ivGoods){
                try {
                    context?.let { GoodsDetail4CloudActivity.startActivity(it,shopCarHadGoodsAdapter.getData()[i].getGoods_id(),"" ) }
                }catch (e:Exception){

                }
            }
        }
        // Does nothing until a non-empty cart has loaded. Checked selects every displayed bean and
        // unchecked clears all. The adapter is redrawn so each row's checkbox matches.
        cb_swmr.setOnCheckedChangeListener { buttonView, isChecked ->
            if(this::curShopCarListBean.isInitialized && curShopCarListBean.data.lists.size>0){
                if (isChecked) {
                    shopCarHadGoodsAdapter.hadSelectData.clear()
                    shopCarHadGoodsAdapter.hadSelectData.addAll(shopCarHadGoodsAdapter.getData())
                }else{
                    shopCarHadGoodsAdapter.hadSelectData.clear()
                }
                shopCarHadGoodsAdapter.notifyDataSetChanged()
                setSumPrice()
            }

        }
    }

    /**
     * Computes the new count from the stored string. For example, "2" with plus sends 3. "1" with
     * minus reaches 0 and goes to deleteCar, which asks for confirmation, instead of sending 0.
     */
    fun  updateGoodsNum(isAdd:Boolean,goodsBean:ShopCarListBean.ShopCarListDataBean){
        var num = goodsBean.getCart_num().toInt()
        if(!isAdd){
            num--
        }else{
            num++
        }
        if(num==0){
            var carIds=ArrayList<ShopCarListBean.ShopCarListDataBean>()
            carIds.add(goodsBean)
            deleteCar(carIds)
        }else{
            showLoading()
            // Sends the new absolute quantity, not a delta. The local bean is updated only after
            // the server accepts it, so a failed call leaves the old count shown.
            mainModel.addGoodsToShopCar(goodsBean.getGoods_id(),goodsBean.getProduct_id(),mid,num,0,2).subscribe(object : CommObserver<BaseServerBean>(context!!) {
                override fun doSuccess(t: BaseServerBean) {
                    dismissLoading()
                    goodsBean.setCart_num(num.toString())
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
     * An empty list only shows a toast. Otherwise the removal happens only after the user confirms
     * in the dialog.
     */
    fun deleteCar(carid:ArrayList<ShopCarListBean.ShopCarListDataBean>){
        if(carid.size==0) {
            toast("请先选择要删除购物车的商品")
            return
        }
        val builder = AlertDialog.Builder(context)
        with(builder){
            setTitle("确认")
            setMessage("确认删除吗？")
            setOnCancelListener {

            }
            setPositiveButton("确认",{dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
                //拼接购物车id，逗号分隔
                var str =""
                carid.forEach {
                    str +=it.getCart_id() +","
                }
                    // Strips the trailing comma. For example, ids 5 and 9 give "5,9," and then
                    // "5,9". The size check above guarantees the string is not empty here.
                    str= str.substring(0,str.length-1)
                    showLoading()
                    mainModel.deleteGoodsToShopCar(str,mid).subscribe(object : CommObserver<BaseServerBean>(context!!) {
                        override fun doSuccess(t: BaseServerBean) {
                            dismissLoading()
                            // Removes the same bean objects from both the list and the selection,
                            // then recomputes the total and shows the empty panel if nothing is
                            // left.
                            shopCarHadGoodsAdapter.getData().removeAll(carid)
                            shopCarHadGoodsAdapter.hadSelectData.removeAll(carid)
                            setSumPrice()
                            shopCarHadGoodsAdapter.notifyDataSetChanged()
                            setDeleteText()
                            if(shopCarHadGoodsAdapter.getData().size<1){
                                loadIsHaveGoods(false)
                            }

                            // Updates the host's cart count with the remaining item count. If the
                            // host is not MainActivity, the cast fails and is ignored.
                            try {
                                (activity as MainActivity).setShopCarNum(shopCarHadGoodsAdapter.getData().size)
                            } catch (e: Exception) {
                            }
                        }
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })

            })
            setNegativeButton("取消",{dialog: DialogInterface?, wihich: Int ->
                dialog?.dismiss()
            })
            builder.create().show()
        }
    }
    /**
     * Sums count × price over the selected beans with BigDecimal. The price passes through Float
     * and its string form first. For example, counts 2 at "19.9" and 1 at "5" give 39.8 + 5.0 =
     * "¥44.8", and no selection gives "¥0.0".
     */
    fun  setSumPrice(){
        var decimal =BigDecimal("0.0")

        for( shopCarListBeanData in shopCarHadGoodsAdapter.hadSelectData) {
           var cart_num_decimal = BigDecimal(shopCarListBeanData.getCart_num().toString())
            var show_price_decimal = BigDecimal("${java.lang.Float.parseFloat(shopCarListBeanData.show_price)}")
            decimal =decimal.add(cart_num_decimal.multiply(show_price_decimal))
        }
        tvSumPrice.setText("¥"+ decimal.toString() )

    }
}
