/*
 * Renders pre-ride screen pieces in Compose: a bullet list that turns each line of a string into a
 * marked row, and a helmet confirmation section. The section stacks an image header above a bottom
 * block holding a toggle and a large button. The toggle's local state gates the button, so onClick
 * can fire only after the rider switches it on.
 */
package ride

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.ui.button.Button
import app.ui.button.ButtonSize
import header.ImageHeader
import app.browser.AppUtils
import app.dorlenex.AppTheme
import app.dorlenex.StringResources
import cs.ToggleSwitch
import theme.LocalColors
import theme.LocalTypography

@Composable
fun BulletList(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalTypography.current.body,
    color: Color = LocalColors.current.content.primary.color,
) {
    Column(modifier) {
        // One bullet row per line of the text
        for (bullet in text.lines()) {
            Row {
                Text("\u2022\t\t", color = color, style = style)
                Text(bullet, color = color, style = style)
            }
        }
    }
}

@Composable
fun HelmetSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // This uses plain remember rather than rememberSaveable, so the switch resets to off whenever
    // the section leaves composition or the activity is recreated.
    val isHelmetIn = remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors().background.surface.color, RectangleShape)
    ) {
        // Read but not used
        AppTheme.dimensions().icon
        // weight(1f) lets the header take whatever height remains after the bottom Column is
        // measured at its natural size.
        ImageHeader(
            modifier = Modifier.weight(1f),
            backgroundColor = AppTheme.colors().background.surface.color,
            painter = painterResource(2131232625),
            onBack = onBack,
            contentDescription = StringResources.string(2132017157),
            content = { HelmetSectionHeaderContent() },
        )
        Column {
            AppUtils.emitLayoutNode(Modifier.height(AppTheme.spacing().regular.large))
            Row(Modifier.padding(horizontal = AppTheme.spacing().regular.large)) {
                AppUtils.emitLayoutNode(Modifier.height(AppTheme.spacing().regular.medium))
                // The lambda writes the new checked value back into isHelmetIn, which recomposes
                // the section and updates the button's enabled flag.
                ToggleSwitch(
                    isHelmetIn.value,
                    true,
                    { isHelmetIn.value = it }
                )
                AppUtils.emitLayoutNode(Modifier.height(AppTheme.spacing().regular.medium))
                Text(
                    StringResources.string(2132018504),
                    color = AppTheme.colors().content.primary.color,
                    style = AppTheme.typography().caption
                )
            }
            AppUtils.emitLayoutNode(Modifier.height(AppTheme.spacing().regular.large))
            // The button is enabled only while the switch is on. onClick is forwarded unchanged,
            // so the caller decides what follows the confirmation.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacing().regular.large),
                onClick = onClick,
                text = StringResources.string(2132018156),
                size = ButtonSize.LARGE,
                enabled = isHelmetIn.value,
            )
            AppUtils.emitLayoutNode(Modifier.height(AppTheme.spacing().regular.large))
        }
    }
}
