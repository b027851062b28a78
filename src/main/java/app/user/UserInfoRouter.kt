package app.user

import app.login.PhoneNumber

interface UserInfoRouter {
    fun showError(authToken: String)
    fun showMessage(authToken: String, accessToken: String)
    /**
     * offlineAuthToken and phoneNumber are optional, so callers may pass only the auth token.
     */
    fun navigate(authToken: String, offlineAuthToken: String? = null, phoneNumber: PhoneNumber? = null)
    fun onDismiss()
    fun onRetry()
}
