/*
 * Builds the Compose screens for an AR camera scan flow: a camera preview backed by a
 * GLSurfaceView, an info dialog, a privacy notice with tappable links, and a bottom sheet that
 * guides scanning. JalneTecScreen stacks the camera preview under the scanning sheet, and the
 * sheet's content depends on the localization state taken from VpsState. Each screen reports what
 * the user does only through callbacks: a Boolean for the privacy notice, a plain call for dialog
 * dismissal or opening help, and a URL string for links. The caller receives the GLSurfaceView and
 * is responsible for rendering into it.
 */
package app.jalnetec

import android.opengl.GLSurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import app.compose.screens.AlertDialogPrimaryAction
import app.ui.theme.AppShapes
import app.ui.theme.AppTheme
import app.ui.theme.Dimens
import app.ui.theme.linkText
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.LocalVoiTypography
import app.ui.tooltip.IconButton
import app.ui.tooltip.PresetButton
import app.ui.tooltip.TextButton
import app.ar.vps.LocalizationState
import app.camera.background.RenderContext
import vps.VpsViewModel.VpsState

@Composable
fun ArCameraPreview(
    modifier: Modifier = Modifier,
    state: VpsState,
    session: RenderContext.Renderer?,
    onSurfaceViewCreated: (GLSurfaceView) -> Unit,
) {
    Box(modifier = modifier) {
        // The factory runs only when the AndroidView is first created, and it hands the new
        // GLSurfaceView to onSurfaceViewCreated before returning it. That is the only point where
        // the caller can attach a renderer to it.
        AndroidView(
            factory = { context ->
                GLSurfaceView(context).also(onSurfaceViewCreated)
            },
            modifier = modifier.fillMaxSize(),
        )
        // The overlay is declared after the AndroidView in the same Box, so it is drawn on top of
        // the camera surface.
        ArOverlay(state = state, sessionState = session)
    }
}

@Composable
fun ArOverlay(modifier: Modifier = Modifier, state: VpsState, sessionState: RenderContext.Renderer?) {
    val appInfo = state.appInfo
}

@Composable
fun ArInfoDialog(onDismissDialog: () -> Unit) {
    // The OK button and an outside dismissal both call onDismissDialog, so the caller sees the
    // same result however the dialog is closed.
    AlertDialog(
        headerImage = AlertDialogHeaderImage.Animation(
            LottieCompositionSpec.RawRes(app.dorlenex.R.raw.scan_anim),
            212.dp,
            Dimens.paddingLarge,
        ),
        message = stringResource(id = R.string.virtual_parking_dialog_info_body),
        primaryAction = AlertDialogPrimaryAction(
            label = stringResource(id = app.dorlenex.R.string.common_ok),
            action = onDismissDialog,
        ),
        onDismiss = onDismissDialog,
        title = stringResource(id = R.string.virtual_parking_dialog_info_title),
    )
}

