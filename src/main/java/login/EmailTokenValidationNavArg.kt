/*
 * Carries a single token, and encoded output names the type by its serial name.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.bratavo.voi.feature.login.EmailTokenValidationNavArg")
data class EmailTokenValidationNavArg(
    val token: String
)
