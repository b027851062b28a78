/*
 * Composables for the identity verification status screens. StatusMessage draws a sheet with
 * rounded top corners that can hold a progress indicator and a title. ResultContent collects the
 * view model's state and works out the progress, title and back-handling flags from the flow
 * state. It turns Rejected and TerminalError states into the actions shown on a sheet, dismisses
 * when shouldClose becomes true, and hands everything to the inner ResultContent overload inside
 * ThemedSurface. ErrorContent shows the method-selection error screen, with a close button and the
 * available methods, and sends each tapped method to onDocumentSelected.
 */
package identityverification

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.button.Button
import app.button.ButtonSize
import app.compose.lambdas.ListItemData
import app.compose.lambdas.PaymentMethodListComponents
import app.compose.screens.LoadingOverlayDialog
import app.dorlenex.StringResources
import app.ui.theme3.ThemedSurface
import io.bratavo.common.data.backend.BackendException

/**
 * The caller's dialogTopPadding modifier starts the chain, so its modifiers apply before the
 * width, background and padding added here. The title is drawn only when showTitle is true and
 * title is non-null.
 */
@Composable
internal fun StatusMessage(
    showProgress: Boolean,
    dialogTopPadding: Modifier,
    showTitle: Boolean,
    title: String?
) {
    val dimensions = ThemedSurface.DimensionsLocal.current.fixed
    val colors = ThemedSurface.ColorsLocal.current

    Box(
        modifier =
            dialogTopPadding.fillMaxWidth()
                .background(colors.surface.base.enabled,
                    RoundedCornerShape(topStart = dimensions.size6, topEnd = dimensions.size6))
                .padding(top = dimensions.size6, bottom = dimensions.size4),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(vertical = dimensions.size4),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The progress indicator is placed above the title when both are shown.
            if (showProgress) {
                LoadingOverlayDialog()
            }
            if (showTitle && title != null) {
                Spacer(modifier = Modifier.padding(top = dimensions.size2))
                Text(
                    text = title,
                    color = colors.content.body.primary,
                    textAlign = TextAlign.Center,
                    style = ThemedSurface.TypographyLocal.current.title
                )
            }
        }
    }
}

@Composable
internal fun ResultContent(
    viewModel: IdentityVerificationComposeViewModel,
    onDismiss: () -> Unit
) {
    val state = viewModel.stateFlow.collectAsState()
    // Progress shows only while the flow is in VerificationMethodSelection.
    val showProgress = state.value.flowState is VerificationState.VerificationMethodSelection

    // Show title for the closed and poll states
    val showTitle = state.value.flowState == VerificationState.Closed ||
            state.value.flowState is VerificationState.PollVerificationStatus
    // Only PollVerificationStatus gets a title string. In the Closed state showTitle is true but
    // title stays null.
    val title =
        if (state.value.flowState is VerificationState.PollVerificationStatus) {
            viewModel.resourceProvider.getFormattedString(R.string.blockid_string_pull_to_refresh_label)
        } else {
            null
        }


    val backHandlingEnabled =
        state.value.flowState is VerificationState.PollVerificationStatus

    // Remembered across recompositions, so it keeps the last non-null actions after actionsState
    // turns null.
    val shownActions = remember { mutableStateOf<VerificationActions?>(null) }
    // Set by the content once the actions sheet can be hidden
    lateinit var hideActionsSheet: () -> Unit

    // Every back press in this composable is sent to viewModel.onBackPressed.
    BackHandler { viewModel.onBackPressed() }

    // Keyed on shouldClose, so it runs again only when that value changes; only true calls
    // onDismiss, and false or null do nothing.
    LaunchedEffect(state.value.shouldClose) {
        if (state.value.shouldClose == true) {
            onDismiss()
        }
    }

    // Helper function to create VerificationActions for terminal error states
    fun createTerminalErrorActions(exception: BackendException?): VerificationActions {
        // Use the backend's own error texts when there is an exception
        val (errorTitle, errorMessage) = if (exception != null) {
            // Each text falls back on its own. For example, if the backend gives a title but no
            // message, the custom title is paired with the default retry-limit message.
            val customTitle = viewModel.backendErrorResourceProvider.getTitle(exception, null)
            val customMessage = viewModel.backendErrorResourceProvider.getMessage(exception, null)

            val title = customTitle ?: viewModel.resourceProvider.getFormattedString(
                R.string.blockid_string_verification_failed
            )
            val message = customMessage ?: viewModel.resourceProvider.getFormattedString(
                R.string.blockid_string_user_retry_limit_reached_message
            )
            title to message
        } else {
            viewModel.resourceProvider.getFormattedString(
                R.string.blockid_string_verification_failed
            ) to viewModel.resourceProvider.getFormattedString(
                R.string.blockid_string_user_retry_limit_reached_message
            )
        }

        // The default texts are the same as in the no-exception branch, so both paths build
        // TerminalErrorActions from a title and message pair.
        return viewModel.TerminalErrorActions(errorTitle, errorMessage)
    }

    // Reads the current state from viewModel.getState() rather than the collected state. Rejected
    // supplies its own errorHandler, while TerminalError builds new actions on each composition.
    val actionsState =
        when (val flowState = viewModel.getState().flowState) {
            is VerificationState.Rejected -> flowState.errorHandler
            is VerificationState.TerminalError -> createTerminalErrorActions(flowState.exception)
            else -> null
        }

    // Keyed on actionsState. A non-null value is stored for display. A null value hides the sheet
    // only if something was shown before, so the first composition with no actions does nothing.
    LaunchedEffect(actionsState) {
        if (actionsState != null) {
            shownActions.value = actionsState
        } else if (shownActions.value != null) {
            hideActionsSheet()
        }
    }

    ThemedSurface {
        // The last argument is the callback through which the inner content hands back its hide
        // function.
        ResultContent(
            showProgress,
            viewModel,
            showTitle,
            title,
            backHandlingEnabled,
            state,
            shownActions,
            actionsState,
            { hideActions -> hideActionsSheet = hideActions },
        )
    }
}

