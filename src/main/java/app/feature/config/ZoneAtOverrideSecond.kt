package app.feature.config

import androidx.lifecycle.LiveData

/**
 * This source's override goes first, then the underlying list. The value is the LiveData's current
 * value, or null if it has none.
 */
class ZoneAtOverrideSecond(
  private val overrideSource: FeaturesRegistry,
  private val sourceLabel: String,
  private val overrideLiveData: LiveData<OverriddenValue>
) : (UnderlyingFeature) -> OverriddenFeature {
  override fun invoke(underlyingFeature: UnderlyingFeature) =
    underlyingFeature.let {
      OverriddenFeature(
        underlyingFeature = unwrapFeature(overrideSource, it),
        overriders = listOf(
          FeatureOverride(
            source = sourceLabel,
            value = overrideLiveData.value?.value,
            valueType = Boolean::class.javaObjectType,
            null,
            comment = "from /zone-at"
          )
        ) + unwrapFeatureList(overrideSource, it)
      )
    }
}
