/*
 * Fills the home fragment's widgets from a ZiXunHomeBean response and wires their click handlers.
 * doSuccess first stops the loading and refresh indicators. It then fills the sections in turn:
 * footer, banner loader, airplane rescue card, nav grid, entry buttons, contest, donation,
 * training and video lists, banner images, news list, hotline, first ad and two headline rows.
 * Most sections sit in their own try, so bad or missing data skips or hides only that section.
 * Most click handlers send a logged-out user to LoginActivity and otherwise open the target
 * screen. The error callbacks only end the loading state.
 */
package sc.com.zuimeimm.ui.fragment.home

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

import sc.com.zuimeimm.Global
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ZiXunHomeBean
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.mmfw.LawyerActivity
import sc.com.zuimeimm.ui.activity.mmfw.SaiShiDTActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCActivity
import sc.com.zuimeimm.ui.activity.pay.AiXinJuanZhengActivity
import sc.com.zuimeimm.ui.activity.web.WebHKJYActivity
import sc.com.zuimeimm.ui.activity.web.WebZiXunInfoActivity
import sc.com.zuimeimm.ui.adapter.HomeTopadsListAdapter
import sc.com.zuimeimm.util.CommonKotilnUtil
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.MySwipeRefreshLayout

class HomeDataObserver : CommObserver<ZiXunHomeBean> {
    /**
     * Every handler reaches widgets through fragment.view!!, so the fragment's view must already
     * exist when a response arrives.
     */
    private var fragment: FragmentHomeTuiJianAndMMFW
    private var letContext: Context

    /**
     * The second argument goes to the superclass constructor, and the first is what the letContext
     * field stores.
     */
    constructor(context: Context, letContext: Context, fragment: FragmentHomeTuiJianAndMMFW) : super(letContext) {
        this.letContext = context
        this.fragment = fragment
    }

    override fun doSuccess(homeData: ZiXunHomeBean) {
        try {
            // The indicators are cleared before any data is read, so they stop even if a later
            // section throws.
            fragment.dismissLoading()
            fragment.view!!.findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayoutHome).setRefreshing(false)

            try {
                // A footer failure is swallowed here so the sections after it still render.
                fragment.setFooterData(homeData, fragment.footerView)
            } catch (e: Exception) {
            }
            // The loader must be in place before setImages and start are called further down,
            // because the banner calls displayImage for each path in the list.
            fragment.banner.setImageLoader(object : ImageLoader() {

                override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                    if (context != null && imageView != null) {
                        try {
                            Glide.with(context)
                                .load(path)
                                .apply(fragment.options)
                                .into(imageView)
                        } catch (e: Exception) {

                        }
                    }
                }
            })

            try {
                // The card is made visible only for a non-null airplane_resue. When it is null,
                // reading title on the next line throws and the catch below hides the card.
                if (homeData.data.airplane_resue != null) {
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_moreHKJY).setVisibility(View.VISIBLE)
                }
                fragment.view!!.findViewById<TextView>(R.id.tv_hkjy).setText(homeData.data.airplane_resue.title)
                fragment.view!!.findViewById<LinearLayout>(R.id.ll_moreHKJY).setOnClickListener {

                    // Login gate used by most handlers here: a logged-out user is sent to
                    // LoginActivity and the target screen is not opened.
                    if (!CommonUtils.getIsLogin()) {
                        LoginActivity.startActivity(fragment.context!!)
                        return@setOnClickListener
                    } else {


                        WebHKJYActivity.startActivity(
                            fragment.context!!, homeData.data.airplane_resue.url
                        )
                    }

                }

