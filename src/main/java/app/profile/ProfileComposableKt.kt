/*
 * Builds the profile screen in Compose. ProfileScreen collects the view model's state and passes
 * it to ProfileCard, which puts a collapsing top bar over ProfileMenu and forwards its callbacks.
 * Taps either call view model methods directly or launch effect objects through the view model.
 * The view model's Destination events come back through a flow that ProfileScreen collects and
 * maps onto the host's navigation callbacks. ProfileListItem renders one card, IconTextButton one
 * fixed-size tile, and ProfileSkeleton a column of shimmer placeholders.
 */
package app.profile

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.lambdas.showShimmer
import app.dorlenex.AppTheme
import coil.ImageLoader
import coil.compose.AsyncImage
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.dorlenex.StringResources
import app.ui.theme.Dimens
import app.ui4.CollapsingTopBar
import io.bratavo.voi.R
import kotlinx.coroutines.launch

/**
 * Profile content: top bar titled with the user's name (or a default title) and the profile menu below it.
 */
@Composable
fun ProfileCard(
    modifier: Modifier,
    state: ProfileState,
    balance: Double?,
    onAccountClicked: () -> Unit,
    onWalletClicked: () -> Unit,
    onReceiptsClicked: () -> Unit,
    onInboxClicked: () -> Unit,
    onDiscountsClicked: () -> Unit,
    onInviteFriendClicked: () -> Unit,
    onSpeedModeChanged: (Boolean) -> Unit,
    onActivityScoreClicked: () -> Unit,
    onCardViewed: (ProfileState.ProfileCard) -> Unit,
    onCardClicked: (ProfileState.ProfileCard) -> Unit,
    onFeedbackClicked: () -> Unit,
    onWorkProfileClicked: () -> Unit,
    onWorkProfileHappyToHelpClicked: () -> Unit,
    onWorkProfileNoThanksClicked: () -> Unit,
): Unit {
    // Null and blank names both give null, so a name of only spaces falls back to the default
    // heading instead of showing an empty name.
    val singleCardName: kotlin.String? = if (((state.userName != null) && state.userName.isNotBlank())) state.userName else null
    Column(modifier = modifier.statusBarsPadding()) {
        // A non-blank name is passed as the single format argument of the single-name title; with
        // no usable name the unformatted default title is used.
        val heading: kotlin.String = if (singleCardName != null) StringResources.format(R.string.home_hero_title_single, arrayOf<Any?>(singleCardName)) else StringResources.get(R.string.home_hero_title_default)
        val supporting: kotlin.String = StringResources.get(R.string.home_hero_subtitle)
        CollapsingTopBar(
            navigationIcon = null,
            title = heading,
            subtitle = supporting,
            actions = {
                IconButton(onClick = onAccountClicked) {
                    Icon(imageVector = Icons.Filled.AccountCircle, contentDescription = null)
                }
            },
        ) {
            // ProfileMenu gets every callback except onAccountClicked, which only the account icon
            // in the top bar's actions uses.
            ProfileMenu(
                state = state,
                onCardViewed = onCardViewed,
                onCardClicked = onCardClicked,
                balance = balance,
                onWalletClicked = onWalletClicked,
                onReceiptsClicked = onReceiptsClicked,
                onInboxClicked = onInboxClicked,
                onActivityScoreClicked = onActivityScoreClicked,
                onWorkProfileClicked = onWorkProfileClicked,
                onWorkProfileHappyToHelpClicked = onWorkProfileHappyToHelpClicked,
                onWorkProfileNoThanksClicked = onWorkProfileNoThanksClicked,
                onInviteFriendClicked = onInviteFriendClicked,
                onDiscountsClicked = onDiscountsClicked,
                onSpeedModeChanged = onSpeedModeChanged,
                onFeedbackClicked = onFeedbackClicked,
            )
        }
    }
}

/**
 * A single profile card. It reports itself as viewed once it enters the composition and is
 * clickable only when it has an action.
 */
