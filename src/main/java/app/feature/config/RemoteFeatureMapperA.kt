/*
 * Builds a resolved feature whose overrider list begins with a Boolean entry holding this
 * feature's remote value, followed by the overriders unwrapped from the underlying feature.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.prepend

internal class RemoteFeatureMapperA(
  val repository: FeaturesRegistry,
  val featureName: String,
  val remoteValue: LiveData<OverriddenValue<*>?>
) : (UnderlyingFeature<*>) -> ResolvedFeature<*> {
  override fun invoke(underlyingFeature: UnderlyingFeature<*>): ResolvedFeature<*> {
    val unwrappedFeature = repository.unwrapFeature(underlyingFeature)
    val underlyingOverriders = repository.unwrapFeatureList(underlyingFeature)
    // The value comes from the LiveData at call time and may be null; javaObjectType gives the
    // boxed Boolean class, and no writer is passed.
    return ResolvedFeature(
      unwrappedFeature,
      FeatureOverride(
        featureName, remoteValue.value?.value,
        Boolean::class.javaObjectType, null, "from /zone-at"
      ) prepend underlyingOverriders
    )
  }
}