/**
 * The close button calls onRetry, and tapping a method forwards its id to the view model.
 */
@Composable
internal fun ErrorContent(
    viewModel: IdentityVerificationComposeViewModel,
    state: IdentityVerificationComposeViewModel.ViewState,
    onRetry: () -> Unit,
) {
    val dimensions = ThemedSurface.DimensionsLocal.current.fixed
    // The safe cast gives null for any other flow state; then only the header, close button and
    // texts are drawn, with no list.
    val currViewState = state.flowState as? VerificationState.VerificationMethodSelection
    val verificationMethodsList = currViewState?.verificationMethodsList

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensions.size4,
                    end = dimensions.size4
                ),
            contentAlignment = Alignment.TopEnd
        ) {
            Button(
                icon = R.drawable.blockid_ic_close_button,
                size = ButtonSize.SMALL,
                onClick = onRetry
            )
        }
        // StringResources is used here, while ResultContent uses viewModel.resourceProvider.
        val titleText =
            StringResources.getString(
                R.string.blockid_string_identity_verification_method_selection_error_title
            )
        val titleStyle = ThemedSurface.TypographyLocal.current.title
        val colors = ThemedSurface.ColorsLocal.current
        Text(
            text = titleText,
            modifier =
                Modifier.padding(
                    start = dimensions.size4,
                    top = dimensions.size6,
                    end = dimensions.size4
                ),
            color = colors.content.body.primary,
            style = titleStyle
        )
        val subtitleText =
            StringResources.getString(
                R.string.blockid_string_identity_verification_method_selection_error_subtitle
            )
        val subTitleStyle = ThemedSurface.TypographyLocal.current.subtitle
        Text(
            text = subtitleText,
            modifier =
                Modifier.padding(
                    start = dimensions.size4,
                    top = dimensions.size2,
                    end = dimensions.size4
                ),
            color = colors.content.body.secondary,
            style = subTitleStyle
        )

        Spacer(modifier = Modifier.padding(top = dimensions.size6))
        // An empty methods list is still passed on and gives an empty list.
        verificationMethodsList?.let { verificationList ->
            val listData = verificationList.map {
                // Each method becomes a list row using only its title and icon id.
                ListItemData(
                    title = it.title,
                    iconResId = it.iconId
                )
            }
            val listModifier = Modifier.fillMaxWidth()
            // Remembered with viewModel and verificationList as keys, so the same lambda instance
            // is reused until one of them changes. The map argument is ignored and only the id
            // reaches onDocumentSelected.
            val onItemClickFunction: (Int, Map<String, Any>) -> Unit =
                remember(viewModel, verificationList) {
                    { id, _ ->
                        viewModel.onDocumentSelected(id)
                    }
                }
            PaymentMethodListComponents.renderList(
                crossList = listData,
                modifier = listModifier,
                onItemClick = onItemClickFunction
            )
        }
    }
}
