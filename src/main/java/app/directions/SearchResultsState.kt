package app.directions

/**
 * What the destination search's results area shows, as SearchLocationContent picks it (written from
 * that caller: the tree's declaration stands nowhere).
 */
enum class SearchResultsState { INITIAL, SEARCH_IN_PROGRESS, HAS_SUGGESTIONS, NO_SUGGESTIONS_FOUND, OUT_OF_OPERATING_ZONE_ERROR }
