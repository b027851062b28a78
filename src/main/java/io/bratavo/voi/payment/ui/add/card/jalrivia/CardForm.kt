/*
 * Lays out a card-entry form from three caller-owned TextElement inputs: the card number on its
 * own row, with expiry and security code side by side below it. CardFields draws the fields, and
 * CardFieldsWithLogo wraps it with padding, a divider, a card icon and an optional brand name.
 * Error marks and hints come only from the caller's boolean flags, and neither composable keeps
 * state of its own.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import card.getBrandIconRes
import com.jalrivia.elements.view.TextElement
import io.bratavo.voi.R
import app.payment2.CardBrand2
import app.dorlenex.AppTheme
import androidx.compose.ui.res.stringResource
import theme.LocalSpacing

/**
 * Each error flag both marks its field as in error and picks that field's error hint; when the
 * flag is false the hint is null. Each ClearOnFocus flag is passed to its field as the isFocused
 * argument.
 */
@Composable
@Suppress("LongMethod")
internal fun CardFields(
    cardNumber: TextElement,
    expiry: TextElement,
    cvc: TextElement,
    cardType: CardBrand2,
    cardNumberHasError: Boolean,
    cardExpiryHasError: Boolean,
    securityCodeHasError: Boolean,
    modifier: Modifier = Modifier,
    cardNumberClearOnFocus: Boolean = false,
    cardExpiryClearOnFocus: Boolean = false,
    securityCodeClearOnFocus: Boolean = false,
) {
    // The same large spacing separates the number field from the row below and the two fields
    // inside that row.
    Column(
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.fixed.large),
        modifier = modifier,
    ) {
        // Only the number field gets a start icon, taken from getBrandIconRes with cardType, so
        // the icon follows whatever brand the caller passes.
        LabeledElementField(
            label = stringResource(id = R.string.p_card_number_text_field_label),
            modifier = Modifier.fillMaxWidth(),
            element = cardNumber,
            isError = cardNumberHasError,
            isFocused = cardNumberClearOnFocus,
            hint = if (cardNumberHasError) {
                stringResource(id = R.string.p_card_number_input_error)
            } else {
                null
            },
            startIcon = getBrandIconRes(cardType = cardType),
        )
        // Expiry and security code share one row with equal widths
        Row(
            horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.fixed.large),
        ) {
            // Both fields take weight 1f, so they split the row width left after the gap; for
            // example, a 300dp row with a 16dp gap gives each field 142dp.
            LabeledElementField(
                label = stringResource(id = R.string.p_card_expiry_date_text_field_label),
                modifier = Modifier.weight(1f),
                element = expiry,
                isError = cardExpiryHasError,
                isFocused = cardExpiryClearOnFocus,
                hint = if (cardExpiryHasError) {
                    stringResource(id = R.string.p_card_expiry_date_input_error)
                } else {
                    null
                },
            )

            LabeledElementField(
                label = stringResource(id = R.string.p_card_security_code_text_field_label),
                modifier = Modifier.weight(1f),
                element = cvc,
                isError = securityCodeHasError,
                isFocused = securityCodeClearOnFocus,
                hint = if (securityCodeHasError) {
                    stringResource(id = R.string.p_card_security_code_input_error)
                } else {
                    null
                },
            )
        }
    }
}

/**
 * brandName has no default and comes after defaulted parameters, so callers must pass it by name
 * or give every argument in order; null hides the brand text and its spacer.
 */
@Composable
internal fun CardFieldsWithLogo(
    cardNumber: TextElement,
    expiry: TextElement,
    cvc: TextElement,
    cardType: CardBrand2,
    cardNumberHasError: Boolean,
    cardExpiryHasError: Boolean,
    securityCodeHasError: Boolean,
    modifier: Modifier = Modifier,
    cardNumberClearOnFocus: Boolean = false,
    cardExpiryClearOnFocus: Boolean = false,
    securityCodeClearOnFocus: Boolean = false,
    brandName: String?,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The padding is set on the inner form only, so the divider and icon below sit outside it,
        // and the caller's modifier applies to the whole column.
        CardFields(
            cardNumber = cardNumber,
            expiry = expiry,
            cvc = cvc,
            cardType = cardType,
            cardNumberHasError = cardNumberHasError,
            cardExpiryHasError = cardExpiryHasError,
            securityCodeHasError = securityCodeHasError,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.spacing.fixed.xLarge,
                    vertical = AppTheme.spacing.fixed.large,
                ),
            cardNumberClearOnFocus = cardNumberClearOnFocus,
            cardExpiryClearOnFocus = cardExpiryClearOnFocus,
            securityCodeClearOnFocus = securityCodeClearOnFocus,
        )
        // Because it is outside the padded CardFields, the divider spans the full column width.
        HorizontalDivider(color = AppTheme.colors.border.divider.subtle.color)

        Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.medium))
        // A null contentDescription leaves the icon out of accessibility descriptions.
        Icon(
            painter = painterResource(id = R.drawable.p_card_alt),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            contentDescription = null,
            tint = AppTheme.colors.content.icon.primary,
        )
        // The xLarge spacer sits inside this branch, so without a brand name the icon is followed
        // directly by the bottom medium spacer.
        if (brandName != null) {
            Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.xLarge))
            Text(
                text = brandName,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacing.fixed.medium),
                color = AppTheme.colors.content.text.high,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.medium))
    }
}
