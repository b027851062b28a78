/*
 * The class adapts single-method interfaces to calls on a stored target, casting it to whatever
 * type each override needs. Only accept reads kind, choosing between a selfie presenter and a
 * video-conference presenter. A handler whose target does not match the interface being called
 * throws ClassCastException.
 */
package callbacks3

import android.os.Bundle
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.fragment.app.y_2
import app.functions2.Consumer2
import app.functions2.Predicate
import colormath.DoubleTransform
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.ScanResult
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.FrontId
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferenceChatMessage
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import io.sentry.M_2
import io.sentry.N0_2
import java.util.ArrayList
import kotlin.jvm.internal.Ref.ObjectRef
import tasks.TaskQueue

/**
 * Forwards SAM/Runnable calls
 */
class PresenterCallback(
    val target: Any,
    val kind: Int,
) : TaskQueue.Task,
    Consumer2,
    Predicate,
    y_2,
    N0_2,
    DoubleTransform {

    /**
     * Always returns null because the task exists only for the side effect of the update.
     */
    override fun execute(): Any? {
        (target as ValueUpdateAction).updater.update()
        return null
    }

    override fun transform(
        value: Double
    ): Double {
        return Rgb.n(target as Rgb, value)
    }

    override fun i(
        savedInstanceState: Bundle?,
        requestKey: String?
    ) {
        // The activity call takes requestKey before savedInstanceState, which is the reverse of
        // this callback's parameter order.
        IxsafenActivity.P(target as IxsafenActivity, requestKey, savedInstanceState)
    }

    override fun accept(value: Any?) {
        // Kind 1 forwards a Throwable to the selfie presenter's detection-error handler; any other
        // kind expects a VideoConferenceChatMessage.
        when (kind) {
            1 -> (target as SelfiePresenter).onDetectionError(value as Throwable)
            else -> VideoConferencePresenter.h(target as VideoConferencePresenter, value as VideoConferenceChatMessage)
        }
    }

    override fun test(value: Any?): Boolean {
        return FrontId.m(target as Runnable, value as ScanResult)
    }

    /**
     * Copying into a new ArrayList stores a snapshot in the ref, so later changes to the scope's
     * collection do not show through it.
     */
    override fun g(scope: M_2) {
        (target as ObjectRef<Any?>).element = ArrayList(scope.c())
    }
}
