/*
 * Builds the marketing subscription screen: a picture, a title, a description and two buttons,
 * wired to the view model's click handlers. Both buttons lead, through the view model, to a
 * navigation event. A launched effect collects that event and turns it into a call of
 * onNavigateToHome. The layout and the event collection sit side by side in one composition, so
 * collection lasts as long as the screen stays composed.
 */
package app.marketing.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.LocalTypography
import app.ui.tooltip.OutlinedButton
import app.ui.tooltip.TextButton
import app.ui.theme.Dimens
import io.bratavo.voi.R

@Composable
fun MarketingSubscriptionScreen(
    modifier: Modifier = Modifier,
    viewModel: MarketingSubscriptionViewModel = hiltViewModel(),
    onNavigateToHome: () -> Unit,
) {
    // Passes bound method references, so SubscriptionContent sees only two lambdas and never the
    // view model.
    SubscriptionContent(
        modifier = modifier,
        onSubscribeClicked = viewModel::onSubscribeClicked,
        onMaybeLaterClicked = viewModel::onMaybeLaterClicked,
    )
    MarketingSubscriptionNavigation(
        viewModel = viewModel,
        onNavigateToHome = onNavigateToHome,
    )
}

@Composable
fun SubscriptionContent(
    modifier: Modifier,
    onSubscribeClicked: () -> Unit,
    onMaybeLaterClicked: () -> Unit,
) {
    // Scrolls when the content is taller than the screen; the background comes before the padding,
    // so the padded margin is white as well.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(Dimens.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.itemSpacing),
            contentAlignment = Alignment.Center,
        ) {
            // A null content description marks the picture as decorative, so accessibility
            // services skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_rider),
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        Text(
            text = stringResource(R.string.subscription_title),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.h1,
        )
        Spacer(modifier = Modifier.height(Dimens.textSpacing))
        Text(
            text = stringResource(R.string.subscription_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.itemSpacing),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.b2,
        )
        // Fixed gap between the description and the buttons.
        Spacer(modifier = Modifier.height(Dimens.screenPadding))
        Spacer(modifier = Modifier.weight(1f))
        // Subscribing both sets the email attribute and navigates home, through the view model.
        OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.subscription_button),
            style = ButtonColor.CORAL,
            onClick = onSubscribeClicked,
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        // Maybe later only navigates home; no attribute is written.
        TextButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.generic_maybe_later),
            onClick = onMaybeLaterClicked,
        )
        Spacer(modifier = Modifier.height(Dimens.screenPadding))
    }
    // Back navigation is swallowed while this screen is shown.
    BackHandler(onBack = {})
}

@Composable
private fun MarketingSubscriptionNavigation(
    viewModel: MarketingSubscriptionViewModel,
    onNavigateToHome: () -> Unit,
) {
    // A constant key starts the effect once when the screen enters composition; recomposition does
    // not restart it, and it is cancelled when the screen leaves.
    LaunchedEffect(key1 = true) {
        // Collecting a shared flow never completes on its own, so this suspends until the effect
        // is cancelled; each event calls onNavigateToHome.
        viewModel.events.collect(HomeNavigationCollector(onNavigateToHome))
    }
}
