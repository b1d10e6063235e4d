/*
 * Shows the user's collected goods as a paged list with pull-to-refresh and load-more, and lets
 * them delete some of those goods. Tapping a row either opens the goods detail or, in edit mode,
 * toggles that row's selection. The adapter's isEdit flag and its deleteSelectData list are shared
 * by the action bar button, the row clicks, the select-all checkbox and deleteCollect. The page
 * counter is shared by the refresh and load-more paths. initView creates the lateinit adapter, so
 * loadData and the listeners that use it rely on initView having run first.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_my_collect.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity
import sc.com.zuimeimm.ui.adapter.MyCollectListAdapter
import sc.com.zuimeimm.view.SCUIActionBar

class MyCollectActivity:BaseActivity() {

    lateinit var homeGoodsAdapter: MyCollectListAdapter
    /**
     * Last page that loaded successfully. It changes only inside doSuccess, so a failed request
     * leaves it as it was.
     */
    var page = 1   //下拉刷新的时候page=1,上拉加载的时候就是相应的页数
    var pageSize =20
    var mainModel = MainModel()

    var kindId=""


    override fun layoutId(): Int {
        return R.layout.activity_my_collect
    }

    override fun initView() {
        // The right button switches between two labels. Its current text decides whether edit mode
        // is being entered or left, and ll_delete, the delete bar, is shown only while editing.
        mActionBar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mActionBar.getRightText() == "删除"){
                    mActionBar.setRightText("完成")
                    homeGoodsAdapter.isEdit = true
                    try {
                        // Entering edit mode keeps any earlier selection, because leaving edit
                        // mode never clears deleteSelectData. The counter shows that existing
                        // count.
                        tvSum.text = homeGoodsAdapter.deleteSelectData.size.toString()
                    }catch (e:Exception){

                    }
                    homeGoodsAdapter.notifyDataSetChanged()
                    ll_delete.visibility = View.VISIBLE
                }else{
                    mActionBar.setRightText("删除")
                    homeGoodsAdapter.isEdit = false
                    homeGoodsAdapter.notifyDataSetChanged()
                    ll_delete.visibility = View.GONE
                }


            }
        })
        homeGoodsAdapter = MyCollectListAdapter(this@MyCollectActivity)
        homeGoodsAdapter.setEmptyView(LayoutInflater.from(this@MyCollectActivity).inflate(R.layout.nodata_mycollect, null))

        //线性布局
        rvGoodsList!!.layoutManager = LinearLayoutManager(this@MyCollectActivity)
        rvGoodsList!!.adapter = homeGoodsAdapter
        swipeRefreshLayoutGoodList.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary)

        //下拉刷新，监听
        swipeRefreshLayoutGoodList.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData(true)
            }
        })

        // 监听点击事件
        homeGoodsAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            // In edit mode a tap adds or removes the row's item by contains(). Matching depends on
            // the item's equality, and remove() drops only the first equal entry.
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, com.chad.library.adapter.base.BaseViewHolder>?, view: View?, i: Int) {
                if (homeGoodsAdapter.isEdit!!){
                    if (homeGoodsAdapter.deleteSelectData!!.contains(homeGoodsAdapter.data.get(i))){
                        homeGoodsAdapter.deleteSelectData!!.remove(homeGoodsAdapter.data.get(i))
                    }else{
                        homeGoodsAdapter.deleteSelectData!!.add(homeGoodsAdapter.data.get(i))
                    }
                    tvSum.text = homeGoodsAdapter.deleteSelectData!!.size.toString()
                    homeGoodsAdapter.notifyDataSetChanged()
                }else{
                    this@MyCollectActivity ?: return
                    // This cast assumes every adapter item is a GoodsListDataBean. It holds for
                    // the data loaded in loadData.
                    val goodsId = (homeGoodsAdapter.data.get(i) as GoodsListBean.GoodsListDataBean).goods_id
                    val productId = (homeGoodsAdapter.data.get(i) as GoodsListBean.GoodsListDataBean).product_id
                    GoodsDetailActivity.startActivity(this@MyCollectActivity, goodsId!!, productId!!)
                }
            }
        })


        //上拉加载，监听
        homeGoodsAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData(false)
            }
        }, rvGoodsList)
    }

    /**
     * isReflush true asks for page 1 and replaces the list. false asks for page + 1 and appends to
     * it. For example, after two successful loads page is 2, so load-more requests 3.
     */
    private fun loadData(isReflush: Boolean) {

        var showPager = 0
        if (isReflush) {
            swipeRefreshLayoutGoodList.isRefreshing = true
            showPager = 1
            // This stops load-more from firing while a refresh is running. loadMoreComplete on
            // success makes load-more available again.
            homeGoodsAdapter.loadMoreEnd()
        } else {
            showPager = page + 1
        }

        mainModel.requestMyCollectGoodsList(showPager,pageSize).subscribe(object :CommObserver<GoodsListBean>(this@MyCollectActivity){
            override fun doSuccess(data: GoodsListBean) {
                try {
                    if (isReflush) {
                        page = 1
                        // Clearing the old items only on success means a failed refresh still
                        // shows them.
                        homeGoodsAdapter.data.clear()
                    } else {
                        page++
                    }
                    swipeRefreshLayoutGoodList.isRefreshing = false
                    homeGoodsAdapter.data.addAll(data.getData())
                    homeGoodsAdapter.loadMoreComplete()
                    try {
                        // A short page marks the end of the list. With pageSize 20, a reply of 7
                        // items stops further load-more. If reading the data throws, the catch
                        // below ends load-more as well.
                        if (data.getData().size<pageSize){
                            homeGoodsAdapter.loadMoreEnd()
                        }
                    }catch (e:Exception){
                        homeGoodsAdapter.loadMoreEnd()
                    }
                    homeGoodsAdapter.notifyDataSetChanged()
                } catch (E:Exception){}
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                try {
                    swipeRefreshLayoutGoodList.isRefreshing = false
                    // On any error, load-more is ended. Further pages are not requested until a
                    // refresh succeeds.
                    homeGoodsAdapter.loadMoreComplete()
                    homeGoodsAdapter.loadMoreEnd()
                }catch (e:Exception){}
            }
        })
    }

    override fun initData() {
        loadData(true)
    }

    override fun initListener() {
        // Checking copies every loaded item into the selection and unchecking empties it. Either
        // way the previous selection is cleared first, so there are no duplicates.
        cb_swmr.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, b: Boolean) {
                if (homeGoodsAdapter !=null){
                    homeGoodsAdapter!!.deleteSelectData.clear()
                    if (b){ //选中
                        homeGoodsAdapter!!.deleteSelectData!!.addAll(homeGoodsAdapter!!.data)
                    }
                }
                homeGoodsAdapter.notifyDataSetChanged()
                tvSum.text = homeGoodsAdapter.deleteSelectData!!.size.toString()
            }
        })
        btnConfirmOrder.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // With nothing selected, no dialog appears. Only the positive button goes on to
                // deleteCollect, and canceling does nothing.
                if (homeGoodsAdapter ==null || homeGoodsAdapter.deleteSelectData ==null || homeGoodsAdapter.deleteSelectData!!.size <1){
                    return
                }
                val dialog: AlertDialog.Builder = AlertDialog.Builder(this@MyCollectActivity)
                dialog.setTitle("确认")
                dialog.setMessage("确认删除收藏吗？")
                dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
                    override fun onCancel(di: DialogInterface) {

                    }
                })
                dialog.setPositiveButton("确认",object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                        deleteCollect()
                    }
                })
                dialog.setNegativeButton("取消",object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                    }
                })
                dialog.create().show()
            }
        })
    }

    /**
     * Builds a comma-separated id list from the selection and sends it in one request. After
     * success it removes those items from the list locally instead of reloading it.
     */
    fun deleteCollect(){
        // This repeats the dialog's guard so a direct call with no selection returns early. It
        // also ensures goods_id_str is never empty when substring runs.
        if (homeGoodsAdapter ==null || homeGoodsAdapter.deleteSelectData ==null || homeGoodsAdapter.deleteSelectData!!.size <1){
            return
        }
        var goods_id_str=""
        for (data in homeGoodsAdapter.deleteSelectData!!){
            goods_id_str += "${data.getGoods_id()},"
        }
        // Drops the trailing comma, for example "5,9," becomes "5,9".
        val substr_goods_id = goods_id_str.substring(0,goods_id_str.length -1)
        showLoading()
        mainModel.requestCollectGoods("",substr_goods_id,"0").subscribe(object : CommObserver<BaseServerBean>(this@MyCollectActivity){
            override fun doSuccess(t: BaseServerBean) {
                try {
                    dismissLoading()
                    // removeAll drops every list item equal to a selected one. The selection is
                    // then cleared so the counter falls to 0.
                    homeGoodsAdapter.data.removeAll(homeGoodsAdapter.deleteSelectData!!)
                    homeGoodsAdapter.deleteSelectData!!.clear()
                    homeGoodsAdapter.notifyDataSetChanged()
                    tvSum.text = homeGoodsAdapter.deleteSelectData!!.size.toString()
                }catch (e:Exception){}
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                // On failure only the loading indicator is dismissed, so the list and the
                // selection stay as they were for another try.
                dismissLoading()
            }
        })
    }

    companion object {

        /**
         * Opens this screen with no extras, because everything it shows is fetched in initData.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context,MyCollectActivity::class.java)
            context.startActivity(intent)
        }
    }
}
