/*
 * Wraps a composable body as a plain Function2 over a Composer and changed flags. It lays out a
 * LazyColumn bound to listState, sized by orientation, and fills it with a LazyColumnContent built
 * from the constructor values.
 */
package app.ui.tooltip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.composable.ComposableLambda2
import app.state3.BottomInsetState

/**
 * Collapsed sheets fill the width with the list; every other SheetExpansion fills the whole size.
 */
class LazyListContent(
    val orientation: SheetExpansion,
    val listState: LazyListState,
    val reverse: Boolean,
    val content: Function2<Composer, Int, Unit>,
    val itemBuilder: ComposableLambda2,
    val scope: MinimizeAnimationState,
    val itemProvider: BottomInsetState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // When the low two bits of p2 equal 2 and the composer allows skipping, the previous
        // output is reused instead of rebuilding the list.
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // Composable body, run with the composer of this invocation
            val list: @Composable () -> Unit = {
                LazyColumn(
                    modifier = if (orientation is SheetExpansion.Collapsed) Modifier.fillMaxWidth(1f) else Modifier.fillMaxSize(1f),
                    state = listState,
                    verticalArrangement = Arrangement.d,
                    content = remember(reverse, content, itemBuilder, scope) {
                        // Keyed only on reverse, content, itemBuilder and scope, so a new
                        // itemProvider alone keeps the previously built LazyColumnContent.
                        LazyColumnContent(reverse, itemProvider, content, itemBuilder, scope)
                    },
                )
            }
            @Suppress("UNCHECKED_CAST")
            (list as Function2<Composer, Int, Unit>).invoke(p1, 1)
        }
    }
}
