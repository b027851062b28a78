/*
 * Turns analytics entries into events and, depending on configuration, posts them as JSON over
 * HTTP and writes them to the local log. logEvent is the entry point: it asks shouldLog, then
 * launches a coroutine in this scope that builds the event against the weakly held dependency
 * container. Accepted events go through postEvent and then logToConsole; rejected ones only reach
 * logToConsole. postEvent resolves the endpoint once and caches it in a field. The companion
 * logLevel is shared by every instance and is the fallback level when no configuration supplies
 * one.
 */
package app.analytics2

import analytics.builder.AnalyticsEvent2
import app.log.logDebug
import app.log.logError
import app.log.logIfEnabled
import app.log.logVerboseIfEnabled
import app.session.DefaultSessionManager
import app.util5.JsonFormats
import app.util5.RandomIds
import app.util5.WeakRefDelegate
import com.fullstory.FS
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import config.CardViewedRef
import config.DependencyContainer2
import config.LogLevel
import config.ResolvedFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.CoroutineContext
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import net.selrelio.HeaderInterceptor

internal class AnalyticLogger(
    featureContext: ResolvedFeature?,
) : CoroutineScope {
    // Weak reference to the dependency container.
    private val containerDelegate = WeakRefDelegate<DependencyContainer2?>(featureContext)
    val dependencyContainer by containerDelegate

    private val urlProvider: UrlProvider = UrlProvider(featureContext)
    /**
     * Each launch in logEvent inherits this job plus Dispatchers.IO, so event building and the
     * blocking HTTP call in postEvent run off the caller's thread.
     */
    override val coroutineContext: CoroutineContext = CardViewedRef.createJob() + Dispatchers.IO

    /**
     * Cached endpoint, null until the first postEvent. Whatever resolution returns is stored, so a
     * null result leaves it unset and the next post resolves again.
     */
    private var endpoint: HttpUrl? = null
    /**
     * Reuses the network manager's client when there is one. Otherwise it builds a client whose
     * header interceptor gets a session id and locale provider read once, here at construction.
     */
    private val client = featureContext?.networkManager()?.client() ?: run {
        val localeProvider = featureContext?.settings?.localeProvider
        val sessionId = featureContext?.settings?.session?.id

        OkHttpClient.Builder().apply {
            FS.okhttp_addInterceptors(this)
            addInterceptor(HeaderInterceptor(sessionId, localeProvider))
        }.build()
    }

    /**
     * Returns at once, because the work runs in a coroutine. The outer try only catches failures
     * before launch, such as an exception from shouldLog.
     */
    fun logEvent(entry: AnalyticsEvent2.Entry) {
        try {
            if (shouldLog(entry)) {
                launch {
                    val event = try {
                        withContext(Dispatchers.IO) { entry.build(dependencyContainer) }
                    } catch (error: Throwable) {
                        logError(
                            featureContext = this,
                            message = "Failed to build event: ${entry.name} - ${error.message}",
                            error = error,
                        )
                        // A build failure yields null, so nothing is posted or printed for this
                        // entry.
                        null
                    }

                    if (event != null) {
                        try {
                            postEvent(event)
                        } catch (error: Throwable) {
                            logError(
                                featureContext = this@AnalyticLogger,
                                message = "Failed to post event: ${event.name} - ${error.message}",
                                error = error,
                            )
                        } finally {
                            // Placed in finally so the event reaches the local log whether the
                            // post succeeded or threw.
                            logToConsole(event)
                        }
                    }
                }
            } else {
                // Entries rejected by shouldLog are still built and printed locally but never
                // posted. A null build result prints nothing.
                launch {
                    try {
                        withContext(Dispatchers.IO) { entry.build(dependencyContainer) }?.let { logToConsole(it) }
                    } catch (error: Throwable) {
                        logError(
                            featureContext = this@AnalyticLogger,
                            message = "Failed to build event: ${entry.name} - ${error.message}",
                            error = error,
                        )
                    }
                }
            }
        } catch (error: Throwable) {
            logError(featureContext = this, message = "Failed to log event: ${entry.name} - ${error.message}", error)
        }
    }

    fun logToConsole(event: AnalyticsEvent2) {
        try {
            // A serialization error is logged and replaced by null, so the console line still
            // appears with "null" as its body.
            val formatted = event.properties().let { props ->
                try {
                    JsonFormats.defaultJson.encodeToString(props)
                } catch (error: Throwable) {
                    logError(
                        featureContext = JsonFormats,
                        message = "Failed to serialize object to string: ${error.message}",
                    )
                    null
                }
            }
            val eventName = event.name
            when (event.level) {
                EventLevel.Info -> {
                    logVerboseIfEnabled(
                        this,
                        "SDK Event: $eventName\n$formatted",
                    )
                }
                EventLevel.Debug -> {
                    logDebug(
                        this,
                        "SDK Event: $eventName\n$formatted",
                    )
                }

                EventLevel.Error -> logError(
                    featureContext = this,
                    message = "SDK Event: $eventName\n$formatted",
                )
            }
        } catch (error: Throwable) {
            // Failures are logged, not thrown, so nothing escapes the finally block in logEvent
            // that calls this.
            logError(featureContext = this, message = "Failed to log event to console: ${event.name} - ${error.message}", error)
        }
    }

    fun postEvent(event: AnalyticsEvent2) {
        val name = event.name
        // Uses the cached endpoint when set. Otherwise it parses the provider's base URL and, if
        // the path lacks the analytics segment and the text ends in in-app (with or without a
        // trailing slash), appends that segment. A base ending in anything else is used unchanged.
        // An unparsable base or any exception falls back to the built-in default endpoint.
        val endpoint = endpoint ?: try {
            urlProvider.baseUrl()
                .toHttpUrlOrNull()
                ?.run {
                    newBuilder().apply {
                        // Append analytics event path only to base url
                        if (!pathSegments.contains("inappsdk-android-v2.7.1")) {
                            val baseUrl = this@run.toString()
                            if (baseUrl.endsWith("in-app") || baseUrl.endsWith("in-app/")) {
                                addPathSegment("inappsdk-android-v2.7.1")
                            }
                        }
                    }.build()
                }
                ?: run {
                    logError(featureContext = this, message = "Unparsable base url, make sure you are working with right url")
                    "https://eu.klarnaevt.com/v1/in-app/inappsdk-android-v2.7.1".toHttpUrlOrNull()?.newBuilder()?.build()
                }
        } catch (throwable: Throwable) {
            logError(
                featureContext = this,
                message = "Failed to resolve endpoints for analytics, setting production endpoints as default.",
            )
            "https://eu.klarnaevt.com/v1/in-app/inappsdk-android-v2.7.1".toHttpUrlOrNull()?.newBuilder()?.build()
        }.also {
            this.endpoint = it
        }

        try {
            if (endpoint != null) {
                val request = endpoint.newBuilder().apply {
                    addPathSegment(name)
                    // iid is a fresh random value from 0 until Int.MAX_VALUE on every post.
                    addQueryParameter(
                        "iid",
                        RandomIds.random.nextInt(Int.MAX_VALUE).toString(),
                    )

                    // Takes the session id from the event's own context first, then from the
                    // container's current session. If the session manager is not a
                    // DefaultSessionManager, the cast throws; the outer catch logs it and the
                    // event is not sent.
                    val sid = event.context.sessionContext.sessionId
                        ?: (dependencyContainer?.sessionManager() as DefaultSessionManager?)?.currentSession?.id
                    addQueryParameter("sid", sid)

                    // Seconds since the epoch with six decimals and an English decimal point
                    // whatever the device locale; for example, 1234 ms gives 1.234000.
                    addQueryParameter(
                        "timestamp",
                        DecimalFormat(
                            "0.000000",
                            DecimalFormatSymbols(
                                Locale.ENGLISH,
                            ),
                        )
                            .format(System.currentTimeMillis() / 1000.0),
                    )
                }.build().let { url ->
                    val props = event.properties()
                    // The body is encoded with JsonFormats.json(), whereas logToConsole uses
                    // JsonFormats.defaultJson.
                    val payload = JsonFormats.json()
                        .encodeToString(props)
                        .toRequestBody("application/json".toMediaType())

                    Request.Builder()
                        .post(payload)
                        .url(url)
                        .build()
                }

                // Executes synchronously on the current thread, and use closes the response. A
                // non-success status is only logged; it does not throw and is not retried.
                FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                    if (response.isSuccessful) {
                        logVerboseIfEnabled(
                            this,
                            "Submitted $logLevel: $name",
                        )
                    } else {
                        logIfEnabled(this, "$name + failed: ${response.code}, ${response.message}")
                    }
                }
            } else {
                logError(featureContext = this, message = "Failed to post event. Analytics url was not correctly set.")
            }
        } catch (error: Throwable) {
            logError(featureContext = this, message = "Failed to post event with exception: $name - ${error.message}", error)
        }
    }

    /**
     * Per-event overrides from every configuration are checked before the level, and names are
     * compared case-insensitively. Disable lists are checked first, so a name in both lists is
     * rejected: entry "Foo" with disable ["foo"] and enable ["FOO"] returns false.
     */
    fun shouldLog(newEvent: AnalyticsEvent2.Entry): Boolean {
        dependencyContainer?.configManager()?.configurations()?.let { differentLogLevels ->
            val newEventName = newEvent.name.lowercase()
            differentLogLevels.mapNotNull { it?.featureFlags?.analytics?.disable }
                .flatten()
                .map { it.lowercase() }
                .let { disabled ->
                    if (disabled.contains(newEventName)) return false
                }
            differentLogLevels.mapNotNull { it?.featureFlags?.analytics?.enable }
                .flatten()
                .map { it.lowercase() }
                .let { enabled ->
                    if (enabled.contains(newEventName)) return true
                }
        }
        // Otherwise the level is the first non-null analytics level across configurations; for
        // example, [null, ERROR, ALL] gives ERROR. With no container, no configurations or no
        // level, the companion logLevel applies.
        val level = dependencyContainer
            ?.configManager()
            ?.configurations()
            ?.mapNotNull { it?.featureFlags?.analytics?.level }
            ?.firstOrNull() ?: logLevel

        // ERROR passes only Error events, INFO passes Info and Error but not Debug, ALL passes
        // everything and OFF passes nothing.
        return when (level) {
            LogLevel.ERROR -> newEvent.level == EventLevel.Error
            LogLevel.INFO -> newEvent.level == EventLevel.Info || newEvent.level == EventLevel.Error
            LogLevel.ALL -> true
            LogLevel.OFF -> false
        }
    }

    companion object {
        /**
         * Mutable and shared by all instances. Changing it alters the fallback filter in shouldLog
         * and the text logged after a successful post.
         */
        var logLevel = LogLevel.INFO

        // Random identifier, created on first use.
        private val sessionId by lazy {
            RandomIds.randomUuid().toString()
        }
    }
}
