/*
 * Holds reusable button labels that each render one string resource as Text: one for the copy
 * action and one for cancel.
 */
package app.receipts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.dorlenex.StringResources

object ReceiptComposables {

    /**
     * Typed as a composable RowScope extension so it can be passed straight into a button's
     * content slot.
     */
    internal val copyButtonLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = StringResources.stringResource(
                id = R.string.action_copy,
            ),
        )
    }

    internal val cancelButtonLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = StringResources.stringResource(
                id = R.string.body_cancel,
            ),
        )
    }
}
