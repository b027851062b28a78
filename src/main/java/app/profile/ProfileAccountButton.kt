/*
 * Draws a small outlined button with a resource label and icon that forwards clicks to onClick.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.dorlenex.StringResources
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme.LocalAppTheme

@Composable
public fun ProfileAccountButton(onClick: () -> Unit) {
    val colors = LocalAppTheme.current.colors
    // Remember keyed on onClick reuses one wrapper lambda across recompositions until onClick
    // changes; the test tag lets UI tests find the button.
    Button(
        modifier = Modifier.testTag("profileAccountButtonTestTag"),
        onClick = remember(onClick) { { onClick() } },
        text = StringResources.stringResource(2132017226),
        icon = 2131232600,
        size = ButtonSize.SMALL,
        color = ButtonStyle.OUTLINED,
    )
}
