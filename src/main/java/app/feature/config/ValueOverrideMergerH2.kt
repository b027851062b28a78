package app.feature.config

import util.first
import util.prepend
import util.tail

/**
 * Stateless singleton; the overrider count is unchanged, as only the head's value is replaced.
 */
internal object ValueOverrideMergerH2 : (ResolvedFeature<*>, OverriddenValue<*>) -> ResolvedFeature<*> {
  override fun invoke(feature: ResolvedFeature<*>, overriddenValue: OverriddenValue<*>): ResolvedFeature<*> =

    feature.modifyOverriders { overriders ->
      // Puts the overridden value on the first overrider and keeps the others
      overriders.first.withValue(overriddenValue.value) prepend tail(1, overriders)
    }
}