@Composable
fun PrivacyLinks(modifier: Modifier = Modifier, onOpenWebLink: (String) -> Unit) {
    // The note holds three "%s" placeholders; each one is replaced by a link.
    val personalDataNote = buildAnnotatedString {
        // This gives the text before the first placeholder. For a note "A%sB%sC%sD", this segment
        // is "A".
        append(
            stringResource(app.dorlenex.R.string.vps_privacy_personal_data_note)
                .substringBefore("%s"),
        )

        append(
            linkText(
                "https://play.google.com/store/apps/details?id=com.google.ar.core",
                stringResource(id = R.string.vps_privacy_use_google_play),
            ),
        )

        // This isolates the text between the first and second placeholders. With "A%sB%sC%sD",
        // substringAfter gives "B%sC%sD", the first substringBeforeLast gives "B%sC", and the
        // second gives "B".
        append(
            stringResource(app.dorlenex.R.string.vps_privacy_personal_data_note)
                .substringAfter("%s")
                .substringBeforeLast("%s")
                .substringBeforeLast("%s"),
        )

        append(
            linkText(
                "https://policies.google.com/privacy",
                stringResource(id = R.string.vps_privacy_use_google_policy),
            ),
        )

        // This isolates the text between the second and third placeholders. Two substringAfter
        // calls give "C%sD", and substringBeforeLast then leaves "C".
        append(
            stringResource(app.dorlenex.R.string.vps_privacy_personal_data_note)
                .substringAfter("%s")
                .substringAfter("%s")
                .substringBeforeLast("%s"),
        )

        append(
            linkText(
                "https://support.google.com/ar?p=how-google-play-services-for-ar-handles-your-data",
                stringResource(id = R.string.vps_privacy_what_we_process),
            ),
        )

        val personalDataNoteText = stringResource(app.dorlenex.R.string.vps_privacy_personal_data_note)
        // This gives the tail after the last placeholder, "D" in the example. If the note has no
        // "%s", the whole note is used.
        append(personalDataNoteText.substringAfterLast("%s", personalDataNoteText))
    }

    // A tap at a character offset looks for a string annotation covering that offset. Only the
    // first match has its item passed to onOpenWebLink, and taps on plain text do nothing.
    ClickableText(
        text = personalDataNote,
        modifier = modifier.padding(Dimens.paddingLarge),
        style = LocalVoiTypography.current.footnote
            .copy(color = AppTheme.colors.textPrimary.copy(alpha = 0.5f))
            .copy(color = Color.Black),
        onClick = { offset ->
            personalDataNote.getStringAnnotations(start = offset, end = offset)
                .firstOrNull()
                ?.let { onOpenWebLink(it.item) }
        },
    )
}

/**
 * The Lottie composition is a parameter with a remembered default, so callers can inject their
 * own. Its value stays null until the raw animation has loaded.
 */
@Composable
fun PrivacyNoticeScreen(
    modifier: Modifier = Modifier,
    result: LottieCompositionResult = rememberLottieComposition(
        LottieCompositionSpec.RawRes(app.dorlenex.R.raw.scan_anim),
    ),
    onPrivacyNoticeResult: (Boolean) -> Unit,
    onOpenWebLink: (String) -> Unit,
) {
    // The Box layers its children. The close button sits at the top end, the explanation column
    // fills from the top, and the links and Continue button are pinned to the bottom centre above
    // the column.
    Box(modifier = modifier.fillMaxSize().background(Color.White)) {
        IconButton(
            modifier = Modifier
                .wrapContentSize()
                .padding(Dimens.paddingLarge)
                .align(Alignment.TopEnd),
            iconRes = app.dorlenex.R.drawable.ico_plus_white_big,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
        ) {
            // Closing the notice reports false, and the Continue button below reports true. These
            // are the screen's only two results.
            onPrivacyNoticeResult(false)
        }

        Column {
            LottieAnimation(
                composition = result.value,
                modifier = Modifier
                    .size(224.dp)
                    .padding(Dimens.paddingLarge)
                    .align(Alignment.CenterHorizontally),
                iterations = LottieConstants.IterateForever,
            )

            Text(
                text = stringResource(
                    id = app.dorlenex.R.string.vps_privacy_inline_disclaimer,
                ),
                modifier = Modifier
                    .padding(Dimens.paddingLarge)
                    .align(Alignment.CenterHorizontally),
                color = Color.Black,
                style = LocalVoiTypography.current.heading,
            )

            Text(
                text = stringResource(id = R.string.virtual_parking_dialog_info_body),
                modifier = Modifier.padding(Dimens.paddingLarge),
                color = Color.Black,
                style = LocalVoiTypography.current.body,
            )
        }

        // Aligning this Column to BottomCenter keeps the links and button at the bottom edge
        // whatever the height of the column above.
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            PrivacyLinks(onOpenWebLink = onOpenWebLink)

            PresetButton(
                modifier = Modifier.padding(Dimens.paddingLarge),
                text = stringResource(id = app.dorlenex.R.string.common_continue),
                style = ButtonColor.BLACK,
                size = ButtonSize.NORMAL,
                onClick = {
                    onPrivacyNoticeResult(true)
                },
            )
        }
    }
}

