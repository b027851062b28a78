/*
 * Builds and holds the app's feature flags as LiveData and wraps each one in a LiveFeature, which
 * callers can read synchronously or observe. Local flags come from createFeature: each starts at
 * false and is combined with the value stored locally for its key. Remote-config flags wrap such a
 * local flag with a remote value through overrideWithSource. Backend flags come from
 * FeatureResultAppender, which is fed by the FeatureStore for the key. Every flag is created
 * during construction in declaration order, appended to the shared features list and kept active
 * by an observer that is never removed. featureConfigs then merges that list into one LiveData
 * that emits all current values together.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.flow3.CombineScope.CombineBuilder
import app.flow3.CombineScope
import app.flow3.EmptyObserver
import app.ui5.LiveDataHolder
import java.util.UUID
import remoteconfig.RemoteValuesProvider

/**
 * Only persistentFeatures is kept as a property. The other three constructor values are reachable
 * only from initializers, which pass what they read from them into each feature's source.
 * Construction calls observeForever for every flag, which LiveData allows only on the main thread,
 * so the registry must be built there.
 */
class FeaturesRegistry(
    val persistentFeatures: FeatureOverrides,
    remoteConfig: RemoteValuesProvider,
    backendFeaturesKeeper: FeatureStore,
    qaMenuAccessibility: LiveDataHolder,
) : FeatureRegistry {
    /**
     * Filled in declaration order as each feature property below initialises. It must stay
     * declared above every feature, because Kotlin runs initializers top to bottom and an earlier
     * feature would otherwise add to a list that is still null. Each entry is cast unchecked, so
     * flags of any value type share this one list.
     */
    override val features: MutableList<LiveData<UnderlyingFeature<Any>>> = mutableListOf()

    /**
     * Returns this same mutable list, not a copy, so callers see the registry's own entries in the
     * registry's order.
     */
    override fun getFeatureLiveData(): List<LiveData<Feature<Any>>> = features

    // Built on first use, once every feature above has joined the list.
    override val featureConfigs: LiveDataHolder by lazy {
        // Each emission is a list holding every feature's current value at the same index it has
        // in features, with null for a feature that has no value yet.
        val combined = MediatorLiveData<List<UnderlyingFeature<Any>?>>()
        // Any source emitting rebuilds the whole list by reading every feature's value, not only
        // the one that changed. For example, with three features where only the second has a
        // value, the list is [null, v, null]. Sources are observed only while the mediator itself
        // has an active observer. Only features already in the list when this block first runs are
        // registered as sources.
        features.forEach { source -> combined.addSource(source) { combined.value = features.map { it.value } } }
        object : LiveDataHolder {
            /**
             * A MediatorLiveData is a MutableLiveData, so the mediator fits the holder's property
             * type as it is.
             */
            override val liveData: MutableLiveData<*> = combined
        }
    }

    /**
     * Local flag: createFeature gives a default of false plus any stored override for the key. The
     * add, observe and wrap steps that createFeatureSource performs are written out inline here.
     */
    override val speedometerFeature: LiveFeature<Boolean> =
        createFeature("MBX-307", "Force the speedometer to be shown").let {
            // Generic types are erased at runtime, so this unchecked cast cannot fail at this
            // point.
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            // The permanent observer is attached before wrapping, so the LiveFeature is built
            // around a source that is already active.
            observe(it)
            LiveFeature(it)
        }

    // backend feature
    override val mm105Feature: LiveFeature<Boolean> = createFeatureSource("MM-105") {
        // Backend flag: the FeatureStore is invoked with the key, and its result goes to
        // FeatureResultAppender together with the registry and the key. Inside these factory
        // lambdas, this is the registry itself, because the lambda has no receiver of its own.
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    // remote config: the scooter FAQ in help
    private val scooterFaq: LiveFeature<Boolean> = createFeatureSource("MM-105_1") {
        // The key doubles as the description of the inner local flag, so this flag carries the
        // stored local override for MM-105_1 with the remote value layered on top.
        // remoteConfig.scooterFaqEnabled is passed twice: once to the loader used as the mapper,
        // and once as overrideWithSource's value source.
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.scooterFaqEnabled), remoteConfig.scooterFaqEnabled)
    }

    // remote config
    override val gro1253Feature: LiveFeature<Boolean> = createFeatureSource("GRO-1253") {
        // Same layering as scooterFaq, but it reads its own remote value, so the FAQ and the
        // banner can differ.
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.scooterFaqBannerEnabled), remoteConfig.scooterFaqBannerEnabled)
    }

    val moby1441Feature: LiveFeature<Boolean> = createFeatureSource("MOBY-1441") {
        // Declared without override, so this flag is reachable through this class but not through
        // the FeatureRegistry interface.
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.twinRideWarning), remoteConfig.twinRideWarning)
    }

    /**
     * Private; the help screen reaches it through accidentReportingFeature().
     */
    private val accidentReporting: LiveFeature<Boolean> = createFeatureSource("MOBY-1453") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.accidentReporting), remoteConfig.accidentReporting)
    }

    // remote config
    override val ce2619Feature: LiveFeature<Boolean> = createFeatureSource("CE-2619") {
        // As with every remote-config flag here, the remote value and the local override each get
        // their own instance per flag: a fresh loader and a fresh stored-override subscription for
        // the key.
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.parkingSuggestions), remoteConfig.parkingSuggestions)
    }

    // remote config
    override val mm139Feature: LiveFeature<Boolean> = createFeatureSource("MM-139") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.helmetUnlock), remoteConfig.helmetUnlock)
    }

    // remote config
    override val ce2425Feature: LiveFeature<Boolean> = createFeatureSource("CE-2425") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.autoReviewBackgroundUpload), remoteConfig.autoReviewBackgroundUpload)
    }

    // remote config
    override val ce2446Feature: LiveFeature<Boolean> = createFeatureSource("CE-2446") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.autoReviewEndRidePhoto), remoteConfig.autoReviewEndRidePhoto)
    }

    // remote config
    override val ce2424Feature: LiveFeature<Boolean> = createFeatureSource("CE-2424") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.vehicleOnboardingInRideFlow), remoteConfig.vehicleOnboardingInRideFlow)
    }

    /**
     * Built with createMutableFeature and withLocalOverride directly instead of createFeature,
     * which uses the same false default. The difference is that the description is separate text
     * rather than the key.
     */
    override val dorleNexFeature: LiveFeature<Boolean> =
        createMutableFeature(false, "MM-76", "Introduce DorleNex for Ebikes")
            .withLocalOverride()
            .let {
                features.add(it as LiveData<UnderlyingFeature<Any>>)
                observe(it)
                LiveFeature(it)
            }

    /**
     * Local-only despite the createFeatureSource wrapper: the factory just returns createFeature
     * for the key, so no remote or backend value applies to it.
     */
    override val mob142Feature: LiveFeature<Boolean> = createFeatureSource("MOB-142") {
        createFeature(it, "Helpbot")
    }

    // backend feature
    override val rid380Feature: LiveFeature<Boolean> = createFeatureSource("RID-380") {
        // Same backend pattern as mm105Feature, keyed by RID-380.
        FeatureResultAppender(this, it, backendFeaturesKeeper(it)
        )
    }

    override val ce2578Feature: LiveFeature<Boolean> = createFeatureSource("CE-2578") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.inAppNavigation), remoteConfig.inAppNavigation)
    }

    /**
     * Local flag built with the same inline add, observe and wrap steps as speedometerFeature.
     */
    override val multimodalityFeature: LiveFeature<Boolean> =
        createFeature("PR-852", "Simulate multimodality").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val rid1621Feature: LiveFeature<Boolean> = createFeatureSource("RID-1621") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it)
        )
    }

    override val rid1350Feature: LiveFeature<Boolean> = createFeatureSource("RID-1350") {
        // Reads the QA menu holder's LiveData instead of the backend store. The generic cast is
        // unchecked, so a holder carrying another value type would only fail where a value is
        // used. this@FeaturesRegistry names the same registry that plain this names in the other
        // factories.
        FeatureResultAppender(this@FeaturesRegistry, it, qaMenuAccessibility.liveData as LiveData<OverriddenValue<Boolean>?>
        )
    }

    /**
     * Local flag with no remote or backend source; only its stored override can turn it on.
     */
    override val hebrewLocaleFeature: LiveFeature<Boolean> =
        createFeature("CE-2622", "Allow to switch to Hebrew locale").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // remote config
    override val rid3336Feature: LiveFeature<Boolean> = createFeatureSource("RID-3336") {
        // Same remote-config layering as scooterFaq, keyed by RID-3336.
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.hideVehiclesByDefault), remoteConfig.hideVehiclesByDefault)
    }

    // remote config
    override val ce2632Feature: LiveFeature<Boolean> = createFeatureSource("CE-2632") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.rebalancedVehicle), remoteConfig.rebalancedVehicle)
    }

    /**
     * Local flag whose description is passed separately from its key, unlike the remote-config
     * flags.
     */
    override val routeOnMapFeature: LiveFeature<Boolean> = createFeature(
        "CE-2075",
        "Shows a route on the map to the booked vehicle"
    ).let {
        features.add(it as LiveData<UnderlyingFeature<Any>>)
        observe(it)
        LiveFeature(it)
    }

    override val rid285Feature: LiveFeature<Boolean> = createFeatureSource("RID-285") {
        // Also returned by parkingGuideFeature() for the help screen.
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.parkingGuide), remoteConfig.parkingGuide)
    }

    override val rid844Feature: LiveFeature<Boolean> = createFeatureSource("RID-844") {
        // Unlike most backend flags, this one also passes a remote value to FeatureResultAppender
        // as a fourth argument.
        FeatureResultAppender(this, it, backendFeaturesKeeper(it), remoteConfig.parkingPhotoUltraWide)
    }

    // remote config
    override val cmp1243Feature: LiveFeature<Boolean> = createFeatureSource("CMP-1243") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.realTimeUltraWide), remoteConfig.realTimeUltraWide)
    }

    /**
     * Uses the key CMP-1243, the same as cmp1243Feature, so both inner local flags observe the
     * same stored override while following different remote values.
     */
    override val cmp1243BFeature: LiveFeature<Boolean> = createFeatureSource("CMP-1243") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.vpsEnabled), remoteConfig.vpsEnabled)
    }

    override val cmp735Feature: LiveFeature<Boolean> = createFeatureSource("CMP-735") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.rideScore), remoteConfig.rideScore)
    }

    /**
     * Shares the key CMP-735 with cmp735Feature, so both observe the same stored local override.
     */
    override val cmp735BFeature: LiveFeature<Boolean> = createFeatureSource("CMP-735") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.parkingPhotoAfterEndRide), remoteConfig.parkingPhotoAfterEndRide)
    }

    override val cmp874Feature: LiveFeature<Boolean> = createFeatureSource("CMP-874") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.parkingPhotoBeforeEndRide), remoteConfig.parkingPhotoBeforeEndRide)
    }

    override val cmp1049Feature: LiveFeature<Boolean> = createFeatureSource("CMP-1049") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.groupRides), remoteConfig.groupRides)
    }

    override val rid1009Feature: LiveFeature<Boolean> = createFeatureSource("RID-1009") {
        // Like rid844Feature, it hands a remote value to FeatureResultAppender alongside the
        // backend value.
        FeatureResultAppender(this, it, backendFeaturesKeeper(it), remoteConfig.rideSafeAcademy)
    }

    override val money844Feature: LiveFeature<Boolean> = createFeatureSource("MONEY-844") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it)
        )
    }

    override val rid1881Feature: LiveFeature<Boolean> = createFeatureSource("RID-1881") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it)
        )
    }

    override val rid1923Feature: LiveFeature<Boolean> = createFeatureSource("RID-1923") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it)
        )
    }

    override val rid2465Feature: LiveFeature<Boolean> = createFeatureSource("RID-2465") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it)
        )
    }

    override val money2287Feature: LiveFeature<Boolean> = createFeatureSource("MONEY-2287") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid2564Feature: LiveFeature<Boolean> = createFeatureSource("RID-2564") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid2818Feature: LiveFeature<Boolean> = createFeatureSource("RID-2818") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }


    override val rmb536Feature: LiveFeature<Boolean> = createFeatureSource("RMB-536") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rmb829Feature: LiveFeature<Boolean> = createFeatureSource("RMB-829") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rmb1005Feature: LiveFeature<Boolean> = createFeatureSource("RMB-1005") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rmb191Feature: LiveFeature<Boolean> = createFeatureSource("RMB-191") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rmb910Feature: LiveFeature<Boolean> = createFeatureSource("RMB-910") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid3546Feature: LiveFeature<Boolean> = createFeatureSource("RID-3546") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    /**
     * Shares the key RMB-191 with rmb191Feature, so the FeatureStore is invoked with the same key
     * for both. It has no declared type, so its type is inferred through createFeatureSource.
     */
    override val rmb191BFeature = createFeatureSource("RMB-191") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val and45Feature: LiveFeature<Boolean> = createFeatureSource("AND-45") {
        // Same remote-config layering as and45BFeature below, with which it shares the key AND-45
        // and therefore the stored local override.
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.polishLanguage), remoteConfig.polishLanguage)
    }

    override val and45BFeature: LiveFeature<Boolean> = createFeatureSource("AND-45") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.composeLogin), remoteConfig.composeLogin)
    }

    override val rid3145Feature: LiveFeature<Boolean> = createFeatureSource("RID-3145") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.composeRidesPrerequisites), remoteConfig.composeRidesPrerequisites)
    }

    override val rmb264Feature: LiveFeature<Boolean> = createFeatureSource("RMB-264") {
        overrideWithSource(createFeature(it, it), RemoteConfigFeatureLoader(this, it, remoteConfig.composeObneVel), remoteConfig.composeObneVel)
    }

    override val rid2915Feature: LiveFeature<Boolean> = createFeatureSource("RID-2915") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid3016Feature: LiveFeature<Boolean> = createFeatureSource("RID-3016") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid3322Feature: LiveFeature<Boolean> = createFeatureSource("RID-3322") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    /**
     * The -A and -B suffixes make these two keys distinct strings, so this flag and
     * rid3443BFeature look up the store and the overrides separately.
     */
    override val rid3443AFeature: LiveFeature<Boolean> = createFeatureSource("RID-3443-A") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid3443BFeature: LiveFeature<Boolean> = createFeatureSource("RID-3443-B") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    /**
     * No declared type, so the type argument comes from FeatureResultAppender through
     * createFeatureSource.
     */
    override val rid3477Feature = createFeatureSource("RID-3477") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val money2563Feature = createFeatureSource("MONEY-2563") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val money2534Feature = createFeatureSource("MONEY-2534") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid3572Feature = createFeatureSource("RID-3572") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid3568Feature = createFeatureSource("RID-3568") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid3567Feature = createFeatureSource("RID-3567") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid3570Feature = createFeatureSource("RID-3570") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    override val rid3600Feature = createFeatureSource("RID-3600") {
        FeatureResultAppender(this, it, backendFeaturesKeeper(it))
    }

    // Local features HomeFragment reads; off unless overridden in the QA menu
    val voucherResultsFeature: LiveFeature<Boolean> =
        createFeature("voucher_results", "Home handles results from the vouchers sheet").let {
            // Same inline add, observe and wrap steps as the other local flags; the key is a plain
            // snake_case name rather than a ticket-style id.
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    val newRideSheetFeature: LiveFeature<Boolean> =
        createFeature("new_ride_sheet", "Show the new ride bottom sheet").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // Local features the ride state source, the ride notification and the update check read;
    // off unless overridden in the QA menu
    override val localRideManager: LiveFeature<Boolean> =
        createFeature("local_ride_manager", "Ride state from the local ride manager").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // Local features the vehicles keeper reads; off unless overridden in the QA menu
    override val singleVehicleTypeFilter: LiveFeature<Boolean> =
        createFeature("single_vehicle_type_filter", "The map shows one vehicle type at a time, the zone's first").let {
            // Like every local flag, its value is false until a stored override for
            // single_vehicle_type_filter says otherwise.
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val passAutoApply: LiveFeature<Boolean> =
        createFeature("pass_auto_apply", "A ride paid with a pass applies it without asking").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val zonePrecheck: LiveFeature<Boolean> =
        createFeature("zone_precheck", "The precheck goes through the zone's precheck call").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val cancelBookingWithLocation: LiveFeature<Boolean> =
        createFeature("cancel_booking_with_location", "A booking is cancelled by its id with the rider's location").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val slowZoneFeature: LiveFeature<Boolean> =
        createFeature("slow_zone", "A ride start looks for a slow zone under the vehicle").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val vehicleDetectionEnabled: LiveFeature<Boolean> =
        createFeature("vehicle_detection_v2", "The parking photo's vehicle detection uses its second model").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // Local features the backend's data mapper reads; off unless overridden in the QA menu
    override val helmetLock: LiveFeature<Boolean> =
        createFeature("helmet_lock", "Vehicles report the state of their helmet lock").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val vehicleTypes: LiveFeature<Boolean> =
        createFeature("vehicle_types_by_short_id", "A vehicle's type follows its short id instead of the backend's type").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val twinRideSuspect: LiveFeature<Boolean> =
        createFeature("twin_ride_suspect", "The current ride carries the backend's twin-ride suspicion").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val rebalancedVehicles: LiveFeature<Boolean> =
        createFeature("rebalanced_vehicles", "Vehicles marked rebalanced by the backend show as such").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // Local features the onboarding nudges read; off unless overridden in the QA menu
    override val newOnboardingFeatureProvider: LiveFeature<Boolean> =
        createFeature("new_onboarding", "The rules onboarding replaces the legacy scooter onboarding").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val nudgeFeatureProvider: LiveFeature<Boolean> =
        createFeature("no_ride_nudge", "Riders with no ride and no payment method get the onboarding nudge").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val parkingFeatureProvider: LiveFeature<Boolean> =
        createFeature("no_ride_nudge_parking", "The no-ride nudge also needs this flag").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val identityVerification: LiveFeature<Boolean> =
        createFeature("identity_verification_optional", "Identity verification alone does not hold a ride back").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val startRidePreCheckFeature: LiveFeature<Boolean> =
        createFeature("group_start_ride_precheck", "A group ride's scanned vehicle is prechecked through the start-ride call").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val rentalsUseKeeperFeature: LiveFeature<Boolean> =
        createFeature("rentals_use_keeper", "A reservation starts its ride through the vehicles keeper").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val parkingSpotReservationFeature: LiveFeature<Boolean> =
        createFeature("parking_spot_reservation", "A riding rider may reserve a parking spot from the zone sheet").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    val liveRideUpdatesFeature: LiveFeature<Boolean> =
        createFeature("live_ride_updates", "Live notification of the ride and the reservation").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    val updateRequiredFeature: LiveFeature<Boolean> =
        createFeature("update_required", "The backend's update-required check is switched off").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // Local features the deep-link handler reads; off unless overridden in the QA menu
    val rideRedesignFeature: LiveFeature<Boolean> =
        createFeature("ride_redesign", "Ride codes from links start the redesigned ride flow").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // Local feature the vehicle code scanner reads; off unless overridden in the QA menu
    val instantScanLocalFeature: LiveFeature<Boolean> =
        createFeature("instant_scan", "The scanner offers instant scan (the ride starts right after the scan)").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    val passSourceFeature: LiveFeature<Boolean> =
        createFeature("pass_source", "Pass links show their source").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // Local feature the wallet reads; off unless overridden in the QA menu
    val paygMethodCardFeature: LiveFeature<Boolean> =
        createFeature("payg_method_card", "The wallet shows the pay-as-you-go method card").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    /**
     * Returns the pay-as-you-go method card flag; voucherResultsFeature is read through
     * voucherResults() instead.
     */
    override fun getVoucherFeature(): LiveFeature<Boolean> = paygMethodCardFeature

    /**
     * Returns the flag itself, so callers can observe valueLive as well as read get().
     */
    override fun rideRedesignFlag(): LiveFeature<Boolean> = rideRedesignFeature

    override fun instantScanFeature(): LiveFeature<Boolean> = instantScanLocalFeature

    override fun passSourceFlag(): LiveFeature<Boolean> = passSourceFeature

    /**
     * Reads the value synchronously through LiveFeature.get(), which throws IllegalStateException
     * if the flag has no value.
     */
    override fun liveRideUpdates(): Boolean = liveRideUpdatesFeature.get()

    /**
     * Kotlin lets a function and a property share this name; the function returns the property.
     */
    override fun updateRequiredFeature(): LiveFeature<Boolean> = updateRequiredFeature

    // The help screen's features, by the remote value each follows.
    fun scooterFaqFeature(): LiveFeature<Boolean> = scooterFaq

    /**
     * Follows remoteConfig.accidentReporting, layered over the stored local override for
     * MOBY-1453.
     */
    fun accidentReportingFeature(): LiveFeature<Boolean> = accidentReporting

    /**
     * Returns the same instance as rid285Feature, which follows remoteConfig.parkingGuide.
     */
    fun parkingGuideFeature(): LiveFeature<Boolean> = rid285Feature

    /**
     * Synchronous read that throws, as get() does, when the flag has no value.
     */
    fun voucherResults(): Boolean = voucherResultsFeature.get()

    fun newRideSheet(): Boolean = newRideSheetFeature.get()

    // Keeps the feature source active
    private fun <T> observe(feature: LiveData<UnderlyingFeature<T>>): LiveData<UnderlyingFeature<T>> {
        // The empty observer is never removed, so the source, and whatever it observes in turn,
        // stays active for the registry's whole lifetime.
        feature.observeForever { }
        return feature
    }

    /**
     * The factory runs at once with the key, so every factory lambda executes during construction.
     * For example, createFeatureSource("RID-380") calls the factory with it = "RID-380", appends
     * the result to features, observes it permanently and returns the wrapper.
     */
    private fun <T> createFeatureSource(
        key: String,
        factory: (String) -> LiveData<UnderlyingFeature<T>>,
    ): LiveFeature<T> = factory(key).let {
        features.add(it as LiveData<UnderlyingFeature<Any>>)
        observe(it)
        LiveFeature(it)
    }

    /**
     * Wraps one feature source and exposes the value inside the feature: get() reads it
     * synchronously, and valueLive maps it for observers.
     */
    class LiveFeature<T>(val featureSource: LiveData<UnderlyingFeature<T>>) :
        FeatureRegistry.Provider2<T> {
        /**
         * Throws when the source has not emitted or when its feature's value is null. A flag that
         * is off returns false rather than throwing.
         */
        override fun get(): T = featureSource.value?.value ?: throw IllegalStateException("Feature has no value")
        /**
         * A separate mapped LiveData, which computes only while something observes it; it emits
         * null when the feature's value is null.
         */
        val valueLive: LiveData<T?> = featureSource.map {
            it.value
        }
    }

    /**
     * Every local flag is a MutableLiveData seeded with an InitialFeature of false for the key,
     * then combined with the stored override for that key.
     */
    internal fun createFeature(key: String, description: String): LiveData<UnderlyingFeature<Boolean>> {
        return createMutableFeature(
            defaultValue = false,
            featureKey = key,
            featureDescription = description
        ).withLocalOverride()
    }


    // utils

    fun <T> unwrapFeature(
        feature: UnderlyingFeature<T>,
    ): UnderlyingFeature<T> {
        // A feature that is already wrapped is reduced to its initial feature, so re-wrapping
        // replaces the wrapper instead of nesting it. A feature that is not an OverriddenFeature,
        // or whose initialFeature is null, comes back unchanged.
        val origin = (feature as? OverriddenFeature<T>)?.initialFeature
        return origin ?: feature
    }

    fun unwrapFeatureList(
        feature: UnderlyingFeature<*>,
    ): List<FeatureOverride<*>> {
        // Gives the overriders of a wrapped feature, or an empty list for a plain one, so the
        // caller can append to them.
        return (feature as? OverriddenFeature<*>)?.overriders ?: listOf()
    }

    companion object {
        /**
         * Lives in the companion, so a feature can be built without a registry instance. T : Any
         * keeps the default non-null.
         */
        internal fun <T : Any> createMutableFeature(
            defaultValue: T,
            featureKey: String,
            featureDescription: String,
        ): MutableLiveData<UnderlyingFeature<T>> {
            val instance = InitialFeature(defaultValue, featureKey, featureDescription)
            // A LiveData constructed with a value holds it at once, so value is readable
            // immediately and the first observer receives it.
            return MutableLiveData<UnderlyingFeature<T>>(instance)
        }
    }

    // extensions

    // Combines the feature with the locally stored override for its key
    private fun <T> MutableLiveData<UnderlyingFeature<T>>.withLocalOverride(): LiveData<UnderlyingFeature<T>> {
        // Briefly observe the source before reading its current value
        val observer = EmptyObserver()
        observeForever(observer)
        // Removed straight away, so no subscription remains from this step.
        removeObserver(observer)
        val source = this
        // The key is read once, here. If there is no value, or key() yields null, the LiveData is
        // returned as it is, with no stored override attached.
        val result = value?.key()?.let { f ->
            val liveData = persistentFeatures.observeBooleanOverride(f)
            // The override uses the key as both source and description. For example, a stored true
            // for "MM-76" becomes FeatureOverride("MM-76", true, ..., "MM-76").
            val overrider = { enabled: Boolean -> FeatureOverride<Boolean?>(f, enabled, Boolean::class.java, null, f) }
            // Created once per wrapped flag, so every OverriddenFeature rebuilt for this flag
            // carries the same id.
            val overrideId = UUID.randomUUID().toString()
            // The override list is the feature's own overriders plus the stored override as read
            // at that moment, rebuilt whenever either source emits.
            val combine = { feature: UnderlyingFeature<*> ->
                OverriddenFeature(
                    unwrapFeature(feature),
                    unwrapFeatureList(feature) + listOfNotNull(liveData.value?.value?.let(overrider)),
                    overrideId,
                )
            }
            // Joins the feature source and the stored-override LiveData into one source. The
            // feature source's two lambdas build the result from the feature alone, whether or not
            // an earlier result exists. For example, if the feature already holds override A and
            // the store holds false, the result wraps the initial feature with [A, stored false],
            // with the stored override last.
            CombineScope<OverriddenFeature<*>>(7, null) {
                addSource(
                    source,
                    { feature: UnderlyingFeature<*> -> combine(feature) },
                    { _: OverriddenFeature<*>, feature: UnderlyingFeature<*> -> combine(feature) },
                )
                // Waits for the feature; afterwards a stored override change rebuilds it.
                addSource(liveData, null) { current: OverriddenFeature<*>, _: Any? ->
                    source.value?.let(combine) ?: current
                }
            }.map { it as UnderlyingFeature<T> }
        } ?: this
        // Either the combined source, or this same MutableLiveData when no key was found.
        return result
    }

    /**
     * Combines the feature with one override source, as the per-feature combiners below do: [mapper]
     * puts the source's override ahead of the feature's own; a new feature keeps that head, and a
     * new value from [value] replaces the head's value.
     */
    internal fun <T> overrideWithSource(
        feature: LiveData<UnderlyingFeature<T>>,
        mapper: (UnderlyingFeature<*>) -> OverriddenFeature<*>,
        value: LiveData<out OverriddenValue<*>>,
    ): LiveData<UnderlyingFeature<T>> =
        CombineScope<UnderlyingFeature<T>>(7, null) {
            // The feature source is registered first, with the loader as its mapper and
            // FeatureResultAppenderK as its second function.
            addSource(feature, mapper, FeatureResultAppenderK(this@FeaturesRegistry))
            // Registered second, with no mapper. ValueOverrideMergerB2 is a shared object given no
            // registry or key, the same one SourceCombiner1 uses.
            addSource(value, null, ValueOverrideMergerB2)
        }

    // Per-feature glue objects: identity casts, and builders that wire an underlying feature and
    // its override value into one combined source.

    // Each cast object narrows a stored value back to its feature type.
    object FeatureCast1 : (Any?) -> OverriddenFeature<*> {

        /**
         * This is a checked cast: any value that is not an OverriddenFeature, null included,
         * throws instead of passing through.
         */
        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast2 : (Any?) -> OverriddenFeature<*> {

        /**
         * Same cast as FeatureCast1; each object is its own singleton instance.
         */
        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast3 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast4 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast5 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast6 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast7 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast8 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast9 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast10 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast11 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast12 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast13 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast14 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            // Same checked cast as the other FeatureCast objects, so it throws for a
            // non-OverriddenFeature value.
            return value as OverriddenFeature<*>
        }
    }

    // Each combiner registers the override source and the underlying source with the builder.
    class SourceCombiner1(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        /**
         * The operation for underlyingFeature is built from the registry, the key and
         * overriddenValue, so it can read overriddenValue whenever underlyingFeature emits. The
         * rollback for underlyingFeature also gets the registry, but not the key.
         */
        override fun invoke(builder: CombineBuilder) {
            // typed() changes only the static type, so the mapper holds the very LiveData that is
            // registered second.
            builder.addSource(
                underlyingFeature,
                operation = ZoneAtFeatureLoaderD(registry, key, overriddenValue.typed()),
                rollback = FeatureResultAppenderK(registry)
            )
            // overriddenValue is registered with no operation, only a rollback. That rollback is
            // passed as a shared object given neither registry nor key, so it cannot depend on
            // which feature this combiner serves. The builder gets underlyingFeature first and
            // overriddenValue second.
            builder.addSource(overriddenValue, operation = null, rollback = ValueOverrideMergerB2)
        }
    }

    /**
     * Same two-step registration as SourceCombiner1, with its own mapper and FeatureResultMerger
     * for the underlying source and OverriddenValueMergerThird for the override source.
     */
    class SourceCombiner2(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = ZoneAtFeatureMapper2(registry, key, overriddenValue.typed()),
                rollback = FeatureResultMerger(registry)
            )
            // Like every combiner here, it registers the override source after the underlying one
            // and gives it no operation.
            builder.addSource(overriddenValue, operation = null, rollback = OverriddenValueMergerThird)
        }
    }

    class SourceCombiner3(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = RemoteFeatureMapperD(registry, key, overriddenValue.typed()),
                rollback = UnderlyingFeatureAppenderD(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = ValueOverrideMergerE2)
        }
    }

    /**
     * Same shape again, built from ZoneAtFeatureMapper3, UnderlyingFeatureCollectorB and
     * OverriddenValueAppenderB.
     */
    class SourceCombiner4(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = ZoneAtFeatureMapper3(registry, key, overriddenValue.typed()),
                rollback = UnderlyingFeatureCollectorB(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = OverriddenValueAppenderB)
        }
    }

    class SourceCombiner5(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = RemoteFeatureMapperF(registry, key, overriddenValue.typed()),
                rollback = UnderlyingFeatureAppenderG(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = ValueOverrideMergerI2)
        }
    }

    class SourceCombiner6(
        private val underlyingFeature: LiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        /**
         * underlyingFeature is a read-only LiveData here rather than MutableLiveData, so this
         * combiner cannot set values on it through this reference.
         */
        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = ZoneAtSourceFeature(registry, key, overriddenValue.typed()),
                rollback = UnderlyingFeatureCombiner(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = PrependOverrideValueReducer)
        }
    }

    /**
     * From this combiner through SourceCombiner11, overriddenValue reaches the operation without
     * typed(), so the operation receives it as LiveData<Any?>.
     */
    class SourceCombiner7(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = ZoneAtLiveOverrideA(registry, key, overriddenValue),
                rollback = FeatureResultAppenderB2(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = OverriddenValueMergerC)
        }
    }

    class SourceCombiner8(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = ZoneAtFeatureMapper4(registry, key, overriddenValue),
                rollback = AppendUnderlyingRuleReducer4(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = PrependOverrideValueReducer5)
        }
    }

    class SourceCombiner9(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = ZoneAtLiveOverrideD(registry, key, overriddenValue),
                rollback = FeatureResultAppenderF2(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = OverriddenValueMergerG)
        }
    }

    class SourceCombiner10(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            // Built like SourceCombiner7, with VersionCheckFeatureMapper as the operation.
            builder.addSource(
                underlyingFeature,
                operation = VersionCheckFeatureMapper(registry, key, overriddenValue),
                rollback = AppendUnderlyingRuleReducer8(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = PrependOverrideValueReducer9)
        }
    }

    class SourceCombiner11(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = RemoteConfigLiveOverride(registry, key, overriddenValue),
                rollback = FeatureResultAppenderI2(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = ValueOverrideAppender)
        }
    }

    class SourceCombiner12(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        /**
         * typed() returns to the typed form from here on; the instance is unchanged.
         */
        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = DebugBuildOverride(registry, key, overriddenValue.typed()),
                rollback = UnderlyingFeatureMerger(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = OverrideValueAppenderSecond)
        }
    }

    class SourceCombiner13(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = RemoteConfigFeatureMapper(registry, key, overriddenValue.typed()),
                rollback = OverrideListAppender(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = ValueOverrideAccumulator)
        }
    }

    class SourceCombiner14(
        private val underlyingFeature: MutableLiveData<Any?>,
        private val overriddenValue: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        override fun invoke(builder: CombineBuilder) {
            builder.addSource(
                underlyingFeature,
                operation = RemoteFeatureMapperH(registry, key, overriddenValue.typed()),
                rollback = UnderlyingFeatureAppenderI(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = ValueOverrideMergerC)
        }
    }

    class SourceCombiner15(
        private val underlyingFeature: LiveData<Any?>,
        private val overriddenValue: MediatorLiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder) -> Unit {

        /**
         * underlyingFeature is read-only and overriddenValue is a MediatorLiveData rather than
         * LiveData. The same MediatorLiveData instance is handed to the underlyingFeature operation
         * and registered on its own below.
         */
        override fun invoke(builder: CombineBuilder) {
            // typed() keeps the same MediatorLiveData instance, only viewed as a plain LiveData of
            // the mapper's type.
            builder.addSource(
                underlyingFeature,
                operation = ForcedScooterFaqFeatureMapper(registry, key, overriddenValue.typed()),
                rollback = OverrideListBuilder(registry)
            )
            builder.addSource(overriddenValue, operation = null, rollback = OverriddenValueMergerCopy)
        }
    }

    /**
     * Identity function: returns the very instance it receives, so applying it changes neither the
     * value nor its type.
     */
    public object FeatureCastOne : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public object FeatureCastTwo : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    /**
     * Unlike the SourceCombiner classes, its four constructor values are public vals, and it calls
     * the builder's add with positional arguments. The underlying feature is still added first and
     * the override source second, with a null mapper.
     */
    public class CombinedSourceMergeOne(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            // overriddenValue reaches this mapper without typed(), as LiveData<Any?>.
            val mapper = RemoteConfigFeatureMapper4(
                registry, key, overriddenValue)
            val reducer = AppendUnderlyingRuleReducer3(registry)
            builder.add(underlyingFeature, mapper, reducer)
            // The override source has a null mapper, so only PrependOverrideValueReducer4 is
            // attached to it.
            builder.add(overriddenValue, null, PrependOverrideValueReducer4)
        }
    }

    public class CombinedSourceMergeTwo(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            // This one passes the override source through typed() before handing it to the mapper.
            val mapper = RemoteFeatureMapperE(
                registry, key, overriddenValue.typed())
            val reducer = UnderlyingFeatureAppenderF(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, ValueOverrideMergerH2)
        }
    }

    public class CombinedSourceMergeThree(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            val mapper = RemoteFeatureMapperC(
                registry, key, overriddenValue.typed())
            val reducer = UnderlyingFeatureAppenderC(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, ValueOverrideMergerF2)
        }
    }

    /**
     * Same identity function as FeatureCastOne.
     */
    public object FeatureCastThree : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public object FeatureCastFour : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public object FeatureCastFive : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public class CombinedSourceMergeFour(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            // Untyped override source, as in CombinedSourceMergeOne.
            val mapper = RemoteConfigFeatureMapper42(
                registry, key, overriddenValue)
            val reducer = AppendUnderlyingRuleReducer7(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, PrependOverrideValueReducer8)
        }
    }

    public class CombinedSourceMergeFive(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            // Typed override source, paired with FeatureResultAppenderA2 for the underlying
            // feature.
            val mapper = RemoteFeatureMapperI(
                registry, key, overriddenValue.typed())
            val reducer = FeatureResultAppenderA2(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, OverriddenValueMergerB)
        }
    }

    public class CombinedSourceMergeSix(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            val mapper = RemoteFeatureMapperG(
                registry, key, overriddenValue.typed())
            val reducer = UnderlyingFeatureAppenderH(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, ValueOverrideMergerJ2)
        }
    }

    public object FeatureCastSix : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public object FeatureCastSeven : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public object FeatureCastEight : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    /**
     * Unlike its siblings, this builder takes a read-only LiveData for the underlying feature and
     * a MediatorLiveData for the override. The builder calls themselves are unchanged.
     */
    public class CombinedSourceMergeSeven(
        val underlyingFeature: LiveData<Any?>,
        val overriddenValue: MediatorLiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            val mapper =
                ParkingImageAssessmentFeatureMapper(registry, key, overriddenValue)
            // The reducer gets the registry but not the key, like every reducer given to the
            // underlying source here.
            val reducer = AppendUnderlyingRuleReducer11(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, OverrideValueAppender)
        }
    }

    public class CombinedSourceMergeEight(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            // Untyped override source, passed on as LiveData<Any?>.
            val mapper = ZoneAtLiveOverrideB(registry, key, overriddenValue)
            val reducer = FeatureResultAppenderC2(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, OverriddenValueMergerD)
        }
    }

    public object FeatureCastNine : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public object FeatureCastTen : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public class CombinedSourceMergeNine(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            // Typed override source for RemoteConfigOverrideSecond; UnderlyingFeatureMergerFourth
            // handles the underlying source.
            val mapper = RemoteConfigOverrideSecond(
                registry, key, overriddenValue.typed())
            val reducer = UnderlyingFeatureMergerFourth(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, OverrideValueAppenderFifth)
        }
    }

    public class CombinedSourceMergeTen(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            // Untyped override source, as in CombinedSourceMergeEight.
            val mapper = ZoneAtLiveOverrideE(registry, key, overriddenValue)
            val reducer = FeatureResultAppenderE2(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, OverriddenValueMergerF)
        }
    }

    public object FeatureCastEleven : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public object FeatureCastTwelve : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }

    public class CombinedSourceMergeEleven(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            // Typed override source; the mapper gets the registry, the key and that same LiveData.
            val mapper = ZoneAtOverrideSecond(registry, key, overriddenValue.typed())
            val reducer = UnderlyingFeatureMergerEighth(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, OverrideValueAppenderNinth)
        }
    }

    public class CombinedSourceMergeTwelve(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            builder: CombineBuilder
        ) {
            // Untyped override source; ValueOverrideMerger3 is attached to the second source
            // below.
            val mapper = ZoneAtLiveOverrideF(
                registry, key, overriddenValue)
            val reducer = FeatureResultAppenderH2(registry)
            builder.add(underlyingFeature, mapper, reducer)
            builder.add(overriddenValue, null, ValueOverrideMerger3)
        }
    }

    /**
     * Same identity function as FeatureCastOne: the instance it receives comes back unchanged.
     */
    public object FeatureCastThirteen : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            feature: ResolvedFeature<*>
        ): ResolvedFeature<*> = feature
    }
}

/** The override source as the type the mapper reading it expects. */
@Suppress("UNCHECKED_CAST")
private fun <T> LiveData<*>.typed(): LiveData<T> = this as LiveData<T>

/** [FeaturesRegistry.unwrapFeature] in the form the combining lambdas call it. */
internal fun <T> unwrapFeature(overrideSource: FeaturesRegistry, underlyingFeature: UnderlyingFeature<T>): UnderlyingFeature<T> =
    overrideSource.unwrapFeature(underlyingFeature)

/** [FeaturesRegistry.unwrapFeatureList] in the form the combining lambdas call it. */
internal fun unwrapFeatureList(overrideSource: FeaturesRegistry, underlyingFeature: UnderlyingFeature<*>): List<FeatureOverride<*>> =
    overrideSource.unwrapFeatureList(underlyingFeature)
