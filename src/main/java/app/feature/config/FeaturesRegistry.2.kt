package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.flow3.CombineScope.CombineBuilder

/**
 * Holds per-feature glue objects: identity casts, and builders that wire an underlying feature and
 * its override value into one combined source.
 */
class FeaturesRegistry {
    /**
     * Returns its argument unchanged and only fixes the function type to ResolvedFeature<*> in and
     * out. FeatureCastTwo through FeatureCastThirteen behave the same way.
     */
    public object FeatureCastOne : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public object FeatureCastTwo : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    /**
     * Registers two sources on the builder for one feature key: the underlying feature, and the
     * LiveData holding its override. The other CombinedSourceMerge classes have the same shape and
     * differ only in the mapper and reducers they pick.
     */
    public class CombinedSourceMergeOne(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            // The mapper gets the override LiveData itself rather than a snapshot of its value, so
            // it reads whatever value is held at the moment it maps an underlying emission.
            val mapper = RemoteConfigFeatureMapper4(
                registry, key, overriddenValue)
            // The underlying reducer is built per instance because it needs the registry. The
            // override reducer on the next lines is a shared object with no constructor arguments.
            val reducer = AppendUnderlyingRuleReducer3(registry)
            // The underlying source is the only one registered with a mapper. Its emissions pass
            // through the mapper before reaching the reducer.
            p1.add(underlyingFeature, mapper, reducer)
            // Passing null means there is no mapper, so override emissions reach the reducer
            // exactly as emitted.
            p1.add(overriddenValue, null, PrependOverrideValueReducer4)
        }
    }

    public class CombinedSourceMergeTwo(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = RemoteFeatureMapperE(
                registry, key, overriddenValue)
            val reducer = UnderlyingFeatureAppenderF(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, ValueOverrideMergerH2)
        }
    }

    public class CombinedSourceMergeThree(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = RemoteFeatureMapperC(
                registry, key, overriddenValue)
            val reducer = UnderlyingFeatureAppenderC(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, ValueOverrideMergerF2)
        }
    }

    public object FeatureCastThree : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public object FeatureCastFour : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public object FeatureCastFive : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public class CombinedSourceMergeFour(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = RemoteConfigFeatureMapper42(
                registry, key, overriddenValue)
            val reducer = AppendUnderlyingRuleReducer7(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, PrependOverrideValueReducer8)
        }
    }

    public class CombinedSourceMergeFive(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = RemoteFeatureMapperI(
                registry, key, overriddenValue)
            val reducer = FeatureResultAppenderA2(registry)
            p1.add(underlyingFeature, mapper, reducer)
            // Here the override reducer is reached through its instance member rather than being
            // passed as an object directly. The call is otherwise the same as in the other
            // builders.
            p1.add(overriddenValue, null, OverriddenValueMergerB.instance)
        }
    }

    public class CombinedSourceMergeSix(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = RemoteFeatureMapperG(
                registry, key, overriddenValue)
            val reducer = UnderlyingFeatureAppenderH(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, ValueOverrideMergerJ2)
        }
    }

    public object FeatureCastSix : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public object FeatureCastSeven : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public object FeatureCastEight : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    /**
     * Unlike its siblings, this builder takes a read-only LiveData for the underlying feature and
     * a J_2 for the override. The builder calls themselves are unchanged.
     */
    public class CombinedSourceMergeSeven(
        val underlyingFeature: LiveData<Any?>,
        val overriddenValue: androidx.lifecycle.J_2<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper =
                ParkingImageAssessmentFeatureMapper(registry,
                    key, overriddenValue)
            val reducer = AppendUnderlyingRuleReducer11(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, OverrideValueAppender.instance)
        }
    }

    public class CombinedSourceMergeEight(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = ZoneAtLiveOverrideB(registry,
                key, overriddenValue)
            val reducer = FeatureResultAppenderC2(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, OverriddenValueMergerD.instance)
        }
    }

    public object FeatureCastNine : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public object FeatureCastTen : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public class CombinedSourceMergeNine(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = RemoteConfigOverrideSecond(
                registry, key, overriddenValue)
            val reducer = UnderlyingFeatureMergerFourth(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, OverrideValueAppenderFifth.instance)
        }
    }

    public class CombinedSourceMergeTen(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = ZoneAtLiveOverrideE(registry,
                key, overriddenValue)
            val reducer = FeatureResultAppenderE2(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, OverriddenValueMergerF.instance)
        }
    }

    public object FeatureCastEleven : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public object FeatureCastTwelve : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }

    public class CombinedSourceMergeEleven(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = ZoneAtOverrideSecond(registry,
                key, overriddenValue)
            val reducer = UnderlyingFeatureMergerEighth(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, OverrideValueAppenderNinth.instance)
        }
    }

    public class CombinedSourceMergeTwelve(
        val underlyingFeature: MutableLiveData<Any?>,
        val overriddenValue: LiveData<Any?>,
        val registry: FeaturesRegistry,
        val key: String
    ) : (CombineBuilder) -> Unit {
        override fun invoke(
            p1: CombineBuilder
        ) {
            val mapper = ZoneAtLiveOverrideF(
                registry, key, overriddenValue)
            val reducer = FeatureResultAppenderH2(registry)
            p1.add(underlyingFeature, mapper, reducer)
            p1.add(overriddenValue, null, ValueOverrideMerger3)
        }
    }

    public object FeatureCastThirteen : (ResolvedFeature<*>) -> ResolvedFeature<*> {
        override fun invoke(
            p1: ResolvedFeature<*>
        ): ResolvedFeature<*> = p1
    }
}
