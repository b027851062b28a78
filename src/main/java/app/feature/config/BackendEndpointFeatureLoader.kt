/*
 * Reads the LiveData's current OverriddenValue and wraps it in a Boolean override described as
 * coming from backend endpoints. It joins that override with the registry's override list for the
 * feature and returns them as a new OverriddenFeature.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.CollectionUtils

class BackendEndpointFeatureLoader(
    private val repository: FeaturesRegistry,
    private val label: String,
    private val liveValue: LiveData<out OverriddenValue<*>?>
) : Function1<UnderlyingFeature<*>, OverriddenFeature<*>> {
    override fun invoke(last: UnderlyingFeature<*>): OverriddenFeature<*> {
        // Both the feature and its existing overrides come from the same input, last, through the
        // registry.
        val featureInstance = repository.unwrapFeature(last)
        val next = repository.unwrapFeatureList(last)

        // The value is read once per call and is not observed; until a value is set it is null, so
        // pair is null too.
        val value = liveValue.value
        val pair = value?.value
        val listC = CollectionUtils.plus( // 插入到表头
            FeatureOverride(
                label,
                pair,
                Boolean::class.javaObjectType,
                null,
                description = "From Backend endpoints"
            ), next
        )
        return OverriddenFeature(featureInstance, listC)
    }
}
