/*
 * Builds a resolved feature whose overrider list starts with a local-toggle entry for this
 * feature, followed by the underlying feature's own overriders.
 */
package app.feature.config

import util.prepend

internal class LocalToggleFeatureMapper(
  val repository: FeaturesRegistry,
  val featureName: String,
  val localValue: androidx.lifecycle.LiveData<out OverriddenValue<*>?>,
  val localToggle: FeaturesRegistry.PreferenceWriter
) : (UnderlyingFeature<*>) -> ResolvedFeature<*> {

  override fun invoke(underlyingFeature: UnderlyingFeature<*>): ResolvedFeature<*> {
    val unwrappedFeature = repository.unwrapFeature(underlyingFeature)
    val underlyingOverriders = repository.unwrapFeatureList(underlyingFeature)
    // The toggle value is read from the LiveData when invoked, so it is null if nothing is set
    // yet; localToggle is attached as the entry's writer.
    return ResolvedFeature(
      unwrappedFeature,
      FeatureOverride(
        featureName, localValue.value?.value,
        CompactItemUpdate.ToggleValueType::class.java, localToggle, "Set From local toggle"
      ) prepend underlyingOverriders
    )
  }
}
