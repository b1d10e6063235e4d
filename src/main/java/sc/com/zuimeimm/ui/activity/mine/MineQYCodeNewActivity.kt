/*
 * Shows the logged-in user's invitation page. It fetches the user's invite data, draws the invite
 * URL as a QR bitmap, and fills a swipeable pager of posters. Each poster is a background image
 * with that QR and the invite code on it. The user can copy the invite URL, or capture the
 * selected poster and send it as an image to a WeChat chat or the timeline. The request must
 * succeed before the pager is built, because the adapter reads myQqmBean with non-null assertions.
 * The sharing steps work through the shared fields curIndex, shareViewList and
 * shareViewListLoadFinsh.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.Manifest
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.hyphenate.util.DensityUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zyyoona7.popup.EasyPopup

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MyQqmBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.wdyq.MyInviteActivity
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.util.ZoomOutPageTransformer
import sc.com.zuimeimm.view.SCUIActionBar

class MineQYCodeNewActivity : BaseActivity() {

    companion object {
        /**
         * Uses an explicit intent with no extras, so everything the page shows comes from the
         * request made in initData.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context,MineQYCodeNewActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until requestMyQYM succeeds; the copy buttons check for null, but the pager
     * adapter asserts it is non-null.
     */
    var myQqmBean : MyQqmBean?= null
    /**
     * A single QR bitmap set on every poster page and recycled in onDestroy.
     */
    var bitMap : Bitmap?=null

    var mianModel=MainModel()
    /**
     * Created and registered on the first share, then reused for later shares.
     */
    var iwxapi : IWXAPI?=null
    override fun onResume() {
        super.onResume()
    }
    override fun initView() {

    }

    /**
     * Reads myID from the stored login bean and shows the loading state until the request answers.
     * Literal backslash-n pairs in the content become real line breaks, so "a\nb" as sent shows as
     * two lines. The QR is 100dp square, and the pager is built only after the data has arrived.
     */
    override fun initData() {
        var loginbean=CommonUtils.getLoginBean()
        var myID=loginbean.data.myID
        showLoading()
        mianModel.requestMyQYM(myID).subscribe(object :CommObserver<MyQqmBean>(this@MineQYCodeNewActivity){
            override fun doSuccess(t: MyQqmBean) {
                dismissLoading()
                this@MineQYCodeNewActivity.myQqmBean=t
                var tvContent=findViewById<TextView>(R.id.tv_content)
                tvContent.text=t.data.content.replace("\\n","\n")
                bitMap = CommonUtils.generateBitmap(t.data.invite_url,
                        DensityUtil.dip2px(this@MineQYCodeNewActivity, 100F),
                        DensityUtil.dip2px(this@MineQYCodeNewActivity, 100F), true)
                initViewPager()
            }

                // Only hides the loading state, so the pager is never set up and no posters
                // appear.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

    override fun initListener() {
        findViewById<SCUIActionBar>(R.id.mActionBar).setRightClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                MyInviteActivity.startActivity(this@MineQYCodeNewActivity)
            }
        })

        findViewById<TextView>(R.id.tv_Copy_Url).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (myQqmBean!=null){
                    copy(myQqmBean!!.data.invite_url.toString())
                }
            }
        })
        findViewById<TextView>(R.id.tv_save_pic).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                    // Both storage permissions are needed. If either is missing, this tap only
                    // starts the permission request, and the share popup opens only on a tap made
                    // after both are granted.
                    if (!EasyPermissions.hasPermissions(this@MineQYCodeNewActivity,Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ,Manifest.permission.READ_EXTERNAL_STORAGE)){
                        EasyPermissions.requestPermissions(this@MineQYCodeNewActivity,"需要权限",reqCode4EXTERNAL_STORAGE,*arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE))
                    }else{
                        showShareUI()
                    }
            }
        })
        findViewById<TextView>(R.id.tv_Copy_Url).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (myQqmBean!=null){
                    copy(myQqmBean!!.data.invite_url.toString())
                }
            }
        })
    }
    /**
     * The request code passed above and checked again in onPermissionsDenied.
     */
    val reqCode4EXTERNAL_STORAGE=1001

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        // No extra handling is done for this request code beyond the base class behaviour.
        if (reqCode4EXTERNAL_STORAGE==requestCode){

        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from recycling is swallowed so teardown still finishes.
        try{
            bitMap?.recycle()
        }catch (e:Exception){

        }
    }
    /**
     * Puts the text on the system clipboard as plain text under a fixed label. A failure gives no
     * toast and no error.
     */
    fun copy(copyStr: String) {
        try{
            //获取剪贴板管理器：
            var cm =  getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager;
            // 创建普通字符型ClipData
            var cd = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.primaryClip=cd;
            toast("复制成功")
        }catch (e:Exception){

        }
    }
    /**
     * Poster views in the order instantiateItem created them; sharing reads this list at curIndex,
     * so that order must match page positions.
     */
    var shareViewList = ArrayList<View>()
    /**
     * Keys are page positions whose background image has finished loading, and each value equals
     * its key. A key is only present once its page is ready to share.
     */
    var shareViewListLoadFinsh = HashMap<Int,Int>()
    /**
     * Starts at 0 to match the pager's first page, and onPageSelected updates it.
     */
    var curIndex=0

    fun initViewPager() {
        try{
            findViewById<ViewPager>(R.id.mViewPager).setPageTransformer(true,ZoomOutPageTransformer())
            findViewById<ViewPager>(R.id.mViewPager).adapter = MyAdapter()
            // The limit equals the poster count, so the pager keeps every page alive rather than
            // destroying pages during swipes.
            findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit=myQqmBean!!.data.bg_pic_list.size
            findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                }

                override fun onPageSelected(p0: Int) {
                    curIndex=p0

                }

            })

            // Sends touches on the outer layout on to the pager, so a swipe anywhere in that
            // layout moves it.
            findViewById<LinearLayout>(R.id.ll_gallery_outer).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return findViewById<ViewPager>(R.id.mViewPager).dispatchTouchEvent(event)
                }
            })
        }catch (e:Exception){

        }
    }

    fun showShareUI() {
        // Builds a bottom popup whose width matches the root layout's measured width and dims the
        // screen behind it by 0.4.
        var popu = EasyPopup.create().setContentView(this, R.layout.dlg_share).setAnimationStyle(R.style.BottomPopAnim).setFocusAndOutsideEnable(true) as EasyPopup

        var sharePop = popu.setWidth(findViewById<LinearLayout>(R.id.ll_root).measuredWidth).setBackgroundDimEnable(true).setDimValue(0.4f).setFocusAndOutsideEnable(true).apply() as EasyPopup

        // Each share button closes the popup before sharing, while cancel only closes it.
        sharePop.findViewById<TextView>(R.id.tvShareWX).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sharePop.dismiss()
                shareWX()
            }
        })
        sharePop.findViewById<TextView>(R.id.tvSharePYQ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sharePop.dismiss()
                sharePYQ()
            }
        })
        sharePop.findViewById<TextView>(R.id.tvShareCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sharePop.dismiss()
            }
        })
        sharePop.showAtLocation(findViewById<LinearLayout>(R.id.ll_root), Gravity.BOTTOM, 0, 0)
    }

    /**
     * Sends to the WeChat timeline (flag 1); the load-state check happens inside wxshare.
     */
    private fun sharePYQ() {
        try {
            var v=shareViewList!!.get(curIndex)
            var bitmap = getPic(v)
            wxshare(1,bitmap)
        } catch (e: Exception) {

        }
    }

    private fun shareWX() {
        try {
            // Stops with a toast if the current page's background image has not loaded, so a
            // half-drawn poster is never captured.
            if (shareViewListLoadFinsh.get(curIndex)==null){
                toast("图片还未加载成功，请稍后分享")
                return
            }

            var v=shareViewList.get(curIndex)
            var bitmap = getPic(v)
            wxshare(0,bitmap)
        } catch (e: Exception) {

        }
    }
    /**
     * Flag 0 sends to a chat and flag 1 to the timeline; any other value keeps the request's
     * default scene. The load check is repeated here, so the timeline path is also guarded.
     */
    fun wxshare(flag: Int,bitmap: Bitmap) {
        if (shareViewListLoadFinsh.get(curIndex)==null){
            toast("图片还未加载成功，请稍后分享")
            return
        }

        val webPage = WXWebpageObject()
        val msg = WXMediaMessage()
        msg.mediaObject = WXImageObject(bitmap)
        val req = SendMessageToWX.Req()
        // The current time in milliseconds serves as the transaction string that identifies this
        // request.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        when (flag) {
        //微信对话
            0 -> req.scene = SendMessageToWX.Req.WXSceneSession
        //微信朋友圈
            1 -> req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        // Created and registered only once per activity instance.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
            iwxapi!!.registerApp("YOUR_WX_APP_ID")
        }

        iwxapi!!.sendReq(req)
    }

    /**
     * Returns the view's drawing cache, a bitmap of the poster as it is currently laid out,
     * including the background, QR and code.
     */
    private fun getPic(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val ret: Bitmap = view.getDrawingCache()
        return ret
    }

    override fun layoutId(): Int {
        return R.layout.activity_mine_qycode_new2
    }

    /**
     * Gives one poster page per entry in bg_pic_list.
     */
    inner class MyAdapter : PagerAdapter() {
        override fun isViewFromObject(p0: View, p1: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so comparing by identity is
            // enough.
            return p0==p1
        }

        override fun getCount(): Int {
            return myQqmBean!!.data.bg_pic_list.size
        }

        /**
         * The QR and code are set at once, while the background loads asynchronously and marks its
         * position ready when done. The view is added to both the container and shareViewList.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view = LayoutInflater.from(this@MineQYCodeNewActivity).inflate(R.layout.item_share_haibao, container, false)
            try {
                var ivBg = view.findViewById<ImageView>(R.id.ivBg)
                var ivQrCode=view.findViewById<ImageView>(R.id.iv_qr_code)
                var tvYQM=view.findViewById<TextView>(R.id.tvYQM)
                ivQrCode.setImageBitmap(bitMap)
                tvYQM.text=myQqmBean!!.data.code_num
                Glide.with(this@MineQYCodeNewActivity).load(myQqmBean!!.data.bg_pic_list.get(position).invite_bg_url)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                                try {
                                    ivBg.setImageDrawable(resource)
                                    // This entry is what shareWX and wxshare check before
                                    // capturing the page.
                                    shareViewListLoadFinsh.put(position,position)
                                } catch (e: Exception) {
                                }
                            }
                        })
                container.addView(view)
                shareViewList.add(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only detaches the view from the container; shareViewList still holds it.
            container.removeView(`object` as View)
        }
    }

}
