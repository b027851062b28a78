/*
 * Draws a map preferences screen: a heading with a back button, then a Hyre cars row with a
 * trailing button and a switch. The switch shows the view model's state flow, collected as Compose
 * state so the screen recomposes on each change. Toggling it stores the choice through the user
 * settings, then writes the same value straight into the view model's mutable state. That way the
 * switch shows the new value at once, without the settings being read again. The back button and
 * the Hyre button only forward to the callbacks passed in.
 */
package app.ui.lambdas2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.button.Button
import app.button.ButtonSize
import app.button.ButtonVariant
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.update
import component.switchui.Switch
import app.dorlenex.AppTheme

@Composable
fun MapPreferencesScreen2(
    modifier: Modifier = Modifier,
    viewModel: HyreSettingsViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
    onHyreCarsClick: () -> Unit,
) {
    val uiState by viewModel.state.collectAsState()
    Column(modifier = modifier.padding(horizontal = AppTheme.dimensions.spacing.large)) {
        Spacer(Modifier.height(AppTheme.dimensions.spacing.large))
        Row {
            Text("Map Preferences", color = AppTheme.colors.base.content.primary, style = AppTheme.typography.heading)
            // The weighted spacer takes all free width, which pushes the back button to the row's
            // right edge.
            Spacer(Modifier.weight(1f))
            Button(
                icon = 2131232625,
                size = ButtonSize.MEDIUM,
                variant = ButtonVariant.FILLED,
                onClick = onBackClick,
            )
        }
        Spacer(Modifier.height(AppTheme.dimensions.spacing.large))
        Column {
            Text("Mobility partners", color = AppTheme.colors.base.content.primary, style = AppTheme.typography.subheading)
            Spacer(Modifier.height(AppTheme.dimensions.spacing.small))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Hyre cars", style = AppTheme.typography.body)
                Spacer(Modifier.weight(1f))
                Button(
                    icon = 2131232663,
                    variant = ButtonVariant.TRANSPARENT,
                    onClick = onHyreCarsClick,
                )
                Spacer(Modifier.width(AppTheme.dimensions.spacing.medium))
                Switch(
                    checked = uiState.isHyreEnabled,
                    onCheckedChange = remember(viewModel) {
                        { enabled: Boolean ->
                            // The setting is written before the state is updated.
                            viewModel.userSettings.setHyreToggle(enabled)
                            viewModel.mutableState.update { it.copy(isHyreEnabled = enabled) }
                        }
                    },
                )
            }
        }
        Spacer(Modifier.height(AppTheme.dimensions.spacing.extraLarge))
    }
}
