package app.user

internal class UserInfoProviderImpl(
    private val userSettings: UserSettings
) : UserInfoProvider {

    override val userId: String?
        get() = userSettings.authToken

    override fun getPhoneNumber(): String?  = userSettings.refreshToken

    /**
     * An empty string counts the same as null, so either means no phone.
     */
    override fun hasPhone(): Boolean = !getPhoneNumber().isNullOrEmpty()

    override fun getEmail(): String? = userSettings.ridePrerequisites?.email
}
