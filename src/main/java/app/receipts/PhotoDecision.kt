package app.receipts

/** The outcome of the review of a ride's parking photo, as the receipts' parking assessment shows it. */
enum class PhotoDecision {
    GOOD_PARKING,
    BAD_PARKING,
    ABANDONED_VEHICLE,
    BAD_PHOTO,
    NO_PHOTO,
    PENDING,
    UNKNOWN,
}
