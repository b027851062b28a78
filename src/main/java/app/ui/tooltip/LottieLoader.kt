/*
 * Shows a loading overlay: a looping Lottie animation of fixed size, centered on a solid
 * background that fills the available space. The overlay is composed inside AppTheme with
 * darkTheme false, and the fallback background color is read there. The animation is loaded from a
 * raw resource and kept across recompositions.
 */
package app.ui.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.R
import app.ui.theme.AppTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieLoader(color: Color? = null) {
    // The fallback color below is read inside this theme call with darkTheme false, not from the
    // caller's theme.
    AppTheme(darkTheme = false) {
        // A null color falls back to the theme's primary surface color.
        val modifier = Modifier
            .fillMaxSize()
            .clickable(enabled = false, onClick = {})
            .background(
                color = color ?: AppTheme.colors.background.surface.primary,
                shape = RectangleShape
            )
        // Loading is asynchronous, so composition stays null until parsing finishes and
        // LottieAnimation draws nothing until then.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.lottie_loader)
        )

        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(120.dp),
                iterations = LottieConstants.IterateForever
            )
        }
    }
}
