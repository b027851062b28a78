package app.feature.config

import androidx.lifecycle.LiveData
import app.annotation.ValueType
import app.feature.config.FeatureRegistry.Provider2 as G4Feature
import app.text.parseNumber
import app.ui5.LiveDataHolder

/**
 * Exposes each feature as a G4Feature typed Boolean or Boolean?. The nullable type lets a feature
 * carry no value at all.
 */
interface FeatureRegistry {

    val speedometerFeature: G4Feature<Boolean>
    val gro1253Feature: G4Feature<Boolean>
    val ce2619Feature: G4Feature<Boolean>
    val mm139Feature: G4Feature<Boolean>
    val ce2425Feature: G4Feature<Boolean>

    val ce2446Feature: G4Feature<Boolean?>
    val ce2424Feature: G4Feature<Boolean?>
    val dorleNexFeature: G4Feature<Boolean?>
    val mob142Feature: G4Feature<Boolean>
    val rid380Feature: G4Feature<Boolean>
    val ce2578Feature: G4Feature<Boolean>
    val multimodalityFeature: G4Feature<Boolean>

    val rid1621Feature: G4Feature<Boolean>

    val rid1350Feature: G4Feature<Boolean>
    val hebrewLocaleFeature: G4Feature<Boolean?>
    val rid3336Feature: G4Feature<Boolean>
    val ce2632Feature: G4Feature<Boolean>
    val routeOnMapFeature: G4Feature<Boolean>
    val rid285Feature: G4Feature<Boolean>
    val rid844Feature: G4Feature<Boolean>
    val cmp1243Feature: G4Feature<Boolean>
    val cmp1243BFeature: G4Feature<Boolean?>
    val cmp735Feature: G4Feature<Boolean>
    val cmp735BFeature: G4Feature<Boolean>
    val cmp874Feature: G4Feature<Boolean>
    val cmp1049Feature: G4Feature<Boolean>

    val mm105Feature : G4Feature<Boolean>

    /** Every feature's source, in declaration order. */
    val features: List<LiveData<UnderlyingFeature<Any>>>

    /** Every feature's value together; it emits again whenever one of them changes. */
    val featureConfigs: LiveDataHolder

    fun getFeatureLiveData(): List<LiveData<Feature<Any>>>

    val rid1009Feature: G4Feature<Boolean>
    val money844Feature: G4Feature<Boolean>
    val rid1881Feature: G4Feature<Boolean>
    val rid1923Feature: G4Feature<Boolean>
    val rid2465Feature: G4Feature<Boolean>
    val money2287Feature: G4Feature<Boolean>
    val rid2564Feature: G4Feature<Boolean>
    val rid2818Feature: G4Feature<Boolean>
    val rmb536Feature: G4Feature<Boolean>
    val rmb829Feature: G4Feature<Boolean>
    val rmb1005Feature: G4Feature<Boolean>
    val rmb191Feature: G4Feature<Boolean>
    val rmb910Feature: G4Feature<Boolean>
    val rid3546Feature: G4Feature<Boolean>
    val rmb191BFeature: G4Feature<Boolean>
    val and45Feature: G4Feature<Boolean>
    val and45BFeature: G4Feature<Boolean>
    val rid3145Feature: G4Feature<Boolean>
    val rmb264Feature: G4Feature<Boolean>
    val rid2915Feature: G4Feature<Boolean>
    val rid3016Feature: G4Feature<Boolean>
    val rid3322Feature: G4Feature<Boolean?>
    val rid3443AFeature: G4Feature<Boolean?>
    val rid3443BFeature: G4Feature<Boolean>
    val rid3477Feature: G4Feature<Boolean>
    val money2563Feature: G4Feature<Boolean>
    val money2534Feature: G4Feature<Boolean>
    val rid3572Feature: G4Feature<Boolean>
    val rid3568Feature: G4Feature<Boolean?>
    val rid3567Feature: G4Feature<Boolean?>
    val rid3570Feature: G4Feature<Boolean>
    val rid3600Feature: G4Feature<Boolean>

    /** Local features the ride state, its live notification and the update check read. */
    val localRideManager: FeaturesRegistry.LiveFeature<Boolean>

    /** Local features the vehicles keeper reads: the type filter, pass payment, precheck and cancelling. */
    val singleVehicleTypeFilter: FeaturesRegistry.LiveFeature<Boolean>
    val passAutoApply: FeaturesRegistry.LiveFeature<Boolean>
    val zonePrecheck: FeaturesRegistry.LiveFeature<Boolean>
    val cancelBookingWithLocation: FeaturesRegistry.LiveFeature<Boolean>

    /** Local feature the ride manager reads: whether a ride start looks for a slow zone under the vehicle. */
    val slowZoneFeature: FeaturesRegistry.LiveFeature<Boolean>

    /** Local feature the parking photo's vehicle detection settings read (CalvanoConfigProvider): the second detection model. */
    val vehicleDetectionEnabled: FeaturesRegistry.LiveFeature<Boolean>

