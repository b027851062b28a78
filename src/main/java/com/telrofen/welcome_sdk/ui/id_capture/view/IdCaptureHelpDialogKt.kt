/*
 * Shows a help panel for ID capture with a close button, a title and subtitle, a swipeable
 * four-page carousel of capture tips, page dots, a scan button and an optional manual-photo link.
 * IdCaptureHelpDialog creates one PagerState and passes it to both HelpCarousel and DotIndicators,
 * so swiping the carousel also moves the highlighted dot. Each carousel card reads the same state
 * through carouselTransition to shrink and fade pages that are away from the settled page. The two
 * previews render the panel with and without the manual-photo link, on a default device and on a
 * shorter screen.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.commons.theme.SelectedIndicatorColor
import com.telrofen.welcome_sdk.commons.theme.UnselectedIndicatorColor
import com.telrofen.welcome_sdk.views.composables.ActionButton
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.absoluteValue

@Composable
internal fun IdCaptureHelpDialog(
    onDismiss: () -> Unit,
    onScanClick: () -> Unit,
    onManualPhotoClick: () -> Unit,
    showManualPhotoButton: Boolean = true,
) {
    // Padding is applied before fillMaxWidth, so the 90% is taken of the width left after padding:
    // on a 400dp screen, 400 − 28 = 372dp, so the panel is about 334.8dp wide.
    Box(
        modifier = Modifier
            .padding(horizontal = 14.dp, vertical = 60.dp)
            .fillMaxWidth(0.9f)
            .background(
                color = IncodeTheme.colorScheme.surfaceNeutralLight,
                shape = RoundedCornerShape(size = 30.dp)
            ),
        contentAlignment = Alignment.TopCenter
    ) {

        // Box children stack in order, so the Column is drawn above this button where they
        // overlap; the Column's 40dp top padding keeps its content below the top edge.
        IncodeCloseButton(onClick = onDismiss)

        Column(
            modifier = Modifier.padding(top = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.onboard_sdk_id_capture_help_title),
                style = IncodeTheme.typography.headlineSmall,
                textAlign = TextAlign.Center,
            )

            Text(
                text = stringResource(R.string.onboard_sdk_id_capture_help_subtitle),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                style = IncodeTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )

            // The weighted spacers split the Column's leftover height in the ratio 0.2 : 0.3 : 0.1
            // : 0.05 : 0.1.
            Spacer(modifier = Modifier.weight(0.2f))

            // The list is rebuilt on every recomposition. Its order sets the page order and the
            // number of dots.
            val items = listOf(
                HelpCarouselItem(
                    image = painterResource(R.drawable.onboard_sdk_id_capture_help_align),
                    title = stringResource(R.string.onboard_sdk_id_capture_help_align_title),
                    subtitle = stringResource(R.string.onboard_sdk_id_capture_help_align_subtitle),
                ),
                HelpCarouselItem(
                    image = painterResource(R.drawable.onboard_sdk_id_capture_help_blur),
                    title = stringResource(R.string.onboard_sdk_id_capture_help_blur_title),
                    subtitle = stringResource(R.string.onboard_sdk_id_capture_help_blur_subtitle),
                ),
                HelpCarouselItem(
                    image = painterResource(R.drawable.onboard_sdk_id_capture_help_glare),
                    title = stringResource(R.string.onboard_sdk_id_capture_help_glare_title),
                    subtitle = stringResource(R.string.onboard_sdk_id_capture_help_glare_subtitle),
                ),
                HelpCarouselItem(
                    image = painterResource(R.drawable.onboard_sdk_id_capture_help_dark),
                    title = stringResource(R.string.onboard_sdk_id_capture_help_darkness_title),
                    subtitle = stringResource(R.string.onboard_sdk_id_capture_help_darkness_subtitle),
                ),
            )

            // Remembered so the current page survives recomposition. The pageCount lambda reads
            // items.size, which is 4 here.
            val pagerState = rememberPagerState(pageCount = { items.size })

            // The pager and the dots read this same state, so the highlighted dot follows whatever
            // page the carousel is on.
            HelpCarousel(items = items, pagerState = pagerState)

            Spacer(modifier = Modifier.weight(0.3f))

            DotIndicators(pagerState = pagerState, pageCount = items.size)

            Spacer(modifier = Modifier.weight(0.1f))

            ActionButton(
                modifier = Modifier
                    .padding(horizontal = 22.dp)
                    .fillMaxWidth(),
                onClick = onScanClick,
                text = stringResource(R.string.onboard_sdk_id_capture_lets_scan)
            )

            Spacer(modifier = Modifier.weight(0.05f))

            // When false, both the link and its trailing spacer are left out, so the remaining
            // weighted spacers share the freed height.
            if (showManualPhotoButton) {
                Text(
                    text = stringResource(R.string.onboard_sdk_id_capture_help_manual_photo_button_text),
                    modifier = Modifier.clickable(onClick = onManualPhotoClick),
                    style = IncodeTheme.typography.labelLarge.copy(color = IncodeTheme.colorScheme.linkTextDefault),
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.weight(0.1f))
            }
        }
    }
}

@Composable
private fun DotIndicators(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one dot for each index from 0 to pageCount − 1; a pageCount of 0 draws nothing.
        // Reading currentPage here recomposes the row when the page changes.
        repeat(pageCount) { iteration ->
            val color = if (pagerState.currentPage == iteration) {
                SelectedIndicatorColor
            } else {
                UnselectedIndicatorColor
            }

            // Padding comes before size, so each dot takes a 20dp slot (6 + 8 + 6), and four dots
            // span 80dp. Clipping comes before background, so the colour fills only the circle.
            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

@Composable
private fun HelpCarousel(
    items: List<HelpCarouselItem>,
    pagerState: PagerState,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 30dp horizontal content padding leaves room at each side for neighbouring pages to
        // show, with a 10dp gap between pages.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 30.dp),
            pageSpacing = 10.dp,
            verticalAlignment = Alignment.CenterVertically,
        ) { itemIndex ->
            val item = items[itemIndex]
            Card(
                modifier = Modifier
                    .carouselTransition(
                        index = itemIndex,
                        pagerState = pagerState,
                    )
            ) {
                // The image has a null content description, so accessibility services skip it; the
                // title and subtitle below carry the tip's text.
                Image(
                    painter = item.image,
                    contentDescription = null,
                )

                // Title and subtitle are each limited to two lines with an ellipsis, so long
                // translations cannot make a card grow without limit.
                Text(
                    text = item.title,
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 4.dp)
                        .fillMaxWidth(),
                    style = IncodeTheme.typography.titleLarge,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                Text(
                    text = item.subtitle,
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = IncodeTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}

// Shrinks and fades a page the further it is from the settled page.
@OptIn(ExperimentalFoundationApi::class)
private fun Modifier.carouselTransition(
    index: Int,
    pagerState: PagerState,
): Modifier = graphicsLayer {
    // Distance of this page from the settled position in pages. For example, with currentPage 1,
    // index 2 and offset fraction 0.25, the distance is |−1 + 0.25| = 0.75 and fraction is 0.25.
    // That gives scaleX 0.5 + 0.5 × 0.25 = 0.625 and alpha 0.8 + 0.2 × 0.25 = 0.85.
    val pageOffset = (
            (pagerState.currentPage - index) +
                    pagerState.currentPageOffsetFraction
            ).absoluteValue
    // Clamping means any page one or more pages away gets the minimum values: scaleX 0.5 and alpha
    // 0.8.
    val fraction = 1f - pageOffset.coerceIn(0f, 1f)

    // Only horizontal scale changes, so a distant card is squeezed in width but keeps its height.
    scaleX = lerp(start = 0.5f, stop = 1f, fraction = fraction)
    alpha = lerp(start = 0.8f, stop = 1f, fraction = fraction)
}

/**
 * Renders on the default preview device with the manual-photo link shown.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewHelpScreenOnRegularDevice() {
    IncodeTheme(
        displayMode = DisplayMode.LIGHT,
    ) {
        IdCaptureHelpDialog(
            showManualPhotoButton = true,
            onDismiss = {},
            onScanClick = {  },
            onManualPhotoClick = {  },
        )
    }
}

/**
 * Renders on a shorter 411×631dp screen with the manual-photo link hidden, to check the layout
 * when there is little vertical space.
 */
@Preview(
    showBackground = true,
    device = "spec:width=411dp,height=631dp",
    widthDp = 411,
    heightDp = 631,
    dpi = 420,
)
@Composable
private fun PreviewHelpScreenOnSmallEstateDevice() {
    IncodeTheme(
        displayMode = DisplayMode.LIGHT,
    ) {
        IdCaptureHelpDialog(
            showManualPhotoButton = false,
            onDismiss = {},
            onScanClick = {  },
            onManualPhotoClick = {  },
        )
    }
}
