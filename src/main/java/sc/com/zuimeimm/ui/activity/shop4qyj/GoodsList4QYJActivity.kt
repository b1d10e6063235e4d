/*
 * Lists one store's goods in a two-column grid with pull-to-refresh, paged load-more, keyword
 * search and sort tabs. It also has three dropdown filters (zone, category, price) and a
 * free-shipping toggle. Committed filter state lives in sxStateBean (comma-joined ids, labels and
 * open flags) and in the price fields. Every committed change calls loadData(true), which restarts
 * at page 1, and LoadDataObserver then replaces or appends the adapter's rows. initData must build
 * the popups before getShaiXuanInfo fills their adapters and applies the ids from the intent. The
 * cart badge is refreshed on each resume through ShopCarNumsObserver.
 */
package sc.com.zuimeimm.ui.activity.shop4qyj

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.activity_goods_list_4cloud.*

import q.rorbin.badgeview.QBadgeView

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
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

/**
 * 权益金商场商品列表页
 */
class GoodsList4QYJActivity : BaseActivity() {

    lateinit var badgeShopCar: QBadgeView //购物车右上角角标
    lateinit var homeGoodsAdapter: GoodsList4CloudAdapter //商品列表adapter
    lateinit var sxStateBean: ShaiXuanSateBean       //筛选条件bean
    /**
     * Taken from the "sw" extra and replaced by the search box text when a search action is
     * submitted.
     */
    var sw: String = ""  //keyword
    var textColorZi = "#8347FD"
    var textColorHei = "#111111"
    /**
     * Toggled between 0 and 1 by the free-shipping chip and sent with every list request.
     */
    var is_shipping: Int = 0   //是否支持包邮
    lateinit var popZQ: EasyPopup    //专区弹窗
    lateinit var viewZQ: View
    lateinit var rvZQ: RecyclerView
    lateinit var sxZqAdapter: SxZhuanQAdapter       //专区筛选adapter
    lateinit var tvResetZQ: TextView               //重置按钮
    lateinit var tvSureZQ: TextView                //确定按钮
    lateinit var view_jg: View                     //下部蒙层
    /**
     * Rebuilt from the adapter's ticked items only when the zone popup is confirmed.
     */
    var selectZqS = ArrayList<ShaiXuanBean.ShaiXuan.GoodsTypeBean>()

    lateinit var popFL: EasyPopup    //分类弹窗
    lateinit var viewFL: View
    lateinit var rvFL: RecyclerView
    lateinit var sxFlAdapter: SxFenLAdapter       //分类筛选adapter
    lateinit var tvResetFL: TextView               //重置按钮
    lateinit var tvSureFL: TextView                //确定按钮
    lateinit var view_jg_fl: View                     //下部蒙层
    var selectFlS = ArrayList<ShaiXuanBean.ShaiXuan.CategoryBean>()

    lateinit var popJG: EasyPopup    //价格弹窗
    lateinit var viewJG: View
    lateinit var view_jg_jg: View
    lateinit var etPrice1: TextView
    lateinit var etPrice2: TextView
    lateinit var tvResetJG: TextView
    lateinit var tvSureJG: TextView
    /**
     * Committed price text. It is written on confirm, restored into the fields when the popup
     * reopens, and drives the price chip's style.
     */
    var priceStr1: String = ""
    var priceStr2: String = ""

    /**
     * Last page loaded. A load-more requests page + 1, and only LoadDataObserver advances or
     * resets it.
     */
    var page: Int = 1
    /**
     * A response with fewer rows than this ends load-more.
     */
    var pageSize: Int = 20
    /**
     * Defaults used until the price popup is confirmed. Text that does not parse falls back to 0
     * for the minimum and 10000000 for the maximum.
     */
    var min_price: Int = 0 //最小价格
    var max_price: Int = 100000000 //最大价格

    var mainModel: MainModel = MainModel()

    /**
     * Read from the intent and used to seed the category ids in sxStateBean; list requests send
     * those ids, not this field.
     */
    var cat_id: String = ""  //分类id
    var brand_id: String = ""//品牌id
    var type_id: String = "" //专区id