    /** Local features the backend's data mapper reads: helmet lock state, vehicle types from the short id, twin-ride suspicion and rebalanced vehicles. */
    val helmetLock: FeaturesRegistry.LiveFeature<Boolean>
    val vehicleTypes: FeaturesRegistry.LiveFeature<Boolean>
    val twinRideSuspect: FeaturesRegistry.LiveFeature<Boolean>
    val rebalancedVehicles: FeaturesRegistry.LiveFeature<Boolean>

    /** Local features the onboarding nudges read: the new onboarding, the no-ride nudge and its parking condition. */
    val newOnboardingFeatureProvider: FeaturesRegistry.LiveFeature<Boolean>
    val nudgeFeatureProvider: FeaturesRegistry.LiveFeature<Boolean>
    val parkingFeatureProvider: FeaturesRegistry.LiveFeature<Boolean>

    /** Local feature the ride prerequisites read: identity verification alone does not hold a ride back. */
    val identityVerification: FeaturesRegistry.LiveFeature<Boolean>

    fun identityVerificationFeature(): G4Feature<Boolean> = identityVerification

    /** Local feature the group rides read: a scanned vehicle is prechecked through the start-ride call. */
    val startRidePreCheckFeature: FeaturesRegistry.LiveFeature<Boolean>

    fun startRidePreCheck(): G4Feature<Boolean> = startRidePreCheckFeature

    /** Local feature the vehicle card's reservation reads: a reservation starts its ride through the vehicles keeper. */
    val rentalsUseKeeperFeature: FeaturesRegistry.LiveFeature<Boolean>

    /** Local feature the zone sheet's parking spot keeper reads: a riding rider may reserve a parking spot. */
    val parkingSpotReservationFeature: FeaturesRegistry.LiveFeature<Boolean>

    fun parkingSpotReservation(): Provider2<Boolean> = parkingSpotReservationFeature

    /** The flags the `features` extensions read (features.rentalsUseKeeper). */
    fun flagProvider(): FeatureRegistry = this

    fun liveRideUpdates(): Boolean

    fun updateRequiredFeature(): G4Feature<Boolean>

    /** Local features the deep-link handler reads. */
    fun rideRedesignFlag(): G4Feature<Boolean>

    /** Local feature the vehicle code scanner reads: whether instant scan (start the ride right after the scan) is offered. */
    fun instantScanFeature(): G4Feature<Boolean>

    fun passSourceFlag(): G4Feature<Boolean>

    /** Whether the wallet shows the pay-as-you-go method card (a local flag). */
    fun getVoucherFeature(): G4Feature<Boolean>

    // The names screens read for the features above, matched by the remote value each one
    // follows: parking photo after (CMP-735) and before (CMP-874) end of ride, compose ride
    // prerequisites (RID-3145), compose ObneVel (RMB-264), ride score (CMP-735), DorleNex ride
    // modes for e-bikes (MM-76), the QA menu (RID-1350) and the Hyre vehicle toggle (RID-3336).
    fun afterEndRideParkingFlow(): G4Feature<Boolean> = cmp735BFeature

    fun beforeEndRideParkingFlow(): G4Feature<Boolean> = cmp874Feature

    fun ridePrerequisitesComposeProvider(): G4Feature<Boolean> = rid3145Feature

    val obneVelRevamp: G4Feature<Boolean> get() = rmb264Feature

    fun getActivityScoreFeature(): G4Feature<Boolean> = cmp735Feature

    fun getEBikeRideModes(): G4Feature<Boolean?> = dorleNexFeature

    fun qaMenuFeature(): G4Feature<Boolean> = rid1350Feature

    /** Vehicle onboarding within the ride flow (CE-2424, the remote value is_vehicle_onboarding_in_ride_flow_enabled). */
    fun rideFlowOnboarding(): G4Feature<Boolean?> = ce2424Feature

    /** Settings offer the Hyre vehicle toggle where Hyre vehicles are hidden by default (RID-3336). */
    fun hyreVehicleToggleFeature(): G4Feature<Boolean> = rid3336Feature

    /**
     * Covariant in T, so a Provider2<Boolean> fits where Provider2<Any> or Provider2<*> is
     * expected, as providerAsBoolean relies on.
     */
    interface Provider2<out T> {
        fun get(): T
    }

    /**
     * An inline value class wraps the Long without allocating when used as its own type. It is
     * boxed when held as Any or as nullable.
     */
    @JvmInline
    @ValueType
    value class Milliseconds(val millis: Long) {

        /**
         * Prints the raw count with its unit, so 1500 prints as "1500 ms".
         */
        override fun toString(): String = "$millis ms"

        companion object {

            /**
             * Gives null instead of throwing for null input, for a parse that yields null, or for
             * a negative number. Zero is kept, and a parsed 250 gives Milliseconds(250).
             */
            fun parse(rawValue: String?): Milliseconds? {
                val value = rawValue
                    ?.let { parseNumber(it) }
                    ?.toLong()
                    ?.takeIf { it >= 0 }
                    ?: return null
                require(value >= 0)

                return Milliseconds(value)
            }
        }
    }

}
