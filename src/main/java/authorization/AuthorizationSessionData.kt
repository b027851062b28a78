/*
 * Holds one authorization session's parameters. Create builds them by merging the requested scope
 * with default scopes and drawing nonce and state from two separate randomUuid calls.
 */
package authorization

import app.util.randomUuid

internal data class AuthorizationSessionData(
    val clientId: String?,
    val scope: String?,
    val market: String?,
    val locale: String?,
    val redirectUrl: String?,
    val funnelId: String?,
    val nonce: String?,
    val state: String?,
    val authorizationClientType: AuthorizationClientType,
    var codeVerifier: String? = null
) {

    companion object {

        fun create(
            clientId: String?,
            scope: String,
            defaultScopes: List<String>,
            market: String?,
            locale: String?,
            redirectUrl: String?,
            funnelId: String?,
            authorizationClientType: AuthorizationClientType
        ): AuthorizationSessionData {

            // A blank scope gives the trimmed defaults joined by spaces, so an empty default list
            // yields an empty string. Otherwise " read  write " with defaults ["write", " profile
            // "] gives "read  write profile": inner whitespace is kept, and a default repeated in
            // the list is appended once.
            val scopes = when {
                scope.isBlank() -> defaultScopes.joinToString(
                    separator = " ",
                    transform = StringTrimmer
                )
                // Append each default scope that is not already part of the requested scope
                else -> defaultScopes.fold(scope.trim()) { scopes, defaultItem ->
                    if (defaultItem.trim() !in scopes.split(Regex("\\s+"))) "$scopes ${defaultItem.trim()}" else scopes
                }
            }

            // Create does not set codeVerifier, so it stays null until assigned later.
            return AuthorizationSessionData(
                clientId = clientId,
                scope = scopes,
                market = market,
                locale = locale,
                redirectUrl = redirectUrl,
                funnelId = funnelId,
                nonce = randomUuid().toString(),
                state = randomUuid().toString(),
                authorizationClientType = authorizationClientType
            )
        }
    }
}
