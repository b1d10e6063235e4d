/*
 * Keeps the view of an MVP presenter: attachView stores it and ignores the context, detachView
 * drops it, and only these two can change mRootView.
 */
package com.hazz.kotlinmvp.base

import android.content.Context

/**
 * Holds the attached view between attachView and detachView; mRootView is null while detached.
 */
open class BasePresenter<T : IBaseView> : IPresenter<T> {

    var mRootView: T? = null
        private set

    override fun attachView(mRootView: T, context: Context) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        mRootView = null
    }
}
