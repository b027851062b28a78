package io.bratavo.voi.backend

import app.core.FeaturesProvider
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.LatLng
import app.helpers.orFalse
import app.navigation2.JwtHelper
import app.ride.lockout.ReactionTestFailureThreshold
import app.ui.callbacks.PrerequisiteType
import app.util4.toUrlOrNull
import errors.ErrorReporter2
import io.bratavo.voi.observability.errors.NonFatalError
import payment2.PaymentMethod2
import ride.CatchTheHelmetGameParams
import ride.HelmetSelfieConfig
import ride.PrecheckData
import ride.PriceComponent
import ride.RidesHistoryPage
import vehicles.HelmetLockStatus
import vehicles.Vehicle
import vehicles.VehicleType
import vehicles.VehiclesByType
import vehicles.VoiVehicleWithPrice

class VoiRiderDataMapper(
    @JvmField val errorReporter: ErrorReporter2,
    @JvmField val featuresRegistry: FeaturesProvider<FeatureRegistry>,
    @JvmField val jwtHelper: JwtHelper
) {

    /**
     * contractValue holds the exact status string used in the API contract, so it must not be
     * renamed along with the constant.
     */
    enum class AuthorizationStatus(val contractValue: String) {
        AUTHORIZED(contractValue = "authorized"),
        EMAIL_VALIDATION_REQUIRED(contractValue = "emailValidationRequired"),
        DEVICE_ACTIVATION_REQUIRED(contractValue = "deviceActivationRequired"),
        LINK_ACCOUNT_REQUIRED(contractValue = "linkAccount"),
    }
    suspend fun mapVehicleGroups(info: ApiMapVehicleGroupsInfo): VehiclesByType {
        val outScooters: MutableList<VoiVehicleWithPrice> = ArrayList()
        val outBicycles: MutableList<VoiVehicleWithPrice> = ArrayList()
        // No groups, or groups with no vehicles, give empty scooter and bicycle lists.
        for (group in info.data.vehicleGroups) {
            val priceToken = group.priceToken
            // Prices are fetched and validated once per group, and every vehicle in that group
            // shares the same components and decoded price promise.
            val priceComponents = fetchPriceComponents(priceToken)
            priceComponents.forEach { validatePriceComponent(it, "ApiMapVehicleGroupsInfo") }
            val ppToken = jwtHelper.decodePricePromise(priceToken)
            for (v in group.vehicles) {
                val vehicle = Vehicle(
                    id = v.id,
                    type = parseVehicleType(v.type, v.short),
                    lockConnected = false,
                    hasCableLock = parseLockType(
                        v.lock.type,
                        v.id,
                        "ApiMapVehicle"
                    ),
                    name = v.short,
                    zoneId = v.zoneId,
                    location = LatLng(latitude = v.location.latitude, longitude = v.location.longitude),
                    unlocked = parseLockStatus(
                        v.lock.status,
                        v.id,
                        "ApiMapVehicle"
                    ),
                    batteryLevel = v.battery,
                    helmet = parseLockState(v.helmetStatus),
                    rebalanced = (v.isRebalanced?.takeIf {
                        // A vehicle is shown as rebalanced only when the server flags it and the
                        // rebalanced-vehicles feature is on. A null flag or a disabled feature
                        // both give false.
                        providerAsBoolean(featuresRegistry.get().rebalancedVehiclesFeature())
                    }).orFalse(),
                    suggested = v.suggestion != null,
                    suggestedWalkingDistance = v.suggestion?.distanceInMeters ?: 0,
                    childSeat = v.hasChildSeat ?: false,
                    skiHolder = v.hasSkiHolder ?: false
                )
                val vehicleWithPrice = VoiVehicleWithPrice(vehicle, priceComponents, ppToken, null)
                // Vehicle types other than scooter and bicycle are left out of the result.
                when (vehicle.type) {
                    VehicleType.Scooter -> outScooters.add(element = vehicleWithPrice)
                    VehicleType.Bicycle -> outBicycles.add(element = vehicleWithPrice)
                    else -> Unit
                }
            }
        }

        return VehiclesByType(scooters = outScooters, bicycles = outBicycles)
    }

    suspend fun mapRideCosts(ride: ApiRideDetails): List<PriceComponent> {
        // A null or blank price promise token falls back to two components built from the ride's
        // own fields. Each has its unit price as its total and no quantity.
        return (ride.pricePromiseToken?.takeUnless { it.isBlank() })?.let {
            fetchPriceComponents(it)
        } ?: listOf(
            PriceComponent(
                type = "unlock_fee",
                unitPrice = ride.unlockFee,
                currency = ride.currency,
                total = ride.unlockFee,
                quantityInteger = null
            ),
            PriceComponent(
                type = "per_minute_cost",
                unitPrice = ride.perMinuteCost,
                currency = ride.currency,
                total = ride.perMinuteCost,
                quantityInteger = null
            )
        )
    }

    suspend fun mapPrecheckResponse(response: ApiPrecheckResponse): PrecheckData {
        val responseData = response.data
        val id = responseData.id
        val pricePromise = mapPreCheck(
            responseData.pricing.pricePromise,
            "ApiPrecheckResponse, vehicleId: ${responseData.vehicle.id}"
        )
        val v = responseData.vehicle
        // Precheck vehicles have no zone or lock data in this response, so fixed values fill those
        // fields. Helmet and extras come from the feature strings.
        val vehicle = Vehicle(
            id = v.id,
            type = parseVehicleType(v.category, v.short),
            lockConnected = false,
            hasCableLock = false,
            name = v.short,
            zoneId = "",
            location = LatLng(v.latitude, v.longitude),
            unlocked = true,
            batteryLevel = v.battery,
            helmet = when {
                // Null features count as no helmet lock, which gives ABSENT.
                v.features?.contains("helmet_lock") == true -> HelmetLockStatus.UNLOCKED
                else -> HelmetLockStatus.ABSENT
            },
            rebalanced = v.features?.contains("rebalance") == true,
            batteryRange = mapQualityLevel(v.batteryRange),
            childSeat = v.features?.contains("child_seat") == true,
            skiHolder = v.features?.contains("ski_holder") == true,
            description = v.model,
        )
        val escapeNrzDurationSec = responseData.features.escapeNrzDurationSec
        val pricingPaymentLayout = responseData.pricing.pricingLayout?.let { mapPricingLayout(it) }
        val theme = responseData.document?.let { parseGenDocument(it) }
        // Integer division truncates to whole minutes, so 90 seconds gives 1 and 59 seconds gives
        // 0; a null duration stays null.
        val reservationDurationMin = responseData.features.reservationDurationSec?.let { it / 60 }
        val requireChildSeatSafetyConfirmation =
            responseData.features.requireChildSeatSafetyConfirmation
        val helmetSelfieConfig = responseData.features
            .helmetSelfie
            ?.uploadUrl
            ?.toUrlOrNull()
            ?.let { uploadUrl ->
                HelmetSelfieConfig(
                    uploadUrl = uploadUrl,
                    required = responseData.features.helmetSelfie!!.required
                )
            }
        val catchTheHelmetGameParams = responseData.features.reactionTest?.let {
            CatchTheHelmetGameParams(
                totalAttempts = it.totalAttempts,
                attemptTTL = it.attemptTtl,
                gameDelay = it.maxInterval,
                requiredScoreToWin = it.scoreToWin,
                requireWinToUnlock = it.requireWinToUnlock.orFalse(),
                limit = it.limit?.map { limit ->
                    ReactionTestFailureThreshold(
                        duration = limit.duration,
                        failedAttemptsNumber = limit.count
                    )
                },
                transportAlternativeLink = createTransportSelection(
                    it.transportAlternative,
                    it.transportAlternativeUrl
                )
            )
        }

        return PrecheckData(
            pricePromise = pricePromise,
            vehicle = vehicle,
            escapeNrzDurationSec = escapeNrzDurationSec,
            pricingPaymentLayout = pricingPaymentLayout,
            theme = theme,
            reservationDurationMin = reservationDurationMin,
            requireChildSeatSafetyConfirmation = requireChildSeatSafetyConfirmation,
            id = id,
            helmetSelfieConfig = helmetSelfieConfig,
            catchTheHelmetGameParams = catchTheHelmetGameParams
        )
    }


    fun mapRidePrerequisiteType(type: String): PrerequisiteType? = when (type) {
        "identity_verification" -> PrerequisiteType.IDENTITY_VERIFICATION
        "add_payment_method" -> PrerequisiteType.ADD_PAYMENT_METHOD
        "safety_quiz" -> PrerequisiteType.SAFETY_QUIZ
        "age_estimation" -> PrerequisiteType.AGE_ESTIMATION
        else -> {
            // An unrecognised prerequisite is reported and mapped to null instead of throwing, so
            // the caller decides whether to skip it.
            errorReporter.report(
                NonFatalError.UnsupportedRidePrerequisiteType(type)
            )
            null
        }
    }

    suspend fun mapRidesHistoryPage(page: ApiRidesHistoryPage): RidesHistoryPage {
        return RidesHistoryPage(
            items = page.data.map { item ->
                buildRideDetails(item)
            },
            limit = page.limit,
            offset = page.offset
        )
    }

    fun mapSignInOptions(response: SignInOptionsResponse): List<PaymentMethod2> {
        // An empty option list returns the full default set of methods rather than an empty list.
        if (response.data.isEmpty()) return PaymentMethod2.paymentMethods

        // Unknown types, and Klarna entries missing clientId or countryCode, are reported and
        // dropped. The rest keep the server's order.
        return response.data.mapNotNull { dto  ->
            when (dto.type) {
                "google" -> PaymentMethod2.Invoice
                "klarna" -> {
                    val clientId = dto.clientId
                    if (clientId == null) {
                        errorReporter.report(
                            NonFatalError.KlarnaSignInOptionMissingFields("clientId")
                        )
                        null
                    } else {
                        val countryCode = dto.countryCode
                        if (countryCode == null) {
                            errorReporter.report(
                                NonFatalError.KlarnaSignInOptionMissingFields("countryCode")
                            )
                            null
                        } else {
                            PaymentMethod2.KlarnaPaymentMethod(clientId, countryCode)
                        }
                    }
                }
                "sms" -> PaymentMethod2.Card2
                else -> {
                    errorReporter.report(NonFatalError.UnknownSignInOption(dto.type))
                    null
                }
            }
        }
    }
}
