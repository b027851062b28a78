package app.feature.config

import androidx.lifecycle.J_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.CombinedLiveData.CombineBuilder

class FeaturesRegistry {

    // Each cast object narrows a stored value back to its feature type.
    object FeatureCast1 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            // Only the class is checked, not the type argument, so a feature of any value type
            // passes. A value of another class throws ClassCastException. Null throws as well,
            // because the target type is non-null.
            return value as OverriddenFeature<*>
        }
    }

    object FeatureCast2 : (Any?) -> OverriddenFeature<*> {

        override fun invoke(value: Any?): OverriddenFeature<*> {
            // Narrows exactly as FeatureCast1 does, including throwing on null or on a value of
            // another class.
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
            return value as OverriddenFeature<*>
        }
    }

    // Each combiner registers the override source and the underlying source with the builder.
    class SourceCombiner1(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        /**
         * The operation for source1 is built from the registry, the key and source2, so it can
         * read source2 whenever source1 emits. The rollback for source1 also gets the registry,
         * but not the key.
         */
        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = ZoneAtFeatureLoaderD(registry, key, source2),
                rollback = FeatureResultAppenderK(registry)
            )
            // source2 is registered with no operation, only a rollback. That rollback is passed as
            // a shared object given neither registry nor key, so it cannot depend on which feature
            // this combiner serves. The builder gets source1 first and source2 second.
            builder.addSource(source2, operation = null, rollback = ValueOverrideMergerB2)
        }
    }

    class SourceCombiner2(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        /**
         * Same two registrations as SourceCombiner1; only the operation and the two rollbacks
         * differ.
         */
        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = ZoneAtFeatureMapper2(registry, key, source2),
                rollback = FeatureResultMerger(registry)
            )
            builder.addSource(source2, operation = null, rollback = OverriddenValueMergerThird)
        }
    }

    class SourceCombiner3(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = RemoteFeatureMapperD(registry, key, source2),
                rollback = UnderlyingFeatureAppenderD(registry)
            )
            builder.addSource(source2, operation = null, rollback = ValueOverrideMergerE2)
        }
    }

    class SourceCombiner4(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = ZoneAtFeatureMapper3(registry, key, source2),
                rollback = UnderlyingFeatureCollectorB(registry)
            )
            builder.addSource(source2, operation = null, rollback = OverriddenValueAppenderB)
        }
    }

    class SourceCombiner5(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = RemoteFeatureMapperF(registry, key, source2),
                rollback = UnderlyingFeatureAppenderG(registry)
            )
            builder.addSource(source2, operation = null, rollback = ValueOverrideMergerI2)
        }
    }

    class SourceCombiner6(
        private val source1: LiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        /**
         * source1 is a read-only LiveData here rather than MutableLiveData, so this combiner
         * cannot set values on it through this reference.
         */
        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = ZoneAtSourceFeature(registry, key, source2),
                rollback = UnderlyingFeatureCombiner(registry)
            )
            builder.addSource(source2, operation = null, rollback = PrependOverrideValueReducer)
        }
    }

    class SourceCombiner7(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = ZoneAtLiveOverrideA(registry, key, source2),
                rollback = FeatureResultAppenderB2(registry)
            )
            builder.addSource(source2, operation = null, rollback = OverriddenValueMergerC)
        }
    }

    class SourceCombiner8(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = ZoneAtFeatureMapper4(registry, key, source2),
                rollback = AppendUnderlyingRuleReducer4(registry)
            )
            builder.addSource(source2, operation = null, rollback = PrependOverrideValueReducer5)
        }
    }

    class SourceCombiner9(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = ZoneAtLiveOverrideD(registry, key, source2),
                rollback = FeatureResultAppenderF2(registry)
            )
            builder.addSource(source2, operation = null, rollback = OverriddenValueMergerG)
        }
    }

    class SourceCombiner10(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = VersionCheckFeatureMapper(registry, key, source2),
                rollback = AppendUnderlyingRuleReducer8(registry)
            )
            builder.addSource(source2, operation = null, rollback = PrependOverrideValueReducer9)
        }
    }

    class SourceCombiner11(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = RemoteConfigLiveOverride(registry, key, source2),
                rollback = FeatureResultAppenderI2(registry)
            )
            builder.addSource(source2, operation = null, rollback = ValueOverrideAppender)
        }
    }

    class SourceCombiner12(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = DebugBuildOverride(registry, key, source2),
                rollback = UnderlyingFeatureMerger(registry)
            )
            builder.addSource(source2, operation = null, rollback = OverrideValueAppenderSecond)
        }
    }

    class SourceCombiner13(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = RemoteConfigFeatureMapper(registry, key, source2),
                rollback = OverrideListAppender(registry)
            )
            builder.addSource(source2, operation = null, rollback = ValueOverrideAccumulator)
        }
    }

    class SourceCombiner14(
        private val source1: MutableLiveData<Any?>,
        private val source2: LiveData<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = KeyedFeatureMapper(registry, key, source2),
                rollback = UnderlyingFeatureReducer(registry)
            )
            builder.addSource(source2, operation = null, rollback = OverriddenValueReducer)
        }
    }

    class SourceCombiner15(
        private val source1: LiveData<Any?>,
        private val source2: J_2<Any?>,
        private val registry: FeaturesRegistry,
        private val key: String,
    ) : (CombineBuilder<Any?>) -> Unit {

        /**
         * source1 is read-only and source2 is a J_2 rather than LiveData. The same J_2 instance is
         * handed to the source1 operation and registered on its own below.
         */
        override fun invoke(builder: CombineBuilder<Any?>) {
            builder.addSource(
                source1,
                operation = ForcedScooterFaqFeatureMapper(registry, key, source2),
                rollback = OverrideListBuilder(registry)
            )
            builder.addSource(source2, operation = null, rollback = OverriddenValueMergerCopy)
        }
    }
}
