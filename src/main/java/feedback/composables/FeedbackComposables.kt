/*
 * Holds two composable lambdas for slots that take a composable: one draws a 25 by 25 dp icon from
 * a painter resource, the other shows a localized string.
 */
package feedback.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dorlenex.StringResources.localizedString

/**
 * The null content description marks the icon as decorative, so accessibility services skip it.
 */
public val iconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(2131231448),
        contentDescription = null,
        modifier = Modifier.size(25.dp, 25.dp),
    )
}
/**
 * localizedString is composable, so this lambda only works during composition.
 */
public val textLambda: @Composable () -> Unit = {
    Text(
        text = localizedString(2132017215),
    )
}
