/*
 * Extends a resolved feature's overrider chain with the overriders unwrapped from another
 * underlying feature.
 */
package app.feature.config

import util.first
import util.prepend

internal class UnderlyingFeatureAppenderH(val repository: FeaturesRegistry) :
  (ResolvedFeature<*>, UnderlyingFeature<*>) -> ResolvedFeature<*> {
  override fun invoke(
    currentResult: ResolvedFeature<*>,
    underlyingFeature: UnderlyingFeature<*>
  ): ResolvedFeature<*> {
    // Only the current first overrider is kept, placed ahead of the new list.
    return currentResult.modifyOverriders { overriders ->
      overriders.first prepend repository.unwrapFeatureList(
        underlyingFeature
      )
    }
  }
}
