/*
 * Wraps one token string, serialized under the fixed name given below.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.bratavo.voi.feature.login.EmailInputNavArg")
data class EmailInputNavArg(
    val token: String
)
