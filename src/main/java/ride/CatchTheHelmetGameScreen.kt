/*
 * Draws a tap-the-helmet mini game whose whole flow is driven by CatchTheHelmetGameViewModel. The
 * root composable watches two LiveData streams: the state, which picks one of the intro, in-play,
 * result, retry or lockout layouts from gameState, and the one-off effects, which close the
 * screen, open a transport link or raise a dialog. Every user action goes back as a view model
 * call, such as startGame, onTap, onBackgroundTap, dismissGame or onTransportAlternativeClicked.
 * The in-play layout also calls the view model itself when its two Lottie animations finish. The
 * art and colours switch between dark and light variants by the luminance of the surface colour.
 */
package ride

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Observer
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme.AppTheme
import app.ui.theme3.ThemedContent
import io.bratavo.voi.R

/**
 * Hosts the game. It turns view model state into one of the layouts below and turns view model
 * effects into calls to the two navigation callbacks. The dialog flag is the only state kept here,
 * and everything else comes from the view model.
 */
@Composable
fun CatchTheHelmetGameScreen(
    viewModel: CatchTheHelmetGameViewModel = hiltViewModel(),
    onCloseWithResult: (Boolean) -> Unit,
    onNavigateToTransportAlternative: (String) -> Unit,
) {
    // observeAsState gives null until the LiveData has a value, so nothing is drawn before the
    // first state arrives (see the state?.let below).
    val state by viewModel.stateExposed.observeAsState()

    // Plain remember keeps the dialog flag across recompositions but not across a configuration
    // change, so an open dialog closes when the activity is recreated.
    val showDialog = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed only on the lifecycle owner, so the observer and the callbacks it captured are set up
    // once per owner. A different onCloseWithResult passed in a later composition is not used
    // until the owner changes.
    DisposableEffect(lifecycleOwner) {
        // The when covers every Effect case, so each effect leads to exactly one action.
        val observer = Observer<CatchTheHelmetGameViewModel.Effect> { effect ->
            when (effect) {
                is CatchTheHelmetGameViewModel.Effect.CloseWithResult ->
                    onCloseWithResult(effect.isCompleted)

                // The game's exits (dismissGame): a completed game passes where its result lets the rider go on (a winning
                // score, or no win needed: the result's canContinue), any other state does not (a lost game that needed
                // a win, completed where the zone sets no lockout tiers, let the start go on).
                CatchTheHelmetGameViewModel.Effect.Dismiss -> viewModel.currentState().let { state ->
                    val completed = state.gameState as? CatchTheHelmetGameViewModel.GameState.Completed
                    // Worked cases: Completed with score 3, scoreToWin 4 and requireWinToUnlock
                    // false gives true; the same with requireWinToUnlock true gives false; score 4
                    // gives true either way; a Retry or Locked state gives false.
                    onCloseWithResult(completed != null && (completed.score >= state.gameParams.scoreToWin || !state.gameParams.requireWinToUnlock))
                }

                is CatchTheHelmetGameViewModel.Effect.NavigateToTransportAlternative ->
                    effect.url?.let(onNavigateToTransportAlternative)

                // Only raises the flag. The dialog itself is drawn by the showDialog.value check
                // further down on the next recomposition.
                CatchTheHelmetGameViewModel.Effect.ShowTransportAlternativeDialog ->
                    showDialog.value = true
            }
        }

        // A LiveData observer tied to the lifecycle owner gets values only while that owner is at
        // least started. A newly added observer also gets the last value already set, so if this
        // effect runs again it can replay the latest effect.
        viewModel.effectsExposed.observe(lifecycleOwner, observer)

        // Removing the observer when the effect leaves, or when the owner changes, keeps a second
        // registration from firing every effect twice.
        onDispose {
            viewModel.effectsExposed.removeObserver(observer)
        }
    }

    ThemedContent(false) {
        // Only this branch draws anything, so a null state leaves the themed content empty.
        state?.let { viewState ->

            val transport =
                viewState.gameParams.transportAlternativeLink?.alternative
                    ?: TransportAlternative.TAXI

            // With no link or no alternative, transport falls back to TAXI. PUBLIC_TRANSPORT
            // shares the taxi strings, so only PRIVATE_CAR gets its own label. Because this when
            // is an expression, adding a constant to TransportAlternative stops the build until
            // both whens here map it.
            val alternativeText =
                stringResource(
                    id = when (transport) {
                        TransportAlternative.PRIVATE_CAR -> R.string.mwf_ride_pass_game_result_action_private_car
                        TransportAlternative.TAXI, TransportAlternative.PUBLIC_TRANSPORT -> R.string.mwf_ride_pass_game_result_action_taxi
                    }
                )

            // The secondary button is the one that calls onTransportAlternativeClicked before
            // hiding the dialog. The primary button only hides it, and dismissing it any other way
            // is left to DialogView.
            if (showDialog.value) {
                DialogView.showDialog(
                    imageType = IllustrationType.NONE,
                    title = alternativeText,
                    body = stringResource(
                        id = when (transport) {
                            TransportAlternative.PRIVATE_CAR -> R.string.mwf_ride_pass_game_dialog_description_private_car
                            TransportAlternative.TAXI, TransportAlternative.PUBLIC_TRANSPORT -> R.string.mwf_ride_pass_game_dialog_description_taxi
                        }
                    ),
                    primaryButtonLabel = stringResource(id = R.string.mwf_ride_pass_game_dialog_confirm),
                    secondaryButtonLabel = stringResource(id = R.string.mwf_ride_pass_game_dialog_dismiss),
                    onSecondaryClick = {
                        viewModel.onTransportAlternativeClicked()
                        showDialog.value = false
                    },
                    onPrimaryClick = { showDialog.value = false }
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.surface.base.enabled)
            ) {
                // Any GameState not listed here falls into the empty else branch at the end and
                // leaves the box blank.
                when (val gameState = viewState.gameState) {
                    CatchTheHelmetGameViewModel.GameState.Idle -> {
                        IntroContent(
                            onStart = { viewModel.startGame() },
                        )
                    }

                    is CatchTheHelmetGameViewModel.GameState.InProgress -> {
                        // MainGameScreen gets the whole state and reads InProgress fields from it
                        // again itself.
                        MainGameScreen(viewState, viewModel)
                    }

                    is CatchTheHelmetGameViewModel.GameState.Completed -> {
                        // The comparison is inclusive: score 5 with scoreToWin 5 counts as
                        // success.
                        val success =
                            gameState.score >= viewState.gameParams.scoreToWin
                        // The title shows score over totalAttempts, e.g. "3/5". canContinue uses
                        // the same formula as the Dismiss handler above. Both buttons call
                        // dismissGame, so the reported result depends on the state, not on which
                        // button was pressed.
                        ResultContent(
                            title = "${gameState.score}/${viewState.gameParams.totalAttempts}",
                            subtitle = viewModel.resourceProvider.getString(
                                if (success) {
                                    R.string.mwf_ride_pass_game_result_subtitle_success
                                } else {
                                    R.string.mwf_ride_pass_game_result_subtitle_failure
                                }
                            ),
                            canContinue = success || !viewState.gameParams.requireWinToUnlock,
                            isSuccess = success,
                            highlightScore = success,
                            buttonText =
                                alternativeText,

                            onPrimary = { viewModel.dismissGame() },
                            onSecondary = { viewModel.dismissGame() }
                        )
                    }

                    is CatchTheHelmetGameViewModel.GameState.Retry -> {
                        // Retry layout. The body is the fallback description, a space, then the
                        // remaining-attempts count in bold. Passing optionalTitle here makes
                        // InfoContent show its extra close button.
                        InfoContent(
                            title = stringResource(id = R.string.mwf_ride_pass_game_result_info_title_retry),
                            body = buildAnnotatedString {
                                append(
                                    stringResource(
                                        id = R.string.mwf_ride_pass_game_result_info_fallback_description
                                    )
                                )
                                append(" ")
                                // Only the text appended inside this block gets the bold span; the
                                // description before it stays in the normal weight.
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(
                                        stringResource(
                                            R.string.mwf_ride_pass_game_result_info_fallback_description_retries,
                                            gameState.remainingAttempts
                                        )
                                    )
                                }
                            },
                            subtitle = stringResource(id = R.string.mwf_ride_pass_game_result_info_subtitle_retry),
                            hint = stringResource(id = R.string.mwf_ride_pass_game_result_info_goal_subtitle),
                            bullets = listOf(
                                stringResource(id = R.string.mwf_ride_pass_password_game_result_info_point_1),
                                stringResource(id = R.string.mwf_ride_pass_password_game_result_info_point_3),
                                stringResource(id = R.string.mwf_ride_pass_password_game_result_info_point_2),
                            ),
                            optionalTitle = stringResource(id = R.string.mwf_ride_pass_game_result_info_fallback_title),
                            onPrimary = {
                                viewModel.dismissGame()
                            },
                            centeredText = stringResource(
                                id = R.string.mwf_ride_pass_password_game_result_info_caption
                            ),
                            buttonLabel = alternativeText,
                            onSecondary = {
                                viewModel.dismissGame()
                            }
                        )
                    }

                    is CatchTheHelmetGameViewModel.GameState.Locked -> {
                        // Lockout layout. lockoutHours fills both the title and the bold time
                        // text, and failedAttempts fills the description. optionalTitle is null,
                        // so InfoContent never draws the primary button, which is why onPrimary
                        // can be empty.
                        InfoContent(
                            title = stringResource(
                                R.string.mwf_ride_pass_game_result_fallback_title,
                                gameState.lockoutHours
                            ),
                            body = buildAnnotatedString {
                                append(
                                    stringResource(
                                        R.string.mwf_ride_pass_game_result_fallback_description,
                                        gameState.failedAttempts
                                    )
                                )
                                append(" ")
                                // Same structure as the retry body: plain description, a space,
                                // then a bold span, here holding the lockout time.
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(
                                        stringResource(
                                            R.string.mwf_ride_pass_game_result_fallback_description_time,
                                            gameState.lockoutHours
                                        )
                                    )
                                }
                            },
                            subtitle = stringResource(id = R.string.mwf_ride_pass_game_result_fallback_subtitle),
                            hint = stringResource(id = R.string.mwf_ride_pass_game_result_fallback_goal_subtitle),
                            bullets = emptyList(),
                            optionalTitle = null,
                            onPrimary = {},
                            centeredText = stringResource(
                                id = R.string.mwf_ride_pass_password_game_result_info_caption
                            ),
                            buttonLabel = alternativeText,
                            onSecondary = {
                                viewModel.dismissGame()
                            }
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * Intro layout shown in Idle. Text sits at the top and the hint and start button are pushed to the
 * bottom.
 */
@Composable
fun IntroContent(onStart: () -> Unit) {
    val spacing = AppTheme.spacing.fixed
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface.base.enabled)
            .padding(horizontal = spacing.size5)
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = spacing.size7),
            painter = painterResource(id = getHelmetImageRes()),
            contentDescription = null,
        )

        Text(
            modifier = Modifier.padding(top = spacing.size7),
            text = stringResource(id = R.string.mwf_ride_pass_game_intro_title),
            color = AppTheme.colors.content.heading.primary,
            style = AppTheme.typography.h1,
        )

        Text(
            modifier = Modifier.padding(top = spacing.size6),
            text = stringResource(id = R.string.mwf_ride_pass_game_intro_description),
            color = AppTheme.colors.content.body.primary,
            style = AppTheme.typography.bodyLg,
        )

        Text(
            modifier = Modifier.padding(top = spacing.size7),
            text = stringResource(id = R.string.mwf_ride_pass_game_intro_goal_title),
            color = AppTheme.colors.content.heading.primary,
            style = AppTheme.typography.h3,
        )

        Text(
            modifier = Modifier.padding(top = spacing.size2),
            text = stringResource(id = R.string.mwf_ride_pass_game_intro_goal_subtitle),
            color = AppTheme.colors.content.body.primary,
            style = AppTheme.typography.bodyLg,
        )

        // The weighted spacer takes all leftover height and pins the hint and button to the
        // bottom. The column does not scroll, so text taller than the screen is cut off.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = spacing.size2),
            text = stringResource(id = R.string.mwf_ride_pass_game_intro_hint),
            color = AppTheme.colors.content.body.secondary,
            style = AppTheme.typography.bodySm,
        )

        // onStart is wired to startGame, which is what moves the game out of Idle.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = spacing.size5),
            onClick = onStart,
            text = stringResource(id = R.string.mwf_ride_pass_game_intro_action),
            size = ButtonSize.LARGE,
            style = ButtonStyle.CONTRAST
        )
    }
}

