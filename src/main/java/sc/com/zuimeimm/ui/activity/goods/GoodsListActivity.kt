/*
 * Shows a paged, sortable list of goods fetched through MainModel and lets the user search,
 * re-sort, refresh and open a goods detail screen. initData reads Intent extras into the filter
 * fields. Every change of sort or search text calls loadData(true), while scrolling to the end
 * calls loadData(false). The fields order_by, sort_type, sw and page are shared state: listeners
 * write them before a load, and loadData reads them to build the request. The page counter moves
 * only when a response succeeds, so a failed request leaves it unchanged.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_goods_list.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.adapter.GoodsListAdapter

class GoodsListActivity  : BaseActivity() {

    /**
     * Built in initView; loadData and the listeners all use it, so initView must run before any
     * load.
     */
    lateinit var homeGoodsAdapter: GoodsListAdapter
    var order_by : Int = 0  //0排序 1是销量排序  2是价格排序
    /**
     * Changes only on the price tab: 0 for the plain tabs, 1 after tvPriceTop, 2 after
     * tvPriceBottom. It is sent with order_by on every request.
     */
    var sort_type : Int = 0
    /**
     * Search text sent with every request. It starts from the "sw" extra and is replaced when the
     * user presses the keyboard's search action.
     */
    var sw = ""
    /**
     * Last page number that loaded successfully; loadData asks for page + 1 unless it is
     * refreshing.
     */
    var page = 1
    var pageSize = 20
    var mainModel = MainModel()

    var cat_id = ""
    var brand_id = ""
    var type_id = ""

    /**
     * Each overload fills the extras it does not take with empty strings, so every key is present.
     * All four overloads start GoodsListNewActivity, not this class.
     */
    companion object {
        fun startActivity(context: Context,cat_id:String) {
            var intent = Intent()
            intent.setClass(context,GoodsListNewActivity::class.java)
            intent.putExtra("cat_id",cat_id)
            intent.putExtra("brand_id","")
            intent.putExtra("typeid","")
            intent.putExtra("sw","")
            context.startActivity(intent)
        }

        fun startActivity(context: Context,cat_id:String,brand_id: String) {
            var intent = Intent()
            intent.setClass(context,GoodsListNewActivity::class.java)
            intent.putExtra("cat_id",cat_id)
            intent.putExtra("brand_id",brand_id)
            intent.putExtra("typeid","")
            intent.putExtra("sw","")
            context.startActivity(intent)
        }

        fun startActivity(context: Context,cat_id:String,brand_id: String,sw:String) {
            var intent = Intent()
            intent.setClass(context,GoodsListNewActivity::class.java)
            intent.putExtra("cat_id",cat_id)
            intent.putExtra("brand_id",brand_id)
            intent.putExtra("typeid","")
            intent.putExtra("sw",sw)
            context.startActivity(intent)
        }

        fun startActivity(context: Context,cat_id:String,brand_id: String,sw:String,typeid:String) {
            var intent = Intent()
            intent.setClass(context,GoodsListNewActivity::class.java)
            intent.putExtra("cat_id",cat_id)
            intent.putExtra("brand_id",brand_id)
            intent.putExtra("sw",sw)
            intent.putExtra("typeid",typeid)
            context.startActivity(intent)
        }
    }

    override fun initView() {

        homeGoodsAdapter = GoodsListAdapter(this)
        // The adapter shows this view whenever its data list is empty, for example after a search
        // with no results.
        var emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_normal,null)
        homeGoodsAdapter.setEmptyView(emptyView)

        rvGoodsList.layoutManager = LinearLayoutManager(this)
        rvGoodsList.adapter = homeGoodsAdapter

        swipeRefreshLayoutGoodList.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary)
        swipeRefreshLayoutGoodList.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData(true)
            }
        })


        homeGoodsAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Position i indexes the adapter's data list directly, so the goods_id and
                // product_id come from the row that was tapped.
                GoodsDetailActivity.startActivity(this@GoodsListActivity,homeGoodsAdapter.data.get(i).goods_id,homeGoodsAdapter.data.get(i).product_id)
            }
        })

        // Fires when the list scrolls to its end while load more is enabled. loadData toggles that
        // flag, so it stays off during a refresh and after the last page.
        homeGoodsAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                loadData(false)
            }
        },rvGoodsList)

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed; returning false leaves every other action to
                // the default handling.
                if (actionId  == EditorInfo.IME_ACTION_SEARCH){
                    sw = et_search.text.toString()
                    closeKeyboard()
                    loadData(true)
                    return true
                }
                return false
            }

        })
    }

    private fun closeKeyboard(){
        //隐藏软键盘
        var view = window.peekDecorView()
        if (view != null) {
            var inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun loadData(isReflush: Boolean) {
        // This local copy shadows the field. With the field at 3, a load more requests page 4,
        // while a refresh overrides it to 1; the field itself is not changed here.
        var page = page + 1
        if (isReflush) {
            swipeRefreshLayoutGoodList.isRefreshing = true
            // Stops load more from firing while the list is being replaced.
            homeGoodsAdapter.setEnableLoadMore(false)
            page = 1
        }

        mainModel.requestGoodsList(cat_id,
                brand_id,
                order_by,
                sort_type,
                sw,
                type_id,
                page,
                pageSize,
                0,
                0,
                0
        )
                .subscribe(object : CommObserver<GoodsListBean>(this@GoodsListActivity) {
                    override fun doSuccess(data: GoodsListBean) {
                        try {
                            if (isReflush) {
                                // The field is updated only on success: in the example above it
                                // becomes 4 after a load more, or resets to 1 after a refresh.
                                this@GoodsListActivity.page = 1
                                // Clearing here, not before the request, keeps the old rows
                                // visible until the new ones arrive.
                                homeGoodsAdapter.data.clear()
                                homeGoodsAdapter.setEnableLoadMore(true)
                            } else {
                                this@GoodsListActivity.page++
                            }
                            swipeRefreshLayoutGoodList.isRefreshing = false
                            data.data?.let { homeGoodsAdapter.data.addAll(it) }
                            homeGoodsAdapter.loadMoreComplete()

                            try {
                                // A short page, for example 12 items of 20, is treated as the last
                                // one and switches load more off. If the size check throws, the
                                // catch still ends loading.
                                if (data.data.size < pageSize) {
                                    homeGoodsAdapter.setEnableLoadMore(false)
                                    homeGoodsAdapter.loadMoreEnd(true)
                                }
                            } catch (e: Exception) {
                                homeGoodsAdapter.loadMoreEnd()
                            }
                            // Rows were added straight into the data list rather than through
                            // adapter methods, so a full refresh is needed for them to show.
                            homeGoodsAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {

                        }
                    }

                    // After an error the spinner stops and load more is switched off. The page
                    // counter stays where it was, and further scrolling requests nothing until a
                    // refresh re-enables loading.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        try {
                            swipeRefreshLayoutGoodList.isRefreshing = false
                            homeGoodsAdapter.loadMoreComplete()
                            homeGoodsAdapter.setEnableLoadMore(false)
                        } catch (e: Exception) {
                        }
                    }

                })
    }

    override fun initData() {
        // This relies on initView having built the adapter, because the loadData call at the end
        // of this method uses it.
        cat_id = intent.getStringExtra("cat_id")
        brand_id = intent.getStringExtra("brand_id")
        type_id = intent.getStringExtra("typeid")
        // isEmpty also accepts null, so a missing "typeid" extra becomes an empty string; the
        // other extras are kept as returned.
        if (TextUtils.isEmpty(type_id)){
            type_id = ""
        }

        sw = intent.getStringExtra("sw")
        // Putting the incoming search text in the box keeps it in step with sw before the first
        // load.
        et_search.setText(sw)
        loadData(true)
    }

    override fun initListener() {
        rl_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })

        // Each sort tab highlights itself, sets order_by as the field's comment describes, resets
        // sort_type to 0 and reloads from page 1.
        tvZH.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTabIndex(1)
                order_by = 0
                sort_type = 0
                loadData(true)
            }

        })
        tvNums.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTabIndex(2)
                order_by = 1
                sort_type = 0
                loadData(true)
            }

        })
        tvPrice.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTabIndex(3)
                order_by = 2
                sort_type = 0
                loadData(true)
            }

        })

        tvPriceTop.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // setTabIndex grays both price arrows, so it must run before the line that
                // highlights the chosen arrow. In the reverse order the highlight would be lost.
                setTabIndex(3)

                tvPriceTop.setTextColor(resources.getColor(R.color.colorPrimary))
                tvPriceBottom.setTextColor(resources.getColor(R.color.gray_999))

                order_by = 2
                sort_type = 1
                loadData(true)
            }

        })

        tvPriceBottom.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTabIndex(3)

                tvPriceTop.setTextColor(resources.getColor(R.color.gray_999))
                tvPriceBottom.setTextColor(resources.getColor(R.color.colorPrimary))

                order_by = 2
                sort_type = 2
                loadData(true)
            }

        })

    }

    /**
     * Resets all three tabs, their borders and both price arrows to the inactive look, then
     * highlights only the tab matching index 1 to 3. Any other index leaves everything inactive.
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

        when (index){
            1 ->{
                tvZH.setTextColor(resources.getColor(R.color.colorPrimary))
                tvZH_border.visibility = View.VISIBLE
            }
            2->{
                tvNums.setTextColor(resources.getColor(R.color.colorPrimary))
                tvNums_border.visibility = View.VISIBLE
            }
            3->{
                tvPrice.setTextColor(resources.getColor(R.color.colorPrimary))
                tvPrice_border.visibility = View.VISIBLE

            }
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_goods_list
    }
}
