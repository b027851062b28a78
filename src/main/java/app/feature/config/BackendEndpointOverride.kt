/*
 * Wraps an underlying feature in an OverriddenFeature. The first overrider holds the LiveData's
 * current value as a boxed Boolean, labelled with the given source, and the overriders that
 * unwrapFeatureList yields follow it.
 */
package app.feature.config

import androidx.lifecycle.LiveData

class BackendEndpointOverride(
  private val overrideSource: FeaturesRegistry,
  private val sourceLabel: String,
  private val overrideLiveData: LiveData<out OverriddenValue<*>?>
) : (UnderlyingFeature<*>) -> OverriddenFeature<*> {
  /**
   * The LiveData is read once for each call, so a later emission only shows up when invoke runs
   * again. If no value has been set, the override value is null.
   */
  override fun invoke(underlyingFeature: UnderlyingFeature<*>): OverriddenFeature<*> {
    return underlyingFeature.let {
      OverriddenFeature(
        initialFeature = unwrapFeature(overrideSource, it),
        overriders = listOf(
          FeatureOverride(
            sourceId = sourceLabel,
            value = overrideLiveData.value?.value,
            valueType = Boolean::class.javaObjectType,
            onChanged = null,
            description = "From Backend endpoints"
          )
        ) + unwrapFeatureList(overrideSource, it)
      )
    }
  }
}
