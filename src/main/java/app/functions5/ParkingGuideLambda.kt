/*
 * Turns a list of receipt actions into an (index, item) click handler that forwards the action at
 * that index to onAction.
 */
package app.functions5

import app.compose.lambdas.ListItemData
import app.receipts.PaymentReceiptActionModel

class ParkingGuideLambda(
    private val actions: List<PaymentReceiptActionModel>,
    private val onAction: (PaymentReceiptActionModel) -> Unit,
) : (Int, ListItemData) -> Unit {

    // Only enabled actions react to a click.
    override fun invoke(index: Int, item: ListItemData) {
        // The action is chosen by index alone and item is ignored, so actions must share order and
        // size with the clicked list.
        val action = actions[index]
        if (action.enabled) {
            onAction(action)
        }
    }
}
