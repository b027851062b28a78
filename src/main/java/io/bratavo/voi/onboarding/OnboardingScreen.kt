/*
 * Renders a full-screen onboarding layout in Jetpack Compose: a horizontal pager, optional page
 * dots, then either one contrast button or a primary button with a secondary text link. The caller
 * owns the PagerState; this code only reads it and reports the current page back through
 * onPageChanged. The showContrastButton flag picks between the two button layouts, so only one set
 * of actions is shown at a time.
 */
package io.bratavo.voi.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import button.VoiButton
import io.bratavo.voi.R
import model.Content
import app.ui.theme3.LocalReefColors
import theme.LocalReefDimensions
import app.ui.theme3.LocalReefTypography

@Composable
fun OnboardingContent(
    content: Content,
    pagerState: PagerState,
    showIndicators: Boolean,
    showContrastButton: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onContrastClick: () -> Unit,
    onPageChanged: (Int) -> Unit
) {
    // Theme values come from composition locals, so the layout follows whichever Reef theme the
    // caller provides.
    val colors = LocalReefColors.current
    val dims = LocalReefDimensions.current
    val type = LocalReefTypography.current

    Column(
        Modifier
            .fillMaxSize()
            .background(colors.surface.base.enabled)
    ) {
        // Reports page changes of the pager to the caller
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the current page once at start and again only when it changes.
            // Keying the effect on pagerState restarts collection if a new state is passed. For
            // example, a swipe from page 0 to page 2 reports 0, then 2.
            snapshotFlow { pagerState.currentPage }.collect { onPageChanged(it) }
        }

        HorizontalPager(state = pagerState) {
            // The page index is not used, so every page renders the same content. The number of
            // pages comes from pagerState.
            PagerPageContent(content)
        }

        if (showIndicators) {
            Row(
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = dims.fixed.size2),
                horizontalArrangement = Arrangement.Center
            ) {
                // Draws one dot per page, and only the dot whose index equals currentPage gets the
                // heading colour. For example, with 3 pages on page 1 the dots are dim, bright,
                // dim.
                repeat(pagerState.pageCount) {
                    val color = if (pagerState.currentPage == it) {
                        colors.content.heading.primary
                    } else {
                        colors.fill.neutral.medium.enabled
                    }
                    // Padding sits outside the clip so the dots are spaced apart. Clipping before
                    // background paints each dot as a circle of size2.
                    Box(
                        Modifier
                            .padding(dims.fixed.size1)
                            .clip(CircleShape)
                            .background(color)
                            .size(dims.fixed.size2)
                    )
                }
            }
        }
        if (showContrastButton) {
            VoiButton(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dims.fixed.size4, vertical = dims.fixed.size7),
                onContrastClick,
                stringResource(R.string.onboarding_enable_location_bt),
                size = ButtonSize.LARGE,
                style = ButtonStyle.CONTRAST
            )
        } else {
            Column(
                Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VoiButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dims.fixed.size7),
                    onPrimaryClick,
                    stringResource(R.string.onboarding_explore_button),
                    size = ButtonSize.LARGE,
                    style = ButtonStyle.CORAL
                )
                // The secondary action is a link-styled Text. Padding comes before clickable, so
                // the padded area is outside the touch target.
                Text(
                    stringResource(R.string.onboarding_maybe_later),
                    Modifier
                        .padding(vertical = dims.fixed.size2)
                        .clickable(onClick = onSecondaryClick),
                    color = colors.content.inlineLink,
                    style = type.linkMd
                )
            }
        }
    }
}
