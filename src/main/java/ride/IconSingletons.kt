/*
 * Holds one composable lambda that draws a 25 by 25 dp progress-check icon. Its null content
 * description leaves it unannounced by accessibility services.
 */
package ride

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.bratavo.voi.R

internal object IconContent {

    val iconLambda = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_progress_check),
            contentDescription = null,
            modifier = Modifier.size(25.dp, 25.dp)
        )
    }
}
