/*
 * Holds mutable SDK configuration and runtime dependencies. Most fields start with a default, but
 * the lateinit ones must be assigned before any read, or Kotlin throws
 * UninitializedPropertyAccessException. The companion holds timing constants, a shared batch limit
 * and a fixed event list used by every instance.
 */
package app.sdk

import android.content.Context
import app.compose.util.ComposeUtils
import app.crash3.PayloadFormat
import app.device.ContextInitializer
import app.device.DeviceInfo
import app.device.VersionHolder
import app.dispatch2.UiHelpers
import app.executor.LoggingScheduledExecutor
import app.executor.LoggingThreadPoolExecutor
import app.dorlenex.SharedUtils
import app.state.StateHolder
import com.google.android.gms.internal.measurement.c0_2
import util.check.Preconditions2
import dispatch.DispatcherProvider
import filepersistence.FilePersistenceConfig
import flows.FlowUtils
import okhttp3.OkHttpClient
import okhttp3.d_2
import quality.Bandwidth
import quality.NetworkQuality
import rum.context.EmptyRumContextProvider
import rum.context.RumContextProvider
import scopes.SdkScope
import time.CachedClock
import timesource.TimeSource
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SdkConfig {

    var tracker: TimeSource = SharedUtils()

    var storage: ContextInitializer = c0_2()

    var sessionStore: app.time2.TimeSource = c0_2()

    var networkInfoProvider: StateHolder = UiHelpers()

    var idProvider: app.timing.StateHolder = ComposeUtils()

    var timeProvider: RumContextProvider = EmptyRumContextProvider()

    var appId: String = ""

    var apiKey: String = ""

    var payloadSerializer: VersionHolder = FlowUtils()

    var endpoint: String = ""

    var platform: String = "android"

    /**
     * Unlike the neighbouring strings, it has no default and must be set before use.
     */
    lateinit var sdkName: String

    var sdkVersion: String = "1.17.0"

    var enabled: Boolean = true

    var userId: String = ""

    var appVersion: String = ""

    var networkQuality: NetworkQuality = NetworkQuality.MEDIUM

    var bandwidth: Bandwidth = Bandwidth.AVERAGE

    var payloadFormat: PayloadFormat = Preconditions2()

    /**
     * Starts empty and never holds the Context strongly, so readers get null until one is set and
     * again after it is collected.
     */
    var contextRef: WeakReference<Context> = WeakReference(null)

    var scope: SdkScope = SdkScope(DispatcherProvider.dispatcher())

    /**
     * Concurrent map, safe for access from several threads; like any ConcurrentHashMap it rejects
     * null keys and values.
     */
    val pendingRequests: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()

    var printer: DeviceInfo? = null

    /**
     * Atomic flag starting false, so threads can read and set it without locking.
     */
    val initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * Returns the lateinit field directly, so calling it before storageDir is assigned throws;
     * requirePersistenceExecutorService behaves the same way.
     */
    fun requireStorageDir(): File {
        return storageDir
    }

    fun requirePersistenceExecutorService(): ExecutorService {
        return persistenceExecutorService
    }

    lateinit var client: OkHttpClient

    lateinit var eventSender: CachedClock

    lateinit var tags: List<String>

    lateinit var persistenceExecutor: LoggingScheduledExecutor

    lateinit var storageDir: File

    lateinit var persistenceExecutorService: LoggingThreadPoolExecutor

    /**
     * Combines the fixed 62 with the current networkQuality's persistence value, so changing
     * networkQuality before this call changes the result.
     */
    fun createBuildInfo(): FilePersistenceConfig {
        return FilePersistenceConfig(62, networkQuality.persistenceValue())
    }

    companion object {
        /**
         * 45 seconds becomes 45000 ms and the flush interval 5000 ms. These values and the var
         * batchLimit belong to the companion, so a change to batchLimit applies to every
         * SdkConfig.
         */
        val sessionTimeoutMillis: Long = TimeUnit.SECONDS.toMillis(45L)
        val flushIntervalMillis: Long = TimeUnit.SECONDS.toMillis(5L)
        var batchLimit: Int = 100
        /**
         * Eleven d_2 entries, built once when the companion is initialised.
         */
        val trackedEvents: Array<d_2> = arrayOf(
            d_2.u,
            d_2.v,
            d_2.w,
            d_2.q,
            d_2.r,
            d_2.o,
            d_2.p,
            d_2.m,
            d_2.n,
            d_2.g,
            d_2.h
        )
    }
}
