package login

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The authentication provider, passed as the source of a device switch
 */
@Serializable
enum class AuthenticationProvider(val value: String) {
    /**
     * Serial names set the encoded text; keep them matching each value string.
     */
    @SerialName("sms")
    SMS("sms"),

    @SerialName("google")
    GOOGLE("google"),

    @SerialName("klarna")
    KLARNA("klarna")
}
