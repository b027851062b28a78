package app.ride.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import io.bratavo.voi.R
import app.ui.theme.Dimens

/**
 * Wraps the get_ride button in a class whose invoke composable callers run like a function, with
 * clicks passed straight to the onClick given at construction.
 */
class GetRideButton(val onClick: () -> Unit) {
    
    @Composable
    operator fun invoke() {
        // Padding goes start, top, end, bottom: only the top uses Dimens.spacing. It is applied
        // after fillMaxWidth, so it insets within the full width.
        Button(
            modifier = Modifier.fillMaxWidth().padding(
                Dimens.padding,
                Dimens.spacing,
                Dimens.padding,
                Dimens.padding
            ),
            onClick = onClick,
            text = stringResource(R.string.get_ride),
            size = ButtonSize.LARGE,
            style = ButtonStyle.CONTRAST
        )
    }
}
