package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.flow3.CombinedLiveData
import app.flow3.EmptyObserver
import app.ui5.LiveDataHolder
import remoteconfig.RemoteValuesProvider
import java.util.UUID

class FeaturesRegistry(
    private val persistentFeatures: FeatureOverrides,
    remoteConfig: RemoteValuesProvider,
    backendFeaturesKeeper: FeatureStore,
    qaMenuAccessibility: LiveDataHolder,
) : FeatureRegistry {
    /**
     * This must stay above every feature property, because initializers and init blocks run in
     * file order and each one appends to this list. The list order is therefore the declaration
     * order.
     */
    override val features: MutableList<LiveData<UnderlyingFeature<Any>>> = mutableListOf()

    override val speedometerFeature: LiveFeature<Boolean> =
        createFeature("MBX-307", "Force the speedometer to be shown").let {
            // This is an unchecked cast. It is only safe because the list is read as
            // UnderlyingFeature<Any> and never written through with a different type.
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // backend feature
    override val mm105Feature: LiveFeature<Boolean> = createFeatureSource("MM-105") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    // remote config
    init {
        // Registered only for its side effects. No property holds it, so it is reachable only
        // through features, and observe() keeps it active.
        createFeatureSource("MM-105_1") {
            RemoteConfigFeatureLoader(
                this,
                it,
                remoteConfig.mm105Feature
            )
        }
    }

    // remote config
    override val gro1253Feature: LiveFeature<Boolean> = createFeatureSource("GRO-1253") {
        RemoteConfigFeatureLoader(
            this,
            it,
            remoteConfig.gro1253Feature
        )
    }

    val moby1441Feature: LiveFeature<Boolean> = createFeatureSource("MOBY-1441") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.moby1441Feature)
    }

    init {
        createFeatureSource("MOBY-1453") {
            RemoteConfigFeatureLoader(this, it, remoteConfig.moby1453Feature)
        }
    }

    // remote config
    override val ce2619Feature: LiveFeature<Boolean> = createFeatureSource("CE-2619") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.ce2619Feature)
    }

    // remote config
    override val mm139Feature: LiveFeature<Boolean> = createFeatureSource("MM-139") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.mm139Feature)
    }

    // remote config
    override val ce2425Feature: LiveFeature<Boolean> = createFeatureSource("CE-2425") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.ce2425Feature)
    }

    // remote config
    override val ce2446Feature: LiveFeature<Boolean> = createFeatureSource("CE-2446") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.ce2446Feature)
    }

    // remote config
    override val ce2424Feature: LiveFeature<Boolean> = createFeatureSource("CE-2424") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.ce2424Feature)
    }

    /**
     * This matches createFeature() but spells out the default of false.
     */
    override val dorleNexFeature: LiveFeature<Boolean> =
        createMutableFeature(false, "MM-76", "Introduce DorleNex for Ebikes")
            .withLocalOverride()
            .let {
                features.add(it as LiveData<UnderlyingFeature<Any>>)
                observe(it)
                LiveFeature(it)
            }

    override val mob142Feature: LiveFeature<Boolean> = createFeatureSource("MOB-142") {
        createFeature(it, "Helpbot")
    }

    // backend feature
    override val rid380Feature: LiveFeature<Boolean> = createFeatureSource("RID-380") {
        FeatureResultAppender(
            this,
            backendFeaturesKeeper(it)
        )
    }

    override val ce2578Feature: LiveFeature<Boolean> = createFeatureSource("CE-2578") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.ce2578Feature)
    }

    override val multimodalityFeature: LiveFeature<Boolean> =
        createFeature("PR-852", "Simulate multimodality").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    override val rid1621Feature: LiveFeature<Boolean> = createFeatureSource("RID-1621") {
        FeatureResultAppender(
            this,
            backendFeaturesKeeper(it)
        )
    }

    override val rid1350Feature: LiveFeature<Boolean> = createFeatureSource("RID-1350") {
        // Sourced from qaMenuAccessibility rather than from backendFeaturesKeeper.
        FeatureResultAppender(
            this@FeaturesRegistry,
            qaMenuAccessibility
        )
    }

    override val hebrewLocaleFeature: LiveFeature<Boolean> =
        createFeature("CE-2622", "Allow to switch to Hebrew locale").let {
            features.add(it as LiveData<UnderlyingFeature<Any>>)
            observe(it)
            LiveFeature(it)
        }

    // remote config
    override val rid3336Feature: LiveFeature<Boolean> = createFeatureSource("RID-3336") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.rid3336Feature)
    }

    // remote config
    override val ce2632Feature: LiveFeature<Boolean> = createFeatureSource("CE-2632") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.ce2632Feature)
    }

    override val routeOnMapFeature = createFeature(
        "CE-2075",
        "Shows a route on the map to the booked vehicle"
    ).let {
        features.add(it as LiveData<UnderlyingFeature<Any>>)
        observe(it)
        LiveFeature(it)
    }

    override val rid285Feature: LiveFeature<Boolean> = createFeatureSource("RID-285") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.rid285Feature)
    }

    override val rid844Feature: LiveFeature<Boolean> = createFeatureSource("RID-844") {
        // Unlike most backend features, this one is given a remote config value as well as the
        // backend store.
        FeatureResultAppender(this, backendFeaturesKeeper(it), remoteConfig.rid844Feature)
    }

    // remote config
    override val cmp1243Feature: LiveFeature<Boolean> = createFeatureSource("CMP-1243") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.cmp1243Feature)
    }

    /**
     * This shares the key "CMP-1243" with cmp1243Feature. Each gets its own source and list entry,
     * so a lookup by key alone would find two entries.
     */
    override val cmp1243BFeature: LiveFeature<Boolean> = createFeatureSource("CMP-1243") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.cmp1243BFeature)
    }

    override val cmp735Feature: LiveFeature<Boolean> = createFeatureSource("CMP-735") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.cmp735Feature)
    }

    /**
     * This shares the key "CMP-735" with cmp735Feature.
     */
    override val cmp735BFeature: LiveFeature<Boolean> = createFeatureSource("CMP-735") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.cmp735BFeature)
    }

    override val cmp874Feature: LiveFeature<Boolean> = createFeatureSource("CMP-874") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.cmp874Feature)
    }

    override val cmp1049Feature: LiveFeature<Boolean> = createFeatureSource("CMP-1049") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.cmp1049Feature)
    }

    override val rid1009Feature: LiveFeature<Boolean> = createFeatureSource("RID-1009") {
        FeatureResultAppender(this, backendFeaturesKeeper(it), remoteConfig.rid1009Feature)
    }

    override val money844Feature: LiveFeature<Boolean> = createFeatureSource("MONEY-844") {
        FeatureResultAppender(
            this,
            backendFeaturesKeeper(it)
        )
    }

    override val rid1881Feature: LiveFeature<Boolean> = createFeatureSource("RID-1881") {
        FeatureResultAppender(
            this,
            backendFeaturesKeeper(it)
        )
    }

    override val rid1923Feature: LiveFeature<Boolean> = createFeatureSource("RID-1923") {
        FeatureResultAppender(
            this,
            backendFeaturesKeeper(it)
        )
    }

    override val rid2465Feature: LiveFeature<Boolean> = createFeatureSource("RID-2465") {
        FeatureResultAppender(
            this,
            backendFeaturesKeeper(it)
        )
    }

    override val money2287Feature: LiveFeature<Boolean> = createFeatureSource("MONEY-2287") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid2564Feature: LiveFeature<Boolean> = createFeatureSource("RID-2564") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid2818Feature: LiveFeature<Boolean> = createFeatureSource("RID-2818") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }


    override val rmb536Feature: LiveFeature<Boolean> = createFeatureSource("RMB-536") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rmb829Feature: LiveFeature<Boolean> = createFeatureSource("RMB-829") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rmb1005Feature: LiveFeature<Boolean> = createFeatureSource("RMB-1005") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rmb191Feature: LiveFeature<Boolean> = createFeatureSource("RMB-191") {
        FeatureResultAppender(this,
            backendFeaturesKeeper(it))
    }

    override val rmb910Feature: LiveFeature<Boolean> = createFeatureSource("RMB-910") {
        FeatureResultAppender(this,
            backendFeaturesKeeper(it))
    }

    override val rid3546Feature: LiveFeature<Boolean> = createFeatureSource("RID-3546") {
        FeatureResultAppender(this,
            backendFeaturesKeeper(it))
    }

    /**
     * This shares the key "RMB-191" with rmb191Feature.
     */
    override val rmb191BFeature = createFeatureSource("RMB-191") {
        FeatureResultAppender(this,
            backendFeaturesKeeper(it))
    }

    override val and45Feature: LiveFeature<Boolean> = createFeatureSource("AND-45") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.and45Feature)
    }

    /**
     * This shares the key "AND-45" with and45Feature.
     */
    override val and45BFeature: LiveFeature<Boolean> = createFeatureSource("AND-45") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.and45BFeature)
    }

    override val rid3145Feature: LiveFeature<Boolean> = createFeatureSource("RID-3145") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.rid3145Feature)
    }

    override val rmb264Feature: LiveFeature<Boolean> = createFeatureSource("RMB-264") {
        RemoteConfigFeatureLoader(this, it, remoteConfig.rmb264Feature)
    }

    override val rid2915Feature: LiveFeature<Boolean> = createFeatureSource("RID-2915") {
        FeatureResultAppender(this,
            backendFeaturesKeeper(it))
    }

    override val rid3016Feature: LiveFeature<Boolean> = createFeatureSource("RID-3016") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid3322Feature: LiveFeature<Boolean> = createFeatureSource("RID-3322") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid3443AFeature: LiveFeature<Boolean> = createFeatureSource("RID-3443-A") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid3443BFeature: LiveFeature<Boolean> = createFeatureSource("RID-3443-B") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid3477Feature = createFeatureSource("RID-3477") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val money2563Feature = createFeatureSource("MONEY-2563") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val money2534Feature = createFeatureSource("MONEY-2534") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid3572Feature = createFeatureSource("RID-3572") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid3568Feature = createFeatureSource("RID-3568") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid3567Feature = createFeatureSource("RID-3567") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid3570Feature = createFeatureSource("RID-3570") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    override val rid3600Feature = createFeatureSource("RID-3600") {
        FeatureResultAppender(this, backendFeaturesKeeper(it))
    }

    // Keeps the feature source active
    private fun <T> observe(feature: LiveData<UnderlyingFeature<T>>): LiveData<UnderlyingFeature<T>> {
        // The observer is never removed, so the source stays active for the registry's lifetime.
        // Sources combined inside it keep emitting even with no UI observer. LiveData requires
        // observeForever on the main thread, so the registry must be constructed there.
        feature.observeForever { }
        return feature
    }

    private fun <T> createFeatureSource(
        key: String,
        factory: (String) -> LiveData<UnderlyingFeature<T>>,
    ): LiveFeature<T> = factory(key).let {
        // Every feature built here is appended, observed and wrapped in this order. A factory that
        // returns an already registered LiveData would be added twice.
        features.add(it as LiveData<UnderlyingFeature<Any>>)
        observe(it)
        LiveFeature(it)
    }

    class LiveFeature<T>(val featureSource: LiveData<UnderlyingFeature<T>>) :
        FeatureRegistry.Provider2<T> {
        /**
         * This throws until the source holds an UnderlyingFeature with a non-null value. It also
         * throws when the current value is null.
         */
        override fun get(): T = featureSource.value?.value ?: throw IllegalStateException("Feature has no value")
        /**
         * Emits null whenever the underlying feature's value is null, so callers of valueLive must
         * handle null where get() would throw.
         */
        val valueLive: LiveData<T?> = featureSource.map {
            it.value
        }
    }

    /**
     * Local-only feature with a default of false. The only way to change it is the stored override
     * for its key.
     */
    private fun createFeature(key: String, description: String): LiveData<UnderlyingFeature<Boolean>> {
        return createMutableFeature(
            defaultValue = false,
            featureKey = key,
            featureDescription = description
        ).withLocalOverride()
    }


    // utils

    private fun unwrapFeature(
        feature: UnderlyingFeature<*>,
    ): UnderlyingFeature<*> {
        // An OverriddenFeature yields its initial feature. Any other feature is returned as is, so
        // the result never nests one override inside another.
        val origin = (feature as? OverriddenFeature<*>)?.initialFeature
        return origin ?: feature
    }

    private fun unwrapFeatureList(
        feature: UnderlyingFeature<*>,
    ): List<UnderlyingFeature<*>> {
        // Features with no override contribute an empty list rather than null.
        return (feature as? OverriddenFeature<*>)?.overriders ?: listOf()
    }

    companion object {
        private fun <T> createMutableFeature(
            defaultValue: T,
            featureKey: String,
            featureDescription: String,
        ): MutableLiveData<UnderlyingFeature<T>> {
            val instance = InitialFeature(defaultValue, featureKey, featureDescription)
            // The constructor sets the value at once, so withLocalOverride() can read a non-null
            // value right after creation.
            val data = MutableLiveData<UnderlyingFeature<T>>(instance)
            return data
        }
    }

    // extensions

    // Combines the feature with the locally stored override for its key
    private fun <T> MutableLiveData<UnderlyingFeature<T>>.withLocalOverride(): LiveData<UnderlyingFeature<T>> {
        // Briefly observe the source before reading its current value
        val observer = EmptyObserver<UnderlyingFeature<T>>()
        // Adding and removing at once leaves no lasting observer. The source stays active only
        // through the combined LiveData and observe().
        observeForever(observer)
        removeObserver(observer)
        // With no current value or no key, the source is returned unwrapped and cannot be
        // overridden locally.
        val result = value?.key()?.let { f ->
            val liveData = persistentFeatures.observeBooleanOverride(f)
            // The override uses the key as both key and description. For example, a stored true
            // for "MM-76" becomes InitialFeature(true, "MM-76", "MM-76").
            val overrider = { enabled: Boolean -> InitialFeature(enabled, f, f) }
            // Generated once per wrapped feature, so every OverriddenFeature emitted from this
            // chain carries the same id.
            val overrideId = UUID.randomUUID().toString()
            CombinedLiveData<OverriddenFeature<*>>(7, null) {
                // On each source emission, the override list is rebuilt from the feature's own
                // overriders plus the stored override as read at that moment.
                addSource(
                    this@withLocalOverride,
                    { feature ->
                        OverriddenFeature(
                            unwrapFeature(feature),
                            unwrapFeatureList(feature) + listOfNotNull(liveData.value?.let(overrider)),
                            overrideId,
                        )
                    },
                    { feature -> unwrapFeature(feature) },
                )
                // Emits the stored override as a feature, or null when none is stored for the key.
                addSource(liveData, null) { enabled -> enabled?.let(overrider) }
            }.map { it as UnderlyingFeature<T> }
        } ?: this
        return result
    }

}
