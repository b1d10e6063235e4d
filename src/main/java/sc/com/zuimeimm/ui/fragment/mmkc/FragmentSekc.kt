/*
 * Shows a two-column, paged grid of course items under a header image, and uses one loader for
 * both pull-to-refresh and load-more. initView sets up the adapter, header, click routing and
 * refresh control, then starts the first load. loadData asks for page 1 on refresh, or for page +
 * 1 otherwise. page changes only when a response arrives, so it always holds the last page that
 * loaded. On success the list is replaced or extended, and load-more ends when a page comes back
 * short; on error the spinner stops and load-more is turned back on after a refresh.
 */
package sc.com.zuimeimm.ui.fragment.mmkc

import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hazz.kotlinmvp.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_sekc.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.bean.MmkcBean
import sc.com.zuimeimm.mvp.model.VideoCourseModel
import sc.com.zuimeimm.ui.activity.jiaoYuPeiXun.CourseDetailActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity
import sc.com.zuimeimm.ui.adapter.MmkcAdapter

/**
 * 视频课程
 */
class FragmentSekc :BaseFragment(){
    lateinit var mAdapter:MmkcAdapter
    override fun initView() {
        //初始化recyclerview
        context?.let {
            mAdapter = MmkcAdapter(it)

            // The header is inflated with no parent, and its ImageView is kept in img_head so that
            // a later refresh can load the first banner into it.
            var headView = LayoutInflater.from(context).inflate(R.layout.head_mmkc,null)
            img_head = headView.findViewById(R.id.img_head)
            mAdapter.addHeaderView(headView)
            mRvSe.layoutManager=GridLayoutManager(it,2)
            mRvSe.adapter = mAdapter
        }

        //加载更多
        mAdapter.setOnLoadMoreListener({ loadData(false) },mRvSe)

        // position indexes getData(); type "1" opens CourseDetailActivity, "2" opens
        // MMKCDetailActivity, and any other value does nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getData()[position]
            if (item.type == "1"){
                context?.let { CourseDetailActivity.startActivity(it,item.id) }
            }else if (item.type == "2"){
                context?.let { MMKCDetailActivity.startActivity(it,item.id) }

            }
        }

        //初始化刷新控件
        mSwipeSe.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary)
        mSwipeSe.setOnRefreshListener { loadData(true) }

        // The first load runs as a refresh, so paging starts from page 1.
        loadData(true)
    }

    val mModel by lazy { VideoCourseModel() }
    /**
     * Holds the last page that loaded successfully; only doSuccess changes it.
     */
    var page = 1
    var pageSize = 20

    private fun loadData(isReflush: Boolean) {
        // Example: after page 2 has loaded, load-more asks for page 3, while a refresh always asks
        // for page 1.
        var nowPage = page+1
        if (isReflush){
            mSwipeSe.isRefreshing=true
            // Load-more is off during a refresh, so reaching the bottom cannot start a page + 1
            // request at the same time.
            mAdapter.setEnableLoadMore(false)
            nowPage = 1
        }

        context?.let {
            mModel.videoCourseHome(2,nowPage,pageSize).subscribe(object : CommObserver<MmkcBean>(it){
                override fun doSuccess(t: MmkcBean) {

                    try {
                        mSwipeSe.isRefreshing=false
                        mAdapter.loadMoreComplete()

                        // If data is null, nothing changes beyond stopping the spinner and
                        // completing load-more.
                        if (t.data!=null){
                            if (isReflush){
                                page = 1
                                mAdapter.getData().clear()
                                mAdapter.setNewData(t.data.lists)

                                // The header image is only updated on a refresh, and only when the
                                // banner list has at least one entry.
                                if (t.data.banner!=null&&t.data.banner.size>0){
                                    Glide.with(it)
                                            .load(t.data.banner.get(0).advert_photo)
                                            .apply(options)
                                            .into(img_head)
                                }
                            }else{
                                // Items go straight into the backing list, so they only appear
                                // after notifyDataSetChanged below.
                                page++
                                mAdapter.getData().addAll(t.data.lists)
                            }

                            //判断是否加载完全，调用loadMoreEnd
                            try {
                                // A page shorter than pageSize counts as the last one: if 20 are
                                // requested and 13 return, load-more ends. A full final page keeps
                                // it on until the next request returns fewer. If lists is null,
                                // the catch also ends load-more.
                                if (t.data.lists.size<pageSize){
                                    mAdapter.loadMoreEnd(true)
                                }
                            }catch (e: Exception){
                                try {
                                    mAdapter.loadMoreEnd(true)
                                }catch (e1: Exception){

                                }
                            }

                            mAdapter.notifyDataSetChanged()
                        }

                    }catch (e: Exception){

                    }

                }

                // page is not changed here, so the next load-more asks for the same page again.
                override fun onError(e: Throwable) {
                    try {
                        mSwipeSe.isRefreshing=false
                        if (isReflush){
                            mAdapter.setEnableLoadMore(true)
                        }
                    }catch (e1: Exception){

                    }
                    super.onError(e)
                }
            })
        }


    }

    lateinit var  img_head:ImageView
    /**
     * Placeholder and error drawable shared by the header image load.
     */
    internal var options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.default_goods_home)//图片加载出来前，显示的图片
            .error(R.drawable.default_goods_home)//图片加载失败后，显示的图片

    /**
     * Empty; all loading starts from initView.
     */
    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_sekc
}
