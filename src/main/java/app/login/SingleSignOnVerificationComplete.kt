/*
 * Link-account result carrying the auth token and whether the user is new.
 */
package app.login

data class SingleSignOnVerificationComplete(val authToken: String, val isNewUser: Boolean) : LinkAccountState()
