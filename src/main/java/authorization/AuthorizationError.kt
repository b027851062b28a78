/*
 * Describes an authorization failure as an SDK error, passing every field unchanged to the base
 * class.
 */
package authorization

import com.selviren.mobile.sdk.KlarnaMobileSDKError

data class AuthorizationError internal constructor(
    override val name: String,
    override val message: String,
    override val isFatal: Boolean,
    override val sessionId: String?,
    override val params: Map<String, Any?>
) : KlarnaMobileSDKError(name, message, isFatal, sessionId, params) {

    /**
     * Takes sessionId before isFatal, the reverse of the primary constructor, and supplies empty
     * params.
     */
    constructor(name: String, message: String, sessionId: String?, isFatal: Boolean) :
        this(name, message, isFatal, sessionId, emptyMap())

    companion object
}
