package com.telrofen.welcome_sdk.commons.colors

import androidx.compose.ui.graphics.Color

/**
 * Reads a "#"-prefixed hex color (#RRGGBB or #AARRGGBB); an empty string is Color.Unspecified,
 * as ColorSerializer writes it.
 */
fun String.hexToColor(): Color =
    if (isEmpty()) Color.Unspecified else Color(android.graphics.Color.parseColor(this))