@Composable
fun ProfileListItem(
    modifier: Modifier,
    item: ProfileState.ProfileCard,
    onCardViewed: () -> Unit,
    onCardClicked: () -> Unit,
): Unit {
    // Keyed on Unit, so it runs once each time this item enters the composition and not on
    // recomposition; a changed item in the same slot is not reported again.
    LaunchedEffect(Unit) {
        onCardViewed()
    }
    val colors = AppTheme.colors
    val shape = RoundedCornerShape(8.dp)

    // Order matters here: clip comes before clickable so the press ripple stays inside the rounded
    // shape, and padding comes after clickable so the padded area is tappable too.
    Row(
        modifier = modifier
            .clip(shape)
            .background(colors.fill.accent.subtle.primary.copy(alpha = 0.2f), shape)
            .border(2.dp, colors.fill.accent.subtle.primary, shape)
            .fillMaxWidth()
            .clickable(enabled = item.action != null, onClick = onCardClicked)
            .padding(horizontal = Dimens.spacingMd, vertical = Dimens.spacingSm),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (item.image != null) {
            // The ImageLoader is remembered per Context, so a new loader is built only when the
            // context changes and not on every recomposition.
            AsyncImage(model = item.image, contentDescription = null, imageLoader = LocalContext.current.let { remember(it) { ImageLoader(it) } }, modifier = Modifier.size(24.dp))
        }

        // The weight lets the text take the width left over after the optional 24 dp image and
        // chevron, which keeps the chevron at the end.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            // The spacer is added only together with the title, so a card with just a message has
            // no empty gap above it.
            if (item.title != null) {
                Text(text = item.title, modifier = Modifier.fillMaxWidth(), color = colors.content.primary.base, maxLines = 1, style = AppTheme.typography.labelEmphasized)
                Spacer(modifier = Modifier.height(Dimens.spacingXs))
            }
            // The message is limited to two lines and the title to one; text beyond that is cut
            // off with the default overflow.
            Text(text = item.message, modifier = Modifier.fillMaxWidth(), color = colors.content.primary.base, maxLines = 2, style = AppTheme.typography.body)
        }

        if (item.action != null) {
            Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_returns_chevron), contentDescription = null, modifier = Modifier.size(24.dp), tint = colors.content.icon.active)
        }
    }
}

/**
 * Profile screen bound to [ProfileViewModel]; navigation requested by the view model is forwarded to the callbacks.
 */
