/*
 * Holds one shared composable lambda that draws a fixed drawable as a white 25 by 25 dp icon; its
 * null content description leaves it out of accessibility announcements.
 */
package app.ride.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object ComposableIcons {
    val iconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231359),
            contentDescription = null,
            modifier = Modifier.size(25.dp, 25.dp),
            tint = Color.White
        )
    }
}