/**
 * In-play layout. Tapping the helmet or the empty area reports to the view model, and two one-shot
 * animations hand control back to it when they end.
 */
@Composable
fun MainGameScreen(
    viewState: CatchTheHelmetGameViewModel.State,
    viewModel: CatchTheHelmetGameViewModel
) {
    val spacing = AppTheme.spacing.fixed
    // The casts mean that outside InProgress there is no position and both flags are false. The
    // caller only uses this layout for InProgress, so these are defaults.
    val position = (viewState.gameState as? CatchTheHelmetGameViewModel.GameState.InProgress)
        ?.positionDisplacement
    val isCoolingDown = (viewState.gameState as? CatchTheHelmetGameViewModel.GameState.InProgress)
        ?.isCoolingDown ?: false

    val isPreparing = (viewState.gameState as? CatchTheHelmetGameViewModel.GameState.InProgress)
        ?.isPreparing ?: false

    // Read once per composition, so both Lottie resources follow the surface colour and switch if
    // the theme changes.
    val isDark = isDarkTheme()

    val livePreviewRes = if (isDark) {
        R.raw.mwf_live_preview_dark
    } else {
        R.raw.mwf_live_preview_light
    }
    // The composition loads asynchronously and its value stays null until loaded, which is why
    // both effects below check for null.
    val livePreviewComposition =
        rememberLottieComposition(LottieCompositionSpec.RawRes(livePreviewRes))
    val livePreviewProgress = rememberLottieAnimatable()

    // Plays the animation once, then reports back to the view model; resets it when inactive.
    LaunchedEffect(isCoolingDown, livePreviewComposition.value) {
        val composition = livePreviewComposition.value

        // The effect restarts when either key changes. If the composition loads after cooling down
        // begins, the animation still plays. If isCoolingDown turns false mid-play, the running
        // effect is cancelled, onIntroFinished is not called and progress goes back to 0.
        if (isCoolingDown && composition != null) {
            // animate suspends until the single iteration ends, so the next line runs only after a
            // full play.
            livePreviewProgress.animate(composition, iterations = 1)

            // Reached only when the animation was not cancelled, so the view model hears about it
            // once per completed cooldown play.
            viewModel.onIntroFinished()
        } else if (!isCoolingDown) {
            livePreviewProgress.snapTo(progress = 0f)
        }
    }

    val transitionRes = if (isDark) {
        R.raw.ride_pass_capture_shutter_animation_dark
    } else {
        R.raw.ride_pass_capture_shutter_animation
    }
    val transitionComposition =
        rememberLottieComposition(LottieCompositionSpec.RawRes(transitionRes))
    val transitionProgress = rememberLottieAnimatable()

    // Same pattern for the shutter animation. Once isPreparing is set and the composition is
    // loaded it plays once, then ends the game. If isPreparing clears first, it is reset to the
    // first frame instead.
    LaunchedEffect(isPreparing, transitionComposition.value) {
        val composition = transitionComposition.value

        if (isPreparing && composition != null) {
            transitionProgress.animate(composition, iterations = 1)

            // Called only after the shutter animation completes uncancelled. This is how the
            // in-play state leaves once preparation is signalled.
            viewModel.dismissGame()
        } else if (!isPreparing) {
            transitionProgress.snapTo(progress = 0f)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface.base.enabled)
    ) {
        // Header row. The helmet image is centred and a small transparent button sits in the
        // top-right corner.
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = spacing.size7),
                painter = painterResource(id = getHelmetImageRes()),
                contentDescription = null,
            )

            // This corner button also calls dismissGame, the same exit used by the result and info
            // layouts.
            Button(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = spacing.size4, end = spacing.size2),
                onClick = { viewModel.dismissGame() },
                text = stringResource(id = R.string.mwf_ride_pass_game_live_preview_label),
                size = ButtonSize.SMALL,
                style = ButtonStyle.TRANSPARENT
            )
        }

        // BoxWithConstraints exposes maxWidth and maxHeight for placing the helmet. A tap on the
        // box outside the helmet goes to onBackgroundTap, while a tap on the helmet is taken by
        // its own clickable.
        BoxWithConstraints(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clickable { viewModel.onBackgroundTap() }
        ) {
            // The countdown animation is drawn only while cooling down, centred at 180 dp, and its
            // progress comes from the animatable driven above.
            if (isCoolingDown) {
                LottieAnimation(
                    composition = livePreviewComposition.value,
                    progress = { livePreviewProgress.progress },
                    modifier = Modifier
                        .size(180.dp)
                        .align(Alignment.Center)
                )
            }

            // With no position the play area shows no helmet, though background taps still
            // register.
            position?.let {
                val helmetSize = 120.dp
                // The displacement is relative, so it is scaled to the free space inside the box.
                val maxX = maxWidth - helmetSize
                // Example: a box 360 dp wide with a 120 dp helmet gives maxX 240 dp. A horizontal
                // displacement of 0.5 gives x = 120 dp, so the helmet spans 120 to 240 dp and is
                // centred. Values from 0 to 1 keep it inside the box: 0 puts it at the left or top
                // edge and 1 at the right or bottom edge.
                val maxY = maxHeight - helmetSize
                // The helmet is the shutter animation at its current progress. It shows the first
                // frame while progress sits at 0 and plays through once preparation starts.
                LottieAnimation(
                    composition = transitionComposition.value,
                    progress = { transitionProgress.progress },
                    modifier = Modifier
                        .size(helmetSize)
                        .offset(x = maxX * it.horizontalDisplacement, y = maxY * it.verticalDisplacement)
                        .clickable { viewModel.onTap() }
                )
            }
        }

        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = spacing.size5, end = spacing.size5, bottom = spacing.size5),
            text = stringResource(id = R.string.mwf_ride_pass_game_in_progress_subtitle),
            color = AppTheme.colors.content.body.secondary,
            style = AppTheme.typography.bodySm,
        )
    }
}

