/*
 * Pairs a helmet selfie upload URL with whether the selfie is required; neither field is nullable.
 */
package ride

import java.net.URL

data class HelmetSelfieConfig(
    val uploadUrl: URL,
    val isRequired: Boolean
)
