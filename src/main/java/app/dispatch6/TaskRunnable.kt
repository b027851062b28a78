/*
 * Runs one of several unrelated actions on a single stored target, chosen by the integer kind when
 * the runnable executes. The target is cast to the type that branch expects, so a mismatch throws
 * ClassCastException from run. Kinds 2 and 4 report the same launch failure to two different
 * controller types.
 */
package app.dispatch6

import camerautil.CameraLogger
import credentialflow.FlowController
import credentialrequest.RequestController
import androidx.credentials.exceptions.GetCredentialUnknownException
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import com.telrofen.welcome_sdk.ui.camera.CameraPresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment
import com.mapbox.common.LifecycleUtils
import io.sentry.SentryOptions
import io.sentry.android.replay.RootViewsSpy
import io.sentry.android.replay.o_2
import io.sentry.android.replay.y_2
import android.view.View
import java.io.InputStream
import java.lang.reflect.Field
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> com.telrofen.welcome_sdk.e.c.a_2.h(target as SentryOptions)
            // Passing true lets the cancel interrupt the task if it is already running.
            1 -> (target as ScheduledFuture<*>).cancel(true)
            2 -> {
                val controller = target as FlowController<*>
                // The failure goes out through the controller's callback instead of being thrown
                // from run.
                controller.callback().onError(GetCredentialUnknownException(
                    "Failed to launch the selector UI. Hint: ensure the " +
                    "`context` parameter is an Activity-based context."
                ))
            }
            3 -> (target as BottomSheetBehavior<*>).s(5)
            4 -> {
                val controller = target as RequestController<*>
                controller.callback().onError(GetCredentialUnknownException(
                    "Failed to launch the selector UI. Hint: ensure the " +
                    "`context` parameter is an Activity-based context."
                ))
            }
            5 -> (target as AtomicBoolean).set(true)
            6 -> LottieCompositionFactory.r(target as InputStream)
            7 -> FirebaseMessaging.b(target as FirebaseMessaging)
            8 -> CameraPresenter.e(target as CameraPresenter)
            9 -> VideoRecordingFragment.s0(target as VideoRecordingFragment)
            10 -> {
                @Suppress("UNCHECKED_CAST")
                LifecycleUtils.e(target as (Any?) -> Unit)
            }
            11 -> {
                val src = target as androidx.camera.video.internal.audio.b_2
                // Acts on only two states by ordinal: ordinal 1 moves the source to CONFIGURED and
                // then calls e, ordinal 2 only logs, and any other state is left untouched.
                when (src.g.ordinal) {
                    1 -> {
                        src.c(androidx.camera.video.internal.audio.b_2.b_3.CONFIGURED)
                        src.e()
                    }
                    2 -> CameraLogger.log("AudioSource")
                }
            }
            else -> {
                val spy = target as RootViewsSpy
                // Does nothing once spy.a reads true; otherwise it wraps the spy in o_2 to get the
                // transform applied below.
                if (!spy.a.get()) {
                    val fn = o_2(spy)
                    try {
                        // Both lazily resolved values must be non-null before the field is
                        // written; if either is missing, the list stays as it was.
                        val platform = (y_2.c_4 as Lazy<*>).value
                        if (platform != null) {
                            val field = (y_2.d as Lazy<*>).value as Field?
                            if (field != null) {
                                @Suppress("UNCHECKED_CAST")
                                val current = field.get(platform) as java.util.ArrayList<View>
                                // The platform's list is replaced by whatever the function returns
                                // for the current list.
                                field.set(platform, fn.invoke(current))
                            }
                        }
                    } catch (e: Throwable) {
                        // reflection failures are ignored
                    }
                }
            }
        }
    }
}
