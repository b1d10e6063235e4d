/*
 * Builds and fills a shopping home tab: a two-column product grid whose header holds a banner, an
 * activity strip, middle ads, a check-in box and several themed product areas. reflushData fetches
 * an MmfwJinXuanDataBean, stores it in mmfwJinXuanDataBean and reruns initView, which recreates
 * the grid adapter and header and fills each header section from that bean. Each header section
 * sits in its own try block, so a missing field hides or skips only that section. getQYList pages
 * more grid items into the same adapter using the shared page counter, and sign runs the check-in
 * request and shows its result dialog.
 */
package sc.com.zuimeimm.ui.fragment.mmyx

import android.content.Context
import android.graphics.Paint
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hazz.kotlinmvp.base.BaseFragment
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader

import kotlinx.android.synthetic.main.fragment_mmyx_jinxuan.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.bean.MmfwJinXuanDataBean
import sc.com.zuimeimm.bean.UserSignBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.mvp.model.SignModel
import sc.com.zuimeimm.ui.activity.goods.GoodList4SpjActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsListActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.adapter.KindTuiJian4spjAdapter
import sc.com.zuimeimm.ui.adapter.KindTuiJianAdapter
import sc.com.zuimeimm.ui.adapter.MMYXMiddleAdsAdapter
import sc.com.zuimeimm.util.CommonKotilnUtil
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.util.SoundUtils

class FragmentTabMMYX4JinXuan : BaseFragment() {

    /**
     * Assigned only inside initView when the activity area has goods; reading it before then
     * throws, since it is lateinit.
     */
    lateinit var kindTuiJian4spjAdapter: KindTuiJian4spjAdapter
    /**
     * Replaced by a new instance on every initView call, so listeners and data held by an earlier
     * instance are dropped with it.
     */
    lateinit var kindTuiJianAdapter: KindTuiJianAdapter

    private var mContext: Context? = null
    var isClickLeft: Boolean = false
    var mmfwJinXuanDataBean: MmfwJinXuanDataBean? = null
    /**
     * Shared by every Glide load in this fragment, so images show the same default drawable while
     * loading and on failure.
     */
    internal var options = RequestOptions().placeholder(R.drawable.default_goods_home).error(R.drawable.default_goods_home)

    /**
     * Number of the last grid page loaded; getQYList requests page + 1 and only raises it after a
     * successful load.
     */
    var page = 1 //第一页
    /**
     * Used both as the request size and as the threshold that decides whether more pages exist.
     */
    var pageSize = 20

    var mainModel: MainModel = MainModel()
    /**
     * Created on the first sign call rather than with the fragment.
     */
    val signModel: SignModel by lazy { SignModel() }

