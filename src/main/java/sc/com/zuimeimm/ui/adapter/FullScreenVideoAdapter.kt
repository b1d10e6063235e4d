/*
 * Adapter over VideoBean.VideoInfo rows using item_full_screen_video. It keeps Glide options with
 * a profile-style placeholder and a lazily built VideoModel. addVideoPlayTimes uses that model to
 * report a play for a video id and subscribes through CommObserver tied to this adapter's context.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.VideoBean
import sc.com.zuimeimm.mvp.model.VideoModel

class FullScreenVideoAdapter(context: Context) : BaseQuickAdapter<VideoBean.VideoInfo, BaseViewHolder>(R.layout.item_full_screen_video, ArrayList()) {
    companion object {
        val TAG = "FULL_SCREEN"
    }

    var options = RequestOptions()
            .placeholder(R.drawable.mine_defalutheder)
            .error(R.drawable.mine_defalutheder)
    lateinit var context: Context

    init {
        this.context = context
    }

    /**
     * The model is created on first access and then reused for every later report.
     */
    val mModel: VideoModel by lazy {
        VideoModel()
    }

    override fun convert(helper: BaseViewHolder?, item: VideoBean.VideoInfo) {



    }

    /**
     * The success result is ignored, and errors are left to whatever CommObserver does with them.
     */
    private fun addVideoPlayTimes(videoId: String) {
        mModel.addVideoPlayTimes(videoId)
                .subscribe(object : CommObserver<BaseServerBean>(context) {
                    override fun doSuccess(t: BaseServerBean) {
                    }
                })

    }

}
