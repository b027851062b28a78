package app.compose.layout

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

/**
 * Written from its caller (the e-mail token validation screen): the tree names it and declares it nowhere. Its
 * sibling `InspectorModifiers.withScrollInspector` (out) is a composed window-insets modifier; guess: the system
 * bars' padding inside the full-screen background.
 */
fun Modifier.withScrollInspector(): Modifier = systemBarsPadding()
