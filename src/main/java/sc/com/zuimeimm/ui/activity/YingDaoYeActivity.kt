/*
 * Guide screen shown after the user agrees on the splash dialog. GuideCustomViews gets three page
 * images and the indicator drawables, with this activity as its CallBack, which records the page
 * slid to in curIndex. The skip button, a click on the last page and the back key all lead to
 * MainActivity and close this screen.
 */
package sc.com.zuimeimm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.click.guide.guide_lib.GuideCustomViews
import com.click.guide.guide_lib.interfaces.CallBack

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.util.AppManager

class YingDaoYeActivity:BaseActivity() ,CallBack {
    var isDetroy = false
    var mainModel:MainModel =MainModel()
    /**
     * Boxed Int arrays; initData converts them to IntArray for setData.
     */
    var mPageImages = arrayOf(R.drawable.load1,R.drawable.load2, R.drawable.load3)
    var mGuidePoint = arrayOf(R.drawable.touming,R.drawable.touming)
    var curIndex = 0
    companion object {
        /**
         * 功能描述: 启动当前activity
         * 〈用于启动当前activity〉
         *
         * @param [context]
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, YingDaoYeActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun layoutId(): Int =R.layout.activity_ying_dao_ye

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is in place before the base class's creation
        // steps run.
        setFull(true)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        transparencyBar()
    }

    override fun initData() {
        findViewById<GuideCustomViews>(R.id.guide_CustomView).setData(mPageImages.toIntArray(), mGuidePoint.toIntArray(), this)

    }

    /**
     * Sliding onto the last page takes no action; only a click on it moves on.
     */
    override fun callSlidingLast() {

    }
    override fun initListener() {
        findViewById<TextView>(R.id.tvTiaoGuo).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                MainActivity.startActivity(this@YingDaoYeActivity)
                finish()
            }

        })
    }


    override fun onClickLastListener() {
        MainActivity.startActivity(this)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the guide view's content once the screen is destroyed.
        findViewById<GuideCustomViews>(R.id.guide_CustomView).clear();
    }
    override fun callSlidingPosition(position: Int) {
        this.curIndex = position
    }

    override fun onStop() {
        super.onStop()
        isDetroy = true
    }
    /**
     * Only the back key is handled here; every other key falls through to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> { /**返回键：主页未打开时先打开主页，并消费该事件*/
                if(AppManager.getAppManager().getActivity(MainActivity::class.java) == null) {
                   MainActivity.startActivity(this)
                }
                finish()
                // super is not called; the guide is finished here instead of by default
                // back handling.
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }
}
