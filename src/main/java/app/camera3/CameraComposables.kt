/*
 * Builds a code-scanning screen in Compose: a live camera preview with barcode analysis, and over
 * it a top bar, an optional banner or pricing rows, a bottom control row and an optional help
 * overlay. CameraViewModelScreen reads the view model's state flow, passes it down and routes user
 * actions back to the view model. CodeScannerContent holds no state and draws only from its
 * parameters. CameraPreviewSection binds the camera through PreviewViewFactory, which fills in a
 * CameraControl state used for the torch and sets a readiness flag that fades out a black cover;
 * in inspection mode a text placeholder replaces the camera.
 */
package app.camera3

import androidx.camera.core.CameraControl
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.update
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.banner.OysterBanner
import app.payment.PricingPaymentRow
import ride.PricingPaymentLayout
import app.ui4.TopBar as ScreenTopBar
import theme.LocalSpacing
import theme.LocalColors as LocalThemeColors
import theme.LocalTypography
import app.ui.theme3.ThemedSurface
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.mlkit.vision.barcode.common.Barcode
import io.bratavo.oyster.BannerState

/**
 * Draws a 40dp-tall cell with 16dp rounded corners around label; highlighted picks the accent
 * border, otherwise the idle field border. For example, label "" with highlighted false also draws
 * the 12x2dp bar, while label "" with highlighted true shows only the border.
 */
@Composable
fun LabeledTextRow(
    highlighted: Boolean,
    label: String,
    modifier: Modifier
) {
    val themeColors = LocalThemeColors.current
    val background = themeColors.background.tertiary
    // The background comes before the border in the chain, so the border is drawn over the filled
    // shape with the same corner radius.
    val rowWithBg = modifier
        .height(40.dp)
        .background(background.color, RoundedCornerShape(16.dp))
    val borderColor = if (highlighted) {
        LocalThemeColors.current.content.accent.strong
    } else {
        LocalThemeColors.current.border.field.idle.primary
    }
    val rowWithBorder = rowWithBg.border(1.dp, borderColor, RoundedCornerShape(16.dp))
    Box(modifier = rowWithBorder, contentAlignment = Alignment.Center) {
        Text(
            text = label,
            style = LocalTypography.current.headline
        )
        // Cursor shown in an empty, unfocused cell
        if (label.isEmpty() && !highlighted) {
            val chipColor = LocalThemeColors.current.base.content.primary
            val chipModifier = Modifier
                .width(12.dp)
                .height(2.dp)
                .background(chipColor, RectangleShape)
            Box(modifier = chipModifier)
        }
    }
}

/**
 * Holds no state: the current code and the change callback go straight to ManualCodeField inside a
 * ThemedSurface with its flag set to false.
 */
@Composable
fun CodeEntryField(
    code: String,
    onCodeChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    ThemedSurface(false) {
        ManualCodeField(
            text = code,
            onTextChange = onCodeChange,
            modifier = modifier
        )
    }
}

/**
 * The surface flag is the inverse of expanded, so it is true exactly while the panel is collapsed;
 * InfoPanel's toggle reports back through onExpandedChange.
 */
@Composable
fun ExpandableSection(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit
) {
    ThemedSurface(!expanded) {
        InfoPanel(
            enabled = expanded,
            onCheckedChange = onExpandedChange,
            modifier = modifier
        )
    }
}

