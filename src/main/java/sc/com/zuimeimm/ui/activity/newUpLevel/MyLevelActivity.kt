/*
 * Fetches the membership grade list from the server each time the screen resumes and shows one
 * swipeable card per grade in a ViewPager. The full-screen background and a WebView of tips follow
 * the selected card. getData stores the response in myQqmBean, builds the pager and then jumps to
 * the grade to show: the requested gid if one was passed, otherwise the server's grade_id. Cards
 * for grades not yet bought get a button that either creates an upgrade order and opens the cash
 * desk, or opens a gift bag screen. myQqmBean, curIndex and showGid are shared by the fetch
 * callback, the page listener and the adapter.
 */
package sc.com.zuimeimm.ui.activity.newUpLevel

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.tencent.smtt.sdk.WebView

import kotlinx.android.synthetic.main.activity_my_level.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ConfrimOrderBean
import sc.com.zuimeimm.bean.MyLevelQYListBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.util.ZoomOutPageTransformer

class MyLevelActivity : BaseActivity() {


    /**
     * Both launchers put a "gid" extra. The one-argument form passes -200, the same value initView
     * falls back to, so both mean no grade was requested.
     */
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MyLevelActivity::class.java)
            intent.putExtra("gid" , -200)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context , gid : Int) {
            val intent = Intent()
            intent.setClass(context, MyLevelActivity::class.java)
            intent.putExtra("gid" , gid)
            context.startActivity(intent)
        }
    }


    /**
     * Stays null until the first successful fetch. The adapter and the page listener dereference
     * it with !!, so the pager must only be built after getData has succeeded.
     */
    var myQqmBean : MyLevelQYListBean ? = null

    /**
     * Holds the selected page index across resumes. If a fresh response has no matching grade, the
     * old index is kept; on first load that is 0.
     */
    var curIndex = 0

    var mianModel: MainModel = MainModel()

    override fun layoutId(): Int {
        return R.layout.activity_my_level
    }

    override fun initView() {
        // Read here so the value is set before onResume triggers the first getData.
        showGid = intent.getIntExtra("gid" , -200)
        setNoStatusBar()
        // A color value of 0 is fully transparent, so ivAllBg shows through the tips area.
        webView4QY.setBackgroundColor(0)
        webView4QY.getSettings().setDefaultTextEncodingName("UTF-8")
        webView4QY.getSettings().setJavaScriptEnabled(true)
        webView4QY.getSettings().setBlockNetworkImage(false)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, including the first start, so the cards and the selected
        // grade are rebuilt whenever the activity comes to the front.
        getData()
    }

    // -200 means no grade was requested
    var showGid = -200


    fun getData() {
        showLoading()
        mianModel.requestLevelList().subscribe(object : CommObserver<MyLevelQYListBean>(this) {
            override fun doSuccess(t: MyLevelQYListBean) {
                dismissLoading()
                myQqmBean = t

                initViewPager()


                // Overwrites the server's grade_id in the bean itself. The adapter compares each
                // card against this field, so cards built after this point treat the requested gid
                // as the current grade.
                if(showGid != -200){
                    t.data.grade_id = showGid
                }

                // i flags a match, and position counts the items before the first match. For grade
                // ids [5, 7, 9] with target 7, position is 1 after item 5, i becomes 1 at item 7,
                // and item 9 is not counted, so curIndex becomes 1.
                var i = 0
                var position = 0
                for(it2 in t.data.data){
                    if(it2.grade_id == t.data.grade_id){
                        i = 1
                    }else{
                        if(i == 0){
                            position++
                        }
                    }
                }

                if(i != 0){
                    curIndex = position
                }

                // Requires a non-empty list, with curIndex inside its bounds.
                val byId = myQqmBean!!.data.data[curIndex]
                setWebViewContent(byId.content.tips)
                Glide.with(this@MyLevelActivity).load(byId.ground_img).into(ivAllBg)
                // Passing false jumps straight to the page without a scroll animation.
                mViewPager.setCurrentItem(curIndex , false)

            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }

    fun setWebViewContent(url: String) {
        if (Build.VERSION.SDK_INT >= 21) {
            webView4QY.getSettings().setMixedContentMode(0)
        }
        if (url.startsWith("http")) {
            webView4QY.loadUrl(url)
        } else {
            if (url.startsWith("www")) {
                webView4QY.loadUrl("http://" + url)
            } else {
                // Injects an inline style into every img tag so images scale down to the WebView
                // width and keep their aspect ratio. A null base URL means any relative links in
                // the HTML have no base.
                webView4QY.loadDataWithBaseURL(null, url.replace("<img", "<img style=\"max-width:100%;height:auto\""), "text/html", "UTF-8", null)
            }
        }
        // Shown after any of the three load paths.
        webView4QY.setVisibility(View.VISIBLE)
    }

    override fun initData() {

    }

    override fun initListener() {

    }


    fun initViewPager() {
        try {

            // The true argument makes the pager draw pages in reverse order while the transformer
            // scales them.
            mViewPager.setPageTransformer(true, ZoomOutPageTransformer())

            mViewPager.setAdapter(MyAdapter())
            // Sets the offscreen limit to the item count so every card stays instantiated instead
            // of being destroyed and rebuilt while swiping.
            mViewPager.setOffscreenPageLimit(myQqmBean!!.data.data.size)

            mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Keeps curIndex in step with swipes, so a later fetch with no matching grade
                    // returns to the page the user last viewed.
                    curIndex = position

                    val byId = myQqmBean!!.data.data[curIndex]
                    setWebViewContent(byId.content.tips)
                    Glide.with(this@MyLevelActivity).load(byId.ground_img).into(ivAllBg)

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })

            // Forward touches on the outer gallery area to the pager
            ll_gallery_outer.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Returning the pager's result reports the touch as consumed whenever the
                    // pager handles it, so drags on the surrounding area move the cards.
                    return mViewPager!!.dispatchTouchEvent(event)
                }
            })
        } catch (e: Exception) {
        }

    }

    /**
     * Builds one card per grade. The inflated view itself is the page key, which is why
     * isViewFromObject only compares the two objects.
     */
    inner class MyAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }


        override fun getCount(): Int {
            return myQqmBean!!.data.data.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflate = LayoutInflater.from(this@MyLevelActivity).inflate(R.layout.item_user_level, container, false)

            try {

                val ivBg = inflate.findViewById(R.id.ivBg) as ImageView
                val ivLogo = inflate.findViewById(R.id.ivLogo) as ImageView
                val tvName = inflate.findViewById(R.id.tvName) as TextView
                val tvNeedMoney = inflate.findViewById(R.id.tvNeedMoney) as TextView
                val tvCurTag = inflate.findViewById(R.id.tvCurTag) as TextView
                val tvGoUp = inflate.findViewById(R.id.tvGoUp) as TextView
                val progressBar4UpLevel = inflate.findViewById(R.id.progressBar4UpLevel) as ProgressBar



                // font_color must be a string that Color.parseColor accepts. If parsing throws,
                // the catch below skips the rest of the binding, including addView.
                val itemData = myQqmBean!!.data.data[position]

                tvName.setTextColor(Color.parseColor(itemData.font_color))
                tvNeedMoney.setTextColor(Color.parseColor(itemData.font_color))
                tvGoUp.setTextColor(Color.parseColor(itemData.font_color))
                tvCurTag.setTextColor(Color.parseColor(itemData.font_color))

                tvGoUp.setText(itemData.btn_content)
                tvName.setText(itemData.title)
                tvNeedMoney.setText(itemData.tip)

                // There are three states. A bought grade that is the current grade shows the tag
                // and its rate as progress. Other bought grades show neither the tag nor the
                // button, with progress 0. Grades not yet bought show the button, with progress 0.
                if (itemData.is_buy){
                    tvCurTag.setVisibility(View.GONE)
                    tvGoUp.setVisibility(View.GONE)
                    progressBar4UpLevel.setProgress(0)
                    if(itemData.grade_id == myQqmBean!!.data.grade_id){
                        tvCurTag.setVisibility(View.VISIBLE)
                        tvGoUp.setVisibility(View.GONE)
                        progressBar4UpLevel.setProgress(itemData!!.rate)
                    }
                }else{
                    tvCurTag.setVisibility(View.GONE)
                    tvGoUp.setVisibility(View.VISIBLE)
                    progressBar4UpLevel.setProgress(0)


                    // jump_to is checked first. Only when it is not "pay" is jump_type matched
                    // against "399" or "3999"; any other combination does nothing on click.
                    tvGoUp.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (itemData.jump_to == "pay") {
                                showLoading()
                                // The order is created from grade_type as a string. Loading stays
                                // visible until the request succeeds or fails.
                                mianModel.requestConfirmOrder4UpLevel(itemData.grade_type.toString()).subscribe(object : CommObserver<ConfrimOrderBean>(this@MyLevelActivity) {
                                    override fun doSuccess(tempOrderData: ConfrimOrderBean) {
                                        dismissLoading()
                                        //2.付款
                                        val bean = VipUpgradeBean.UpgradeDataBean()
                                        // Carries the new order's id and pay_id to the cash desk
                                        // with order type 9.
                                        bean.order_id = tempOrderData.data.order_id
                                        bean.setOrder_type_id(9)
                                        bean.pay_id = tempOrderData.data.pay_id
                                        // A module_id of "0" sets the flag that the cash desk
                                        // receives in the bean.
                                        if(tempOrderData.data.module_id.equals("0")){
                                            bean.is_ToJiHuoAfterUpLevel = true
                                        }

                                        context?.let { it1 ->
                                            CashDeskNewActivity.startActivity(
                                                    it1, bean)
                                        }

                                    }

                                    override fun onErrorData(error: BaseServerBean) {
                                        super.onErrorData(error)
                                        dismissLoading()
                                    }
                                })
                            } else if (itemData?.jump_type == "399") {

                                GiftBagActivity.startActivity(this@MyLevelActivity , itemData?.grade_type.toString())

                            } else if (itemData?.jump_type == "3999") {

                                GiftBag3999Activity.startActivity(this@MyLevelActivity , itemData?.grade_type.toString())

                            }

                        }
                    })

                }

                Glide.with(this@MyLevelActivity).load(itemData!!.back_img)
                        .into(ivBg)
                Glide.with(this@MyLevelActivity).load(itemData!!.logo)
                        .into(ivLogo)
                // Added only after every field is bound; destroyItem removes the same view.
                container.addView(inflate)


            } catch (e: Exception) {
                e.printStackTrace()
            }

            return inflate
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

}
