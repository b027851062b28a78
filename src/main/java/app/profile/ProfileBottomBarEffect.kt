/*
 * Turns a ProfileDestination held in shared MutableState into a call to the matching navigation
 * callback. The caller sets the state, and the LaunchedEffect keyed on its value runs once per
 * change and dispatches to one callback. The card, feedback form and ride mode destinations pass
 * their string payload on to their callbacks.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
fun ProfileBottomBarEffect(
    onNavigateToSettings: () -> Unit,
    onNavigateToWorkProfile: () -> Unit,
    onNavigateToReferral: () -> Unit,
    onNavigateToHelp: () -> Unit,
    onNavigateToDiscounts: () -> Unit,
    onNavigateToInbox: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onNavigateToActivityScore: () -> Unit,
    onNavigateToCard: (String) -> Unit,
    onNavigateToFeedbackForm: (String) -> Unit,
    onNavigateToRideModes: (String) -> Unit,
    state: MutableState<ProfileDestination>,
) {
    // The effect restarts only when the new value differs by equals from the old one. Setting an
    // equal destination again does not navigate again, since nothing here resets the state to
    // None.
    LaunchedEffect(state.value) {
        // The when is used as a value, so adding a ProfileDestination subtype without a branch
        // fails to compile.
        when (val next = state.value) {
            is ProfileDestination.NavigateToCardDestination -> onNavigateToCard(next.destination)
            is ProfileDestination.NavigateToFeedbackForm -> onNavigateToFeedbackForm(next.form)
            is ProfileDestination.NavigateToRideModes -> onNavigateToRideModes(next.vehicleType)

            ProfileDestination.NavigateToSettings -> onNavigateToSettings()
            ProfileDestination.NavigateToWorkProfile -> onNavigateToWorkProfile()
            ProfileDestination.NavigateToReferral -> onNavigateToReferral()
            ProfileDestination.NavigateToHelp -> onNavigateToHelp()
            ProfileDestination.NavigateToDiscounts -> onNavigateToDiscounts()
            ProfileDestination.NavigateToInbox -> onNavigateToInbox()
            ProfileDestination.NavigateToSupport -> onNavigateToSupport()
            ProfileDestination.NavigateToActivityScore -> onNavigateToActivityScore()

            // None is the idle value and triggers no navigation.
            ProfileDestination.None -> Unit
        }.let { /* forces an exhaustive when */ }
    }
}
