/*
 * Draws the quiz screen from the view model's UI state: the intro, the question pager or the
 * result screen, depending on quizStep, with a loading overlay on top while isLoading is set.
 * Below the screen it draws two dialogs whose visibility is held in MutableState owned by the
 * caller. Their click handlers write false or null back to that state to close them.
 */
package obnevel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.screens.LoadingOverlayDialog
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import io.bratavo.voi.obneVel.ObneVelViewModel.QuizStep
import io.bratavo.voi.obneVel.ObneVelViewModel.ObneVelUiState
import kotlin.Pair

@Composable
internal fun ObneVelContent(
    viewModel: ObneVelViewModel,
    uiState: State<ObneVelUiState>,
    showDialog: MutableState<Boolean>,
    messageDialog: MutableState<Pair<String, String>?>,
) {
    val modifier = Modifier.fillMaxWidth()
    // Reading the delegated state subscribes this composable, so a change to quizStep or isLoading
    // recomposes it. The branches below read uiState.value, which is the same State.
    val state by uiState
    Box(modifier = modifier.background(ReefColorTokens.background.primary)) {
        // There is no else branch, so any other quizStep value draws no step content.
        when {
            // show texts for introducing the quiz
            state.quizStep == QuizStep.WELCOME -> ObneVelTitleContent(
                onStart = viewModel::onStart,
                onBack = viewModel::onBack
            )

            // Render stepper + current question
            uiState.value.quizStep == QuizStep.QUIZ_ONGOING -> QuestionsPager(
                uiState.value, viewModel, viewModel::onAnswer
            )

            // Render result
            uiState.value.quizStep == QuizStep.FINISH ->
                ResultContent(viewModel::onFinish)
        }

        /**
         * The popup dialogs here are used for showing additional texts in different scenarios
         * like when we show loading indicator, exiting Quiz, show error message.
         */
        if (uiState.value.isLoading) {
            // It is declared after the step content inside the Box, so the overlay is drawn above
            // it.
            LoadingOverlayDialog()
        }
    }
    // Exit confirmation. The primary click closes the dialog and calls viewModel.onBack(), and the
    // secondary click only closes it.
    if (showDialog.value) {
        DialogView.showDialog(
            imageType = IllustrationType.NONE,
            title = stringResource(R.string.ride_mode_exit_quiz_popup_title),
            body = stringResource(R.string.ride_mode_exit_quiz_popup_description),
            primaryButtonLabel = stringResource(R.string.not_now),
            secondaryButtonLabel = stringResource(R.string.dialog_error_button),
            onSecondaryClick = { showDialog.value = false },
            onPrimaryClick = {
                showDialog.value = false
                viewModel.onBack()
            },
        )
    }
    // Shown while messageDialog holds a pair: first is the title and second is the body. Setting
    // it to null removes the dialog on the next recomposition.
    messageDialog.value?.let { data ->
        DialogView.showDialog(
            imageType = IllustrationType.NONE,
            title = data.first,
            body = data.second,
            primaryButtonLabel = stringResource(R.string.ok),
            onSecondaryClick = { messageDialog.value = null }
        )
    }
}
