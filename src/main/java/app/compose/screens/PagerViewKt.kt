/*
 * Builds a full-screen horizontal pager of PageItem pages with a header above and a control bar
 * below. HorizontalPagerView routes the system back press to the close callback and delegates the
 * layout to PagerContent. PagerContent creates one PagerState and shares it with the pager, the
 * bottom bar and the dot indicator. The bottom bar reads the current page to pick its disclaimer
 * text and button, and its dots and next button move the pager by animating that same state. Link
 * taps in the disclaimer are resolved through "url" annotations and handed to onOpenWebLink.
 */
package app.compose.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.HeaderView
import app.ui.tooltip.HeaderViewContent
import app.ui.tooltip.LocalTheme
import app.ui.tooltip.OutlinedButton
import app.ui.tooltip.PresetButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fixed height of each page's image, centred inside the space left above the page texts.
 */
val PageHeight = 375.dp
/**
 * Height of the empty space kept under the disclaimer at the bottom of the bar.
 */
val ItemSize = 40.dp

@Composable
fun HorizontalPagerView(
    items: ArrayList<PageItem>,
    headerContent: HeaderViewContent,
    onCloseClicked: () -> Unit,
    onOpenWebLink: (String) -> Unit,
) {
    // Back presses call onCloseClicked instead of the default back behaviour, so system back and
    // the last-page button leave through the same callback.
    BackHandler { onCloseClicked() }
    PagerContent(
        headerContent = headerContent,
        items = items,
        onCloseClicked = onCloseClicked,
        onOpenWebLink = onOpenWebLink
    )
}

@Composable
fun PagerContent(
    items: ArrayList<PageItem>,
    headerContent: HeaderViewContent,
    onOpenWebLink: (String) -> Unit,
    onCloseClicked: () -> Unit,
) {
Column(
        modifier = Modifier
        .fillMaxSize()
        .background(color = Color.Transparent),
    ) {

      HeaderView(
        modifier = Modifier, content = headerContent)

        // The page count is passed as a lambda, so the pager reads items.size through it rather
        // than a fixed number.
        val pagerState =
        androidx.compose.foundation.pager.rememberPagerState(pageCount = { items.size })

        // weight(1f) gives the pager whatever height remains after the header and bottom bar are
        // measured.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(Dimens.contentPadding)
                .weight(1f, fill = true),
            pageContent = { page ->
                PageItemContent(pageItem = items[page])
            }
        )

        // The disclaimer comes from the item at currentPage, so it changes as the user swipes, and
        // pageCount matches the pager's item count.
        PagerBottomBar(
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding),
            state = pagerState,
            pageCount = items.size,
            title = items[pagerState.currentPage].disclaimer,
            onCloseClicked = onCloseClicked,
            onOpenWebLink = onOpenWebLink
        )
    }
}

@Composable
fun PageItemContent(pageItem: PageItem) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    )
 {
        // The weighted Box takes the leftover height, so the image is centred in the upper area
        // while the title and description stay at the bottom of the page.
        Box(modifier = Modifier
            .weight(1f, fill = true)){
                Image(
                    painter = pageItem.image,
                    contentDescription = null,
                    modifier = Modifier
                        .height(PageHeight)
                        .align(Alignment.Center)
                )
        }

            Text(text = pageItem.title,
                modifier = Modifier
                    .padding(bottom = Dimens.contentPadding),
                style = LocalTheme.current.h1)

            Text(
                text = pageItem.description,
                textAlign = TextAlign.Center,
                style = LocalTheme.current.b1
            )
  }
}

@Composable
fun PagerBottomBar(
    modifier: Modifier,
    state: PagerState,
    pageCount: Int,
    title: AnnotatedString,
    onCloseClicked: () -> Unit,
    onOpenWebLink: (String) -> Unit
) {
    // Scroll animations launched from the buttons and dots run in this scope, which is tied to the
    // bar's place in the composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier,
    )  {
        // The same scope and state are passed on, so a tapped dot animates the pager the bar also
        // reads.
        DotIndicator(coroutineScope = coroutineScope, state = state)
        Spacer(modifier = Modifier.height(Dimens.spacerHeight))
        // With three items, pageCount - 1 is 2: page 2 shows the PresetButton that closes, while
        // pages 0 and 1 show the button that advances.
        val isLastPage = state.currentPage == pageCount - 1
        if (isLastPage) {
            PresetButton(
                text = stringResource(2132018155),
                style = ButtonColor.BLACK,
                onClick = onCloseClicked
            )
        } else {
            OutlinedButton(
                text = stringResource(2132019919),
                onClick = {
                    coroutineScope.launch {
                        // This branch runs only off the last page, so currentPage + 1 stays within
                        // the page range.
                        state.animateScrollToPage(state.currentPage + 1)
                    }
                })
        }
        val style = LocalTheme.current.disclaimer.copy(color = Colors.black2.copy(alpha = 0.5f))
        // The disclaimer keeps the disclaimer typography but is drawn in white.
        val whiteStyle = style.copy(color = Color.White)
            ClickableText(
            text = title,
            onClick = { offset ->
                title.getStringAnnotations(
                    tag = "url",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    onOpenWebLink(it.item)
                }
            },
            modifier = Modifier
                .padding(top = Dimens.contentPadding)
                .align(Alignment.CenterHorizontally),
            style = whiteStyle,
        )

        Spacer(modifier = Modifier
            .height(ItemSize))
    }
}

@Composable
fun DotIndicator(
    coroutineScope: CoroutineScope,
    state: PagerState,
) {
    // Each dot's touch target is 24dp while the visible circle is 8dp, which makes the dots easier
    // to hit.
    val dotSize = 24.dp
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {

        // One dot per page: the current page is solid white and the others white at 40% alpha.
        repeat(state.pageCount) {
            val color = if (state.currentPage == it) Color.White else Color.White.copy(alpha = 0.4f)
          // Each dot remembers its own interaction source, matched by its position in the repeat.
          val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .clickable(interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            coroutineScope.launch {
                                // A dot tap scrolls straight to its page over 300 ms with
                                // FastOutSlowIn easing, even when that page is several pages away.
                                state.animateScrollToPage(
                                    it,
                                    animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
                                )
                            }
                        }),
            ) {
                // Clipping before the background makes the colour fill a circle rather than a
                // square.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(color)
                        .size(8.dp)
                        .align(Alignment.Center)
                )
            }
        }
    }
}