/**
 * Both compositions are remembered up front, whatever the current state. This means a change from
 * scanning to localized does not start a new load.
 */
@Composable
fun HowToScanScreen(
    modifier: Modifier = Modifier,
    result: LottieCompositionResult = rememberLottieComposition(
        LottieCompositionSpec.RawRes(app.dorlenex.R.raw.scan_ahead_anim),
    ),
    localizedResult: LottieCompositionResult = rememberLottieComposition(
        LottieCompositionSpec.RawRes(app.dorlenex.R.raw.scan_success_anim),
    ),
    localizationState: LocalizationState?,
    onShowHowToScanDialog: () -> Unit,
) {
    // With Bottom vertical alignment in a full-size transparent Row, the white sheet sits at the
    // bottom edge and the camera stays visible above it.
    Row(
        modifier = modifier.fillMaxSize().background(Color.Transparent),
        verticalAlignment = Alignment.Bottom,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White, AppShapes.bottomSheet),
        ) {
            Spacer(modifier = Modifier.height(Dimens.paddingLarge))

            // A null state is handled the same as LOCALIZING, so guidance is shown before any
            // localization result arrives. For any state other than these and LOCALIZED, the sheet
            // holds only its two spacers.
            if (localizationState == null || localizationState == LocalizationState.LOCALIZING) {
                val screenTitle = stringResource(id = R.string.virtual_parking_scan_title_straight_ahead)
                Text(
                    text = screenTitle,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(Dimens.paddingLarge),
                    color = Color.Black,
                    style = LocalVoiTypography.current.body,
                )

                Spacer(modifier = Modifier.height(Dimens.paddingMedium))

                // While scanning, the guidance animation loops without end.
                LottieAnimation(
                    composition = result.value,
                    modifier = Modifier.height(96.dp),
                    iterations = LottieConstants.IterateForever,
                )

                Spacer(modifier = Modifier.height(Dimens.paddingMedium))

                val openDialogToHelp = stringResource(
                    id = R.string.virtual_parking_dialog_info_title,
                )
                // The help button only calls onShowHowToScanDialog; the caller decides what to
                // show, such as ArInfoDialog.
                TextButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(Dimens.paddingLarge),
                    text = openDialogToHelp,
                    size = ButtonSize.SMALL,
                ) {
                    onShowHowToScanDialog()
                }
            }

            // This is a separate if rather than an else branch. With LOCALIZED, the first block is
            // skipped and only the success content appears.
            if (localizationState == LocalizationState.LOCALIZED) {
                val scanStraightAheadTitle = stringResource(
                    id = R.string.virtual_parking_scan_title_captured,
                )
                Text(
                    text = scanStraightAheadTitle,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.Black,
                    style = LocalVoiTypography.current.body,
                )

                Spacer(modifier = Modifier.height(Dimens.paddingMedium))

                // With iterations set to 1, the success animation plays once and stays on its last
                // frame.
                LottieAnimation(
                    composition = localizedResult.value,
                    modifier = Modifier
                        .height(96.dp)
                        .align(Alignment.CenterHorizontally),
                    iterations = 1,
                )
            }

            Spacer(modifier = Modifier.height(Dimens.paddingLarge))
        }
    }
}

/**
 * The screen itself holds no state. Everything is derived from state and session on each
 * recomposition, and user actions are forwarded through the two callbacks.
 */
@Composable
fun JalneTecScreen(
    state: VpsState,
    session: RenderContext.Renderer?,
    onShowHowToScanDialog: () -> Unit,
    onSurfaceViewCreated: (GLSurfaceView) -> Unit,
) {
    // The preview is declared first, so the scanning sheet is drawn over the camera view.
    Box(modifier = Modifier) {
        ArCameraPreview(
            onSurfaceViewCreated = onSurfaceViewCreated,
            state = state,
            session = session,
        )

        // Only localizationState is passed on. The sheet uses the default Lottie compositions,
        // which are remembered inside HowToScanScreen.
        HowToScanScreen(
            onShowHowToScanDialog = onShowHowToScanDialog,
            localizationState = state.localizationState,
        )
    }
}
