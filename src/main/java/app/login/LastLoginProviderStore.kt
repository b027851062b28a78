package app.login

/**
 * A simple provider storage API. Used to store login provider data between sessions
 */
interface LastLoginProviderStore {
    /**
     * The implementation decides what a null provider means.
     */
    fun saveProvider(provider: String?)
    fun loadProvider(): String?
}
