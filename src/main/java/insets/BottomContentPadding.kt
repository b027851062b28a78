package insets

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How much of the bottom of a scrolling screen's content something drawn over it (a bottom bar, a
 * sheet) covers; scrolling content ends with that much space. None unless a host provides it.
 */
val LocalBottomContentPadding: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }
