/*
 * Provides a three-argument composable body whose behaviour depends on kind, and ignores its scope
 * argument. A nonzero kind draws data as tag buttons that allow one selection, which is reported
 * through handler. Zero runs data as a composable lambda, with handler as its scope.
 */
package app.ui.tooltip

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambda2
import feedback.model.FeedbackTagItem

class SelectableItemsContent(
    val kind: Int,
    val data: Any,
    val handler: Any,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // The group is skipped only when bit 4 of changed is set, bit 0 is clear and the composer
        // can skip.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (kind != 0) {
            @Suppress("UNCHECKED_CAST")
            run {
                // A data that is not an ArrayList, or a handler that is not a one-argument
                // function, throws ClassCastException here.
                val items = data as ArrayList<FeedbackTagItem>
                val onSelected = handler as (FeedbackTagItem) -> Unit
                // Composable body, run with the composer of this invocation
                val tagButtons: @Composable () -> Unit = {
                    val selectedId = remember(items) { mutableStateOf<Int?>(null) }
                    items.forEach { item ->
                        Box(contentAlignment = Alignment.Center) {
                            // Selection is remembered per items instance, so a new list clears it;
                            // items sharing the chosen id all show as selected.
                            if (selectedId.value == item.id) {
                                PresetButton(
                                    text = item.name,
                                    size = ButtonSize.SMALL,
                                    enabled = false,
                                    onClick = {},
                                )
                            } else {
                                // Once any item is picked, every remaining button is disabled, so
                                // handler fires at most once per remembered selection.
                                OutlinedButton(
                                    text = item.name,
                                    size = ButtonSize.SMALL,
                                    enabled = selectedId.value == null,
                                    onClick = {
                                        selectedId.value = item.id
                                        onSelected(item)
                                    },
                                )
                            }
                        }
                    }
                }
                (tagButtons as Function2<Composer, Int, Unit>).invoke(composer, 1)
            }
        } else {
            (data as ComposableLambda2).invoke(handler as MinimizeAnimationState, composer, 0)
        }
    }
}
