package com.telrofen.welcome_sdk

private object IncodeWelcome113 : kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    override fun invoke(throwable: Throwable) {
        onWaitingTimeError(throwable)
    }

    /**
     * Only logs the failure. No listener is told, and nothing is rethrown.
     */
    fun onWaitingTimeError(e: Throwable) {
        cz.a_2.a.e(e, "Fetching estimated waiting time failed")
    }
}
