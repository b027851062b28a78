/*
 * Draws the onboarding pager in one column: a close text at the top end, the pager filling the
 * leftover height, and a footer. The footer is either the full-width acknowledgement button or a
 * row with an optional skip and the next button. The caller's flags and PagerState decide what
 * shows; PagerPageContent draws each page from the shared state and its index.
 */
package io.bratavo.voi.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.PrimaryButton
import io.bratavo.voi.R
import io.bratavo.voi.onboarding.EmbedView.PageContentState

/**
 * The onboarding pager with its buttons, written from its caller (VoiOnboardingScreen): close, the pages (moved by the
 * view model's events only), then skip and next, or on the last page the acknowledgement.
 */
@Composable
fun OnboardingContent(
    state: PageContentState,
    isSkipButtonVisible: Boolean,
    isAcknowledgementVisible: Boolean,
    currentPage: PagerState,
    onNextClick: () -> Unit,
    onSkipClick: () -> Unit,
    onAcknowledgmentClick: () -> Unit,
    onClose: () -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.close_now), Modifier.align(Alignment.End).clickable(onClick = onClose))
        // With swiping off, the page moves only when the caller moves currentPage; weight(1f)
        // gives the pager whatever height the close text and footer leave.
        HorizontalPager(currentPage, Modifier.weight(1f), userScrollEnabled = false) { PagerPageContent(state, it) }
        // The acknowledgement replaces the whole row, so with both flags true only the got-it
        // button shows.
        if (isAcknowledgementVisible) {
            PrimaryButton(stringResource(R.string.got_it), Modifier.fillMaxWidth(), onClicked = onAcknowledgmentClick)
        } else {
            // SpaceBetween puts skip at the start and next at the end; with skip hidden, next is
            // the only child and sits at the start.
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                if (isSkipButtonVisible) Text(stringResource(R.string.text_button_skip), Modifier.clickable(onClick = onSkipClick))
                PrimaryButton(stringResource(R.string.register_otp_next_btn_label), onClicked = onNextClick)
            }
        }
    }
}
