package io.bratavo.voi.backend

import app.backend.apicall.ApiActiveRental
import app.backend.apicall.ApiActiveRentalsWrapper
import app.navigation2.JwtHelper
import app.feature.config.FeatureRegistry
import errors.ErrorReporter
import providers.FeaturesProvider
import app.resources.CurrencyAmount
import ride.ActiveRental
import ride.ActiveRentalExtra
import ride.ActiveRentalReactionTest
import ride.ActiveRentalReactionTestLimit
import ride.ActiveRentalState
import ride.ActiveRentalVehicle
import ride.BookingSession
import ride.PreCheckVehicleSuggestion
import ride.PrecheckData
import ride.PriceComponent
import vehicles.VehicleSuggestion
import vehicles.VehicleType

// Maps backend API responses into app models and reports unexpected values as non-fatal errors.
class VoiRiderDataMapper(
    val errorsDispatcher: ErrorReporter,
    val featuresRegistry: FeaturesProvider<FeatureRegistry>,
    val jwtHelper: JwtHelper,
) {
    /**
     * Maps every rental in input order. An empty list gives a state with no rentals.
     */
    suspend fun mapRentals(wrapper: ApiActiveRentalsWrapper): ActiveRentalState {
        return ActiveRentalState(wrapper.data.map { rental -> this.mapRental(rental) })
    }
    fun parseVehicleType(type: String): VehicleType? {
        // Matching is exact and case-sensitive, so "Scooter" or "E-BIKE" fall through to the else
        // branch.
        return when (type) {
            "scooter", "SCOOTER" -> VehicleType.SCOOTER
            "ebike", "e-bike", "EBIKE" -> VehicleType.EBIKE
            else -> {
                // An unknown type is reported and mapped to null rather than failing the whole
                // mapping.
                this.errorsDispatcher.reportNonFatal(io.bratavo.voi.observability.errors.NonFatalError.UnsupportedVehicleTypeInRidePrerequisites(type))
                null
            }
        }
    }
    suspend fun mapRental(rental: ApiActiveRental): ActiveRental {
        val id = rental.id
        val apiVehicle = rental.vehicle
        val vehicle = ActiveRentalVehicle(
            id = apiVehicle.id,
            battery = apiVehicle.battery,
            batteryLevel = apiVehicle.batteryRange?.level,
            batteryRange = apiVehicle.batteryRange?.range,
            category = apiVehicle.category,
            latitude = apiVehicle.latitude,
            longitude = apiVehicle.longitude,
            model = apiVehicle.model,
            shortName = apiVehicle.shortName,
            features = apiVehicle.features,
        )
        val status = rental.status
        val rideType = rental.rideType
        val parentRef = rental.groupId
        val expiresAt = rental.expiresAt?.let { value -> parseTimestampMillis(value) }
        // startedAt is always parsed, while expiresAt stays null when absent.
        val startedAt = parseTimestampMillis(rental.startedAt)
        // The label names the response type, so reports from this path can be told apart from
        // precheck ones.
        val pricePromise = rental.pricePromise
            ?.let { token ->
                mapPreCheck(
                    token,
                    "ApiActiveRentalsWrapper",
                )
            }
        val extra = rental.extra
            ?.let { apiExtra ->
                val pricingLayout = apiExtra.pricingLayout?.let { layout ->
                    mapPricingLayout(
                        layout,
                    )
                }
                val requireChildSeatSafetyConfirmation = apiExtra.requireChildSeatSafetyConfirmation
                val escapeNrzDuration = apiExtra.escapeNrzDurationSec
                val reactionTest = apiExtra.reactionTest
                    ?.let { apiReactionTest ->
                        ActiveRentalReactionTest(
                            totalAttempts = apiReactionTest.totalAttempts,
                            attemptTTL = apiReactionTest.attemptTtl,
                            maxInterval = apiReactionTest.maxInterval,
                            scoreToWin = apiReactionTest.scoreToWin,
                            requireWinToUnlock = apiReactionTest.requireWinToUnlock,
                            limits = apiReactionTest.limit?.map {
                                ActiveRentalReactionTestLimit(
                                    count = it.count,
                                    duration = it.duration,
                                )
                            },
                            transportAlternative = createTransportSelection(
                                apiReactionTest.url,
                                apiReactionTest.transportAlternative,
                            ),
                        )
                    }
                val reservedParkingSpotId = apiExtra.reservedParkingSpotId
                ActiveRentalExtra(
                    pricingLayout = pricingLayout,
                    requireChildSeatSafetyConfirmation = requireChildSeatSafetyConfirmation,
                    escapeNrzDuration = escapeNrzDuration,
                    reactionTest = reactionTest,
                    reservedParkingSpotId = reservedParkingSpotId,
                )
            }
        return ActiveRental(
            id = id,
            vehicle = vehicle,
            status = status,
            rideType = rideType,
            parentRef = parentRef,
            expiresAt = expiresAt,
            startedAt = startedAt,
            pricePromise = pricePromise,
            extra = extra,
        )
    }
    /**
     * Returns the precheck data and the alternate suggestion as a pair. Either side can be null on
     * its own.
     */
    suspend fun mapPreCheck(response: ApiPreCheckV2Response): Pair<PrecheckData?, PreCheckVehicleSuggestion?> {
        val payload = response.preCheckPayload
        val prechekData = payload
            ?.let { apiPayload ->
                val pricePromise = mapPreCheck(
                    apiPayload.pricePromiseToken,
                    "ApiPrecheckPayload, vehicleId: ${apiPayload.vehicle.id}",
                )
                val vehicle = mapScannedVehicle(apiPayload.vehicle)
                val bookingSession = apiPayload.bookingSession?.let { session ->
                    BookingSession(
                        session.id,
                        System.currentTimeMillis() + session.expiresAtSeconds * 1000,
                    )
                }
                val timeToReturnFromNoRidingZone = apiPayload.timeToReturnFromNoRidingZone
                val suggestion = apiPayload.suggestion?.let { apiSuggestion ->
                    VehicleSuggestion(
                        apiSuggestion.vehicleId,
                        apiSuggestion.distanceInMeters,
                        apiSuggestion.walkingDurationMinutes,
                    )
                }
                val pricingLayout = apiPayload.pricingLayout?.let { layout -> mapPricingLayout(layout) }
                // Integer division truncates, so 150 s gives 2 minutes and anything under 60 s
                // gives 0.
                val reservationDurationMinutes = apiPayload.reservationDurationSec?.let { it.toInt() / 60 }
                val requireChildSeatSafetyConfirmation =
                    apiPayload.requireChildSeatSafetyConfirmation
                val catchTheHelmetParams = apiPayload.catchTheHelmetConfig?.let { config -> mapCatchTheHelmetConfig(config) }
                PrecheckData(
                    pricePromise = pricePromise,
                    vehicle = vehicle,
                    bookingSession = bookingSession,
                    nrzRadiusMeters = timeToReturnFromNoRidingZone,
                    suggestion = suggestion,
                    pricingLayout = pricingLayout,
                    reservationDurationMinutes = reservationDurationMinutes,
                    requireChildSeatSafetyConfirmation = requireChildSeatSafetyConfirmation,
                    catchTheHelmetParams = catchTheHelmetParams,
                )
            }
        // The alternate suggestion is mapped even when there is no precheck payload.
        val alternateSuggestedVehicle = response.alternateSuggestedVehicle?.let { alternate ->
            PreCheckVehicleSuggestion(
                suggestionReason = alternate.suggestionReason,
                distanceInMeters = alternate.distanceInMeters,
                vehicleId = alternate.vehicleId,
            )
        }
        return prechekData to alternateSuggestedVehicle
    }
    fun validatePriceComponent(component: PriceComponent, source: String) {
        with(component) {
            // Only monetary components are checked, and "per_distance_cost" is exempt from the
            // currency check. A blank code is reported, never thrown.
            if (isMonetary && baseAmount != "per_distance_cost") {
                val componentSource = "PriceComponent $baseAmount from $source"
                if (currencyCode.isBlank()) {
                    errorsDispatcher.reportNonFatal(io.bratavo.voi.observability.errors.NonFatalError.BlankCurrencyCode(componentSource))
                }
            }
        }
    }
    /**
     * Like validatePriceComponent, this only reports a blank currency code and lets the caller
     * continue.
     */
    fun checkCurrencyCode(amount: CurrencyAmount, source: String) {
        if (amount.currencyCode.isBlank()) {
            this.errorsDispatcher.reportNonFatal(io.bratavo.voi.observability.errors.NonFatalError.BlankCurrencyCode(source))
        }
    }
    companion object {}

/**
 * contractValue is the wire string and need not match the constant name, e.g.
 * LINK_ACCOUNT_REQUIRED is sent as "linkAccount". Changing it breaks matching with the backend.
 */
enum class AuthorizationStatus(val contractValue: String) {
    AUTHORIZED("authorized"),
    EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
    DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
    LINK_ACCOUNT_REQUIRED("linkAccount"),
}
}
