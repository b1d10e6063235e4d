/*
 * Shows orders in six tabs, each page an OrderListFragment built from a status string, inside a
 * ViewPager linked to the tab layout. The caller picks the starting tab through the "position"
 * extra, which initView reads and initData applies once the adapter is attached.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import kotlinx.android.synthetic.main.activity_my_bill.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.adapter.HomeTabAdapter
import sc.com.zuimeimm.ui.fragment.order.OrderListFragment

class MyBillActivity : BaseActivity() {
    lateinit var fragments:Array<Fragment>

    /**
     * -1 means no tab requested; any value outside 0..5 leaves the pager on its first page.
     */
    var mPosition = -1
    override fun initView() {
        mPosition = intent.getIntExtra("position",-1)
        setNoStatusBar()
    }

    override fun initData() {

        val tabArray = arrayOf("全部","待付款","待发货","待收货","待评价","退货/售后")
        for((index,name) in tabArray.withIndex()){
            tab_layout.addTab(tab_layout.newTab().setText(name).setTag(index))
        }
        // Order must match tabArray, since pages and titles pair by index; for example, position 2
        // opens the "5" list.
        fragments = arrayOf( OrderListFragment.newInstance("")
                ,OrderListFragment.newInstance("1")
                ,OrderListFragment.newInstance("5")
                ,OrderListFragment.newInstance("10")
                ,OrderListFragment.newInstance("15")
                ,OrderListFragment.newInstance("20"))
        val pagerAdapter = HomeTabAdapter(supportFragmentManager, fragments)
        // Keeps all six pages alive instead of destroying off-screen ones.
        mViewPager.offscreenPageLimit = pagerAdapter.count
        pagerAdapter.setTile(tabArray.toMutableList() as ArrayList<String>)
        mViewPager.adapter = pagerAdapter
        tab_layout.setupWithViewPager(mViewPager)
        if(mPosition in 0..5){
            // Passing false switches pages without the scroll animation.
            mViewPager.setCurrentItem(mPosition,false)
        }
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_my_bill
    }

    companion object {
        fun startActivity(context: Context,position:Int){
            val intent = Intent()
            intent.setClass(context,MyBillActivity::class.java)
            intent.putExtra("position",position)
            context.startActivity(intent)
        }
    }
}
