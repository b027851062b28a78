/*
 * Pairs a token with a provider, which is encoded as its lowercase serial name.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.bratavo.voi.feature.login.DeviceSwitchNavArg")
data class DeviceSwitchNavArg(
    val token: String,
    val source: AuthenticationProvider,
)
