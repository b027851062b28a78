/*
 * Link-account result carrying the auth token from a completed verification.
 */
package app.login

data class VerificationComplete(val authToken: String) : LinkAccountState()
