package app.ui.chip

/** The background a content card chip is drawn on, as named in the card's "background_color" extra. */
enum class ChipBackground { SAND, WHITE }
