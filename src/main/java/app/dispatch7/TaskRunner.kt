/*
 * Runs one of eight actions on the captured target when executed, picked by kind. The actions
 * cover dispatching an update, cancelling a scheduled future, reporting a passkey creation error,
 * and handing a source to Lottie. They also cover passing a view to LayoutUtils, a function to
 * LifecycleService, stepping a media encoder, and running pending vehicle work.
 */
package app.dispatch7

import android.view.View
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import com.airbnb.lottie.LottieCompositionFactory
import com.telrofen.welcome_sdk.commons.utils.LayoutUtils
import com.mapbox.common.LifecycleService
import credentials.dom.InternalDomError
import encoder.MediaEncoder
import java.util.concurrent.ScheduledFuture
import okio.Source
import passkey.internal.ErrorReason
import vehicle.VehicleBoundComposeComponent

// One Runnable shared by several call sites; kind selects the action for target.
class TaskRunner(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Casting target happens inside each branch, so a kind that does not match its target type
     * throws ClassCastException when run.
     */
    override fun run() {
        val obj = target
        when (kind) {
            0 -> (obj as CompactItemUpdate).dispatch()
            // Passing true interrupts the scheduled task if it is already running.
            1 -> (obj as ScheduledFuture<*>).cancel(true)
            2 -> {
                // A missing callback raises the same exception an unset lateinit property would,
                // so the error is reported instead of being dropped.
                val di = (obj as ErrorReason).callback
                    ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                di.onError(CreatePublicKeyCredentialDomException(InternalDomError(), "Upon handling create public key credential response, fido module giving null bytes indicating internal error"))
            }
            3 -> LottieCompositionFactory.a(obj as Source)
            4 -> LayoutUtils.a(obj as View)
            5 -> {
                @Suppress("UNCHECKED_CAST")
                LifecycleService.b(obj as Function1<Any?, Unit>)
            }
            6 -> {
                val encoder = obj as MediaEncoder
                // Ordinal 1 advances the encoder, and ordinals 6 and 8 throw. Any other state
                // leaves the encoder untouched.
                val ordinal = encoder.state.ordinal
                if (ordinal == 1) {
                    encoder.advance()
                } else if (ordinal == 6 || ordinal == 8) {
                    throw IllegalStateException("Encoder is released")
                }
            }
            else -> VehicleBoundComposeComponent.runPending(obj as VehicleBoundComposeComponent)
        }
    }
}
