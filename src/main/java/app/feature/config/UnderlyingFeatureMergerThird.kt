/*
 * Rebuilds a feature's overriders from its current first overrider, followed by the list that
 * unwrapFeatureList derives from an underlying feature.
 */
package app.feature.config

internal class UnderlyingFeatureMergerThird(
  private val overrideSource: FeaturesRegistry
) : (OverriddenFeature<*>, UnderlyingFeature<*>) -> OverriddenFeature<*> {

  /**
   * Any overriders after the first in currentResult are dropped, so [A, B] merged with an
   * unwrapped [X, Y] gives [A, X, Y]. An empty currentResult list makes first() throw.
   */
  override fun invoke(
    currentResult: OverriddenFeature<*>,
    underlyingFeature: UnderlyingFeature<*>
  ): OverriddenFeature<*> {

    // Keep the current top override, take the rest from the underlying feature.
    val newOverriders =

      listOf(
        currentResult
          .overriders
          .first()
      ) + unwrapFeatureList(
        overrideSource = overrideSource,
        underlyingFeature = underlyingFeature
      )

    return currentResult
      .withOverriders(newOverriders)
  }
}
