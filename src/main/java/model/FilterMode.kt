package model

/** What the vehicles on the map are shown by: plain icons, or icons with their battery level. */
sealed class FilterMode {
    object Default : FilterMode()
    object Battery : FilterMode()
}
