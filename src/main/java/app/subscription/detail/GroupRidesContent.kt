/*
 * Lays out a pass detail page inside a caller's Column. It shows a payment summary card,
 * highlights and a payment method selector, then an optional purchase button, disclaimer and
 * footer. Each optional part appears only when its field in the layout model is non-null. The
 * selector and the purchase button invoke the caller's callbacks directly, and no state is held
 * here.
 */
package app.subscription.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.pass.model.PassDetailLayoutModel
import payment.PaymentMethodDetails
import app.ui.payments.renderPaymentSummary
import app.util3.colors
import app.util3.spacing

@Composable
fun ColumnScope.GroupRidesContent(
    state: PassDetailLayoutModel,
    onSuccessPurchase: PaymentMethodDetails,
    onCancel: () -> Unit,
    onTerms: () -> Unit
) {
    // HEADER CARD
    renderPaymentSummary(
        Modifier.padding(horizontal = spacing().horizontal.small),
        state.description,
        state.specifications,
        state.backgroundColor,
        state.label,
        state.price,
        state.strikethroughPrice,
        state.periodSuffix,
    )

    Spacer(modifier = Modifier.height(spacing().vertical.large))

    TextListSection(
        item = state.highlights,
        modifier = Modifier.padding(horizontal = spacing().horizontal.small),
    )

    Spacer(modifier = Modifier.height(spacing().vertical.medium))

    // Alignment to the column's end needs the ColumnScope receiver, which is why the function
    // extends it.
    PaymentMethodSelector(
        modifier = Modifier.align(Alignment.End),
        details = onSuccessPurchase,
        onPurchaseClick = onCancel,
    )

    // When purchaseAction is null, the button and its spacer are both skipped, so no gap is left
    // behind.
    state.purchaseAction?.let { purchase ->
        Spacer(modifier = Modifier.height(spacing().vertical.small))
        ContrastActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing().horizontal.small),
            action = purchase,
            onClick = onTerms,
        )
    }

    state.disclaimer?.let {
        Spacer(modifier = Modifier.height(spacing().vertical.small))
        BulletList(it, modifier = Modifier.padding(horizontal = spacing().horizontal.large))
    }

    state.footer?.let {
        Spacer(modifier = Modifier.height(spacing().vertical.medium))
        InfoSection(null, it)
        // Weight with fill true makes this strip take all remaining column height, painting the
        // secondary background down to the bottom. It only exists when a footer does.
        Spacer(
            modifier = Modifier
                .background(colors().background.secondary.color, RectangleShape)
                .weight(1f, true)
                .fillMaxWidth()
        )
    }
}
