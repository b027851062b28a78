package app.analytics2

/** Severity of a logged analytics event; the logger filters and routes entries by it. */
enum class EventLevel {
    Debug,
    Info,
    Error,
}
