/*
 * Handles logout for a LoginOutContract view; loginOut asks the attached view, if any, to show
 * loading.
 */
package sc.com.zuimeimm.mvp.present

import com.hazz.kotlinmvp.base.BasePresenter
import sc.com.zuimeimm.mvp.contract.LoginOutContract
import sc.com.zuimeimm.mvp.model.LogOutModel

class LoginOutPresent : BasePresenter<LoginOutContract.View>(),LoginOutContract.Present{

    private val mModel by lazy { LogOutModel() }

    override fun loginOut() {
        mRootView?.showLoading()
    }
}
