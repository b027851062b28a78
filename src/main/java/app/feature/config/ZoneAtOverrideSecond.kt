/*
 * Wraps an underlying feature in an OverriddenFeature. The first overrider holds the LiveData's
 * current value as a boxed Boolean, and the overriders from unwrapFeatureList come after it.
 */
package app.feature.config

import androidx.lifecycle.LiveData

class ZoneAtOverrideSecond(
  private val overrideSource: FeaturesRegistry,
  private val sourceLabel: String,
  private val overrideLiveData: LiveData<out OverriddenValue<*>?>
) : (UnderlyingFeature<*>) -> OverriddenFeature<*> {
  /**
   * The LiveData is read once for each call, so later emissions need a new invoke. If the LiveData
   * holds nothing yet, the override value is null.
   */
  override fun invoke(underlyingFeature: UnderlyingFeature<*>) =
    underlyingFeature.let {
      OverriddenFeature(
        initialFeature = unwrapFeature(overrideSource, it),
        overriders = listOf(
          FeatureOverride(
            sourceId = sourceLabel,
            value = overrideLiveData.value?.value,
            valueType = Boolean::class.javaObjectType,
            onChanged = null,
            description = "from /zone-at"
          )
        ) + unwrapFeatureList(overrideSource, it)
      )
    }
}
