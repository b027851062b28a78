/*
 * Holds a shared composable lambda that draws the remove-circle icon at 25 by 25 dp.
 */
package app.parking.guide

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object GuideComposables {

    /**
     * Passed as IconButton content by GuideScreen; no content description is given.
     */
    val iconContent: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_remove_circle),
            contentDescription = null,
            modifier = Modifier.size(25.dp, 25.dp),
        )
    }
}
