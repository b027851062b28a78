/*
 * Provides one shared loading icon for group ride items, fixed at 25 by 25 dp and marked
 * decorative by its null content description.
 */
package app.dalritec.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal object RideGroupItemComposables {

    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_loading_vector),
            modifier = Modifier.size(25.dp, 25.dp),
            contentDescription = null,
        )
    }
}