                Glide.with(context).load(homeData.data.airplane_resue.cover_img).apply(fragment!!.options)
                    .into(fragment.view!!.findViewById<ImageView>(R.id.ivHKJY))
            } catch (e: Exception) {
                fragment.view!!.findViewById<LinearLayout>(R.id.ll_moreHKJY).setVisibility(View.GONE)
            }

            try {
                // Four columns, so five five_nav items show as one row of four plus a second row
                // holding one item.
                fragment.ivADS.layoutManager = GridLayoutManager(fragment.context, 4)
                var adapter = HomeTopadsListAdapter(fragment.context!!)

                adapter.setNewData(homeData!!.data.mmxservice.five_nav)
                fragment.ivADS.setAdapter(adapter)
                adapter.onItemChildClickListener =
                    BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                        try {
                            // position indexes five_nav in the captured response. An out-of-range
                            // index or a missing list is swallowed, so the tap does nothing.
                            var bean = homeData!!.data.mmxservice.five_nav[position]

                            if (!CommonUtils.getIsLogin()) {
                                LoginActivity.startActivity(fragment.context!!)
                                return@OnItemChildClickListener
                            } else {
                                CommonKotilnUtil.adsToDo(
                                    fragment.context!!,
                                    homeData!!.data.mmxservice.five_nav[position]
                                )
                            }

                        } catch (e: Exception) {

                        }
                    }
            } catch (e: Exception) {

            }
            // These four entry listeners are not wrapped in their own try. A failure here falls to
            // the outer catch, which returns and skips the banner, news, hotline, ad and headline
            // sections.
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_moreSSDT).setOnClickListener { v: View? ->
                fragment.context!!.let {
                    if (!CommonUtils.getIsLogin()) {
                        LoginActivity.startActivity(fragment.context!!)
                        return@setOnClickListener
                    } else {
                        SaiShiDTActivity.startActivity(it)
                    }

                }
            }
            fragment.view!!.findViewById<ConstraintLayout>(R.id.ll_moreCSJZ).setOnClickListener { v: View? ->
                fragment.context!!.let {
                    if (!CommonUtils.getIsLogin()) {
                        LoginActivity.startActivity(fragment.context!!)
                        return@setOnClickListener
                    } else {
                        AiXinJuanZhengActivity.startActivity(it)
                    }

                }
            }

            fragment.view!!.findViewById<LinearLayout>(R.id.ll_moreJYPX).setOnClickListener { v: View? ->
                fragment.context!!.let {
                    if (!CommonUtils.getIsLogin()) {
                        LoginActivity.startActivity(fragment.context!!)
                        return@setOnClickListener
                    } else {
                        MMKCActivity.startActivity(it)
                    }

                }
            }

            fragment!!.ll_moreFLYZ.setOnClickListener({ v ->
                fragment.context!!.let {
                    if (!CommonUtils.getIsLogin()) {
                        LoginActivity.startActivity(fragment.context!!)
                        return@setOnClickListener
                    } else {
                        LawyerActivity.startActivity(it)
                    }

                }
            })

            // clear runs before addAll. A null contest list therefore leaves the contest list
            // empty, and the catch hides its entry row.
            try {
                //赛事动态
                fragment.tjssListAdapter.data.clear()
                fragment.tjssListAdapter.data.addAll(homeData.data.mmxservice.contest)
                fragment.tjssListAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                //赛事动态
                fragment.view!!.findViewById<LinearLayout>(R.id.ll_moreSSDT).setVisibility(View.GONE)
            }

            //爱心捐赠
            try {
                Glide.with(context).load(homeData.data.mmxservice.philanthropy.photo).apply(fragment.options)
                    .into(fragment.ivJuanZeng)
                // For example, a total_num of 12 shows as "捐赠人数:12". A null philanthropy throws here
                // and only this section is skipped.
                fragment.tvJzNums.setText("捐赠人数:" + homeData.data.mmxservice.philanthropy.total_num)
            } catch (e: Exception) {

            }


            // Same replace pattern as the contest list. On failure the list stays cleared and no
            // row is hidden.
            try {
                //教育培训
                fragment.jypxListAdapter.data.clear()
                fragment.jypxListAdapter.data.addAll(homeData.data.mmxservice.train)
                fragment.jypxListAdapter.notifyDataSetChanged()
            } catch (e: Exception) {

            }


            //热门视频
            if (homeData.data.video_area != null) {
                // The video row is shown only when video_area is non-null, and hidden otherwise.
                fragment!!.ll_rmsp.setVisibility(View.VISIBLE)
                // Video items replace whatever the adapter already holds.
                fragment.mAdapterSp.getData().clear()
                fragment.mAdapterSp.getData().addAll(homeData.data.video_area.video)
                fragment.mAdapterSp.notifyDataSetChanged()
            } else fragment!!.ll_rmsp.setVisibility(View.GONE)
        } catch (e: Exception) {
            // An exception anywhere in the block above ends doSuccess here, so none of the later
            // sections are filled.
            return
        }
        try {
            var arrryList = ArrayList<String>()
            // Photos are added in the order of top, so a banner position matches the same index in
            // top when it is used in the click handler.
            for (item in homeData!!.data.top) {
                arrryList.add(item.advert_photo)
            }
            fragment.banner.setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    CommonKotilnUtil.adsToDo(fragment.context!!, homeData!!.data.top[position])
                }
            });
            fragment.banner.setImages(arrryList)
            // 5000 ms gives each banner slide five seconds.
            fragment.banner.setDelayTime(5000)
            fragment.banner.start()
            // The list is emptied and redrawn before the new zixun items are added and notified
            // again.
            fragment.mAdapter.data.clear()
            fragment.mAdapter.notifyDataSetChanged()
            fragment.mAdapter.data.addAll(homeData.data.zixun)
            fragment.mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {

        }
        try {
            // The hotline goes into the process-wide Global object, where it can be read from
            // elsewhere. A failure leaves the previous value in place.
            Global.hotline = homeData.data.hotline
        } catch (e: Exception) {

        }
        try {

            // Only the first ad1 entry is used. An empty ad1 list throws, and the card keeps
            // whatever visibility it already had, neither shown nor hidden.
            if (!TextUtils.isEmpty(homeData.data.ad1[0].advert_photo)) {
                fragment.view!!.findViewById<ConstraintLayout>(R.id.ads_one).setVisibility(View.VISIBLE)
                fragment.view!!.findViewById<ConstraintLayout>(R.id.ads_one).setOnClickListener {
                    if (!CommonUtils.getIsLogin()) {
                        LoginActivity.startActivity(fragment.context!!)
                        return@setOnClickListener
                    } else {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData!!.data.ad1[0])
                    }

                }
                Glide.with(context).load(homeData.data.ad1[0].advert_photo).apply(fragment!!.options)
                    .into(fragment.ivKind1)
            } else {
                fragment.view!!.findViewById<ConstraintLayout>(R.id.ads_one).setVisibility(View.GONE)
            }


        } catch (e: Exception) {

        }

        try {
            // First headline row. Its tag and title are made visible only after both texts are
            // set, and it opens the article by info_id.
            fragment.mmtt_zxTag1.setText(homeData.data.toutiao[0].tag)
            fragment.mmtt_zxTag1.setVisibility(View.VISIBLE)
            fragment.mmtt_zxContent1.setText(homeData.data.toutiao[0].title)
            fragment.mmtt_zxContent1.setVisibility(View.VISIBLE)
            fragment.ll_zx1.setOnClickListener {
                if (!CommonUtils.getIsLogin()) {
                    LoginActivity.startActivity(fragment.context!!)
                    return@setOnClickListener
                } else {
                    // The handler indexes toutiao[0] again when tapped, reading from the response
                    // captured when the listener was set.
                    WebZiXunInfoActivity.startActivity(context, homeData.data.toutiao[0].info_id)
                }

            }
        } catch (e: Exception) {
            // Unlike the other sections, a headline failure is printed rather than silently
            // dropped.
            e.printStackTrace()
        }
        try {
            // Second headline row. If toutiao holds only one item, index 1 throws and this row is
            // left as it was while the first still fills.
            fragment.mmtt_zxTag2.setText(homeData.data.toutiao[1].tag)
            fragment.mmtt_zxTag2.setVisibility(View.VISIBLE)
            fragment.mmtt_zxContent2.setText(homeData.data.toutiao[1].title)
            fragment.mmtt_zxContent2.setVisibility(View.VISIBLE)
            fragment.ll_zx2.setOnClickListener {
                if (!CommonUtils.getIsLogin()) {
                    LoginActivity.startActivity(fragment.context!!)
                    return@setOnClickListener
                } else {
                    WebZiXunInfoActivity.startActivity(context, homeData.data.toutiao[1].info_id)
                }

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called for a server error body. The superclass handles it first, then the loading dialog and
     * the pull-to-refresh spinner are both stopped.
     */
    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        fragment.dismissLoading()
        fragment.view!!.findViewById<MySwipeRefreshLayout>(R.id.swipeRefreshLayoutHome).setRefreshing(false)
    }

    /** A failed request also ends the fragment's loading dialog. */
    override fun onError(e: Throwable) {
        // The superclass handles the throwable before the loading dialog is dismissed. The swipe
        // refresh view is not touched here.
        super.onError(e)
        fragment.dismissLoading()
    }
}
