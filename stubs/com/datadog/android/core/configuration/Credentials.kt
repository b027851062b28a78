// A stand-in for the Datadog SDK v1 Credentials (v1 is not served; the served v3 core has no such class).
package com.datadog.android.core.configuration

/** The client token and the environment names a telemetry session reports under. */
data class Credentials(
    val clientToken: String,
    val envName: String,
    val variant: String,
    val rumApplicationId: String?,
    val serviceName: String? = null
)
