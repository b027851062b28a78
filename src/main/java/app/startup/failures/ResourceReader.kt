/*
 * Reads a text resource named by an AssetName, either from the app's bundled assets or from its
 * files directory, and returns the contents or null. Both reads take the context from the SDK's
 * shared application reference and return null without reporting when it is absent. On failure
 * they log the error and, if a reporter is given, report it under the subclass's assetTag or
 * fileTag. Neither read uses the parser.
 */
package app.startup.failures

import android.content.res.AssetManager
import app.asset.AssetName
import app.dorlenex.logError
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import events.ErrorEvent
import parsing.Parser
import reporting.BaseErrorReporter
import java.io.File

internal abstract class ResourceReader<T : Any>(val parser: Parser<T>, private val source: AssetName) {

    protected abstract val assetTag: String

    protected abstract val fileTag: String

    fun readFromAssets(reporter: BaseErrorReporter?): String? {
        val assetFilePath = source.assetPath
        return try {
            val context = KlarnaMobileSDKCommon.application?.applicationContext ?: return null
            context.assets.open(assetFilePath, AssetManager.ACCESS_UNKNOWN)
                .use { it.reader().readText() }
        } catch (cause: Throwable) {
            val message = "Failed to read $assetFilePath file from assets, error: ${cause.message}"
            logError(message)
            reporter?.report(ErrorEvent.create(assetTag, message))
            null
        }
    }

    fun readFromFile(reporter: BaseErrorReporter?): String? {
        try {
            val context = KlarnaMobileSDKCommon.application?.applicationContext
                ?: return null

            // A missing file is a normal case and returns null without any log or report.
            val file = File(context.filesDir, source.filePath)
                .takeIf { it.exists() }
                ?: return null

            // Locking on BaseFeature serializes this read with any other code that synchronizes on
            // the same object.
            return synchronized(BaseFeature) {
                file.readText()
            }
        } catch (cause: Throwable) {
            val message = "Failed to read ${source.filePath} file from file system, error: ${cause.message}"
            logError(message)
            reporter?.report(ErrorEvent.create(fileTag, message))
        }
        return null
    }
}
