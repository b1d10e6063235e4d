/*
 * Builds a home tab with a banner, five nav slots, four lists (contests, training courses, legal
 * aid lawyers and welfare items), a search box and several links to other screens, and reloads its
 * content from the server. initView creates each list's adapter and wires every click to an
 * activity. reflushData asks MainModel for the page data and subscribes a ReflushDataObserver that
 * holds this fragment, so the observer fills the views and adapters directly. The adapters and
 * options are public for that reason, and initView has to run before a response is applied.
 * Requests start from lazyLoad, from pull-to-refresh and from visibility changes once data has
 * loaded.
 */
package sc.com.zuimeimm.ui.fragment

import android.os.Build
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_fragment_tabmmfw02.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HomeDataMMFW2Bean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.goods.GoodsListActivity
import sc.com.zuimeimm.ui.activity.jiaoYuPeiXun.CourseDetailActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.mine.MessageActivity
import sc.com.zuimeimm.ui.activity.mmfw.AidLawyerActivity
import sc.com.zuimeimm.ui.activity.mmfw.LawyerActivity
import sc.com.zuimeimm.ui.activity.mmfw.SaiShiDTActivity
import sc.com.zuimeimm.ui.activity.mmfw.axgy.AxgyActivity
import sc.com.zuimeimm.ui.activity.mmfw.axgy.AxgyDetailActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity
import sc.com.zuimeimm.ui.activity.pay.AiXinJuanZhengActivity
import sc.com.zuimeimm.ui.activity.web.WebActivity
import sc.com.zuimeimm.ui.adapter.MmfwAXGYListAdapter
import sc.com.zuimeimm.ui.adapter.MmfwFLYZListAdapter
import sc.com.zuimeimm.ui.adapter.MmfwJYPXListAdapter
import sc.com.zuimeimm.ui.adapter.MmfwTJSSListAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.recycleview.FullyLinearLayoutManager

class FragmentTabMMFW2 : BaseFragment() {

