package app.util5

/**
 * Whether some installed app can handle a URL. [value] is the form sent to the web page that asked.
 * UNCERTAIN is the answer when the system may hide the handlers from this app.
 */
enum class AvailabilityStatus(val value: String) {
    AVAILABLE("true"),
    UNAVAILABLE("false"),
    UNCERTAIN("uncertain"),
}
