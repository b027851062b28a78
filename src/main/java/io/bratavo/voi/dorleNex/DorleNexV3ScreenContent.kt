/*
 * Shows the rider mode selection for DorleNexV3Fragment and hands the chosen mode to its view
 * model. The composable below stacks an icon, a title and a centred subtitle in a full-screen
 * vertically scrolling column. Under them a settings section holds the mode options, built from
 * the current action status, the assist mode and the selection callback.
 */
package io.bratavo.voi.dorleNex

import androidx.compose.runtime.Composable
import dorlenex.DorleNexSelectionScreen

internal class DorleNexV3ScreenContent(
    private val fragment: DorleNexV3Fragment,
) {

    @Composable
    operator fun invoke() {
        // Both leading arguments are null, and each mode the rider picks goes straight to
        // onRiderModeSelected.
        DorleNexSelectionScreen(null, null, onSelectMode = { fragment.viewModel.onRiderModeSelected(it) })
    }
}

// Moved here from app/dorlenex/DorleNexScreens.kt (its only caller is this out screen; it needs AssistMode,
// _ModeSelectionContent and VehicleType, which stand nowhere in the build).
@Composable
fun DorleNexSelectionScreen(
    dorleNex: ActionStatus = ActionStatus.DEFAULT,
    assistMode: AssistMode = AssistMode.DEFAULT,
    onSelect: (VehicleType) -> Unit
) {
    // verticalScroll keeps the mode options reachable when the content is taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.gray)
            .padding(Dimens.spacingMedium)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the icon.
        Image(
            painter = painterResource(id = R.drawable.ic_mode),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        Text(
            text = StringResources.string(R.string.select_mode),
            style = LocalAppTypography.current.title
        )
        Spacer(modifier = Modifier.height(Dimens.spacingSmall))
        Text(
            text = StringResources.string(R.string.select_mode_subtitle),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.body
        )
        // The largest gap separates the heading block from the options.
        Spacer(modifier = Modifier.height(Dimens.spacingLarge))
        // Both current values and onSelect pass through unchanged; a pick reports a VehicleType.
        SettingsSection {
            _ModeSelectionContent(dorleNex, assistMode, onSelect)
        }
    }
}
