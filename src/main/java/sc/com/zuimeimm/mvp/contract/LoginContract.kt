/*
 * Declares the login MVP pair: the presenter takes credentials, version and download-link requests
 * and a check-code submission, and the view receives results through its setters or showError.
 */
package sc.com.zuimeimm.mvp.contract

import com.hazz.kotlinmvp.base.IBaseView
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.DownLoadUrlBean
import sc.com.zuimeimm.bean.UpdateBean

/**
 * 说明:登录相关接口
 */
interface LoginContract {

    interface View : IBaseView {
        fun setData(loginBean: BaseServerBean)
        fun setUpdateBean(bean: UpdateBean)
        fun setDownLiadUrlBean(bean: DownLoadUrlBean)
        fun showError()
    }

    interface Presenter {
        fun requestData(uname: String, pwd: String)
        fun getServiceVersion()
        fun getDownLoadUrl()
        fun checkCode(checkCode: String, imei: String, phoneInfo: String)
    }
}
