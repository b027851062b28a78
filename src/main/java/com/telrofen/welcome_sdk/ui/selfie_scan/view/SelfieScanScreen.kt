/*
 * Renders the selfie capture screen in Compose from the view model's UI state. The entry
 * composable collects that state, starts the model once with the host lifecycle and forces full
 * screen brightness while it is shown. It then shows either an error page or the capture layout.
 * The capture layout stacks, in a top-start Box, the camera View, a neutral mask with a circular
 * hole, silhouette images, optional static or spinning outlines, a circular-reveal progress
 * overlay, feedback text, a manual capture button and debug output. All placement comes from pixel
 * values in CameraPreviewParams converted with pxToDp, so the hole, preview and outlines line up
 * only as far as those values agree.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.common.pxToDp
import com.telrofen.welcome_sdk.ui.composables.drawWithLayer
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieGuidelineSpecs
import com.telrofen.welcome_sdk.ui.selfie_scan.state.CameraPreviewParams
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanUiState
import com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel.SelfieScanViewModel
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButton

/**
 * Selfie scan screen. Starts the view model with the current lifecycle
 * and shows either the capture content or the error content.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
internal fun SelfieScanScreen(model: SelfieScanViewModel,params:CameraPreviewParams, view: View,isCollapsed:Boolean) {
    // State is collected with the lifecycle, so updates stop reaching the UI while the owner is
    // below the started state and resume when it comes back.
    val state by model.state.collectAsStateWithLifecycle()
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on Unit, so start runs once when this composable enters composition and not on each
    // recomposition; the lifecycle captured here is the one in place at that moment.
    LaunchedEffect(Unit) {
        model.start(lifecycle)
    }

    SetMaximumBrightness()
    // onRetry is passed as null here, so both the error page and the capture layout receive a null
    // onBack.
    SelfieScanScreenContent(
        state = state,
        view = view,
        onCapture = { model.triggerManualCapture() },
        onRetry = null,
        onProceedOnError = model::proceedOnError,
        isCollapsed = isCollapsed,
        params = params
    )
}

/**
 * Overrides the window brightness to full while this composable is in composition and puts back
 * the previous value when it leaves. If the context is not an Activity, window is null and every
 * step does nothing.
 */
