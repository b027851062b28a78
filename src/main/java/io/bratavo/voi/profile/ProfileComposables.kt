/*
 * Renders the profile screen and a reusable row with a label, an icon and link text. ProfileScreen
 * passes three of the content's click callbacks to the view model, which records a navigation
 * request in its LiveData state. The screen observes that state, calls the matching host callback,
 * and then writes the request back to null. The fourth callback goes straight to the host's back
 * handler without touching the state.
 */
package io.bratavo.voi.profile

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import app.dorlenex.AppTheme
import app.ui.theme3.ThemedSurface
import app.profile.ProfileHeaderContent

@Composable
fun InfoWithLink(showDivider: Boolean, text: String, linkText: String, modifier: Modifier = Modifier, @DrawableRes iconRes: Int, onClick: () -> Unit) {
    // The click target wraps both the row and the divider, so tapping the divider line also calls
    // onClick.
    Column(modifier = modifier.clickable(onClick = onClick)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(AppTheme.spacing.large))
            Text(
                text = text,
                style = AppTheme.typography.body,
                color = AppTheme.colors.content.primary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Takes the width left over after the other children, pushing the icon and link text
            // against the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painterResource(id = iconRes),
                contentDescription = null,
                tint = AppTheme.colors.content.secondary
            )
            Spacer(modifier = Modifier.width(AppTheme.spacing.medium))
            Text(
                text = linkText,
                style = AppTheme.typography.link,
                color = AppTheme.colors.content.secondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.width(AppTheme.spacing.large))
        }

        // When shown, the divider sits below the 80 dp row at half the opacity of the secondary
        // content colour.
        if (showDivider) {
            HorizontalDivider(
                thickness = 1.dp,
                color = AppTheme.colors.content.secondary.copy(alpha = 0.5f)
            )
        }
    }
}

@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel = koinViewModel(),
    onDismissBtnClicked: () -> Unit,
    onEditBtnClicked: () -> Unit,
    onSignOut: () -> Unit,
    onBackBtnClicked: () -> Unit
    ) {
    // The value is nullable by type, so the effect below is only set up once a State is present.
    val state = viewModel.state.observeAsState().value
    // Forward a pending navigation request to the host.
    if (state != null) {
        // The request is forwarded once, in an effect, and then cleared, so a recomposition or a
        // later emission of the same state does not call the host again.
        LaunchedEffect(state.navigationRequest) {
            when (state.navigationRequest) {
                ProfileViewModel.NavigationRequest.Dismiss -> onDismissBtnClicked()
                ProfileViewModel.NavigationRequest.Edit -> onEditBtnClicked()
                ProfileViewModel.NavigationRequest.SignOut -> onSignOut()
                // With nothing pending, the effect returns without writing state, so no redundant
                // null state is emitted.
                null -> return@LaunchedEffect
            }
            // Writing null changes the effect key, so the effect restarts, hits the null branch
            // and returns at once. If Edit is tapped twice before this line runs, both taps store
            // the same object, the key stays equal, and the host is called only once.
            viewModel.state.value = state.copy(navigationRequest = null)
        }
    }
    // The primary, secondary and tertiary clicks only set a request in the view model. The
    // quaternary click calls the back handler directly and bypasses the state.
    ProfileContent(
        onPrimaryClick = viewModel::onDismissClicked,
        onSecondaryClick = viewModel::onEditClicked,
        onTertiaryClick = viewModel::onSignOutClicked,
        onQuaternaryClick = { onBackBtnClicked() }
    )
}

@Composable
fun ProfileContent(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    onQuaternaryClick: () -> Unit
) {
    // The modifier goes to the header content, not to the surface.
    ThemedSurface {
        ProfileHeaderContent(
            modifier = modifier,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
            onTertiaryClick = onTertiaryClick,
            onQuaternaryClick = onQuaternaryClick
        )
    }
}
