/*
 * Zero-argument function with two modes chosen by primary. Mode 0 posts a JSON failure to the
 * controller's executor as a CredentialErrorRunnable and returns Unit. Any other mode returns a
 * datastore file location under the app's files directory.
 */
package passkey.internal

import android.content.Context
import java.io.File
import org.json.JSONException

class SessionFileLambda(
    val primary: Int,
    val receiver: Any,
    val argument: Any
) : () -> Any {
    override fun invoke(): Any {
        return when (primary) {
            0 -> {
                val handler = receiver as ErrorReason
                val executor = handler.executor ?: throw UninitializedPropertyAccessException("executor")
                executor.execute(CredentialErrorRunnable(0, handler, argument as JSONException))
                Unit
            }
            else -> {
                val context = receiver as Context
                val fileName = "firebase_session_settings" + ".preferences_pb"
                val applicationContext = context.applicationContext
                val filesDir = applicationContext.filesDir
                // Using the application context makes the path the same whichever context was
                // passed; the result is
                // filesDir/datastore/firebase_session_settings.preferences_pb, and the file itself
                // is not created here.
                File(filesDir, "datastore/$fileName")
            }
        }
    }
}
