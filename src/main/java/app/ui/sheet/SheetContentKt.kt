/*
 * Shows a radio button that reports expand toggles for a sheet. It keeps a local toggle seeded
 * from isExpanded, and it is disabled while the sheet is not visible.
 */
package app.ui.sheet

import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.theme3.ColorsLocal

@Composable
fun SheetContent(
    isVisible: Boolean,
    isExpanded: Boolean,
    onChangeExpand: (Boolean) -> Unit,
) {
    // remember is keyed on isExpanded, so later changes to the parameter reset this toggle.
    val sheetState = remember(isExpanded) { mutableStateOf(isExpanded) }

    val buttonColors = RadioButtonDefaults.colors(
        selectedColor = ColorsLocal.current.fill.accent.medium.enabled,
        unselectedColor = ColorsLocal.current.fill.neutral.medium.enabled,
        disabledSelectedColor = ColorsLocal.current.content.disabled,
        disabledUnselectedColor = ColorsLocal.current.fill.disabled,
    )
    // The checked state follows isExpanded, not the local toggle. Example: with isExpanded false,
    // one click reports true; a second click before the parent updates isExpanded reports false.
    RadioButton(
        selected = isExpanded,
        onClick = {
            sheetState.value = !sheetState.value
            onChangeExpand(sheetState.value)
        },
        enabled = isVisible,
        colors = buttonColors,
    )
}
