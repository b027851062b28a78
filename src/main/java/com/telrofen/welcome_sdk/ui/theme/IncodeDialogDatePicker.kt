/*
 * Shows a Material 3 date picker in a dialog and hands the picked date, as epoch milliseconds, to
 * the caller. Cancel and dismissal both call onDismiss. Confirming does not close the dialog, so
 * the caller must stop showing it from either callback.
 */
package com.telrofen.welcome_sdk.ui.theme

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.ThemeColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IncodeDialogDatePicker(
    onDismiss: () -> Unit,
    onDateSelected: (Long?) -> Unit
) {
    // Starts with no date selected, so the confirm button begins disabled.
    val datePickerState = rememberDatePickerState()
    
    // derivedStateOf recomposes the button only when the selection switches between null and
    // non-null. While it is null the button is disabled, so onDateSelected gets a non-null value
    // even though its type allows null.
    val enableConfirmButton by remember {
        derivedStateOf {
            datePickerState.selectedDateMillis != null
        }
    }
    
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            IncodeDialogButtonPrimary(
                text = stringResource(R.string.onboard_sdk_ok),
                enabled = enableConfirmButton,
                onClick = {
                    onDateSelected(datePickerState.selectedDateMillis)
                }
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(android.R.string.cancel))
            }
        }
    ) {
        // With the mode toggle hidden, dates can only be picked from the calendar.
        DatePicker(
            state = datePickerState,
            showModeToggle = false,
            colors = DatePickerDefaults.colors(
                selectedYearContainerColor = ThemeColors.Primary,
                selectedDayContainerColor = ThemeColors.Primary,
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview_IncodeDialogDatePicker() {
    IncodeDialogDatePicker(
        onDismiss = {},
        onDateSelected = {}
    )
}
