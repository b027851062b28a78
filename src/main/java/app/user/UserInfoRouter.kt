package app.user

import app.login.PhoneNumber2

interface UserInfoRouter {
    fun showError(message: String)
    fun showMessage(email: String, error: String)
    /**
     * phone and u2f are optional, so callers may pass only the email.
     */
    fun navigate(email: String, phone: String? = null, u2f: PhoneNumber2? = null)
    fun onDismiss()
    fun onRetry()
}
