/*
 * Supplies only the fragment_csjz layout id to its base fragment; its lazy-load and view-setup
 * hooks perform no work.
 */
package sc.com.zuimeimm.ui.fragment.axgy

import com.hazz.kotlinmvp.base.BaseFragment

import sc.com.zuimeimm.R
import sc.com.zuimeimm.ui.adapter.FriendAdapter

/**
 * desc :  Csjz
 */
class FragmentCsjz : BaseFragment() {

    lateinit var mAdapter: FriendAdapter

    override fun lazyLoad() {

    }


    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_csjz
    }
}
