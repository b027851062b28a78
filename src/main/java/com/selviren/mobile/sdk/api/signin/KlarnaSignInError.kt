package com.selviren.mobile.sdk.api.signin

import com.selviren.mobile.sdk.KlarnaMobileSDKError

/**
 * Error that occurs during sign in.
 */
data class KlarnaSignInError internal constructor(
    override val name: String,
    override val message: String,
    override val isFatal: Boolean,
    override val sessionId: String?,
    override val params: Map<String, Any> = emptyMap()
) : KlarnaMobileSDKError(name, message, isFatal, sessionId, params)
