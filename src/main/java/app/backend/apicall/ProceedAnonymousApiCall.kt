/*
 * Invokes the owner action with the repository's riderApi and returns whatever it yields,
 * unchanged.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderBackendRepository

internal class ProceedAnonymousApiCall<T>(
    private val owner: ApiAnonymousAction<T>,
    private val clientHolder: RiderBackendRepository
)
{
    suspend fun  invoke(): T{
        return owner.invoke(clientHolder.riderApi)
    }

 }
