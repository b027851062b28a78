package logging

import android.util.Log
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel

/**
 * The embedded payments SDK's log: messages go to logcat under the source's class name, filtered by
 * the level the merchant set (nothing is logged while the level is Off).
 */
object KlarnaLog {

    class Settings {
        @Volatile
        var loggingLevel: KlarnaLoggingLevel = KlarnaLoggingLevel.Off
            internal set

        val level: KlarnaLoggingLevel
            get() = loggingLevel
    }

    @JvmStatic
    val settings = Settings()

    @JvmStatic
    val instance: Settings
        get() = settings

    @JvmStatic
    fun setLoggingLevel(level: KlarnaLoggingLevel, source: LogSource) {
        settings.loggingLevel = level
        if (source == LogSource.MERCHANT) KlarnaLoggingLevel.merchantLevel = level
    }

    @JvmStatic
    fun info(source: Any, message: String) {
        if (settings.loggingLevel == KlarnaLoggingLevel.Verbose) Log.i(tag(source), message)
    }

    @JvmStatic
    fun error(source: Any, message: String, throwable: Throwable?) {
        if (settings.loggingLevel != KlarnaLoggingLevel.Off) Log.e(tag(source), message, throwable)
    }

    private fun tag(source: Any): String = source as? String ?: source.javaClass.simpleName
}