    /**
     * These four adapters are created in initView and refilled by ReflushDataObserver.doSuccess;
     * reading one before initView runs throws because they are lateinit.
     */
    lateinit var tjssListAdapter: MmfwTJSSListAdapter
    lateinit var jypxListAdapter: MmfwJYPXListAdapter
    lateinit var flyzListAdapter: MmfwFLYZListAdapter
    lateinit var axgyListAdapter: MmfwAXGYListAdapter
    /**
     * Shared Glide options: the default banner drawable shows while an image loads and when it
     * fails. The observer applies them to banner slides and to the charity and legal aid images.
     */
    var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.default_banner)
        .error(R.drawable.default_banner)

    var mainModel: MainModel = MainModel()
    override fun getLayoutId(): Int {
        return R.layout.fragment_fragment_tabmmfw02
    }

    override fun initView() {

        swipeRefreshLayoutHome.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary
        )
        // Pull-to-refresh reruns the same request, and the observer turns the spinner off on both
        // success and error.
        swipeRefreshLayoutHome.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            override fun onRefresh() {


                reflushData()
            }


        })

        // canScrollVertically returns false, so this list never scrolls vertically by itself; the
        // same setup is repeated for the other three lists.
        rvTJSS.setLayoutManager(object : FullyLinearLayoutManager(context!!) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        rvTJSS.setFocusable(false);
        tjssListAdapter = MmfwTJSSListAdapter(context!!)

        rvTJSS.setAdapter(tjssListAdapter)
        tjssListAdapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The item is read from this adapter's data by position, not from the adapter
                // argument. It is taken to be a ContestBean and opens its contest_url in a
                // WebActivity titled with the item's title.
                var item = tjssListAdapter.getData().get(position) as HomeDataMMFW2Bean.DataBean.ContestBean
                WebActivity.startActivity(context!!, item.title, item.contest_url)

            }

        })



        // The list lays out horizontally, and vertical scrolling is still turned off.
        rvJYPX.setLayoutManager(object : FullyLinearLayoutManager(context!!,
            RecyclerView.HORIZONTAL,
            false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        rvJYPX.setFocusable(false);
        jypxListAdapter = MmfwJYPXListAdapter(context!!)

        rvJYPX.setAdapter(jypxListAdapter)
        jypxListAdapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                try {
                    // A type of 1 opens CourseDetailActivity; any other value, for example 2,
                    // opens MMKCDetailActivity. Both receive the item's course_id, and a failed
                    // lookup or cast is swallowed, so nothing opens.
                    if ((jypxListAdapter.getData().get(position) as HomeDataMMFW2Bean.DataBean.TrainBean).type == 1)
                        CourseDetailActivity.startActivity(
                            context!!,
                            (jypxListAdapter.getData()
                                .get(position) as HomeDataMMFW2Bean.DataBean.TrainBean).course_id
                        )
                    else
                        MMKCDetailActivity.startActivity(
                            context!!,
                            (jypxListAdapter.getData()
                                .get(position) as HomeDataMMFW2Bean.DataBean.TrainBean).course_id
                        )
                } catch (ex: Exception) {
                }


            }

        })


        rvFLYZ.setLayoutManager(object : FullyLinearLayoutManager(context!!) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        rvFLYZ.setFocusable(false);
        flyzListAdapter = MmfwFLYZListAdapter(context!!)
        // The clicked position is ignored, so every lawyer item opens the same AidLawyerActivity.
        flyzListAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                AidLawyerActivity.startActivity(context!!)

            }
        })
        rvFLYZ.setAdapter(flyzListAdapter)


        rvAXGY.setLayoutManager(object : FullyLinearLayoutManager(context!!) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        rvAXGY.setFocusable(false);
        axgyListAdapter = MmfwAXGYListAdapter(context!!)

        axgyListAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                try {
                    // Opens the detail page for the item's welfare_id; any exception from the
                    // lookup or cast is swallowed.
                    AxgyDetailActivity.startActivity(
                        context!!,
                        (axgyListAdapter.getData().get(position) as HomeDataMMFW2Bean.DataBean.WelfareBean).welfare_id
                    )

                } catch (ex: Exception) {
                }
            }
        })
        rvAXGY.setAdapter(axgyListAdapter)


        et_search.addTextChangedListener(object : TextWatcher {
            // The clear button shows only while the box has text. Clearing through ll_clean
            // re-enters this callback with empty text, which hides the button again.
            override fun afterTextChanged(s: Editable?) {

                if (TextUtils.isEmpty(et_search.text.toString())) {
                    ll_clean.setVisibility(View.GONE)
                } else
                    ll_clean.setVisibility(View.VISIBLE)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            et_search.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the keyboard's search action is handled. It opens GoodsListActivity
                    // with two empty arguments and the typed text, then returns true to consume
                    // the event. Other actions return false and keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val s = et_search.text.toString()
                        context?.let {
                            GoodsListActivity.startActivity(it, "", "", s)
                        }
                        return true
                    }
                    return false
                }
            })


        }


        ll_clean.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                et_search.setText("")
            }

        })
        ivMsgView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                try {
                    // Logged-in users go to the message screen and everyone else to login.
                    // Exceptions, such as a null context after detach, are swallowed.
                    if (CommonUtils.getIsLogin()) {
                        MessageActivity.startActivity(context!!)
                    } else {
                        LoginActivity.startActivity(context!!)
                    }
                } catch (ex: java.lang.Exception) {
                }
            }

        })

        // After each successful load, ReflushDataObserver sets these four links again with the
        // same targets.
        ll_moreSSDT.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SaiShiDTActivity.startActivity(context!!)
            }

        })
        ll_moreCSJZ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AiXinJuanZhengActivity.startActivity(context!!)
            }

        })

        ll_moreJYPX.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MMKCActivity.startActivity(context!!)
            }

        })

        ll_moreFLYZ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LawyerActivity.startActivity(context!!)
            }

        })

        // context?.let makes a click after detach do nothing instead of throwing.
        ll_axgy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context?.let {
                    AxgyActivity.startActivity(it)
                }
            }

        })
        ll_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context?.let {
                    // Opens the same GoodsListActivity as the search action, but without a query
                    // argument.
                    GoodsListActivity.startActivity(it, "", "")
                }
            }

        })



    }


    /**
     * This is a BaseFragment hook, and it issues the first request for the page.
     */
    override fun lazyLoad() {


        reflushData()

    }

    /**
     * Once hasLoadData is set, every visibility change, to visible or to hidden, sends another
     * request. Failures are swallowed, so super is always called.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        try {
            if (hasLoadData) {
                reflushData()
            }
        } catch (ex: Exception) {
        }
        super.setUserVisibleHint(isVisibleToUser)
    }


    /**
     * context!! throws when the fragment has no context, and the catch then drops the request
     * silently. The observer gets the context twice, once for its own field and once for
     * CommObserver, plus this fragment, whose views and adapters it updates.
     */
    private fun reflushData() {
        try {
            context!!.let {
                var observable = mainModel.requestHomeMMFWPageData2()
                observable.subscribe(ReflushDataObserver(it, it, this));
            }

        } catch (e: Exception) {

        }
    }

}
