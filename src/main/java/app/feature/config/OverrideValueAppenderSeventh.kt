/*
 * Swaps the value of a feature's first overrider for a new one and keeps the other overriders in
 * their order.
 */
package app.feature.config

internal object OverrideValueAppenderSeventh :
  (OverriddenFeature<*>, OverriddenValue<*>) -> OverriddenFeature<*> {

  override fun invoke(
    feature: OverriddenFeature<*>,
    overriddenValue: OverriddenValue<*>
  ): OverriddenFeature<*> {

    // For overriders [A, B, C] the result is [A with the new value, B, C]. An empty list makes
    // first() throw NoSuchElementException.
    val rawList = feature.overriders

    // Put the overridden value into the first override, keep the others.
    val newOverrideList =

      listOf(
        rawList
          .first()
          .withValue(
            newValue = overriddenValue.value
          )
      ) + rawList.drop(n = 1)

    return feature
      .withOverriders(newOverrideList)
  }
}
