package app.button

/** Size of the icon button: picks the container and icon sizes from the shapes theme. */
enum class ButtonSize {
    SMALL,
    MEDIUM,
    LARGE,
}
