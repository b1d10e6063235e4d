/*
 * Shows one topic's page: a header with the topic's image, description, play count, title and
 * collect toggle, above a two-column grid of that topic's videos with pull-to-refresh and paging.
 * initView reads the topic key from the intent, builds the header and adapter, then calls
 * getTopicInfo and reflushData(true). getTopicInfo fills only the header, while reflushData
 * fetches one page of videos and advances the shared page counter only when the request succeeds.
 * Tapping the collect row sends dianZan and recolors from its response, and tapping a video opens
 * TikTokActivity with that video's id.
 */
package sc.com.zuimeimm.ui.activity.video

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.activity_topic.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.DianZanBean
import sc.com.zuimeimm.bean.TagInfoBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.tiktok.TikTokActivity
import sc.com.zuimeimm.ui.adapter.TopicAdapter
import sc.com.zuimeimm.view.recycleview.GridSpacingItemDecoration

class TopicActivity : BaseActivity(){

    /**
     * Built on first use, then shared by the header, list and collect requests.
     */
    val mModel: VideoModel by lazy {
        VideoModel()
    }

    /**
     * Topic key passed to every model call on this page.
     */
    var topicStr = ""
    lateinit var mAdapter: TopicAdapter

    lateinit var iv_head:ImageView;
    lateinit var iv_sc:ImageView;
    lateinit var tv_topic:TextView;
    lateinit var tv_play_num:TextView
    lateinit var tv_sc:TextView
    lateinit var tv_title:TextView
    lateinit var ll_sc:LinearLayout;

    /**
     * Sent as the first argument of getVideoList and never reassigned here.
     */
    var sw = ""
    /**
     * Last page that loaded successfully. It changes only in doSuccess, so a failed load-more asks
     * for the same next page again.
     */
    var page = 1
    var pageSize = 10