@Composable
fun CameraPreviewSection(
    torchEnabled: Boolean,
    onCodeScanned: (String) -> Unit
) {
    val inPreview = LocalInspectionMode.current
    // The placeholder branch returns before any remember call, so the camera provider is never
    // requested in inspection mode.
    if (inPreview) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            val color = LocalThemeColors.current.base.content.primary
            val bodyStyle = LocalTypography.current.body
            Text(
                text = "Camera Preview Placeholder",
                color = color,
                style = bodyStyle
            )
        }
        return
    }
    // Handed to the factory as cameraReady; while it stays false the black cover below stays
    // visible.
    val analyze = remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Remembered without keys, so getInstance runs once while this section stays composed, not
        // on each recomposition.
        val providerFuture = remember {
            ProcessCameraProvider.getInstance(context)
        }
        // Starts as null and is filled in by the factory through streamState; the torch effect
        // below does nothing until it is set.
        val cameraControl = remember {
            mutableStateOf<CameraControl?>(null)
        }
        // Keyed on torchEnabled, so a new state holding the new value is created whenever the
        // parameter changes.
        val torchState = remember(torchEnabled) {
            mutableStateOf(torchEnabled)
        }
        // The factory is rebuilt whenever the scan callback, lifecycle owner or provider future
        // changes.
        val factory = remember(onCodeScanned, lifecycleOwner, providerFuture) {
            PreviewViewFactory(
                lifecycleOwner = lifecycleOwner,
                cameraProviderFuture = providerFuture,
                cameraReady = analyze,
                // The barcode analyzer's result: each QR code's raw value is handed on.
                onScannerInitialized = { barcodes -> (barcodes as List<*>).forEach { (it as Barcode).rawValue?.let(onCodeScanned) } },
                streamState = cameraControl as MutableState<Any?>
            )
        }
        // Declared first in the Box, so the cover that follows is drawn on top of the preview.
        AndroidView(
            factory = factory,
            modifier = Modifier.fillMaxSize()
        )
        // Cover the preview until the camera has started
        AnimatedVisibility(
            visible = !analyze.value,
            exit = fadeOut(animationSpec = tween(durationMillis = 300))
        ) {
            // Fades out over 300ms once analyze turns true and is then removed.
            Box(modifier = Modifier.fillMaxSize().background(Color.Black))
        }
        // Keyed on both the torch value and the control, so a torch request made before the camera
        // binds is applied once the control arrives. Example: torchEnabled is true at start and
        // the control is null, so nothing happens; when the control is set, the effect reruns and
        // calls enableTorch(true).
        LaunchedEffect(torchState.value, cameraControl.value) {
            cameraControl.value?.enableTorch(torchState.value)
        }
    }
}

/**
 * Layers, from bottom to top: the camera preview, the top column, the bottom controls and the help
 * overlay. The defaults give scan mode with the mode selector shown, the torch off and no manual
 * entry.
 */
@Composable
fun CodeScannerContent(
    modifier: Modifier = Modifier,
    showModeSelector: Boolean = true,
    scanMode: Boolean = true,
    torchEnabled: Boolean = false,
    manualEntry: Boolean = false,
    code: String = "",
    showHelpOverlay: Boolean = false,
    onModeChange: (Boolean) -> Unit = {},
    onBack: () -> Unit = {},
    onHelpClick: () -> Unit = {},
    onHelpOverlayClick: () -> Unit = {},
    onManualEntryClick: () -> Unit = {},
    onTorchClick: () -> Unit = {},
    onCodeScanned: (String) -> Unit = {},
    onCodeChange: (String) -> Unit = {},
    pricing: PricingPaymentLayout? = null,
    banner: BannerState? = null
) {
    Box(modifier = modifier.fillMaxSize()) {
        CameraPreviewSection(
            torchEnabled = torchEnabled,
            onCodeScanned = { onCodeScanned(it) }
        )
        // The status bar, navigation bar and keyboard insets keep the overlay clear of system UI,
        // so the bottom controls rise above the open keyboard.
        Box(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().imePadding()) {
            // The scanning animation is shown only while manual entry is off; with iterations set
            // to Int.MAX_VALUE it keeps repeating, at double speed.
            if (!manualEntry) {
                val composition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(2131951755)
                ).value
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(200.dp).align(Alignment.Center),
                    speed = 2.0f,
                    iterations = Int.MAX_VALUE
                )
            }
            val title = stringResource(2132021310)
            val backIcon = painterResource(2131232625)
            // The top column holds the bar and, in scan mode only, either the banner or the
            // pricing rows.
            Column(modifier = Modifier.fillMaxWidth()) {
            ScreenTopBar(
                color = Color.Transparent,
                painter = backIcon,
                onBackClick = onBack,
                title = title,
                actions = { HelpButtonContent(onClick = onHelpClick) }
            )
            if (scanMode) {
                // A non-null banner takes precedence, so the pricing sections are not drawn while
                // it is shown.
                if (banner != null) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = LocalSpacing.current.dimens.horizontalPadding)
                    ) {
                        Spacer(modifier = Modifier.height(LocalSpacing.current.dimens.itemSpacing))
                        OysterBanner(banner)
                    }
                } else {
                    // A null pricing layout or null sections draw nothing. Each section gets a
                    // spacer above it and a row on the primary background at half alpha, with
                    // click and action callbacks that do nothing.
                    val items = pricing?.sections
                    if (items != null) {
                        for (item in items) {
                            Column(modifier = Modifier) {
                                Spacer(modifier = Modifier.height(LocalSpacing.current.dimens.itemSpacing))
                                val rowColor = LocalThemeColors.current.background.primary.color.copy(alpha = 0.5f)
                                PricingPaymentRow(
                                    backgroundColor = rowColor,
                                    item = item,
                                    onClick = {},
                                    onAction = { _, _ -> }
                                )
                            }
                        }
                    }
                }
            }
            }
            // Bottom-aligned stack of the optional mode selector, the control row and the bottom
            // spacing.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                if (showModeSelector) {
                    // The selector's expanded state is scanMode, so toggling it reports the new
                    // scan mode through onModeChange.
                    ExpandableSection(
                        expanded = scanMode,
                        onExpandedChange = { onModeChange(it) }
                    )
                }
                // The weights 0.175 + 0.65 + 0.175 add up to 1, so on a 400dp-wide row the slots
                // get 70dp, 260dp and 70dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = LocalSpacing.current.dimens.horizontalPadding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(modifier = Modifier.weight(0.175f, fill = true).testTag("scannerManualEntry")) {
                        ThemedSurface(manualEntry) {
                            // ManualEntryButtonContent returns a composable lambda, which is
                            // invoked here; the surface flag follows manualEntry.
                            ManualEntryButtonContent(onManualEntryClick).invoke()
                        }
                    }
                    // The middle slot keeps its width even while empty, so the side buttons stay
                    // in place when manual entry toggles.
                    Box(modifier = Modifier.weight(0.65f, fill = true)) {
                        if (manualEntry) {
                            CodeEntryField(
                                code = code,
                                onCodeChange = { onCodeChange(it) }
                            )
                        }
                    }
                    Row(modifier = Modifier.weight(0.175f, fill = true)) {
                        // The weighted spacer pushes the torch button to the end of its slot.
                        Spacer(modifier = Modifier.weight(1.0f, fill = true))
                        // Both branches draw the same button; torchEnabled sets both the surface
                        // flag and torchOn.
                        if (torchEnabled) {
                            ThemedSurface(true) {
                                TorchButtonContent(torchOn = true, onClick = onTorchClick)
                            }
                        } else {
                            ThemedSurface(false) {
                                TorchButtonContent(torchOn = false, onClick = onTorchClick)
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(LocalSpacing.current.dimens.bottomSpacing))
            }
            // Composed last in the Box, so the help overlay covers everything else while shown.
            if (showHelpOverlay) {
                ThemedSurface(false) {
                    HelpOverlayContent(onClick = onHelpOverlayClick)
                }
            }
        }
    }
}

