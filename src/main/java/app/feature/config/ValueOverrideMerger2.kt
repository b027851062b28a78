package app.feature.config

import util.first
import util.prepend
import util.tail

/**
 * Stateless singleton; only the first overrider's value changes, the rest keep their order.
 */
internal object ValueOverrideMerger2 : (ResolvedFeature<*>, OverriddenValue<*>) -> ResolvedFeature<*> {
  override fun invoke(feature: ResolvedFeature<*>, overriddenValue: OverriddenValue<*>): ResolvedFeature<*> =
    feature.modifyOverriders { overriders ->
      // Puts the overridden value on the first overrider and keeps the others
      overriders.first.withValue(overriddenValue.value) prepend tail(1, overriders)
    }
}
