/*
 * Builds the content of a lazy list: an optional sticky header, then one item holding the
 * selectable items. The header shows a drag handle above the caller's content. Each time the
 * header is laid out, its pixel height is written into offset. listState and sheetState are only
 * handed on to SelectableItemsContent.
 */
package app.ui.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.graph.wiring.ReefColorTokens
import app.ui.theme.Dimens

/**
 * Implements (LazyListScope) -> Unit, which Kotlin treats the same as a LazyListScope receiver
 * lambda, so an instance can be passed as list content.
 */
private class LazyColumnContent(
    private val showHeader: Boolean,
    private val offset: b1.e0_2,
    private val stickyHeaderContent: @Composable () -> Unit,
    private val listState: j1.f_2,
    private val sheetState: MinimizeAnimationState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // When showHeader is false, no sticky header is added and offset is not touched here, so
        // it keeps whatever value it already held.
        if (showHeader) {
            scope.stickyHeader {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ReefColorTokens.surface.raised.enabled, RectangleShape)
                        .onGloballyPositioned { coordinates ->
                            val height = coordinates.size.height.toFloat()
                            // A value is written only when the height has changed, so repeated
                            // layout passes at the same size make no new write. For example, a
                            // header 120 px tall stores 120f.
                            if (offset.value != height) {
                                offset.value = height
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // [sticky] drag indicator always visible
                    Icon(
                        modifier = Modifier
                            .padding(top = Dimens.spacingSmall)
                            .sizeIn(maxHeight = 4.dp),
                        painter = painterResource(R.drawable.drag_indicator_handle),
                        contentDescription = "",
                        tint = ReefColorTokens.fill.neutral.soft.enabled,
                    )

                    Spacer(modifier = Modifier.height(Dimens.spacingMedium))

                    // The caller's content sits between two medium spacers, below the handle.
                    stickyHeaderContent()

                    Spacer(modifier = Modifier.height(Dimens.spacingMedium))
                }
            }
        }

        // The body is always exactly one item, whether or not a header was added.
        scope.item {
            SelectableItemsContent(listState, sheetState)
        }
    }
}
