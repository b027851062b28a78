package io.bratavo.voi.backend

import app.navigation2.JwtHelper
import errors.ErrorReporter
import app.feature.config.FeatureRegistry
import features.isEnabled
import app.geo.Boundaries
import app.geo.LatLng
import app.geo.MinimumRiderAge
import app.geo.NavigationSuggestionsConfig
import app.geo.ZoneInfo
import app.geo.ZoneSpeedConfig
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.concurrent.TimeUnit
import app.resources.CurrencyAmount
import parking.ParkingMode
import parkingguide.AddressFormValues
import payment.ProfileType
import providers.FeaturesProvider
import ride.BookingSession
import ride.CompletedRideDetails
import urls.toUrlOrNull
import vehicles.Vehicle
import vehicles.VehicleType

/**
 * Converts network response objects (`api<Something>`) into their UI equivalents.
 */
class RiderDataMapper(
    val errorsDispatcher: ErrorReporter,
    val featuresRegistry: FeaturesProvider<FeatureRegistry>,
    val jwtHelper: JwtHelper,
) {

    private companion object {}

    /**
     * contractValue is the string used on the wire and need not follow the constant name, as
     * LINK_ACCOUNT_REQUIRED with "linkAccount" shows.
     */
    enum class AuthorizationStatus(val contractValue: String) {
        AUTHORIZED("authorized"),
        EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
        DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
        LINK_ACCOUNT_REQUIRED("linkAccount")
    }

    fun mapZone(apiZone: ApiZone): ZoneInfo {
        // A blank currency is only reported; the zone is still built with it.
        if (apiZone.currency.isBlank()) {
            errorsDispatcher.debug(
                NonFatalError.BlankCurrencyCode("ApiZone, zoneId: ${apiZone.zoneId}")
            )
        }

        // The center is the midpoint of the hi and lo corners, e.g. latitudes 59.0 and 60.0 give
        // 59.5. A zero or negative booking duration becomes null, and seconds are truncated to
        // whole minutes, so 90 becomes 1. The group ride e-bike flag is true only when at least
        // one supported category remains and all of them are EBIKE. A missing or all-unsupported
        // list gives false. A missing short ID length defaults to 4.
        return ZoneInfo(
            zoneId = apiZone.zoneId,
            name = apiZone.name,
            country = apiZone.country,
            currencyCode = apiZone.currency,
            creditsExchangeRate = apiZone.creditsExchangeRate,
            center = LatLng(
                lat = (apiZone.boundaries.hi.latitude + apiZone.boundaries.lo.latitude) / 2.0,
                lng = (apiZone.boundaries.hi.longitude + apiZone.boundaries.lo.longitude) / 2.0
            ),
            boundaries = Boundaries(
                northEast = LatLng(
                    lat = apiZone.boundaries.hi.latitude,
                    lng = apiZone.boundaries.hi.longitude
                ),
                southWest = LatLng(
                    lat = apiZone.boundaries.lo.latitude,
                    lng = apiZone.boundaries.lo.longitude
                )
            ),
            parkingMode = when (apiZone.parkingMode) {
                "soft-mpz" -> ParkingMode.SOFT_MPZ
                "parking-spot" -> ParkingMode.MPZ
                "free-floating" -> ParkingMode.FREE_FLOATING
                else -> {
                    errorsDispatcher.debug(
                        NonFatalError.UnsupportedParkingMode(apiZone.zoneId, apiZone.parkingMode)
                    )
                    // Unknown parking modes are reported and treated as free floating, so the zone
                    // still maps.
                    ParkingMode.FREE_FLOATING
                }
            },
            limitedParkingCapacity = apiZone.limitedParkingCapacity == true,
            minimumAgeRequirement = apiZone.extra?.minimumAgeRequired?.let { ageRequired ->
                when (ageRequired) {
                    15 -> MinimumRiderAge.FIFTEEN
                    16 -> MinimumRiderAge.SIXTEEN
                    17 -> MinimumRiderAge.SEVENTEEN
                    18 -> MinimumRiderAge.EIGHTEEN
                    19 -> MinimumRiderAge.NINETEEN
                    20 -> MinimumRiderAge.TWENTY
                    else -> {
                        // Only ages 15 to 20 have a MinimumRiderAge value. Any other age is
                        // reported and leaves the requirement null, the same as when no age is
                        // sent.
                        errorsDispatcher.debug(
                            NonFatalError.UnknownMinimumRiderAge(apiZone.zoneId, ageRequired)
                        )
                        null
                    }
                }
            },
            bookingDurationMinutes = apiZone.bookingDurationSec
                ?.takeIf { it > 0 }
                ?.run { TimeUnit.SECONDS.toMinutes(toLong()).toInt() },
            speedConfig = apiZone.speedConfig?.let { config ->
                ZoneSpeedConfig(
                    maxSpeedKmh = config.maxSpeed,
                    reducedSpeedKmh = config.reducedSpeed,
                    unit = config.speedUnit,
                    unlockRequirement = config.minRequiredRides
                )
            },
            supportedVehicleTypes = apiZone.supportedVehicleCategories
                ?.mapNotNull { parseVehicleType(it, null).takeIf { vt -> vt != VehicleType.UNSUPPORTED } }
                ?.ifEmpty { null }
                ?.toSet()
                ?: setOf(VehicleType.SCOOTER).also {
                    // Zone categories are parsed and unsupported ones dropped. If the list is
                    // missing or nothing supported remains, the zone falls back to scooters only,
                    // and this is reported as a fatal error rather than thrown, so the zone still
                    // maps.
                    errorsDispatcher.reportFatalError(
                        FatalError.NoSupportedVehicleCategoriesProvidedByTheZone(apiZone.zoneId)
                    )
                },
            navigationConfig = apiZone.navigationConfig?.featureFlags?.let { flags ->
                NavigationSuggestionsConfig(
                    nearbySpotsEnabled = flags.nearbySpots,
                    nearbySpotsWithRoutesEnabled = flags.nearbySpotsWithRoutes,
                    directionsEnabled = flags.directions,
                    turnByTurnNavigationEnabled = flags.turnByTurn
                )
            },
            vehicleShortIdLength = apiZone.vehicleShortIdLength ?: 4,
            enabledFeatureFlags = apiZone.enabledFeatureFlags ?: emptyList(),
            isActive = apiZone.isActive,
            addressFormValues = AddressFormValues(
                genericParkingRules = apiZone.parkingGuideFlags.toParkingRules(),
                softMpz = apiZone.contextualParkingGuide?.softMpz.toParkingRules(),
                freeFloating = apiZone.contextualParkingGuide?.freeFloating.toParkingRules(),
                noParking = apiZone.contextualParkingGuide?.noParking.toParkingRules(),
                spot = apiZone.contextualParkingGuide?.parkingSpot.toParkingRules()
            ),
            maxDalriTecSize = apiZone.maxGroupSize,
            batteryBountyThreshold = apiZone.batteryBountyThreshold,
            isSoloToGroupSwitchDisabled = apiZone.disableSoloToDalriTecSwitch,
            onlyEbikeSupportForDalriTec = apiZone.supportedDalriTecVehicleCategories
                ?.mapNotNull { parseVehicleType(it, null).takeIf { vt -> vt != VehicleType.UNSUPPORTED } }
                ?.ifEmpty { null }
                ?.all { it == VehicleType.EBIKE }
                ?: false,
            areasHash = apiZone.areasHash,
            unlockDistanceThresholdInMeters = apiZone.proximityThresholds?.unlockMeters,
            reserveDistanceThresholdInMeters = apiZone.proximityThresholds?.reserveMeters,
            defaultVehicleTypeToShow = apiZone.defaultVehicleToggleCategory?.let { parseVehicleType(it, null) }
        )
    }

    /**
     * Rebalance is true only when the vehicle reports it and the rebalance feature flag is on. A
     * null report or a disabled flag gives false. A missing cable lock flag is treated as no cable
     * lock.
     */
    fun mapScannedVehicle(apiScannedVehicle: ApiScannedVehicle) =
        Vehicle(
            id = apiScannedVehicle.id,
            type = parseVehicleType(apiScannedVehicle.type, apiScannedVehicle.shortName),
            displayId = apiScannedVehicle.shortName,
            zoneId = apiScannedVehicle.zoneId,
            location = LatLng(
                lat = apiScannedVehicle.location.latitude,
                lng = apiScannedVehicle.location.longitude
            ),
            lockStatus = parseLockStatus(
                statusStr = apiScannedVehicle.lock.status,
                vehicleId = apiScannedVehicle.id,
                apiResultType = "ApiScannedVehicle"
            ),
            batteryPercentage = apiScannedVehicle.battery,
            helmetLock = parseLockState(apiScannedVehicle.helmetStatus),
            lockType = parseLockType(apiScannedVehicle.lock.type, apiScannedVehicle.id, "ApiScannedVehicle"),
            // rebalance info is only passed on while the feature is enabled
            rebalance = apiScannedVehicle.isRebalanced
                ?.takeIf { featuresRegistry.get().rebalanceFlag().isEnabled() } == true,
            hasCablelock = apiScannedVehicle.hasCableLock == true,
            model = apiScannedVehicle.model,
            batteryLevel = mapQualityLevel(apiScannedVehicle.batteryRange)
        )

    suspend fun buildBookingSession(
        bookingSession: ApiBookingSession
    ): BookingSession {
        val expirationTimestamp = bookingSession.expirationTimestamp

        // The expiration arrives in seconds and is stored in milliseconds, e.g. 90 becomes 90000.
        return BookingSession(
            bookingSessionId = bookingSession.id,
            expirationTimestamp = 1000 * expirationTimestamp, // seconds to milliseconds
            pricePromise = bookingSession.pricePromise.mapPreCheck(
                debugText = "ApiPrecheckPayload, vehicleId: ${bookingSession.vehicle.id}"
            ),
            scannedVehicle = mapScannedVehicle(bookingSession.vehicle)
        )
    }

    suspend fun buildRideDetails(
        apiRideDetails: ApiRideDetails
    ): CompletedRideDetails {
        // An unknown payment profile type aborts the whole mapping with IllegalArgumentException.
        // Other unknown values in this class are reported and given a fallback instead.
        val paymentProfileType = ProfileType.values().firstOrNull {
            it.value == apiRideDetails.paymentProfileType
        } ?: throw IllegalArgumentException("Payment profile type cannot be parsed")
        val parkingSnapshotMode = apiRideDetails.parkingSnapshotMode.parseRequirementLevel()
        val startTimestamp = apiRideDetails.startTimestamp.parseTimestampMillis()
        val endTimestamp = apiRideDetails.endTimestamp.parseTimestampMillis()
        val receiptLink = apiRideDetails.receiptLink.toUrlOrNull()
        val parkingPhotoUploadUrl = apiRideDetails.parkingPhotoUploadUrl
            ?.toUrlOrNull()
        val total = CurrencyAmount(apiRideDetails.cost, apiRideDetails.currency)
        total.validateCurrency("ApiRideDetails, rideId: ${apiRideDetails.id}")

        val rideCosts = apiRideDetails.mapRideCosts()
        // Every cost line is validated with the same ride context string as the total, so reports
        // can be traced to one ride.
        rideCosts.forEach {
            it.validatePriceComponent("ApiRideDetails, rideId: ${apiRideDetails.id}")
        }

        // Both locations read index 0 as latitude and index 1 as longitude. A list shorter than
        // two throws here, while evaluatedParkingLocation becomes null in that case. A discount of
        // exactly 0 maps to null rather than to a zero amount.
        return CompletedRideDetails(
            rideId = apiRideDetails.id,
            vehicleId = apiRideDetails.vehicleId,
            vehicleShortId = apiRideDetails.vehicleShort,
            startTimestamp = startTimestamp,
            endTimestamp = endTimestamp,
            startLocation = LatLng(
                lat = apiRideDetails.startLoc[0],
                lng = apiRideDetails.startLoc[1]
            ),
            endLocation = LatLng(
                lat = apiRideDetails.endLoc[0],
                lng = apiRideDetails.endLoc[1]
            ),
            lockCount = apiRideDetails.lockCount,
            isManuallyEnded = apiRideDetails.isManualEnd,
            isRefundedDueToBadRide = apiRideDetails.refundedDueToBadRide,
            parkingSnapshotMode = parkingSnapshotMode,
            nextRideDiscountExpiry = apiRideDetails.nextRideDiscountExpiry,
            totalRideCount = apiRideDetails.totalRideCount,
            rideCosts = rideCosts,
            vat = apiRideDetails.vat,
            vatFormatted = apiRideDetails.vatFormatted,
            minuteCount = apiRideDetails.minuteCount,
            perMinuteCost = apiRideDetails.perMinuteCost,
            unlockFee = apiRideDetails.unlockFee,
            company = apiRideDetails.company,
            orgnr = apiRideDetails.orgnr,
            currencyCode = apiRideDetails.currency,
            paymentMethodBrand = apiRideDetails.paymentMethodBrand,
            paymentMethodInfo = apiRideDetails.paymentMethodInfo,
            paymentProfileType = paymentProfileType,
            receiptLink = receiptLink,
            parkingPhotoUploadUrl = parkingPhotoUploadUrl,
            evaluatedParkingLocation = apiRideDetails.evaluatedParkingLocation
                ?.takeIf { it.size >= 2 }
                ?.let { LatLng(it[0], it[1]) },
            total = total,
            credit = CurrencyAmount(apiRideDetails.credit, apiRideDetails.currency),
            vatAmount = CurrencyAmount(apiRideDetails.vatAmount, apiRideDetails.currency),
            discount = apiRideDetails.discount
                ?.takeIf { it != 0 }
                ?.run { CurrencyAmount(this, apiRideDetails.currency) },
        )
    }
}