@Composable
fun ProfileScreen(
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel,
    onNavigateToSettings: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToReceipts: () -> Unit,
    onNavigateToInbox: () -> Unit,
    onNavigateToDiscounts: () -> Unit,
    onNavigateToInviteFriend: () -> Unit,
    onNavigateToSpeedMode: () -> Unit,
    onNavigateToActivityScore: () -> Unit,
    onNavigateToCardDestination: (String) -> Unit,
    onNavigateToFeedbackForm: (String) -> Unit,
    balance: Double?,
    onDismissCard: ((ProfileState.ProfileCard) -> Unit)?,
): Unit {
    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes ProfileCard with it.
    val uiState: ProfileState by viewModel.state.collectAsStateWithLifecycle()
    // Wallet, receipts, inbox and invite taps each launch a new effect object through
    // viewModel.launch; the other taps call view model methods directly, and speed mode changes
    // are ignored here.
    ProfileCard(
        modifier = modifier.fillMaxSize(),
        state = uiState,
        balance = balance,
        onAccountClicked = viewModel::onAccountClicked,
        onWalletClicked = { viewModel.launch { WalletClickedEffect(viewModel).run() } },
        onReceiptsClicked = { viewModel.launch { ReceiptsClickedEffect(viewModel).run() } },
        onInboxClicked = { viewModel.launch { InboxClickedEffect(viewModel).run() } },
        onDiscountsClicked = viewModel::onDiscountsClicked,
        onInviteFriendClicked = { viewModel.launch { InviteFriendClickedEffect(viewModel).run() } },
        onSpeedModeChanged = { },
        onActivityScoreClicked = viewModel::onActivityScoreClicked,
        onCardViewed = ShownStateAdapter(viewModel),
        onCardClicked = viewModel::onCardClicked,
        onFeedbackClicked = { uiState.feedbackUrl?.let(viewModel::onFeedbackClicked) },
        // The view model has no work profile requests.
        onWorkProfileClicked = { },
        onWorkProfileHappyToHelpClicked = { },
        onWorkProfileNoThanksClicked = { },
    )
    // The view model's requests (its events, no replay) go to the host's callbacks while the screen shows.
    LaunchedEffect(viewModel) {
        // The collection is keyed on the view model instance, so it restarts only when a different
        // view model is passed in and stops when the screen leaves the composition.
        viewModel.eventsFlow.collect { event ->
            when (event) {
                Destination.AccountDestination -> onNavigateToSettings()
                Destination.NavigateToWallet -> onNavigateToWallet()
                Destination.NavigateToReceipts -> onNavigateToReceipts()
                Destination.NavigateToInbox -> onNavigateToInbox()
                Destination.DiscountsDestination -> onNavigateToDiscounts()
                Destination.NavigateToInviteFriend -> onNavigateToInviteFriend()
                is Destination.NavigateToRideModes -> onNavigateToSpeedMode()
                Destination.ActivityScoreDestination -> onNavigateToActivityScore()
                is Destination.NavigateToCardDestination -> onNavigateToCardDestination(event.destination)
                is Destination.NavigateToFeedbackForm -> onNavigateToFeedbackForm(event.form)
                else -> Unit
            }
        }
    }
    // This runs on every resume, not just the first, so StartedEffect runs again each time the
    // screen returns to the foreground; nothing is undone on pause.
    LifecycleResumeEffect(Unit) {
        viewModel.launch { StartedEffect(viewModel).run() }
        onPauseOrDispose { }
    }
}

/**
 * Fixed-size tile with an icon above a centred label of up to two lines.
 */
@Composable
fun IconTextButton(
    text: kotlin.String,
    onClick: () -> Unit,
    modifier: Modifier,
    @DrawableRes icon: Int,
): Unit {
    // The tile is sized to 100 by 80 dp after the caller's modifier, and clickable comes after
    // border so the whole tile is tappable.
    val colors = AppTheme.colors
    Column(
        modifier = modifier
            .size(width = 100.dp, height = 80.dp)
            .border(1.dp, colors.content.neutral.secondary, RoundedCornerShape(AppTheme.spacing.small))
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label text doubles as the icon's content description, so the tile is announced by
        // its label.
        Icon(painter = painterResource(id = icon), contentDescription = text, tint = colors.content.icon.active)
        Spacer(modifier = Modifier.size(AppTheme.spacing.sizes.extraSmall))
        // Long labels wrap to two lines and then end in an ellipsis, centred under the icon.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = AppTheme.spacing.sizes.extraSmall),
            color = colors.content.primary.base,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.label
        )
    }
}

/**
 * Stacks five shimmer rows, each followed by a medium spacer, so a gap is also left after the last
 * row.
 */
@Composable
fun ProfileSkeleton(modifier: Modifier = Modifier): Unit {
    Column(modifier = modifier) {
        showShimmer()
        Spacer(modifier = Modifier.size(AppTheme.spacing.sizes.medium))
        showShimmer()
        Spacer(modifier = Modifier.size(AppTheme.spacing.sizes.medium))
        showShimmer()
        Spacer(modifier = Modifier.size(AppTheme.spacing.sizes.medium))
        showShimmer()
        Spacer(modifier = Modifier.size(AppTheme.spacing.sizes.medium))
        showShimmer()
        Spacer(modifier = Modifier.size(AppTheme.spacing.sizes.medium))
    }
}
