/*
 * Holds the identifiers for one integration; create() draws a single random UUID and uses it as
 * both the session and the component identifier.
 */
package app.klarna

import app.util5.RandomIds.randomUuid

data class IntegrationIdentifiers(
    val sessionId: String?,
    val componentId: String?,
) {

    companion object {

        fun create(): IntegrationIdentifiers {
            val id = randomUuid().toString()
            return IntegrationIdentifiers(
                sessionId = id,
                componentId = id,
            )
        }
    }
}
