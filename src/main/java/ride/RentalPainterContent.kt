/*
 * Wraps a drawable resource in a composable lambda that shows it as an image with no content
 * description; the painter is resolved only when the lambda runs inside composition.
 */
package ride

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

fun RentalPainterContent(iconRes: Int, modifier: Modifier): @Composable () -> Unit = {
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier
    )
}
