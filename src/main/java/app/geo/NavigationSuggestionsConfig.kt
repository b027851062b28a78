/*
 * Holds four independent suggestion feature flags, each off unless set, so a default instance
 * disables all of them.
 */
package app.geo

data class NavigationSuggestionsConfig(
  val isParkingSuggestionsEnabled: Boolean = false,
  val isParkingSuggestionsWithRoutesEnabled: Boolean = false,
  val isSearchDestinationSuggestionsEnabled: Boolean = false,
  val isTurnByTurnSuggestionsEnabled: Boolean = false
)
