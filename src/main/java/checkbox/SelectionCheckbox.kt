package checkbox

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import app.ui.theme3.ColorsLocal

/**
 * Written from its caller, SelectionItem (no file declares it): the multiple-choice row's checkbox,
 * showing checked and reporting each toggle; coloured like the single-choice radio (SheetContent).
 */
@Composable
fun SelectionCheckbox(checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        colors = CheckboxDefaults.colors(
            checkedColor = ColorsLocal.current.fill.accent.medium.enabled,
            uncheckedColor = ColorsLocal.current.fill.neutral.medium.enabled,
            disabledCheckedColor = ColorsLocal.current.content.disabled,
            disabledUncheckedColor = ColorsLocal.current.fill.disabled,
        ),
    )
}
