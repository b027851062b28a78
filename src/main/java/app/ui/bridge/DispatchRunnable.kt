/*
 * Dispatches one deferred action per kind code, in the same way as its sibling runnable. The
 * actions are resuming a 3-D Secure challenge, removing a Sentry network callback, stopping a
 * timer, showing the keyboard, closing a sandbox or camera session, and running plain callbacks.
 * The 3-D Secure path reads a result from the activity's extras and hands its Cardinal transaction
 * to the challenge continuation. Any failure there becomes result code 1 with an error message,
 * and the activity is then finished. Kind values outside 0 to 7 close the capture session.
 */
package app.ui.bridge

import dispatch.CaptureSessionCloser
import threedsecure.ParcelableExtras
import threedsecure.ThreeDSecureResult
import com.braintreepayments.api.core.BraintreeException
import com.braintreepayments.api.threedsecure.ThreeDSecureActivity
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter
import com.jalrador.sdk2.inquiry.shared.ui.dotsIndicator.Pi2DotsTabIndicator
import io.sentry.android.core.NetworkBreadcrumbsIntegration
import io.sentry.android.core.performance.c_2
import io.sentry.u1_2
import cardinal.CardinalClient
import app.core2.JavaScriptSandbox
import camera.CaptureSession
import util.Checks
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import system.SystemServices

class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as Pi2DotsTabIndicator).b()
            1 -> handleChallenge(target as ThreeDSecureActivity)
            2 -> notifyPresenter(target as VideoRecordingPresenter)
            3 -> removeNetworkCallback(target as NetworkBreadcrumbsIntegration)
            4 -> stopTimerIfIdle(target as c_2)
            5 -> showKeyboard(target as View)
            6 -> closeSandbox(target as JavaScriptSandbox)
            7 -> invokeCallback(target as (() -> Unit)?)
            else -> closeSession(target as CaptureSession)
        }
    }
}

private fun handleChallenge(target: ThreeDSecureActivity) {
    // Does nothing when the activity is already finishing, because the task may run after teardown
    // has begun.
    if (target.isFinishing) return

    // Missing extras fall back to an empty Bundle, which yields a null result and so the
    // launch-failure branch below.
    val args = target.intent.extras ?: Bundle()
    // From API 34 the result is read through the helper. Older versions use the deprecated untyped
    // getParcelable with a safe cast, so a value of the wrong type also gives null.
    val threeDSecureResult = if (Build.VERSION.SDK_INT >= 34) {
        ParcelableExtras.readResult(args) as ThreeDSecureResult?
    } else {
        @Suppress("DEPRECATION")
        args.getParcelable<Parcelable>("com.braintreepayments.api.ThreeDSecureActivity.EXTRA_THREE_D_SECURE_RESULT") as? ThreeDSecureResult
    }

    if (threeDSecureResult != null) {
        try {
            // A missing observer is raised as BraintreeException so it takes the same error-result
            // path as a failed Cardinal call.
            val challengeObserver = target.h0 ?: throw BraintreeException("challengeObserver is null")
            val cardinalResponse = threeDSecureResult.cardinalResponse
            val transactionId = cardinalResponse?.transactionId
            val payload = cardinalResponse?.payload

            try {
                CardinalClient.getInstance()
                CardinalClient.continueChallenge(transactionId, payload, challengeObserver)
            } catch (e: RuntimeException) {
                throw BraintreeException("Cardinal SDK cca_continue Error.", e)
            }
        } catch (e: BraintreeException) {
            val error = Intent()
            error.putExtra("com.braintreepayments.api.ThreeDSecureActivity.EXTRA_ERROR_MESSAGE", e.message)
            target.setResult(1, error)
            target.finish()
        }
    } else {
        val error = Intent()
        error.putExtra(
            "com.braintreepayments.api.ThreeDSecureActivity.EXTRA_ERROR_MESSAGE",
            "Unable to launch 3DS authentication.",
        )
        target.setResult(1, error)
        target.finish()
    }
}

private fun notifyPresenter(target: VideoRecordingPresenter) {
    VideoRecordingPresenter.v(target)
}

private fun removeNetworkCallback(target: NetworkBreadcrumbsIntegration) {
    // Holding d keeps this removal from interleaving with other blocks synchronized on the same
    // object.
    synchronized(target.d) {
        if (target.g != null) {
            val context = target.a
            val logger = target.c
            val callback = target.g
            val manager = io.sentry.android.core.internal.util.a_2.e(context, logger)
            // When no connectivity manager is obtained, nothing is unregistered, but the field is
            // still cleared below.
            if (manager != null) {
                try {
                    manager.unregisterNetworkCallback(callback)
                } catch (e: Throwable) {
                    logger.b(u1_2.WARNING, "unregisterNetworkCallback failed", e)
                }
            }
            target.c.c(u1_2.DEBUG, "NetworkBreadcrumbsIntegration removed.")
        }
        // Cleared whether or not a callback was held, so a repeated removal changes nothing.
        target.g = null
    }
}

private fun stopTimerIfIdle(target: c_2) {
    // The flag b is cleared only when l.get() is zero. A timer in h is closed and dropped only if
    // it is also running, so a stopped timer stays assigned.
    if (target.l.get() == 0) {
        target.b = false
        val timer = target.h
        if (timer != null && timer.isRunning()) {
            target.h.close()
            target.h = null
        }
    }
}

private fun showKeyboard(target: View) {
    // showSoftInput acts on the given view, which is expected to hold input focus.
    SystemServices.getService(target.context, InputMethodManager::class.java)
        .showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
}

private fun closeSandbox(target: JavaScriptSandbox) {
    target.close()
}

private fun invokeCallback(target: (() -> Unit)?) {
    // A null callback is skipped.
    target?.invoke()
}

private fun closeSession(target: CaptureSession) {
    target.debugLog("Session call super.close()")
    // Fails fast, before any state changes, if the session was never opened.
    Checks.checkNotNull(target.captureSessionCompat, "Need to call openCaptureSession before using this API.")

    val registry = target.registry
    val sessions = registry.allSessions
    // Registers the session with the registry while holding the allSessions lock, before the
    // underlying session is closed.
    synchronized(sessions) {
        registry.sessions.add(target)
    }
    target.captureSessionCompat.impl.session.close()
    // After the platform session closes, the remaining close work is posted to the session's
    // executor as kind 7 of CaptureSessionCloser.
    target.executor.execute(CaptureSessionCloser(target, 7))
}
