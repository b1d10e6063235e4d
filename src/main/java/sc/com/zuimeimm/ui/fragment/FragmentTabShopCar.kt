/*
 * Shows the shopping-cart tab: either an empty-cart layout or a list of cart rows the user can
 * select, change quantities on, delete and send to checkout. lazyLoad builds the cart adapter and
 * its listeners, then reflushData fetches the cart through MainModel and merges it into the
 * adapter. Once hasLoadData is set, onResume and visibility changes run quieter refreshes. The
 * selection lives in the adapter's hadSelectData and is shared by checkout, select-all, delete and
 * setSumPrice. loadHadGoods must run before any refresh or click that touches the lateinit
 * adapter, and mid must be set by reflushData before quantities change or rows are deleted.
 */
package sc.com.zuimeimm.ui.fragment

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
import sc.com.zuimeimm.bean.ShopCarListBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.goods.ConfrimOrderActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsListActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.adapter.ShopCarHadGoodsAdapter
import sc.com.zuimeimm.ui.adapter.ShopCarNoGoodsAdapter
import sc.com.zuimeimm.util.CommonUtils

class FragmentTabShopCar : BaseFragment() {
    lateinit var shopCarNoGoodsAdapter: ShopCarNoGoodsAdapter
    lateinit var shopCarHadGoodsAdapter: ShopCarHadGoodsAdapter
    var mainModel:MainModel= MainModel()
    /**
     * Read only in initView, so setShowBackView has an effect only if it is called before the view
     * is initialised.
     */
    var isShowBackView=false
    fun setShowBackView(){
        isShowBackView=true
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_fragment_tabshopcar
    }
    /**
     * Assigned only in reflushData, after the login check passes; updateGoodsNum and deleteCar
     * read it, and before that assignment the read throws.
     */
    lateinit var mid:String
    override fun initView() {
        tvGG1.setOnClickListener {
            context?.let { it1 -> GoodsListActivity.startActivity(it1,"") }
        }
        tvGG2.setOnClickListener {
            context?.let { it1 -> GoodsListActivity.startActivity(it1,"") }
        }
        // Each selected row becomes one ConfrimOrderPreParamBean, with cart_num carried over as
        // buy_num; any exception in this handler is caught and the click does nothing.
        btnConfirmOrder.setOnClickListener {
            try{
                if(shopCarHadGoodsAdapter.hadSelectData.size>0){
                   var dataList= ArrayList<ConfrimOrderPreParamBean>()
                    for( item in  shopCarHadGoodsAdapter.hadSelectData){
                        var  conBean =  ConfrimOrderPreParamBean();
                        conBean.product_id=item.product_id
                        conBean.goods_id=item.goods_id
                        conBean.buy_num=item.cart_num
                        conBean.cart_id=item.cart_id
                        dataList.add(conBean)

                    }

                    context?.let { it1 -> ConfrimOrderActivity.startActivity(it1,dataList) }
                }else{
                    // With no row selected, a toast is shown instead of opening checkout.
                    toast("请先选择商品")
                }
            }catch ( e:Exception){}
        }
        if(isShowBackView){
            showBackView()
        }
    }
    private  fun showBackView(){
        left_img.visibility= View.VISIBLE
        left_img.setOnClickListener {
            try{
                activity!!.finish()
            }catch (e:Exception){}
        }
    }

    /**
     * right_text serves as the delete button for the current selection. loadHadGoods has to come
     * first, because reflushData's success callback writes into the adapter it creates.
     */
    override fun lazyLoad() {
        right_text.setOnClickListener {
            // Deletion is offered only while the list has rows; an empty selection then reaches
            // deleteCar, which shows its own toast.
            if(shopCarHadGoodsAdapter!=null&&shopCarHadGoodsAdapter.getData().size>0){
                deleteCar(shopCarHadGoodsAdapter.hadSelectData)
            }
        }
        loadHadGoods()
        reflushData(true)

    }

