/*
 * Hosts the identity verification flow as a back-stack page whose current destination follows the
 * view model's state. The state is collected with lifecycle awareness, and each change of its
 * flowState triggers a navigation call. Every destination is rendered by content, which receives
 * the full set of callbacks.
 */
package identityverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun PersonaVerificationScreen(
    modifier: Modifier = Modifier,
    personaIdentityValidator: PersonaIdentityValidator,
    onCloseScreen: () -> Unit,
    onShowErrorDialog: (String?, String?, () -> Unit) -> Unit,
    onNavigateToIncodeSdk: (String, String, () -> Unit) -> Unit,
    onNavigateToIxsafenSdk: (String, String?, () -> Unit) -> Unit,
    onInitiateCyrazoVerification: (String) -> Unit,
    onInitiateBankIdAuthentication: (String) -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onRegisterIxsafenResultListener: (String) -> Unit,
) {
    val viewModel: IdentityVerificationComposeViewModel = hiltViewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates stop reaching the UI while it is in the background.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()

    // The controller starts on the country picker before any navigation from state has happened.
    val navController = rememberNavController<IdentityVerificationComposeDestination>(
        IdentityVerificationCountryPickerDestination,
    )

    // The effect is keyed on flowState alone, so changes to other state fields do not relaunch
    // navigation, although the whole state is still passed to navigate.
    LaunchedEffect(state.flowState) { navController.navigate(state) }

    // Up clicks are routed to viewModel.onBackPressed instead of popping navController here.
    BackStackPage(
        navController = navController,
        modifier = modifier.fillMaxSize().background(color = ReefTheme.colors.surface.base),
        onUpClick = { viewModel.onBackPressed() },
        navElements = listOf(rememberLeadingNavElement(), rememberTrailingNavElement()),
    ) { destination ->
        content(
            destination,
            viewModel,
            onCloseScreen,
            onNavigateToPrivacyPolicy,
            onNavigateToIncodeSdk,
            onRegisterIxsafenResultListener,
            onNavigateToIxsafenSdk,
            personaIdentityValidator,
            onShowErrorDialog,
            onInitiateCyrazoVerification,
            onInitiateBankIdAuthentication,
        )
    }
}
