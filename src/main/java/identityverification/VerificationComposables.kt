/*
 * Builds the verification entry screen from the view model's ui state. Depending on the content
 * type, it shows either a summary card for a persona or a list of document items.
 * VerificationScreen collects the state, registers an activity-result launcher for the inquiry
 * contract and a back handler, and once starts the inquiry launch through FooterComponents. Its
 * main job is turning the persona's pending checks and consent into a WelcomeViewState for
 * StatusCard. Every user action is forwarded to the view model through small callback objects
 * built from the view model and an integer selector. ItemList and StatusCard pass their arguments
 * straight through.
 */
package identityverification

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.layout.CallbackAdapter
import app.compose.screens.LoadingOverlayDialog
import app.ui.callbacks.DependencyFactoryFunction
import app.ui.callbacks2.CallbackDispatcher1
import app.ui.theme3.ColorsLocal
import app.ui.theme3.ThemedSurface
import app.di.ProviderFactory
import app.actions.MultiCaseFunction0
import app.actions3.ProviderFunction
import app.obvador.compose.ResolverFunction
import app.callbacks7.DispatchCallback
import com.jalrador.sdk2.inquiry.Inquiry

@Composable
fun ItemList(
    list: List<DocumentSelectionItem>,
    onClick: () -> Unit,
    onItemClick: (DocumentSelectionItem) -> Unit
) {
    // Passes all arguments through unchanged, so this wrapper adds no state or layout of its own.
    documentList(list = list, onClick = onClick, onItemClick = onItemClick)
}