@Composable
fun SetMaximumBrightness() {
    val context = LocalContext.current
    val activity = context as? Activity

    DisposableEffect(Unit) {
        val window = activity?.window
        // Read before the override so that onDispose can restore the value the window had when the
        // screen appeared.
        val originalBrightness = window?.attributes?.screenBrightness
        // The attributes object is changed and then assigned back, because the window applies new
        // layout params when they are assigned; changing the returned object alone would not apply
        // them.
        window?.attributes = window?.attributes?.apply {
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        }
        onDispose {
            window?.attributes = window?.attributes?.apply {
                screenBrightness = originalBrightness ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
    }
}

/**
 * Picks the page to show. A non-null errorModel takes precedence over every capture field in the
 * state. The default arguments let the preview call this without a view model or a camera.
 */
@Composable
private fun SelfieScanScreenContent(
    state: SelfieScanUiState = SelfieScanUiState.Default(),
    view: View = placeholderView(),
    onCapture: () -> Unit = {},
    onRetry: (() -> Unit)? = null,
    onProceedOnError: () -> Unit = {},
    isCollapsed: Boolean = true,
    params: CameraPreviewParams = SelfieGuidelineSpecs.generateCameraPreviewParams(LocalContext.current.resources)
) {
    state.errorModel?.let { model ->
        SelfieScanError(
            model = model,
            onRetry = onRetry,
            onProceedOnError = onProceedOnError,
            isCollapsed = isCollapsed
        )
        // The early return keeps the capture layout, and with it the camera View, out of
        // composition while an error is shown.
        return
    }
    SelfieCapturingAndProcessing(
        view = view,
        state = state,
        params = params,
        onCapture = onCapture,
        onRetry = onRetry,
        isCollapsed = isCollapsed
    )
}

/**
 * A new empty View, used only when no camera view is passed, as in the preview.
 */
@Composable
private fun placeholderView(): View = View(LocalContext.current)

@Composable
private fun SelfieScanError(
    model: SelfieScanUiState.ErrorModel,
    onRetry: (() -> Unit)?,
    onProceedOnError: () -> Unit,
    isCollapsed: Boolean
) {
    // The footer is requested only on the error page; the capture layout does not request one.
    IncodeModuleContainer(
        onBack = onRetry,
        showHeader = true,
        visible = isCollapsed,
        showFooter = true
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Together with the weighted spacer below, this centres the icon, title and hint block
            // vertically in the space above the attempts text.
            Spacer(Modifier.weight(1f, true))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 68.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(model.iconResId), contentDescription = null)
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(model.titleResId),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = IncodeTheme.typography.title
                )
                Spacer(Modifier.height(12.dp))
                if (model.hintResId != null) {
                    Text(
                        text = stringResource(model.hintResId!!),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = IncodeTheme.typography.body
                    )
                }
            }
            Spacer(Modifier.weight(1f, true))
            // When showNoAttemptsRemaining is set, a fixed string is shown. Otherwise
            // attemptsRemaining both picks the plural form and fills the placeholder; for example,
            // 2 selects the form for 2 and shows the number 2.
            val attemptsText = if (model.showNoAttemptsRemaining) {
                stringResource(R.string.onboard_sdk_face_scan_no_attempts_remaining)
            } else {
                pluralStringResource(
                    R.plurals.onboard_sdk_face_scan_attempts_remaining,
                    model.attemptsRemaining,
                    model.attemptsRemaining
                )
            }
            Text(
                text = attemptsText,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.caption
            )
            Spacer(Modifier.height(16.dp))
            ActionButton(
                onClick = onProceedOnError,
                text = stringResource(model.buttonTextResId)
            )
            Spacer(Modifier.height(32.dp))
        }
    }
}

