/*
 * A RowScope content lambda that shows a label filling the spare width and, when showIcon is true,
 * an ic_copy image after it.
 */
package app.ui.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R

class RowLabelItem(val label: String, val showIcon: Boolean) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = label,
            modifier = with(scope) { Modifier.weight(weight = 1f, fill = true) },
            style = titleTextStyle()
        )

        if (showIcon) {
            // With a null contentDescription the icon has no accessibility label, and the padding
            // widens it by 12 dp in total and makes it 20 dp taller.
            Image(painter = painterResource(R.drawable.ic_copy), contentDescription = null, modifier = Modifier.padding(horizontal = 6.dp, vertical = 10.dp))
        }
    }
}
