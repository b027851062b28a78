package filters

/** Names one of the map's query filters. */
data class FilterKey(val name: String)