@Composable
fun CameraViewModelScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    viewModel: VehicleCodeScannerViewModel = hiltViewModel()
) {
    // Keyed on Unit, so close events are collected once for as long as the screen stays composed.
    // The view model's reset after a submitted code closes the scanner.
    LaunchedEffect(Unit) {
        // Any emitted event calls onBack, whatever its value.
        viewModel.eventsFlow.collect { onBack() }
    }
    val focusManager = LocalFocusManager.current
    val uiState = viewModel.uiState.collectAsState()
    // The keyboard counts as open once the IME inset exceeds 50dp
    val keyboardVisible = WindowInsets.ime.asPaddingValues().calculateBottomPadding() > 50.dp
    // Holds the last reported visibility, starting from the first measured value. Because the
    // effect compares against it, the view model is told only about changes and not at start.
    // Example: the inset is 0dp at first, so the state is false; when the inset grows to 300dp,
    // the value turns true, differs from the state and is reported.
    val keyboardState = remember { mutableStateOf(keyboardVisible) }
    LaunchedEffect(keyboardVisible) {
        if (keyboardState.value != keyboardVisible) {
            keyboardState.value = keyboardVisible
            viewModel.onKeyboardVisibilityChanged(keyboardVisible)
        }
    }
    // Back clears focus first, then leaves. The manual-entry button writes showManualCodeEntryUI
    // straight into the view model's state flow, and scanned codes are submitted with
    // manuallySubmit set to false.
    ThemedSurface(true) {
        // The manual entry and help overlay follow the view model's state; every other parameter
        // keeps its default.
        CodeScannerContent(
            modifier = modifier,
            manualEntry = uiState.value.showManualCodeEntryUI,
            code = uiState.value.manualInputCode,
            showHelpOverlay = uiState.value.showHelpDialogue,
            onBack = {
                focusManager.clearFocus()
                onBack()
            },
            onHelpClick = { viewModel.setHelpDialogueVisible(true) },
            onHelpOverlayClick = { viewModel.setHelpDialogueVisible(false) },
            onManualEntryClick = { viewModel.uiState.update { it.copy(showManualCodeEntryUI = true) } },
            onCodeScanned = { viewModel.submitCode(it, manuallySubmit = false) },
            onCodeChange = viewModel::onCodeChange
        )
    }
}
