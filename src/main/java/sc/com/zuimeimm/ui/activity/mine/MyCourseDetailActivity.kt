/*
 * Loads one course's detail by the ID passed in the intent, then shows its content in a WebView
 * under a full-screen layout. initData fetches the bean, and initDataView renders it only after
 * the bean has been stored.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.os.Build

import kotlinx.android.synthetic.main.activity_mycourse_detail.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MyCourseDetailBean
import sc.com.zuimeimm.mvp.model.MainModel

/**
 * 我的课程详情
 */
class MyCourseDetailActivity : BaseActivity() {
    var isTologin: Boolean = false
    lateinit var myCourseDetailBean: MyCourseDetailBean
    var mainModel: MainModel = MainModel()

    override fun initView() {
        //沉浸式状态栏
        this@MyCourseDetailActivity.setNoStatusBar()
    }

    override fun initData() {
        // The "courseID" key must match the one written in startActivity below.
        val courseID = intent.getStringExtra("courseID")
        showLoading()
        mainModel.getMyCourseDetailInfo(courseID)
                .subscribe(object : CommObserver<MyCourseDetailBean>(this@MyCourseDetailActivity) {
                    override fun doSuccess(t: MyCourseDetailBean) {
                        try {
                            dismissLoading()
                            // initDataView reads this lateinit field, so it must be assigned
                            // before that call.
                            myCourseDetailBean = t
                            initDataView()
                        } catch (e: Exception) {
                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }


    fun initDataView() {
        //课程详情图文
        val content = myCourseDetailBean.data.course_content

        webView.settings.run {
            defaultTextEncodingName = "UTF-8"//设置默认为utf-8
            javaScriptEnabled = true
            blockNetworkImage = false
            if (Build.VERSION.SDK_INT >= 21) {
                // Value 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW; the property exists only from
                // API 21.
                mixedContentMode = 0
            }
        }

        if (content.startsWith("http")) {
            //如果是http开头 直接加载网页
            webView.loadUrl(content)
        } else if (content.startsWith("www")) {
            //如果是www开头 补上http://后加载网页
            webView.loadUrl("http://$content")
        } else {
            //如果是html页面 就进行html解析
            webView.loadDataWithBaseURL(null, content.replace("<img", "<img style=\"max-width:100%;height:auto\""), "text/html", "UTF-8", null)
        }
    }

    override fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }

    }

    override fun layoutId(): Int {
        return R.layout.activity_mycourse_detail
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        fun startActivity(context: Context, courseID: String) {
            val intent = Intent()
            intent.setClass(context, MyCourseDetailActivity::class.java)
            intent.putExtra("courseID", courseID)
            context.startActivity(intent)
        }
    }
}