    /**
     * When the user is not logged in, this opens login and returns before mid is set or anything
     * is fetched. showDlg is true only for the first load from lazyLoad; resume and visibility
     * refreshes pass false.
     */
    fun reflushData(showDlg:Boolean){
        if(!CommonUtils.getIsLogin()){
            LoginActivity.startActivity(context!!)
            return
        }
        if(showDlg){
            showLoading()
        }
        var loginBean= CommonUtils.getLoginBean()
        mid= loginBean.data.myID

        context?.let {
            mainModel.getGoodsShopCar(mid,"1")
                    .subscribe(object : CommObserver<ShopCarListBean>(it) {
                        override fun doSuccess(data: ShopCarListBean) {
                            dismissLoading()
                            // An empty server list clears both the rows and the selection, then
                            // switches to the empty-cart layout.
                            if (data.data.size<1){
                                shopCarHadGoodsAdapter.getData().clear()
                                shopCarHadGoodsAdapter.hadSelectData.clear()
                                shopCarHadGoodsAdapter.notifyDataSetChanged()
                                loadIsHaveGoods(false)
                            }else{
                                // Must be assigned before the checkbox is reset below, because the
                                // cb_swmr listener reads this lateinit property.
                                curShopCarListBean=data

                                loadIsHaveGoods(true)
                                if(shopCarHadGoodsAdapter.getData().size>0){
                                    // Merge by cart_id: a row already shown only takes the
                                    // server's cart_num, a server row with a new cart_id is
                                    // appended, and a shown row the server no longer lists is
                                    // dropped, with its selection. Existing row objects are kept,
                                    // so hadSelectData still points at the same objects.
                                    for( item in data.data){
                                        var isSame=false
                                        for(item1 in shopCarHadGoodsAdapter.getData()){
                                            if (item.cart_id.equals(item1.cart_id)){
                                                item1.cart_num=item.cart_num
                                                isSame=true
                                            }
                                        }
                                        if(!isSame){
                                            shopCarHadGoodsAdapter.getData().add(item)
                                        }
                                    }
                                    shopCarHadGoodsAdapter.getData().removeAll { old -> data.data.none { fresh -> fresh.cart_id.equals(old.cart_id) } }
                                    shopCarHadGoodsAdapter.hadSelectData.retainAll(shopCarHadGoodsAdapter.getData())
                                }else{
                                    shopCarHadGoodsAdapter.getData().addAll(data.data)
                                }
                                shopCarHadGoodsAdapter.notifyDataSetChanged()
                                // setChecked fires the select-all listener only if the box was
                                // checked, and that clears the selection. If the box was already
                                // unchecked, the selection kept by the merge stays as it is.
                                var checkAllView=requireView().findViewById<CheckBox>(R.id.cb_swmr)
                                checkAllView.setChecked(false)
                                setSumPrice()
                            }
                            // Runs for both empty and non-empty responses, so the delete text
                            // always follows the current row count.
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
     * Shows right_text when at least one row exists and hides it otherwise; any exception also
     * leaves it hidden.
     */
    internal fun setDeleteText() {
        try {
            if (this.shopCarHadGoodsAdapter != null && this.shopCarHadGoodsAdapter.getData().size >= 1) {
               requireView().findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.right_text).visibility = View.GONE
            }
        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id.right_text).visibility = View.GONE
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        try{
            // hasLoadData gates the refresh so it never runs before lazyLoad has created the
            // adapter. No loading dialog is shown for these background refreshes.
            if(hasLoadData&&isVisibleToUser){
                reflushData(false)
            }
        }catch (e:Exception){}
        super.setUserVisibleHint(isVisibleToUser)
    }
    /**
     * Each resume after the first load fetches the cart again without a dialog. Because the merge
     * keeps existing row objects, selections survive the refresh.
     */
    override fun onResume() {
        super.onResume()
        try{
            if(hasLoadData){
                reflushData(false)
            }
        }catch (e:Exception){}
    }
    /**
     * Switches between the two containers. Only the empty branch hides the delete text; the
     * non-empty branch leaves that to setDeleteText.
     */
    fun loadIsHaveGoods(isHave:Boolean){
        if(isHave){
            requireView().findViewById<LinearLayout>(R.id.ll_nogoods).visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_hadGoods).visibility=View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_nogoods).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_hadGoods).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.right_text).visibility = View.GONE
        }
    }
    /**
     * Uses a two-column grid; tapping any child view switches to the list layout without fetching
     * anything.
     */
    fun loadNoGoods(){
        requireView().findViewById<RecyclerView>(R.id.rvNoShopCar).layoutManager=GridLayoutManager(context, 2)
        shopCarNoGoodsAdapter= ShopCarNoGoodsAdapter(context!!);
        requireView().findViewById<RecyclerView>(R.id.rvNoShopCar).adapter=shopCarNoGoodsAdapter
        shopCarNoGoodsAdapter.setOnItemChildClickListener { adapter, view, position ->
            loadIsHaveGoods(true)
        }
    }

