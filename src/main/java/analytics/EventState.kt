package analytics

/** How far a tracked flow (e.g. onboarding) has come. */
enum class EventState { STARTED, FINISHED, FAILED }
