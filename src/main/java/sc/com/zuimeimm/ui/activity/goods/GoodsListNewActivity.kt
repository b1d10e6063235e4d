/*
 * Shows a paged, pull-to-refresh list of goods that the user can search by keyword, sort, and
 * filter by free shipping, zones, categories and a price range. The launch extras seed the ids and
 * keyword in initData. initData then builds the three filter popups, fetches the filter options
 * and loads page 1. Each control changes a field or sxStateBean, then calls loadData(true), which
 * passes all of them to requestGoodsList. Scrolling to the end calls loadData(false) for the next
 * page. The zone, category and price popups share one cycle: opening resyncs the popup from the
 * committed state, confirm commits and reloads, and any other close drops the edits and restyles
 * the anchor.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView

import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.activity_goods_list_new.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.bean.ShaiXuanBean
import sc.com.zuimeimm.bean.ShaiXuanSateBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.adapter.GoodsListAdapter
import sc.com.zuimeimm.ui.adapter.SxFenLAdapter
import sc.com.zuimeimm.ui.adapter.SxZhuanQAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.util.lxtool.LxSmallTool

// 商品列表
class GoodsListNewActivity : BaseActivity() {

    lateinit var homeGoodsAdapter: GoodsListAdapter
    var order_by: Int = 0 // 排序依据 0 综合，传递sort_type 1 销量 2 价格
    var sort_type: Int = 0 // 排序类型 0 默认 1 升序 2 降序
    var min_price: Int = 0// 说明: 最小价格
    var max_price: Int = 100000000// 说明: 最大价格
    /**
     * Number of the last page whose result was applied. loadData(false) requests page + 1, and
     * only a non-empty result advances it.
     */
    var page: Int = 1
    /**
     * Sent as the request size and also used as the last-page test: any reply with fewer items
     * than this turns load-more off.
     */
    var pageSize: Int = 20
    var is_shipping: Int = 0// 1 只看包邮，否则 0

    var mainModel: MainModel = MainModel()

    var cat_id: String = "" //分类id
    var brand_id: String = "" //品牌id
    var sw: String = "" //搜索关键词
    var type_id: String = "" //专区id

    override fun layoutId(): Int {
        return R.layout.activity_goods_list_new
    }


    companion object {
        /**
         * Every overload puts all four extras, filling the unused ones with an empty string, so
         * initData finds a value for each key it reads.
         */
        fun startActivity(context: Context, cat_id: String) {
            val intent = Intent()
            intent.setClass(context, GoodsListNewActivity::class.java)
            intent.putExtra("cat_id", cat_id)
            intent.putExtra("brand_id", "")
            intent.putExtra("typeid", "")
            intent.putExtra("sw", "")
            context.startActivity(intent)
        }

        fun startActivity(context: Context, cat_id: String, brand_id: String) {
            val intent = Intent()
            intent.setClass(context, GoodsListNewActivity::class.java)
            intent.putExtra("cat_id", cat_id)
            intent.putExtra("brand_id", brand_id)
            intent.putExtra("typeid", "")
            intent.putExtra("sw", "")
            context.startActivity(intent)
        }

        fun startActivity(context: Context, cat_id: String, brand_id: String, sw: String) {
            val intent = Intent()
            intent.setClass(context, GoodsListNewActivity::class.java)
            intent.putExtra("cat_id", cat_id)
            intent.putExtra("brand_id", brand_id)
            intent.putExtra("typeid", "")
            intent.putExtra("sw", sw)
            context.startActivity(intent)
        }

        /**
         * The only overload that passes a zone id. initData turns it into the initial zone filter.
         */
        fun startActivity(
            context: Context,
            cat_id: String,
            brand_id: String,
            sw: String,
            typeid: String
        ) {
            val intent = Intent()
            intent.setClass(context, GoodsListNewActivity::class.java)
            intent.putExtra("cat_id", cat_id)
            intent.putExtra("brand_id", brand_id)
            intent.putExtra("sw", sw)
            intent.putExtra("typeid", typeid)
            context.startActivity(intent)
        }
    }

    /**
     * Wires the list, pull-to-refresh, load-more and the search box. Filter and sort state are
     * only read later, when loadData runs.
     */
    override fun initView() {
        homeGoodsAdapter = GoodsListAdapter(this)
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.nodata_normal, null)
        homeGoodsAdapter.emptyView = inflate
        rvGoodsList.layoutManager = LinearLayoutManager(this)
        rvGoodsList.adapter = homeGoodsAdapter
        swipeRefreshLayoutGoodList.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary
        )
        swipeRefreshLayoutGoodList.setOnRefreshListener {
            loadData(true)
        }
        // Child clicks, not whole-item clicks, open the goods detail. The goods_id and product_id
        // come from the adapter row at the clicked position.
        homeGoodsAdapter.setOnItemChildClickListener { adapter, view, position ->
            GoodsDetailActivity.startActivity(
                this@GoodsListNewActivity,
                homeGoodsAdapter.data.get(position).goods_id,
                homeGoodsAdapter.data.get(position).product_id
            )
        }
        // The listener is bound to rvGoodsList and fires when the list reaches its end.
        // loadData(false) then asks for page + 1 and appends the result.
        homeGoodsAdapter.setOnLoadMoreListener({
            loadData(false)
        }, rvGoodsList)

        CommonUtils.openKeyBoard(et_search)
        // Only the search IME action is consumed, by returning true. It stores the text as the
        // keyword, hides the keyboard and restarts from page 1 with all current filters kept.
        // Other actions return false so default handling runs.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                sw = et_search.text.toString()
                closeKeyboard()
                loadData(true)
                true
            } else {
                false
            }
        }
    }

    private fun closeKeyboard() {
        // peekDecorView returns null while the window has no decor view yet. The hide call needs
        // its token, so it is skipped in that case.
        val v = window.peekDecorView()
        if (null != v) {
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Builds one goods request from the sort fields, keyword, shipping flag, price bounds and the
     * zone and category id strings in sxStateBean. A refresh (true) asks for page 1, shows the
     * spinner and turns load-more off so the two requests cannot overlap. A load-more (false) asks
     * for page + 1. Example: with page 2, load-more requests page 3, and page becomes 3 only if
     * the reply has items.
     */
    private fun loadData(isReflush: Boolean) {
        var i = page + 1
        if (isReflush) {
            swipeRefreshLayoutGoodList.isRefreshing = true
            homeGoodsAdapter.setEnableLoadMore(false)
            i = 1
        }
        // When the category filter is empty but the activity was launched with a category, the
        // launch category is used again. Clearing the category filter therefore still requests
        // that cat_id.
        if (!TextUtils.isEmpty(cat_id)) {
            if (TextUtils.isEmpty(sxStateBean.flIds)) {
                sxStateBean.flIds = cat_id
            }
        }
        mainModel.requestGoodsList(
            sxStateBean.flIds,
            brand_id, order_by, sort_type, sw, sxStateBean.zqIds, i, pageSize, is_shipping,
            min_price, max_price
        ).subscribe(
            object : CommObserver<GoodsListBean>(this) {
                override fun doSuccess(t: GoodsListBean) {
                    val size = t.data.size
                    // A refresh replaces all rows and resets page to 1. A load-more appends only
                    // non-empty results and always ends the loading state.
                    if (isReflush) {
                        swipeRefreshLayoutGoodList.isRefreshing = false
                        homeGoodsAdapter.setNewData(t.data)
                        homeGoodsAdapter.setEnableLoadMore(true)
                        page = 1
                    } else {
                        if (size > 0) {
                            homeGoodsAdapter.addData(t.data)
                            page++
                        }
                        homeGoodsAdapter.loadMoreComplete()
                    }

                    // 如果是第一页显示是空列表
                    if (page == 1 && size <= 0) {
                        homeGoodsAdapter.setEmptyView(R.layout.nodata_normal)
                    }

                    // Example: pageSize 20 and a reply of 7 items means no further page, so
                    // load-more is switched off. A reply of exactly 20 keeps it on, even if the
                    // next page is empty.
                    if (size < pageSize) {
                        homeGoodsAdapter.setEnableLoadMore(false)
                    }
                }
            }
        )
    }

    /**
     * Runs the setup in a fixed order. sxStateBean must exist before the popups and loadData read
     * it, and the adapters built by initZqPop and initFlPop must exist before the getShaiXuanInfo
     * callback fills them. The filter-option request and the first goods request run concurrently.
     */
    override fun initData() {
        cat_id = intent.getStringExtra("cat_id")
        brand_id = intent.getStringExtra("brand_id")
        type_id = intent.getStringExtra("typeid")
        // Treats a missing or empty zone extra the same as an empty string.
        if (TextUtils.isEmpty(type_id)) {
            type_id = ""
        }

        sw = intent.getStringExtra("sw")
        et_search.setText(sw)

        sxStateBean = ShaiXuanSateBean()
        // Seeds the committed zone and category ids from the launch. getShaiXuanInfo later
        // rebuilds both strings from whichever matching options it finds.
        sxStateBean.zqIds = type_id
        sxStateBean.flIds = cat_id
        initZqPop()
        initFlPop()
        initJgPop()
        getShaiXuanInfo()
        loadData(true)
    }


    override fun initListener() {
        //左边按钮点击
        rl_left.setOnClickListener { finish() }
        //综合点击
        tvZH.setOnClickListener {
            // Each sort tab sets order_by and sort_type as a pair. The plain price tab sends
            // sort_type 0, and only the two arrows choose ascending (1) or descending (2).
            setTabIndex(1)
            order_by = 0
            sort_type = 0
            loadData(true)
        }
        //销量点击
        tvNums.setOnClickListener {
            setTabIndex(2)
            order_by = 1
            sort_type = 0
            loadData(true)
        }
        //价格点击
        tvPrice.setOnClickListener {
            setTabIndex(3)
            order_by = 2
            sort_type = 0
            loadData(true)
        }
        //价格升
        tvPriceTop.setOnClickListener {
            // setTabIndex(3) greys both arrows first, so the arrow colors must be set after it or
            // they would be overwritten.
            setTabIndex(3)
            tvPriceTop.setTextColor(resources.getColor(R.color.colorPrimary))
            tvPriceBottom.setTextColor(resources.getColor(R.color.gray_999))
            order_by = 2
            sort_type = 1
            loadData(true)
        }
        //价格降
        tvPriceBottom.setOnClickListener {
            setTabIndex(3)
            tvPriceTop.setTextColor(resources.getColor(R.color.gray_999))
            tvPriceBottom.setTextColor(resources.getColor(R.color.colorPrimary))
            order_by = 2
            sort_type = 2
            loadData(true)
        }

        //        筛选
        //      包邮按钮
        tv_sx_by.setOnClickListener {
            // isSxASate is the free-shipping toggle. It flips is_shipping between 1 and 0 and
            // reloads at once, with no popup.
            if (sxStateBean.isSxASate) {
                sxStateBean.isSxASate = false
                tv_sx_by.setBackgroundResource(R.drawable.shape_sx_gray)
                tv_sx_by.setTextColor(Color.parseColor(textColorHei))
                is_shipping = 0
            } else {
                sxStateBean.isSxASate = true
                tv_sx_by.setBackgroundResource(R.drawable.shape_sx_zi)
                tv_sx_by.setTextColor(Color.parseColor(textColorZi))
                is_shipping = 1
            }
            loadData(true)
        }
        //        专区按钮
        ll_sx_zq.setOnClickListener {
            // isSxBState records whether the zone popup is open. Tapping the anchor while it is
            // open closes it without committing: setZqSelect(false) resets the checkboxes to the
            // committed zqIds and the label is restored. Opening it first resets the flags and
            // styles of the category and price filters.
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
                sxStateBean.isSxBState = true
                ll_sx_zq.setBackgroundResource(R.drawable.shape_sx_pop)
                ll_sx_zq_2.setBackgroundResource(R.drawable.shape_sx_0000)
                tv_sx_zq.setTextColor(Color.parseColor(textColorZi))
                iv_sx_zq.setImageResource(R.drawable.zi_xs)
                showPopZq()
            }
        }
        ll_sx_fl.setOnClickListener {
            // Same open and close cycle as the zone anchor, but for the category popup, whose
            // state lives in isSxCState, flIds and sxContentC.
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
                sxStateBean.isSxCState = true
                ll_sx_fl.setBackgroundResource(R.drawable.shape_sx_pop)
                ll_sx_fl_2.setBackgroundResource(R.drawable.shape_sx_0000)
                tv_sx_fl.setTextColor(Color.parseColor(textColorZi))
                iv_sx_fl.setImageResource(R.drawable.zi_xs)
                showPopFl()
            }
        }
        ll_sx_jg.setOnClickListener {
            // Closing the price popup from its anchor only reorders the two inputs. It does not
            // save them or reload, so priceStr1, priceStr2 and the price bounds keep their last
            // confirmed values.
            if (sxStateBean.isSxDState) {
                checkPrice()
                setSxDPopDissmiss()
            } else {
                setSxBPopDissmiss()
                setSxCPopDissmiss()
                sxStateBean.isSxDState = true
                ll_sx_jg.setBackgroundResource(R.drawable.shape_sx_pop)
                ll_sx_jg_2.setBackgroundResource(R.drawable.shape_sx_0000)
                tv_sx_jg.setTextColor(Color.parseColor(textColorZi))
                iv_sx_jg.setImageResource(R.drawable.zi_xs)
                // setPrice puts the last confirmed prices back into the inputs before showing the
                // popup, dropping any unconfirmed edits.
                setPrice()
                showPopJg()
            }
        }
    }

    /**
     * Greys all three tabs, hides their underlines and greys both price arrows. It then highlights
     * only the tab whose index (1 to 3) is given; any other index leaves everything grey.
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
                tvZH_border.visibility = View.VISIBLE
            }
            2 -> {
                tvNums.setTextColor(resources.getColor(R.color.colorPrimary))
                tvNums_border.visibility = View.VISIBLE
            }
            3 -> {
                tvPrice.setTextColor(resources.getColor(R.color.colorPrimary))
                tvPrice_border.visibility = View.VISIBLE
            }
        }
    }

    //    筛选数据
    lateinit var sxStateBean: ShaiXuanSateBean
    /**
     * textColorZi marks a filter that is open or has a value, and textColorHei is the default.
     * Both are parsed with Color.parseColor each time a filter is restyled.
     */
    var textColorZi = "#8347FD"
    var textColorHei = "#111111"
    lateinit var popZQ: EasyPopup
    lateinit var viewZQ: View
    lateinit var rvZQ: RecyclerView
    lateinit var tvResetZQ: TextView
    lateinit var tvSureZQ: TextView
    lateinit var view_jg: View //蒙板
    /**
     * Zone and category items committed by a confirm or preselected from the launch extras. They
     * are the source for the labels and the comma-joined id strings.
     */
    var selectZqS: ArrayList<ShaiXuanBean.ShaiXuan.GoodsTypeBean> = arrayListOf()
    var selectFlS: ArrayList<ShaiXuanBean.ShaiXuan.CategoryBean> = arrayListOf()
    lateinit var sxZqAdapter: SxZhuanQAdapter
    lateinit var sxFlAdapter: SxFenLAdapter

    /**
     * Clears the zone popup flag and restyles its anchor. The default label "专区" means no zone is
     * selected, so the anchor is grey; any other label means a selection exists, so it is
     * highlighted.
     */
    fun setSxBPopDissmiss() {
        sxStateBean.isSxBState = false
        ll_sx_zq.setBackgroundResource(R.drawable.shape_sx_0000)
        if (sxStateBean.sxContentB.equals("专区")) {
            ll_sx_zq_2.setBackgroundResource(R.drawable.shape_sx_gray)
            tv_sx_zq.setTextColor(Color.parseColor(textColorHei))
            iv_sx_zq.setImageResource(R.drawable.hei_xx)
        } else {
            ll_sx_zq_2.setBackgroundResource(R.drawable.shape_sx_zi)
            tv_sx_zq.setTextColor(Color.parseColor(textColorZi))
            iv_sx_zq.setImageResource(R.drawable.zi_xx)
        }
    }

    /**
     * The category counterpart of setSxBPopDissmiss. It compares against the default label "分类".
     */
    fun setSxCPopDissmiss() {
        sxStateBean.isSxCState = false
        ll_sx_fl.setBackgroundResource(R.drawable.shape_sx_0000)
        if (sxStateBean.sxContentC.equals("分类")) {
            ll_sx_fl_2.setBackgroundResource(R.drawable.shape_sx_gray)
            tv_sx_fl.setTextColor(Color.parseColor(textColorHei))
            iv_sx_fl.setImageResource(R.drawable.hei_xx)
        } else {
            ll_sx_fl_2.setBackgroundResource(R.drawable.shape_sx_zi)
            tv_sx_fl.setTextColor(Color.parseColor(textColorZi))
            iv_sx_fl.setImageResource(R.drawable.zi_xx)
        }
    }

    /**
     * Highlights the price anchor when either confirmed price string is non-empty. Only when both
     * are empty does it fall back to grey.
     */
    fun setSxDPopDissmiss() {
        sxStateBean.isSxDState = false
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

    private fun initZqPop() {
        sxZqAdapter = SxZhuanQAdapter(this)
        viewZQ = LayoutInflater.from(this).inflate(R.layout.pop_sx_zq, null)
        rvZQ = viewZQ.findViewById(R.id.rvZQ)
        tvResetZQ = viewZQ.findViewById(R.id.tv_reset)
        tvSureZQ = viewZQ.findViewById(R.id.tv_sure)
        view_jg = viewZQ.findViewById(R.id.view_jg)
        rvZQ.layoutManager = LinearLayoutManager(this)
        rvZQ.adapter = sxZqAdapter
        // Toggling an item only changes its isSelect flag. Nothing is committed until tvSureZQ
        // runs getSelectZq.
        sxZqAdapter.setOnItemClickListener { adapter, view, position ->
            var data1: ShaiXuanBean.ShaiXuan.GoodsTypeBean = sxZqAdapter.data[position]
            data1.isSelect = !data1.isSelect
            sxZqAdapter.notifyDataSetChanged()
        }
        tvResetZQ.setOnClickListener {
            setZqSelect(true)
        }
        tvSureZQ.setOnClickListener {
            popZQ.dismiss()
            getSelectZq()
            setSxBPopDissmiss()
            setSxZqContent()
            loadData(true)
        }
        // The mask area under the list closes the popup without committing. The next open calls
        // setZqSelect(false), which discards the toggles.
        view_jg.setOnClickListener {
            popZQ.dismiss()
            setSxBPopDissmiss()
            setSxZqContent()
        }

        // Full screen width with dim turned off, and outside touches are allowed to close it. All
        // three filter popups use this same setup.
        popZQ = EasyPopup.create()
            .setContentView(viewZQ)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(false)
            .setDimValue(0.0f)
            .setWidth(LxSmallTool.getScreenWidth(this))
            .setFocusable(false)
            .apply()
        // Runs on every kind of close. The anchor was made unclickable in showPopZq and becomes
        // clickable again 100 ms after dismissal, so its listener cannot run again within that
        // window.
        popZQ.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setSxBPopDissmiss()
                ll_sx_zq.postDelayed({ ll_sx_zq.isClickable = true }, 100)
            }
        })
    }

    /**
     * A reset clears every checkbox without committing. Otherwise each item is checked if its
     * type_id appears in the comma-split zqIds. Example: zqIds "3,7" checks the items with type_id
     * 3 and 7.
     */
    private fun setZqSelect(isReset: Boolean) {
        if (isReset) {
            for (data in sxZqAdapter.data) {
                data.isSelect = false
            }
        } else {
            for (data in sxZqAdapter.data) {
                data.isSelect = sxStateBean.zqIds.split(",").contains(data.type_id)
            }
        }
        sxZqAdapter.notifyDataSetChanged()
    }

    /**
     * Copies the checked items into selectZqS in adapter order, then rebuilds the label and ids
     * from them.
     */
    private fun getSelectZq() {
        selectZqS.clear()
        for (data in sxZqAdapter.data) {
            if (data.isSelect) {
                selectZqS.add(data)
            }
        }
        getContentsAndIds()
    }

    fun setSxZqContent() {
        tv_sx_zq.text = sxStateBean.sxContentB
    }

    /**
     * An empty selection restores the default label and clears zqIds. Otherwise names and ids are
     * joined with commas in the same order. Example: items (A, 3) and (B, 7) give the label "A,B"
     * and the ids "3,7".
     */
    private fun getContentsAndIds() {
        if (selectZqS.size <= 0) {
            sxStateBean.sxContentB = "专区"
            sxStateBean.zqIds = ""
        } else {
            var content = StringBuilder()
            var ids = StringBuilder()
            for (data in selectZqS) {
                if (TextUtils.isEmpty(content.toString())) {
                    content.append(data.type_name)
                    ids.append(data.type_id)
                } else {
                    content.append("," + data.type_name)
                    ids.append("," + data.type_id)
                }
            }
            sxStateBean.sxContentB = content.toString()
            sxStateBean.zqIds = ids.toString()
        }
    }

    private fun showPopZq() {
        setZqSelect(false)
        // Shown below ll_sx_all. The anchor stays unclickable until the dismiss listener
        // re-enables it.
        popZQ.showAtAnchorView(ll_sx_all, 2, 0, 0, 0)
        ll_sx_zq.isClickable = false
    }

    lateinit var popFL: EasyPopup
    lateinit var viewFL: View
    lateinit var rvFL: RecyclerView
    lateinit var tvResetFL: TextView
    lateinit var tvSureFL: TextView
    lateinit var view_jg_fl: View //蒙板

    private fun initFlPop() {
        sxFlAdapter = SxFenLAdapter(this)
        viewFL = LayoutInflater.from(this).inflate(R.layout.pop_sx_fl, null)
        rvFL = viewFL.findViewById(R.id.rvFL)
        tvResetFL = viewFL.findViewById(R.id.tv_reset_fl)
        tvSureFL = viewFL.findViewById(R.id.tv_sure_fl)
        view_jg_fl = viewFL.findViewById(R.id.view_jg_fl)
        // Categories are laid out in a four-column grid, unlike the single-column zone list.
        rvFL.layoutManager = GridLayoutManager(this, 4)
        rvFL.adapter = sxFlAdapter
        sxFlAdapter.setOnItemClickListener { adapter, view, position ->
            var data1: ShaiXuanBean.ShaiXuan.CategoryBean = sxFlAdapter.data[position]
            data1.isSelect = !data1.isSelect
            sxFlAdapter.notifyDataSetChanged()
        }
        tvResetFL.setOnClickListener {
            setFlSelect(true)
        }
        tvSureFL.setOnClickListener {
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
            .setDimValue(0.0f)
            .setWidth(LxSmallTool.getScreenWidth(this))
            .setFocusable(false)
            .apply()
        popFL.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setSxCPopDissmiss()
                ll_sx_fl.postDelayed({ ll_sx_fl.isClickable = true }, 100)
            }
        })
    }

    private fun setFlSelect(isReset: Boolean) {
        if (isReset) {
            for (data in sxFlAdapter.data) {
                data.isSelect = false
            }
        } else {
            for (data in sxFlAdapter.data) {
                // Checks each category whose cat_id appears in the comma-split committed flIds.
                // This is also how a launch category shows as preselected.
                data.isSelect = sxStateBean.flIds.split(",").contains(data.cat_id)
            }
        }
        sxFlAdapter.notifyDataSetChanged()
    }

    private fun getSelectFl() {
        selectFlS.clear()
        for (data in sxFlAdapter.data) {
            if (data.isSelect) {
                selectFlS.add(data)
            }
        }
        getFlContentsAndIds()
    }

    /**
     * Same join as getContentsAndIds, writing sxContentC and flIds. An empty selection clears
     * flIds, but loadData then falls back to the launch cat_id if there is one.
     */
    private fun getFlContentsAndIds() {
        if (selectFlS.size <= 0) {
            sxStateBean.sxContentC = "分类"
            sxStateBean.flIds = ""
        } else {
            var content = StringBuilder()
            var ids = StringBuilder()
            for (data in selectFlS) {
                if (TextUtils.isEmpty(content.toString())) {
                    content.append(data.cat_name)
                    ids.append(data.cat_id)
                } else {
                    content.append("," + data.cat_name)
                    ids.append("," + data.cat_id)
                }
            }
            sxStateBean.sxContentC = content.toString()
            sxStateBean.flIds = ids.toString()
        }
    }

    fun setSxFlContent() {
        tv_sx_fl.text = sxStateBean.sxContentC
    }

    private fun showPopFl() {
        setFlSelect(false)
        popFL.showAtAnchorView(ll_sx_all, 2, 0, 0, 0)
        ll_sx_fl.isClickable = false
    }

    var priceStr1 = ""
    var priceStr2 = ""
    lateinit var popJG: EasyPopup
    lateinit var viewJG: View
    lateinit var etPrice1: TextView
    lateinit var etPrice2: TextView
    lateinit var tvResetJG: TextView
    lateinit var tvSureJG: TextView
    lateinit var view_jg_jg: View   //蒙板

    private fun initJgPop() {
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
        // Order matters here. checkPrice first swaps reversed inputs, savePrice then stores them
        // so the anchor style in setSxDPopDissmiss reflects them, and only then are the bounds
        // parsed and the list reloaded.
        tvSureJG.setOnClickListener {
            popJG.dismiss()
            checkPrice()
            savePrice()
            setSxDPopDissmiss()
            // An empty or non-numeric minimum makes parseInt throw, and the catch sets min_price
            // to 0.
            try {
                min_price = Integer.parseInt(priceStr1)
            } catch (ne: Exception) {
                min_price = 0
            }

            // An empty or non-numeric maximum makes parseInt throw, and the catch sets max_price
            // to 10000000.
            try {
                max_price = Integer.parseInt(priceStr2)
            } catch (ne: Exception) {
                max_price = 10000000
            }
            loadData(true)
        }
        view_jg_jg.setOnClickListener {
            popJG.dismiss()
            checkPrice()
            setSxDPopDissmiss()
        }

        popJG = EasyPopup.create()
            .setContentView(viewJG)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(false)
            .setDimValue(0.0f)
            .setWidth(LxSmallTool.getScreenWidth(this))
            .setFocusable(false)
            .apply()
        popJG.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setSxDPopDissmiss()
                ll_sx_jg.postDelayed({ ll_sx_jg.isClickable = true }, 100)
            }
        })
    }

    /**
     * Swaps the inputs only when both are whole numbers and the first is larger. Example: 500 and
     * 100 become 100 and 500. If either is empty or not an int, the method leaves both unchanged.
     */
    fun checkPrice() {
        if (!TextUtils.isEmpty(etPrice1.text.toString())) {
            if (!TextUtils.isEmpty(etPrice2.text.toString())) {
                val parseInt = etPrice1.text.toString().toIntOrNull() ?: return
                val parseInt1 = etPrice2.text.toString().toIntOrNull() ?: return
                if (parseInt > parseInt1) {
                    etPrice1.text = parseInt1.toString()
                    etPrice2.text = parseInt.toString()
                }
            }
        }
    }

    /**
     * Copies the inputs into priceStr1 and priceStr2. These drive the anchor highlight and are
     * restored into the inputs on the next open.
     */
    private fun savePrice() {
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
        etPrice1.text = priceStr1
        etPrice2.text = priceStr2
    }

    private fun showPopJg() {
        // Unlike the other two popups, nothing is resynced here. setPrice is called by the anchor
        // listener just before this.
        popJG.showAtAnchorView(ll_sx_all, 2, 0, 0, 0)
        ll_sx_jg.isClickable = false
    }

    /**
     * Fills both filter lists from the server. It then preselects the first zone and category
     * whose ids equal the launch type_id and cat_id, rebuilds the committed labels and id strings
     * from those picks, and restyles both anchors. If no category matches, flIds becomes empty and
     * loadData falls back to cat_id.
     */
    private fun getShaiXuanInfo() {
        mainModel.getShaiXuanInfo().subscribe(object : CommObserver<ShaiXuanBean>(this) {
            override fun doSuccess(t: ShaiXuanBean) {
                // Items are appended to the adapters' existing data, followed by a notify at the
                // end of this method.
                sxZqAdapter.data.addAll(t.data.goods_type)
                sxFlAdapter.data.addAll(t.data.category)
                if (!TextUtils.isEmpty(cat_id)) {
                    for (categoryBean in t.data.category) {
                        if (cat_id == categoryBean.cat_id) {
                            selectFlS.add(categoryBean)
                            break
                        }
                    }
                }
                if (!TextUtils.isEmpty(type_id)) {
                    for (goodsTypeBean in t.data.goods_type) {
                        if (type_id == goodsTypeBean.type_id) {
                            selectZqS.add(goodsTypeBean)
                            break
                        }
                    }
                }
                getContentsAndIds()
                getFlContentsAndIds()
                setSxBPopDissmiss()
                setSxCPopDissmiss()
                setSxFlContent()
                setSxZqContent()
                sxZqAdapter.notifyDataSetChanged()
                sxFlAdapter.notifyDataSetChanged()
            }
        })
    }

}
