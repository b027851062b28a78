/*
 * Turns a serialized NDK crash string into an NdkCrashInfo through NdkCrashInfo.parse. Malformed
 * JSON and illegal-state failures are both logged at error level to maintainer and telemetry
 * categories, with the raw string in the message, and yield null instead of propagating.
 */
package app.crash3

import app.internal.ExecutorHolder
import app.serialization.Deserializer
import app.upload.Category
import app.upload.LogLevel
import com.google.gson.JsonParseException
import java.util.Locale

internal class NdkCrashInfoDeserializer(private val internalLogger: ExecutorHolder) :
    Deserializer {

    override fun deserialize(model: Any): NdkCrashInfo? {
        // The cast throws ClassCastException for non-String input; only the two parse exceptions
        // below are caught.
        model as String

        return try {
            NdkCrashInfo.parse(model)
        } catch (e: JsonParseException) {
            internalLogger.log(
                LogLevel.ERROR,
                listOf(Category.MAINTAINER, Category.TELEMETRY),
                String.format(
                    Locale.US,
                    "Error while trying to deserialize the serialized NDK Crash info: %s",
                    model
                ),
                e
            )
            null
        } catch (e: IllegalStateException) {
            internalLogger.log(
                LogLevel.ERROR,
                listOf(Category.MAINTAINER, Category.TELEMETRY),
                String.format(
                    Locale.US,
                    "Error while trying to deserialize the serialized NDK Crash info: %s",
                    model
                ),
                e
            )
            null
        }
    }
}
