/*
 * Defines a closed set of fatal errors, one subclass per failure, covering zone GeoJSON,
 * calibration data, API model parsing and mapping, vehicle lock values and JWT claims. Each
 * subclass builds its message from its own fields and, where a reason is given, passes it up as
 * the cause. Every subclass is annotated with Keep. The three JWT classes override toString so
 * that the token is left out.
 */
package io.bratavo.voi.observability.errors

import androidx.annotation.Keep

/**
 * Extends Error rather than Exception, so a catch (e: Exception) block does not catch these. Being
 * sealed, a when over FatalError can be exhaustive. cause defaults to null.
 */
sealed class FatalError(message: String, cause: Throwable? = null) : Error(message, cause) {

    /**
     * Keep tells the Android shrinker not to remove or rename the class, so its name stays
     * readable where it is reported.
     */
    @Keep
    object FailedToGetCalibrationDataFromResources :
        FatalError("Calibration data cannot be loaded and parsed")

    @Keep
    data class InvalidGeoJson(val zoneId: String, val reason: Throwable) :
        FatalError("Invalid areas geoJson for zone id = $zoneId", reason)

    @Keep
    data class NoSupportedVehicleCategoriesProvidedByTheZone(val zoneId: String) : FatalError(
        "The zone id = $zoneId does not contain set of supported vehicle categories or the set is empty"
    )

    /**
     * zoneId is nullable, so the message can read "zone id = null".
     */
    @Keep
    data class CalibrationDataWasNotFoundForZone(val zoneId: String?) : FatalError(
        "Calibration thresholds were not found for the zone id = $zoneId. Falling back to default thresholds"
    )

    @Keep
    data class FailedToParseApiModel(val modelName: String, val reason: Throwable) :
        FatalError("ApiModel $modelName cannot be mapped to domain model", reason)

    @Keep
    data class FailedToMapApiModel(val modelName: String, val reason: Throwable) :
        FatalError("Backend seemed to serve bad Json for apiModel $modelName", reason)

    /**
     * reason is nullable and is passed straight through as the cause, which may therefore be null.
     */
    @Keep
    data class InvalidLocalCacheForGeoJson(val zoneId: String, val reason: Throwable?) :
        FatalError("The GeoJSON received for= $zoneId has a problem and could be too large", reason)

    @Keep
    data class UnsupportedVehicleLockState(
        val lockState: String,
        val vehicleId: String,
        val source: String,
    ) : FatalError(
        buildString {
            /**
             * Produces, for example, "From S: vehicle lock state L is invalid, vehicle Id = V".
             */
            append("From $source: vehicle lock state $lockState is invalid")
            append(", vehicle Id = $vehicleId")
        }
    )

    @Keep
    data class UnsupportedVehicleLockType(
        val lockType: String,
        val vehicleId: String,
        val source: String,
    ) : FatalError(
        buildString {
            append("From $source: vehicle lock type $lockType is invalid")
            append(", vehicle Id = $vehicleId")
        }
    )

    /**
     * Being an object, it is a single instance, and its RuntimeException cause is created once
     * with it.
     */
    @Keep
    object TestFatalError : FatalError(
        "Hidden QA menu was used to triggered the test",
        RuntimeException("Example of the cause")
    )

    @Keep
    data class FailedToParseApiFeatureProperties(
        val zoneId: String,
        val properties: String,
        val reason: Throwable?
    ) : FatalError(
        "Some of the features in zoneId = $zoneId has a properties json object, which cannot be parsed, properties = $properties",
        reason
    )

    @Keep
    data class FailedToMapApiFeatureProperties(
        val zoneId: String,
        val properties: String,
        val reason: Throwable?
    ) : FatalError(
        "Some of the features in zoneId = $zoneId has a properties json object, which cannot be mapped, properties = $properties",
        reason
    )

    /**
     * The message carries only reason. jwtToken stays in the generated equals and hashCode.
     */
    @Keep
    data class JwtWithoutSessionId(val jwtToken: String, val reason: String? ) : FatalError(
        "Failed to get sessionId from the JWT token, reason: $reason"
    ) {
        // Replaces the generated toString, which would otherwise print jwtToken.
        override fun toString(): String = "JwtWithoutSessionId(reason=$reason)"
    }

    @Keep
    data class JwtWithoutUserId(val jwtToken: String, val reason: String? ) : FatalError(
        "Failed to get userId from the JWT token, reason: $reason"
    ) {
        override fun toString(): String = "JwtWithoutUserId(reason=$reason)"
    }

    @Keep
    data class JwtWithoutLoginProvider(val jwtToken: String, val reason: String? ) : FatalError(
        "Failed to get loginProvider from the JWT token, reason: $reason"
    ) {
        override fun toString(): String = "JwtWithoutLoginProvider(reason=$reason)"
    }
}
