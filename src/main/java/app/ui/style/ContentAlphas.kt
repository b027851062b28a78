package app.ui.style

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable

/** Alpha of disabled content, from the material content alphas. */
@Composable
fun disabledContentAlpha(): Float = ContentAlpha.disabled
