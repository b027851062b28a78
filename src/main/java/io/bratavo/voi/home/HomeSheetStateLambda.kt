/*
 * Supplies the main screen content for the home navigation. The ride sheet State passed in from
 * HomeContentLambda picks one of two replace groups. When the State is true, the content is
 * HomeScreen, fed with cached fragment callbacks. When it is false, the content is a SheetScaffold
 * whose backdrop, sheet body, header and ride sheet are separate composable lambdas sharing the
 * home view model state. The two branches use different group keys, so switching between them
 * replaces the old content instead of reusing its remembered slots.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import audiohaptics.AudioHapticsClickCallback
import composehelpers.nextRememberedValue
import app.ui.tooltip.SheetExpansion
import app.ui.tooltip.SheetScaffold
import facialrecognition.FacialRecognitionClickCallback
import io.bratavo.voi.ride.RideDestination
import kotlinx.coroutines.flow.Flow
import manualthrottle.ManualThrottleClickCallback
import navgraph.MainScreenContent
import statehelpers.newMutableState
import uicore.SheetSize
import uicore.observeState

/**
 * Main screen content: while the ride sheet feature is on, render HomeScreen;
 * otherwise render the SheetScaffold with the backdrop, sheet, header and
 * ride sheet parts.
 */
class HomeSheetStateLambda(
    val fragment: HomeFragment,
    val rideSheetVisible: MutableState<*>,
) : MainScreenContent {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        navigation: Any?,
        results: Any?,
        oysterEffect: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        // MainScreenContent passes untyped arguments, so each one is cast to the type this content
        // expects before use.
        val navigate = navigation as Function1<Any?, Unit>
        val rideStepResults = results as Flow<*>
        val onOysterEffect = oysterEffect as Function1<Any?, Unit>
        val composerActivity = composerArg as Composer
        val composerActivity1 = (changedArg as Number).toInt()
        if (rideSheetVisible.value as Boolean) {
            composerActivity.startReplaceGroup(-1903751940)
            val state = fragment.homeViewModel.state.observeState(composerActivity).value

            // HomeScreen receives the negation of this value. For example, isLoadingBikeFafo true
            // with destination ResolvingVehicleByShortId gives false here, so HomeScreen gets
            // true. The same flag with any other destination gives HomeScreen false.
            val isLoadingScreen = (state.isLoadingBikeFafo || state.isLoadingBikeInfra) &&
                state.destination !is RideDestination.ResolvingVehicleByShortId
            val sheetViewModel = fragment.sheetViewModel.value

            composerActivity.startReplaceGroup(-1169775372)
            // Every callback below follows one pattern: it is keyed only on the fragment's
            // identity, so HomeScreen keeps receiving the same objects until the fragment changes.
            val rideSheetEventChanged = composerActivity.changedInstance(fragment)
            var onSwitchToRideSheet: Any? = composerActivity.rememberedValue()
            if (rideSheetEventChanged || onSwitchToRideSheet === Composer.Empty) {
                onSwitchToRideSheet = fragment::handleRideSheetEvent
                composerActivity.updateRememberedValue(onSwitchToRideSheet)
            }
            composerActivity.endReplaceGroup()
            val analyticsEventDispatcher = fragment.analyticsEventDispatcher

            composerActivity.startReplaceGroup(-1169772996)
            val audioHapticsChanged = composerActivity.changedInstance(fragment)
            var onAudioHapticsClicked: Any? = composerActivity.rememberedValue()
            if (audioHapticsChanged || onAudioHapticsClicked === Composer.Empty) {
                onAudioHapticsClicked = AudioHapticsClickCallback(fragment, 4)
                composerActivity.updateRememberedValue(onAudioHapticsClicked)
            }
            composerActivity.endReplaceGroup()

            composerActivity.startReplaceGroup(-1169770114)
            val manualThrottleChanged = composerActivity.changedInstance(fragment)
            var onManualThrottleClicked: Any? = composerActivity.rememberedValue()
            if (manualThrottleChanged || onManualThrottleClicked === Composer.Empty) {
                onManualThrottleClicked = ManualThrottleClickCallback(fragment, 3)
                composerActivity.updateRememberedValue(onManualThrottleClicked)
            }
            composerActivity.endReplaceGroup()

            composerActivity.startReplaceGroup(-1169767606)
            val facialRecognitionChanged = composerActivity.changedInstance(fragment)
            var onEnableFacialRecognitionClicked: Any? = composerActivity.rememberedValue()
            if (facialRecognitionChanged || onEnableFacialRecognitionClicked === Composer.Empty) {
                onEnableFacialRecognitionClicked = FacialRecognitionClickCallback(fragment, 5)
                composerActivity.updateRememberedValue(onEnableFacialRecognitionClicked)
            }
            composerActivity.endReplaceGroup()

            // The packed flags move three-bit slots. Caller bits 1–3 go to bits 10–12 and bits 4–6
            // go to 16–18 of the first flags word, while bits 7–9 go to bits 4–6 of the second.
            // For example, caller flags 6 (bits 1 and 2) become 0xC00 in the first word and 0 in
            // the second.
            HomeScreen(
                null,
                sheetViewModel,
                !isLoadingScreen,
                navigate,
                null,
                rideStepResults,
                onSwitchToRideSheet as Function1<Any?, Unit>,
                onAudioHapticsClicked as Function0<Unit>,
                onManualThrottleClicked as Function0<Unit>,
                onEnableFacialRecognitionClicked as Function1<Any?, Unit>,
                analyticsEventDispatcher,
                onOysterEffect,
                composerActivity,
                // Moves the caller's change flags to HomeScreen's parameter slots
                (composerActivity1 shl 9 and 0x1c00) or (composerActivity1 shl 12 and 0x70000),
                composerActivity1 shr 3 and 0x70,
            )
            composerActivity.endReplaceGroup()
        } else {
            composerActivity.startReplaceGroup(-1902454218)
            composerActivity.startReplaceGroup(-1169757691)
            // The peek and content height states have no keys, so each is created once with a null
            // value and then kept across recompositions of this branch.
            var rememberedPeekHeight: Any? = composerActivity.rememberedValue()
            if (rememberedPeekHeight === Composer.Empty) {
                rememberedPeekHeight = newMutableState(2, null)
                composerActivity.updateRememberedValue(rememberedPeekHeight)
            }
            val peekHeightState = rememberedPeekHeight as MutableState<Int?>
            // The same state objects go to HomeSheetContentLambda, while SheetScaffold gets their
            // current values. Reading .value here makes this call depend on both states.
            var rememberedContentHeight: Any? = nextRememberedValue(composerActivity, -1169754299)
            if (rememberedContentHeight === Composer.Empty) {
                rememberedContentHeight = newMutableState(2, null)
                composerActivity.updateRememberedValue(rememberedContentHeight)
            }
            val contentHeightState = rememberedContentHeight as MutableState<Int?>
            composerActivity.endReplaceGroup()

            val homeViewModel = fragment.homeViewModel
            val homeScreenState = homeViewModel.state.observeState(composerActivity)
            val config = homeViewModel.config.observeState(composerActivity)
            // A vehicle-bound destination limits the sheet to the ride sheet.
            val showOnlyRideSheet =
                homeScreenState.value.destination is RideDestination.VehicleBound
            // The sheet expands from the default peek size only when it is neither ride-sheet-only
            // nor full-screen. Otherwise it fills 0.85 of the screen. For example, a VehicleBound
            // destination always takes the 0.85 branch, whatever shouldShowFullScreenSheet
            // returns.
            val sheetBounds =
                if (!showOnlyRideSheet && !homeViewModel.shouldShowFullScreenSheet(homeScreenState.value)) {
                    SheetExpansion.ExpandFullScreen(SheetSize.defaultPeek)
                } else {
                    SheetExpansion.ProportionalFullScreen(0.85f)
                }
            // It is true under exactly the conditions that choose the proportional bounds above,
            // so the backdrop is hidden whenever the sheet uses the 0.85 layout and shown whenever
            // it expands from the peek.
            val hideBackdrop =
                homeViewModel.shouldShowFullScreenSheet(homeScreenState.value) || showOnlyRideSheet
            val sheetPeekWidth = HomeScreenUtils.cardWidth
            val sheetPeekHeight = HomeScreenUtils.cardHeight
            // The scaffold's parts are each wrapped as composable lambdas with their own keys. The
            // backdrop and sheet body observe the same homeScreenState object created here, and
            // showOnlyRideSheet is passed for two consecutive parameters.
            SheetScaffold(
                sheetPeekWidth,
                sheetPeekHeight,
                sheetBounds,
                null,
                hideBackdrop,
                ComposableLambdaKt.b(
                    -536336389,
                    HomeBackdropLambda(homeScreenState, homeViewModel, fragment, config),
                    composerActivity,
                ),
                ComposableLambdaKt.b(
                    -1513092804,
                    HomeSheetContentLambda(
                        homeViewModel,
                        showOnlyRideSheet,
                        peekHeightState,
                        contentHeightState,
                        homeScreenState,
                    ),
                    composerActivity,
                ),
                showOnlyRideSheet,
                showOnlyRideSheet,
                ComposableLambdaKt.b(
                    1064110294,
                    HomeSheetHeaderLambda(showOnlyRideSheet, fragment),
                    composerActivity,
                ),
                ComposableLambdaKt.b(
                    -1883460956,
                    HomeRideSheetLambda(fragment, homeViewModel),
                    composerActivity,
                ),
                peekHeightState.value,
                contentHeightState.value,
                composerActivity,
                807075894,
                6,
                8200,
            )
            composerActivity.endReplaceGroup()
        }
        // The untyped invoke signature of MainScreenContent needs a return value, so Unit is
        // returned after either branch.
        return Unit
    }
}
