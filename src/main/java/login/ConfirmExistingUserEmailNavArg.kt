/*
 * Wraps one token string, and the serial name fixes its encoded type name.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.bratavo.voi.feature.login.ConfirmExistingUserEmailNavArg")
data class ConfirmExistingUserEmailNavArg(
    val token: String
)