    override fun initView() {
        // Filled by the companion startActivity under the "topic" key.
        topicStr = intent.getStringExtra("topic")
        swipeVideoList.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary
        )
        swipeVideoList.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull refreshes both the header and the first page of videos.
                getTopicInfo()
                reflushData(true)
            }
        })

        // Inflated without a parent so the adapter can host it as a header. Its views are cached
        // below before getTopicInfo can write to them.
        val headView =
            LayoutInflater.from(this@TopicActivity).inflate(R.layout.head_topic, null)
        iv_head = headView.findViewById(R.id.iv_head)
        iv_sc = headView.findViewById(R.id.iv_sc)
        tv_topic = headView.findViewById(R.id.tv_topic)
        tv_play_num = headView.findViewById(R.id.tv_play_num)
        tv_sc = headView.findViewById(R.id.tv_sc)
        tv_title = headView.findViewById(R.id.tv_title)
        ll_sc = headView.findViewById(R.id.ll_sc)
        ll_sc.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The header does not flip its state locally. It waits for the server's is_praise
                // and follows it, so a failed request leaves the display unchanged.
                mModel.dianZan(topicStr,"3")
                    .subscribe(object : CommObserver<DianZanBean>(this@TopicActivity) {
                        override fun doSuccess(dianZanBean: DianZanBean) {
                            // 1 shows the purple collected icon. Any other value shows the grey
                            // uncollected one, matching getTopicInfo.
                            if (dianZanBean.data.is_praise==1){
                                iv_sc.setImageResource(R.drawable.usu_sc_pre)
                                tv_sc.setTextColor(Color.parseColor("#923AFE"))
                            }else{
                                iv_sc.setImageResource(R.drawable.wjx_sc_no)
                                tv_sc.setTextColor(Color.parseColor("#999999"))
                            }

                        }

                    })

            }

        })

        val emptyView = LayoutInflater.from(this@TopicActivity).inflate(R.layout.nodata_normal, null)
        mAdapter = TopicAdapter(this)
        mAdapter.addHeaderView(headView)
        // Shown when the list has no items.
        mAdapter.setEmptyView(emptyView)

        mRvVL.layoutManager = GridLayoutManager(this, 2)
        // Two columns with spacing 5 between cells, matching the GridLayoutManager span.
        mRvVL.addItemDecoration(GridSpacingItemDecoration(2, 5, false))
        mRvVL.adapter = mAdapter
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // A bad index or an item that is not a VideoInfo is swallowed here and does
                // nothing.
                try {
                    TikTokActivity.startActivity(
                        this@TopicActivity,
                        "",
                        (mAdapter.data.get(i) as VideoBean.VideoInfo).video_id
                    )
                } catch (e: Exception) {

                }
            }
        }
        // Fires when mRvVL scrolls to its end and requests the next page, not page 1.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    reflushData(false)
                }
            }, mRvVL)
        // Initial load of the header and of the first page.
        getTopicInfo()
        reflushData(true)
    }

    override fun initListener() {
        rl_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
              finish()
            }
        })
    }

    /**
     * Placeholder shown while the header image loads and also if it fails.
     */
    internal var options = RequestOptions()
        .placeholder(R.drawable.default_goods_home)
        .error(R.drawable.default_goods_home)

    private fun getTopicInfo() {
        mModel.getVideoTagInfo(topicStr)
            .subscribe(object : CommObserver<TagInfoBean>(this) {
                override fun doSuccess(t: TagInfoBean) {
                    Glide.with(this@TopicActivity).load(t.data.tag_phote).apply(options).into(iv_head)
                    tv_topic.text = "#"+t.data.tag_desc
                    tv_play_num.text = t.data.click_num +"次播放"
                    tv_title.text = t.data.tag_name
                    // Sets the initial collect state with the same icons and colors the toggle
                    // uses.
                    if (t.data.is_collect==1){
                        iv_sc.setImageResource(R.drawable.usu_sc_pre)
                        tv_sc.setTextColor(Color.parseColor("#923AFE"))
                    }else{
                        iv_sc.setImageResource(R.drawable.wjx_sc_no)
                        tv_sc.setTextColor(Color.parseColor("#999999"))
                    }
                }

            })

    }

    private fun reflushData(isReflush: Boolean) {
        // The page to request is computed locally: page + 1 for load-more, 1 for refresh. For
        // example, with page = 3 a load-more requests 4, and page becomes 4 only after that
        // request succeeds.
        var mPage:Int = page
        mPage++
        if(isReflush) {
            swipeVideoList.setRefreshing(true)
            // Load-more is turned off during a refresh so the two requests cannot overlap. It is
            // turned back on only when the refresh succeeds.
            mAdapter.setEnableLoadMore(false)
            mPage = 1
        }
        mModel.getVideoList(sw,"","",mPage,pageSize,topicStr)
            .subscribe(object : CommObserver<VideoBean>(this) {
                override fun doSuccess(t: VideoBean) {
                    try {
                        if(isReflush) {
                            this@TopicActivity.page = 1
                            // The old items are cleared only once fresh data has arrived, so a
                            // failed refresh keeps the current list.
                            mAdapter.data.clear()
                            mAdapter.setEnableLoadMore(true)
                        } else {
                            this@TopicActivity.page++
                        }
                        swipeVideoList.setRefreshing(false)
                        mAdapter.data.addAll(t.data)
                        mAdapter.loadMoreComplete()

                        try {
                            // A short page marks the end. With pageSize 10, a reply of 7 items
                            // disables paging, and loadMoreEnd(true) hides the end footer.
                            if (t.data.size < pageSize) {
                                mAdapter.setEnableLoadMore(false)
                                mAdapter.loadMoreEnd(true)
                            }
                        }catch (e: Exception){
                            mAdapter.loadMoreEnd()
                        }
                        // Items were added straight into data, so the whole list is redrawn.
                        mAdapter.notifyDataSetChanged()
                    } catch (e: Exception){
                    }
                }

                // Stops the spinner and disables paging. Only a later successful refresh turns
                // paging back on.
                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    try {
                        swipeVideoList.setRefreshing(false)
                        mAdapter.loadMoreComplete()
                        mAdapter.setEnableLoadMore(false)
                    }catch (e: Exception){
                    }
                }
            })
    }


    override fun layoutId(): Int = R.layout.activity_topic

    override fun initData() {

    }

    companion object{
        @JvmStatic
        fun startActivity(context: Context, topic: String) {
            val intent = Intent()
            intent.setClass(context, TopicActivity::class.java)
            intent.putExtra("topic", topic)
            context.startActivity(intent)
        }

    }
}
