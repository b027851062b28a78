/*
 * A RowScope content lambda that puts a label before a PresetButton built with
 * CodeLabelLambda.CORAL and ContextMenuDefaults.SMALL. All four constructor values are passed
 * through on each call.
 */
package app.ui.tooltip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.Dimens

class RowActionItem(
    val label: String,
    val buttonText: String,
    val onClick: () -> Unit,
    val enabled: Boolean
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = label,
            modifier = with(scope) { Modifier.weight(weight = 1f, fill = true) },
            style = titleTextStyle()
        )
        PresetButton(
            modifier = Modifier.padding(start = Dimens.spacing),
            enabled = enabled,
            text = buttonText,
            color = CodeLabelLambda.CORAL,
            size = ContextMenuDefaults.SMALL,
            onClick = onClick
        )
    }
}
