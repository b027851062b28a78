/*
 * Shows a ride-mode picker and lets the user choose one of the modes it offers. DorleNexScreen
 * reads the state of VehicleRideModesViewModel and hands it to a stateless content composable,
 * which the preview can call with fixed data. The content draws a collapsing top bar with a close
 * icon, and inside it either a column of DorleNexCard rows or a generic error view. Tapping a card
 * goes back to the view model's selectDorleNex, and the view model then sends out a new state that
 * redraws the screen.
 */
package app.dorlenex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.ui4.CollapsingTopBar
import app.ui.EmptyState
import app.ui.theme3.ThemedSurface
import io.bratavo.voi.R
import org.koin.androidx.compose.koinViewModel

/**
 * Public entry point; Koin supplies the view model by default, and onDismiss is called when the
 * close icon in the top bar is tapped.
 */
@Composable
fun DorleNexScreen(
    viewModel: VehicleRideModesViewModel = koinViewModel(),
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    // collectAsState turns the view model's StateFlow into Compose state, so each state update
    // redraws the content below.
    val state by viewModel.uiState.collectAsState()

    ThemedSurface(false) {
        // onDismiss is passed as both onDismiss and onClick, so the two callbacks do the same
        // thing here.
        DorleNexScreenContent(
            modifier = modifier,
            state = state,
            onItemSelected = viewModel::selectDorleNex,
            onDismiss = onDismiss,
            onClick = onDismiss,
        )
    }
}

/**
 * Stateless layout that takes all data and callbacks as parameters, which lets the preview render
 * it without a view model.
 */
@Composable
private fun DorleNexScreenContent(
    modifier: Modifier,
    state: VehicleRideModesViewModel.State,
    onItemSelected: (DorleNexItemLayout) -> Unit,
    onDismiss: () -> Unit,
    onClick: () -> Unit,
)
{
    // Fills the full width and paints the body background behind the top bar.
    Column(
        modifier = modifier
            .fillMaxWidth(1.0f)
            .background(AppTheme.colors.content.body.background),
        content = {
            CollapsingTopBar(
                modifier = Modifier
                    .background(AppTheme.colors.content.body.background),
                onBack = { onDismiss() },
                title = state.layout?.title ?: "",
                navigationIcon = painterResource(id = R.drawable.close),
                content = {
                    val layout = state.layout
                    if (layout != null) {
                        // A layout is present, so the mode list is shown; an error flag set later
                        // does not hide a list that has already loaded.
                        DorleNexContent(
                            state = state,
                            onItemSelected = onItemSelected,
                        )
                    } else {
                        // With no layout and no error, such as while the first fetch is still
                        // running, the bar's content area stays empty.
                        if (state.hasGenericError) {
                            // The error image has no content description, so screen readers only
                            // announce the text that follows it.
                            EmptyState(image = { Image(
                                painter = painterResource(id = R.drawable.generic_error),
                                contentDescription = null,
                            ) }) {
                                // The text comes from LocalResources, so it follows the current
                                // configuration's resources.
                                Text(
                                    text = LocalResources.current.getString(R.string.generic_error_short),
                                )
                            }
                        }
                    }

                },
            )
        }
    )
}

/**
 * Lays out one DorleNexCard per option from top to bottom and forwards each card's tap unchanged.
 */
@Composable
fun DorleNexContent(
    modifier: Modifier = Modifier,
    state: VehicleRideModesViewModel.State,
    onItemSelected: (DorleNexItemLayout) -> Unit,
) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top
        ) {
            // orEmpty treats a missing layout or a null options list as an empty list, so in those
            // cases no cards are drawn and nothing fails.
            val options = state.layout?.options.orEmpty()
            options.forEach { item ->
                DorleNexCard(
                    item = item,
                    onItemSelected = onItemSelected,
                )
            }
        }
}

@Preview
@Composable
private fun DorleNexScreenPreview() {
    // The preview covers all three card states, plus a long description on the selected card.
    DorleNexScreenContent(
        modifier = Modifier,
        onDismiss = {},
        onItemSelected = {},
        state = VehicleRideModesViewModel.State(
            isLoading = false,
            layout = RideModesLayout(
                title = "Kickstart Your Ride",
                subtitle = "Your city your ride...",
                options = listOf(
                    DorleNexItemLayout(key = "ECO_MODE", state = DorleNexState.SELECTABLE, title = "Eco Mode", description = "It's good for our common future.", badge = null, value = null),
                    DorleNexItemLayout(key = "CITY_MODE", state = DorleNexState.SELECTED, title = "City Mode", description = "It's good for our common future." +
                            "It's good for our common future.\n" +
                            "        It's good for our common future.\n" +
                            "        It's good for our common future.\n" +
                            "        It's good for our common future.", badge = null, value = null),
                    DorleNexItemLayout(key = "RACE_MODE", state = DorleNexState.DISABLED, title = "Race Mode", description = "Only for the bravest.\n" +
                            "      Anyway it's disabled actually." +
                            "      Just for preview reasons.", badge = null, value = null),
                )
            )
        ),
        onClick = {},
    )
}
