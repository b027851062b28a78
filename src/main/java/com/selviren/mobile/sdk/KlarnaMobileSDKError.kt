package com.selviren.mobile.sdk

/**
 * Base of the errors the SDK hands to the integrator: a name, a readable message, whether the
 * component can't go on, the session it happened in and any extra details.
 */
open class KlarnaMobileSDKError(
    open val name: String,
    open val message: String,
    open val isFatal: Boolean,
    open val sessionId: String?,
    open val params: Map<String, Any?>
)
