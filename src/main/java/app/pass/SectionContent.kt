/*
 * Lays out the content element of a pass layout as a vertical run of pieces. In order, these are a
 * leading spacer, every card, an optional links list, an optional offer block, and a closing
 * spacer. The compact flag decides how the links and the offer are padded, and which offer
 * composable is used. Only in non-compact mode does the offer add a weighted filler, which relies
 * on the caller's ColumnScope.
 */
package app.pass

import welbeto.WelbeToMenuLayoutModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import dimens.DefaultSpacerPaddingLocal
import app.feedback.OfferSection
import feedback.OfferSectionWithTitle
import feedback.PassCategoryList
import app.feedback.PassOrientation
import links.Orientation
import app.solvaren.model.PassLayout
import app.ui.theme3.ColorsLocal
import app.ui.theme3.ShapesLocal

@Composable
private fun SectionContent(
    model: PassLayout.Element.Content,
    compact: Boolean,
    onValueChange: (String) -> Unit,
    onAction: () -> Unit,
    layoutScope: ColumnScope,
    onItemClick: (WelbeToMenuLayoutModel) -> Unit
) {
    // This spacer is always emitted, even when there are no cards.
    Spacer(Modifier.height(ShapesLocal.current.fixed.size4))
    // Each card is handed to ToggleSwitch with a fixed horizontal inset, and card clicks go to
    // onItemClick.
    model.cards.forEachIndexed { idx, item ->
        ToggleSwitch(
            modifier = Modifier.padding(horizontal = ShapesLocal.current.fixed.size4),
            model = item,
            onItemClick = onItemClick
        )

        // A gap appears only between cards, so three cards get two gaps, one card gets none, and
        // no gap follows the last card.
        if (idx < model.cards.size - 1) {
            Spacer(Modifier.height(ShapesLocal.current.fixed.size4))
        }
    }

    // Optional links section
    model.links?.let { linksModel ->
        Spacer(Modifier.height(ShapesLocal.current.fixed.size4))
        // In compact mode the list gets flexible horizontal padding. Otherwise the modifier adds
        // nothing and the list spans the full width.
        PassCategoryList(
            modifier = Modifier
                .then(
                    if (compact) {
                        Modifier.padding(horizontal = ShapesLocal.current.flex.size4)
                    } else Modifier
                ),
            orientation = when (linksModel.orientation) {
                // Only VERTICAL maps to vertical. Every other orientation value falls back to
                // horizontal.
                Orientation.VERTICAL -> PassOrientation.VERTICAL
                else -> PassOrientation.HORIZONTAL
            },
            model = linksModel,
            onValueChange = onValueChange
        )
    }

    model.offer?.let { offer ->
        Spacer(
            Modifier
                .height(ShapesLocal.current.fixed.size4)
        )

        val offerCallToAction = offer.callToAction
        val offerDescription = offer.body
        val offerTitle = offer.title

        // Compact mode uses OfferSection with flexible side padding. Non-compact mode uses
        // OfferSectionWithTitle, passing null as the first argument, and then adds the filler
        // spacer.
        if (compact) {
            OfferSection(
                modifier = Modifier
                    .padding(horizontal = ShapesLocal.current.flex.size4),
                title = offerTitle,
                description = offerDescription,
                callToAction = offerCallToAction,
                onAction = onAction
            )
        } else {
            // The weighted spacer below needs layoutScope because this function is not a
            // ColumnScope extension, and weight is only available inside a Column.
            OfferSectionWithTitle(
                null,
                title = offerTitle,
                description = offerDescription,
                callToAction = offerCallToAction,
                onAction = onAction
            )

            // Fills the remaining height of the enclosing column
            Spacer(
                modifier = with(layoutScope) { Modifier.weight(1f, fill = true) }
                    .fillMaxWidth()
                    .background(
                        color = ColorsLocal.current.surface.base.enabled,
                        shape = RectangleShape
                    )

            )
        }
    }

    // The closing spacer is always added, and its height comes from the composition-local default
    // spacer padding.
    Spacer(
        modifier = Modifier
            .height(DefaultSpacerPaddingLocal.current)
    )
}
