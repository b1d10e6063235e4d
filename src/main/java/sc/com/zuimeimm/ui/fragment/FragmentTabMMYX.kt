/*
 * Shows a shop home tab with a search bar, a cart button and a ViewPager whose tab strip is built
 * from categories returned by MainModel. initView wires the search field, the clear button and the
 * cart icon. Both lazyLoad and setUserVisibleHint go through reflushData, which requests the page
 * data and, on success, rebuilds the tab list as a fixed first tab followed by one tab per
 * category. Only the first tab shows content. Picking any other tab opens a goods list screen and
 * snaps the pager back to the first page.
 */
package sc.com.zuimeimm.ui.fragment

import android.content.Context
import android.os.Build
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_mmyx.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MmfwJinXuanDataBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.goods.GoodsListActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsListNewActivity
import sc.com.zuimeimm.ui.activity.goods.ShopCarActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.adapter.HomeTabArraylistAdapter
import sc.com.zuimeimm.ui.fragment.mmyx.FragmentTabMMYX4JinXuan
import sc.com.zuimeimm.util.CommonUtils

class FragmentTabMMYX  : BaseFragment(){
    /**
     * Holds the last successful response. Null means no fetch has succeeded yet, which is the
     * condition setUserVisibleHint checks before refetching.
     */
    var homeData: MmfwJinXuanDataBean? = null;
    lateinit var homeTabArraylistAdapter: HomeTabArraylistAdapter;//视图适配器
    private var mContext: Context? = null;
    internal var options = RequestOptions()
          .placeholder(R.drawable.default_goods_home)
          .error(R.drawable.default_goods_home)

    /**
     * Parallel lists in which frags[i] is the page for tab titles[i]. Both are cleared and
     * refilled on each successful fetch.
     */
    var frags: ArrayList<Fragment> = ArrayList()
    var titles: ArrayList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_mmyx;
    }

    var mainModel=MainModel()
    override fun initView() {

        slidingTabLayout.setIndicatorWidthEqualTitle(true)

        // Tapping the search area opens the goods list with empty arguments, not with the text
        // typed into et_search.
        ll_search.setOnClickListener(
              object : View.OnClickListener {
                  override fun onClick(view: View?) {
                      var content = ""
                      context?.let {
                          GoodsListActivity.startActivity(it, "", content)
                      };
                  }
              }
        )

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            // The clear button shows only while the field has text. Clearing the field through
            // ll_clean fires this callback again, which hides the button.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(et_search.text.toString())) {
                    ll_clean.visibility = View.GONE
                } else {
                    ll_clean.visibility = View.VISIBLE
                }
            }
        })

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the IME search action is handled, and returning true consumes it. The
                    // typed text goes in as the fourth argument of
                    // GoodsListActivity.startActivity. Other actions return false so their default
                    // handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val key = et_search.text.toString()
                        context?.let {
                            GoodsListActivity.startActivity(it, "", "", key);
                        }
                        return true
                    }
                    return false
                }
            })
        }

        ll_clean.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        et_search.setText("")
                    }
                }
        )



        // Logged in: open the shopping cart, otherwise the login screen
        ivMsgView.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Any exception from the login check or the launch is caught and dropped,
                        // so a failing tap does nothing.
                        try{
                            if (CommonUtils.getIsLogin()) {
                                context?.let {
                                    ShopCarActivity.startActivity(it)
                                }
                            } else {

                                context?.let {
                                    LoginActivity.startActivity(it)
                                }
                            }
                        }catch(tr:Exception){

                        }
                    }
                }
        )
    }

    override fun lazyLoad() {
        // Stores the current context, then starts the fetch.
        mContext = context
        reflushData();
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        try {
            // Refetches only when three things hold: the inherited hasLoadData flag is set, the
            // page is becoming visible, and no earlier fetch has stored data. One such case is a
            // failed first request.
            if (hasLoadData && isVisibleToUser && homeData == null) {
                reflushData();
            }
        }catch(tr:Exception){

        }

        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun reflushData() {
        try {
            // The loading indicator is dismissed in doSuccess and in onErrorData below.
            showLoading()
            context?.let {

                mainModel.requestHomeMMYXPageData(20)
                      .subscribe(object : CommObserver<MmfwJinXuanDataBean>(it) {
                          override fun doSuccess(sdata: MmfwJinXuanDataBean) {
                              try {
                                  dismissLoading()
                                  frags.clear()
                                  titles.clear()

                                  // Tab 0 is the fixed "精选" page, so tab i for i >= 1 corresponds
                                  // to category[i - 1]. With three categories there are four tabs,
                                  // and tab 2 maps to category[1].
                                  frags.add(FragmentTabMMYX4JinXuan())
                                  titles.add("精选")
                                  for (t in sdata.data.category) {
                                      frags.add(FragmentTabMMYX4JinXuan())
                                      titles.add(t.cat_name)
                                  }

                                  // A new adapter is built on every success so the pager uses the
                                  // refreshed fragment list. setViewPager reads the pager's
                                  // adapter, so it is called only after setAdapter.
                                  homeTabArraylistAdapter = HomeTabArraylistAdapter(childFragmentManager, frags)
                                  homeTabArraylistAdapter.setTile(titles)
                                  mViewPager.setAdapter(homeTabArraylistAdapter)
                                  slidingTabLayout.setViewPager(mViewPager)
                                  slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
                                      override fun onTabSelect(position: Int) {
                                          try {
                                              if(position == 0){

                                              }else{
                                                  val bean = sdata.data.category.get(position - 1)
                                                  // field_name decides which argument slot carries
                                                  // info_id: the first slot for cat_id or any
                                                  // unmatched value, the second for brand_id, and the
                                                  // fifth for type_id.
                                                  if (bean.field_name.equals("cat_id")) {
                                                      GoodsListNewActivity.startActivity(context!!, bean.info_id)
                                                  } else if (bean.field_name.equals("brand_id")) {
                                                      GoodsListNewActivity.startActivity(context!!, "", bean.info_id)
                                                  } else if (bean.field_name.equals("type_id")) {
                                                      GoodsListNewActivity.startActivity(context!!, "", "", "", bean.info_id)
                                                  }else {
                                                      GoodsListNewActivity.startActivity(context!!, bean.info_id)
                                                  }
                                                  // Jumping back to tab 0 without animation turns the
                                                  // category tabs into launchers. When the user
                                                  // returns, the pager still shows the first page.
                                                  mViewPager.setCurrentItem(0, false)
                                              }
                                          } catch (tr: Exception) {

                                          }
                                      }

                                      override fun onTabReselect(position: Int) {

                                      }
                                  })

                                  // Only the first page gets data here: it receives the stored
                                  // response, and its initView is called directly. The category
                                  // pages are given nothing.
                                  val xuan = frags.get(0) as FragmentTabMMYX4JinXuan

                                  // Once homeData is set, setUserVisibleHint stops refetching on
                                  // later visibility changes.
                                  this@FragmentTabMMYX.homeData = sdata
                                  xuan.mmfwJinXuanDataBean = this@FragmentTabMMYX.homeData
                                  xuan.initView()
                              } catch (tr: Exception) {

                              }
                          }
                          override fun onErrorData(error:BaseServerBean) {
                              super.onErrorData(error)
                              // On error only the indicator is dismissed. The tabs and homeData
                              // keep their previous state.
                              dismissLoading()
                          }
                      })

            }
        }catch(tr:Exception){

        }
    }

    private fun initData() {}
}
