/*
 * Holds three fixed composable lambdas: one draws the slow-pause icon tinted with the theme's
 * primary body colour, and the other two show RideDialogHost for the Primary and Secondary ride
 * dialogs. The dialogs get callbacks that do nothing. Because they are properties of an object,
 * each lambda is built once and shared by every caller.
 */
package composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import io.bratavo.voi.R
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import app.ui.theme3.ThemedSurface

object ComposableSingletons {
    val iconContent: @Composable () -> Unit =  {
        // Reads the theme's icon size; the value is not used.
        ThemedSurface.dimens.LargeIcon
        Icon(
            painter = painterResource(id = R.drawable.ic_pause_slow),
            tint = ThemedSurface.colors.content.body.primary,
            contentDescription = null
        )
    }

    /**
     * The empty callbacks are wrapped in remember so each recomposition passes the same lambda
     * instances to RideDialogHost.
     */
    val firstStateContent: @Composable () -> Unit = {
        RideDialogHost(
            dialog = CurrentRideSessionViewModel.RideDialog.Primary,
            onDismiss = remember { {} },
            onPayFineClick = remember { {} },
        )
    }

    /**
     * Matches firstStateContent except that it shows the Secondary dialog.
     */
    val secondStateContent: @Composable () -> Unit = {
        RideDialogHost(
            dialog = CurrentRideSessionViewModel.RideDialog.Secondary,
            onDismiss = remember { {} },
            onPayFineClick = remember { {} },
        )
    }
}
