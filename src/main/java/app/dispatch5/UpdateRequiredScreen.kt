/*
 * Shows a full-screen prompt that asks the user to update the app, driven by the state and
 * one-shot events of UpdateRequiredViewModel. UpdateRequiredScreen observes both LiveData streams
 * and forwards a StartUpdateFlow event to its caller through onDismiss. It then hands plain state
 * and two callbacks to UpdateRequiredContent, which only renders. The content picks its texts and
 * its bottom control from two flags: a spinner while update info is being obtained, an update
 * button once it is known, or a close button after obtaining it failed. Back presses are consumed,
 * so the prompt cannot be left that way.
 */
package app.dispatch5

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.dispatch5.UpdateRequiredViewModel.State
import app.dispatch5.UpdateRequiredViewModel.UpdateEvent
import app.dorlenex.AppTheme
import app.dorlenex.StringResources
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme3.ThemedSurface
import org.koin.androidx.compose.koinViewModel

/**
 * Connects the view model to the stateless content. The view model defaults to one resolved by
 * Koin, so a caller can pass its own.
 */
@Composable
fun UpdateRequiredScreen(
    viewModel: UpdateRequiredViewModel = koinViewModel(),
    onDismiss: (UpdateEvent) -> Unit,
    onClose: () -> Unit,
) {
    // Until the LiveData delivers a value, State() with both flags false is rendered.
    val state by viewModel.state.observeAsState(State())
    // Kept as a State object rather than a delegate so that its value can serve as the
    // LaunchedEffect key below.
    val uiEventState = viewModel.uiEvents.observeAsState()
    // An enabled handler with an empty body swallows every system back press while this screen is
    // composed.
    BackHandler(true) {}
    // Reruns only when the observed event changes; events other than StartUpdateFlow are ignored.
    LaunchedEffect(uiEventState.value) {
        if (uiEventState.value is UpdateEvent.StartUpdateFlow) {
            // The !! holds because the is-check just above proved the value non-null; the caller
            // receives the event carrying AppUpdateInfo.
            onDismiss(uiEventState.value!!)
        }
    }

    // onRetry runs the whole info lookup again in the view model.
    UpdateRequiredContent(
        state = state,
        onRetry = viewModel::tryStartInAppUpdateFlow,
        onClose = onClose,
    )
}

/**
 * Renders only what State says, so it can be shown with any flag combination; the modifier applies
 * only to the outer Box.
 */
@Composable
fun UpdateRequiredContent(
    modifier: Modifier = Modifier,
    state: State,
    onRetry: () -> Unit,
    onClose: () -> Unit,
) {
    ThemedSurface {
        Box(
            modifier =
                modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.surface.base.enabled, RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This Box and the Column below each use weight(1f), so they split the height
                // equally; the image fills its half and is cropped to it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, true),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_custom_vruum_update_required),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                // The bottom half holds the texts and the action, padded horizontally by the
                // medium dimension.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, true)
                        .padding(horizontal = AppTheme.dimensions.medium),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(AppTheme.dimensions.medium))
                    // The failure flag swaps both the title and the subtitle for the failure
                    // wording; otherwise the update-required wording is shown, including while
                    // loading.
                    Text(
                        text = if (state.hasFailedToObtainAppInfo) StringResources.getString(R.string.obtain_update_info_fail_title) else StringResources.getString(
                            R.string.update_required_title
                        ),
                        color = AppTheme.colors.content.body.primary,
                        style = AppTheme.typography.body,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(AppTheme.dimensions.medium))
                    Text(
                        text = if (state.hasFailedToObtainAppInfo) StringResources.getString(R.string.obtain_update_info_fail) else StringResources.getString(
                            R.string.update_required_sub_title
                        ),
                        color = AppTheme.colors.content.body.secondary,
                        style = AppTheme.typography.caption,
                        textAlign = TextAlign.Center
                    )
                    // This weighted spacer absorbs leftover height, so the spinner or button sits
                    // at the bottom of this half.
                    Spacer(Modifier.weight(1f, true))
                    // Loading takes precedence over both buttons: while isObtainingAppInfo is true
                    // no button is shown, so onRetry cannot be tapped from here mid-request.
                    if (state.isObtainingAppInfo) {
                        CircularProgressIndicator(
                            modifier = Modifier.padding(bottom = AppTheme.dimensions.large),
                            color = AppTheme.colors.content.body.primary,
                        )
                    } else {
                        // This check and the next are complementary, so exactly one button appears
                        // once loading ends: update when info was obtained, close when it failed.
                        if (!state.hasFailedToObtainAppInfo) {
                            Button(
                                text = StringResources.getString(R.string.update_required_button),
                                size = ButtonSize.LARGE,
                                style = ButtonStyle.CONTRAST,
                                onClick = onRetry,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = AppTheme.dimensions.large),
                            )
                        }
                        if (state.hasFailedToObtainAppInfo) {
                            // After a failure only closing is offered; this screen shows no retry
                            // in that state.
                            Button(
                                text = StringResources.getString(R.string.close_now),
                                size = ButtonSize.LARGE,
                                style = ButtonStyle.CONTRAST,
                                onClick = onClose,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = AppTheme.dimensions.large),
                            )
                        }
                    }
                }
            }
        }
    }
}
