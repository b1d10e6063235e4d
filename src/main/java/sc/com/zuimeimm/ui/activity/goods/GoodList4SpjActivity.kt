/*
 * Shows a two-column, paged grid of goods for one activity id passed in the launching intent, with
 * up to three banner images in a header above the grid. initView reads the extras, and initData
 * builds the grid, adapter and header and then starts the first load. loadData is the single entry
 * for both pull-to-refresh and load-more. The `page` field tracks the last page loaded
 * successfully, and each response both fills the banners and replaces or appends the list.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_goodslist_spj.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.bean.SpjGoodsListBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.adapter.KindTuiJian4spjActAdapter
import sc.com.zuimeimm.util.CommonKotilnUtil

class GoodList4SpjActivity : BaseActivity() {


    companion object {
        /**
         * @param title 标题
         * @param actId 活动id
         */
        fun startActivity(context: Context, title: String, actId: String) {
            // The extra keys "title" and "actId" must match the keys that initView reads back.
            val intent = Intent()
            intent.setClass(context, GoodList4SpjActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("actId", actId)
            context.startActivity(intent)
        }
    }

    val mModel by lazy {
        MainModel()
    }
    /**
     * The same drawable is used as the placeholder while loading and as the fallback when a banner
     * image fails to load.
     */
    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_goods_kind)
            .error(R.drawable.default_goods_kind)

    var actId = ""
    /**
     * This is the last page that loaded successfully, and it changes only inside doSuccess.
     */
    var page = 1
    /**
     * Each request asks for this many items, and a shorter reply is read as the last page.
     */
    var pageSize = 20
    lateinit var mAdapter: KindTuiJian4spjActAdapter
    lateinit var ivGoodsTop1: ImageView
    lateinit var ivGoodsTop2: ImageView
    lateinit var ivGoodsTop3: ImageView

    override fun layoutId() = R.layout.activity_goodslist_spj

    override fun initView() {
        setNoStatusBar()
        // actId is read once here, and every later request for this screen uses it.
        actId = intent.getStringExtra("actId")
        // If setting the passed title throws, a fixed default title is shown instead.
        try {
            middle_text.text = intent.getStringExtra("title")
        } catch (e: Exception) {
            middle_text.text = "商品列表"
        }
    }


    override fun initData() {
        mRv.layoutManager = GridLayoutManager(this, 2)
        // The adapter and the three header image views are assigned here, and loadData depends on
        // them, so it must not run before this method.
        mAdapter = KindTuiJian4spjActAdapter(this)
        val actHeader = LayoutInflater.from(this).inflate(R.layout.header_spj_act_top, null)
        mAdapter.setHeaderView(actHeader)
        ivGoodsTop1 = actHeader.findViewById(R.id.ivGoodsTop1)
        ivGoodsTop2 = actHeader.findViewById(R.id.ivGoodsTop2)
        ivGoodsTop3 = actHeader.findViewById(R.id.ivGoodsTop3)

        mRv.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData(false)
        }, mRv)
        // Each item is cast to GoodsListBean.GoodsListDataBean, and its goods_id opens the detail
        // screen.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position] as GoodsListBean.GoodsListDataBean
            GoodsDetailActivity.startActivity(this, bean.goods_id, "")
        }
        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        mSwipe.setOnRefreshListener {
            loadData(true)
        }
        // The first load goes through the refresh path, so it shows the spinner and requests page
        // 1.
        loadData(true)
    }

    private fun loadData(isReflush: Boolean) {
        // Load-more asks for the page after the last one that succeeded. For example, with page 3
        // it requests page 4. Because page is only advanced on success, a failed load-more retries
        // the same page number.
        var mCurrentPage = page + 1
        if (isReflush) {
            mSwipe.isRefreshing = true
            mCurrentPage = 1
            // Load-more is turned off while a refresh runs, so both kinds of request never
            // overlap.
            mAdapter.setEnableLoadMore(false)
        }

        mModel.getHuoDongGoodsList(actId, mCurrentPage, pageSize)
                .subscribe(object : CommObserver<SpjGoodsListBean>(this) {
                    override fun doSuccess(t: SpjGoodsListBean) {
                        try {
                            // Once any top goods exist, all three banner indexes are read. With
                            // only two entries, index 2 throws inside its own try, and ivGoodsTop3
                            // is hidden while the other two still load.
                            if (t.data.top_goods.size > 0) {
                                try {
                                    Glide.with(this@GoodList4SpjActivity)
                                            .load(t.data.top_goods[0].advert_photo)
                                            .apply(options)
                                            .into(ivGoodsTop1)
                                } catch (e: Exception) {
                                    ivGoodsTop1.visibility = View.GONE
                                }
                                ivGoodsTop1.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // The list is read again at click time from the captured
                                        // response `t`, not from a stored copy.
                                        CommonKotilnUtil.adsToDo(this@GoodList4SpjActivity, t.data.top_goods[0])
                                    }

                                })
                                try {
                                    Glide.with(this@GoodList4SpjActivity)
                                            .load(t.data.top_goods[1].advert_photo)
                                            .apply(options)
                                            .into(ivGoodsTop2)
                                } catch (e: Exception) {
                                    ivGoodsTop2.visibility = View.GONE
                                }
                                ivGoodsTop2.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        CommonKotilnUtil.adsToDo(this@GoodList4SpjActivity, t.data.top_goods[1])
                                    }

                                })
                                try {
                                    Glide.with(this@GoodList4SpjActivity)
                                            .load(t.data.top_goods[2].advert_photo)
                                            .apply(options)
                                            .into(ivGoodsTop3)
                                } catch (e: Exception) {
                                    ivGoodsTop3.visibility = View.GONE
                                }
                                ivGoodsTop3.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        CommonKotilnUtil.adsToDo(this@GoodList4SpjActivity, t.data.top_goods[2])
                                    }

                                })

                            }
                        } catch (e: Exception) {

                        }

                        try {
                            // The spinner and the load-more footer are reset first, before the
                            // response is checked for data.
                            mSwipe.isRefreshing = false
                            mAdapter.loadMoreComplete()
                            if (t.data != null) {
                                if (isReflush) {
                                    page = 1
                                    mAdapter.data.clear()
                                    // A refresh drops all previous rows and resets page to 1,
                                    // whatever page had been reached.
                                    mAdapter.setNewData(t.data.lists)
                                } else {
                                    page += 1
                                    // Load-more appends in place, and notifyDataSetChanged below
                                    // redraws the grid.
                                    mAdapter.data.addAll(t.data.lists)
                                }
                                try {
                                    // A short page ends paging. For example, 13 items against a
                                    // pageSize of 20 means no further load-more requests. If lists
                                    // is null, the catch also ends paging.
                                    if (t.data.lists.size < pageSize) {
                                        mAdapter.loadMoreEnd(true)
                                    }
                                } catch (e: Exception) {
                                    try {
                                        mAdapter.loadMoreEnd(true)
                                    } catch (e: Exception) {

                                    }
                                }

                                mAdapter.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {

                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        // On a server error the spinner and load-more are reset so the user can
                        // retry. page is left unchanged.
                        mSwipe.isRefreshing = false
                        mAdapter.loadMoreComplete()
                    }

                })
    }


    override fun initListener() {
    }
}