@Composable
fun VerificationScreen(
    viewModel: PersonaComposeViewModel,
    validator: InquiryFactory,
    onDismiss: () -> Unit
) {
    val uiStateFlow = viewModel.uiState
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // screen may show a stale value until it resumes.
    val state = uiStateFlow.collectAsStateWithLifecycle()
    val inquiry = Inquiry.Contract()
    // The launcher is remembered across recompositions, and inquiry results are delivered to
    // CallbackAdapter built on the view model.
    val launcher = rememberLauncherForActivityResult(
        inquiry,
        CallbackAdapter(viewModel, 4)
    )
    // The back handler is given the state holder as well as the view model, so the current state
    // can be read when back is pressed.
    val onBack = DispatchCallback(1, viewModel, state)
    BackHandler(onBack = onBack)

    // Keyed on Unit, this effect runs once when the screen enters composition and is not restarted
    // by state changes, so the inquiry launch is set up a single time.
    LaunchedEffect(Unit) {
        val presentation = launcher
        val callback = validator
        val action = onDismiss
        val finalCallback = viewModel
        FooterComponents.handleInquiryLaunch(finalCallback, presentation, callback, action)
    }
    ThemedSurface.ThemedContent(
        content = {
            val modifier = Modifier
                .fillMaxSize()
                .background(ColorsLocal.current.surface.base.enabled, RectangleShape)
            Box(modifier = modifier) {
                val viewState = state.value
                // The summary card is only built for document content. For any other content,
                // summaryState is null.
                val flag = viewState.content is PreviewContent.DocumentContent
                val summaryState = if (flag) {
                    // A null persona makes summaryState null, and then neither the card nor the
                    // list branch draws anything.
                    viewState.persona?.let { persona ->
                        val consent = viewState.consent
                        val res = viewModel.resources
                        // The face-check-only path uses fixed strings and always shows the
                        // checkbox. Its button appears only once consent is GIVEN.
                        if (persona.isFaceCheckOnly) {
                            WelcomeViewState(
                                drawableResource = R.drawable.ic_person_placeholder,
                                verificationMethod = res.getFormattedString(R.string.pv_faceia_verification_options),
                                message = res.getFormattedString(R.string.pv_document_details_other),
                                isSingleVerificationMethod = true,
                                isSelectedMethodSingleVerification = false,
                                selectedMethodMessage = "",
                                shouldDisplayCheckbox = true,
                                checkboxMessage = res.getFormattedString(R.string.pv_faceia_consent),
                                showEAIProcessingMessage = true,
                                checkboxDrawableResource = checkboxIconFor(consent),
                                checkboxDrawableTint = consentColorFor(consent),
                                shouldDisplayButton = consent == ConsentStatus.GIVEN
                            )
                        } else {
                            val documentCheck = RequiredCheck.DOCUMENT_CHECK
                            val pendingChecks = persona.pendingChecks
                            val isDocChecked = documentCheck in pendingChecks
                            val faceCheck = RequiredCheck.FACE_CHECK
                            val isFacechecked = faceCheck in pendingChecks
                            // These tests compare the whole pending collection for equality, not
                            // membership. A pending set equal to the document-check set gives the
                            // ID card icon and plural options text. A set equal to the face-check
                            // set gives the person placeholder. Anything else, such as both
                            // checks, gives the combined ID-and-face icon.
                            val isDocOnly =
                                pendingChecks == CheckTypeUtils.requiredChecksFor(documentCheck)
                            val icon = when {
                                isDocOnly -> R.drawable.ic_id_card_empty
                                pendingChecks == CheckTypeUtils.requiredChecksFor(faceCheck) -> R.drawable.ic_person_placeholder
                                else -> R.drawable.ic_id_face_empty
                            }
                            val selectedMethodResId = if (isDocOnly) {
                                R.string.pv_document_verification_options
                            } else {
                                R.string.pv_document_verification_option
                            }
                            // The consent text is shown only when the pending checks equal exactly
                            // the face-check set; any other mix shows the details text.
                            val checkboxResId = if (pendingChecks == CheckTypeUtils.requiredChecksFor(
                                    faceCheck
                                )
                            ) {
                                R.string.pv_faceia_consent
                            } else {
                                R.string.pv_faceia_details
                            }
                            // Without a pending face check, the button shows regardless of
                            // consent. For example, if only DOCUMENT_CHECK is pending,
                            // isFacechecked is false, so shouldDisplayButton is true and
                            // isSingleVerificationMethod is true because one check is pending.
                            WelcomeViewState(
                                drawableResource = icon,
                                verificationMethod = null,
                                message = null,
                                isSingleVerificationMethod = pendingChecks.size == 1,
                                isSelectedMethodSingleVerification = isDocChecked,
                                selectedMethodMessage = res.getFormattedString(selectedMethodResId),
                                shouldDisplayCheckbox = isFacechecked,
                                checkboxMessage = res.getFormattedString(checkboxResId),
                                showEAIProcessingMessage = isFacechecked,
                                checkboxDrawableResource = checkboxIconFor(consent),
                                checkboxDrawableTint = consentColorFor(consent),
                                shouldDisplayButton = consent == ConsentStatus.GIVEN || !isFacechecked
                            )
                        }
                    }
                } else {
                    null
                }
                val isListContent = viewState.content is PreviewContent.ListContent
                // The safe cast yields null items for any content other than ListContent, which
                // keeps the list branch from running.
                val contentList =
                    (viewState.content as? PreviewContent.ListContent)?.items
                // The document card takes precedence, and the list is drawn only when the first
                // branch is not taken.
                if (flag && summaryState != null) {
                    StatusCard(
                        card = summaryState,
                        onA = ProviderFactory(viewModel, 11),
                        onB = ProviderFunction(viewModel, 8),
                        onC = DependencyFactoryFunction(viewModel, 8),
                        onD = MultiCaseFunction0(viewModel, 9)
                    )
                } else if (isListContent && contentList != null) {
                    ItemList(
                        list = contentList,
                        onClick = ResolverFunction(viewModel, 8),
                        onItemClick = CallbackDispatcher1(viewModel, 6)
                    )
                }
                // Drawn last in the box, the overlay sits above whichever branch was rendered.
                if (viewState.isLoading) {
                    LoadingOverlayDialog()
                }
            }
        }
    )
}

@Composable
fun StatusCard(
    card: WelcomeViewState,
    onA: () -> Unit,
    onB: () -> Unit,
    onC: () -> Unit,
    onD: () -> Unit
) {
    // All five arguments are forwarded unchanged to verificationSheet.
    verificationSheet(
        card = card,
        onA = onA,
        onB = onB,
        onC = onC,
        onD = onD
    )
}
