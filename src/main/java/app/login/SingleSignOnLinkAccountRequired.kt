/*
 * Linking state with a sign-in token plus an optional masked email and phone.
 */
package app.login

data class SingleSignOnLinkAccountRequired(
    val signInToken: String,
    val emailMask: String?,
    val phoneMask: String?
) : LinkAccountState()
