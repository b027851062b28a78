/*
 * Wraps the LiveData's current OverriddenValue as a Boolean override described as a forced disable
 * by remote config. It combines that override with the feature's existing overrides from the
 * registry and returns a new OverriddenFeature.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.CollectionUtils

class ForcedDisableFeatureLoader(
    private val repository: FeaturesRegistry,
    private val label: String,
    private val liveValue: LiveData<OverriddenValue<*>>
) : Function1<UnderlyingFeature<*>, OverriddenFeature<*>> {
    override fun invoke(last: UnderlyingFeature<*>): OverriddenFeature<*> {
        val featureInstance = repository.unwrapFeature(last)
        val next = repository.unwrapFeatureList(last)
        // The LiveData type is non-null, but getValue() still returns null before any value is
        // set, which is why value?.value is needed here.
        val value = liveValue.getValue()
        val pair = value?.value
        val listA = CollectionUtils.plus( // 插入到表头
            FeatureOverride(
                label,
                pair,
                Boolean::class.java,
                null,
                description = "Forced disable by remote config"
            ), next
        )
        return OverriddenFeature(featureInstance, listA)
    }
}
