/*
 * Holds a sign-in token plus a masked phone and email, each of which decodes as null when absent
 * from the input.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.bratavo.voi.feature.login.LinkAccountNavArgs")
data class LinkAccountNavArgs(
    val signInToken: String,
    val maskedPhone: String? = null,
    val maskedEmail: String? = null
)
