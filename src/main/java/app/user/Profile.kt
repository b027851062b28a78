/*
 * Holds a user's profile; name, phone, country and avatar URL may be null.
 */
package app.user

import java.net.URL

data class Profile(
    val userId: String,
    val email: String,
    val name: String?,
    val phoneNumber: String?,
    val country: String?,
    val avatarImageUrl: URL?,
    val hadSuccessfulRide: Boolean
)
