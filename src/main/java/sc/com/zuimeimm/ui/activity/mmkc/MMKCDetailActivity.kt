/*
 * Shows one video course: it fetches the course's details by id, fills the title, price and
 * favorite views, renders the HTML introduction in a WebView, lists the chapters in a RecyclerView
 * and loads the first video into the player. startActivity passes the id as an extra, initData
 * copies it into cid, and getCourseDetail_2 stores the response in courseDetail, which the
 * favorite, share, chapter-click and dial handlers later read. Buying creates an order through
 * mModel and then opens the cash desk screen with the order and pay ids. The companion flag
 * isNeedReload makes the next onResume fetch the details again. The player pauses in onPause, is
 * released in onDestroy and gets the first chance to handle the back key.
 */
package sc.com.zuimeimm.ui.activity.mmkc

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mob.MobSDK
import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.activity_mmkc_detail.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ConfrimOrderBean
import sc.com.zuimeimm.bean.MyCourseDetailSp
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.mvp.model.VideoCourseModel
import sc.com.zuimeimm.tiktok.component.CompleteView
import sc.com.zuimeimm.tiktok.component.ErrorView
import sc.com.zuimeimm.tiktok.component.GestureView
import sc.com.zuimeimm.tiktok.component.PrepareView
import sc.com.zuimeimm.tiktok.component.StandardVideoController
import sc.com.zuimeimm.tiktok.component.TitleView
import sc.com.zuimeimm.tiktok.component.VodControlView
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.mine.MineQYCodeNewActivity
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.ui.adapter.CourseMuLuListAdapter
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.recycleview.FullyLinearLayoutManager

class MMKCDetailActivity : BaseActivity() {
    /**
     * isNeedReload lives in the companion, so it is shared by every instance. onResume refetches
     * when it is true and then clears it, and initView clears it so a newly created screen starts
     * with no pending reload.
     */
    companion object{
        @JvmField var isNeedReload = false

        @JvmStatic
        fun startActivity(context: Context,courseID:String){
            val intent = Intent()
            intent.setClass(context,MMKCDetailActivity::class.java)
            intent.putExtra("courseID",courseID)
            context.startActivity(intent)
        }
    }

    /**
     * courseDetail stays null until the first successful fetch. Handlers that use it with !! throw
     * before then, and most of them sit inside try blocks that swallow the error.
     */
    var courseAdapter:CourseMuLuListAdapter?=null
    var courseDetail:MyCourseDetailSp?=null

    private var mController:StandardVideoController?=null
    private var mTitleView:TitleView?=null
    var prepareView:PrepareView?=null