@Composable
private fun SelfieCapturingAndProcessing(
    view: View,
    state: SelfieScanUiState,
    params: CameraPreviewParams,
    onCapture: () -> Unit,
    onRetry: (() -> Unit)?,
    isCollapsed: Boolean
) {
    IncodeModuleContainer(
        onBack = onRetry,
        showHeader = true,
        visible = isCollapsed
    ) {
        // TopStart alignment makes every offset below measured from the top-left corner. Later
        // children draw over earlier ones, so the debug image, when present, covers everything
        // else.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            CameraCaptureFrameAndOverlay(state, view, params)
            state.realtimeFeedback?.let { feedback ->
                FaceDetectionFeedback(params, stringResource(feedback.resId))
            }
            if (state.isManualCapture) {
                ManualCaptureButton(onCapture)
            }
            state.debugMessage?.let { message ->
                Text(
                    text = message,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 64.dp),
                    color = IncodeTheme.colors.textBodyPrimary
                )
            }
            state.debugImage?.let { image ->
                Image(
                    painter = BitmapPainter(image.asImageBitmap()),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * The draw order sets the layering: camera preview, then the mask with its hole, then the
 * silhouette, then an optional neutral cover, then the outlines, and last the progress overlay.
 */
@Composable
private fun CameraCaptureFrameAndOverlay(state: SelfieScanUiState, view: View, params: CameraPreviewParams) {
    val xPosition = params.xPosition
    // The preview is placed at the params position and size and clipped to that square, so camera
    // frames larger than the square do not spill outside it.
    val previewModifier = Modifier
        .offset(xPosition.pxToDp(), params.yPosition.pxToDp())
        .size(params.size.pxToDp())
        .clipToBounds()
    // The factory returns the View passed in rather than creating one, so the caller owns that
    // View and its camera binding.
    AndroidView(factory = { view }, modifier = previewModifier)
    CameraCaptureFrame(radius = params.radius, center = params.center)
    // The silhouette is a square whose side is twice params.radius, placed at the same top-left
    // corner as the preview.
    CaptureSilhouetteView(
        size = (params.radius * 2f).pxToDp(),
        x = params.xPosition.pxToDp(),
        y = params.yPosition.pxToDp(),
        showOverlay = state.showSilhouetteDarkOverlay
    )
    // Drawn after the preview and the silhouette, this box hides both behind a neutral square
    // until the state allows the preview to show.
    if (!state.showCameraPreview) {
        Box(
            modifier = Modifier
                .offset(params.xPosition.pxToDp(), params.yPosition.pxToDp())
                .size(params.size.pxToDp())
                .background(IncodeTheme.colors.surfaceNeutralLight, RectangleShape)
        )
    }
    state.outlineDrawable?.let { outline ->
        CaptureOutlineView(params.outlineYOffset, params.outlineXOffset, params.outlineSize, outline)
    }
    state.animatableOutlineDrawable?.let { outline ->
        ProcessingCircleOutlineAnimation(params.outlineYOffset, params.outlineXOffset, params.outlineSize, outline)
    }
    CameraOverlay(
        size = params.size.pxToDp(),
        x = params.xPosition.pxToDp(),
        y = params.yPosition.pxToDp(),
        textRes = state.progressText,
        visible = state.progressText != null
    )
}

/** Covers the screen with [color] except for the circular camera area. */
@Composable
private fun CameraCaptureFrame(
    modifier: Modifier = Modifier,
    radius: Float,
    center: Offset,
    color: Color = IncodeTheme.colors.surfaceNeutralLight
) {
    // The composable's own content is drawn first. A full-size rectangle in the mask colour is
    // then drawn over it, and a circle at center with the given radius is cleared out of that
    // rectangle. BlendMode.Clear erases the pixels under the circle, which leaves a transparent
    // hole where the camera preview shows through.
    Box(
        modifier = modifier
            .fillMaxSize()
            .drawWithContent {
                drawContent()
                drawWithLayer {
                    drawRect(color)
                    drawCircle(
                        color = Color.Transparent,
                        radius = radius,
                        center = center,
                        blendMode = BlendMode.Clear
                    )
                }
            }
    )
}

/** Shows the optional text inside a circle that is revealed from the center. */
@Composable
private fun CameraOverlay(
    size: Dp,
    x: Dp,
    y: Dp,
    textRes: Int?,
    visible: Boolean
) {
    val easing = LinearEasing
    // radius is half the box size in pixels, so a fully shown reveal exactly fits the square box.
    val radius = with(LocalDensity.current) { (size / 2f).toPx() }
    val transition = updateTransition(targetState = visible, label = "circularReveal")
    // Animates between 0 and that radius over 200 ms with linear easing whenever visible changes.
    // For example, with a radius of 300 px, 100 ms after becoming visible the reveal radius is 150
    // px.
    val revealRadius by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 200, easing = easing) },
        label = "revealRadius"
    ) { shown -> if (shown) radius else 0f }

    Box(
        modifier = Modifier
            .offset(x, y)
            .size(size)
            .drawWithContent {
                val circleCenter = this.size.center
                val path = Path()
                // The oval is built anew on every draw from the current revealRadius, which gives
                // the growing or shrinking circle; its winding direction has no visible effect on
                // a single oval.
                path.addOval(
                    Rect(
                        circleCenter.x - revealRadius,
                        circleCenter.y - revealRadius,
                        circleCenter.x + revealRadius,
                        circleCenter.y + revealRadius
                    ),
                    Path.Direction.CounterClockwise
                )
                // Both the grey disc, sized to the whole box, and the text content are clipped to
                // the reveal circle, so text outside the revealed area is hidden while the
                // animation runs.
                clipPath(path) {
                    drawCircle(Color(0xFFE9E9EB), this.size.minDimension / 2f, circleCenter)
                    this@drawWithContent.drawContent()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        if (textRes != null) {
            Text(
                text = stringResource(textRes),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.title
            )
        }
    }
}

@Composable
private fun CaptureOutlineView(yOffset: Float, xOffset: Float, size: Float, outlineRes: Int) {
    val y = yOffset.pxToDp()
    Image(
        painter = painterResource(outlineRes),
        contentDescription = null,
        modifier = Modifier
            .offset(xOffset.pxToDp(), y)
            .size(size.pxToDp())
    )
}

/**
 * Shows the outline image turning at a steady rate for as long as it stays in composition.
 */
@Composable
private fun ProcessingCircleOutlineAnimation(yOffset: Float, xOffset: Float, size: Float, outlineRes: Int) {
    val transition = rememberInfiniteTransition(label = "spin")
    // Goes from 0 to 360 degrees every 2250 ms and then restarts. Because 360 and 0 degrees look
    // the same, the restart does not jump; for example, at 1125 ms the image has turned 180
    // degrees.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 2250, easing = LinearEasing)),
        label = "RotationAnim"
    )
    val y = yOffset.pxToDp()
    Image(
        painter = painterResource(outlineRes),
        contentDescription = null,
        modifier = Modifier
            .offset(xOffset.pxToDp(), y)
            .size(size.pxToDp())
            .rotate(rotation)
    )
}

/**
 * The base silhouette is always drawn; the darker overlay image is stacked on top at the same
 * place and size.
 */
@Composable
private fun CaptureSilhouetteView(size: Dp, x: Dp, y: Dp, showOverlay: Boolean) {
    Image(
        painter = painterResource(R.drawable.onboard_sdk_selfie_silhouette_normal),
        contentDescription = null,
        modifier = Modifier
            .offset(x, y)
            .size(size)
    )
    // The overlay fades in over 500 ms when showOverlay turns true, but vanishes at once when it
    // turns false, since no exit transition is set.
    AnimatedVisibility(
        visible = showOverlay,
        enter = fadeIn(tween(durationMillis = 500)),
        exit = ExitTransition.None
    ) {
        Image(
            painter = painterResource(R.drawable.onboard_sdk_selfie_silhouette_overlay_normal),
            contentDescription = null,
            modifier = Modifier
                .offset(x, y)
                .size(size)
        )
    }
}

@Composable
private fun FaceDetectionFeedback(params: CameraPreviewParams, text: String) {
    val outlineYOffset = params.outlineYOffset
    // The bottom of the outline in pixels is its top offset plus its size; for example, an offset
    // of 100 and a size of 600 give 700 px, which pxToDp converts to dp.
    val outlineBottom = (params.outlineSize + outlineYOffset).pxToDp()
    // The 40 dp gap is added to that bottom edge, so the text always starts below the outline
    // whatever its size.
    Text(
        text = text,
        modifier = Modifier
            .padding(top = outlineBottom + 40.dp)
            .padding(horizontal = 32.dp)
            .fillMaxWidth(),
        color = IncodeTheme.colors.textBodyPrimary,
        textAlign = TextAlign.Center,
        style = IncodeTheme.typography.subtitle
    )
}

/**
 * The caller composes this only while manual capture is active. visible is fixed to true, so the
 * fade and scale-in run once when the button first appears.
 */
@Composable
private fun BoxScope.ManualCaptureButton(onCapture: () -> Unit) {
    AnimatedVisibility(
        visible = true,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 60.dp),
        enter = fadeIn() + scaleIn(),
        exit = fadeOut() + scaleOut()
    ) {
        // A 72 dp white circle; clipping before background and clickable keeps both the fill and
        // the touch ripple inside the circle.
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(Color.White)
                .clickable(onClick = onCapture)
        )
    }
}

/**
 * Shows the content in the light theme with the given state and a no-op retry, relying on the
 * default view and the camera params built from resources.
 */
@Composable
private fun SequencePreview(state: SelfieScanUiState) {
    IncodeTheme.Theme(DisplayMode.LIGHT) {
        SelfieScanScreenContent(state = state, onRetry = {})
    }
}