    /**
     * Holds the last non-empty server response. The select-all listener checks isInitialized, so
     * toggles made before the first non-empty load are ignored.
     */
    lateinit var curShopCarListBean:ShopCarListBean
    fun loadHadGoods(){
        requireView().findViewById<RecyclerView>(R.id.rvHadShopCarGoods).layoutManager=LinearLayoutManager(context)
        shopCarHadGoodsAdapter= ShopCarHadGoodsAdapter(context!!);
        requireView().findViewById<RecyclerView>(R.id.rvHadShopCarGoods).adapter=shopCarHadGoodsAdapter
        // position indexes the adapter's data directly, so every branch acts on the row object
        // that is currently displayed.
        shopCarHadGoodsAdapter.setOnItemChildClickListener { adapter, view, position ->
            var curGoodsBean=shopCarHadGoodsAdapter.getData().get(position)
            // The checkbox state after the tap decides whether the row is added or removed. The
            // contains guard stops a row from being added twice, so setSumPrice counts each row
            // once.
            if(view.getId()==R.id.cb_add){//选中
                if((view as CheckBox).isChecked){
                    if(!shopCarHadGoodsAdapter!!.hadSelectData.contains(curGoodsBean)){
                        shopCarHadGoodsAdapter!!.hadSelectData.add(curGoodsBean)
                    }
                }else{
                    shopCarHadGoodsAdapter!!.hadSelectData.remove(curGoodsBean)
                }
                setSumPrice()
            }else if(view.getId()==R.id.iv_delete){
                // The minus icon lowers the quantity by one and the plus icon raises it by one;
                // both go through updateGoodsNum.
                updateGoodsNum(false,shopCarHadGoodsAdapter.getData().get(position))
            }else if(view.getId()==R.id.iv_add){
               updateGoodsNum(true,shopCarHadGoodsAdapter.getData().get(position))
            }else if(view.getId()==R.id.tvGoodsName||view.getId()==R.id.ivGoods){
                try{
                    context?.let {
                        GoodsDetailActivity.startActivity(it,shopCarHadGoodsAdapter.getData().get(position).goods_id,"")
                    }
                }catch (e:Exception){}
            }
        }
        // Checking the box replaces the selection with every row, and unchecking empties it. Rows
        // are then redrawn and the total is recomputed.
        requireView().findViewById<CheckBox>(R.id.cb_swmr).setOnCheckedChangeListener { buttonView, isChecked ->
            if(this::curShopCarListBean.isInitialized&&curShopCarListBean.data.size>0){
                if(isChecked){
                    shopCarHadGoodsAdapter!!.hadSelectData.clear()
                    shopCarHadGoodsAdapter!!.hadSelectData.addAll(shopCarHadGoodsAdapter.getData())
                }else{
                    shopCarHadGoodsAdapter!!.hadSelectData.clear()
                }
                shopCarHadGoodsAdapter.notifyDataSetChanged()
                setSumPrice()
            }
        }

    }

