/*
 * Pairs a logout request on the presenter with a view callback that receives the server's reply.
 */
package sc.com.zuimeimm.mvp.contract

import com.hazz.kotlinmvp.base.IBaseView
import sc.com.zuimeimm.base.BaseServerBean

interface LoginOutContract {

    interface View : IBaseView {
        fun setLoginOutDate(bean: BaseServerBean)
    }

    interface Present {
        fun loginOut()
    }
}
