/*
 * Gives a transformer for compose that subscribes the upstream on the io pool and delivers its
 * items on the Android main thread; each call builds a new one typed to its stream.
 */
package com.hazz.kotlinmvp.rx.scheduler

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests run on the io scheduler and answer on the main thread.
 */
object SchedulerUtils {

    fun <T> ioToMain(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
