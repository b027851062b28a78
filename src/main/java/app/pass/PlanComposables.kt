/*
 * Builds a scrollable plan screen from a PlanData value: a top bar, a bordered product card, an
 * optional cancel button, an optional offer section and a bottom spacer. PlanScreen passes
 * data.product to InfoSection, which splits it between LabeledSection (title, details, subtitle),
 * ItemList (bullets) and a footer RichText. Colours, spacing and text styles are read from
 * composition locals during composition, so these composables need providers for ColorsLocal,
 * ReefSpacingTokens, ReefTypographyTokens and DefaultValueHolder above them. The three click
 * callbacks are handed through unchanged.
 */
package app.pass

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import welbeto.WelbeToProductLayoutModel
import app.layout.BulletLayoutModel
import app.ui.theme3.ColorsLocal
import app.ui.lambdas2.DefaultValueHolder
import app.ui4.TopBar
import design.spacing.ReefSpacingTokens
import typography.ReefTypographyTokens
import label.Label
import label.RichText
import app.feedback.OfferSection

object PlanComposables {
    /**
     * scrollState defaults to a remembered instance, so a caller passes its own only to control or
     * observe the scroll position from outside.
     */
    @Composable
    fun PlanScreen(
        modifier: Modifier,
        scrollState: ScrollState = rememberScrollState(),
        data: PlanData,
        onFaqClicked: () -> Unit,
        onCancellationClicked: () -> Unit,
        onAvailableProductsLinkClicked: () -> Unit
    ) {
        val colorScheme = ColorsLocal.current

        // The caller's modifier comes first, so any padding or size it sets applies outside the
        // background and the scroll container.
        Column(
            modifier = modifier
                .background(color = colorScheme.surface.base.enabled, shape = RectangleShape)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopBar(
                title = data.header.title
            )

            val spacing = ReefSpacingTokens.current

            InfoSection(
                modifier = Modifier
                    .padding(horizontal = spacing.fixed.size4)
                    .fillMaxWidth(),
                product = data.product,
            )

            // The spacer and the button are both emitted only when the product has a cancel label,
            // so a null label leaves no gap.
            data.product.cancelLabel?.let {
                Spacer(modifier = Modifier.height(spacing.fixed.size4))

                OverlayButton(
                    onClick = onCancellationClicked,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(30.dp),
                    colors = overlayButtonColors(contentColor = colorScheme.content.primary.enabled),
                ) {
                    Text(text = it)
                }
            }

            // The offer section and its trailing filler appear only when availableProductsLink is
            // non-null; the click reaches onAvailableProductsLinkClicked without the link value.
            data.availableProductsLink?.let {
                Spacer(modifier = Modifier.height(spacing.fixed.size4))
                OfferSection(
                    title = it.title,
                    message = it.message,
                    link1 = it.link,
                    onClick = onAvailableProductsLinkClicked,
                )
                // Fills the remaining height with the section background
                Spacer(modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(color = colorScheme.surface.raised.enabled, shape = RectangleShape))
            }

            // This bottom spacer of DefaultValueHolder height is always added. It takes the raised
            // surface colour only when the offer section is shown, so the bottom area matches that
            // section rather than the base background.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(DefaultValueHolder.current)
                .then(
                    if (data.availableProductsLink != null) {
                        Modifier.background(color = colorScheme.surface.raised.enabled, shape = RectangleShape)
                    } else {
                        Modifier
                    }
                ))
        }
    }

    /**
     * Draws the product as an 8dp rounded card. Background and border come before padding, so both
     * cover the full bounds while the content sits size4 inside them.
     */
    @Composable
    fun InfoSection(
        modifier: Modifier,
        product: WelbeToProductLayoutModel,
    ) {
        val colorScheme = ColorsLocal.current
        val spacing = ReefSpacingTokens.current

        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = colorScheme.surface.card.enabled, shape = RoundedCornerShape(8.dp))
                .border(width = 1.dp, color = colorScheme.border.card.subtle.enabled, shape = RoundedCornerShape(8.dp))
                .padding(spacing.fixed.size4),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LabeledSection(
                modifier = Modifier
                    .fillMaxWidth(),
                title = product.title,
                list = product.details,
                subtitle = product.subtitle,
            )

            // These gaps are fixed: size7 between header and bullets, size6 between bullets and
            // footer. Both stay even when the bullet list is empty.
            Spacer(modifier = Modifier.height(spacing.fixed.size7))
            ItemList(
                modifier = Modifier
                    .fillMaxWidth(),
                list = product.bullets,
            )

            Spacer(modifier = Modifier.height(spacing.fixed.size6))
            RichText(
                content = product.footer,
                typography = ReefTypographyTokens.current.bodySm,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    /**
     * Renders each bullet as a full-width Label in list order. spacedBy puts size4 gaps only
     * between items, so one item has no gap and an empty list draws an empty column.
     */
    @Composable
    fun ItemList(modifier: Modifier, list: ArrayList<BulletLayoutModel>) {
        val spacing = ReefSpacingTokens.current

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(spacing.fixed.size4),
            horizontalAlignment = Alignment.Start,
        ) {
            list.forEach {
                Label(
                    bullet = it,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }

    /**
     * Puts the title and optional details in a weighted column on the left and the optional
     * subtitle on the right at its natural width. weight(1f) gives the left column only the width
     * the subtitle leaves, so a long title wraps instead of pushing the subtitle out.
     */
    @Composable
    fun LabeledSection(
        modifier: Modifier,
        title: String,
        list: ArrayList<BulletLayoutModel>?,
        subtitle: String?
    ) {

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    color = ColorsLocal.current.content.primary.enabled,
                    style = ReefTypographyTokens.current.titleSm,
                )
                // Details appear with a size1 gap and at half the alpha of the primary content
                // colour, only when list is non-null; an empty non-null list still adds the gap.
                list?.let {
                    Spacer(modifier = Modifier.height(ReefSpacingTokens.current.fixed.size1))
                    RichText(
                        content = list,
                        typography = ReefTypographyTokens.current.bodyMd,
                        modifier = Modifier.fillMaxWidth(),
                        color = ColorsLocal.current.content.primary.enabled.copy(alpha = 0.5f),
                    )
                }
            }
            // With a null subtitle, the weighted column takes the whole row width.
            subtitle?.let {
                Text(
                    text = subtitle,
                    color = ColorsLocal.current.content.primary.enabled,
                    style = ReefTypographyTokens.current.titleSm,
                )
            }
        }
    }
}
