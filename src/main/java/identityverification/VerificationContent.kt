/*
 * Draws the document verification screen from the view model's state on a full-size themed
 * surface. Depending on the inner state, it shows either a result card built from the pending
 * checks and consent, or the list of documents. A loading overlay goes on top while loading. The
 * card's buttons and the list's actions call back into the view model and its delegate.
 */
package identityverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.compose.screens.LoadingOverlayDialog
import app.ui.theme3.ThemedSurface

@Composable
fun VerificationContent(
    viewModel: DocumentViewModel,
    stateHolder: State<DocumentViewModel.PaymentState>,
) {
    val state = stateHolder.value

    Box(
        Modifier
            .fillMaxSize()
            .background(ThemedSurface.Colors.surface.base.enabled, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // This stays null unless verification is present and the inner state is
        // PaymentSheetResultState, so a verification left over from another state never builds a
        // card.
        val verificationState = state.let {
            it.verification?.takeIf { state.state is DocumentViewModel.DocumentState.PaymentSheetResultState }
        }?.let {
            val pendingChecks = it.pendingChecks
            val doc = RequiredCheck.DOCUMENT_CHECK in pendingChecks
            val selfie = RequiredCheck.FACE_CHECK in pendingChecks
            // Consent matters only when a face check is pending. The button is enabled when
            // consent is GIVEN or no face check is pending; for example, pendingChecks =
            // {DOCUMENT_CHECK} enables it whatever the consent is.
            val consentState = state.consent
            WelcomeViewState(
                icon = when (pendingChecks) {
                    // These match exact sets, so only a set holding just one check gets its own
                    // icon. Both checks, or an empty set, fall to the combined icon.
                    setOf(RequiredCheck.DOCUMENT_CHECK) -> R.drawable.ic_id
                    setOf(RequiredCheck.FACE_CHECK) -> R.drawable.ic_selfie
                    else -> R.drawable.ic_docu_selfie
                },
                null,
                null,
                single = (pendingChecks.size == 1),
                doc = doc,
                docTitle = viewModel.resources.getFormattedString(
                    if (pendingChecks == setOf(RequiredCheck.DOCUMENT_CHECK)) R.string.errorFileSingle
                    else R.string.errorFileFrontBack
                ),
                selfie = selfie,
                selfieTitle = viewModel.resources.getString(
                    if (pendingChecks == setOf(RequiredCheck.FACE_CHECK)) R.string.selfieSingleText
                    else R.string.selfieTitle
                ),
                showCheckbox = selfie,
                checkboxIcon = when (consentState) {
                    // The icon shows all three consent states, while the colour below sets apart
                    // only GIVEN.
                    ConsentState.PENDING -> R.drawable.ic_checkbox_box
                    ConsentState.GIVEN -> R.drawable.ic_checkbox_checked
                    ConsentState.REFUSED -> R.drawable.ic_cancel
                },
                checkboxColor = when (consentState) {
                    ConsentState.PENDING,
                    ConsentState.REFUSED,
                    -> R.color.colorNeuBlack
                    ConsentState.GIVEN -> R.color.colorBlack
                },
                enabledButton = consentState == ConsentState.GIVEN || !selfie
            )
        }
        // This is null unless the inner state is ReadyState, which guards the list branch below.
        val items = (state.state as? DocumentViewModel.DocumentState.ReadyState)?.documents

        // The first true branch wins. If neither matches, for example in another state or with
        // null data, the box shows nothing but the optional overlay.
        when (true) {
            (state.state is DocumentViewModel.DocumentState.PaymentSheetResultState && verificationState != null) ->
                verificationState.showResultCard(
                    { viewModel.delegate.continuation() },
                    { viewModel.delegate.finish() },
                    { viewModel.onConsentCheckedChange() },
                    { viewModel.startVerification() },
                )

            (state.state is DocumentViewModel.DocumentState.ReadyState && items != null) ->
                items.showItemList(
                    { viewModel.onAddDocument() },
                    viewModel::onSelection,
                )
        }

        // The overlay is placed last, so it draws above the card or the list.
        if (state.isLoading) LoadingOverlayDialog()
    }
}
