/*
 * Renders promotional text blocks with a single outlined call-to-action button, in two layouts
 * that take the same inputs. Each layout draws the primary AnnotatedString list as headline text
 * and the secondary list as body text through RichText, then a small outlined Button whose click
 * is forwarded to onCallToActionClicked. OfferSection is left-aligned, reads tokens from the
 * CurrentShapes, CurrentColours and CurrentTypography locals, and spaces children with spacedBy.
 * OfferSectionWithTitle is centred on a filled rectangle, reads tokens from AppTheme, and spaces
 * children with explicit Spacers.
 */
package app.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.dorlenex.AppTheme
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme3.CurrentColours
import app.ui.theme3.CurrentShapes
import app.ui.theme3.CurrentTypography
import label.RichText

/**
 * Left-aligned layout; modifier has no default here, so every caller must pass one.
 */
@Composable
fun OfferSection(
    modifier: Modifier,
    primaryItems: ArrayList<AnnotatedString>,
    secondaryItems: ArrayList<AnnotatedString>,
    ctaLabel: String,
    onCallToActionClicked: () -> Unit,
) {
    // Outer spacedBy puts a size3 gap between the text block and the button, while the bottom
    // padding comes from the flex scale rather than the fixed one.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = CurrentShapes.current.flex.size4),
        verticalArrangement = Arrangement.spacedBy(CurrentShapes.current.fixed.size3),
        horizontalAlignment = Alignment.Start
    ) {
        // Nesting the two texts in their own column gives them the tighter size1 gap, so they read
        // as one block set apart from the button.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(CurrentShapes.current.fixed.size1),
            horizontalAlignment = Alignment.Start
        ) {
            RichText(
                items = primaryItems,
                modifier = Modifier.fillMaxWidth(),
                style = CurrentTypography.current.h4,
                color = CurrentColours.current.content.body.primary
            )

            RichText(
                items = secondaryItems,
                modifier = Modifier.fillMaxWidth(),
                style = CurrentTypography.current.bodyLg,
                color = CurrentColours.current.content.body.primary
            )
        }

        // The button keeps its natural width and sits at the start edge because of the parent's
        // Alignment.Start.
        Button(
            text = ctaLabel,
            style = ButtonStyle.OUTLINED,
            size = ButtonSize.SMALL,
            onClick = { onCallToActionClicked() },
        )
    }
}

/**
 * Centred layout on a surface-coloured background; unlike OfferSection, modifier defaults to an
 * empty Modifier.
 */
@Composable
fun OfferSectionWithTitle(
    modifier: Modifier = Modifier,
    primaryItems: ArrayList<AnnotatedString>,
    secondaryItems: ArrayList<AnnotatedString>,
    ctaLabel: String,
    onCallToActionClicked: () -> Unit,
) {
    // Background is applied before padding, so the fill covers the padded area too; swapping the
    // two would leave an unfilled size4 border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.surface.base.enabled,
                shape = RectangleShape
            )
            .padding(AppTheme.spacing.fixed.size4),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // TextAlign.Center is needed as well as CenterHorizontally, because a full-width text is
        // already centred as a box and only textAlign centres its lines.
        RichText(
            items = primaryItems,
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.h4,
            color = AppTheme.colors.content.body.primary,
            textAlign = TextAlign.Center
        )

        // Explicit spacers give a size1 gap between the two texts and a size2 gap before the
        // button.
        Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.size1))

        RichText(
            items = secondaryItems,
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.bodyMd,
            color = AppTheme.colors.content.body.primary,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.size2))

        Button(
            text = ctaLabel,
            style = ButtonStyle.OUTLINED,
            size = ButtonSize.SMALL,
            onClick = { onCallToActionClicked() },
        )
    }
}
