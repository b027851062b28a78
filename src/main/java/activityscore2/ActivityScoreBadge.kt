package activityscore2

/** A badge a rider earns on the activity score screen; the backend names each by its lowercased name. */
enum class ActivityScoreBadge {
    ONE,
    TWO,
    THREE,
}
