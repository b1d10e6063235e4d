/*
 * Launch screen that decides where the user goes on start-up. initData reads a cached flag: when
 * it is missing or "0", the agreement dialog is shown, and its agree button opens the guide
 * screen. Otherwise, after a one-second timer, the ad area appears, a once-per-second handler
 * countdown starts, and an ad is requested. The countdown in defalutTime ends by opening
 * MainActivity, unless the skip button or a tap on a loaded ad opens it first and clears the
 * pending messages. isDetroy, set in onStop, keeps a late ad response from being applied, and
 * onDestroy disposes the timer and clears the handler.
 */
package sc.com.zuimeimm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.HomeAdsBean
import sc.com.zuimeimm.bean.HomeDataBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.web.WebActivity
import sc.com.zuimeimm.util.ACache
import sc.com.zuimeimm.util.CommonKotilnUtil

/**
 * 启动页
 */
class SplashActivity : BaseActivity() {
    /**
     * 是否结束广告页面
     */
    var isDetroy = false
    /**
     * Glide shows the launch image both while the ad loads and when it fails to load.
     */
    internal var options:RequestOptions = RequestOptions()
        .placeholder(R.drawable.qidongtu)
        .error(R.drawable.qidongtu)
    var homeAdsBean:HomeAdsBean?=null
    var mainModel:MainModel =MainModel()
    /**
     * 默认存在时间
     */
    var defalutTime = 2
    /**
     * 广告页面发消息
     */
    var msgWhatGG = 200
    /**
     * Kept so onDestroy can dispose the startup timer if it has not fired yet.
     */
    private var timerDisposable: Disposable? = null
    /**
     * 广告页handler
     */
    var handler: Handler = object :Handler(){
        // The no-argument Handler binds to the looper of the thread that builds the activity, so
        // this runs on the main thread. Example with defalutTime 2: the first tick takes it from 2
        // to 1, the second from 1 to 0, and the third opens MainActivity, about three seconds
        // after the first message was queued.
        override fun dispatchMessage(msg: Message?) {
            super.dispatchMessage(msg)
            when(msg?.what) {
                msgWhatGG -> {
                    if(defalutTime > 0){
                        defalutTime --
                        postNestSeconds()
                    }else{//进入主页
                        MainActivity.startActivity(this@SplashActivity)
                        // Passing 0 and 0 turns off the transition animation into the main screen.
                        overridePendingTransition(0,0)
                        finish()
                    }
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // When this is not the task root and it was started from the launcher with MAIN, the app
        // already has a task; this copy closes at once so the existing screen returns instead of
        // starting over.
        if(!isTaskRoot) {
            var intent = getIntent();
            var action =intent.getAction()
            if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null
                && action.equals(Intent.ACTION_MAIN)) {
                // super.onCreate still runs before finish, because an Activity must call it.
                super.onCreate(savedInstanceState)
                finish();
                return
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun layoutId(): Int = R.layout.activity_splash

    override fun initView() {
        transparencyBar()
    }

    override fun initData() {
        var isNotUse=ACache.get(this).getAsString("NotIsFirstUseApp")
        // Empty or "0" means first use, so the agreement dialog comes first and no ad or countdown
        // starts.
        if(TextUtils.isEmpty(isNotUse) || "0" == isNotUse){
            showYHXY()
        }else {
            // The timer runs on io, but its result is observed on the main thread because the
            // callback changes views and posts to the handler.
            timerDisposable = Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long?> {
                    override fun accept(aLong: Long?) {
                        val ll_guanggao = findViewById<RelativeLayout>(R.id.ll_guanggao)
                        ll_guanggao.visibility = View.VISIBLE
                        // Queues the first countdown tick; later ticks come from postNestSeconds.
                        handler?.sendEmptyMessageDelayed(msgWhatGG, 1000)
                        mainModel.requestAds("5").subscribe(object : CommObserver<HomeAdsBean>(this@SplashActivity) {
                            override fun doSuccess(t:HomeAdsBean) {
                                try {
                                    // After onStop the result is dropped, so no image load or time
                                    // change touches a screen that is leaving.
                                    if(isDetroy){
                                        return
                                    }
                                    homeAdsBean = t
                                    // An empty data list throws here; the catch keeps the
                                    // placeholder image and the current countdown value.
                                    Glide.with(context).load(t.data.get(0).advert_photo).apply(options).into(
                                        findViewById<ImageView>(R.id.ivAds)
                                    )
                                    // The ad's duration replaces the counter as it stands, without
                                    // subtracting ticks already passed. For example, after one
                                    // tick a duration of 3 gives three more decrements, then one
                                    // more tick that opens the main screen.
                                    defalutTime = homeAdsBean!!.data.get(0).duration
                                } catch (ex: Exception) {
                                }
                            }

                            override fun onErrorData(error: BaseServerBean) {
                                // Error handling is left to CommObserver; the countdown keeps
                                // running with its current value.
                                super.onErrorData(error)

                            }

                        })
                    }

                })
        }
    }

    /**
     * 显示用户协议与隐私政策对话框
     */
    fun showYHXY(){
        var dialog:AlertDialog
        val view = LayoutInflater.from(this).inflate(
            R.layout.dlg_ysxy,
            null
        )
        val btnAgree = view.findViewById<View>(R.id.btnAgree)
        val btnNoAgree = view.findViewById<View>(R.id.btnNoAgree)
        val ivClose = view.findViewById<View>(R.id.ivClose)
        val tvYXXY = view.findViewById<TextView>(R.id.tvYXXY)
        dialog = AlertDialog.Builder(
            this,
            R.style.sign_dialog
        )
            .create()
        dialog.setView(view)
        // Not cancelable, so back presses and outside taps cannot dismiss it; one of the dialog's
        // own controls must be used.
        dialog.setCancelable(false)
        dialog.show()
        btnAgree.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    // Agreeing opens the guide screen and closes the splash instead of going on to
                    // ads.
                    YingDaoYeActivity.startActivity(this@SplashActivity)
                    finish()
                    dialog.cancel()
                }catch (e:Exception){}
            }
        })
        btnNoAgree.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    // Declining only closes the splash; nothing is written to the cache here.
                    finish()
                }catch (e:Exception){}
            }
        })
        ivClose.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                try{
                    dialog.cancel()
                    finish()
                }catch (e:Exception){}
            }
        })
        // Both text links open WebActivity with a title and a page address; the dialog is not
        // dismissed.
        tvYXXY.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                WebActivity.startActivity(this@SplashActivity,"《示例应用用户协议》","https://app.example/website/service.html")
            }
        })
        val tvYSZC = view.findViewById<TextView>(R.id.tvYSZC)
        tvYSZC.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                WebActivity.startActivity(this@SplashActivity,"《隐私政策》","https://app.example/website/secret.html")
            }
        })
    }
    /**
     * Posts the next countdown tick one second later. The handler calls this itself, so the loop
     * ends only at zero or when messages are removed.
     */
    fun postNestSeconds(){
        handler.sendEmptyMessageDelayed(msgWhatGG,1000)
    }
    override fun initListener() {
        findViewById<View>(R.id.tvTiaoGuo).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Pending ticks are removed first so the countdown cannot open MainActivity a
                // second time.
                handler.removeCallbacksAndMessages(null)
                MainActivity.startActivity(this@SplashActivity)
                finish()
            }

        })
        findViewById<View>(R.id.ivAds).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    // homeAdsBean is set only after a successful ad response, so taps on the
                    // placeholder image do nothing.
                    if (homeAdsBean != null) {
                        try {
                            handler.removeCallbacksAndMessages(null)
                        }catch (e:Exception){

                        }
                        // MainActivity is started before adsToDo handles the ad's first entry, and
                        // then the splash finishes.
                        MainActivity.startActivity(this@SplashActivity)
                        try {
                            CommonKotilnUtil.adsToDo(this@SplashActivity,homeAdsBean!!.data[0])
                        }catch (e:Exception){

                        }
                        finish()
                    }
                }catch (e:Exception){

                }

            }

        })
    }

    override fun onStop() {
        super.onStop()
        // Marks the screen as leaving so a later ad response is ignored.
        isDetroy = true
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Disposing stops the timer callback and removing messages stops the countdown, so
            // neither acts on a destroyed activity.
            timerDisposable?.dispose()
            handler.removeCallbacksAndMessages(null)
        }catch (e:Exception){}
    }
}
