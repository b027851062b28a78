/*
 * Shows the verification result as a full-screen composable lambda: a box filled with the theme's
 * base surface colour holds optional status content, an optional status message and a loading
 * overlay. Apart from the box, a dialog appears whenever errorMessage holds a pair. Constructor
 * values fix which sections are drawn. Only uiState and errorMessage are read as state inside
 * invoke, so changes to those two drive recomposition.
 */
package identityverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.actions3.SwitchLambda
import app.compose.screens.LoadingOverlayDialog
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import app.dorlenex.StringResources
import app.ui.callbacks.DependencyFactoryFunction
import app.ui.theme3.ColorsLocal
import kotlin.jvm.internal.Ref

class ResultContent(
    private val showProgress: Boolean,
    private val viewModel: IdentityVerificationComposeViewModel,
    private val showTitle: Boolean,
    private val title: String,
    private val enabled: Boolean,
    private val uiState: MutableState<ViewState>,
    private val errorMessage: MutableState<Pair<String, String>?>,
    private val stringProvider: VerificationActions?,
    private val onDismiss: Ref.ObjectRef<() -> Unit>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier
            .fillMaxSize()
            .background(ColorsLocal.current.surface.base.enabled, RectangleShape)
        Box(
            modifier = modifier
        ) {
            if (showProgress) {
                StatusComposables.ErrorContent(
                    viewData = viewModel,
                    state = uiState.value,
                    onClose = DependencyFactoryFunction(viewModel, 7)
                )
            }

            if (showTitle) {
                // Only the Closed flow state passes true here, so Idle and every other state pass
                // false to StatusMessage.
                val closed = uiState.value.flowState is VerificationState2.Closed
                StatusComposables.StatusMessage(
                    closed,
                    Modifier.align(Alignment.BottomCenter),
                    enabled,
                    title
                )
            }

            // Both Closed and Idle cover the box with the overlay, and because it is the last
            // child it sits above the status content.
            if (uiState.value.flowState is VerificationState2.Closed || uiState.value.flowState is VerificationState2.Idle) {
                LoadingOverlayDialog()
            }
        }

        // Reading errorMessage.value subscribes this composable to it, so setting the state back
        // to null removes the dialog on the next recomposition.
        val pair = errorMessage.value
        if (pair != null) {
            val first = pair.first
            val second = pair.second

            val resolvedTitle = first ?: StringResources.getString(R.string.app_name)
            val resolvedMessage = second ?: StringResources.getString(R.string.error_occurred)
            // The label comes from stringProvider only when it is present and returns a non-null
            // text; otherwise the common continue string is used.
            val resolvedAction = stringProvider?.getButtonText()
                ?: StringResources.getString(R.string.common_continue)

            // The secondary click goes through SwitchLambda with the onDismiss holder and
            // errorMessage. Because the holder is a Ref.ObjectRef, the dismiss action it points to
            // can be replaced after construction without rebuilding this class.
            DialogView.showDialog(
                imageType = IllustrationType.NONE,
                title = resolvedTitle,
                body = resolvedMessage,
                primaryButtonLabel = resolvedAction,
                onSecondaryClick = { SwitchLambda(4, onDismiss, errorMessage)(it) }
            )
        }
    }
}