    /**
     * Can run more than once: reflushData calls it again after each successful fetch, and every
     * run inflates a fresh header and adapter.
     */
    override fun initView() {

        mSwipeRL.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        // Pull-to-refresh is the only shown path that calls reflushData, so header sections stay
        // empty until the first refresh succeeds.
        mSwipeRL.setOnRefreshListener { this.reflushData() }

        // Uses context!!, so this throws if the fragment is not attached when initView runs.
        kindTuiJianAdapter = KindTuiJianAdapter(context!!)
        rv.layoutManager = GridLayoutManager(mContext, 2)
        // Scrolling to the end of the grid asks getQYList for the next page, never a reset.
        kindTuiJianAdapter.setOnLoadMoreListener({
            getQYList(false)
        }, rv)
        // The header is inflated without a parent, so the grid adapter owns it as its header view.
        var headerView = layoutInflater.inflate(R.layout.fragment_mmyx_header, null)
        headerView.findViewById<View>(R.id.rl_zxtj).setOnClickListener {
            GoodsListActivity.startActivity(context!!, "")
        }
        // The header is attached before the data checks, so the "rl_zxtj" click works even when no
        // page data has been fetched yet.
        kindTuiJianAdapter.setHeaderView(headerView)

        /****** start 专享商品点击 ******/
        kindTuiJianAdapter.setOnItemChildClickListener { adapter, view, position ->
            try {
                // Any failed cast or out-of-range position is swallowed, so the tap simply does
                // nothing.
                GoodsDetailActivity.startActivity(context!!, (kindTuiJianAdapter.data[position] as GoodsListBean.GoodsListDataBean).goods_id, (kindTuiJianAdapter.data[position] as GoodsListBean.GoodsListDataBean).product_id)
            } catch (e: Exception) {

            }
        }
        /****** end 专享商品点击 ******/

        rv.adapter = kindTuiJianAdapter


        /****** start 活动专区 ******/
        if (mmfwJinXuanDataBean != null) {
            // Everything below runs only after reflushData has stored a bean; on the first
            // initView call this block is skipped.
            var llSpj = headerView.findViewById<View>(R.id.rl_spj)

            var llMoreHuoDong = headerView.findViewById<View>(R.id.tv_more_huodong)
            llMoreHuoDong.setOnClickListener {
                // The "more" link and the title open the same activity list, both keyed by the
                // activity area name and activity_id.
                GoodList4SpjActivity.startActivity(context!!, mmfwJinXuanDataBean!!.data.activity_area.name, mmfwJinXuanDataBean!!.data.activity_area.activity_id)
            }

            headerView.findViewById<View>(R.id.tv_top_spj).setOnClickListener {
                GoodList4SpjActivity.startActivity(context!!, mmfwJinXuanDataBean!!.data.activity_area.name, mmfwJinXuanDataBean!!.data.activity_area.activity_id)
            }

            try {

                // An empty goods list hides the strip; a null area or goods list throws and the
                // catch below hides it as well.
                if (mmfwJinXuanDataBean!!.data.activity_area.goods.size > 0) {

                    /****** start 专享商品点击 ******/
                    kindTuiJian4spjAdapter = KindTuiJian4spjAdapter(context!!)
                    llSpj.visibility = View.VISIBLE
                    kindTuiJian4spjAdapter.setOnItemChildClickListener { adapter, view, position ->
                        try {
                            GoodsDetailActivity.startActivity(context!!, (kindTuiJian4spjAdapter.data[position] as GoodsListBean.GoodsListDataBean).goods_id, (kindTuiJian4spjAdapter.data[position] as GoodsListBean.GoodsListDataBean).product_id)
                        } catch (e: Exception) {

                        }
                    }
                    val tvTopSpj = headerView.findViewById<TextView>(R.id.tv_top_spj)
                    tvTopSpj.text = mmfwJinXuanDataBean!!.data.activity_area.name
                    var rvSpj = headerView.findViewById<RecyclerView>(R.id.rvSpj)
                    rvSpj.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                    // The data is added before the adapter is set on rvSpj, and
                    // notifyDataSetChanged then redraws the horizontal strip.
                    kindTuiJian4spjAdapter.data.addAll(mmfwJinXuanDataBean!!.data.activity_area.goods)
                    rvSpj.adapter = kindTuiJian4spjAdapter
                    kindTuiJian4spjAdapter.notifyDataSetChanged()

                } else {
                    llSpj.visibility = View.GONE
                }
            } catch (e: Exception) {
                llSpj.visibility = View.GONE
            }
            /****** end 活动专区 ******/


            try {
                // A failure anywhere in this block leaves the banner unconfigured but lets the
                // later sections still run.
                val banner = headerView.findViewById<Banner>(R.id.banner)
                //设置图片加载器
                banner.setImageLoader(object : ImageLoader() {
                    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {

                        // Glide is skipped when the banner passes no context or view, since it
                        // needs both.
                        if (context == null || imageView == null) return
                        try {
                            Glide.with(context)
                                    .load(path)
                                    .apply(options)
                                    .into(imageView)

                        } catch (e: Exception) {
                        }

                    }

                })
                //设置图片集合
                var lstStringBanner = ArrayList<Any>()
                // The image list is built in carousel order, so the banner's click index it maps
                // straight back to the same carousel entry.
                for (bean in mmfwJinXuanDataBean!!.data.carousel) {
                    lstStringBanner.add(bean.advert_photo)
                }

                // For example, tapping the second banner image passes it = 1 and adsToDo receives
                // carousel[1].
                banner.setOnBannerListener {
                    CommonKotilnUtil.adsToDo(context!!, mmfwJinXuanDataBean!!.data.carousel.get(it))
                }

                banner.setImages(lstStringBanner)
                // Each image stays for 5000 ms before the banner advances.
                banner.setDelayTime(5000)

                //banner设置方法全部调用完毕时最后调用
                banner.start()

            } catch (e: Exception) {
            }


            /****** start 中间轮播图 ******/
            var rvMiddleAds = headerView.findViewById<RecyclerView>(R.id.rv_middleAds)
            try {

                // The middle ads row is shown only with at least one entry; an empty, null or
                // failing list hides it.
                if (mmfwJinXuanDataBean!!.data.middle_carousel.size > 0) {
                    rvMiddleAds.visibility = View.VISIBLE


                    // Uses mContext, which lazyLoad sets, rather than context; if lazyLoad has not
                    // run yet this throws and the catch hides the row.
                    var adsAdapter = MMYXMiddleAdsAdapter(mContext!!)
                    adsAdapter.data.clear()
                    adsAdapter.data.addAll(mmfwJinXuanDataBean!!.data.middle_carousel)

                    rvMiddleAds.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.HORIZONTAL, false)
                    rvMiddleAds.adapter = adsAdapter
                    // A tap hands the matching middle_carousel entry to adsToDo, the same handler
                    // the top banner uses.
                    adsAdapter.setOnItemClickListener { adapter, view, position ->
                        CommonKotilnUtil.adsToDo(mContext!!, adsAdapter.data[position])
                    }

                } else {
                    rvMiddleAds.visibility = View.GONE
                }
            } catch (e: Exception) {
                rvMiddleAds.visibility = View.GONE
            }
            /****** end 中间轮播图 ******/

            /****** start 爱心值 ******/
            try {
                // tvAXDsignNums and tvAXDSYGZ are looked up here but not filled in this block.
                var tvAXtitle = headerView.findViewById<TextView>(R.id.tvAXtitle)
                var tvAXtitleBelow = headerView.findViewById<TextView>(R.id.tvAXtitleBelow)
                var tvAXDsignNums = headerView.findViewById<TextView>(R.id.tvAXDsignNums)
                var tvAXDSYGZ = headerView.findViewById<View>(R.id.tvAXDSYGZ)

                // The check-in box calls sign, which first checks login and may open the login
                // screen instead.
                headerView.findViewById<View>(R.id.ll_sign).setOnClickListener { sign() }

                tvAXtitle.text = mmfwJinXuanDataBean!!.data.love_bean.title
                tvAXtitleBelow.text = mmfwJinXuanDataBean!!.data.love_bean.tip

            } catch (e: Exception) {

            }
            /****** end 爱心值 ******/

            /****** start 爱心专区 ******/
            try {
                // Title and tip come from love_area; both views open the goods list filtered by
                // its type_id.
                var tvAXZYTitle = headerView.findViewById<TextView>(R.id.tvAXZY_title)
                var tvAXZYContent = headerView.findViewById<TextView>(R.id.tvAXZY_content)


                tvAXZYTitle.text = mmfwJinXuanDataBean!!.data.love_area.name
                tvAXZYContent.text = mmfwJinXuanDataBean!!.data.love_area.tip

                tvAXZYTitle.setOnClickListener { GoodsListActivity.startActivity(context!!, "", "", "", mmfwJinXuanDataBean!!.data.love_area.type_id) }
                tvAXZYContent.setOnClickListener { GoodsListActivity.startActivity(context!!, "", "", "", mmfwJinXuanDataBean!!.data.love_area.type_id) }

                try {
                    // Each of the three love-area slots has its own try, so a failure in slot one
                    // does not stop slots two and three.
                    var axdGoods1 = headerView.findViewById<ImageView>(R.id.AXDGoods1Iv)
                    var axdGoods1Ttile = headerView.findViewById<TextView>(R.id.AXDGoods1Ttile)
                    var axdGoods1Price = headerView.findViewById<TextView>(R.id.AXDGoods1Price)
                    var axdGoods1PriceYuan = headerView.findViewById<TextView>(R.id.AXDGoods1PriceYuan)
                    val axdGoods1Line = headerView.findViewById<View>(R.id.axdGoodsLine1)
                    // Slot one is filled only when love_area has at least one item; otherwise its
                    // row stays in its layout-defined visibility.
                    if (mmfwJinXuanDataBean!!.data.love_area.goods.size > 0) {
                        val goodbean = mmfwJinXuanDataBean!!.data.love_area.goods.get(0)
                        axdGoods1Ttile.text = goodbean.goods_name
                        // The text is the label joined to heart_num, and the old price below gets
                        // a strike-through flag added to its existing paint flags.
                        axdGoods1Price.text = "爱心豆可抵扣"+goodbean.heart_num
                        axdGoods1PriceYuan.text = "¥" + goodbean.elide_price
                        axdGoods1PriceYuan.paintFlags = axdGoods1PriceYuan.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        Glide.with(context!!)
                                .load(goodbean.goods_thumb)
                                .apply(options)
                                .into(axdGoods1)

                        // The row view is made visible and clickable only after its fields are
                        // set, opening the detail page with an empty product id.
                        axdGoods1Line.visibility = View.VISIBLE
                        axdGoods1Line.setOnClickListener {
                            GoodsDetailActivity.startActivity(context!!, goodbean.goods_id, "")
                        }
                    }

                } catch (e: Exception) {
                }
                try {
                    var axdGoods2 = headerView.findViewById<ImageView>(R.id.AXDGoods2Iv)
                    var axdGoods2Ttile = headerView.findViewById<TextView>(R.id.AXDGoods2Ttile)
                    var axdGoods2Price = headerView.findViewById<TextView>(R.id.AXDGoods2Price)
                    var axdGoods2PriceYuan = headerView.findViewById<TextView>(R.id.AXDGoods2PriceYuan)
                    val line = headerView.findViewById<View>(R.id.axdGoodsLine2)
                    // Slot two needs at least two items and reads goods[1].
                    if (mmfwJinXuanDataBean!!.data.love_area.goods.size > 1) {
                        var goodbean = mmfwJinXuanDataBean!!.data.love_area.goods.get(1)
                        axdGoods2Ttile.text = goodbean.goods_name
                        axdGoods2Price.text = "爱心豆可抵扣"+goodbean.heart_num
                        axdGoods2PriceYuan.text = "¥" + goodbean.elide_price
                        axdGoods2PriceYuan.paintFlags = axdGoods2PriceYuan.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        Glide.with(context!!)
                                .load(goodbean.goods_thumb)
                                .apply(options)
                                .into(axdGoods2)

                        line.visibility = View.VISIBLE
                        line.setOnClickListener {
                            GoodsDetailActivity.startActivity(context!!, goodbean.goods_id, "")
                        }

                    }
                } catch (e: Exception) {
                }

                // Slot three has no inner try, so a failure here ends the whole love-area block
                // through the outer catch.
                var axdGoods3 = headerView.findViewById<ImageView>(R.id.AXDGoods3Iv)
                var axdGoods3Ttile = headerView.findViewById<TextView>(R.id.AXDGoods3Ttile)
                var axdGoods3Price = headerView.findViewById<TextView>(R.id.AXDGoods3Price)
                var axdGoods3PriceYuan = headerView.findViewById<TextView>(R.id.AXDGoods3PriceYuan)
                val axdGoodsLine3 = headerView.findViewById<View>(R.id.axdGoodsLine3)
                // Slot three needs at least three items and reads goods[2].
                if (mmfwJinXuanDataBean!!.data.love_area.goods.size > 2) {
                    var goodbean = mmfwJinXuanDataBean!!.data.love_area.goods.get(2)
                    axdGoods3Ttile.text = goodbean.goods_name
                    axdGoods3Price.text = "爱心豆可抵扣"+goodbean.heart_num
                    axdGoods3PriceYuan.text = "¥" + goodbean.elide_price
                    axdGoods3PriceYuan.paintFlags = axdGoods3PriceYuan.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    Glide.with(context!!)
                            .load(goodbean.goods_thumb)
                            .apply(options)
                            .into(axdGoods3)

                    axdGoodsLine3.visibility = View.VISIBLE

                    axdGoodsLine3.setOnClickListener {
                        GoodsDetailActivity.startActivity(context!!, goodbean.goods_id, "")
                    }
                }
            } catch (e: Exception) {

            }
            /****** end 爱心专区 ******/

            /****** start 品质精选 ******/
            try {
                var ivJinPin1 = headerView.findViewById<ImageView>(R.id.ivJinPin1)
                var ivJinPin2 = headerView.findViewById<ImageView>(R.id.ivJinPin2)

                var tvJinPinTitle = headerView.findViewById<TextView>(R.id.tvJinPinTitle)

                // The title opens the goods list filtered by elaborate_area.type_id.
                tvJinPinTitle.text = mmfwJinXuanDataBean!!.data.elaborate_area.name
                tvJinPinTitle.setOnClickListener { GoodsListActivity.startActivity(context!!, "", "", "", mmfwJinXuanDataBean!!.data.elaborate_area.type_id) }


                // The finally is empty, so an exception from get(0), such as with an empty goods
                // list, falls to the outer catch and ivJinPin2 is left untouched.
                try {

                    Glide.with(context!!)
                            .load(mmfwJinXuanDataBean!!.data.elaborate_area.goods.get(0).goods_thumb)
                            .apply(options)
                            .into(ivJinPin1)

                    ivJinPin1.visibility = View.VISIBLE

                    ivJinPin1.setOnClickListener {
                        GoodsDetailActivity.startActivity(context!!, mmfwJinXuanDataBean!!.data.elaborate_area.goods.get(0).goods_id, "")
                    }
                } finally {

                }
                // Reached only if item 0 loaded; with exactly one item get(1) throws and only
                // ivJinPin1 ends up visible.
                try {

                    Glide.with(context!!)
                            .load(mmfwJinXuanDataBean!!.data.elaborate_area.goods.get(1).goods_thumb)
                            .apply(options)
                            .into(ivJinPin2)

                    ivJinPin2.visibility = View.VISIBLE
                    ivJinPin2.setOnClickListener { GoodsDetailActivity.startActivity(context!!, mmfwJinXuanDataBean!!.data.elaborate_area.goods.get(1).goods_id, "") }
                } finally {

                }

            } catch (e: Exception) {

            }
            /****** end 品质精选 ******/

            /****** start 爆款推荐 ******/
            try {
                var ivBaoKuan1 = headerView.findViewById<ImageView>(R.id.ivBaoKuan1)
                var ivBaoKuan2 = headerView.findViewById<ImageView>(R.id.ivBaoKuan2)

                var tvBaoKuanTitle = headerView.findViewById<TextView>(R.id.tvBaoKuanTitle)

                // This area follows the same pattern as the one above, reading fiery_area and its
                // first two goods.
                tvBaoKuanTitle.text = mmfwJinXuanDataBean!!.data.fiery_area.name
                tvBaoKuanTitle.setOnClickListener { GoodsListActivity.startActivity(context!!, "", "", "", mmfwJinXuanDataBean!!.data.fiery_area.type_id) }


                // With an empty fiery_area goods list this throws to the outer catch, so neither
                // image is shown.
                try {
                    Glide.with(context!!)
                            .load(mmfwJinXuanDataBean!!.data.fiery_area.goods.get(0).goods_thumb)
                            .apply(options)
                            .into(ivBaoKuan1)

                    ivBaoKuan1.visibility = View.VISIBLE
                    ivBaoKuan1.setOnClickListener {
                        GoodsDetailActivity.startActivity(context!!, mmfwJinXuanDataBean!!.data.fiery_area.goods.get(0).goods_id, "")
                    }
                } finally {

                }
                // Runs only after item 0 succeeded; with one item, get(1) throws and ivBaoKuan2
                // keeps its layout visibility.
                try {
                    Glide.with(context!!)
                            .load(mmfwJinXuanDataBean!!.data.fiery_area.goods.get(1).goods_thumb)
                            .apply(options)
                            .into(ivBaoKuan2)

                    ivBaoKuan2.visibility = View.VISIBLE
                    ivBaoKuan2.setOnClickListener { GoodsDetailActivity.startActivity(context!!, mmfwJinXuanDataBean!!.data.fiery_area.goods.get(1).goods_id, "") }
                } finally {

                }

            } catch (e: Exception) {

            }
            /****** end 爆款推荐 ******/

            /****** start 最新推荐 ******/
            try {
                // The grid is reset to new_goods from the fetched page, replacing any pages that
                // getQYList added.
                kindTuiJianAdapter.data.clear()
                kindTuiJianAdapter.data.addAll(mmfwJinXuanDataBean!!.data.new_goods)
                kindTuiJianAdapter.notifyDataSetChanged()
            } catch (e: Exception) {

            }
            /****** end 最新推荐 ******/
        }
    }

    /**
     * Has an empty body, so its calls from lazyLoad and setUserVisibleHint have no effect.
     */
    private fun initData() {

    }

    private fun initLeft() {
    }

    private fun initRight() {
    }

    /**
     * Fetches the page data with pageSize, resets the page counter and rebuilds the whole view
     * from the result.
     */
    private fun reflushData() {
        try {
            // Nothing is requested when the fragment has no context.
            context?.let {
                val observable = mainModel.requestHomeMMYXPageData(pageSize)
                observable.subscribe(object : CommObserver<MmfwJinXuanDataBean>(it) {
                    override fun doSuccess(sdata: MmfwJinXuanDataBean) {
                        try {
                            // The refresh spinner and the load-more state are cleared first in
                            // their own try, so the rebuild below runs even if that fails.
                            mSwipeRL.isRefreshing = false
                            kindTuiJianAdapter.loadMoreComplete()
                        } catch (e: Exception) {
                        }
                        try {
                            dismissLoading()
                            kotlin.run {
                                // page goes back to 1 together with the new bean, so the next
                                // load-more asks for page 2.
                                page = 1
                                mmfwJinXuanDataBean = sdata
                                // Rerunning initView replaces the adapter and header and fills
                                // them from the bean just stored.
                                initView()
                            }
                        } catch (e: Exception) {

                        }

                    }

                    // On failure the spinner and load-more state are cleared but the stored bean
                    // and grid are kept.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                        try {
                            mSwipeRL.isRefreshing = false
                            kindTuiJianAdapter.loadMoreComplete()
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        } catch (e: Exception) {

        }
    }

    override fun lazyLoad() {
        // mContext is captured here, so code that reads mContext!! needs lazyLoad to have run.
        mContext = context
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mmyx_jinxuan
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        try {
            // Only acts once the base class reports data loaded and the tab becomes visible; the
            // base call comes after.
            if (hasLoadData && isVisibleToUser) {
                initData()
            }
        } catch (e: Exception) {

        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * 专区list
     */
    fun getQYList(isReflush: Boolean) {

        // A reset requests page 1 and shows the spinner; a load-more requests the page after the
        // current one, for example page 3 when page is 2.
        var currpage = 1
        if (isReflush) {
            currpage = 1
            mSwipeRL.isRefreshing = true
            // Ends load-more on the current adapter while a reset is running.
            kindTuiJianAdapter.loadMoreEnd()
        } else {
            currpage = page + 1
        }
        val observable = mainModel.requestMmyxList(currpage, pageSize)
        observable.subscribe(object : CommObserver<GoodsListBean>(context!!) {
            override fun doSuccess(data: GoodsListBean) {
                try {
                    mSwipeRL.isRefreshing = false
                } catch (e: Exception) {
                }
                try {
                    kotlin.run {
                        // A reset clears the grid and sets page to 1; a load-more keeps the items
                        // and increments page, matching the currpage that was requested.
                        if (isReflush) {
                            page = 1
                            kindTuiJianAdapter.data.clear()
                        } else {
                            page++
                        }
                        kindTuiJianAdapter.data.addAll(data.data)
                        kindTuiJianAdapter.loadMoreComplete()
                        try {
                            // A page shorter than pageSize means no more pages: with 12 of 20
                            // items on page 2, loadMoreEnd(true) is used, while from page 4 on
                            // loadMoreEnd() is called with no argument.
                            if (data.data.size < pageSize) {
                                if (page <= 3) {
                                    kindTuiJianAdapter.loadMoreEnd(true)
                                } else {
                                    kindTuiJianAdapter.loadMoreEnd()
                                }
                            }
                        } catch (e: Exception) {
                            // If the size check throws, for example on a null list, load-more is
                            // still ended.
                            kindTuiJianAdapter.loadMoreEnd()
                        }
                        kindTuiJianAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {

                }
            }

            // On failure load-more is marked complete and then ended, so scrolling does not
            // request again until the adapter is rebuilt.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    mSwipeRL.isRefreshing = false
                    kindTuiJianAdapter.loadMoreComplete()
                    kindTuiJianAdapter.loadMoreEnd()
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * 签到
     */
    fun sign() {

        // Without a login the login screen opens and no request or dialog is made.
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(context!!)
            return
        }
        //加载布局
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dlg_sign, null)
        val sureView = dialogView.findViewById<TextView>(R.id.tv_sure)
        val heartView = dialogView.findViewById<TextView>(R.id.heartView)

        context?.let {
            //dialog参数设置
            val dialog = AlertDialog.Builder(it, R.style.sign_dialog).create()  //创建AlertDialog对象
            dialog.setView(dialogView)
            dialog.setCancelable(false)

            val loginBean = CommonUtils.getLoginBean()
            showLoading()
            context?.let { it2 ->
                val observable = signModel.userSign(loginBean?.data?.myID!!, loginBean?.data?.appTruePass!!)
                observable.subscribe(object : CommObserver<UserSignBean>(it2) {
                    override fun doSuccess(t: UserSignBean) {
                        dismissLoading()
                        val signBeanData: UserSignBean.SignDataBean = t.data
                        // The returned heart_text is shown in the dialog, then the dialog appears
                        // and the check-in sound plays.
                        heartView.text = signBeanData.heart_text
                        dialog.show()
                        SoundUtils.playSound(R.raw.axd_sign)
                    }

                    // On failure the loading indicator is removed and no dialog is shown.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
            }

            // The confirm button is the only shown way to close the dialog, since it is not
            // cancelable.
            sureView.setOnClickListener { dialog.cancel() }
        }
    }
}
