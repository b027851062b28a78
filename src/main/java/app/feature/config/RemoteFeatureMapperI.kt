/*
 * Maps an underlying feature to a resolved one by putting a remote-value override for this feature
 * in front of the underlying feature's unwrapped overriders.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.prepend

internal class RemoteFeatureMapperI(
  val repository: FeaturesRegistry,
  val featureName: String,
  val remoteValue: LiveData<OverriddenValue<*>?>
) : (UnderlyingFeature<*>) -> ResolvedFeature<*> {
  override fun invoke(underlyingFeature: UnderlyingFeature<*>): ResolvedFeature<*> {
    val unwrappedFeature = repository.unwrapFeature(underlyingFeature)
    val underlyingOverriders = repository.unwrapFeatureList(underlyingFeature)
    // The remote value is read from the LiveData when invoked and is null if none is set; the
    // entry is typed as boxed Boolean and has no writer.
    return ResolvedFeature(
      unwrappedFeature,
      FeatureOverride(
        featureName,
        remoteValue.value?.value,
        Boolean::class.javaObjectType,
        null,
        "from /zone-at"
      ) prepend underlyingOverriders
    )
  }
}
