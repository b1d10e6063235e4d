/*
 * Full-screen pager of goods images: startActivity packs a start index and a list of image strings
 * into an Intent, and initView reads them back, opens the pager at that index and keeps a position
 * counter in the action bar. The middle title comes from GoodsDetailActivity.curProductName.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager

import kotlinx.android.synthetic.main.activity_show_goods_big_img.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.adapter.GoodsDetailPhotoBigAdapter

class ShowGoodsBigImgActivity : BaseActivity() {
    override fun initView() {
        // The index defaults to 0 when absent; the data extra must be the ArrayList<String> put
        // there by startActivity, or the cast fails.
        val index = intent.getIntExtra("index", 0)
        val data = intent.getSerializableExtra("data") as ArrayList<String>
        val bannerList = ArrayList<String>()
        val defaultAdapter = GoodsDetailPhotoBigAdapter(this, bannerList)
        bannerList.addAll(data)
        mViewPager.adapter = defaultAdapter
        mViewPager.setCurrentItem(index, false)
        // The counter is 1-based: index 2 of 5 images shows "3/5", and onPageSelected updates it
        // the same way.
        mActionBar.setRightText((index+1).toString() + "/" + data.size)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                mActionBar.setRightText((position+1).toString() + "/" + data.size)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })
        mActionBar.setMiddleText(GoodsDetailActivity.curProductName)

    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context,index:Int,datas:ArrayList<String>) {
            val intent = Intent()
            intent.setClass(context, ShowGoodsBigImgActivity::class.java)
            intent.putExtra("index", index)
            // Stored as a Serializable extra, which initView reads back with getSerializableExtra.
            intent.putExtra("data", datas)
            context.startActivity(intent)
        }
    }

    override fun initListener() {

    }

    override fun initData() {

    }


    override fun layoutId(): Int {
        return R.layout.activity_show_goods_big_img
    }
}
