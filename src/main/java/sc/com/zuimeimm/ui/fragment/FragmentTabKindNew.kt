/*
 * Shows a category tab with a banner, a grid of categories, four promotional image slots and a
 * list of recommended goods, all filled from one server request. initView wires up the views,
 * layout managers, adapters and tap handlers. lazyLoad records the context and runs initData,
 * which pull-to-refresh and each later return to visibility also call. initData subscribes to
 * MainModel's category request; on success it replaces both adapters' data and binds the images
 * and their tap targets, and on success or error it stops the refresh spinner.
 */
package sc.com.zuimeimm.ui.fragment

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_fragment_tabkinds_new.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.bean.HomeDataBean.HomeDataDataBean
import sc.com.zuimeimm.bean.NewKindBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsListActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsListNewActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.mine.MessageActivity
import sc.com.zuimeimm.ui.adapter.GoodsListAdapter
import sc.com.zuimeimm.ui.adapter.KindGradAdapter
import sc.com.zuimeimm.util.CommonKotilnUtil
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.recycleview.FullyLinearLayoutManager

class FragmentTabKindNew : BaseFragment() {

    lateinit var kindGridAdapter: KindGradAdapter
    lateinit var kindTuiJianAdapter: GoodsListAdapter
    /**
     * Set in lazyLoad. initData builds its observer with it and throws when it is null, so nothing
     * is subscribed until this is set.
     */
    private var mContext: Context? = null
    /**
     * The placeholder and the error image are the same drawable, so an image that is still loading
     * and one that failed both show the default goods picture.
     */
    internal var options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.default_goods_home)
            .error(R.drawable.default_goods_home)
    var mainModel: MainModel = MainModel()


    override fun getLayoutId() = R.layout.fragment_fragment_tabkinds_new

    override fun initView() {
        try {
            // The banner keeps a fixed width-to-height ratio: after each layout its height is
            // worked out from its measured width, so a 1080 px wide banner gets 1080 / 1.68161… ≈
            // 642.2, set as 642 px. If the view is missing, the catch leaves the banner at its
            // layout height.
            val vto = ivKindBanner!!.viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 宽度/高度=1.6816143497757847
                    val height = ivKindBanner!!.measuredWidth / 1.6816143497757847
                    // Only a changed height is set: setting the same one again lays out again,
                    // which calls this listener again without end.
                    if (height > 0 && ivKindBanner!!.layoutParams.height != height.toInt()) {
                        val layoutParams = ivKindBanner!!.layoutParams
                        layoutParams.height = height.toInt()
                        ivKindBanner!!.layoutParams = layoutParams
                    }
                }
            })
        } catch (e: Exception) {

        }

        myKindSwipeRefreshLayout!!.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)
        // Pulling down reloads everything through initData, which also switches the spinner on
        // itself.
        myKindSwipeRefreshLayout!!.setOnRefreshListener { initData() }

        // Only the keyboard's search action is handled; it passes the typed text as the fourth
        // argument of GoodsListActivity.startActivity. Returning true consumes the action, and
        // returning false lets any other action take its default handling.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = et_search.text.toString()
                context?.let { GoodsListActivity.startActivity(it, "", "", keyword) }
                return@setOnEditorActionListener true
            }
            false
        }

        rvKinds!!.layoutManager = object :FullyLinearLayoutManager(context){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvKinds!!.isFocusable =false
        rvTuiJianGoods!!.layoutManager = object :FullyLinearLayoutManager(context){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvTuiJianGoods!!.isFocusable =false

        // These grid managers are the ones left in place. Categories sit five to a row, so 12 of
        // them make rows of 5, 5 and 2, while recommended goods sit one to a row, and neither list
        // scrolls by itself.
        rvKinds!!.layoutManager = object : GridLayoutManager(context, 5) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        rvTuiJianGoods!!.layoutManager = object : GridLayoutManager(context, 1) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // With a null context the !! throws, so initView must run while the fragment is attached.
        // As lateinit fields, both adapters must exist before initData's success callback touches
        // them.
        kindGridAdapter = context?.let { KindGradAdapter(it) }!!
        kindTuiJianAdapter = GoodsListAdapter(context!!)
        rvKinds!!.adapter = kindGridAdapter
        rvTuiJianGoods!!.adapter = kindTuiJianAdapter

        ll_more.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                GoodsListActivity.startActivity(context!!, "")
            }

        })
        // The category's field_name decides which argument of GoodsListNewActivity.startActivity
        // receives info_id: the first for cat_id, the second for brand_id, the fifth for type_id,
        // and the first again for any other value. Any exception, such as a wrong item type or a
        // null context, is swallowed, and the tap does nothing.
        kindGridAdapter.setOnItemChildClickListener { baseQuickAdapter, view1, i ->
            try {
                val kindBean = baseQuickAdapter.data[i] as  NewKindBean.NewKindBeanDataBean.CategoryBean
                if(kindBean.field_name.equals("cat_id")){
                    GoodsListNewActivity.startActivity(context ?: throw NullPointerException(), kindBean.info_id)
                }else if(kindBean.field_name.equals("brand_id")){
                    GoodsListNewActivity.startActivity(context ?: throw NullPointerException(), "", kindBean.info_id)
                }else if(kindBean.field_name.equals("type_id")){
                    GoodsListNewActivity.startActivity(context ?: throw NullPointerException(), "", "", "", kindBean.info_id)
                }else{
                    GoodsListNewActivity.startActivity(context ?: throw NullPointerException(), kindBean.info_id)
                }
            } catch (e: Exception) {
            }
        }
        // Reads the tapped item from the adapter's current data at position i and opens its detail
        // page with its goods_id and product_id.
        kindTuiJianAdapter!!.setOnItemChildClickListener { baseQuickAdapter, view1, i ->
            try {
                GoodsDetailActivity.startActivity(this?.context ?: throw NullPointerException(), (kindTuiJianAdapter!!.data[i] as GoodsListBean.GoodsListDataBean).goods_id,
                        (kindTuiJianAdapter!!.data[i] as GoodsListBean.GoodsListDataBean).product_id)
            } catch (e: Exception) {
            }
        }


        ivMsgView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    // Logged-in users go to their messages and everyone else goes to login; if the
                    // fragment has no context, the tap just returns.
                    if (CommonUtils.getIsLogin()) {
                        MessageActivity.startActivity(context?: return)
                    } else
                        LoginActivity.startActivity(context?: return)
                } catch (e: Exception) {

                }
            }
        })

    }

    override fun lazyLoad() {
        // This must come before initData, because initData's observer is built from mContext and
        // throws when it is null.
        mContext = context
        initData()
    }

    /**
     * After the first load (hasLoadData), each return of the tab to view fetches the data again,
     * and this reload happens before the base class sees the new hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        try {
            if (hasLoadData && isVisibleToUser) {
                initData()
            }
        } catch (e: Exception) {

        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    var isClickLeft = false

    /**
     * getDimension returns pixels, and dividing by density turns them into dp: 48 px at density 3
     * gives 16.
     */
    fun getDimens(context: Context?, id: Int): Float {
        val metrics = context!!.resources.displayMetrics
        val dpi = metrics.density
        return context.resources.getDimension(id) / dpi
    }

    /**
     * Adding 0.5 makes the truncation to Int round to the nearest pixel: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    fun dpToPx(context: Context?, dp: Float): Int {
        val r = context!!.resources
        return (dp * r.displayMetrics.density + 0.5f).toInt()
    }

    private fun initData() {
        try {
            // Shows the spinner for loads that did not start with a pull, such as the first load
            // and tab returns; both callbacks below turn it off again.
            myKindSwipeRefreshLayout!!.isRefreshing = true
        } catch (e: Exception) {

        }


        val newGoodsKinds = mainModel.requestNewGoodsKinds()
        newGoodsKinds.subscribe(object : CommObserver<NewKindBean>(mContext ?: throw NullPointerException()) {
            override fun doSuccess(data: NewKindBean) {
                dismissLoading()
                try {
                    myKindSwipeRefreshLayout!!.isRefreshing = false
                } catch (e: Exception) {

                }

                try {
                    // A banner tap passes the first carousel entry, or null when the list is
                    // empty. The image load below uses get(0), which throws on an empty list, and
                    // the catch skips that load.
                    ivKindBanner!!.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            CommonKotilnUtil.adsToDo(this@FragmentTabKindNew.context ?: throw NullPointerException(), data.data.carousel?.firstOrNull())
                        }
                    })

                    Glide.with(context).load((data.data.carousel.get(0) as HomeDataDataBean.CarouselBean).advert_photo).apply(options).into(ivKindBanner)
                } catch (e: Exception) {

                }

                try {
                    // Clearing before adding replaces the list, so repeated refreshes do not pile
                    // up duplicates; notifyDataSetChanged then redraws the whole grid.
                    kindGridAdapter.data.clear()
                    kindGridAdapter.data.addAll(data.data.category)
                    kindGridAdapter.notifyDataSetChanged()
                } catch (e: Exception) {

                }

                try {
                    // The recommended goods are replaced and redrawn the same way, in their own
                    // try, so a failure here leaves the category grid as already filled.
                    kindTuiJianAdapter!!.data.clear()
                    kindTuiJianAdapter!!.data.addAll(data.data.goods_list)
                    kindTuiJianAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {

                }

                try {
                    // Each of the four promo slots is bound in its own try. A two-entry arrondi
                    // list still fills ivKind1 and ivKind2, while get(2) and get(3) throw inside
                    // their blocks and those two image loads are skipped.
                    ivKind1.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            CommonKotilnUtil.adsToDo(this@FragmentTabKindNew.context ?: throw NullPointerException(), data.data.arrondi.get(0))
                        }

                    })
                    Glide.with(context)
                            .load((data.data.arrondi.get(0) as HomeDataDataBean.CarouselBean).advert_photo)
                            .apply(options)
                            .into(ivKind1)
                } catch (e: Exception) {

                }

                try {
                    ivKind2.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            CommonKotilnUtil.adsToDo(this@FragmentTabKindNew.context ?: throw NullPointerException(), data.data.arrondi.get(1))
                        }

                    })
                    Glide.with(context)
                            .load((data.data.arrondi.get(1) as HomeDataDataBean.CarouselBean).advert_photo)
                            .apply(options)
                            .into(ivKind2)
                } catch (e: Exception) {

                }

                try {
                    ivKind3.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            CommonKotilnUtil.adsToDo(this@FragmentTabKindNew.context ?: throw NullPointerException(), data.data.arrondi.get(2))
                        }

                    })
                    Glide.with(context)
                            .load((data.data.arrondi.get(2) as HomeDataDataBean.CarouselBean).advert_photo)
                            .apply(options)
                            .into(ivKind3)
                } catch (e: Exception) {

                }

                try {
                    ivKind4.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            CommonKotilnUtil.adsToDo(this@FragmentTabKindNew.context ?: throw NullPointerException(), data.data.arrondi.get(3))
                        }

                    })
                    Glide.with(context)
                            .load((data.data.arrondi.get(3) as HomeDataDataBean.CarouselBean).advert_photo)
                            .apply(options)
                            .into(ivKind4)
                } catch (e: Exception) {

                }
            }

            override fun onErrorData(error: BaseServerBean) {
                // After the base handling, the spinner is stopped so a failed load does not leave
                // it turning; the views keep whatever data they last showed.
                super.onErrorData(error)
                dismissLoading()
                try {
                    myKindSwipeRefreshLayout!!.isRefreshing = false
                } catch (e: Exception) {

                }


            }
        })
    }

    private fun initLeft() {

    }

    private fun initRight() {

    }
}
