package io.bratavo.oyster

/**
 * The colour theme an oyster document is drawn in.
 */
enum class OysterTheme {
    LIGHT,
    DARK,
}
