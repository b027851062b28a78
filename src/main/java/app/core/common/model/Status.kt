package app.core.common.model

/** What a loaded Resource holds: its data, an error, or nothing yet while loading. */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
}
