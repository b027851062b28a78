package io.bratavo.voi.backend

import Ml.a_2
import errors.ErrorReporter
import app.feature.config.FeatureRegistry
import features.isEnabled
import app.geo.LatLng
import io.bratavo.voi.observability.errors.NonFatalError
import app.resources.CurrencyAmount
import ride.pass.HolderName
import pricing.BackendClient
import ride.CurrentRideState
import ride.GroupPreCheckData
import ride.DalriTecData
import ride.ParkingPhotoIssue
import ride.PricePromise
import ride.ReceiptNavigator
import ride.RideSession
import ride.TwinRideSuspect
import utils.toUrlOrNull

internal class VoiRiderDataMapper(
    private val errorReporter: ErrorReporter,
    private val featuresRegistry: a_2<FeatureRegistry>,
    private val jwtHelper: BackendClient
) {

    companion object {}

    enum class SignInStatus(val contractValue: String) {
        AUTHORIZED("authorized"),
        EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
        DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
        LINK_ACCOUNT_REQUIRED("linkAccount")
    }

    internal suspend fun mapCurrentRide(currentRideWrapper: ApiCurrentRideStateWrapper): CurrentRideState {
        return CurrentRideState(
            currentRide = currentRideWrapper.data.currentRide?.let {
                RideSession(
                    id = it.id,
                    vehicleId = it.vehicleId,
                    startTime = it.startTimeInSec * 1000L,
                    null
                )
            },
            nextRideDiscountExpiry = currentRideWrapper.data.nextRideDiscountExpiry?.let { it * 1000L },
            parkingPhotoIssue = currentRideWrapper.data.parkingPhotoReview?.run {
                // GOOD_PARKING and UNCLEAR_PARKING drop the review without reporting; unknown
                // decisions are reported first, then dropped.
                when (decision) {
                    "UNCLEAR_PARKING", "GOOD_PARKING" -> {
                        null
                    }
                    "BAD_PARKING_INFO" -> ParkingPhotoIssue.Decision.BAD_PARKING_INFO
                    "BAD_PARKING_FINE" -> ParkingPhotoIssue.Decision.BAD_PARKING_FINE
                    "BAD_PARKING_WARN" -> ParkingPhotoIssue.Decision.BAD_PARKING_WARN
                    "NOT_IDEAL_PARKING" -> ParkingPhotoIssue.Decision.NOT_IDEAL_PARKING
                    "BAD_PHOTO_TOO_DARK" -> ParkingPhotoIssue.Decision.BAD_PHOTO_TOO_DARK
                    "BAD_PHOTO_FINE" -> ParkingPhotoIssue.Decision.BAD_PHOTO_FINE
                    "BAD_PHOTO_NOTIFY" -> ParkingPhotoIssue.Decision.BAD_PHOTO_NOTIFY
                    "BAD_PHOTO_WARN" -> ParkingPhotoIssue.Decision.BAD_PHOTO_WARN
                    else -> {
                        errorReporter.reportNonFatal(
                            NonFatalError.UnsupportedParkingReviewDecision(
                                decision,
                                rideId
                            )
                        )
                        null
                    }
                }?.run {
                    // The penalty is built and its currency checked before the filter below, so it
                    // is checked even when the decision is later dropped.
                    val penalty =
                        penalty?.let {
                            CurrencyAmount(it.amount, it.currency).also { amount ->
                                checkCurrencyCode(amount, "ApiParkingPhotoReview penalty for $rideId")
                            }
                        }

                    // Warnings and fines are only valid when the review carries a penalty
                    (this to penalty).takeIf {
                        // Decisions other than warnings and fines pass with or without a penalty,
                        // and a penalty that is present is kept for any decision.
                        penalty != null || this !in setOf(
                            ParkingPhotoIssue.Decision.BAD_PHOTO_WARN,
                            ParkingPhotoIssue.Decision.BAD_PHOTO_FINE,
                            ParkingPhotoIssue.Decision.BAD_PARKING_WARN,
                            ParkingPhotoIssue.Decision.BAD_PARKING_FINE
                        )
                    }
                        ?: run {
                            errorReporter.reportNonFatal(
                                NonFatalError.ParkingReviewDecisionMissesPenalty(
                                    this,
                                    rideId
                                )
                            )
                            null
                        }
                }?.let { (decision, penalty) ->
                    ParkingPhotoIssue(
                        rideId = rideId,
                        rideEndTimestamp = 1000 * rideEndTimestamp,
                        photoUrl = photoUrl?.toUrlOrNull().also { photoUrl ->
                            if (photoUrl == null) {
                                errorReporter.reportNonFatal(
                                    error = NonFatalError.ParkingReviewWithInvalidPhotoUrl(
                                        photoUrl = this.photoUrl,
                                        rideId = rideId
                                    )
                                )
                            }
                        },
                        decision = decision,
                        penalty = penalty
                    )
                }
            },
            twinRideSuspect = currentRideWrapper.data.twinRideSuspect
                ?.takeIf { featuresRegistry.get().twinRideSuspectFeature().isEnabled() }
                ?.run {
                    TwinRideSuspect(
                        rideId = rideId,
                        suspicionStartTime = timestamp * 1000L
                    )
                },
            bookingSession = currentRideWrapper.data.bookingSession?.let { buildBookingSession(it) },
            groupRides = currentRideWrapper.data.groupRides?.map {
                // Only "host" and "solo" are recognised; any other rideType leaves both isRideHost
                // and isRide false.
                DalriTecData(
                    vehicleName = it.vehicleShortId,
                    isRideHost = it.rideType == "host",
                    isRide = it.rideType == "solo",
                    rideStartTime = it.startTimeInSec * 1000L,
                    category = parseVehicleType(it.vehicleCategory, it.vehicleShortId),
                    isLocked = parseLockStatus(it.lockStatus, it.vehicleShortId, "group"),
                    vehicleId = it.vehicleId,
                    rideId = it.rideId,
                    location = LatLng(
                        latitude = it.vehicleLocation.latitude,
                        longitude = it.vehicleLocation.longitude
                    )
                )
            }
        )
    }

    /**
     * Order matters: exact plan names are matched first, then the patterns.
     * "free_unlock_ride_cost" matches the free-unlock pattern before the ride-cost one and becomes
     * FREE_UNLOCK_PASS.
     */
    private fun String.toPassType(): HolderName = when {
        equals("one_day_pass") -> HolderName.DAY_PASS
        equals("one_month_pass") -> HolderName.MONTH_PASS
        equals("3_for_2_month_promotion") -> HolderName.THREE_MONTH_PASS
        equals("6_for_4_month_promotion") -> HolderName.SIX_MONTH_PASS
        equals("12_for_8_month_promotion") -> HolderName.TWELVE_MONTH_PASS
        "$this".contains(".*free.*unlock.*".toRegex()) -> HolderName.FREE_UNLOCK_PASS
        "$this".contains("\\w+_ride_cost$".toRegex()) -> HolderName.RIDE_COST_PASS
        "$this".contains("\\w+_fee_discount$".toRegex()) -> HolderName.DISCOUNT_PASS
        else -> NonFatalError.UnsupportedPlanNameReceivedFromBackend(this).let {
            errorReporter.reportNonFatal(it)
            HolderName.UNKNOWN_PASS
        }
    }

    suspend fun mapEndRideDetails(endRideDetailsWrapper: ApiEndRideDetailsWrapper): ReceiptNavigator {
        return ReceiptNavigator(endRideDetailsWrapper.data?.let { buildRideDetails(it) })
    }

    suspend fun mapPreCheck(
        apiPricePromise: String,
        vehicleShortId: String
    ): PricePromise {
        val priceComponents = fetchPriceComponents(apiPricePromise)
        // Every component is validated before the promise is built.
        priceComponents.forEach {
            it.validatePriceComponent(vehicleShortId)
        }
        // The encoded promise is kept as received, and every other field is decoded from that same
        // string.
        return PricePromise(
            encodedCheckPricePromise = apiPricePromise,
            priceComponents,
            priceType = jwtHelper.fetchPricePromiseType(apiPricePromise),
            freeUnlockOnly = jwtHelper.fetchFreeUnlockOnly(apiPricePromise),
            freePauseMinutes = jwtHelper.fetchFreePauseMinutes(apiPricePromise),
            paygOption = jwtHelper.fetchPaygOption(apiPricePromise)
        )
    }

    suspend fun mapGroupPreCheck(apiPreCheckResp: ApiGroupPreCheckResponse): GroupPreCheckData {
        // Only the first error's code is raised; an empty list makes first() throw
        // NoSuchElementException instead.
        if (apiPreCheckResp.errors != null) {
            throw SuccessResponseScopedError(apiPreCheckResp.errors.first().code)
        }
        // With no errors, a vehicle and a price promise are required; requireNotNull throws
        // IllegalArgumentException if either is absent.
        val vehicle = requireNotNull(apiPreCheckResp.vehicle)
        return GroupPreCheckData(
            vehicleName = vehicle.vehicleShortId,
            chargeRemaining = vehicle.batteryRange.level,
            isLocked = parseLockStatus(
                vehicle.lockStatus,
                vehicle.vehicleShortId,
                "group"
            ),
            category = parseVehicleType(vehicle.category, vehicle.vehicleShortId),
            preCheck = mapPreCheck(
                requireNotNull(apiPreCheckResp.pricePromise),
                "ApiGroupPreCheck, vehicleId: ${apiPreCheckResp.vehicle?.vehicleShortId}"
            ),
            bookingId = null,
            bookingVehicleLocation = LatLng(
                latitude = vehicle.location.latitude,
                longitude = vehicle.location.longitude
            ),
            catchTheHelmetGameParams = apiPreCheckResp.drunkRide?.mapCatchTheHelmetConfig()
        )
    }
}
