/*
 * Link-account result carrying the token of a verification that still needs manual activation.
 */
package app.login

data class SingleSignOnManualActivationRequired(val ongoingVerificationToken: String) : LinkAccountState()
