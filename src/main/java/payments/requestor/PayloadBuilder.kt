/*
 * Suspending builder that turns a token and extra text into a serializable payload.
 */
package payments.requestor

import java.io.Serializable

interface PayloadBuilder {
    suspend fun build(token: String, extra: String): Serializable
}
