package app.user

internal class UserInfoProviderImpl(
    private val userSettings: UserSettings
) : UserInfoProvider {

    override val userId: String?
        get() = userSettings.getAuthToken()

    override fun getPhoneNumber(): String?  = userSettings.getPhoneNumber()

    /**
     * An empty string counts the same as null, so either means no phone.
     */
    override fun hasPhone(): Boolean = !getPhoneNumber().isNullOrEmpty()

    override fun getEmail(): String? = userSettings.getRidePrerequisites()?.email
}
