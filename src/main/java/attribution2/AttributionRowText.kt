/*
 * Shows, inside a row, the uppercased text of the string resource whose id is passed as color.
 */
package attribution2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text as MaterialText
import androidx.compose.ui.res.stringResource

@Composable
fun RowScope.AttributionRowText(
   color: Int
    ) = MaterialText(
    text = stringResource(id = color).uppercase()
)
