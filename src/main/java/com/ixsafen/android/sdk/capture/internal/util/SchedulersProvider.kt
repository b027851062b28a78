package com.ixsafen.android.sdk.capture.internal.util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * The schedulers the capture SDK subscribes and observes on: [io] for disk and network work,
 * [computation] for frame analysis and timers, [ui] for the main thread.
 */
open class SchedulersProvider @Inject constructor() {
    open val io: Scheduler get() = Schedulers.io()
    open val computation: Scheduler get() = Schedulers.computation()
    open val ui: Scheduler get() = AndroidSchedulers.mainThread()
}
