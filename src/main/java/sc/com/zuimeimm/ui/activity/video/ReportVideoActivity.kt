/*
 * Lets the user pick one report type from a server-supplied list and submit it, with a free-text
 * reason, for the video whose id arrives in the launching intent. startActivity puts the id in the
 * extras. initData reads it, sets up the list and asks the model for the types. Selection lives in
 * each adapter item's isSelected flag. The confirm button sends the report only when some item is
 * selected, and the screen closes once the server accepts it.
 */
package sc.com.zuimeimm.ui.activity.video

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils

import kotlinx.android.synthetic.main.activity_report_video.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.VideoReportType
import sc.com.zuimeimm.bean.VideoReportTypeBean
import sc.com.zuimeimm.mvp.model.VideoModel
import sc.com.zuimeimm.ui.adapter.VideoReportAdapter

class ReportVideoActivity : BaseActivity() {
    override fun initView() {

    }

    /**
     * Created lazily on first access, which is the getVideoReportType call at the end of initData.
     */
    val mModel by lazy {
        VideoModel()
    }

    lateinit var mAdapter: VideoReportAdapter
    /**
     * Stays empty until initData copies the "videoId" extra that startActivity puts in the intent.
     */
    var videoId = ""
    override fun initData() {
        videoId = intent.getStringExtra("videoId")
        mAdapter = VideoReportAdapter(this)
        mRv.layoutManager = LinearLayoutManager(this)
        mRv.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data.get(position) as VideoReportType
            when (view.id) {
                // Tapping a row that is already selected does nothing; any other row takes over
                // the selection, so at most one item is selected.
                R.id.ll_type_all -> if (!item.isSelected) setSelectedType(position)

            }
        }
        getVideoReportType()
    }

    override fun initListener() {
        btn_sure.setOnClickListener {
            if (TextUtils.isEmpty(getSelectedType()))
                toast("请选择举报类型！")
            else
                reportVideo()
        }
    }

    private fun setSelectedType(position: Int) {
        // Sets only the tapped index and clears every other flag, e.g. tapping row 2 while row 0
        // is selected leaves only row 2 selected; the full refresh redraws both rows.
        mAdapter.data.forEachIndexed { index, videoReportType ->
            videoReportType.isSelected = index == position
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Scans in list order and returns the first selected item's type, or "" when nothing is
     * selected, which is what the confirm button checks.
     */
    private fun getSelectedType(): String {
        mAdapter.data.forEach {
            if (it.isSelected)
                return it.type
        }
        return ""
    }

    private fun getVideoReportType() {
        mModel.getVideoReportType()
                .subscribe(object : CommObserver<VideoReportTypeBean>(this) {
                    override fun doSuccess(bean: VideoReportTypeBean) {
                        // Each plain type string from the server is wrapped in a VideoReportType
                        // and appended after any items already in the list.
                        bean.data.forEach {
                            val videoReportType = VideoReportType()
                            videoReportType.type = it
                            mAdapter.data.add(videoReportType)
                        }

                        mAdapter.notifyDataSetChanged()
                    }
                })
    }

    private fun reportVideo() {
        showLoading()
        // The reason text is sent as typed and may be empty; only the type is checked before this
        // call.
        mModel.reportVideo(videoId, getSelectedType(), et_reason.text.toString())
                .subscribe(object : CommObserver<BaseServerBean>(this) {
                    override fun doSuccess(bean: BaseServerBean) {
                        dismissLoading()
                        toast(bean.msg)
                        finish()
                    }

                    // On failure the loading indicator is hidden and the screen stays open, so the
                    // user can change the choice and submit again.
                    override fun onErrorData(bean: BaseServerBean) {
                        super.onErrorData(bean)
                        dismissLoading()
                    }
                })
    }

    override fun layoutId(): Int = R.layout.activity_report_video

    companion object {
        @JvmStatic
        fun startActivity(context: Context, videoId:String) {
            val intent = Intent()
            intent.setClass(context, ReportVideoActivity::class.java)
            intent.putExtra("videoId", videoId)
            context.startActivity(intent)
        }
    }
}
