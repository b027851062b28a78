package chip

/** How a status chip is coloured: outlined on the raised surface, positive on the accent fill, or negative on the hard neutral fill. */
enum class StatusChipType {
    OUTLINED,
    POSITIVE,
    NEGATIVE,
}
