/*
 * Draws a 20 dp close icon inside an IconButton, wrapped in a class whose invoke composable
 * callers run like a function. The caller's onClick and modifier go to the button unchanged. The
 * tint is chosen only from whether imageUrl is null, read when the composable runs.
 */
package app.ride.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.LocalColors
import designsystem.LocalStyle
import io.bratavo.voi.R
import java.net.URL

class ImageCardLambda(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val imageUrl: URL?
) {
    
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onClick,
            modifier = modifier
        ) {
            val style = LocalStyle.current.main
            val painter = painterResource(R.drawable.ic_close)
            // White over a loaded image, the theme's icon colour otherwise
            val tint = if (imageUrl != null) Color.White else LocalColors.current.content.icon.primary
            Icon(
                painter = painter,
                contentDescription = "Close",
                modifier = Modifier.size(20.dp),
                tint = tint
            )
        }
    }
}
