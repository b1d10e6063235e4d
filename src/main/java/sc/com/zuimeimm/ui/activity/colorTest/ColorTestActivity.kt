/*
 * Runs a color test screen. It loads the test data from the server through MainModel, shows an
 * intro panel, then four question panels, then a grid of colors for each step, and finally sends
 * the chosen color ids and shows the result. Each stage is a RelativeLayout switched between
 * VISIBLE and GONE, in the order intro, questions 1 to 4, color grid, result. fateColorData is
 * assigned in initData's success callback and must be set before the question panels or the grid
 * read it. cunIndex, userDaAn, userDaAnStr and userDaAnIdList carry the picks across repeated
 * setColorTestView calls until the last step sends the result request.
 */
package sc.com.zuimeimm.ui.activity.colorTest

import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.smtt.sdk.WebView

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.FateColorInfo
import sc.com.zuimeimm.bean.UserTestResult
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.adapter.ColorListAdapter

class ColorTestActivity : BaseActivity() {
    companion object {
        /**
         * Opens this screen with an explicit intent and no extras, so every test starts from the
         * field defaults below.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, ColorTestActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * A new adapter is built on every setColorTestView call, so the grid only holds the current
     * step's colors.
     */
    var colorListAdapter: ColorListAdapter? = null

    var mainModel = MainModel()

    /**
     * Must be assigned before showTm1 to showTm4 or setColorTestView run, because reading a
     * lateinit property before assignment throws.
     */
    lateinit var fateColorData: FateColorInfo


    /**
     * Holds the ids of earlier picks, each followed by a comma, e.g. "3,7,12," after three steps.
     * The final pick is appended without a comma when the request is sent.
     */
    var userDaAn = ""
    /**
     * Holds the names of earlier picks, each followed by "、", and is shown in tvSelectDaan from
     * the second step on.
     */
    var userDaAnStr = ""
    /**
     * Holds the same ids as a list, used to drop already chosen colors from later steps' grids.
     */
    var userDaAnIdList = arrayListOf<String>()


    /**
     * Index into data.step for the colors now shown; it starts at 0 and grows by one after each
     * pick that is not the last.
     */
    var cunIndex: Int = 0//第几个题


    /**
     * The vertical distance, in the touch event's pixel units, that a press on btnTestaLL must
     * travel to count as a drag.
     */
    private val mTouchSlop = 70
    private var startY: Float = 0.toFloat()//按下的Y坐标
    private var startX: Float = 0.toFloat()//按下的X坐标
    /**
     * Becomes true once the drag passes mTouchSlop and is reset on each ACTION_DOWN.
     */
    private var mIsVpDragger: Boolean = false//是否可以拖动


    override fun layoutId(): Int {
        return R.layout.activity_color_test
    }

    override fun initView() {
        setNoStatusBar()
        // Lays out the colors three per row.
        findViewById<RecyclerView>(R.id.rvColors).layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * Keeps the loading indicator up until the server answers; on success it shows the intro panel
     * with the test description and hides the color grid.
     */
    override fun initData() {
        showLoading()
        mainModel.getFateColor().subscribe(object : CommObserver<FateColorInfo>(this) {
            override fun doSuccess(t: FateColorInfo) {
                try {
                    dismissLoading()
                    this@ColorTestActivity.fateColorData = t
                    if (fateColorData != null) {
                        findViewById<RelativeLayout>(R.id.ll_sm).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.ll_test).visibility = View.GONE
                        findViewById<TextView>(R.id.tvTestSm).text = t.data.describe
                    }
                } catch (e: Exception) {
                }
            }

            // On a server error the base handling runs and the loader is dismissed; fateColorData
            // stays unassigned.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    /**
     * Every panel has its own back icon, and each one finishes the activity. The next buttons
     * chain question 1 to 2 to 3 to 4 and then to the color grid.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.ivBackSm).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivBack_2).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivBack_3).setOnClickListener {
            finish()
        }

        mIsVpDragger = false

        // A vertical drag past mTouchSlop followed by release moves on to the first question
        findViewById<ImageView>(R.id.btnTestaLL).setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event!!.y
                    startX = event.x
                    mIsVpDragger = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Once a drag is recognized, later moves are not consumed, and only ACTION_UP
                    // acts on it.
                    if (mIsVpDragger) {
                        return@setOnTouchListener false
                    }
                    val absDisX = Math.abs(event!!.x - startX)
                    val absDisY = Math.abs(event.y - startY)
                    // Example: a press at y=200 that moves to y=275 gives 75 > 70, so the drag
                    // counts. Only vertical travel is tested.
                    if (absDisY > mTouchSlop) {
                        mIsVpDragger = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (mIsVpDragger) {
                        showTm1()
                    }
                }
            }
            // Returning true, above all for ACTION_DOWN, keeps the rest of the gesture coming to
            // this view.
            return@setOnTouchListener true
        }

        findViewById<ImageView>(R.id.ivBackTm1).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btnTmNext1).setOnClickListener {
            showTm2()
        }
        findViewById<ImageView>(R.id.ivBackTm2).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btnTmNext2).setOnClickListener {
            showTm3()
        }
        findViewById<ImageView>(R.id.ivBackTm3).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btnTmNext3).setOnClickListener {
            showTm4()
        }
        findViewById<ImageView>(R.id.ivBackTm4).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btnTmNext4).setOnClickListener {
            setColorTestView()
        }


    }

    /**
     * showTm1 to showTm4 each hide the previous panel, show the next one and set its title from
     * step[0] to step[3], so step must hold at least four entries.
     */
    fun showTm1() {
        findViewById<RelativeLayout>(R.id.ll_sm).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ll_testTM1).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tvTm1).text = this@ColorTestActivity.fateColorData.data.step[0].step_title

    }

    fun showTm2() {
        findViewById<RelativeLayout>(R.id.ll_testTM1).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ll_testTM2).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tvTm2).text = this@ColorTestActivity.fateColorData.data.step[1].step_title

    }

    fun showTm3() {
        findViewById<RelativeLayout>(R.id.ll_testTM2).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ll_testTM3).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tvTm3).text = this@ColorTestActivity.fateColorData.data.step[2].step_title

    }

    fun showTm4() {
        findViewById<RelativeLayout>(R.id.ll_testTM3).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ll_testTM4).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tvTm4).text = this@ColorTestActivity.fateColorData.data.step[3].step_title

    }

    /**
     * 设置颜色列表
     */
    fun setColorTestView() {

        // Runs once from btnTmNext4 and again after each pick that is not the last, each time
        // hiding question 4 and showing the grid for step[cunIndex].
        findViewById<RelativeLayout>(R.id.ll_testTM4).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ll_test).visibility = View.VISIBLE

        colorListAdapter = ColorListAdapter(this)
        // From the second step on, colors whose id was already picked are removed. For example, if
        // id "7" was chosen earlier, the step's entry with color_id "7" is dropped. removeAll
        // changes step_info inside fateColorData itself.
        if (!TextUtils.isEmpty(userDaAn)) {
            val removeList = arrayListOf<FateColorInfo.DataBean.StepBean.StepInfoBean>()
            for (item in this@ColorTestActivity.fateColorData.data.step[cunIndex].step_info) {
                val id = item.color_id
                for (id2 in this@ColorTestActivity.userDaAnIdList) {
                    if (id2.equals(id)) {
                        removeList.add(item)

                    }
                }
            }
            this@ColorTestActivity.fateColorData.data.step[cunIndex].step_info.removeAll(removeList)
        }
        colorListAdapter!!.addData(this@ColorTestActivity.fateColorData.data.step[cunIndex].step_info)
        // Only indexes 1 to 3 change the title; the first step keeps the layout's title text.
        if (cunIndex > 0) {
            when (cunIndex) {
                1 -> {
                    findViewById<TextView>(R.id.tvTitle).text = "请选择第二种颜色"
                }
                2 -> {
                    findViewById<TextView>(R.id.tvTitle).text = "请选择第三种颜色"
                }
                3 -> {
                    findViewById<TextView>(R.id.tvTitle).text = "请选择第四种颜色"
                }
            }
            findViewById<TextView>(R.id.tvSelectDaan).text = userDaAnStr
        }


        findViewById<RecyclerView>(R.id.rvColors).adapter = colorListAdapter
        // position indexes the current adapter's data, which is the filtered step_info of
        // step[cunIndex].
        colorListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = colorListAdapter!!.data[position] as FateColorInfo.DataBean.StepBean.StepInfoBean
            // On the last step the id is added without a trailing comma and the joined ids go
            // to the server; with picks 3, 7, 12 and 5 over four steps, the request carries
            // "3,7,12,5".
            if (cunIndex == this@ColorTestActivity.fateColorData.data.step.size - 1) {//最后一步，得出结果
                val resultDaAn = userDaAn + item.color_id
                // Shows the final pick in the summary line right away, before the server answers.
                findViewById<TextView>(R.id.tvSelectDaan).text = userDaAnStr + item.color_name + "、"
                userDaAnIdList.add(item.color_id)
                showLoading()
                mainModel.getFateColorTestResult(resultDaAn).subscribe(object : CommObserver<UserTestResult>(this@ColorTestActivity) {
                    override fun doSuccess(t: UserTestResult) {
                        try {
                            dismissLoading()
                            findViewById<RelativeLayout>(R.id.ll_sm).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.ll_test).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.ll_result).visibility = View.VISIBLE


                            // Adds each color name returned by the server followed by "、", then
                            // the substring drops the last character. Names A and B give
                            // "您的选择:A、B".
                            var userSelectName = "您的选择:"
                            for (name in t.data.colors) {
                                userSelectName += name.color_name + "、"
                            }
                            userSelectName = userSelectName.substring(0, userSelectName.length - 1)

                            findViewById<TextView>(R.id.tvUserSelectColor).text = userSelectName


                            // result_content is handled either as an address or as an HTML
                            // fragment, chosen by its prefix below.
                            val html = t.data.result_content
                            // A color value of 0 makes the page background transparent.
                            findViewById<WebView>(R.id.webView).setBackgroundColor(0) // 设置背景色

                            findViewById<WebView>(R.id.webView).settings.setDefaultTextEncodingName("UTF-8")
                            findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
                            findViewById<WebView>(R.id.webView).settings.blockNetworkImage = false
                            if (Build.VERSION.SDK_INT >= 21) {
                                findViewById<WebView>(R.id.webView).settings.mixedContentMode = 0
                            }

                            if (html.startsWith("http")) {
                                findViewById<WebView>(R.id.webView).loadUrl(html)
                            } else if (html.startsWith("www")) {
                                findViewById<WebView>(R.id.webView).loadUrl("http://$html")
                            } else {
                                // Adds a style attribute to every "<img" tag so that images shrink
                                // to the view width and keep their aspect ratio.
                                findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, html.replace("<img", "<img style=\"max-width:100%;height:auto\""), "text/html", "UTF-8", null)
                            }

                        } catch (e: Exception) {
                        }
                    }

                    // After an error userDaAn is unchanged, so another tap on the grid sends a new
                    // request built from that tap's id.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
                // Returns here so the last pick never advances cunIndex or rebuilds the grid.
                return@setOnItemChildClickListener
            }
            // Records a pick that is not the last in all three forms used later: the id string,
            // the display string and the id list.
            userDaAn += item.color_id + ","
            userDaAnStr += item.color_name + "、"
            userDaAnIdList.add(item.color_id)

            // Advances to the next step before rebuilding, so the new grid filters out the pick
            // just made.
            cunIndex++
            setColorTestView()
        }


    }
}
