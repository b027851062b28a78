/*
 * Extends a resolved feature's overrider chain with the overriders unwrapped from another
 * underlying feature.
 */
package app.feature.config

import util.first
import util.prepend

internal class UnderlyingFeatureAppenderD(val repository: FeaturesRegistry) :
  (ResolvedFeature<*>, UnderlyingFeature<*>) -> ResolvedFeature<*> {
  /**
   * Only the current first overrider is kept, ahead of the new list.
   */
  override fun invoke(
    currentResult: ResolvedFeature<*>,
    underlyingFeature: UnderlyingFeature<*>
  ): ResolvedFeature<*> = currentResult.modifyOverriders { overriders ->
    overriders.first prepend repository.unwrapFeatureList(
      underlyingFeature
    )
  }
}
