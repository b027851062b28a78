package analytics

/** How a step ended; [value] is the outcome's name in the server's JSON. */
enum class AnalyticsStatus(val value: String) {
    SUCCESS("SUCCESS"),
    UNSUPPORTED("UNSUPPORTED"),
}
