/*
 * Implements the token queries by parsing the token string with the auth0 JWT class on the
 * injected IO context on every call, so no parsed state is kept between calls. Each method catches
 * any exception from parsing or claim conversion and falls back to null, an empty list, false or a
 * default enum value. Failures for login provider, session id and user id are reported as fatal,
 * and failures for price components, ride plan name and price promise type as non-fatal. The other
 * methods fail silently.
 */
package app.navigation2

import app.ride.PaygOption
import app.ride.PricePromiseType
import com.auth0.android.jwt.JWT
import errors.ErrorReporter
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class JwtHelperImpl(
    private val ioCoroutineContext: CoroutineContext,
    private val errorsDispatcher: ErrorReporter,
) : JwtHelper {

    override suspend fun getLastLoginFromJwt(token: String): String? =
        withContext(ioCoroutineContext) {
            try {
                // A null from the claim reaches the caller without any report; only a thrown
                // exception is reported.
                JWT(token).getClaim("loginProvider").asString()
            } catch (expected: Exception) {
                errorsDispatcher.reportFatal(
                    FatalError.JwtWithoutLoginProvider(
                        token,
                        expected.message
                    )
                )
                null
            }
        }

    override suspend fun getPriceComponents(token: String): List<Any> =
        withContext(ioCoroutineContext) {
            try {
                // Elements are requested as Any, which leaves their concrete types to the caller.
                JWT(token).getClaim("price_components").asList(Any::class.java)
            } catch (expected: Exception) {
                errorsDispatcher.reportNonFatal(
                    NonFatalError.JwtWithoutPriceComponents(
                        token,
                        expected.message
                    )
                )
                listOf()
            }
        }

    override suspend fun getSessionIdFromJwt(token: String): String? =
        withContext(ioCoroutineContext) {
            try {
                JWT(token).getClaim("appSessionId").asString()
            } catch (expected: Exception) {
                errorsDispatcher.reportFatal(
                    FatalError.JwtWithoutSessionId(
                        token,
                        expected.message
                    )
                )
                null
            }
        }

    override suspend fun isExpired(token: String, serverTime: Long): Boolean =
        withContext(ioCoroutineContext) {
            try {
                val expiresAt = JWT(token).expiresAt
                // A token with no expiry, or one that fails to parse, counts as not expired.
                // serverTime is compared with epoch milliseconds, and the comparison is strict.
                // For example, expiresAt 1000 and serverTime 2000 give true, while equal values
                // give false.
                expiresAt?.time?.let { it < serverTime } ?: false
            } catch (expected: Exception) {
                false
            }
        }

    override suspend fun getFreePauseMinutes(token: String): Int? =
        withContext(ioCoroutineContext) {
            try {
                // Returns null both when the claim yields null and when reading it throws, so
                // callers cannot tell the two cases apart.
                JWT(token).getClaim("free_pause_minutes").asInt()
            } catch (expected: Exception) {
                null
            }
        }

    override suspend fun getUserIdFromJwt(token: String): String? =
        withContext(ioCoroutineContext) {
            try {
                JWT(token).getClaim("UserID").asString()
            } catch (expected: Exception) {
                errorsDispatcher.reportFatal(
                    FatalError.JwtWithoutUserId(
                        token,
                        expected.message
                    )
                )
                null
            }
        }

    override suspend fun isFreeUnlockOnlyPass(token: String): Boolean =
        withContext(ioCoroutineContext) {
            try {
                val rideType = JWT(token).getClaim("ride_plan_name").asString()
                // The plan name must match one of two names exactly; a null plan name gives false
                // without a report.
                rideType in listOf(
                    "subscription_0_minutes_free_unlock",
                    "non_subscription_0_minutes_free_unlock"
                )
            } catch (ex: Exception) {
                errorsDispatcher.reportNonFatal(
                    NonFatalError.JwtWithoutRidePlanName(
                        token,
                        ex.message
                    )
                )
                false
            }
        }

    override suspend fun getPricePromiseType(token: String): PricePromiseType =
        withContext(ioCoroutineContext) {
            try {
                val rideType = JWT(token).getClaim("price_promise_type").asString()
                // Any unlisted or null value maps to REGULAR_UNLOCK, the same value returned on
                // failure.
                when (rideType) {
                    "minutes_left_voi_pass" -> PricePromiseType.FREE_UNLOCK_PASS
                    "voi_plus_pass" -> PricePromiseType.VOI_PLUS_PASS
                    "ride_cost_voi_pass" -> PricePromiseType.FIXED_PRICE_RIDE_PASS
                    "discount_voi_pass" -> PricePromiseType.DISCOUNTED_RIDE_PASS
                    "minutes_included_voi_pass" -> PricePromiseType.PERIOD_PASS
                    else -> PricePromiseType.REGULAR_UNLOCK
                }
            } catch (ex: Exception) {
                errorsDispatcher.reportNonFatal(
                    NonFatalError.JwtWithoutPricePromiseType(
                        token,
                        ex.message
                    )
                )
                PricePromiseType.REGULAR_UNLOCK
            }
        }

    override suspend fun getPaygOption(token: String): PaygOption =
        withContext(ioCoroutineContext) {
            try {
                val rideType = JWT(token).getClaim("payg_option").asString()
                // Only the exact value "distance-based" selects DISTANCE. Any other value, a null
                // or a parse failure gives TIME, with no report.
                when (rideType) {
                    "distance-based" -> PaygOption.DISTANCE
                    else -> PaygOption.TIME
                }
            } catch (ex: Exception) {
                PaygOption.TIME
            }
        }
}
