/*
 * Shows a vehicle's lock state as an icon beside a centred message, placed inside a
 * caller-supplied column.
 */
package ride

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import theme.LocalTypography
import app.ui.theme.Dimens
import io.bratavo.voi.R
import vehicles.Vehicle

class DashboardVehicleItem(private val vehicle: Vehicle?) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            val icon: Int
            val message: Int
            // A null vehicle and a vehicle with no lock both fall to the else branch. For example,
            // with vehicle null the safe call yields null, null == true is false, so the room icon
            // and the unlock message are shown.
            if (vehicle?.hasAnyLock() == true) {
                icon = R.drawable.ic_locked
                message = R.string.park_card_state_lock
            } else {
                icon = R.drawable.ic_room
                message = R.string.park_card_state_unlock
            }
            // Icon and message are spaced by the shared item spacing and centred on each other
            // vertically.
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = "",
                )
                Text(
                    text = stringResource(message),
                    textAlign = TextAlign.Center,
                    style = LocalTypography.current.h4,
                )
            }
        }
    }
}
