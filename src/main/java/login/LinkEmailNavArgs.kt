/*
 * Holds the sign-in token, masked email, optional masked phone and linking token as serializable
 * navigation arguments.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.bratavo.voi.feature.login.LinkEmailNavArgs")
data class LinkEmailNavArgs(
    val signInToken: String,
    val maskedEmail: String,
    val maskedPhone: String? = null,
    val linkingToken: String
)
