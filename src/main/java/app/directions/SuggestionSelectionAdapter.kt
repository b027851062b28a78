/*
 * Handles a destination suggestion tap on the search view model. It records an analytics event,
 * then selects the suggestion with the current search query as metadata.
 */
package app.directions

import analytics.PremiumSuggestionEvent
import analytics.SuggestionEvent
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.directions.SearchLocationViewModel
import kotlin.jvm.internal.r
import suggestion.Suggestion.DestinationSuggestion

class SuggestionSelectionAdapter(arity: Int, receiver: Any?, ownerClass: Class<*>?, name: String, signature: String, flags: Int) : r(arity, receiver, ownerClass, name, signature, flags), Function2<DestinationSuggestion, Boolean, Unit> {

    override fun invoke(suggestion: DestinationSuggestion, isPremium: Boolean) {
        // The view model comes from the receiver bound through the superclass constructor.
        val viewModel = receiver as SearchLocationViewModel
        // The Boolean decides the event type: true tracks PremiumSuggestionEvent, false tracks
        // SuggestionEvent.
        val event = if (isPremium) PremiumSuggestionEvent() else SuggestionEvent()
        viewModel.eventTracker.track(event)
        val state = viewModel.requireState()
        // Only the query from the current search result is carried into the selection metadata.
        val metaInfo = DestinationSuggestionsManager.DestinationMetaInfo(state.searchSuggestionsResult.query)
        viewModel.destinationSuggestionsManager.selectSuggestion(suggestion, metaInfo)
    }
}
