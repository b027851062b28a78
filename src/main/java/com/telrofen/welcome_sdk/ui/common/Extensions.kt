package com.telrofen.welcome_sdk.ui.common

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.telrofen.camera.IncodeCamera
import kotlinx.coroutines.delay

/**
 * [pxToDp] from Composable.
 */
@Composable
fun (Float).pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }

/**
 * [toPx] from Composable.
 */
@Composable
fun (Dp).toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

/**
 * [pxToDp] from Composable.
 */
@Composable
fun (Int).pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }

internal suspend inline fun <R> IncodeCamera<*>.tweakCameraSettingsAndAnalyseCapture(
    precondition: (IncodeCamera<*>) -> Unit,
    analyse: suspend (Bitmap) -> R,
    noinline restore: ((IncodeCamera<*>) -> Unit)? = null,
    delayMillis: Long,
): R {
    // Order matters: settings are applied, one frame is captured and analysed, then restored.
    // Restore always runs; the delay runs only if analyse returns normally.
    precondition(this)
    val result = try {
        analyse(frameAnalyzerWrapper.singleNextCapture())
    } finally {
        restore?.invoke(this)
    }
    if (restore != null) {
        delay(delayMillis)
    }
    return result
}