/**
 * Result layout for a completed game. Which buttons appear depends on isSuccess and canContinue,
 * and the caller sets both callbacks to dismissGame.
 */
@Composable
fun ResultContent(
    title: String?,
    subtitle: String?,
    canContinue: Boolean,
    isSuccess: Boolean,
    highlightScore: Boolean,
    buttonText: String,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit
) {
    val spacing = AppTheme.spacing.fixed
    // A score that is not highlighted uses the tertiary heading colour, so a failing score looks
    // muted next to the primary-coloured label.
    val titleColor = if (highlightScore) {
        AppTheme.colors.content.heading.primary
    } else {
        AppTheme.colors.content.heading.tertiary
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface.base.enabled)
            .padding(horizontal = spacing.size5)
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = spacing.size7),
            painter = painterResource(id = getHelmetImageRes()),
            contentDescription = null,
        )

        // The fixed label and the score share one row, with the score just after the label and
        // only when a title is given.
        Row(modifier = Modifier.padding(top = spacing.size6)) {
            Text(
                text = stringResource(id = R.string.mwf_ride_pass_game_live_preview_title),
                color = AppTheme.colors.content.heading.primary,
                style = AppTheme.typography.h1,
            )

            title?.let {
                Text(
                    modifier = Modifier.padding(start = spacing.size1),
                    text = it,
                    color = titleColor,
                    style = AppTheme.typography.h1,
                )
            }
        }

        subtitle?.let {
            Text(
                modifier = Modifier.padding(top = spacing.size2),
                text = it,
                color = AppTheme.colors.content.body.primary,
                style = AppTheme.typography.bodyLg,
            )
        }

        Text(
            modifier = Modifier.padding(top = spacing.size6),
            text = stringResource(id = R.string.mwf_ride_pass_game_in_progress_title),
            color = AppTheme.colors.content.heading.primary,
            style = AppTheme.typography.h3,
        )

        Text(
            modifier = Modifier.padding(top = spacing.size2),
            text = stringResource(id = R.string.mwf_ride_pass_game_live_preview_description),
            color = AppTheme.colors.content.body.primary,
            style = AppTheme.typography.bodyLg,
        )

        Spacer(modifier = Modifier.weight(1f))

        // The hint is shown only when the rider can continue, in the same cases as the coral
        // button below.
        if (canContinue) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = spacing.size2),
                text = stringResource(id = R.string.mwf_ride_pass_game_locked_hint),
                color = AppTheme.colors.content.body.secondary,
                style = AppTheme.typography.bodySm,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = spacing.size5)
        ) {
            // Button cases: on success only the coral continue button shows; on failure with a win
            // required only the outlined alternative button shows; on failure without that
            // requirement both show, side by side with a gap.
            if (!isSuccess) {
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = onPrimary,
                    text = buttonText,
                    size = ButtonSize.LARGE,
                    style = ButtonStyle.OUTLINED
                )
            }

            // The gap is added only when both buttons are present, so a single button fills the
            // row alone through its weight.
            if (!isSuccess && canContinue) {
                Spacer(modifier = Modifier.width(spacing.size1))
            }

            if (canContinue) {
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = onSecondary,
                    text = stringResource(id = R.string.mwf_ride_pass_game_info_action),
                    size = ButtonSize.LARGE,
                    style = ButtonStyle.CORAL
                )
            }
        }
    }
}

