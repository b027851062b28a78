/*
 * Renders categories of purchasable passes, each headed by a title and a tag line.
 * PassCategoryList picks the layout from the orientation. The horizontal layout puts a scrolling
 * row of PassCard boxes under a TitledTagList. The vertical layout stacks one ClickableInfoRow per
 * pass. In both layouts a tap reports only the pass id through onPassClicked, so the caller must
 * look the pass up again by id.
 */
package app.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import chip.TextChip
import chip.TextChipColor
import chip.TextChipSize
import label.Label
import label.RichText
import model.PassCategory
import model.PassOption
import shadow.cardShadow
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography

/**
 * Shows the title in h5 above the tags, which RichText renders as one run in bodyLg. The spacer
 * between them is size2.
 */
@Composable
public fun TitledTagList(
    modifier: Modifier = Modifier,
    title: String,
    tags: ArrayList<String>,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.content.primary.base,
            style = LocalTypography.current.h5,
        )

        Spacer(modifier = Modifier.height(LocalSpacing.current.fixed.size2))

        RichText(
            items = tags,
            style = LocalTypography.current.bodyLg,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.fill.neutral.strong.base,
        )
    }
}

/**
 * Draws one pass as a rounded card: title, optional restriction, bullet list, then a price chip at
 * the bottom. A click anywhere on the card calls onPassClicked with pass.id.
 */
@Composable
public fun PassCard(
    modifier: Modifier = Modifier,
    pass: PassOption,
    onPassClicked: (String) -> Unit,
) {
    // The card is at least 250dp wide and otherwise as wide as its widest child. fillMaxHeight
    // lets cards in a row take the row's shared height. The clip comes before clickable, so the
    // press feedback stays inside the rounded corners.
    Box(
        modifier = modifier
            .widthIn(min = 250.dp)
            .width(IntrinsicSize.Max)
            .fillMaxHeight()
            .cardShadow(LocalColors.current.fill.neutral.outline.base)
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                onPassClicked(pass.id)
            }
            .border(1.dp, LocalColors.current.fill.neutral.outline.base, RoundedCornerShape(8.dp))
            .background(LocalColors.current.surface.card.base, RoundedCornerShape(8.dp))
            .padding(LocalSpacing.current.fixed.size4),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // When titleParts is present it is used in place of title, and title is ignored.
            when {
                pass.titleParts != null -> {
                    RichText(
                        items = pass.titleParts,
                        style = LocalTypography.current.h5,
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalColors.current.content.primary.base,
                    )
                }
                else -> {
                    Text(
                        text = pass.title,
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalColors.current.content.primary.base,
                        style = LocalTypography.current.h5,
                    )
                }
            }

            // The restriction line and the size2 spacer above it are both left out when
            // restriction is null, so no gap is left behind.
            pass.restriction?.let { restriction ->
                Spacer(modifier = Modifier.height(LocalSpacing.current.fixed.size2))

                Label(
                    model = restriction,
                    modifier = Modifier.fillMaxWidth(),
                    style = LocalTypography.current.bodySm,
                    color = LocalColors.current.fill.info.text.muted,
                    gap = LocalSpacing.current.fixed.size2,
                )
            }

            Spacer(modifier = Modifier.height(LocalSpacing.current.fixed.size4))

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
            ) {
                // A spacer goes only between bullets, never after the last one. With three
                // bullets, spacers follow indexes 0 and 1 only.
                pass.bullets.forEachIndexed { index, bullet ->
                    Label(
                        model = bullet,
                        style = LocalTypography.current.bodyMd,
                        color = LocalColors.current.content.secondary.base,
                    )

                    if (index < pass.bullets.size - 1) {
                        Spacer(modifier = Modifier.height(LocalSpacing.current.fixed.size2))
                    }
                }
            }

            Spacer(modifier = Modifier.height(LocalSpacing.current.fixed.size4))

            // Pushes the price chip to the bottom of the card
            Spacer(modifier = Modifier.weight(1f))

            // originalPrice is copied into a local val so the null check below can smart-cast it
            // inside the builder lambda.
            val originalPrice = pass.originalPrice
            // Builds the chip's text. For a discount, originalPrice comes first in a muted,
            // struck-through style, then a plain space. For example, originalPrice "$20", price
            // "$15" and suffix "/mo" give "$20 $15/mo" with "$20" struck through. Without
            // originalPrice the text is just the bold price and suffix.
            val priceText = buildAnnotatedString {
                if (originalPrice != null) {
                    withStyle(
                        LocalTypography.current.label.copy(
                            color = LocalColors.current.fill.neutral.subtle.muted,
                            fontWeight = FontWeight.Normal,
                            textDecoration = TextDecoration.LineThrough,
                        ).toSpanStyle(),
                    ) {
                        append(originalPrice)
                    }
                    append(" ")
                }

                // The price and its optional suffix share one bold span, so the suffix is styled
                // like the price.
                withStyle(LocalTypography.current.label.copy(fontWeight = FontWeight.Bold).toSpanStyle()) {
                    append(pass.price)
                    pass.priceSuffix?.let { suffix ->
                        append(suffix)
                    }
                }
            }

            // The chip color also marks a discount: CORAL when originalPrice is present, THUNDER
            // otherwise.
            TextChip(
                text = priceText,
                color = if (originalPrice != null) TextChipColor.CORAL else TextChipColor.THUNDER,
                size = TextChipSize.LARGE,
                modifier = Modifier.widthIn(min = 80.dp),
            )
        }
    }
}

