/*
 * Handles an error raised while waiting for the video session to connect. It logs the module of
 * the session held in the shared reference and then completes the emitter with NOT_INITIALIZED, so
 * the waiting side still gets a result.
 */
package com.telrofen.welcome_sdk.ui.camera

import com.telrofen.welcome_sdk.ui.camera.videostreaming.OpenTokSessionWrapper
import timber.log.Timber
import kotlin.jvm.internal.Ref
import wq.OptionUpdateAction
import Kq.SafeCallSource

internal class SessionTimeoutReporter(
    private val sessionRef: Ref.ObjectRef<OpenTokSessionWrapper>,
    private val emitter: OptionUpdateAction<CameraXActivity.OpenTokSessionInitResult>
) : Function1<Throwable, Unit> {

    override fun invoke(t: Throwable) {
        reportSessionTimeout(t)
    }

    fun reportSessionTimeout(throwable: Throwable) {
        // sessionRef.element is read when the error arrives, so the log shows whichever session
        // the reference holds at that moment.
        Timber.e(
            throwable,
            "Error while waiting for session to connect for module: %s",
            sessionRef.element.module
        )
        (emitter as SafeCallSource.Sink).complete(CameraXActivity.OpenTokSessionInitResult.NOT_INITIALIZED)
    }
}
