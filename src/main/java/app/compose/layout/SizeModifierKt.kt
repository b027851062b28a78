package app.compose.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.NoInspectorInfo

/**
 * One shared instance, created once with argument 0.
 */
val layoutOf: ComposeMiscDispatcher = ComposeMiscDispatcher(0)

/**
 * Creates a modifier element for the given [spec].
 */
fun Modifier.Companion.size(spec: SizeSpec): Modifier = SizeSpecElement(spec, NoInspectorInfo)
