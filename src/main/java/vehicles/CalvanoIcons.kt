/*
 * Provides the Calvano logo as a reusable composable icon.
 */
package vehicles

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.bratavo.voi.R

internal object CalvanoIcons {
    /**
     * The 25 by 25 dp icon has a null contentDescription, so accessibility services treat it as
     * decorative.
     */
    val logo: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_calvano_logo),
            contentDescription = null,
            modifier = Modifier.size(25.dp, 25.dp)
        )
    }
}
