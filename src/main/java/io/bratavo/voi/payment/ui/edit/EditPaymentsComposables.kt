/*
 * Defines two private composable lambdas. One draws the empty-state illustration, sized from the
 * xMassive25 spacing token and tinted with the theme's primary icon color. The other renders
 * EditPaymentsUI with fixed sample data, so the screen can be shown without a view model.
 */
package io.bratavo.voi.payment.ui.edit

import androidx.compose.foundation.layout.n_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import io.bratavo.voi.R
import text.localizedString
import theme.LocalColors
import theme.LocalSpacing

/**
 * The localized empty-state string doubles as the content description, so accessibility services
 * announce the same message.
 */
private val emptyStateContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.img_no_payment_methods),
        contentDescription = localizedString(R.string.payments_empty_state),
        modifier = n_2.o(Modifier, LocalSpacing.current.sizes.xMassive25.value),
        tint = LocalColors.current.theme.icon.primary,
    )
}

/**
 * The sample state holds a default Visa and a non-default Mastercard, both enabled and deletable,
 * with no pending ids. Every callback is a no-op, so this only renders.
 */
private val previewContent: @Composable () -> Unit = {

    val uiState = EditPaymentsViewModel.UiState.Content(
        paymentMethods = listOf(
            EditPaymentsViewModel.PaymentMethodItem(
                icon = R.drawable.img_visa_small,
                title = "1",
                isDefault = true,
                id = "p1",
                isEnabled = true,
                name = "Visa",
                lastDigits = "•••• 4242",
                isDeletable = true,
            ),
            EditPaymentsViewModel.PaymentMethodItem(
                icon = R.drawable.img_mastercard_small,
                title = "2",
                isDefault = false,
                id = "p1",
                isEnabled = true,
                name = "Mastercard",
                lastDigits = "•••• 1234",
                isDeletable = true,
            ),
        ),
        pendingPaymentMethodIds = emptyList(),
    )

    EditPaymentsUI(
        state = uiState,
        onBack = { },
        onAdd = { },
        onSelect = { },
        onDelete = { },
    )
}