    /**
     * The placeholder and the error image are the same drawable, so the cover thumbnail looks the
     * same while it loads and after a failed load.
     */
    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_kind_home_2)
            .error(R.drawable.default_kind_home_2)

    /**
     * Stays -1 until details arrive, is reset to 0 after each fetch and is set to the tapped row
     * on a chapter click. Each change is copied into the adapter.
     */
    var curPlayIndex = -1

    val mModel: VideoCourseModel by lazy { VideoCourseModel() }

    /**
     * Adds the prepare, error, complete, gesture, title and VOD control components to one
     * controller and attaches it to player_container. prepareView and mTitleView are kept in
     * fields because the fetch callback later reaches the cover thumbnail, the start button and
     * the title through them.
     */
    fun initPlayer(){
        prepareView = PrepareView(this)

        mController = StandardVideoController(this)
        mController!!.addControlComponent(prepareView)
        mController!!.addControlComponent(ErrorView(this))
        mController!!.addControlComponent(CompleteView(this))
        mController!!.addControlComponent(GestureView(this))

        mTitleView = TitleView(this)
        mController!!.addControlComponent(mTitleView)
        mController!!.addControlComponent(VodControlView(this))

        //竖屏满屏
        mController!!.setEnableOrientation(false)
        player_container.setVideoController(mController)

    }

    override fun layoutId(): Int {
        return R.layout.activity_mmkc_detail
    }

    /**
     * mainModel only loads the course details. The favorite toggle and the purchase go through
     * mModel.
     */
    var mainModel = MainModel()
    var cid:String=""
    /**
     * initPlayer runs here, and the fetch callback depends on it: if it had not run, the !! on
     * prepareView and mTitleView would throw and the enclosing try would skip the player setup.
     */
    override fun initView() {
        isNeedReload = false

        // OR-ing in the flag keeps the TextView's existing paint flags and adds a strike-through
        // line to the old price.
        tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        initPlayer()

        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setDefaultTextEncodingName("UTF-8")
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setBlockNetworkImage(false)
        webView.getSettings().setSupportZoom(true)
        // setMixedContentMode only exists from API 21, hence the version check. With ALWAYS_ALLOW,
        // http resources can load inside https content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }

        courseAdapter = CourseMuLuListAdapter(this)
        // Vertical scrolling is turned off for the chapter list, so the list itself does not take
        // scroll gestures.
        rvCourseList.layoutManager = object : FullyLinearLayoutManager(this){
            override fun canScrollVertically(): Boolean {
                return false
            }
        };
        rvCourseList.adapter = courseAdapter
        // A row with a URL replaces the current video: it releases the player, sets the URL and
        // title, records the index, redraws rows so the adapter can mark the playing one, and
        // starts playback. A row without a URL only shows a toast. Type 1 rows and bought courses
        // report that the video is still being prepared, and other rows ask the user to buy first.
        // courseDetail is non-null here because rows come only from a loaded detail.
        courseAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            //有播放地址时直接播放
            if(!TextUtils.isEmpty(courseAdapter!!.data[position].url)){
                player_container.release()
                player_container.setUrl(  courseAdapter!!.data[position].url)
                mTitleView!!.setTitle( courseAdapter!!.data[position].menu_title)
                curPlayIndex = position
                courseAdapter!!.curPlayIndex = curPlayIndex
                courseAdapter!!.notifyDataSetChanged()
                player_container.start()
            }else{
                if(courseAdapter!!.data[position].menu_type == 1){
                    toast("视频整理中")
                }else{
                   if( courseDetail!!.data.isIs_buy){
                       toast("视频整理中")
                   }else{
                       toast("请先购买课程才能看哦")
                   }
                }
            }

        }
    }

    override fun initData() {
        // The id must exist. Assigning a missing extra to the non-null cid throws at this point.
        val id = intent.getStringExtra("courseID")
        cid = id
        getCourseDetail_2()
    }

    /**
     * Shows the loading dialog, fetches the details for cid and fills the screen on success.
     * dismissLoading is the first step in the success path, so the dialog closes even if a later
     * step throws and the outer catch stops the rest of the filling.
     */
    fun getCourseDetail_2(){
        showLoading()
        mainModel.getMyCourseDetailInfoSP(cid).subscribe(object :CommObserver<MyCourseDetailSp>(this){
            override fun doSuccess(t: MyCourseDetailSp) {
                try {
                    dismissLoading()
                    courseDetail = t
                    tvTitle.text = t.data.brief
                    // For example, periods 12 and buy_num 300 give "共12期 | 300人订阅".
                    tvCourseNumAndPersion.text = "共${t.data.periods}期 | ${t.data.buy_num}人订阅"
                    tvLastStudyNums.text = "最近在学"+ t.data.recent_num
                    tvGoodSay.text = "好评" + t.data.fav_rate + "%"
                    tvCurPrice.setText("¥" + t.data.price)
                    tvOldPrice.setText("¥" + t.data.old_price)

                    if(t.data.isIs_favorite){
                        ivSelect.setImageResource(R.drawable.select_course_ed)
                    }else{
                        ivSelect.setImageResource(R.drawable.select_course_no)
                    }

                    // Each "<img" tag gets an inline max-width:100%;height:auto style, so wide
                    // pictures shrink to the WebView width and keep their aspect ratio. The base
                    // URL is null.
                    webView.loadDataWithBaseURL(null,t.data.details.replace("<img","<img style=\"max-width:100%;height:auto\""),"text/html",  "UTF-8", null)

                    // isBuyed is set before setNewData, so rows bound from the new list already
                    // see the purchase state.
                    courseAdapter!!.isBuyed = t.data.isIs_buy
                    courseAdapter!!.setNewData(t.data.menus)

                    try {
                        try{
                            // The catalog tab is shown only when menus is non-empty. A null list,
                            // or any error during the check, hides it.
                            if(t.data.menus != null && t.data.menus.size > 0){
                                tvTitleML.visibility = View.VISIBLE
                            }else{
                                tvTitleML.visibility = View.GONE
                            }
                        }catch (ee:Exception){
                            tvTitleML.visibility = View.GONE
                        }

                        try{
                            //封面图
                            val thumb = prepareView!!.findViewById<ImageView>(R.id.thumb)
                            Glide.with(getContext()).load(t.data.cover_img).apply(options).into(thumb)
                        }catch (e:Exception){

                        }

                        // When there is a first video, the player is loaded but not started, and
                        // playback begins only when the start button is tapped. The title comes
                        // from menus[0]. If that list is empty, the index throws and the enclosing
                        // catch skips the rest of this block. Without a first video, the start
                        // button is hidden and the player is cleared to an empty URL.
                        if(!TextUtils.isEmpty(t.data.first_video)){
                            player_container.release()
                            player_container.setUrl(t.data.first_video)
                            mTitleView!!.setTitle( t.data.menus[0].menu_title)
                            prepareView!!.findViewById<View>(R.id.start_play).visibility = View.VISIBLE
                            prepareView!!.findViewById<View>(R.id.start_play).setOnClickListener(object :View.OnClickListener{
                                override fun onClick(v: View?) {
                                    try{
                                        player_container.start()
                                    }catch (ee:Exception){

                                    }
                                }
                            })
                        }else{
                            prepareView!!.findViewById<View>(R.id.start_play).visibility = View.GONE
                            try{
                                player_container.release()
                                player_container.setUrl("")
                            }catch (ee:Exception){
                            }
                            mTitleView!!.setTitle("")
                        }
                    }catch (e:Exception){
                    }


                    // Both purchase controls are hidden first, so the result does not depend on
                    // the previous fetch. A course that is not bought shows btnBuy for co_type 1
                    // or ll_wh for co_type 2. Any other co_type, or a bought course, shows
                    // neither.
                    btnBuy.visibility = View.GONE
                    ll_wh.visibility = View.GONE
                    if(t.data.isIs_buy){
                        btnBuy.visibility = View.GONE
                        ll_wh.visibility = View.GONE
                    }else{
                        if(t.data.co_type == 1){
                            btnBuy.visibility = View.VISIBLE
                        }else if(t.data.co_type == 2){
                            ll_wh.visibility = View.VISIBLE
                        }
                    }

                    // The play index is reset to the first chapter, which matches the first video
                    // loaded above.
                    curPlayIndex = 0
                    courseAdapter!!.curPlayIndex = curPlayIndex
                }catch (e:Exception){
                }
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })


    }

    /**
     * The introduction and catalog tabs are mirror images: each shows its own underline view and
     * primary color, and switches the content between the WebView and the chapter list.
     */
    override fun initListener() {
        tvTitleJS.setOnClickListener{ _->
            tvTitleJS_.visibility = View.VISIBLE
            tvTitleML_.visibility = View.GONE
            tvTitleJS.setTextColor(resources.getColor(R.color.colorPrimary))
            tvTitleML.setTextColor(resources.getColor(R.color.black))
            webView.visibility = View.VISIBLE
            rvCourseList.visibility = View.GONE
        }
        tvTitleML.setOnClickListener{ _->
            tvTitleJS_.visibility = View.GONE
            tvTitleML_.visibility = View.VISIBLE
            tvTitleJS.setTextColor(resources.getColor(R.color.black))
            tvTitleML.setTextColor(resources.getColor(R.color.colorPrimary))
            webView.visibility = View.GONE
            rvCourseList.visibility = View.VISIBLE
        }

        // A logged-out user is sent to login. On success the local favorite flag is flipped
        // instead of being refetched, so the icon stays correct only if the server toggles the
        // state once per call.
        ivSelect.setOnClickListener{
            if(!CommonUtils.getIsLogin()){
                LoginActivity.startActivity(this)
                return@setOnClickListener
            }
            showLoading()
            mModel.setCourseFavorite(cid).subscribe(object : CommObserver<BaseServerBean>(this) {
                override fun doSuccess(t: BaseServerBean) {
                    try {
                        dismissLoading()
                        courseDetail!!.data.isIs_favorite = !courseDetail!!.data.isIs_favorite

                        if(courseDetail!!.data.isIs_favorite){
                            ivSelect.setImageResource(R.drawable.select_course_ed)
                        }else{
                            ivSelect.setImageResource(R.drawable.select_course_no)
                        }

                    }catch (e:Exception){
                    }
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
        }

        ivShare.setOnClickListener{
            showShareUI()
        }

        // A logged-in user opens MineQYCodeNewActivity, and anyone else goes to login first.
        btnShare.setOnClickListener{
            if(CommonUtils.getIsLogin()){
                MineQYCodeNewActivity.startActivity(this)
            }else{
                LoginActivity.startActivity(this)
            }
        }

        btnBuy.setOnClickListener{
            buyCourse()
        }

        btnBuy2.setOnClickListener{
            buyCourse()
        }

        backImg.setOnClickListener{
            finish()
        }

        //咨询信息
        tvZiXun.setOnClickListener{
            try {
                if(courseDetail != null  ){
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + courseDetail!!.data.hotline))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }catch (e:Exception){

            }
        }
    }

    /**
     * Requires login. The request asks for an app order paid through "weixin". On success, the
     * returned order id and pay id go into an UpgradeDataBean with order type 7, which is handed
     * to CashDeskNewActivity.
     */
    private fun buyCourse() {
        if(!CommonUtils.getIsLogin()){
            LoginActivity.startActivity(this)
            return
        }

        showLoading()
        mModel.buyVideoCourse(cid,"app","weixin")
                .subscribe(object : CommObserver<ConfrimOrderBean>(this) {
                    override fun doSuccess(tempOrderData: ConfrimOrderBean) {
                        try {
                            dismissLoading()
                            val bean = VipUpgradeBean.UpgradeDataBean()
                            bean.order_id = tempOrderData.data.getOrder_id()
                            bean.setOrder_type_id(7)
                            bean.pay_id = tempOrderData.data.getPay_id()
                            getContext()?.let { CashDeskNewActivity.startActivity(it,bean) }
                        }catch (e:Exception){

                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }

    /**
     * The flag is cleared only after the refetch has been started.
     */
    override fun onResume() {
        super.onResume()
        if(isNeedReload){
            getCourseDetail_2()
            isNeedReload = false
        }
    }

    /**
     * Only opens once details are loaded, because both share actions read
     * courseDetail!!.data.share_info. The popup is as wide as ll_root, dims the background to 0.4,
     * closes on outside touches and sits at the bottom. Each option closes the popup before it
     * shares.
     */
    fun showShareUI(){
        if(courseDetail == null)
            return
        var sharePop: EasyPopup = EasyPopup.create().setContentView(this, R.layout.dlg_share)
                .setAnimationStyle(R.style.BottomPopAnim)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setWidth(ll_root.measuredWidth)
                .setBackgroundDimEnable(true)
                //控制PopupWindow背景是否变暗
                .setDimValue(0.4f)
                //控制PopupWindow点击屏幕和menu键的消失
                .setFocusAndOutsideEnable(true)
                .apply()

        sharePop.findViewById<View>(R.id.tvShareWX).setOnClickListener {
            sharePop.dismiss()
            shareWX()
        }

        sharePop.findViewById<View>(R.id.tvSharePYQ).setOnClickListener {
            sharePop.dismiss()
            sharePYQ()
        }

        sharePop.findViewById<View>(R.id.tvShareCancel).setOnClickListener {
            sharePop.dismiss()
        }

        sharePop.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)

    }

    /**
     * Fills a OnekeyShare with the server's share title, text, image and link, targets WeChat
     * friends and shows it through MobSDK's context.
     */
    fun shareWX(){
        val oks = OnekeyShare()
        if (Wechat.NAME != null) {
            oks.setPlatform(Wechat.NAME)  //微信好友
        }

        oks.setTitle(courseDetail!!.data.share_info.share_title)

        oks.setText(courseDetail!!.data.share_info.share_content)

        oks.setImageUrl(courseDetail!!.data.share_info.share_photo)

        oks.setUrl(courseDetail!!.data.share_info.share_url)

        oks.show(MobSDK.getContext())
    }

    /**
     * Works the same way as shareWX but targets WeChat Moments.
     */
    fun sharePYQ(){
        val oks = OnekeyShare()
        if (Wechat.NAME != null) {
            oks.setPlatform(WechatMoments.NAME) //微信朋友圈
        }

        oks.setTitle(courseDetail!!.data.share_info.share_title)

        oks.setText(courseDetail!!.data.share_info.share_content)

        oks.setImageUrl(courseDetail!!.data.share_info.share_photo)

        oks.setUrl(courseDetail!!.data.share_info.share_url)

        oks.show(MobSDK.getContext())

    }

    /**
     * The video pauses whenever the screen leaves the foreground, and any exception from either
     * call is swallowed.
     */
    override fun onPause() {
        try {
            super.onPause()
            player_container.pause()
        }catch (e:Exception){

        }
    }

    /**
     * Releasing the player here frees playback resources once the screen is destroyed.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            player_container.release()
        }catch (e:Exception){

        }
    }

    /**
     * The player gets the back key first. The activity handles it only when
     * player_container.onBackPressed() returns false.
     */
    override fun onBackPressed() {
        try {
            if (!player_container.onBackPressed()) {
                super.onBackPressed()
            }
        }catch (e:Exception){

        }
    }
}
