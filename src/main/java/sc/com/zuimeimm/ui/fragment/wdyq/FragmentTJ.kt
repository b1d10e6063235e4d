/*
 * Invite screen with two actions: one button opens the invite code activity, and the guide text
 * opens a web page. Both actions run only when the fragment has a context.
 */
package sc.com.zuimeimm.ui.fragment.wdyq

import com.bumptech.glide.request.RequestOptions
import com.hazz.kotlinmvp.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_tj.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.ui.activity.mine.MineQYCodeNewActivity
import sc.com.zuimeimm.ui.activity.web.WebActivity

/**
 * Tj推荐
 */
class FragmentTJ : BaseFragment() {
    internal var options = RequestOptions().placeholder(R.drawable.default_goods_home).error(R.drawable.default_goods_home)
    override fun getLayoutId(): Int {
        return R.layout.fragment_tj
    }

    override fun initView() {
        btnYq.setOnClickListener {
            context?.let { MineQYCodeNewActivity.startActivity(it) }
        }
        tvZn.setOnClickListener {
            context?.let {
                // Opens WebActivity with the guide title and a fixed page address.
                WebActivity.startActivity(it, "邀请攻略", "https://m.invite-portal.example/inviteStrategy/page")
            }
        }
    }

    var page = 1
    var pageSize = 20
    /**
     * Nothing is fetched when the fragment becomes visible, since the content is static.
     */
    override fun lazyLoad() {}

}
