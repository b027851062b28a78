/*
 * Both public entry points call the one private PassContent and differ only in the horizontal
 * flag, which sets how each category lays out its product cards. PassContent stacks the shared
 * pricing, then each category's title, description and cards, then the agreement sentence. It
 * keeps no state of its own; taps leave only through the two callbacks.
 */
package app.pass

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dorlenex.AppTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import io.bratavo.voi.R
import app.solvaren.model.PassLayout.PassSectionData
import label.Label
import label.RichText
import link.LinkPaymentState

// The bodies of the pass section renderers (renderHorizontalSection/renderVerticalSection), written
// from those callers: the zone's shared pricing, each category of passes on sale (its products side
// by side, or one under the other), then the user agreement line. A pass reports its id when tapped.

@Composable
fun HorizontalPassContent(data: PassSectionData, onUserAgreementClicked: () -> Unit, onAvailablePassClicked: (String) -> Unit) =
    PassContent(data, onUserAgreementClicked, onAvailablePassClicked, horizontal = true)

/**
 * Same content as the horizontal form, but each category stacks its cards one under the other at
 * full width.
 */
@Composable
fun VerticalPassContent(data: PassSectionData, onUserAgreementClicked: () -> Unit, onAvailablePassClicked: (String) -> Unit) =
    PassContent(data, onUserAgreementClicked, onAvailablePassClicked, horizontal = false)

/**
 * With horizontal true, each category's cards sit in a scrollable row at a fixed 240dp; with
 * false, they fill the width and stack in the column.
 */
@Composable
private fun PassContent(
    data: PassSectionData,
    onUserAgreementClicked: () -> Unit,
    onAvailablePassClicked: (String) -> Unit,
    horizontal: Boolean,
) {
    val spacing = AppTheme.dimensions.spacing
    // Size5 is both the outer padding and the gap between children, and category titles,
    // descriptions and cards are all direct children, so they get equal gaps.
    Column(Modifier.fillMaxWidth().padding(spacing.size5), verticalArrangement = Arrangement.spacedBy(spacing.size5)) {
        renderDetails(Modifier, data.sharedPricing)
        // A category with no products still shows its title and description.
        data.passes.forEach { category ->
            Text(category.title, color = AppTheme.colors.content.body.base, style = AppTheme.typography.subtitle)
            RichText(category.descriptionTexts, AppTheme.typography.body, color = AppTheme.colors.content.body.base)
            if (horizontal) {
                // The scroll state is remembered inside the loop, so each category's row keeps its
                // own scroll position.
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(spacing.size3)) {
                    category.products.forEach { PassCard(it, Modifier.width(240.dp), onAvailablePassClicked) }
                }
            } else {
                category.products.forEach { PassCard(it, Modifier.fillMaxWidth(), onAvailablePassClicked) }
            }
        }
        // The user agreement line (app.feedback.UserAgreementText's sentence, which is not in the build).
        Text(
            stringResource(R.string.userAgreement, stringResource(R.string.userAgreementClickable)),
            Modifier.clickable(onClick = onUserAgreementClicked),
            color = AppTheme.colors.content.body.base,
            style = AppTheme.typography.body,
        )
    }
}

@Composable
private fun PassCard(pass: LinkPaymentState, modifier: Modifier, onClick: (String) -> Unit) {
    val spacing = AppTheme.dimensions.spacing
    // Background and clickable come before padding, so the rounded surface and the tap area both
    // include the padding.
    Column(
        modifier
            .background(AppTheme.colors.surface.card.base, RoundedCornerShape(8.dp))
            .clickable { onClick(pass.id) }
            .padding(spacing.size5),
        verticalArrangement = Arrangement.spacedBy(spacing.size2),
    ) {
        // Banner, struck-through price and footer appear only when non-null; title, price and
        // bullets always do.
        pass.banner?.let { Label(it) }
        Text(pass.title, color = AppTheme.colors.content.body.base, style = AppTheme.typography.subtitle)
        pass.strikethroughPrice?.let { Text(it, color = AppTheme.colors.content.secondary.base, style = AppTheme.typography.body, textDecoration = TextDecoration.LineThrough) }
        // The suffix is appended with no separator, and a null suffix leaves the price alone.
        Text(pass.price + pass.periodSuffix.orEmpty(), color = AppTheme.colors.content.body.base, style = AppTheme.typography.body)
        pass.bullets.forEach { Label(it, color = AppTheme.colors.content.secondary.base) }
        pass.footer?.let { Label(it) }
    }
}
