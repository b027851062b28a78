package com.telrofen.welcome_sdk.commons.colors

import androidx.compose.ui.graphics.Color

/**
 * Reads a "#"-prefixed hex color (#RRGGBB or #AARRGGBB); an empty string is Color.Unspecified,
 * as ColorSerializer writes it.
 */
fun String.hexToColor(): Color =
    if (isEmpty()) Color.Unspecified else Color(android.graphics.Color.parseColor(this))

/**
 * Writes a color the way ColorSerializer does: "#"-prefixed hex, Color.Unspecified as an empty
 * string, so hexToColor reads it back.
 */
fun Color.toHexString(): String =
    if (this == Color.Unspecified) "" else "#" + value.toString(16).padStart(16, '0').take(8)
