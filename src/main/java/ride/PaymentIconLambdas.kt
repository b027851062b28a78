/*
 * Holds one composable lambda that draws the params drawable as a fixed 25 by 25 dp icon.
 */
package ride

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal object PaymentIconLambdas {
    /**
     * Kept as a value so it can be passed to composable slots; the null contentDescription leaves
     * the icon unannounced.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_params),
            modifier = Modifier.size(25.dp, 25.dp),
            contentDescription = null,
        )
    }
}
