/*
 * Reads Firebase Remote Config values and starts fetches of new ones through the shared
 * FirebaseRemoteConfig instance. A fetch waits for initialization, then fetches and activates, and
 * then either runs the caller's callback or reports and logs a non-fatal error. Getters trust a
 * value only when the backend delivered it.
 */
package remoteconfig

import com.fullstory.FS
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import errors.ErrorReporter
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import result.Outcome
import tasks.awaitTask

internal class FirebaseRemoteValuesFetcher(private val globalCoroutineScope: CoroutineScope, private val errorsDispatcher: ErrorReporter) : RemoteValuesFetcher {
	private val remoteConfig: FirebaseRemoteConfig

	init {
		remoteConfig = FirebaseRemoteConfig.getInstance()

		val builder = FirebaseRemoteConfigSettings.Builder()
		// A zero interval lets every fetchAndActivate call contact the backend instead of reusing
		// cached values; the settings call itself is not awaited.
		builder.setMinimumFetchIntervalInSeconds(0L)
		remoteConfig.setConfigSettingsAsync(builder.build())
	}

	override suspend fun fetchRemoteValues(callback: (() -> Unit)?) {
		// The async block is started in the outer scope and its Deferred is never awaited, so this
		// function returns at once and the callback runs later, only on success.
		globalCoroutineScope.async {
			awaitTask(remoteConfig.ensureInitialized())
			when (val result = awaitTask(remoteConfig.fetchAndActivate())) {
				is Outcome.Success<*> -> callback?.invoke()
				is Outcome.Failure -> {
					val exception =
						result.error
							.cause
							.let { cause ->
								if (cause is FirebaseRemoteConfigFetchThrottledException) {
									NonFatalError.FetchFirebaseRemoteConfigThrottleException(cause)
								} else {
									NonFatalError.FetchFirebaseRemoteConfigGeneralException(cause)
								}
							}

					errorsDispatcher.reportNonFatal(exception)

					FS.log_d("FirebaseRemoteValuesFetcher", "fetchRemoteValues failure $exception")
				}
			}
		}
	}

	// A source of VALUE_SOURCE_REMOTE means the value was delivered by the remote config backend
	override fun getMinimumIntValue(key: String): Int {
		// Example: a remote 300 gives 500, a remote 1200 gives 1200, and a default or static value
		// gives 500.
		val value = if ((remoteConfig.getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE)) remoteConfig.getValue(key).asLong().toInt() else 500
		return if (value < 500) 500 else value
	}

	override fun getString(key: String): String {
		return if ((remoteConfig.getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE)) remoteConfig.getValue(key).asString() else ""
	}

	override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
		return if ((remoteConfig.getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE)) remoteConfig.getValue(key).asBoolean() else defaultValue
	}
}
