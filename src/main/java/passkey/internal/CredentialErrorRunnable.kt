/*
 * Dispatches one of three deferred actions by primary. It can wrap a JSON parse failure as an
 * encoding DOM exception for a creation callback, or normalise a retrieval failure before
 * reporting it. Otherwise it asks a surface processor for a surface and sends processing failures
 * to an error consumer. The receiver and argument fields are cast per branch, so callers must pair
 * them with the matching primary.
 */
package passkey.internal

import androidx.camera.core.ProcessingException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import camera.Logger
import app.common.SurfaceRequest
import credentials.CredentialCallback
import androidx.credentials.exceptions.domerrors.EncodingError
import processing.SurfaceProcessorWrapper
import org.json.JSONException

class CredentialErrorRunnable(
    val primary: Int,
    val receiver: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        when (primary) {
            0 -> {
                val controller = receiver as ErrorReason
                val callback = controller.callback ?: throw UninitializedPropertyAccessException("callback")
                val exception = argument as JSONException
                val message1 = exception.message
                // A null or empty JSON message is replaced with "Unknown error", so the DOM
                // exception built in this branch has text either way.
                val e = if (message1 != null && message1.isNotEmpty()) {
                    CreatePublicKeyCredentialDomException(EncodingError(), message1)
                } else {
                    CreatePublicKeyCredentialDomException(EncodingError(), "Unknown error")
                }
                callback.onError(e)
            }
            1 -> {
                val resultCallback = receiver as CredentialCallback<*, GetCredentialException>
                val exception = argument as Exception
                // NoCredentialException passes through unchanged so the callback can tell it
                // apart; every other exception, including other GetCredentialException subtypes,
                // becomes GetCredentialUnknownException that keeps only the message.
                val e: GetCredentialException = if (exception !is NoCredentialException) {
                    val message = exception.message
                    GetCredentialUnknownException(message)
                } else {
                    exception
                }
                resultCallback.onError(e)
            }
            else -> {
                val surfaceRequest = argument as SurfaceRequest
                val wrapper = receiver as SurfaceProcessorWrapper
                try {
                    wrapper.processor.onSurfaceRequested(surfaceRequest)
                } catch (e: ProcessingException) {
                    Logger.d("SurfaceProcessor")
                    wrapper.errorConsumer.accept(e)
                }
            }
        }
    }
}
