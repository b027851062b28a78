/*
 * Inflates the info icon layout through view binding and aligns it bottom-centre in the given box
 * scope. Its empty update block leaves the view unchanged after inflation.
 */
package io.bratavo.voi.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import io.bratavo.voi.databinding.InfoIconBinding

@Composable
fun AnimatedVisibilityScope.InfoIconContent(info: BoxScope) {
    AndroidViewBinding(
        factory = InfoIconBinding::inflate,
        modifier = with(info) { Modifier.align(Alignment.BottomCenter) },
        update = {},
    )
}
