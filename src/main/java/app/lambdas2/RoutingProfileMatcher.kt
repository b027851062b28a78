/*
 * Adds the routing_profile field to a match scope, with one value per query filter key, each
 * weighted at five plus baseOffset.
 */
package app.lambdas2

import expressions.ChainRoot

class RoutingProfileMatcher(val owner: VehicleMapViewModel, val baseOffset: Double) : (ChainRoot.MatchScope) -> Unit {

	override fun invoke(scope: ChainRoot.MatchScope) {
		scope.field("routing_profile")
		owner.queryFilters.forEach { (key, _) ->
			scope.value(key.value)
			scope.weight(5.0 + baseOffset)
		}
		// Fallback weight for profiles without a filter entry
		scope.weight(baseOffset + 5.0)
	}
}
