package io.bratavo.voi.backend

import app.backend.apicall.ApiFastRideStartResponseWrapper
import app.resources.CurrencyAmount
import errors.ErrorReporter2
import extensions.orFalse
import app.feature.config.FeatureRegistry
import features.isEnabled
import app.geo.LatLng
import identityverification.DocumentCapture
import identityverification.UserIdentityVerificationConfig
import identityverification.VerificationItem
import identityverification.VerificationStatus
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.PendingPayment
import java.util.concurrent.CancellationException
import network.BackendClient
import pendingpayments.AnalyticsFlow
import app.ui.callbacks.PrerequisiteType
import providers.FeaturesProvider
import ride.GroupPreCheckData
import ride.PreCheckVehicleSuggestion
import ride.RideSession
import app.dorlenex.ActionStatus
import app.route.RoutingProfile
import vehicles.HelmetLockStatus
import vehicles.VehicleType

// Maps backend responses to app models:
// identity verification, lock and vehicle parsing, directions, ride pre-checks and pending payments.
// Used here, declared elsewhere in this class:
//   fun mapCatchTheHelmetConfig(config: ApiPrerideConfigWrapper.ApiCatchTheHelmetConfig): CatchTheHelmetGameParams
//   fun parseTimestampMillis(value: String): Long
//   fun mapPendingPayment(stripe3dsPayload: ApiStripe3dsData, braintree3dsPayload: ApiBraintree3dsData, adyenPayload: ApiAdyenResponseData, pelsanixPayload: ApiPelsanixResponseData, flow: AnalyticsFlow): PendingPayment
//   fun collectRequiredChecks(documentPending: Boolean, faceCheckPending: Boolean): Set<RequiredCheck>
//   fun parseVehicleType(value: String): VehicleType?
//   fun checkCurrencyCode(amount: CurrencyAmount, source: String)
//   suspend fun mapRental(rental: ApiActiveRental): ActiveRental
//   suspend fun mapPreCheck(pricePromiseId: String, message: String): PricePromise
//   fun mapRidePrerequisiteType(value: String): PrerequisiteType
class VoiRiderDataMapper(
    private val errorReporter: ErrorReporter2,
    private val featureRegistry: FeaturesProvider<FeatureRegistry>,
    private val jwtHelper: BackendClient,
) {

    companion object {
        private const val SCOOTER_VEHICLE_SHORT_ID_MODULO_PARITY = 0

        /**
         * These values are compared against lowercased input, so they must stay lowercase.
         */
        private const val LOCK_TYPE_MANUAL = "manual"
        private const val BLE_PAYLOAD_LOCKED = "locked"
        private const val BLE_PAYLOAD_UNLOCKED = "unlocked"
        private const val BLE_PAYLOAD_VEHICLE_TYPE_SCOOTER = "scooter"
        private const val BLE_PAYLOAD_VEHICLE_TYPE_EBIKE = "ebike"
        private const val BLE_PAYLOAD_VEHICLE_TYPE_BIKE = "bike"
    }

    // Sign-in outcomes and the values the backend uses for them.
    enum class SignInStatus(val contractValue: String) {
        /**
         * The contract values must match the backend strings exactly, including case.
         */
        AUTHORIZED("authorized"),
        EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
        DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
        LINK_ACCOUNT_REQUIRED("linkAccount"),
    }

    private fun mapIdentityVerification(
        identityVerificationConfig: ApiUserIdentityVerificationConfig,
    ): UserIdentityVerificationConfig {
        // Unknown methods are dropped, and equal items collapse in the set. Method names are
        // matched case-sensitively, unlike the lock values.
        val requiresVerification = identityVerificationConfig.verificationData
            .mapNotNull { verificationData ->
                when (verificationData.verificationMethod) {
                    "incode" -> VerificationItem.IncodeVerification(
                        requiredChecks = collectRequiredChecks(
                            verificationData.isDocumentPending.orFalse(),
                            verificationData.isFaceCheckPending.orFalse(),
                        ),
                        supportedDocuments = verificationData.supportedDocuments
                            .map(::parseDocumentType).toSet(),
                    )

                    "persona" -> VerificationItem.PersonaVerification(
                        requiredChecks = collectRequiredChecks(
                            verificationData.isDocumentPending.orFalse(),
                            verificationData.isFaceCheckPending.orFalse(),
                        ),
                        supportedDocuments = verificationData.supportedDocuments
                            .map(::parseDocumentType).toSet(),
                        supportsAgeEstimation = verificationData.isAgeEstimationPending.orFalse(),
                    )

                    "ixsafen" -> VerificationItem.IxsafenVerification(
                        requiredChecks = collectRequiredChecks(
                            verificationData.isDocumentPending.orFalse(),
                            verificationData.isFaceCheckPending.orFalse(),
                        ),
                        supportedDocuments = verificationData.supportedDocuments
                            .map(::parseDocumentType).toSet(),
                    )

                    "cyrazo" -> VerificationItem.ManualVerificationRequired
                    "norwegian_bank_id" -> VerificationItem.NoVerificationRequired

                    else -> null
                }
            }
            .toSet()

        // Status strings are matched exactly. A few backend names differ from the enum names, such
        // as REJECTED_EXPIRED and REJECTED_DUPLICATED.
        return UserIdentityVerificationConfig(
            verificationStatus = when (identityVerificationConfig.status) {
                "NOT_SUBMITTED" -> VerificationStatus.NOT_SUBMITTED
                "IN_PROGRESS" -> VerificationStatus.IN_PROGRESS
                "ACCEPTED" -> VerificationStatus.ACCEPTED
                "REJECTED" -> VerificationStatus.REJECTED
                "REJECTED_EXPIRED" -> VerificationStatus.REJECTED_EXPIRED_DOCUMENT
                "FACE_CHECK_REJECTED" -> VerificationStatus.FACE_CHECK_REJECTED
                "REJECTED_DUPLICATED" -> VerificationStatus.DUPLICATED_DOCUMENT
                "FACE_CHECK_REVERIFICATION" -> VerificationStatus.FACE_CHECK_REVERIFICATION
                "REJECTED_BY_AGE" -> VerificationStatus.REJECTED_BY_AGE
                else -> {
                    // An unrecognised status is reported, not thrown, and the user is left with
                    // UNKNOWN.
                    errorReporter.reportNonFatal(
                        NonFatalError.UnsupportedIdentityVerificationStatus(
                            status = identityVerificationConfig.status
                        )
                    )
                    VerificationStatus.UNKNOWN
                }
            },
            requiredChecks = requiresVerification,
        )
    }

    private fun parseLockState(lockStateValue: String?): HelmetLockStatus =
        if (featureRegistry.get().helmetLock.isEnabled()) {
            // Matching is case-insensitive. A null or unrecognised value gives ABSENT, and with
            // the flag off the payload is never read.
            when (lockStateValue?.lowercase()) {
                BLE_PAYLOAD_LOCKED -> HelmetLockStatus.LOCKED
                BLE_PAYLOAD_UNLOCKED -> HelmetLockStatus.UNLOCKED
                else -> HelmetLockStatus.ABSENT
            }
        } else {
            HelmetLockStatus.ABSENT
        }


    private fun parseLockType(lockType: String, vehicleShortId: String, bleBackend: String) = when (lockType.lowercase()) {
        // True means a manual lock. Unknown types are reported as fatal and then treated like
        // "motor".
        LOCK_TYPE_MANUAL -> true
        "motor" -> false
        else -> {
            errorReporter.reportFatal(
                FatalError.UnsupportedVehicleLockType(
                    lockType = lockType,
                    vehicleShortId = vehicleShortId,
                    bleBackend = bleBackend,
                )
            )
            false
        }
    }

    /**
     * True means locked. Unknown values are reported as fatal and then treated as unlocked.
     */
    private fun parseLockStatus(lockStatusValue: String, vehicleShortId: String, bleBackend: String) = when (lockStatusValue.lowercase()) {
        BLE_PAYLOAD_LOCKED -> true
        BLE_PAYLOAD_UNLOCKED -> false
        else -> {
            errorReporter.reportFatal(
                FatalError.UnsupportedVehicleLockState(
                    lockStatus = lockStatusValue,
                    vehicleShortId = vehicleShortId,
                    bleBackend = bleBackend,
                )
            )
            false
        }
    }

    /**
     * Both amounts use the same currency field. The currency check runs on the ebike amount only.
     */
    private fun ApiCostEstimate.toCostEstimation(): DestinationSuggestionsManager.CostEstimate =
        DestinationSuggestionsManager.CostEstimate(
            ebike = CurrencyAmount(unitCount = ebikeCost, currencyCode = currency)
                .also { amount -> checkCurrencyCode(amount, "RoutePriceEstimation") },
            scooter = CurrencyAmount(unitCount = scooterCost, currencyCode = currency)
        )

    /**
     * Unknown modes are reported and mapped to UNKNOWN rather than thrown.
     */
    private fun parseDorleNex(mode: String): ActionStatus =
        when (mode) {
            "BEGINNER" -> ActionStatus.BEGINNER
            "DEFAULT" -> ActionStatus.DEFAULT
            "NOT_SET" -> ActionStatus.NOT_SET
            else -> {
                errorReporter.reportNonFatal(NonFatalError.UnsupportedDorleNexReceivedFromBackend(mode))
                ActionStatus.UNKNOWN
            }
        }

    fun ApiGetDirectionsResponse.toDirections(): DestinationSuggestionsManager.DestinationData =
        DestinationSuggestionsManager.DestinationData(
            suggestions = data?.map { it.toRoute() },
            code = code
        )

    private fun ApiRoute.toRoute(): DestinationSuggestionsManager.Route {
        val pathSegments = pathSegments.map {
            DestinationSuggestionsManager.PathSegment(
                location = it.path.map { location -> LatLng(location.latitude, location.longitude) },
                profile = when (it.travelMode) {
                    "walking" -> RoutingProfile.WALKING
                    "scooter" -> RoutingProfile.CYCLING;
                    else -> RoutingProfile.CYCLING
                },
                costEstimate = it.costEstimate?.toCostEstimation()
            )
        }

        return DestinationSuggestionsManager.Route(
            pathSegments = pathSegments,
            distanceMeters = distanceMeter,
            durationSeconds = durationSeconds,
            costEstimate = costEstimate?.toCostEstimation(),
        )
    }

    private fun parseVehicleType(vehicleTypeString: String, vehicleShortId: String?) =
        if (featureRegistry.get().vehicleTypes.isEnabled() && vehicleShortId != null) {
            // With the flag on and a short id present, the backend type string is ignored. Even
            // String hashes give SCOOTER, and everything else gives EBIKE, including negative odd
            // hashes whose rem is -1. For example, "a" hashes to 97 (EBIKE) and "b" to 98
            // (SCOOTER).
            if (vehicleShortId.hashCode().rem(2) == SCOOTER_VEHICLE_SHORT_ID_MODULO_PARITY) {
                VehicleType.SCOOTER
            } else {
                VehicleType.EBIKE
            }
        } else {
            // "bike" and "ebike" both map to EBIKE. Anything else is reported, possibly with a
            // null short id, and returned as UNSUPPORTED.
            when (vehicleTypeString.lowercase()) {
                BLE_PAYLOAD_VEHICLE_TYPE_EBIKE, BLE_PAYLOAD_VEHICLE_TYPE_BIKE -> VehicleType.EBIKE
                BLE_PAYLOAD_VEHICLE_TYPE_SCOOTER -> VehicleType.SCOOTER
                else -> {
                    val unknown = VehicleType.UNSUPPORTED
                    errorReporter.reportNonFatal(
                        NonFatalError.UnsupportedVehicleTypeReceivedFromBackend(
                            vehicleShortId,
                            vehicleTypeString,
                        )
                    )
                    unknown
                }
            }
        }

    /**
     * Only the first item whose name maps to the type is used. A missing item or an absent vehicle
     * list gives an empty set, and unparseable types are dropped.
     */
    private fun ApiRidePrerequisitesStatus.prerequisiteVehicleTypes(prerequisiteType: PrerequisiteType): Set<VehicleType> =
        items.find { mapRidePrerequisiteType(it.name) == prerequisiteType }
            ?.requiredForVehicleTypes
            ?.mapNotNull(::parseVehicleType)
            ?.toSet()
            .orEmpty()

    @Throws(SuccessResponseScopedError::class)
    suspend fun ApiGroupPreCheckV2Response.toGroupVehicleSuggestions(): Pair<GroupPreCheckData?, PreCheckVehicleSuggestion?> {
        // Errors take precedence: any error list throws the first entry's code, and no suggestion
        // is returned. With no errors and no payload, the data half is null.
        val groupPreCheckData =
            if (errors != null) {
                throw SuccessResponseScopedError(scope = errors.first().code)
            } else {
                preCheckPayload?.let {
                    val vehicle = it.vehicle
                    // requireNotNull(vehicle) must stay in the first argument that reads vehicle.
                    // The arguments after it depend on the smart cast to non-null. A payload
                    // without a vehicle throws IllegalArgumentException.
                    GroupPreCheckData(
                        activeVehicle = requireNotNull(vehicle).vehicleShortId,
                        batteryLevel = vehicle.batteryRange.value,
                        isLocked = parseLockStatus(
                            lockStatusValue = vehicle.lockStatus,
                            vehicleShortId = vehicle.vehicleShortId,
                            bleBackend = "group",
                        ),
                        vehicleType = parseVehicleType(vehicle.category, vehicle.vehicleShortId),
                        pricePromise = requireNotNull(it.pricePromise).let {
                            // Here `it` is the price promise id, which shadows the payload's `it`.
                            mapPreCheck(it, "ApiGroupPreCheck, vehicleId: ${vehicle.vehicleShortId}")
                        },
                        requiresChildSeatSafetyConfirmation = it.requireChildSeatSafetyConfirmation,
                        vehicleLocation = LatLng(vehicle.location.latitude, vehicle.location.longitude),
                        catchTheHelmetGameParams = it.drunkRide?.let { config -> mapCatchTheHelmetConfig(config) }
                    )
                }
            }

        // The suggestion is mapped independently of the payload, so it can be present while the
        // pre-check data is null.
        val vehicleSuggestion = alternateSuggestedVehicle?.let {
            PreCheckVehicleSuggestion(
                vehicleId = it.vehicleId,
                distance = it.distanceInMeters,
                reason = it.suggestionReason,
            )
        }

        return Pair(groupPreCheckData, vehicleSuggestion)
    }

    private fun parseDocumentType(value: String): DocumentCapture =
        when (value) {
            "passport" -> DocumentCapture.PASSPORT
            "national_id" -> DocumentCapture.NATIONAL_ID
            "driving_licence" -> DocumentCapture.DRIVING_LICENSE
            "residence_permit" -> DocumentCapture.RESIDENCE_PERMIT
            "visa" -> DocumentCapture.VISA
            "work_permit" -> DocumentCapture.WORK_PERMIT
            "generic" -> DocumentCapture.GENERIC
            else -> {
                // An unknown document type is reported and then accepted as GENERIC, so capture
                // can still proceed.
                errorReporter.reportNonFatal(NonFatalError.UnsupportedIdentityVerificationDocument(value))
                DocumentCapture.GENERIC
            }
        }

    private suspend fun loadPendingPayment(
        startCallResponse: ApiFastRideStartResponseWrapper,
    ): Pair<RideSession?, PendingPayment?> = Pair(
        startCallResponse.data.activeRental?.let { activeRental ->
            RideSession(
                activeRentalId = activeRental.id,
                activeVehicleId = activeRental.vehicle.id,
                startedAt = parseTimestampMillis(activeRental.startedAt),
                activeRental = try {
                    mapRental(activeRental)
                } catch (e: CancellationException) {
                    throw e
                } catch (ignore: Exception) {
                    null
                },
            )
        },
        startCallResponse.data.preAuthorizeData?.let {
            // The flow is always DEPOSIT for payments coming from a ride start.
            mapPendingPayment(
                it.stripe3dsPayload,
                it.braintree3dsPayload,
                it.adyenPayload,
                it.pelsanixPayload,
                flow = AnalyticsFlow.DEPOSIT,
            )
        }
    )

}
