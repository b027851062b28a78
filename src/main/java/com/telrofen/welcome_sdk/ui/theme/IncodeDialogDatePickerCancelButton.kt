/*
 * Groups the date-picker dialog's cancel-button content, which shows the localized cancel string
 * as plain text.
 */
package com.telrofen.welcome_sdk.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_sdk.R

internal object IncodeDialogDatePickerCancelButton {
    @Composable
    fun CancelButton(rowScope: RowScope) {
        (Text(text = stringResource(R.string.onboard_sdk_btn_cancel)))
    }
}
