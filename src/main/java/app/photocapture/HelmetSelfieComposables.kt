/*
 * Provides composables for an artificial flash and an info image. ArtificialFlashScreen forces the
 * window to full brightness and covers the screen in a warm colour while the flag is set. It hands
 * brightness back to the system when the flag clears or the composable leaves composition.
 */
package app.photocapture

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.Dimens
import activity.ActivityResolver

/**
 * Warm fill colour used as the light source for the artificial flash.
 */
val flashlightColor = Color(0xffffe4cc)
/**
 * Size in dp of the info image, kept as a Float and turned into Dp at use.
 */
val iconSize = 100f

@Composable
fun ArtificialFlashScreen(flashlightOn: Boolean) {
    val context = LocalContext.current
    // Without a resolvable activity the window is null, and every brightness step below becomes a
    // no-op.
    val activity: Activity? = ActivityResolver.findActivity(context)
    val window = activity?.window
    // Keyed on flashlightOn, so each change first runs the previous onDispose and then applies the
    // new brightness.
    DisposableEffect(flashlightOn) {
        val layoutParams = window?.attributes

        layoutParams?.screenBrightness = if (flashlightOn) {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        } else {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }

        // Reassigning the attributes is what makes the window apply the changed brightness.
        // Editing the returned params alone is not enough.
        window?.attributes = layoutParams

        // Leaving composition returns brightness to the system setting.
        onDispose {
            val restoreParams = window?.attributes
            restoreParams?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            window?.attributes = restoreParams
        }
    }

    // When the flag is off, nothing is drawn and only the brightness reset above takes effect.
    if (flashlightOn) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(flashlightColor, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(painter = painterResource(id = R.drawable.ic_flash_screen), contentDescription = null)
        }
    }
}

/**
 * Draws the parking image at iconSize dp, for example 100dp square, with the theme's vertical
 * padding.
 */
@Composable
fun InfoIcon() {
    Image(
        painter = painterResource(id = R.drawable.ic_parking_24),
        contentDescription = null,
        modifier = Modifier
            .padding(vertical = Dimens.iconVerticalPadding)
            .size(iconSize.dp)
    )
}
