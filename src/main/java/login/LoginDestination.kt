/*
 * Defines the login-flow screens as navigation keys. Each key is serializable, so a back stack
 * holding them can be saved and restored. Screens without arguments are singletons, and the rest
 * carry one args object whose type must itself be serializable.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

/**
 * Being sealed lets the serializer know every subclass, so it tags each with a type discriminator
 * and decodes back to the right screen.
 */
@Serializable
sealed class LoginDestination : NavKey {

    @Serializable
    data object MainLoginScreen : LoginDestination()

    @Serializable
    @SerialName("io.bratavo.voi.feature.login.LoginDestination.ConfirmExistingUserEmailScreen")
    data class ConfirmExistingUserEmailScreen(val args: ConfirmExistingUserEmailNavArg) :
        LoginDestination()

    /**
     * The serialized name reads "VerifyOTPScreen", not the class name, and saved entries are
     * matched on that string.
     */
    @Serializable
    @SerialName("io.bratavo.voi.feature.login.LoginDestination.VerifyOTPScreen")
    data class VerifyOtpScreen(val args: VerifyOTPNavArgs) : LoginDestination()

    @Serializable
    @SerialName("io.bratavo.voi.feature.login.LoginDestination.LinkEmailScreen")
    data class LinkEmailScreen(val args: LinkEmailNavArgs) : LoginDestination()

    @Serializable
    @SerialName("io.bratavo.voi.feature.login.LoginDestination.EmailTokenValidationScreen")
    data class EmailTokenValidationScreen(val args: EmailTokenValidationNavArg) : LoginDestination()

    @Serializable
    @SerialName("io.bratavo.voi.feature.login.LoginDestination.DeviceSwitchConfirmationScreen")
    data class DeviceSwitchConfirmationScreen(val args: DeviceSwitchNavArg) : LoginDestination()

    @Serializable
    data object DeviceSwitchingBlockedScreen : LoginDestination()

    @Serializable
    data object LoginWithPhoneNumberScreen : LoginDestination()

    @Serializable
    @SerialName("io.bratavo.voi.feature.login.LoginDestination.EmailInputScreen")
    data class EmailInputScreen(val args: EmailInputNavArg) : LoginDestination()

    @Serializable
    @SerialName("io.bratavo.voi.feature.login.LoginDestination.ExistingUserEmailScreen")
    data class ExistingUserEmailScreen(val args: ExistingUserEmailNavArgs) : LoginDestination()

    @Serializable
    @SerialName("io.bratavo.voi.feature.login.LoginDestination.LinkAccountScreen")
    data class LinkAccountScreen(val args: LinkAccountNavArgs) : LoginDestination()
}
