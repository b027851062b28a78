/*
 * Exposes lookups for the user id, phone number and email, plus a has-phone check.
 */
package app.user

interface UserInfoProvider {
    val userId: String?

    fun getPhoneNumber(): String?

    fun hasPhone(): Boolean

    fun getEmail(): String?
}
