/*
 * Presenter contract bound to a view and context until detached.
 */
package com.hazz.kotlinmvp.base

import android.content.Context

interface IPresenter<in V : IBaseView> {
    fun attachView(mRootView: V ,context : Context )
     fun detachView()
}
