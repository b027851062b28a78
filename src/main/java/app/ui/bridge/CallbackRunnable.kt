/*
 * Packs several unrelated deferred tasks into one Runnable type: the kind code picks which action
 * runs, and target is cast to the type that action needs. Each case hands off to a small top-level
 * helper, except kind 0, which calls straight on the target. Any kind outside 0 to 7 falls through
 * to the timeout starter. A kind paired with a target of another type fails with
 * ClassCastException only when run, not when the runnable is built.
 */
package app.ui.bridge

import app.platform.compat.ErrorCallback
import callbacks.CallbackRegistry
import app.helpers.CountdownTimer
import app.helpers.TimeoutGate

import androidx.activity.ComponentActivity
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.fragment.app.FragmentManager

import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter
import com.jalrador.sdk2.inquiry.shared.ui.dotsIndicator.Pi2DotsTabIndicator

class CallbackRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as Pi2DotsTabIndicator).b()
            1 -> reportMissingProvider(target as ErrorCallback)
            2 -> releaseCallback(target as CallbackRegistry.ReleasableCallback)
            3 -> runTextInputTask(target as androidx.compose.ui.text.input.e_2)
            4 -> runPendingAction(target as ComponentActivity.c_2)
            5 -> notifyEffects(target as androidx.fragment.app.d_2.g_2)
            6 -> runFragmentTask(target as VideoRecordingFragment)
            7 -> updatePresenter(target as VideoRecordingPresenter)
            else -> startTimeout(target as TimeoutGate)
        }
    }
}

private fun reportMissingProvider(target: ErrorCallback) {
    // Reports through the callback instead of throwing, using a provider configuration exception
    // that tells callers no credential provider dependency was found.
    target.onError(
        GetCredentialProviderConfigurationException(
            "getCredentialAsync no provider dependencies found - please " +
                "ensure the desired provider dependencies are added",
        ),
    )
}

private fun releaseCallback(target: CallbackRegistry.ReleasableCallback) {
    target.release()
}

private fun runTextInputTask(target: androidx.compose.ui.text.input.e_2) {
    androidx.compose.ui.text.input.e_2.i(target)
}

private fun runPendingAction(target: ComponentActivity.c_2) {
    target.b?.run()
    // Clearing after the run makes the pending action run at most once, so a repeated run of this
    // task does nothing.
    target.b = null
}

private fun notifyEffects(target: androidx.fragment.app.d_2.g_2) {
    FragmentManager.isLoggingEnabled(2)

    for (f in target.l()) {
        f.a().e(target)
    }
}

private fun runFragmentTask(target: VideoRecordingFragment) {
    VideoRecordingFragment.o0(target)
}

private fun updatePresenter(target: VideoRecordingPresenter) {
    VideoRecordingPresenter.A(target)
}

private fun startTimeout(target: TimeoutGate) {
    val timer = CountdownTimer(target, 300000L, 300000L)
    // Kept in a shared field on TimeoutGate, so each run replaces the reference to any timer
    // started earlier.
    TimeoutGate.countdownTimer = timer
    timer.start()
    // Advances the gate's rolling counter.
    TimeoutGate.nextCounter = (TimeoutGate.counter + 81) % 128
}
