/*
 * Runs one of five deferred actions selected by primary, casting surface and context per branch.
 * It can report a JSON failure as an encoding DOM exception, or forward an event source to a
 * consumer held in an atomic reference. It also hands messaging and lifecycle work to static
 * helpers, and passes audio-source access failures on to a recorder callback.
 */
package passkey.internal

import androidx.camera.video.Recorder
import androidx.camera.video.internal.audio.AudioSourceAccessException
import androidx.core.util.Consumer
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import camera.Logger
import camera.SourceEvent
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.common.LifecycleState
import com.mapbox.common.LifecycleUtils
import androidx.credentials.exceptions.domerrors.EncodingError
import processing.EventSource
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException

class SwitchRunnable(
    val primary: Int,
    val surface: Any,
    val context: Any
) : Runnable {
    override fun run() {
        when (primary) {
            0 -> {
                val controller = surface as ErrorReason
                val callback = controller.callback ?: throw UninitializedPropertyAccessException("callback")
                val exception = context as JSONException
                // Unlike mode 0 of CredentialErrorRunnable, the message is passed as is, so the
                // DOM exception's message may be null.
                callback.onError(CreatePublicKeyCredentialDomException(EncodingError(), exception.message))
            }
            1 -> {
                val accept = surface as EventSource
                // The consumer is read from the reference when this runs, so a consumer swapped in
                // after scheduling is the one that gets the event; an empty reference fails at the
                // cast.
                val energyProperties = context as AtomicReference<*>
                (energyProperties.get() as Consumer<SourceEvent>).accept(SourceEvent(accept))
            }
            2 -> {
                val messaging = surface as FirebaseMessaging
                val deferred = context as TaskCompletionSource<String?>
                FirebaseMessaging.a(messaging, deferred)
            }
            3 -> {
                val sessionStatsManager = surface as (LifecycleState) -> Unit
                val collectionState = context as LifecycleState
                LifecycleUtils.c(sessionStatsManager, collectionState)
            }
            else -> {
                val recorderCallback = surface as Recorder.d
                Logger.d("Recorder")
                val throwable = context as Throwable
                // A log call under the Recorder tag runs for every throwable, but only
                // AudioSourceAccessException is forwarded to the callback's consumer; all others
                // are dropped.
                if (throwable is AudioSourceAccessException) {
                    recorderCallback.`val$a`.accept(throwable)
                }
            }
        }
    }
}