/**
 * Info layout used for retry and lockout. Scrollable text sits above a fixed action area with one
 * or two buttons.
 */
@Composable
fun InfoContent(
    title: String,
    body: AnnotatedString,
    subtitle: String,
    hint: String,
    bullets: List<String>,
    optionalTitle: String?,
    onPrimary: () -> Unit,
    centeredText: String,
    buttonLabel: String,
    onSecondary: () -> Unit
) {
    val spacing = AppTheme.spacing.fixed

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface.base.enabled)
            .padding(horizontal = spacing.size5)
    ) {
        // Weight 1f with verticalScroll makes only this upper part scroll, so the bottom actions
        // stay visible whatever the text length.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                modifier = Modifier.padding(top = spacing.size7),
                text = title,
                color = AppTheme.colors.content.heading.primary,
                style = AppTheme.typography.h1,
            )

            Text(
                modifier = Modifier.padding(top = spacing.size4),
                text = body,
                color = AppTheme.colors.content.body.primary,
                style = AppTheme.typography.bodyLg,
            )

            Text(
                modifier = Modifier.padding(top = spacing.size6),
                text = subtitle,
                color = AppTheme.colors.content.heading.primary,
                style = AppTheme.typography.h4,
            )

            Text(
                modifier = Modifier.padding(top = spacing.size4),
                text = hint,
                color = AppTheme.colors.content.body.primary,
                style = AppTheme.typography.bodyLg,
            )

            // An empty list adds no column and no top padding, as the lockout layout relies on.
            if (bullets.isNotEmpty()) {
                Column(modifier = Modifier.padding(top = spacing.size4)) {
                    // Each bullet is drawn as its own Text, prefixed with a bullet character and
                    // two spaces.
                    bullets.forEach { bullet ->
                        Text(
                            modifier = Modifier.padding(top = spacing.size1),
                            text = "\u2022  $bullet",
                            color = AppTheme.colors.content.body.primary,
                            style = AppTheme.typography.bodyLg,
                        )
                    }
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing.size4, bottom = spacing.size5)
        ) {

            // A non-null optionalTitle adds its caption, a coral close button bound to onPrimary
            // and a gap. With null, onPrimary is never reachable.
            optionalTitle?.let {
                CenteredText(it)

                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = spacing.size2),
                    onClick = onPrimary,
                    text = stringResource(id = R.string.mwf_close),
                    size = ButtonSize.LARGE,
                    style = ButtonStyle.CORAL
                )

                Spacer(modifier = Modifier.height(spacing.size2))
            }

            // The caption and the outlined alternative button are always shown, and that button
            // uses onSecondary.
            CenteredText(centeredText)

            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing.size2),
                onClick = onSecondary,
                text = buttonLabel,
                size = ButtonSize.LARGE,
                style = ButtonStyle.OUTLINED
            )
        }
    }
}

/**
 * Full-width, centred, small tertiary text used for the captions above the info buttons.
 */
@Composable
fun CenteredText(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.content.body.tertiary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.bodySm,
    )
}

/**
 * Picks the helmet art from the same luminance test as isDarkTheme, so it changes with the surface
 * colour, not with a separate setting.
 */
@Composable
fun getHelmetImageRes(): Int {
    return if (isDarkTheme()) R.drawable.ic_helmet_dark else R.drawable.ic_helmet_light
}

/**
 * A surface with luminance under 0.5 counts as dark: a near-black surface (close to 0) gives true
 * and a white one (1.0) gives false.
 */
@Composable
fun isDarkTheme(): Boolean = AppTheme.colors.surface.base.enabled.luminance() < 0.5f
