/*
 * Applies the home page response to FragmentTabMMFW2. On both error and success it hides the
 * loading state and stops the pull-to-refresh spinner. On success it also sets up the banner, the
 * five nav slots, the section links, the four lists and the charity and legal aid summaries. It
 * reaches into the fragment's synthetic views and public adapters, so it relies on initView having
 * run and on the view still existing. Most sections sit in their own try block, so a missing or
 * short part of the response leaves that section as it was while later sections still update; an
 * outer try swallows everything else.
 */
package sc.com.zuimeimm.ui.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

import kotlinx.android.synthetic.main.fragment_fragment_tabmmfw02.*

import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.HomeDataMMFW2Bean
import sc.com.zuimeimm.ui.activity.mmfw.LawyerActivity
import sc.com.zuimeimm.ui.activity.mmfw.SaiShiDTActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCActivity
import sc.com.zuimeimm.ui.activity.pay.AiXinJuanZhengActivity
import sc.com.zuimeimm.util.CommonKotilnUtil

class ReflushDataObserver(

    private val hostContext: Context,

    observerContext: Context,


    private val fragment: FragmentTabMMFW2
) : CommObserver<HomeDataMMFW2Bean>(observerContext) {
    /**
     * Runs the base error handling first, then hides loading and stops the spinner so it does not
     * keep turning after a failed request.
     */
    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)

        fragment.dismissLoading()
        fragment.swipeRefreshLayoutHome.setRefreshing(false);

    }

    override fun doSuccess(homeData: HomeDataMMFW2Bean) {
        try {
            fragment.dismissLoading()
            fragment.swipeRefreshLayoutHome.setRefreshing(false);
            // Banner slides load with Glide using the fragment's shared options, so the default
            // banner drawable covers loading and failure. A null context or image view skips the
            // slide.
            fragment.banner.setImageLoader(object : ImageLoader() {
                override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                    if (context != null && imageView != null) {
                        try {

                            Glide.with(context).load(path)
                                .apply(fragment.options)
                                .into(imageView)
                        } catch (ex: Exception) {
                        }
                    }


                }

            })
            // Photo URLs are collected in carousel order, so a banner position maps straight to
            // the same index in carousel for the click handler.
            var list = ArrayList<String>()
            for (item in homeData.data.carousel)
                list.add(item.advert_photo)


            fragment.banner.setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {

                    CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.carousel.get(position))

                }

            })

            fragment.banner.setImages(list)
            // Slides change every 5000 ms.
            fragment.banner.setDelayTime(5000)
            fragment.banner.start()


            try {

                // Slot 1 uses five_nav[0], and both the label and the icon pass the same entry to
                // adsToDo. If five_nav is empty, the listeners are still attached, but reading the
                // name throws, so the label and icon are not updated.
                fragment.tvAdsName1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(0))
                    }
                })
                fragment.ivAdsTop1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(0))
                    }

                })
                fragment.tvAdsName1.text = homeData.data.five_nav.get(0).advert_name
                Glide.with(context).load(homeData.data.five_nav.get(0).advert_photo)
                    .into(fragment.ivAdsTop1)


            } catch (ex: java.lang.Exception) {
            }

            try {

                fragment.tvAdsName2.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(1))
                    }
                })
                fragment.ivAdsTop2.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(1))
                    }

                })
                fragment.tvAdsName2.text = homeData.data.five_nav.get(1).advert_name
                Glide.with(context).load(homeData.data.five_nav.get(1).advert_photo)
                    .into(fragment.ivAdsTop2)


            } catch (ex: java.lang.Exception) {
            }

            try {

                fragment.tvAdsName3.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(2))
                    }
                })
                fragment.ivAdsTop3.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(2))
                    }

                })
                fragment.tvAdsName3.text = homeData.data.five_nav.get(2).advert_name
                Glide.with(context).load(homeData.data.five_nav.get(2).advert_photo)
                    .into(fragment.ivAdsTop3)


            } catch (ex: java.lang.Exception) {
            }
            try {

                // Reading index 3 before anything else makes a short list leave this slot before
                // any listener is attached. For example, with three entries, slots 4 and 5 keep
                // whatever they showed before.
                homeData.data.five_nav.get(3)
                fragment.tvAdsName4.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(3))
                    }
                })
                fragment.ivAdsTop4.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(3))
                    }

                })
                fragment.tvAdsName4.text = homeData.data.five_nav.get(3).advert_name
                Glide.with(context).load(homeData.data.five_nav.get(3).advert_photo)
                    .into(fragment.ivAdsTop4)


            } catch (ex: java.lang.Exception) {
            }
            try {

                // The fifth slot uses the same guard and needs at least five entries.
                homeData.data.five_nav.get(4)
                fragment.tvAdsName5.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(4))
                    }
                })
                fragment.ivAdsTop5.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonKotilnUtil.adsToDo(fragment.context!!, homeData.data.five_nav.get(4))
                    }

                })
                fragment.tvAdsName5.text = homeData.data.five_nav.get(4).advert_name
                Glide.with(context).load(homeData.data.five_nav.get(4).advert_photo)
                    .into(fragment.ivAdsTop5)


            } catch (ex: java.lang.Exception) {
            }


            // Re-attaches the four links with the same targets as initView, resolving the
            // fragment's context when clicked.
            fragment.ll_moreSSDT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    SaiShiDTActivity.startActivity(fragment.context!!)
                }

            })
            fragment.ll_moreCSJZ.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AiXinJuanZhengActivity.startActivity(fragment.context!!)
                }

            })

            fragment.ll_moreJYPX.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    MMKCActivity.startActivity(fragment.context!!)
                }

            })
            fragment.ll_moreFLYZ.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    LawyerActivity.startActivity(fragment.context!!)
                }

            })



            //热门赛事
            try {
                // The adapter's own list is cleared and refilled in place, then
                // notifyDataSetChanged redraws it. If any step throws, the contest link is hidden;
                // the other sections swallow errors without changing visibility.
                fragment.tjssListAdapter.getData().clear()
                fragment.tjssListAdapter.getData().addAll(homeData.data.contest)

                fragment.tjssListAdapter.notifyDataSetChanged()
            } catch (ex: Exception) {
                fragment.ll_moreSSDT.setVisibility(View.GONE)
            }



            //秒秒慈善基金
            try {
                Glide.with(context).load(homeData.data.philanthropy.photo).apply(fragment.options)
                    .into(fragment.ivJuanZeng)
                // The label is the fixed prefix followed by total_num, e.g. total_num 12 gives
                // "捐赠人数:12". A null philanthropy skips only this section.
                fragment.tvJzNums.text = "捐赠人数:" + homeData.data.philanthropy.total_num
            } catch (e: Exception) {

            }

            //教育培训
            try {
                // Training items feed the horizontal list, whose click handler in initView reads
                // their type and course_id.
                fragment.jypxListAdapter.getData().clear()
                fragment.jypxListAdapter.getData().addAll(homeData.data.train)

                fragment.jypxListAdapter.notifyDataSetChanged()
            } catch (e: Exception) {

            }

//法律援助
            try {
                // The photo, count and lawyer list share one try, so a null legal_aid leaves the
                // count and list untouched as well. The count follows the prefix-plus-total_num
                // pattern, so a total of 5 gives "援助人数:5".
                Glide.with(context).load(homeData.data.legal_aid.photo).apply(fragment.options)
                    .into(fragment.ivFLYZ)
                fragment.tvFLYZNums.text = "援助人数:" + homeData.data.legal_aid.total_num
                fragment.flyzListAdapter.getData().clear()
                fragment.flyzListAdapter.getData().addAll(homeData.data.legal_aid.lawyer)

                fragment.flyzListAdapter.notifyDataSetChanged()
            } catch (e: Exception) {

            }

//安心公益
            try {
                // Welfare items supply the welfare_id that the click handler in initView uses to
                // open their detail page.
                fragment.axgyListAdapter.getData().clear()
                fragment.axgyListAdapter.getData().addAll(homeData.data.welfare)

                fragment.axgyListAdapter.notifyDataSetChanged()
            } catch (e: Exception) {

            }


        } catch (e: Exception) {

        }

    }
}
