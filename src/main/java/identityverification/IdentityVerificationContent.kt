/*
 * Fills the screen with the themed surface colour and centres one of two screens chosen from the
 * consent sheet state. A prompt state that carries a verification shows the welcome screen. An
 * expanded state with items shows the item list. Any other combination shows neither screen. While
 * loading, an indicator is drawn on top of whatever is showing. welcomeState turns the set of
 * pending checks and the consent status into the welcome screen's picture, texts, styling and
 * accept availability.
 */
package identityverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.ui.theme3.ThemedSurface
import identityverification.IxsafenVerificationComposeViewModel.ConsentSheetState
import identityverification.IxsafenVerificationComposeViewModel.ConsentStatus
import identityverification.IxsafenVerificationComposeViewModel.ConsentUiState

@Composable
internal fun IdentityVerificationContent(
    viewModel: IxsafenVerificationComposeViewModel,
    uiState: MutableState<ConsentSheetState>
) {
    val surfaceColor = ThemedSurface.ColorsLocal.current.surface.base.enabled
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(surfaceColor, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // The state is read once, so every branch below works from the same snapshot in this
        // composition.
        val state = uiState.value
        val isPrompt = state.screen is ConsentUiState.ConsentPrompt
        val isExpanded = state.screen is ConsentUiState.ExpandedSheetState
        val consentChecks = state.verification
        val strings = viewModel.strings
        // Built only when the screen is a prompt and a verification is present; otherwise it stays
        // null and the welcome branch below is skipped.
        val welcome =
            if (isPrompt && consentChecks != null) {
                consentChecks.welcomeState(strings, state.consentStatus)
            } else {
                null
            }
        val expanded = state.screen as? ConsentUiState.ExpandedSheetState
        val itemList = expanded?.items

        if (isPrompt && welcome != null) {
            WelcomeContent(
                state = welcome,
                onAccept = remember(viewModel) { viewModel::accept },
                onDeny = remember(viewModel) { viewModel::deny },
                onLearnMore = remember(viewModel) { viewModel::learnMore },
                onExitApp = remember(viewModel) { viewModel::dismiss }
            )
        } else if (isExpanded && itemList != null) {
            ItemListScreenContent(
                items = itemList,
                onCancel = remember(viewModel) { viewModel::cancel },
                onSelect = remember(viewModel) { viewModel::select }
            )
        }

        // Box draws its children in order, so the indicator is placed over the screen above it
        // rather than replacing it.
        if (state.isLoading) {
            LoadingIndicator()
        }
    }
}

/**
 * Builds the welcome sheet state from the pending checks and the current [ConsentStatus].
 */
private fun VerificationItem.IxsafenVerification.welcomeState(
    strings: Str,
    consentStatus: ConsentStatus
) = WelcomeState(
    // Illustration matching the set of pending checks
    if (pendingChecks == setOf(RequiredCheck.DOCUMENT_CHECK)) {
        // The test is exact set equality, so a set with DOCUMENT_CHECK plus any other check does
        // not match this branch.
        2131231341
    } else if (pendingChecks == setOf(RequiredCheck.FACE_CHECK)) {
        2131231363
    } else {
        // Sets that match neither test fall through to this default, including an empty set and a
        // set with both checks. For {DOCUMENT_CHECK, FACE_CHECK}, hasInitials is false, both texts
        // are shown, isDark is true, both strings use their second choice, and accept is enabled
        // only when consent is GIVEN.
        2131231340
    },
    null,
    null,
    hasInitials = pendingChecks.size == 1,
    hasMainText = pendingChecks.contains(RequiredCheck.DOCUMENT_CHECK),
    mainText = strings.getString(
        if (pendingChecks == setOf(RequiredCheck.DOCUMENT_CHECK)) 2132018372 else 2132018371,
        *emptyArray<Any>()
    ),
    showBottomDescription = pendingChecks.contains(RequiredCheck.FACE_CHECK),
    bottomDescription = strings.getString(
        if (pendingChecks == setOf(RequiredCheck.FACE_CHECK)) 2132018377 else 2132018376
    ),
    isDark = pendingChecks.contains(RequiredCheck.FACE_CHECK),
    statusRes = when (consentStatus) {
        // One status icon per consent status, and the when covers every case.
        ConsentStatus.GIVEN -> IDR.drawable.ds_check_small
        ConsentStatus.FORM -> IDR.drawable.ds_clear
        ConsentStatus.PENDING -> IDR.drawable.ds_request
    },
    statusTintRes = when (consentStatus) {
        // Only FORM gets the red tint. GIVEN and PENDING share the border colour.
        ConsentStatus.GIVEN,
        ConsentStatus.PENDING -> IDR.color.ds_color_border
        ConsentStatus.FORM -> IDR.color.ds_color_system_red
    },
    acceptEnabled = consentStatus == ConsentStatus.GIVEN || !pendingChecks.contains(RequiredCheck.FACE_CHECK)
)
