/*
 * Holds one token, and its encoded type name does not follow the Kotlin package.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.bratavo.voi.feature.login.ExistingUserEmailNavArgs")
data class ExistingUserEmailNavArgs(
    val token: String,
)