    var order_by: Int = 0  //排序规则：0综合、1销量、2价格
    var sort_type: Int = 0  //0默认；1 上箭头；2 下箭头

    override fun layoutId(): Int {
        return R.layout.activity_goods_list_4cloud
    }

    /**
     * Runs on every resume; a logged-out user is sent to login each time.
     */
    override fun onResume() {
        super.onResume()
        //获取购物车数量
        getShopCarNums(false)
    }


    override fun initView() {

        tvTitle.text = "权益金商场"
        // Red badge attached to the top-right of the cart button, showing the cart total.
        badgeShopCar = QBadgeView(this)
        initBadge(badgeShopCar, rl_right)

        rl_right.setOnClickListener {
            //跳转购物车
            ShopCar4QYJActivity.startActivity(this)
        }

        //初始化商品列表
        homeGoodsAdapter = GoodsList4CloudAdapter(this)
        // The empty view shows when the list has no rows.
        val view = LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        homeGoodsAdapter.emptyView = view
        rvGoodsList.layoutManager = GridLayoutManager(this, 2)
        rvGoodsList.adapter = homeGoodsAdapter

        swipeRefreshLayoutGoodList.setColorSchemeResources(
                R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary
        )
        // Pull-to-refresh reloads from page 1 with the current filters.
        swipeRefreshLayoutGoodList.setOnRefreshListener {
            loadData(true)
        }
        // Opens the detail screen with the tapped row's goods_id and product_id.
        homeGoodsAdapter.setOnItemChildClickListener { _, _, position ->
            //跳到商品详情页
            GoodsDetail4QYJActivity.startActivity(this, homeGoodsAdapter.data[position].goods_id, homeGoodsAdapter.data[position].product_id)
        }
        homeGoodsAdapter.setOnLoadMoreListener({
            loadData(false)
        }, rvGoodsList)

        // On the action the code checks for, stores the text as the keyword, hides the keyboard
        // and reloads page 1. Other actions return false and keep their default handling.
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            if (actionId == 3) {
                sw = et_search.text.toString()
                closeKeyboard()
                loadData(true)
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })


    }

    private fun initBadge(badge: QBadgeView, bindView: View) {
        badge.bindTarget(bindView)
        badge.setBadgeTextSize(8f, true)
        badge.badgeGravity = Gravity.END or Gravity.TOP
        badge.setShowShadow(false)
        badge.setBadgePadding(1.5f, true)
        badge.badgeBackgroundColor = Color.parseColor("#FE4338")
    }

    //隐藏键盘
    private fun closeKeyboard() {
        // peekDecorView can return null before the window's decor exists, so the keyboard is
        // hidden only when it does.
        val view = window.peekDecorView()
        if (view != null) {
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    fun getShopCarNums(showDlg: Boolean) {
        // A logged-out user is sent to login and the count is not requested.
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(this)
            return
        }

        if (showDlg)
            showLoading()

        val memberId = CommonUtils.getLoginBean().data.myID
        val shopId = "3"  //3 表示为权益金商场
        mainModel.getGoodsShopCar4Cloud(memberId, shopId)
                .subscribe(ShopCarNumsObserver(this, this, this, memberId, showDlg))
    }


    /**
     * isReflush 是否刷新
     */
    @SuppressLint("CheckResult")
    private fun loadData(isReflush: Boolean) {
        // Load-more asks for the page after the last one loaded, so page 2 requests 3. A refresh
        // asks for 1 and turns load-more off until the response arrives.
        var firstIndex = page + 1
        if (isReflush) {
            swipeRefreshLayoutGoodList.isRefreshing = true
            homeGoodsAdapter.setEnableLoadMore(false)
            firstIndex = 1
        }
        // The filter ids are comma-joined strings from the confirmed popups or from the intent
        // seeds set in initData.
        val flIds = sxStateBean.getFlIds()
        val zqIds = sxStateBean.getZqIds()
        val shopId = "3"   //3 表示为权益金商场
        mainModel.requestGoodsList4Cloud(flIds, brand_id, order_by, sort_type, sw, zqIds ,firstIndex, pageSize,is_shipping,min_price,max_price, shopId.toInt())
                .subscribe(LoadDataObserver(this, isReflush, this))
    }


    /**
     * Order matters: sxStateBean must exist before loadData, and the popups must exist before the
     * async getShaiXuanInfo fills their adapters. The first loadData uses the ids from the intent.
     */
    override fun initData() {

        cat_id = intent.getStringExtra("cat_id")
        brand_id = intent.getStringExtra("brand_id")
        type_id = intent.getStringExtra("typeid")
        // isEmpty also catches a missing extra, so type_id is never null.
        if(TextUtils.isEmpty(type_id)){
            type_id = ""
        }
        sw = intent.getStringExtra("sw")

        et_search.setText(sw)

        sxStateBean = ShaiXuanSateBean()
        sxStateBean.setZqIds(type_id)
        sxStateBean.setFlIds(cat_id)

        //初始化筛选弹窗
        initZqPop()
        initFlPop()
        initJgPop()
        //获取筛选标签
        getShaiXuanInfo()
        loadData(true)
    }

    override fun initListener() {
        rl_left.setOnClickListener {
            finish()
        }

        // Each sort tab highlights itself, sets order_by and sort_type, and reloads page 1. The
        // plain price tab uses sort_type 0 and the arrows use 1 and 2.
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
        // setTabIndex greys both arrows first, so the clicked arrow is colored after that call.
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

        // Flips the free-shipping state, changes the chip style and the is_shipping value, and
        // reloads.
        tv_sx_by.setOnClickListener {
            if (sxStateBean.isSxASate()) {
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

        // Tapping an open tab closes it and resets the ticks and label to the last confirmed
        // zones. Tapping a closed tab closes the other two popups first, so only one is open at a
        // time.
        ll_sx_zq.setOnClickListener {
            if (sxStateBean.isSxBState()) {
                setSxBPopDissmiss()
                popZQ?.run {
                    dismiss()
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
            if (sxStateBean.isSxCState()) {
                setSxCPopDissmiss()
                popFL?.run {
                    dismiss()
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
        // Closing the price popup from its tab reorders the fields but does not commit them; only
        // the confirm button calls savePrice.
        ll_sx_jg.setOnClickListener {
            if (sxStateBean.isSxDState()) {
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
     * 切换  综合、销量、价格  tab
     * index  1综合；2销量; 3价格
     */
    fun setTabIndex(index: Int) {
        // Greys every tab and hides every underline, then colors only the chosen index. The
        // underlines stay hidden.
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


    /**
     * B方案隐藏
     */
    fun setSxBPopDissmiss() {
        // A label still equal to the default "专区" means no zone is committed, so the chip is grey.
        // Any other label gets the purple active style.
        sxStateBean.setSxBState(false)
        ll_sx_zq.setBackgroundResource(R.drawable.shape_sx_0000)
        if (sxStateBean.getSxContentB() == "专区") {
            ll_sx_zq_2.setBackgroundResource(R.drawable.shape_sx_gray)
            tv_sx_zq.setTextColor(Color.parseColor(textColorHei))
            iv_sx_zq.setImageResource(R.drawable.hei_xx)
        } else {
            ll_sx_zq_2.setBackgroundResource(R.drawable.shape_sx_zi)
            tv_sx_zq.setTextColor(Color.parseColor(textColorZi))
            iv_sx_zq.setImageResource(R.drawable.zi_xx)
        }
    }

    fun setSxCPopDissmiss() {
        sxStateBean.setSxCState(false)
        ll_sx_fl.setBackgroundResource(R.drawable.shape_sx_0000)
        if (sxStateBean.getSxContentC() == "分类") {
            ll_sx_fl_2.setBackgroundResource(R.drawable.shape_sx_gray)
            tv_sx_fl.setTextColor(Color.parseColor(textColorHei))
            iv_sx_fl.setImageResource(R.drawable.hei_xx)
        } else {
            ll_sx_fl_2.setBackgroundResource(R.drawable.shape_sx_zi)
            tv_sx_fl.setTextColor(Color.parseColor(textColorZi))
            iv_sx_fl.setImageResource(R.drawable.zi_xx)
        }
    }

    fun setSxDPopDissmiss() {
        sxStateBean.setSxDState(false)
        ll_sx_jg.setBackgroundResource(R.drawable.shape_sx_0000)

        // The price chip counts as active when either committed bound is non-empty.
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

    /**
     * 专区弹窗
     */
    private fun initZqPop() {
        // Builds the zone popup once. Taps only flip the adapter's isSelect flags; nothing is
        // committed until the confirm button calls getSelectZq.
        sxZqAdapter = SxZhuanQAdapter(this)
        viewZQ = LayoutInflater.from(this).inflate(R.layout.pop_sx_zq, null)
        rvZQ = viewZQ.findViewById(R.id.rvZQ)
        tvResetZQ = viewZQ.findViewById(R.id.tv_reset)
        tvSureZQ = viewZQ.findViewById(R.id.tv_sure)
        view_jg = viewZQ.findViewById(R.id.view_jg)

        rvZQ.layoutManager = LinearLayoutManager(this)
        rvZQ.adapter = sxZqAdapter

        sxZqAdapter.setOnItemClickListener { _, _, position ->
            sxZqAdapter.data[position].isSelect = !sxZqAdapter.data[position].isSelect
            sxZqAdapter.notifyDataSetChanged()
        }

        // Reset only clears the ticks; the filter changes only after confirm.
        tvResetZQ.setOnClickListener {
            //重置
            setZqSelect(true)
        }
        tvSureZQ.setOnClickListener {
            //确定
            popZQ.dismiss()
            getSelectZq()
            setSxBPopDissmiss()
            setSxZqContent()
            loadData(true)

        }
        // Tapping the dim area under the list closes the popup without committing the ticks.
        view_jg.setOnClickListener {
            popZQ.dismiss()
            setSxBPopDissmiss()
            setSxZqContent()
        }

        // Non-focusable and full screen width, so it sits under the filter bar without taking
        // focus from the activity.
        popZQ = EasyPopup.create()
                .setContentView(viewZQ)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f)
                .setWidth(LxSmallTool.getScreenWidth(this))
                .setFocusable(false)
                .apply() as EasyPopup

        popZQ.setOnDismissListener(ZqPopDismissListener(this))
    }

    /**
     * 设置 selectZqS 对应的选中状态
     */
    private fun setZqSelect(isReset: Boolean) {
        // Reset clears every tick and leaves sxStateBean's ids as they are.
        if (isReset) {
            sxZqAdapter.data.forEach {
                it.isSelect = false
            }
        } else {
            sxZqAdapter.data.forEach {
                // Marks an item when its type_id is one of the committed comma-separated ids. The
                // ticks then show what was last confirmed, not what was last clicked.
                val ids = sxStateBean.getZqIds()
                it.isSelect = ids.split(",").contains(it.type_id)
            }
        }

        sxZqAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取选中专区
     */
    private fun getSelectZq() {
        // Collects ticked items in adapter order and commits them through getContentsAndIds.
        selectZqS.clear()
        sxZqAdapter.data.forEach {
            if (it.isSelect) {
                selectZqS.add(it)
            }
        }

        getContentsAndIds()
    }

    /**
     * 设置B方案文字修改
     */
    fun setSxZqContent() {
        tv_sx_zq.text = sxStateBean.getSxContentB()
    }


    /**
     * 根据所选 专区 选项  更新标题和id
     */
    private fun getContentsAndIds() {
        // An empty selection restores the default label and clears the ids.
        if (selectZqS.size <= 0) { //没有选中
            sxStateBean.setSxContentB("专区")
            sxStateBean.setZqIds("")
        } else {
            val sb = StringBuilder()
            val sb_id = StringBuilder()
            // Joins names and ids in the same order. For example, zones A (id 5) and B (id 7) give
            // the label "A,B" and the ids "5,7".
            selectZqS.forEach {
                if (TextUtils.isEmpty(sb.toString())) {
                    sb.append(it.type_name)
                    sb_id.append(it.type_id)
                } else {
                    sb.append("," + it.type_name)
                    sb_id.append("," + it.type_id)
                }
            }

            sxStateBean.setSxContentB(sb.toString())
            sxStateBean.setZqIds(sb_id.toString())
        }
    }

    private fun showPopZq() {
        // Syncs the ticks to the committed ids first, so picks that were never confirmed do not
        // reappear.
        setZqSelect(false)
        //显示在筛选栏下方
        popZQ.showAtAnchorView(ll_sx_all, 2, 0, 0, 0)

        // The tab ignores clicks while the popup is open; ZqPopDismissListener makes it clickable
        // again 100 ms after the popup closes.
        ll_sx_zq.isClickable = false
    }


    /**
     * 分类弹窗
     */
    private fun initFlPop() {
        // Same flow as the zone popup, with a four-column grid and category items.
        sxFlAdapter = SxFenLAdapter(this)
        viewFL = LayoutInflater.from(this).inflate(R.layout.pop_sx_fl, null)
        rvFL = viewFL.findViewById(R.id.rvFL)
        tvResetFL = viewFL.findViewById(R.id.tv_reset_fl)
        tvSureFL = viewFL.findViewById(R.id.tv_sure_fl)
        view_jg_fl = viewFL.findViewById(R.id.view_jg_fl)

        rvFL.layoutManager = GridLayoutManager(this, 4)
        rvFL.adapter = sxFlAdapter

        sxFlAdapter.setOnItemClickListener { _, _, position ->
            sxFlAdapter.data[position].isSelect = !sxFlAdapter.data[position].isSelect
            sxFlAdapter.notifyDataSetChanged()
        }

        tvResetFL.setOnClickListener {
            //重置
            setFlSelect(true)
        }
        tvSureFL.setOnClickListener {
            //确定
            popFL.dismiss()
            getSelectFl()
            setSxCPopDissmiss()
            setSxFlContent()
            loadData(true)
        }
        view_jg_fl.setOnClickListener {
            popFL.dismiss()
            setSxCPopDissmiss()
            setSxFlContent()
        }

        popFL = EasyPopup.create()
                .setContentView(viewFL)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f)
                .setWidth(LxSmallTool.getScreenWidth(this))
                .setFocusable(false)
                .apply() as EasyPopup

        popFL.setOnDismissListener(FlPopDismissListener(this))
    }

    /**
     * 设置 selectFlS 对应的选中状态
     */
    private fun setFlSelect(isReset: Boolean) {
        // Reset clears every tick; otherwise an item is ticked when its cat_id is among the
        // committed comma-separated ids.
        if (isReset) {
            sxFlAdapter.data.forEach {
                it.isSelect = false
            }
        } else {
            sxFlAdapter.data.forEach {
                val ids = sxStateBean.getFlIds()
                it.isSelect = ids.split(",").contains(it.cat_id)
            }
        }

        sxFlAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取选中分类
     */
    private fun getSelectFl() {
        // Collects ticked categories in adapter order and commits them through
        // getFlContentsAndIds.
        selectFlS.clear()
        sxFlAdapter.data.forEach {
            if (it.isSelect) {
                selectFlS.add(it)
            }
        }


        getFlContentsAndIds()
    }


    /**
     * 根据所选 分类 选项  更新标题和id
     */
    private fun getFlContentsAndIds() {
        // An empty selection restores the default label and clears the ids. Otherwise names and
        // ids are comma-joined in the same order.
        if (selectFlS.size <= 0) { //没有选中
            sxStateBean.setSxContentC("分类")
            sxStateBean.setFlIds("")
        } else {
            val sb = StringBuilder()
            val sb_id = StringBuilder()
            selectFlS.forEach {
                if (TextUtils.isEmpty(sb.toString())) {
                    sb.append(it.cat_name)
                    sb_id.append(it.cat_id)
                } else {
                    sb.append("," + it.cat_name)
                    sb_id.append("," + it.cat_id)
                }
            }

            sxStateBean.setSxContentC(sb.toString())
            sxStateBean.setFlIds(sb_id.toString())
        }
    }

    /**
     * 设置C方案文字修改
     */
    fun setSxFlContent() {
        tv_sx_fl.text = sxStateBean.getSxContentC()
    }

    private fun showPopFl() {
        setFlSelect(false)
        //显示在筛选栏下方
        popFL.showAtAnchorView(ll_sx_all, 2, 0, 0, 0)
        // The tab ignores clicks while open; FlPopDismissListener makes it clickable again 100 ms
        // after the popup closes.
        ll_sx_fl.isClickable = false
    }

    /**
     * 金额弹窗
     */
    private fun initJgPop() {
        // Builds the price popup. Reset clears only the fields; confirm orders, commits and parses
        // them before reloading.
        viewJG = LayoutInflater.from(this).inflate(R.layout.pop_sx_jg, null)
        etPrice1 = viewJG.findViewById(R.id.et_sx_price1)
        etPrice2 = viewJG.findViewById(R.id.et_sx_price2)
        tvResetJG = viewJG.findViewById(R.id.tv_reset_jg)
        tvSureJG = viewJG.findViewById(R.id.tv_sure_jg)
        view_jg_jg = viewJG.findViewById(R.id.view_jg_jg)

        tvResetJG.setOnClickListener {
            etPrice1.text = ""
            etPrice2.text = ""
        }
        tvSureJG.setOnClickListener {
            //确定
            popJG.dismiss()
            checkPrice()
            savePrice()
            setSxDPopDissmiss()//图标
            // A committed bound that is empty or not an Int falls back to its default. For
            // example, "500" and "" give a minimum of 500 and a maximum of 10000000.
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
        // The dim area closes without committing; only the field order may change, through
        // checkPrice.
        view_jg_jg.setOnClickListener {
            popJG.dismiss()
            checkPrice()
            setSxDPopDissmiss()//图标
        }

        popJG = EasyPopup.create()
                .setContentView(viewJG)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f)
                .setWidth(LxSmallTool.getScreenWidth(this))
                .setFocusable(false)
                .apply() as EasyPopup

        popJG.setOnDismissListener(JgPopDismissListener(this))
    }

    /**
     * 检查价格是否超
     */
    fun checkPrice() {
        // Does nothing unless both fields hold text.
        if (TextUtils.isEmpty(etPrice1.text.toString())) {
            return
        }
        if (TextUtils.isEmpty(etPrice2.text.toString())) {
            return
        }
        // Text that is not a valid Int leaves the fields as they are.
        val value1 = etPrice1.text.toString().toIntOrNull() ?: return
        val value2 = etPrice2.text.toString().toIntOrNull() ?: return
        // Swaps reversed bounds. For example, 300 and 100 become 100 and 300.
        if (value1 > value2) {
            etPrice1.text = value2.toString()
            etPrice2.text = value1.toString()
        }

    }

    /**
     * 保存价格筛选
     */
    private fun savePrice() {
        // Copies the fields into the committed strings; an empty field commits "".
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

    /**
     * 设置之前填入的价格
     */
    private fun setPrice() {
        // Reopening shows the committed values and drops text typed before the popup was last
        // closed without confirming.
        etPrice1.text = priceStr1
        etPrice2.text = priceStr2
    }

    private fun showPopJg() {
        //显示在筛选栏下方
        popJG.showAtAnchorView(ll_sx_all, 2, 0, 0, 0)

        // The tab ignores clicks while open; JgPopDismissListener makes it clickable again 100 ms
        // after the popup closes.
        ll_sx_jg.isClickable = false
    }

    /**
     * 获取筛选标签
     */
    private fun getShaiXuanInfo() {
        // Loads the zone and category tags into both popups and marks the single cat_id and
        // type_id passed in, when they are among the returned tags.
        mainModel.getShaiXuanInfo()
                .subscribe(object : CommObserver<ShaiXuanBean>(this) {
                    override fun doSuccess(t: ShaiXuanBean) {
                        //专区
                        sxZqAdapter.data.addAll(t.data.goods_type)
                        //分类
                        sxFlAdapter.data.addAll(t.data.category)

                        //1、获取传入分类
                        if (!TextUtils.isEmpty(cat_id)) {
                            for (item in t.data.category) {
                                if (cat_id == item.cat_id) {
                                    selectFlS.add(item)
                                    break
                                }
                            }
                        }
                        //2、获取专区类型传入
                        if (!TextUtils.isEmpty(type_id)) {
                            for (item in t.data.goods_type) {
                                if (type_id == item.type_id) {
                                    selectZqS.add(item)
                                    break
                                }
                            }
                        }
                        // Rebuilds the committed ids from the selections. An intent id not found
                        // among the tags leaves the selection empty, so later loads send empty
                        // ids.
                        getContentsAndIds()
                        getFlContentsAndIds()
                        // Restyles both chips and relabels them to match the committed filters.
                        setSxBPopDissmiss()
                        setSxCPopDissmiss()
                        setSxFlContent()
                        setSxZqContent()
                        sxZqAdapter.notifyDataSetChanged()
                        sxFlAdapter.notifyDataSetChanged()
                    }
                })

    }


    companion object {
        /**
         * @param cat_id 分类id
         */
        fun startActivity(context: Context, cat_id: String) {
            // Each overload puts every extra that initData reads, using "" for the ones it does
            // not take.
            val intent = Intent()
            intent.setClass(context, GoodsList4QYJActivity::class.java)
            intent.putExtra("cat_id", cat_id)
            intent.putExtra("brand_id", "")
            intent.putExtra("typeid", "")
            intent.putExtra("sw", "")
            context.startActivity(intent)
        }

        /**
         * @param cat_id 分类id
         * @param brand_id 品牌id
         */
        fun startActivity(context: Context, cat_id: String, brand_id: String) {
            val intent = Intent()
            intent.setClass(context, GoodsList4QYJActivity::class.java)
            intent.putExtra("cat_id", cat_id)
            intent.putExtra("brand_id", brand_id)
            intent.putExtra("typeid", "")
            intent.putExtra("sw", "")
            context.startActivity(intent)
        }

        /**
         * @param cat_id 分类id
         * @param brand_id 品牌id
         * @param sw 搜索内容
         */
        fun startActivity(context: Context, cat_id: String, brand_id: String, sw: String) {
            val intent = Intent()
            intent.setClass(context, GoodsList4QYJActivity::class.java)
            intent.putExtra("cat_id", cat_id)
            intent.putExtra("brand_id", brand_id)
            intent.putExtra("typeid", "")
            intent.putExtra("sw", sw)
            context.startActivity(intent)
        }

        /**
         * @param cat_id 分类id
         * @param brand_id 品牌id
         * @param sw 搜索内容
         * @param typeid 专区
         */
        fun startActivity(context: Context, cat_id: String, brand_id: String, sw: String, typeid: String) {
            val intent = Intent()
            intent.setClass(context, GoodsList4QYJActivity::class.java)
            intent.putExtra("cat_id", cat_id)
            intent.putExtra("brand_id", brand_id)
            intent.putExtra("sw", sw)
            intent.putExtra("typeid", typeid)
            context.startActivity(intent)
        }

    }

    /**
     * Updates the cart badge with total_count. The loading indicator is closed only if
     * getShopCarNums showed it.
     */
    class ShopCarNumsObserver(letActivity: GoodsList4QYJActivity, context: Context, activity: GoodsList4QYJActivity, mid: String, showDlg: Boolean) : CommObserver<ShopCarListBean4Cloud>(context) {
        private var letActivity = letActivity
        private var activity = activity
        private var mid = mid
        private var showDlg = showDlg

        override fun doSuccess(data: ShopCarListBean4Cloud) {
            if (showDlg)
                activity.dismissLoading()
            activity.badgeShopCar.setBadgeNumber(data.data.total_count.toInt())
        }

        override fun onErrorData(error: BaseServerBean) {
            super.onErrorData(error)
            if (showDlg)
                activity.dismissLoading()
        }
    }

    /**
     * Runs however the popup closes, whether by confirm, the dim area or an outside tap. It
     * restyles and relabels the chip, then re-enables the tab after 100 ms.
     */
    class FlPopDismissListener(goodsList4QYJActivity: GoodsList4QYJActivity) : android.widget.PopupWindow.OnDismissListener {
        private var activity = goodsList4QYJActivity

        override fun onDismiss() {
            activity.setSxCPopDissmiss()
            activity.setSxFlContent()
            activity.findViewById<LinearLayout>(R.id.ll_sx_fl).postDelayed({ activity.findViewById<LinearLayout>(R.id.ll_sx_fl).isClickable = true }, 100)
        }
    }

    /**
     * Also reorders reversed bounds before restyling the chip, then re-enables the tab after 100
     * ms.
     */
    class JgPopDismissListener(goodsList4QYJActivity: GoodsList4QYJActivity) : PopupWindow.OnDismissListener {
        private var activity = goodsList4QYJActivity
        override fun onDismiss() {
            activity.checkPrice()
            activity.setSxDPopDissmiss()
            activity.findViewById<LinearLayout>(R.id.ll_sx_jg).postDelayed({ activity.findViewById<LinearLayout>(R.id.ll_sx_jg).isClickable = true }, 100)
        }

    }

    /**
     * Restyles and relabels the zone chip, then re-enables its tab after 100 ms.
     */
    class ZqPopDismissListener(goodsList4QYJActivity: GoodsList4QYJActivity) : PopupWindow.OnDismissListener {

        private var activity = goodsList4QYJActivity

        override fun onDismiss() {
            activity.setSxBPopDissmiss()
            activity.setSxZqContent()
            activity.findViewById<LinearLayout>(R.id.ll_sx_zq).postDelayed({ activity.findViewById<LinearLayout>(R.id.ll_sx_zq).isClickable = true }, 100)
        }
    }

    /**
     * Applies a list response to the adapter: a refresh replaces the rows, and a load-more appends
     * them.
     */
    class LoadDataObserver(activity: GoodsList4QYJActivity, isReflush: Boolean, context: Context) : CommObserver<GoodsListBean>(context) {
        private var activity = activity
        private var isReflush = isReflush
        override fun doSuccess(data: GoodsListBean) {
            try {
                // A refresh resets page to 1 and turns load-more back on. A load-more counts the
                // page only after it succeeds, so a failed load-more asks for the same page again.
                if (isReflush) {
                    activity.page = 1
                    activity.homeGoodsAdapter.data.clear()
                    activity.homeGoodsAdapter.setEnableLoadMore(true)
                } else {
                    activity.page++
                }
                activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutGoodList).isRefreshing = false
                data.data?.let { activity.homeGoodsAdapter.data.addAll(it) }
                activity.homeGoodsAdapter.loadMoreComplete()
                try {
                    // A short page ends paging. For example, pageSize 20 and 12 rows. A null list
                    // throws here and the catch ends load-more.
                    if (data.data.size < activity.pageSize) {
                        activity.homeGoodsAdapter.setEnableLoadMore(false)
                        activity.homeGoodsAdapter.loadMoreEnd(true)
                    }
                } catch (e: Exception) {
                    activity.homeGoodsAdapter.loadMoreEnd()
                }
                activity.homeGoodsAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }

        /**
         * Stops the refresh spinner and turns load-more off; the next successful refresh turns it
         * back on.
         */
        override fun onErrorData(error: BaseServerBean) {
            super.onErrorData(error)
            try {
                activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutGoodList).isRefreshing = false
                activity.homeGoodsAdapter.loadMoreComplete()
                activity.homeGoodsAdapter.setEnableLoadMore(false)
            } catch (e: Exception) {
            }
        }
    }
}
