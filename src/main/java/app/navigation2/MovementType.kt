package app.navigation2

/** The movement method a TextView gets through the movementMethod binding adapter. */
enum class MovementType {
    LINK,
    SCROLL,
}
