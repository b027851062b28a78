/*
 * Closed set of sign-in options: defaultMethods offers Google then Sms, while Klarna carries its
 * own clientId and country.
 */
package payment2

sealed class SignInMethod {

    companion object {
        val defaultMethods = listOf(Google, Sms)
    }

    object Google : SignInMethod()

    object Sms : SignInMethod()
    data class Klarna(
        val clientId: String,
        val country: String
    ) : SignInMethod()
}
