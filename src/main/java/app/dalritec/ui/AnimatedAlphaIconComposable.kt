/*
 * Draws the blue dot drawable as a decorative image whose opacity follows the given state.
 */
package app.dalritec.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource

@Composable
fun AnimatedAlphaIconComposable(alphaState: State<Float>) {
    // Reading alphaState.value here makes the image recompose whenever the animated alpha changes.
    Image(
        modifier = Modifier.alpha(alphaState.value),
        painter = painterResource(id = R.drawable.ic_blue_dot),
        contentDescription = null,
    )
}