    /**
     * Parses cart_num and steps it by one. For example, "1" with minus gives 0, which hands that
     * single row to deleteCar, so the user confirms a removal and no quantity of 0 is sent. "2"
     * with plus sends the new absolute count 3 through addGoodsToShopCar. The local cart_num
     * changes only on success, so a failed request leaves the shown count unchanged.
     */
    fun updateGoodsNum(isAdd:Boolean,goodsBean:ShopCarListBean.ShopCarListDataBean){

        var curNum =Integer.parseInt(goodsBean.cart_num)
        if(!isAdd){//delete
            curNum--
        }else{
            curNum++
        }
        if (curNum == 0) {
            //删除
            var dseleteList= ArrayList<ShopCarListBean.ShopCarListDataBean>()
            dseleteList.add(goodsBean)
            deleteCar(dseleteList)
        }else{
            showLoading()
            var dbMainModel=mainModel.addGoodsToShopCar(goodsBean.goods_id
                    ,  goodsBean.product_id, mid, curNum, 0, 1)
            dbMainModel
                    .subscribe(object : CommObserver<BaseServerBean>(context!!) {
                        override fun doSuccess(data: BaseServerBean) {
                            dismissLoading()
                            goodsBean.cart_num=curNum.toString()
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
     * An empty list stops at a toast; otherwise the user must confirm in a dialog, and cancelling
     * does nothing.
     */
    fun deleteCar( carid:ArrayList<ShopCarListBean.ShopCarListDataBean>) {
        if (carid.size == 0) {
            toast("请先选择要删除购物车的商品")
            return
        }
        var dlg = AlertDialog.Builder(getContext())
        dlg.setTitle("确认")
        dlg.setMessage("确认删除吗？")
        dlg.setOnCancelListener {

        }
        dlg.setPositiveButton("确认",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog?.dismiss()
                    // Every id gets a trailing comma, and the last one is cut off. For example,
                    // ids 12 and 15 build "12,15," and the request sends "12,15".
                    var carids=""
                    for( bb in carid){
                        carids = carids+bb.getCart_id()+","
                    }
                    var result = carids.substring(0, carids.length - 1)

                    showLoading()
                    mainModel.deleteGoodsToShopCar(result,mid)
                            .subscribe(object : CommObserver<BaseServerBean>(context!!) {
                                override fun doSuccess(data: BaseServerBean) {
                                    dismissLoading()
                                    // carid can be hadSelectData itself. Rows are removed first,
                                    // while the full selection is still intact, and removing the
                                    // selection from itself then empties it.
                                    shopCarHadGoodsAdapter!!.getData().removeAll(carid)
                                    shopCarHadGoodsAdapter!!.hadSelectData.removeAll(carid)
                                    shopCarHadGoodsAdapter!!.notifyDataSetChanged()
                                    setSumPrice()
                                    setDeleteText()
                                    // When the last row is deleted, the view switches to the
                                    // empty-cart layout.
                                    if (shopCarHadGoodsAdapter!!.getData().size < 1) {
                                        loadIsHaveGoods(false)
                                    }
                                    // Reports the remaining row count to MainActivity; if the
                                    // fragment sits in another activity, the failed cast is
                                    // ignored.
                                    try {
                                        (activity as MainActivity).setShopCarNum(shopCarHadGoodsAdapter!!.getData().size)
                                    } catch (e: Exception) {
                                    }
                                }

                                override fun onErrorData(error: BaseServerBean) {
                                    super.onErrorData(error)
                                    dismissLoading()
                                }
                            })
                })
        dlg.setNegativeButton("取消",
                DialogInterface.OnClickListener { dialog, which -> dialog?.dismiss() })
        var mDlg = dlg.create()
        mDlg.show()
    }

    /**
     * Adds cart_num × show_price over the selected rows using BigDecimal, with show_price passed
     * through Float and then String. For example, one row with 2 × "19.9" gives "¥39.8", and an
     * empty selection gives "¥0.0".
     */
    fun setSumPrice(){
        var sumPrice= BigDecimal("0.0");
        for( item in shopCarHadGoodsAdapter!!.hadSelectData){
            var txCount= BigDecimal(item.cart_num.toString())
            var txPrice= BigDecimal(item.show_price.toFloat().toString())
            sumPrice=sumPrice.add(txCount.multiply(txPrice))
        }
        requireView().findViewById<TextView>(R.id.tvSumPrice).text="¥"+ sumPrice.toString()
    }
}
