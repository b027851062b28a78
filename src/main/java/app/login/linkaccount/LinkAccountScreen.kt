/*
 * Draws the link-account screen from the view model's uiState and turns its eventFlow emissions
 * into calls on the supplied callbacks. The current mode supplies the two contact texts, and
 * dialogState picks an overlay drawn above the content. Button clicks go only to the view model
 * and never straight to a callback. So every screen change has to arrive through eventFlow and be
 * handled in the LaunchedEffect at the end.
 */
package app.login.linkaccount

import app.dorlenex.AppTheme
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.button.Button
import app.ui.theme3.ThemedSurface
import app.compose.screens.LoadingOverlayDialog
import app.compose.screens.AlertDialogPrimaryAction
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/**
 * The email callback gets sign-in token, masked email, masked phone and linking token in that
 * order, and the phone callback gets sign-in token, masked phone and linking token.
 */
@Composable
internal fun LinkAccountScreen(
    modifier: Modifier = Modifier,
    viewModel: LinkAccountViewModel,
    onNavigateToHome: () -> Unit,
    onNavigateToLinkEmail: (String, String?, String?, String) -> Unit,
    onNavigateToLinkPhone: (String, String?, String) -> Unit,
    onNavigateToMarketingSubscription: () -> Unit
) {
    // Recomposes on every new uiState value, and the snapshot read here feeds the texts, the
    // dialog and the Continue click.
    val state by viewModel.uiState.collectAsState()
    // Idle is the value until eventFlow first emits, so the LaunchedEffect below starts with
    // nothing to do.
    val navigation by viewModel.eventFlow.collectAsState(
        LinkAccountNavigation.Idle
    )
    // Captured here because the derivedStateOf lambdas are not composable and cannot call
    // stringResource, so they format through the Context instead.
    val context = LocalContext.current

    // Texts derived from the account info, recomputed when it changes
    val dialogTitle: String by remember(state.mode) {
        // Keyed only on the mode, so the title is not rebuilt when context changes.
        derivedStateOf {
            // The when has no else branch, so the compiler requires the Phone and Email cases to
            // cover every mode, and each formats its label with the matching contact value.
            when (val mode = state.mode) {
                is LinkAccountState.AccountMode.Phone -> context.getString(R.string.OnboardingLinkAccountReturningRiderLabelPhone, mode.phone)
                is LinkAccountState.AccountMode.Email -> context.getString(R.string.OnboardingLinkAccountReturningRiderLabelEmail, mode.email)
            }
        }
    }

    // Shows the bare phone or email on its own, the same value already embedded in the title, and
    // it is rebuilt only when the mode changes.
    val dialogDescription: String by remember(state.mode) {
        derivedStateOf {
            when (val mode = state.mode) {
                is LinkAccountState.AccountMode.Phone -> mode.phone
                is LinkAccountState.AccountMode.Email -> mode.email
            }
        }
    }

    Surface(modifier = modifier.fillMaxSize(), color = ThemedSurface.colors().surface.base.enabled) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(AppTheme.dimensions.small),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weight takes only the height left after the two buttons, and the scroll lets
            // long texts scroll inside that area instead of pushing the buttons off screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(R.drawable.ic_attention),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
                // This text and the next come from fixed resources, and only the two texts after
                // them depend on the state.
                Text(
                    text = stringResource(R.string.button_maybe_it_will_be_later),
                    modifier = Modifier.padding(AppTheme.dimensions.medium).fillMaxWidth(),
                    color = AppTheme.colors.heading.primary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
                Text(
                    text = stringResource(R.string.alert_improvements_description),
                    modifier = Modifier.padding(AppTheme.dimensions.medium).fillMaxWidth(),
                    color = AppTheme.colors.body.secondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.italic
                )
                Text(
                    text = dialogTitle,
                    modifier = Modifier.padding(AppTheme.dimensions.small).fillMaxWidth(),
                    color = AppTheme.colors.body.secondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.italic
                )
                Text(
                    text = dialogDescription,
                    modifier = Modifier.padding(AppTheme.dimensions.small).fillMaxWidth(),
                    color = AppTheme.colors.body.secondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.italic.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.weight(1f))
            }
            // Sends the state snapshot from this composition, so the view model acts on the same
            // mode and fields the user sees.
            Button(
                modifier = Modifier.padding(AppTheme.dimensions.small).fillMaxWidth(),
                onClick = { viewModel.onContinue(state) },
                text = stringResource(R.string.reusable_button_cta_continue),
                size = ButtonSize.LARGE,
                style = ButtonStyle.CONTRAST
            )
            // Although labelled skip, it calls onBack, and any resulting screen change still has
            // to come back through eventFlow.
            Button(
                modifier = Modifier.padding(AppTheme.dimensions.small).fillMaxWidth(),
                onClick = { viewModel.onBack() },
                text = stringResource(R.string.reusable_button_cta_skip),
                size = ButtonSize.LARGE,
                style = ButtonStyle.TRANSPARENT
            )
        }

        // Dialog handling
        when (val currentDialog = state.dialogState) {
            // Placed after the Column inside the same Surface, so a loading overlay or alert draws
            // on top of the content, and HiddenDialog draws nothing.
            LinkAccountState.DialogState.HiddenDialog -> {}
            LinkAccountState.DialogState.LoadingDialog -> {
                LoadingOverlayDialog()
            }

            is LinkAccountState.DialogState.Error -> {
                // The alert shows while dialogState is Error, and its single OK action calls
                // onDismiss, so it only goes away once the view model changes dialogState.
                val errorText = currentDialog.error
                AlertDialog(
                    title = errorText.title,
                    message = errorText.message,
                    primaryAction = AlertDialogPrimaryAction(
                        label = stringResource(R.string.button_ok),
                        action = { viewModel.onDismiss() }
                    )
                )
            }
        }
    }

    // Navigation events
    LaunchedEffect(navigation) {
        // Keyed on the navigation value, so an emission equal to the previous one does not restart
        // the effect. That covers the same object, or a data target with equal fields, and the
        // callback is then not called again.
        when (val nav = navigation) {
            LinkAccountNavigation.Idle -> {} // Idle

            LinkAccountNavigation.NavigateToHome -> onNavigateToHome()

            is LinkAccountNavigation.NavigateToLinkEmail ->
                onNavigateToLinkEmail(nav.signInToken, nav.maskedEmail, nav.maskedPhone, nav.linkingToken)

            is LinkAccountNavigation.NavigateToLinkPhone ->
                onNavigateToLinkPhone(nav.signInToken, nav.maskedPhone, nav.linkingToken)

            // Each branch forwards the payload fields unchanged, and the when covers all five
            // navigation subclasses.
            LinkAccountNavigation.NavigateToMarketingSubscription ->
                onNavigateToMarketingSubscription()
        }
    }
}
