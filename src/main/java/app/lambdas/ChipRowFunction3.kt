package app.lambdas

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import feedback.model.FeedbackTagItem

/**
 * Flow-row of chips with none selected at first. Tapping a chip passes its id to
 * [onItemSelected]. The selection cell resets whenever the backing [items] list changes.
 */
class ChipRowFunction3(
    @JvmField val items: List<FeedbackTagItem>,
    @JvmField val onItemSelected: (Int) -> Unit,
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        // remember compares keys with equals, so a new list with equal contents keeps the
        // selection.
        val selectedId: MutableState<Int?> =
            remember(items) { mutableStateOf<Int?>(null) }
        for (item in items) {
            val isSelected: Boolean = (selectedId.value == item.itemId)
            // Once a chip is chosen the others are disabled, so the choice holds until items
            // changes. Tapping the chosen chip reports its id again.
            Button(
                onClick = {
                    selectedId.value = item.itemId
                    onItemSelected(item.itemId)
                },
                text = item.itemName,
                size = ButtonSize.SMALL,
                enabled = isSelected || selectedId.value == null,
                style = if (isSelected) ButtonStyle.CONTRAST else ButtonStyle.OUTLINED,
            )
        }
    }
}
