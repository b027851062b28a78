/*
 * Shows one receipt type as a chip in a lazy list. The caller passes a list index, and the item at
 * that index chooses a localized label. Whether the item is in selectedTypes decides both the chip
 * style and whether a check icon is drawn. A tap only hands the item to onClick, so the caller
 * owns selection and must pass a new selectedTypes for the chip to change.
 */
package app.receipts2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import app.receipts.ItemModel
import chip.BrazeBannerSuspendLambda
import chip.ContextMenuDefaults
import chip.StatusChip

class ReceiptTypeFilterItem(
    val items: List<ItemModel>,
    val selectedTypes: Set<ItemModel>,
    val onClick: (ItemModel) -> Unit,
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        val isSelected = item in selectedTypes
        val label = when (item) {
            ItemModel.RIDE -> stringResource(R.string.receipt_type_filter_item)
            ItemModel.PASS -> stringResource(R.string.receipt_type_filter_pass)
            ItemModel.UNKNOWN -> stringResource(R.string.receipt_details_unknown_receipt_type)
        }
        // Unselected chips get no icon at all, not an empty one.
        val icon = if (isSelected) ImageVector.vectorResource(R.drawable.ic_selected) else null
        StatusChip(
            label = AnnotatedString(label),
            style = when {
                isSelected -> ContextMenuDefaults.POSITIVE
                else -> ContextMenuDefaults.OUTLINED
            },
            size = BrazeBannerSuspendLambda.SMALL,
            modifier = Modifier.clickable { onClick(item) },
            icon = icon
        )
    }

}
