/*
 * Lays out one pricing-and-payment section as a column: an optional header row with a title and an
 * action button, one entry per section item, then optional disclaimer lines. Each item is routed
 * by its SectionItem subtype to either a price row or a tappable pass card. Clicks are not handled
 * here but are forwarded to the caller's two callbacks.
 */
package app.ride

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Text as MaterialText
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.button.HorizontalAlignment
import app.ui.theme.Dimens
import app.ui.tokens.LocalColorTokens
import app.ui.tokens.LocalSpacingTokens
import app.ui.tokens.LocalTypographyTokens
import io.bratavo.voi.ride.SectionItem
import ride.PricingPaymentLayoutSection

/**
 * The color parameter defaults to the current secondary background token and reaches only price
 * items, as their section background; the header, pass cards and disclaimer never use it.
 */
@Composable
fun PricingPaymentSection(
    modifier: Modifier = Modifier,
    color: Color = LocalColorTokens.current.background.secondary.color,
    pricingPaymentSection: PricingPaymentLayoutSection,
    onOnOpenAllPasses: () -> Unit,
    onOpenPassDetails: (sectionItem: SectionItem, selectionScreenPosition: Long) -> Unit
) {
    Column(modifier = modifier) {
        // The parameter is non-nullable, so this let block always runs and only gives the section
        // a shorter name.
        pricingPaymentSection.let { section ->
            val title = section.title
            val action = section.action

            // The header row and its trailing spacer appear when the title is non-empty or an
            // action exists; with an empty or null title and no action, both are skipped.
            if (!title.isNullOrEmpty() || action != null) {
                // SpaceBetween puts the title at the start and the button at the end; when only
                // one of them is present, it sits at the start.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.horizontal),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Runs for any non-null title, so an empty title still produces a text element
                    // when an action made the row appear.
                    title?.let {
                        MaterialText(
                            text = it,
                            color = LocalColorTokens.current.text.primary.color,
                            style = LocalTypographyTokens.current.titleSmall
                        )
                    }
                    // Only the action's title is read; a click calls onOnOpenAllPasses with no
                    // arguments.
                    action?.let { materialButton ->
                        Button(
                            onClick = { onOnOpenAllPasses() },
                            text = materialButton.title,
                            icon = 2131232607,
                            iconAlignment = HorizontalAlignment.END,
                            size = ButtonSize.SMALL,
                            style = ButtonStyle.TRANSPARENT
                        )
                    }
                }
                Spacer(modifier = Modifier.height(LocalSpacingTokens.current.vertical.medium))
            }

            // Items render in list order, each followed by a small spacer, so the last item also
            // gets one before the disclaimer.
            section.items.forEach { sectionItem ->
                PricingPaymentItem(
                    pricingPaymentSectionItem = sectionItem,
                    onOpenPassDetails = onOpenPassDetails,
                    color = color
                )
                Spacer(modifier = Modifier.height(LocalSpacingTokens.current.vertical.small))
            }
            // The disclaimer block is skipped when the disclaimer is null or empty.
            if (!section.disclaimer.isNullOrEmpty()) {
                PriceDisclaimerItems(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.horizontal),
                    items = section.disclaimer
                )
            }
        }
    }
}
/**
 * Chooses what to draw from the item's runtime subtype; any subtype other than price or pass items
 * falls into the empty else branch and renders nothing.
 */
@Composable
fun PricingPaymentItem(
    pricingPaymentSectionItem: SectionItem,
    onOpenPassDetails: (sectionItem: SectionItem, selectionScreenPosition: Long) -> Unit,
    color: Color
) {
    when (pricingPaymentSectionItem) {
        is SectionItem.PriceSectionItem -> {
            ShowPricingItem(
                modifier = Modifier.padding(horizontal = Dimens.horizontal),
                pricingSectionItem = pricingPaymentSectionItem,
                sectionBackgroundColor = color
               )
        }

        is SectionItem.PassSectionItem -> {
            // The click always reports selectionScreenPosition as 0L, wherever this item sits in
            // the section.
            PassSection(
                modifier = Modifier.padding(horizontal = Dimens.horizontal),
                item = pricingPaymentSectionItem,
                onClick = {
                    onOpenPassDetails(
                        pricingPaymentSectionItem, 0L
                    )
                }
            )
        }

        else -> {}
    }
}
