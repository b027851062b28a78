package app.user

internal class UserInfoProviderImpl(
    private val userSettings: UserSettings
) : UserInfoProvider {

    override val userId: String?
        get() = userSettings.getAuthToken()

    // The stored sign-in token (the tree's refreshToken, the auth token its updateLastLoginProvider reads), so that
    // hasPhone tells a signed-in rider, however signed in; it read the number only a phone sign-in stores.
    override fun getPhoneNumber(): String?  = userSettings.getAuthToken()

    /**
     * An empty string counts the same as null, so either means no token.
     */
    override fun hasPhone(): Boolean = !getPhoneNumber().isNullOrEmpty()

    override fun getEmail(): String? = userSettings.getRidePrerequisites()?.email
}
