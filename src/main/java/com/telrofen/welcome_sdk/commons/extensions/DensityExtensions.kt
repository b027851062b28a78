/*
 * Converts Float or Dp values to pixels with the given Compose Density; at density 2, 8 dp gives
 * 16 px.
 */
package com.telrofen.welcome_sdk.commons.extensions

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Float.dpToPx(density: Density): Float {
    return with(density) { this@dpToPx.dp.toPx() }
}

fun Dp.dpToPx(density: Density): Float {
    return with(density) { this@dpToPx.toPx() }
}
