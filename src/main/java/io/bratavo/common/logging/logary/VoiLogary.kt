/*
 * Turns analytics events, network traces, application logs, exceptions and errors into
 * ApiLogaryRecord values and hands each one to an uploader. Each public log method wraps its input
 * in a LogaryFields subclass, maps a LogDispatcher severity to a display string, then calls
 * buildRecord and submitRecord in that order. buildRecord flattens the fields into one
 * string-keyed map, drops null values, and attaches a new id plus the context built at
 * construction. submitRecord launches the upload in the injected scope and returns without waiting
 * for it.
 */
package io.bratavo.common.logging.logary

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import environment.AppInfo
import environment.DeviceInfo
import identity.IdProvider
import io.bratavo.common.logging.LogDispatcher
import io.bratavo.common.logging.NetworkRequestTrace
import io.bratavo.common.logging.logary.Logary.Uploader.ApiLogaryRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VoiLogary(
	private val idProvider: IdProvider,
	private val scope: CoroutineScope,
	private val uploader: Logary.Uploader,
	deviceInfo: DeviceInfo,
	appInfo: AppInfo,
) : Logary {
	/**
	 * Built once, when the object is created, and shared by every record, so device and app values
	 * read here are not refreshed later.
	 */
	private val context = Logary.Uploader.ApiLogaryContext(
		appVersion = appInfo.getAppVersionName(),
		appPlatform = "Android",
		deviceId = deviceInfo.getDeviceId(),
		appVersionCode = appInfo.getAppVersionCode(),
		deviceOs = deviceInfo.getDeviceOs(),
		deviceModel = deviceInfo.getDeviceModel(),
		deviceManufacturer = deviceInfo.getDeviceManufacturer(),
		gsmIso = appInfo.getGsmIso(),
	)

	private val gson = Gson()

	private class MapTypeToken : TypeToken<Map<String, Any?>>()

	/**
	 * Gives Gson the full generic target type Map<String, Any?>. With it, Gson turns JSON numbers
	 * into Double, so a responseCode of 200 comes back as 200.0.
	 */
	private val mapType = MapTypeToken().type

	override fun logAnalyticsEvent(eventName: String, sender: String?, map: Map<String, Any?>?) {
		val fields = LogaryFields.LogaryGenericAnalyticsFields(map, sender)
		val severity = severityName(LogDispatcher.Severity.DEBUG)
		val record = buildRecord("analytics_event", eventName, severity, fields)
		submitRecord(record)
	}

	override fun logNetworkRequest(trace: NetworkRequestTrace) {
		val severity = severityName(LogDispatcher.Severity.DEBUG)
		val fields = LogaryFields.LogaryNetworkRequestFields(
			requestId = trace.requestId,
			requestUrl = trace.requestUrl.url,
			sender = trace.sender,
			responseCode = trace.responseCode,
			errorDetails = trace.errorDetails,
			extras = trace.extras,
			eventContext = null,
		)
		val record = buildRecord("network_request", trace.eventName, severity, fields)
		submitRecord(record)
	}

	override fun logApplicationLog(
		severity: LogDispatcher.Severity,
		tag: String,
		message: String?,
		extras: Map<String, Any?>,
	) {
		val fields = LogaryFields.ApplicationLogFields(message, extras)
		val logarySeverity = severityName(severity)
		val record = buildRecord("application_log", tag, logarySeverity, fields)
		submitRecord(record)
	}

	/**
	 * A null cause puts two null values into extras, and both are dropped when the record is
	 * built. causeDetails holds the Throwable object itself. An anonymous exception class has no
	 * simpleName, so its record is named NO_NAME_EXCEPTION.
	 */
	override fun logException(exception: Exception) {
		val fields = LogaryFields.ApplicationLogFields(
			message = exception.message,
			extras = mapOf(
				"causeDetails" to exception.cause,
				"cause" to (exception.cause?.let { c -> c::class.simpleName }),
			),
		)
		val severity = severityName(LogDispatcher.Severity.WARN)
		val name = exception::class.simpleName ?: "NO_NAME_EXCEPTION"
		val record = buildRecord("alert_not_expected_behavior", name, severity, fields)
		submitRecord(record)
	}

	/**
	 * Same shape as logException, but with ERROR severity, the alert_error type and the
	 * NO_NAME_ERROR fallback.
	 */
	override fun logError(error: Error) {
		val fields = LogaryFields.ApplicationLogFields(
			message = error.message,
			extras = mapOf(
				"causeDetails" to error.cause,
				"cause" to (error.cause?.let { c -> c::class.simpleName }),
			),
		)
		val severity = severityName(LogDispatcher.Severity.ERROR)
		val name = error::class.simpleName ?: "NO_NAME_ERROR"
		val record = buildRecord("alert_error", name, severity, fields)
		submitRecord(record)
	}

	/**
	 * The when has no else branch, so a new Severity constant will not compile until it gets a
	 * branch here.
	 */
	private fun severityName(severity: LogDispatcher.Severity): String = when (severity) {
		LogDispatcher.Severity.DEBUG -> "Debug"
		LogDispatcher.Severity.INFO -> "Info"
		LogDispatcher.Severity.WARN -> "Warning"
		LogDispatcher.Severity.ERROR -> "Error"
	}

	private fun buildRecord(
		type: String,
		name: String,
		severity: String,
		fields: LogaryFields,
	): ApiLogaryRecord {
		val id = idProvider.newId("Z")
		// Extras are added after "sender", so an extras entry named "sender" replaces it; null
		// extras leave at most "sender".
		val rFields: Map<String, Any?> = when (fields) {
			is LogaryFields.LogaryGenericAnalyticsFields -> mapOf(
				"sender" to fields.sender,
			) + fields.extras.orEmpty()

			is LogaryFields.LogaryNetworkRequestFields -> {
				val extrasCache = fields.extras
				// The copy without extras keeps the serialized JSON to the declared fields. Gson
				// leaves out null fields by default, so a missing requestId or errorDetails
				// produces no key.
				val sanitizedFields = fields.copy(extras = null)

				// Converts the declared fields to a map through a JSON round trip.
				val jsonMap: Map<String, Any?> = gson.fromJson(
					gson.toJson(sanitizedFields),
					mapType,
				)

				// Extras are merged into the root level; on key collisions they override the declared fields.
				val examples = (extrasCache as? Map<*, *>)?.mapKeys { it.key.toString() }
					?: mapOf("extras" to extrasCache)
				// Extras that are not a map are kept whole under the single key "extras"; a null
				// value is dropped when the record is built.
				jsonMap + examples
			}

			is LogaryFields.ApplicationLogFields -> {
				// message is placed first, so an extras entry named "message" replaces it.
				mapOf("message" to fields.message) + fields.extras
			}
		}

		// Null values are removed only at this point, for all three field kinds. For example,
		// {"sender"=null, "a"=1} becomes {"a"=1}.
		return Logary.Uploader.ApiLogaryRecord(
			id, type, name, severity, rFields.mapNotNull { (k, v) -> v?.let { k to it } }.toMap(), context,
		)
	}

	private fun submitRecord(record: ApiLogaryRecord) {
		// Each record gets its own coroutine, and nothing here orders the uploads relative to each
		// other.
		scope.launch { uploader.upload(record) }
	}

	private sealed class LogaryFields {
		class ApplicationLogFields(
			val message: String?,
			val extras: Map<String, Any?>,
		) : LogaryFields() {
			/**
			 * Compares message and extras by value, so two instances holding equal maps are equal.
			 */
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is ApplicationLogFields) return false

				if (message != other.message) return false
				if (extras != other.extras) return false

				return true
			}

			override fun hashCode(): Int {
				// Computes 31 times the message hash (0 when message is null), plus the extras
				// hash.
				var result = message?.hashCode() ?: 0
				result = 31 * result + extras.hashCode()
				return result
			}

			override fun toString(): String = "LogaryApplicationLogFields(" +
				"message=$message, " +
				"extras=$extras" +
				")"
		}

		@Keep
		data class LogaryGenericAnalyticsFields(
			val extras: Map<String, Any?>?,
			val sender: String? = null,
		) : LogaryFields()

		@Keep
		data class LogaryNetworkRequestFields(
			val requestId: String? = null,
			val requestUrl: String,
			val sender: String? = null,
			val responseCode: Int? = null,
			val errorDetails: String? = null,
			val extras: Any? = null,
			val eventContext: String? = null,
		) : LogaryFields()
	}
}
