package app.ui.theme

import androidx.compose.ui.graphics.Color

/** Turns a 0xAARRGGBB value into a Compose colour. */
fun Long.toComposeColor(): Color = Color(this)
