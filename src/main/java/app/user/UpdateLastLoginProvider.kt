/*
 * Reads the stored auth token, takes the last login provider from it, and saves it when found.
 */
package app.user

suspend fun UserAuth.updateLastLoginProvider() {
    val refreshToken = userSettings.getAuthToken().orEmpty()
    val lastLoginProvider = jwtHelper.getLastLoginFromJwt(refreshToken)
    // A null provider writes nothing, so any earlier saved provider stays.
    lastLoginProvider?.let {
        loginProviderSettings.saveProvider(it)
    }
}
