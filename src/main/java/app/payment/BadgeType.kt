package app.payment

/**
 * Display style of a payment option's badge.
 */
enum class BadgeType {
    WARNING,
    RECOMMENDATION,
}
