/*
 * Holds shared composable lambdas for the group ride sheet: a title label, a friends icon that
 * takes the caller's modifier, and a loading spinner icon. As object properties, each is one
 * lambda instance reused by every caller.
 */
package app.dalritec.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.Dimens
import app.ui.tooltip.AppTheme

@Suppress("LongMethod")
internal object RideGroupComposables {

    val labelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.group_ride_bottom_sheet_title),
            style = AppTheme.typography.disclaimer,
            modifier = Modifier.padding(Dimens.titlePadding),
        )
    }

    /**
     * Padding is chained after the caller's modifier, so it sits inside any size the caller set.
     */
    val iconLambda: @Composable (Modifier) -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_friends),
            modifier = it.padding(Dimens.iconPadding),
            contentDescription = "",
        )
    }

    /**
     * No modifier is set here, so the spinner takes Icon's default size.
     */
    val spinnerLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_loading_vector),
            contentDescription = "",
        )
    }
}
