package app.compose.lambdas

/** Background of a list item: the default raised surface or grey. */
enum class ItemStyle {
    DEFAULT,
    GREY,
}
