/*
 * View contract for toasts and showing or hiding a loading dialog.
 */
package com.hazz.kotlinmvp.base

interface IBaseView {
    // 显示一个toast
    fun toast(str: String)

    // 显示加载进度对话框
    fun showLoading()

    fun showLoading(str: String)

    // 删除加载进度框//
    fun dismissLoading()

}