/**
 * Chooses the layout only from orientation, and passes the same modifier, category and click
 * handler to either branch.
 */
@Composable
public fun PassCategoryList(
    modifier: Modifier = Modifier,
    orientation: PassOrientation,
    category: PassCategory,
    onPassClicked: (String) -> Unit,
) {
    when (orientation) {
        PassOrientation.HORIZONTAL -> {
            HorizontalPassCategory(modifier, category, onPassClicked)
        }
        PassOrientation.VERTICAL -> {
            VerticalPassCategory(modifier, category, onPassClicked)
        }
    }
}

@Composable
public fun HorizontalPassCategory(
    modifier: Modifier,
    category: PassCategory,
    onPassClicked: (String) -> Unit,
) {
    // The title block gets its own horizontal padding while the card row spans the full width.
    // This lets cards scroll to the screen edges.
    Column(modifier = modifier.fillMaxWidth()) {
        TitledTagList(
            modifier = Modifier.padding(horizontal = LocalSpacing.current.fixed.size4),
            title = category.title,
            tags = category.tags,
        )

        Spacer(modifier = Modifier.height(LocalSpacing.current.fixed.size3))

        // IntrinsicSize.Max gives the row the height of its tallest card. Combined with each
        // card's fillMaxHeight, every card in the row ends up the same height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .horizontalScroll(rememberScrollState()),
        ) {
            // The leading spacer insets the first card by size4, the same amount as the title's
            // horizontal padding.
            Spacer(modifier = Modifier.width(LocalSpacing.current.fixed.size4))

            category.passes.forEachIndexed { index, pass ->
                PassCard(pass = pass, onPassClicked = onPassClicked)

                if (index < category.passes.size) {
                    Spacer(modifier = Modifier.width(LocalSpacing.current.fixed.size4))
                }
            }
        }
    }
}

@Composable
public fun VerticalPassCategory(
    modifier: Modifier,
    category: PassCategory,
    onPassClicked: (String) -> Unit,
) {
    // spacedBy puts md spacing between the tag list and each row, so no explicit spacers are
    // needed here.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.flex.md),
    ) {
        // Unlike the horizontal layout, the title block gets no extra padding here.
        TitledTagList(
            title = category.title,
            tags = category.tags,
        )

        // Each pass becomes a ClickableInfoRow. Its fields map directly onto the row's parameters,
        // with model set to null. Tapping the row reports pass.id, just as clicking a PassCard
        // does in the horizontal layout.
        category.passes.forEach { pass ->
            ClickableInfoRow(
                model = null,
                title = pass.title,
                description = pass.titleParts,
                tags = pass.tags,
                pillState = pass.price,
                pillDescription = pass.originalPrice,
                indicator = pass.priceSuffix,
                restriction = pass.restriction,
                bullets = pass.bullets,
                tapProvider = pass.badge,
                onTap = {
                    onPassClicked(pass.id)
                },
            )
        }
    }
}
