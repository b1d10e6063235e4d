/*
 * Shows a paged, two-column grid of cloud-shop goods that can be searched, sorted and filtered,
 * with a badge on the cart button showing the cart count. The launch overloads put the starting
 * category, brand, search word and type into the intent. initData reads them, seeds the shared
 * filter state in sxStateBean, builds the three filter popups (type, category, price) and loads
 * page 1. Sort tabs, the free-shipping toggle and each popup's confirm button change request
 * fields or sxStateBean ids and then call loadData(true), which sends them all in one request.
 * sxStateBean also records which popup is open and the tab labels, and each popup restores its
 * checkboxes from it when it opens.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.zyyoona7.popup.EasyPopup

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_goods_list_4cloud.*

import q.rorbin.badgeview.QBadgeView

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.bean.ShaiXuanBean
import sc.com.zuimeimm.bean.ShaiXuanSateBean
import sc.com.zuimeimm.bean.ShopCarListBean4Cloud
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.adapter.GoodsList4CloudAdapter
import sc.com.zuimeimm.ui.adapter.SxFenLAdapter
import sc.com.zuimeimm.ui.adapter.SxZhuanQAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.util.lxtool.LxSmallTool

class GoodsList4CloudActivity : BaseActivity() {
    /**
     * Refreshes the cart badge each time the screen comes back to the front, for example after
     * leaving the cart or a goods detail page, without a loading dialog. While logged out, each
     * resume opens the login screen instead.
     */
    override fun onResume() {
        super.onResume()
        getShopCarNums(false)
    }

    override fun layoutId() = R.layout.activity_goods_list_4cloud

    lateinit var badgeShopCar: QBadgeView//购物车图标右上角小圆点

    override fun initView() {
        badgeShopCar = QBadgeView(this)
        // rl_right is the cart button: the badge is drawn on its top-right corner, and clicking it
        // opens the cart screen.
        initBadge(badgeShopCar, findViewById(R.id.rl_right))

        rl_right.setOnClickListener {
            ShopCar4CloudActivity.startActivity(this)
        }

        homeGoodsAdapter = GoodsList4CloudAdapter(this)
        // The inflated no-data layout is shown by the adapter whenever its list is empty, for
        // example after a search with no results.
        val view = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        homeGoodsAdapter.setEmptyView(view)
        rvGoodsList.layoutManager = GridLayoutManager(this, 2)
        rvGoodsList.adapter = homeGoodsAdapter

        swipeRefreshLayoutGoodList.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        // A pull-to-refresh reloads from page 1 with whatever sort and filter values are currently
        // set.
        swipeRefreshLayoutGoodList.setOnRefreshListener {
            loadData(true)
        }

        //点击加入购物车
        homeGoodsAdapter.setOnItemChildClickListener { adapter, view, i ->
            GoodsDetail4CloudActivity.startActivity(this, homeGoodsAdapter.data[i].goods_id, homeGoodsAdapter.data[i].product_id)
        }

        // Called when the grid is scrolled to its end; loadData(false) asks for the page after the
        // last one loaded.
        homeGoodsAdapter.setOnLoadMoreListener({
            loadData(false)
        }, rvGoodsList)


        //输入内容并点击键盘搜索
        et_search.setOnEditorActionListener { v, actionId, event ->
            // 这里需要注意：如果有多个EditText需要加判空，我这里只有一个EditText
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The typed text replaces sw and is sent as the search term, while the sort and
                // filter values stay as they are. Returning true marks the search action as
                // handled; any other action returns false and is left to the system.
                sw = et_search.text.toString()
                //搜索逻辑
                closeKeyboard()
                loadData(true)
                true
            } else
                false
        }
    }

    /**
     * Places the badge at the top-right of bindView with small text, no shadow and a red
     * background; the number itself is set elsewhere.
     */
    private fun initBadge(badge: QBadgeView, bindView: View) {
        badge.bindTarget(bindView)
        badge.setBadgeTextSize(8F, true);
        badge.setBadgeGravity(Gravity.END or Gravity.TOP);
        badge.setShowShadow(false);
        badge.setBadgePadding(1.5F, true);
        badge.setBadgeBackgroundColor(Color.parseColor("#FE4338"));     //通过setBadgeText(null)或setBadgeNumber(0)或bindTarget(null)去除Badge.
    }

    private fun closeKeyboard() {
        // peekDecorView returns null while the window has no decor view yet, and then there is no
        // window token to hide the keyboard from, so nothing is done.
        val view = this.window.peekDecorView()
        if (view != null) {
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 获取购物车商品数量
     */
    fun getShopCarNums(showDlg: Boolean) {
        // Without a login there is no customer id to ask for, so the count is skipped and the
        // login screen is opened.
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(this)
            return
        }
        if (showDlg) {
            showLoading()
        }
        val customerId = CommonUtils.getLoginBean().data.myID
        // A total of 0 hides the badge; the observer closes the loading dialog shown above.
        mainModel.getGoodsShopCar4Cloud(customerId, "2")
                .subscribe(GetShopCarNumsObserver(this, this, this, Ref.ObjectRef<String>().apply { element = customerId }, showDlg))

    }

    /**
     * The four overloads differ only in which extras they take from the caller. Each one puts
     * every key that initData reads, using "" for any the caller did not give, so "typeid" is
     * present whether the screen is opened for a category, a brand or a search.
     */
    companion object {
        //分类
        fun startActivity(context: Context, cat_id: String) {
            Intent().also {
                it.setClass(context, GoodsList4CloudActivity::class.java)
                it.putExtra("cat_id", cat_id)
                it.putExtra("brand_id", "")
                it.putExtra("typeid", "")
                it.putExtra("sw", "")
                context.startActivity(it)
            }
        }

        //品牌
        fun startActivity(context: Context, cat_id: String, brand_id: String) {
            Intent().also {
                it.setClass(context, GoodsList4CloudActivity::class.java)
                it.putExtra("cat_id", cat_id)
                it.putExtra("brand_id", brand_id)
                it.putExtra("typeid", "")
                it.putExtra("sw", "")
                context.startActivity(it)
            }
        }

        fun startActivity(context: Context, cat_id: String, brand_id: String, sw: String) {
            Intent().also {
                it.setClass(context, GoodsList4CloudActivity::class.java)
                it.putExtra("cat_id", cat_id)
                it.putExtra("brand_id", brand_id)
                it.putExtra("typeid", "")
                it.putExtra("sw", sw)
                context.startActivity(it)
            }
        }

        fun startActivity(context: Context, cat_id: String, brand_id: String, sw: String, typeid: String) {
            Intent().also {
                it.setClass(context, GoodsList4CloudActivity::class.java)
                it.putExtra("cat_id", cat_id)
                it.putExtra("brand_id", brand_id)
                it.putExtra("sw", sw)
                it.putExtra("typeid", typeid)
                context.startActivity(it)
            }
        }
    }


    var sw = ""//搜索词
    var textColorZi = "#8347FD"
    var textColorHei = "#111111"
    /**
     * The last page loaded successfully. It starts at 1, and only doSuccess in loadData changes
     * it, so a failed request leaves it unchanged.
     */
    var page = 1//当前页码
    var pageSize = 20
    lateinit var homeGoodsAdapter: GoodsList4CloudAdapter

    //POP相关
    lateinit var rvZQ: RecyclerView
    lateinit var tvResetZQ: TextView
    lateinit var tvSureZQ: TextView
    lateinit var view_jg: View
    lateinit var sxZqAdapter: SxZhuanQAdapter
    lateinit var viewZQ: View
    lateinit var popZQ: EasyPopup

    lateinit var sxFlAdapter: SxFenLAdapter
    lateinit var viewFL: View
    lateinit var rvFL: RecyclerView
    lateinit var tvResetFL: TextView
    lateinit var tvSureFL: TextView
    lateinit var view_jg_fl: View
    lateinit var popFL: EasyPopup

    lateinit var viewJG: View
    lateinit var etPrice1: TextView
    lateinit var etPrice2: TextView
    lateinit var tvResetJG: TextView
    lateinit var tvSureJG: TextView
    lateinit var view_jg_jg: View
    lateinit var popJG: EasyPopup


    lateinit var sxStateBean: ShaiXuanSateBean
    /**
     * Rebuilt from the checked adapter rows on each confirm; getShaiXuanInfo also adds the type
     * passed in at launch. Its ids and names are copied into sxStateBean, which is what loadData
     * sends.
     */
    var selectZqS = ArrayList<ShaiXuanBean.ShaiXuan.GoodsTypeBean>()//选中的专区列表
    var selectFlS = ArrayList<ShaiXuanBean.ShaiXuan.CategoryBean>()//选中的分类列表
    /**
     * cat_id only seeds sxStateBean's category ids; loadData sends sxStateBean.getFlIds(), not
     * this field. brand_id, by contrast, is sent as it is.
     */
    var cat_id = ""
    var brand_id = ""
    var type_id = ""
    /**
     * The committed text of the price popup, saved only on confirm. A non-empty value turns the
     * price tab purple when the popup closes, and both values are copied back into the fields each
     * time the popup opens.
     */
    var priceStr1 = ""//筛选价格1
    var priceStr2 = ""//筛选价格2

    /**筛选参数 */
    var order_by = 0//0综合 1销量 2价格
    var sort_type = 0//1高到低--2低到高
    var is_shipping = 0//是否包邮
    /**
     * These bounds are sent with every request. The price confirm parses priceStr1 and priceStr2
     * into them; an empty or non-numeric value falls back to 0 for the minimum and 10000000 for
     * the maximum.
     */
    var min_price = 0
    var max_price = 100000000

    var mainModel = MainModel()

    /**
     * Works out the page to request, sends every current sort and filter value, and on success
     * either replaces or extends the list. Example: with page = 3, loading more requests page 4
     * and sets page to 4 on success; a refresh requests page 1 and resets page to 1. The final 2
     * is passed to requestGoodsList4Cloud unchanged.
     */
    private fun loadData(isReflush: Boolean) {
        var p = page + 1
        if (isReflush) {
            swipeRefreshLayoutGoodList.isRefreshing = true
            // Load-more is switched off while page 1 reloads, so scrolling cannot start a request
            // for page + 1 over a list that is about to be replaced; doSuccess switches it back
            // on.
            homeGoodsAdapter.setEnableLoadMore(false)
            p = 1
        }
        mainModel.requestGoodsList4Cloud(
                sxStateBean.getFlIds(), brand_id, order_by, sort_type,
                sw, sxStateBean.getZqIds(), p, pageSize, is_shipping,
                min_price, max_price, 2
        ).subscribe(object : CommObserver<GoodsListBean>(this) {
            override fun doSuccess(t: GoodsListBean) {
                swipeRefreshLayoutGoodList.isRefreshing = false
                homeGoodsAdapter.setEnableLoadMore(true)
                if (isReflush) {
                    page = 1
                    homeGoodsAdapter.setNewData(t.data)
                } else {
                    page++
                    homeGoodsAdapter.addData(t.data)
                }
                // A short page means there is nothing further. With pageSize 20, a reply of 12
                // goods ends load-more, while a full page of 20 leaves it open for the next
                // scroll.
                if (t.data.size < pageSize) {
                    homeGoodsAdapter.loadMoreEnd()
                } else {
                    homeGoodsAdapter.loadMoreComplete()
                }
            }
        })
    }

    override fun initData() {
        // Every key read here is written by each companion startActivity overload.
        cat_id = intent.getStringExtra("cat_id")
        brand_id = intent.getStringExtra("brand_id")
        type_id = intent.getStringExtra("typeid")
        if (TextUtils.isEmpty(type_id)) {
            type_id = ""
        }
        sw = intent.getStringExtra("sw")
        et_search.setText(sw)

        // The incoming type and category ids go into sxStateBean at once, because loadData reads
        // its ids from there when it is called, not from cat_id or type_id.
        sxStateBean = ShaiXuanSateBean()
        sxStateBean.setZqIds(type_id)
        sxStateBean.setFlIds(cat_id)
        // The popups and their adapters must exist before getShaiXuanInfo, whose success handler
        // adds the filter options to those adapters.
        initZqPop()
        initFlPop()
        initJgPop()

        getShaiXuanInfo()

        loadData(true)
    }

    override fun initListener() {
        rl_left.setOnClickListener {
            finish()
        }
        // Each sort tab resets sort_type to 0, highlights itself through setTabIndex and reloads
        // page 1.
        tvZH.setOnClickListener {
            setTabIndex(1)
            order_by = 0
            sort_type = 0
            loadData(true)
        }
        tvNums.setOnClickListener {
            setTabIndex(2)
            order_by = 1
            sort_type = 0
            loadData(true)
        }
        tvPrice.setOnClickListener {
            setTabIndex(3)
            order_by = 2
            sort_type = 0
            loadData(true)
        }
        // The arrow colours are set after setTabIndex, because setTabIndex turns both arrows gray.
        tvPriceTop.setOnClickListener {
            setTabIndex(3)
            tvPriceTop.setTextColor(resources.getColor(R.color.colorPrimary))
            tvPriceBottom.setTextColor(resources.getColor(R.color.gray_999))
            order_by = 2
            sort_type = 1
            loadData(true)
        }
        tvPriceBottom.setOnClickListener {
            setTabIndex(3)
            tvPriceTop.setTextColor(resources.getColor(R.color.gray_999))
            tvPriceBottom.setTextColor(resources.getColor(R.color.colorPrimary))
            order_by = 2
            sort_type = 2
            loadData(true)
        }
        // Toggles free shipping: it flips sxStateBean's flag, swaps the purple and gray styling,
        // and sends is_shipping as 1 or 0 on a page-1 reload.
        tv_sx_by.setOnClickListener {
            if (sxStateBean.isSxASate) {
                sxStateBean.setSxASate(false)
                tv_sx_by.setBackgroundResource(R.drawable.shape_sx_gray)
                tv_sx_by.setTextColor(Color.parseColor(textColorHei))
                is_shipping = 0
            } else {
                sxStateBean.setSxASate(true)
                tv_sx_by.setBackgroundResource(R.drawable.shape_sx_zi)
                tv_sx_by.setTextColor(Color.parseColor(textColorZi))
                is_shipping = 1
            }
            loadData(true)
        }
        // If the type popup is open, tapping the tab closes it without applying anything:
        // setZqSelect(false) puts the checkboxes back to the committed ids, so unconfirmed changes
        // are dropped, and no reload happens. If it is closed, the other two popups are closed
        // first so only one is open, and then the tab is styled as open.
        ll_sx_zq.setOnClickListener {
            if (sxStateBean.isSxBState) {
                setSxBPopDissmiss()
                if (popZQ != null) {
                    popZQ.dismiss()
                    setZqSelect(false)
                    setSxZqContent()
                }
            } else {
                setSxCPopDissmiss()
                setSxDPopDissmiss()
                sxStateBean.setSxBState(true)
                ll_sx_zq.setBackgroundResource(R.drawable.shape_sx_pop)
                ll_sx_zq_2.setBackgroundResource(R.drawable.shape_sx_0000)
                tv_sx_zq.setTextColor(Color.parseColor(textColorZi))
                iv_sx_zq.setImageResource(R.drawable.zi_xs)
                showPopZq()
            }

        }
        ll_sx_fl.setOnClickListener {
            if (sxStateBean.isSxCState) {
                setSxCPopDissmiss()
                if (popFL != null) {
                    popFL.dismiss()
                    setFlSelect(false)
                    setSxFlContent()
                }
            } else {
                setSxBPopDissmiss()
                setSxDPopDissmiss()
                sxStateBean.setSxCState(true)
                ll_sx_fl.setBackgroundResource(R.drawable.shape_sx_pop)
                ll_sx_fl_2.setBackgroundResource(R.drawable.shape_sx_0000)
                tv_sx_fl.setTextColor(Color.parseColor(textColorZi))
                iv_sx_fl.setImageResource(R.drawable.zi_xs)
                showPopFl()
            }

        }

        // Closing the price popup from its tab runs checkPrice, which may swap the two fields, but
        // it neither saves nor reloads. The next setPrice puts the committed strings back into the
        // fields.
        ll_sx_jg.setOnClickListener {
            if (sxStateBean.isSxDState) {
                checkPrice()
                setSxDPopDissmiss()
            } else {
                setSxBPopDissmiss()
                setSxCPopDissmiss()
                sxStateBean.setSxDState(true)
                ll_sx_jg.setBackgroundResource(R.drawable.shape_sx_pop)
                ll_sx_jg_2.setBackgroundResource(R.drawable.shape_sx_0000)
                tv_sx_jg.setTextColor(Color.parseColor(textColorZi))
                iv_sx_jg.setImageResource(R.drawable.zi_xs)
                setPrice()
                showPopJg()
            }

        }
    }

    /**
     * Grays all three sort tabs and both price arrows, then highlights the tab for index 1, 2 or
     * 3; any other index leaves everything gray.
     */
    fun setTabIndex(index: Int) {
        tvZH.setTextColor(resources.getColor(R.color.gray_999))
        tvNums.setTextColor(resources.getColor(R.color.gray_999))
        tvPrice.setTextColor(resources.getColor(R.color.gray_999))
        tvZH_border.visibility = View.GONE
        tvNums_border.visibility = View.GONE
        tvPrice_border.visibility = View.GONE
        tvPriceTop.setTextColor(resources.getColor(R.color.gray_999))
        tvPriceBottom.setTextColor(resources.getColor(R.color.gray_999))
        when (index) {
            1 -> {
                tvZH.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            2 -> {
                tvNums.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            3 -> {
                tvPrice.setTextColor(resources.getColor(R.color.colorPrimary))
            }
        }
    }

//---------------------------------POP----------------------------------------------------------------------------

    internal fun setSxBPopDissmiss() {
        // Marks the type popup closed and styles its tab. The tab stays gray while the label still
        // equals the default "专区" that getContentsAndIds sets when nothing is chosen, and turns
        // purple otherwise. It must run after the label is updated.
        sxStateBean.setSxBState(false)
        ll_sx_zq.setBackgroundResource(R.drawable.shape_sx_0000)
        if (sxStateBean.getSxContentB().equals("专区")) {
            ll_sx_zq_2.setBackgroundResource(R.drawable.shape_sx_gray)
            tv_sx_zq.setTextColor(Color.parseColor(textColorHei))
            iv_sx_zq.setImageResource(R.drawable.hei_xx)
        } else {
            ll_sx_zq_2.setBackgroundResource(R.drawable.shape_sx_zi)
            tv_sx_zq.setTextColor(Color.parseColor(textColorZi))
            iv_sx_zq.setImageResource(R.drawable.zi_xx)
        }
    }

    internal fun setSxCPopDissmiss() {
        // Same as for the type tab, judged against the default "分类" that getFlContentsAndIds sets
        // when no category is chosen.
        sxStateBean.setSxCState(false)
        ll_sx_fl.setBackgroundResource(R.drawable.shape_sx_0000)
        if (sxStateBean.getSxContentC().equals("分类")) {
            ll_sx_fl_2.setBackgroundResource(R.drawable.shape_sx_gray)
            tv_sx_fl.setTextColor(Color.parseColor(textColorHei))
            iv_sx_fl.setImageResource(R.drawable.hei_xx)
        } else {
            ll_sx_fl_2.setBackgroundResource(R.drawable.shape_sx_zi)
            tv_sx_fl.setTextColor(Color.parseColor(textColorZi))
            iv_sx_fl.setImageResource(R.drawable.zi_xx)
        }
    }

    internal fun setSxDPopDissmiss() {
        // The price tab is judged by the committed priceStr1 and priceStr2, not by the field text,
        // so edits that were never confirmed do not turn it purple.
        sxStateBean.setSxDState(false)
        ll_sx_jg.setBackgroundResource(R.drawable.shape_sx_0000)
        if (TextUtils.isEmpty(priceStr1) && TextUtils.isEmpty(priceStr2)) {
            ll_sx_jg_2.setBackgroundResource(R.drawable.shape_sx_gray)
            tv_sx_jg.setTextColor(Color.parseColor(textColorHei))
            iv_sx_jg.setImageResource(R.drawable.hei_xx)
        } else {
            ll_sx_jg_2.setBackgroundResource(R.drawable.shape_sx_zi)
            tv_sx_jg.setTextColor(Color.parseColor(textColorZi))
            iv_sx_jg.setImageResource(R.drawable.zi_xx)
        }
    }

    //---------关于专区筛选---------------
    private fun initZqPop() {

        // Built once and empty at first; getShaiXuanInfo fills sxZqAdapter.data later.
        sxZqAdapter = SxZhuanQAdapter(this)//专区适配器
        viewZQ = LayoutInflater.from(this).inflate(R.layout.pop_sx_zq, null)
        rvZQ = viewZQ.findViewById<RecyclerView>(R.id.rvZQ)
        tvResetZQ = viewZQ.findViewById(R.id.tv_reset)
        tvSureZQ = viewZQ.findViewById(R.id.tv_sure)
        view_jg = viewZQ.findViewById(R.id.view_jg)
        rvZQ.layoutManager = LinearLayoutManager(this)
        rvZQ.adapter = sxZqAdapter
        //点击item
        sxZqAdapter.setOnItemClickListener { adapter, view, position ->
            val tempData = sxZqAdapter.data[position]
            // Toggling only flips the row's own flag. Nothing reaches sxStateBean or the request
            // until confirm is pressed.
            tempData.setSelect(!tempData.isSelect)
            sxZqAdapter.notifyDataSetChanged()
        }
        //重置
        tvResetZQ.setOnClickListener {
            // Reset only unchecks the rows in the popup; the committed ids stay until confirm.
            setZqSelect(true)
        }
        //确定
        tvSureZQ.setOnClickListener {
            // The order matters: getSelectZq writes the new ids and label into sxStateBean, and
            // setSxBPopDissmiss and setSxZqContent read that label to style the tab and show it.
            // loadData then sends the new ids.
            popZQ.dismiss()
            getSelectZq()
            this.setSxBPopDissmiss()
            setSxZqContent()
            loadData(true)
        }

        // Closes the popup without reading the checkboxes or reloading; showPopZq resets the
        // checkboxes when the popup is next opened.
        view_jg.setOnClickListener {
            popZQ.dismiss()
            setSxBPopDissmiss()
            setSxZqContent()
        }

        // Full screen width, with no dimming of the content behind it.
        popZQ = EasyPopup.create()
                .setContentView(viewZQ)
                // 是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f)
                .setWidth(LxSmallTool.getScreenWidth(this))
                .setFocusable(false)
                .apply()
        // Runs for every way the popup closes, so the open state, the tab's look and clickability
        // are reset even when neither the confirm nor the shaded-area handler ran.
        popZQ.setOnDismissListener(ZqPopDismissListener(this))
    }

    /**设置专区选中状态
     * isReset 是否由重置触发
     * */
    private fun setZqSelect(isReset: Boolean) {
        // When isReset is false, exactly the rows whose type_id is in the committed comma list are
        // checked. Example: with ids "3,7", the rows with type_id "3" and "7" are checked and all
        // others are cleared.
        if (isReset) {
            sxZqAdapter.data.forEach {
                it.setSelect(false)
            }

        } else {
            sxZqAdapter.data.forEach {
                it.setSelect(sxStateBean.getZqIds().split(",").contains(it.type_id))
            }
        }
        sxZqAdapter.notifyDataSetChanged()
    }

    /**获取选中的专区 */
    private fun getSelectZq() {
        // Collects the checked rows in adapter order, so the joined ids and label follow the list
        // order.
        selectZqS.clear()
        sxZqAdapter.data.forEach {
            if (it.isSelect()) {
                selectZqS.add(it)
            }
        }
        getContentsAndIds()
    }

    internal fun setSxZqContent() {
        tv_sx_zq.setText(sxStateBean.getSxContentB())
    }

    /**设置选中的专区id（从type_id获取）和专区名称*/
    private fun getContentsAndIds() {

        // With no selection, the label returns to its default and the ids are cleared, so the type
        // filter is dropped. Example: selecting A (id 3) and then B (id 7) gives the label "A,B"
        // and the ids "3,7".
        if (selectZqS.size <= 0) {
            sxStateBean.setSxContentB("专区")
            sxStateBean.setZqIds("")
        } else {
            val cB = StringBuilder()
            val cBids = StringBuilder()
            selectZqS.forEach {

                if (TextUtils.isEmpty(cB.toString())) {
                    cB.append(it.type_name)
                    cBids.append(it.type_id)
                } else {
                    cB.append("," + it.type_name)
                    cBids.append("," + it.type_id)
                }
            }
            sxStateBean.setSxContentB(cB.toString())
            sxStateBean.setZqIds(cBids.toString())

        }


    }

    private fun showPopZq() {
        // Restoring from committed ids before showing drops any changes left from a previous
        // opening that was never confirmed. The tab is made unclickable while the popup is shown.
        setZqSelect(false)

        popZQ.showAtAnchorView(ll_sx_all, 2, 0, 0, 0)
        ll_sx_zq.isClickable = false
    }


//---------关于分类筛选---------------

    private fun initFlPop() {

        // Works like the type popup, but uses a four-column grid of categories keyed by cat_id.
        sxFlAdapter = SxFenLAdapter(this)//分类适配器
        viewFL = LayoutInflater.from(this).inflate(R.layout.pop_sx_fl, null)
        rvFL = viewFL.findViewById<RecyclerView>(R.id.rvFL)
        tvResetFL = viewFL.findViewById(R.id.tv_reset_fl)
        tvSureFL = viewFL.findViewById(R.id.tv_sure_fl)
        view_jg_fl = viewFL.findViewById(R.id.view_jg_fl)
        //四列
        rvFL.layoutManager = GridLayoutManager(this, 4)
        rvFL.adapter = sxFlAdapter
        //点击item
        sxFlAdapter.setOnItemClickListener { adapter, view, position ->
            val tempData = sxFlAdapter.data[position]
            // Only flips the row's own flag; nothing is committed until confirm.
            tempData.setSelect(!tempData.isSelect)
            sxFlAdapter.notifyDataSetChanged()
        }
        //重置
        tvResetFL.setOnClickListener {
            // Only clears the checks in the popup; the committed category ids stay unchanged.
            setFlSelect(true)
        }
        //确定
        tvSureFL.setOnClickListener {
            // getSelectFl must run before setSxCPopDissmiss and setSxFlContent, which read the
            // label it writes; loadData then sends the new category ids.
            popFL.dismiss()
            getSelectFl()
            this.setSxCPopDissmiss()
            setSxFlContent()
            loadData(true)
        }

        // Closes the popup without applying any changes; setFlSelect(false) in showPopFl undoes
        // the unconfirmed checks on the next opening.
        view_jg_fl.setOnClickListener {
            popFL.dismiss()
            setSxCPopDissmiss()
            setSxFlContent()
        }

        popFL = EasyPopup.create()
                .setContentView(viewFL)
                // 是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f)
                .setWidth(LxSmallTool.getScreenWidth(this))
                .setFocusable(false)
                .apply()
        popFL.setOnDismissListener(FlPopDismissListener(this))
    }

    /**设置分类选中状态
     * isReset 是否由重置触发
     * */
    private fun setFlSelect(isReset: Boolean) {
        if (isReset) {
            sxFlAdapter.data.forEach {
                it.setSelect(false)
            }

        } else {
            sxFlAdapter.data.forEach {
                // Example: with committed ids "12,15", only the rows whose cat_id is "12" or "15"
                // are checked.
                it.setSelect(sxStateBean.getFlIds().split(",").contains(it.cat_id))
            }
        }
        sxFlAdapter.notifyDataSetChanged()
    }

    /**获取选中的分类 */
    private fun getSelectFl() {
        selectFlS.clear()
        sxFlAdapter.data.forEach {
            if (it.isSelect()) {
                selectFlS.add(it)
            }
        }
        getFlContentsAndIds()
    }

    /**设置选中的分类id（从cat_id获取）和分类名称*/
    private fun getFlContentsAndIds() {
        // No selection restores the default label and clears the ids; otherwise the names and ids
        // are joined with commas in the order they were selected.
        if (selectFlS.size <= 0) {
            sxStateBean.setSxContentC("分类")
            sxStateBean.setFlIds("")
        } else {
            val cB = StringBuilder()
            val cBIds = StringBuilder()
            selectFlS.forEach {
                if (TextUtils.isEmpty(cB.toString())) {
                    cB.append(it.cat_name)
                    cBIds.append(it.cat_id)
                } else {
                    cB.append("," + it.cat_name)
                    cBIds.append("," + it.cat_id)
                }
            }
            sxStateBean.setSxContentC(cB.toString())
            sxStateBean.setFlIds(cBIds.toString())
        }
    }

    internal fun setSxFlContent() {
        tv_sx_fl.setText(sxStateBean.getSxContentC())
    }

    private fun showPopFl() {
        // Restores the checkboxes before showing and makes the tab unclickable while the popup is
        // open.
        setFlSelect(false)
        popFL.showAtAnchorView(ll_sx_all, 2, 0, 0, 0)
        ll_sx_fl.isClickable = false
    }

    private fun initJgPop() {
        // Built once; the two fields hold the lower and upper price as text.
        viewJG = LayoutInflater.from(this).inflate(R.layout.pop_sx_jg, null)
        etPrice1 = viewJG.findViewById<TextView>(R.id.et_sx_price1)
        etPrice2 = viewJG.findViewById<TextView>(R.id.et_sx_price2)
        tvResetJG = viewJG.findViewById(R.id.tv_reset_jg)
        tvSureJG = viewJG.findViewById(R.id.tv_sure_jg)
        view_jg_jg = viewJG.findViewById(R.id.view_jg_jg)
        //重置
        tvResetJG.setOnClickListener {
            // Clears only the fields. priceStr1 and priceStr2, and the tab colour, change only
            // when confirm is pressed.
            etPrice1.text = ""
            etPrice2.text = ""
        }
        //确定
        tvSureJG.setOnClickListener {
            // Order: checkPrice swaps bounds given the wrong way round, savePrice commits the
            // field text, and setSxDPopDissmiss styles the tab from the new strings. Then the
            // strings are parsed into the request bounds. Example: "50" and "" give min_price 50
            // and max_price 10000000; "abc" gives min_price 0.
            popJG.dismiss()
            checkPrice()
            savePrice()
            setSxDPopDissmiss()
            try {
                min_price = priceStr1.toInt()
            } catch (e: Exception) {
                min_price = 0
            }
            try {
                max_price = priceStr2.toInt()
            } catch (e: Exception) {
                max_price = 10000000
            }
            loadData(true)
        }

        // Closes the popup without saving; the swapped or edited text is replaced by setPrice the
        // next time the popup opens.
        view_jg_jg.setOnClickListener {
            popJG.dismiss()
            checkPrice()
            setSxDPopDissmiss()
        }

        popJG = EasyPopup.create()
                .setContentView(viewJG)
                // 是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f)
                .setWidth(LxSmallTool.getScreenWidth(this))
                .setFocusable(false)
                .apply()
        popJG.setOnDismissListener(JgPopDismissListener(this))
    }

    internal fun checkPrice() {
        // Swaps only when both fields parse as integers and the lower bound is the larger one.
        // Example: "500" and "100" become "100" and "500". Text that is not numeric is left as it
        // is.
        if (!TextUtils.isEmpty(etPrice1.text.toString()) && !TextUtils.isEmpty(etPrice2.text.toString())) {
            val l1 = etPrice1.text.toString().toIntOrNull()
            val l2 = etPrice2.text.toString().toIntOrNull()
            if (l1 != null && l2 != null && l1 > l2) {
                etPrice1.text = l2.toString()
                etPrice2.text = l1.toString()
            }
        }
    }

    private fun savePrice() {
        // An empty field commits "", which makes the later parse fall back to its default bound.
        if (!TextUtils.isEmpty(etPrice1.text.toString())) {
            priceStr1 = etPrice1.text.toString()
        } else {
            priceStr1 = ""
        }
        if (!TextUtils.isEmpty(etPrice2.text.toString())) {
            priceStr2 = etPrice2.text.toString()
        } else {
            priceStr2 = ""
        }
    }

    private fun setPrice() {
        // Shows the committed values, so edits from an earlier opening that was never confirmed do
        // not return.
        etPrice1.text = priceStr1
        etPrice2.text = priceStr2
    }

    private fun showPopJg() {
        // While the popup is shown the price tab is unclickable; the dismiss listener set in
        // initJgPop handles the state when it closes.
        popJG.showAtAnchorView(ll_sx_all, 2, 0, 0, 0)
        ll_sx_jg.isClickable = false
    }


//---------------------------------网络请求----------------------------------------------------------------------------

    /**获取筛选项 */
    private fun getShaiXuanInfo() {
        // Adds the type and category options to the two popup adapters, then preselects the
        // category and type passed in at launch, using only the first match of each.
        mainModel.getShaiXuanInfo().subscribe(object : CommObserver<ShaiXuanBean>(this) {
            override fun doSuccess(t: ShaiXuanBean) {
                sxZqAdapter.data.addAll(t.data.goods_type);
                sxFlAdapter.data.addAll(t.data.category)
                if (!TextUtils.isEmpty(cat_id)) {
                    //选中跳转分类
                    for (item in t.data.category) {
                        if (cat_id == item.cat_id) {
                            selectFlS.add(item)
                            break
                        }
                    }
                }
                if (!TextUtils.isEmpty(type_id)) {
                    //选中跳转专区
                    for (item in t.data.goods_type) {
                        if (type_id == item.type_id) {
                            selectZqS.add(item)
                            break
                        }
                    }
                }

                // Rebuilds the committed ids from those preselections. If the launch cat_id is not
                // among the categories, selectFlS stays empty and the category ids become "" with
                // the default label. The same happens for the type. The tabs are then restyled and
                // their labels shown.
                getContentsAndIds()
                getFlContentsAndIds()
                setSxBPopDissmiss()
                setSxCPopDissmiss()
                setSxFlContent()
                setSxZqContent()

                // The rows were added straight to the adapters' data lists, so the popups only
                // show them after these notifications.
                sxZqAdapter.notifyDataSetChanged()
                sxFlAdapter.notifyDataSetChanged()
            }
        })
    }

}
