package logging

/** Who set a logging level: the merchant through the public SDK setter. */
enum class LogSource {
    MERCHANT,
}
