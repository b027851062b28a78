/*
 * Declares suspend queries that each take a raw token string and pull one claim-derived value from
 * it, plus an expiry check against a server time the caller supplies.
 */
package app.navigation2

import app.ride.PaygOption
import app.ride.PricePromiseType

interface JwtHelper {
    suspend fun getLastLoginFromJwt(token: String): String?
    suspend fun getSessionIdFromJwt(token: String): String?
    suspend fun isExpired(token: String, serverTime: Long): Boolean
    suspend fun getPriceComponents(token: String): List<Any>
    suspend fun getFreePauseMinutes(token: String): Int?
    suspend fun getUserIdFromJwt(token: String): String?
    suspend fun isFreeUnlockOnlyPass(token: String): Boolean
    suspend fun getPricePromiseType(token: String): PricePromiseType
    suspend fun getPaygOption(token: String): PaygOption
}
