/*
 * Shows a loading overlay only after a delay. A one-shot effect flips a remembered flag, and only
 * then is a non-dismissable dialog with a looping Lottie animation composed.
 */
package app.compose.screens

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

val lottieSize : Dp = 90.dp

@Composable
fun LoadingOverlayDialog(
    result : LottieCompositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading)),
    duration: Long = 300
) {
    val showLoading = remember { mutableStateOf(false) }

    // Keyed on Unit, so the delay runs once per entry into composition and a later change to
    // duration is ignored. Leaving composition before the delay ends cancels the effect, so the
    // dialog never appears.
    LaunchedEffect(Unit) {
        delay(duration)
        showLoading.value = true
    }

    if (showLoading.value) {
        // With an empty dismiss callback and both dismiss flags off, the dialog stays until the
        // caller stops composing this function.
        Dialog(
            onDismissRequest = {  },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // The composition may still be null while the raw resource loads.
            LottieAnimation(
                composition = result.value,
                modifier = Modifier.size(lottieSize),
                iterations = LottieConstants.IterateForever,
            )
        }
    }
}
