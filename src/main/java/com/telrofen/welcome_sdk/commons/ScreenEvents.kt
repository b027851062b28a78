package com.telrofen.welcome_sdk.commons

import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.di.KoinSetup
import io.reactivex.Completable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The SDK screens the user moves through, as the module work waits on them. */
object ScreenEvents {

    /** Completes once the user is on none of [screens] (e.g. the selfie's screen has closed). */
    @JvmStatic
    fun forScreens(screens: Set<ScreenName>): Completable = Completable.create { emitter ->
        val screen = KoinSetup.get<StateHolder>(StateHolder::class.java).screenState()
        @Suppress("OPT_IN_USAGE")
        val wait = GlobalScope.launch {
            screen.first { it !in screens }
            emitter.onComplete()
        }
        emitter.setCancellable { wait.cancel() }
    }
}
