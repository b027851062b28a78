/*
 * Runs many small one-argument callbacks through one class: each instance holds a captured target
 * and an arity code, and invoke picks the branch for that code, casts the argument and the target
 * to the types the branch expects, then does the work. Some branches compute a value from the
 * argument, such as a flag, a UI variant, a rectangle or an updated view state. Others only cause
 * effects: showing dialogs, launching coroutines, navigating or writing into captured state.
 * Instances share no state with each other; a branch changes only its own target. A target or
 * argument of the wrong type fails with a ClassCastException at that branch's cast, and any code
 * outside 0 to 22 falls into the last branch.
 */
package app.dispatch5

import actions.ActionHandler
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.k
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.k0_2
import androidx.compose.ui.text.AnnotatedString
import app.analytics3.MapEvent
import app.analytics3.MapEvent.Prerequisite.StartRidePrerequisite
import app.analytics3.NavigationManager
import app.compat.BundleBuilder
import app.feature.config.providerAsBoolean
import app.geo.AreaStatusProviderImpl
import app.geo.ZoneInfo
import app.rides.ui.RidePhase
import app.ui.callbacks.DependencyFactory
import app.ui.callbacks.TaggedCallback
import com.jalrivia.elements.event.ChangeEvent
import com.jalrivia.elements.view.CardVerificationCodeElement
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.CardUpdateParams
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.paymentsheet.ui.DefaultUpdatePaymentMethodInteractor
import com.stripe.android.paymentsheet.ui.PaymentElementKt
import com.stripe.android.ui.core.elements.CardBillingAddressElement
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodElement
import com.stripe.android.uicore.elements.SimpleTextFieldController
import concurrency.CoroutineLauncher
import dialogs.showDialog
import extensions.orFalse
import geometry.RectTransforms
import io.bratavo.voi.R
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.obvador.RedeemReferralCodeFragment
import io.bratavo.voi.obvador.RedeemReferralCodeViewModel.RedeemReferralCodeAction
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.home.toUiState
import io.bratavo.voi.login.PhoneNumberVerificationViewModel
import io.bratavo.voi.login.VerifyCodeContinuation
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import io.bratavo.voi.ride.group.GroupRidesFragment
import io.bratavo.voi.ride.group.GroupRidesViewModel
import ride.CatchTheHelmetViewModel
import ride.StartAttemptWithDelayContinuation

/** Shared implementation of several one-argument lambdas; [arity] selects which body runs. */
class DispatchingFunction1(val target: Any?, val arity: Int) : Function1<Any?, Any?> {

	/**
	 * Each branch returns its own value, and Unit is returned for branches that only cause
	 * effects; the when itself yields nothing.
	 */
	override fun invoke(p1: Any?): Any? {
        when (arity) {
            0 -> {
                // The result is true only when a ride snapshot exists, the backend flag (null read
                // as false via orFalse) is true, and the user is not on a ride.
                val state = p1 as AppUpdateManager.UpdateState
                val rideSnapshot = state.rideSnapshot
                return if (rideSnapshot != null) {
                    var updateRequired: Boolean? = state.isUpdateRequiredByBackend.orFalse()
                    // Being on a ride nulls the flag, and the elvis below turns that into false,
                    // so an update is never reported as required mid-ride; with no snapshot at all
                    // the answer is also false.
                    if (rideSnapshot.isOnRide) updateRequired = null
                    updateRequired ?: false
                } else {
                    false
                }
            }
            1 -> {
                val action = p1 as RedeemReferralCodeAction
                val fragment = target as RedeemReferralCodeFragment
                // Each referral action maps to one dialog; the error variant takes both texts from
                // the error, while the others read string resources from the fragment.
                if (action is RedeemReferralCodeAction.ShowError) {
                    val redeemError = action.error
                    fragment.showDialog(title = redeemError.primaryMessage, message = redeemError.secondaryMessage)
                } else if (action is RedeemReferralCodeAction.ShowMessage) {
                    fragment.showDialog(title = fragment.getString(2132021081), message = action.text, icon = 2131231412)
                } else if (action == RedeemReferralCodeAction.ConfirmDialog) {
                    // ConfirmDialog is matched by equality, not by type, and is the only variant
                    // that adds a positive button with a listener.
                    fragment.showDialog(title = fragment.getString(2132018152), message = fragment.getString(2132018126), icon = 2131231412, positive = fragment.getString(2132017270), positiveListener = DependencyFactory(fragment, 2))
                } else if (action is RedeemReferralCodeAction.ShowResourceMessage) {
                    fragment.showDialog(title = fragment.getString(action.titleRes), message = fragment.getString(action.bodyRes), icon = action.icon)
                } else {
                    // Reached only if a new action subtype is added without a matching branch.
                    throw NoWhenBranchMatchedException()
                }

                return Unit
            }
            2 -> {
                val zoneInfo = p1 as ZoneInfo
                val areaStatusProvider = target as AreaStatusProviderImpl
                val areasPuller = areaStatusProvider.areasPuller
                // The speed config is set only when the incoming zone differs from the puller's
                // current zone, so repeated emissions for the same zone do not reconfigure it; the
                // puller's live data is returned in both cases.
                if (zoneInfo.zoneId != areasPuller.getZoneId()) {
                    areasPuller.setSpeedConfig(zoneInfo)
                }
                return areasPuller.getLiveData()
            }
            3 -> {
                val api = p1 as VoiBackendApi
                // The captured target string becomes the request's first field; the request's
                // second field and the call's second argument are both null.
                return api.completeSignIn(SignInCompleteRequest(target as String, null), null)
            }
            4 -> {
                val state = p1 as HomeViewModel3.State2
                // Only an explicit false hides the banner; a null (unknown) location-access state
                // goes on to the checks below.
                if (state.userHasForegroundLocationAccess == false) return HomeViewModel2.HomeUiStateVariants.Hidden

                val homeViewModel = target as HomeViewModel3
                // An active notification-permission flow also hides the banner, before any pending
                // action or onboarding is considered.
                if (homeViewModel.notificationPermissionManager.isActive()) {
                    return HomeViewModel2.HomeUiStateVariants.Hidden
                }

                val isRequestPending = state.inDalriTecMode
                val rides2Phase = state.rides2Phase
                val pendingHomeAction = state.pendingHomeAction
                // A pending home action takes precedence, so onboarding is considered only when
                // there is none.
                return if (pendingHomeAction != null) {
                    val action = when (pendingHomeAction) {
                        // For example, PaymentRequired while IDLE, with inDalriTecMode false and
                        // isOnline null, yields Verification; the same action during any other
                        // ride phase yields null.
                        MapEvent.Prerequisite.AccountRequired,
                        MapEvent.Prerequisite.LocationRequired,
                        MapEvent.Prerequisite.PaymentRequired -> {
                            // A null online status counts as online here. Verification is shown
                            // only while idle and while state.inDalriTecMode is false.
                            if (rides2Phase == RidePhase.IDLE && !isRequestPending && state.isOnline != false) {
                                HomeViewModel2.HomeUiStateVariants.Verification
                            } else {
                                null
                            }
                        }

                        // The low-battery case asks the view model to resolve an action only when
                        // the UI state built with both feature flags says it should be shown.
                        MapEvent.Prerequisite.BatteryLow -> {
                            val uiHelpers = homeViewModel.featuresRegistry
                            val shouldShow = state.toUiState(
                                isSoloToDalriTecEnabled = uiHelpers.isSoloToDalriTecEnabled().providerAsBoolean(),
                                isVehicleFilterEnabled = uiHelpers.isVehicleFilterEnabled().providerAsBoolean()
                            ).shouldShow
                            if (shouldShow) {
                                homeViewModel.resolveAction()
                            } else {
                                null
                            }
                        }

                        // NoVehicle always maps to Empty, whatever the ride phase or mode.
                        MapEvent.Prerequisite.NoVehicle -> HomeViewModel2.HomeUiStateVariants.Empty
                        is MapEvent.Prerequisite.StartRidePrerequisite -> {
                            // Any start-ride prerequisite marks the view model's request as
                            // pending before its check is mapped to a variant.
                            homeViewModel.isRequestPending = true
                            val check = pendingHomeAction.check
                            // The when has no else branch, so each check value must have a
                            // mapping: SAFETY_QUIZ gives ObneVel, ADD_PAYMENT_METHOD gives Empty,
                            // and both age and identity checks give Verification.
                            when (check) {
                                StartRidePrerequisite.Check.SAFETY_QUIZ -> HomeViewModel2.HomeUiStateVariants.ObneVel
                                StartRidePrerequisite.Check.ADD_PAYMENT_METHOD -> HomeViewModel2.HomeUiStateVariants.Empty
                                StartRidePrerequisite.Check.AGE_ESTIMATION,
                                StartRidePrerequisite.Check.IDENTITY_VERIFICATION -> HomeViewModel2.HomeUiStateVariants.Verification
                            }
                        }
                    }
                    // The refresh trigger is written for every pending action, including those
                    // that mapped to null, and only after the variant has been chosen.
                    homeViewModel.refreshTrigger.value = Unit
                    action
                } else {
                    val onboarding = state.pendingOnboarding
                    // Onboarding is offered only when no pending action exists, the phase is idle,
                    // and state.inDalriTecMode is false.
                    if (onboarding != null && rides2Phase == RidePhase.IDLE && !isRequestPending) {
                        HomeViewModel2.HomeUiStateVariants.Onboarding(onboarding)
                    } else {
                        null
                    }
                }
            }
            5 -> {
                // Keeps a substitution record on the node: it is created on first use and updated
                // in place afterwards.
                val annotatedString = p1 as AnnotatedString
                val textAnnotatedStringNode = target as TextAnnotatedStringNode
                val textSubstitutionValue = textAnnotatedStringNode.q
                if (textSubstitutionValue != null) {
                    // The stored text and its cached object are touched only when the new text
                    // differs from the stored text, so repeated identical text does no rework.
                    if (annotatedString != textSubstitutionValue.b) {
                        textSubstitutionValue.b = annotatedString
                        val layoutCache = textSubstitutionValue.d
                        if (layoutCache != null) layoutCache.g(annotatedString, textAnnotatedStringNode.b, textAnnotatedStringNode.c, textAnnotatedStringNode.e, textAnnotatedStringNode.f, textAnnotatedStringNode.g, textAnnotatedStringNode.h, emptyList())
                    }
                } else {
                    // On first use the record is built from the node's current values and the new
                    // text, and a freshly built object takes the node's other values with an empty
                    // list.
                    val textSubstitutionValue2 = TextAnnotatedStringNode.TextSubstitutionValue(textAnnotatedStringNode.a, annotatedString)
                    val paragraph = androidx.compose.foundation.text.modifiers.d_2(
                        annotatedString,
                        textAnnotatedStringNode.b,
                        textAnnotatedStringNode.c,
                        textAnnotatedStringNode.e,
                        textAnnotatedStringNode.f,
                        textAnnotatedStringNode.g,
                        textAnnotatedStringNode.h,
                        emptyList()
                    )
                    paragraph.d(textAnnotatedStringNode.I1().j)
                    textSubstitutionValue2.d = paragraph
                    // The record is stored on the node only after its object is ready, so later
                    // calls take the update path above.
                    textAnnotatedStringNode.q = textSubstitutionValue2
                }

                // These three node calls run on both paths, even when the text was unchanged, and
                // the branch then returns true.
                androidx.compose.ui.node.f_2.f(textAnnotatedStringNode).a0()
                androidx.compose.ui.node.f_2.f(textAnnotatedStringNode).Y()
                androidx.compose.ui.node.o_2.a(textAnnotatedStringNode)
                return true
            }
            6 -> {
                val longValue = p1 as Long
                return k.b(target as k, longValue)
            }
            7 -> {
                val layoutCoordinates = p1 as LayoutCoordinates
                val textFieldSelectionManager = target as TextFieldSelectionManager
                // Builds a rectangle around the current selection in the field's coordinates and
                // then maps it into the given coordinates.
                val legacyState = textFieldSelectionManager.d
                val rect = if (legacyState == null || legacyState.p) {
                    Rect.e
                } else {
                    // The selection value packs two offsets in one long: the upper 32 bits give
                    // the first and the lower 32 bits give the second, and each is mapped from
                    // original to transformed text offsets.
                    val originalToTransformed = textFieldSelectionManager.b.originalToTransformed((textFieldSelectionManager.u().f() shr 32).toInt())
                    val originalToTransformed2 = textFieldSelectionManager.b.originalToTransformed((textFieldSelectionManager.u().f() and 4294967295L).toInt())
                    val startCoordinates = textFieldSelectionManager.d?.i()
                    // When coordinates are missing the point defaults to 0L, which unpacks below
                    // as x 0.0f and y 0.0f, because both halves are zero bits.
                    val q0 = if (startCoordinates != null) startCoordinates.q0(textFieldSelectionManager.q(true)) else 0L
                    val endCoordinates = textFieldSelectionManager.d?.i()
                    val q02 = if (endCoordinates != null) endCoordinates.q0(textFieldSelectionManager.q(false)) else 0L
                    val startLineCoordinates = textFieldSelectionManager.d?.i()
                    val startLineTop = if (startLineCoordinates != null) {
                        val proxy = legacyState.j()
                        val result = if (proxy != null) proxy.c() else null
                        val top = if (result != null) result.e(originalToTransformed).top else 0.0f
                        // Packs the point (0, top) and keeps the y of its mapped position
                        val packed = (top.toRawBits().toLong() and 4294967295L) or (0.0f.toRawBits().toLong() shl 32)
                        // Only the lower 32 bits, the y of the mapped point, are kept as the
                        // line's top.
                        Float.fromBits((startLineCoordinates.q0(packed) and 4294967295L).toInt())
                    } else {
                        0.0f
                    }
                    val endLineCoordinates = textFieldSelectionManager.d?.i()
                    val endLineTop = if (endLineCoordinates != null) {
                        val proxy2 = legacyState.j()
                        val result2 = if (proxy2 != null) proxy2.c() else null
                        val top2 = if (result2 != null) result2.e(originalToTransformed2).top else 0.0f
                        val packed2 = (top2.toRawBits().toLong() and 4294967295L) or (0.0f.toRawBits().toLong() shl 32)
                        Float.fromBits((endLineCoordinates.q0(packed2) and 4294967295L).toInt())
                    } else {
                        0.0f
                    }
                    // The upper 32 bits of each packed handle point hold its x, so the rectangle
                    // spans from the smaller to the larger x.
                    val startX = Float.fromBits((q0 shr 32).toInt())
                    val endX = Float.fromBits((q02 shr 32).toInt())
                    val min = Math.min(startX, endX)
                    val max = Math.max(startX, endX)
                    val min2 = Math.min(startLineTop, endLineTop)
                    // The bottom edge comes from the larger of the two handle y values, taken from
                    // the lower 32 bits of each point.
                    val max2 = Math.max(Float.fromBits((q0 and 4294967295L).toInt()), Float.fromBits((q02 and 4294967295L).toInt()))
                    val density = legacyState.a.a()
                    // 25 density-scaled units are added below the lower handle; for example, at
                    // density 2.0 with max2 = 100f the bottom is 150f.
                    Rect(min, min2, max, density.density * 25 + max2)
                }

                val fieldCoordinates = textFieldSelectionManager.d?.i()
                // Even when a rectangle was computed, the result is null if the field has no
                // coordinates to map it from.
                return if (fieldCoordinates != null) {
                    RectTransforms.transform(rect, fieldCoordinates, layoutCoordinates)
                } else {
                    null
                }
            }
            8 -> {
                val uiState = p1 as PhoneNumberVerificationViewModel.UiState
                // Verification starts only while not loading and only when the whole code matches
                // codeRegex, because Regex.matches tests the entire input, not a substring.
                if (!uiState.isLoading) {
                    val verificationCode = uiState.verificationCode
                    if (uiState.codeRegex.matches(verificationCode)) {
                        val viewModel = target as PhoneNumberVerificationViewModel
                        // The mode and code are read from this same UI state and captured in the
                        // continuation, so later state changes do not alter this attempt.
                        CoroutineLauncher.launch(viewModel, null, null, VerifyCodeContinuation(viewModel, uiState.mode, verificationCode, null), 3)
                    }
                }

                return Unit
            }
            9 -> {
                // The argument is ignored here; only the captured press node is used.
                val pressGestureScopeImpl = target as androidx.compose.foundation.E_2
                val onPress = pressGestureScopeImpl.A
                // The press callback runs before any haptic feedback is requested.
                if (onPress != null) onPress.invoke()
                if (pressGestureScopeImpl.C) {
                    val hapticFeedback = androidx.compose.ui.node.d_2.a(pressGestureScopeImpl, k0_2.l_3) as HapticFeedback
                    hapticFeedback.a(0)
                }

                return Unit
            }
            10 -> {
                // This branch and the branches through 17 only cast their inputs and forward them
                // to a static helper on the target's class, returning its result unchanged.
                val changeEvent = p1 as ChangeEvent
                val cardVerificationCodeElement = target as CardVerificationCodeElement
                return CardVerificationCodeElement.f(cardVerificationCodeElement, changeEvent)
            }
            11 -> {
                val cardBrand = p1 as CardBrand
                val customerSheetViewModel = target as CustomerSheetViewModel
                return CustomerSheetViewModel.K(customerSheetViewModel, cardBrand)
            }
            12 -> {
                val paymentSheetState = p1 as DefaultFlowController.State
                val defaultFlowController = target as DefaultFlowController
                return DefaultFlowController.h(defaultFlowController, paymentSheetState)
            }
            13 -> {
                val cardUpdateParams = p1 as CardUpdateParams
                val defaultUpdatePaymentMethodInteractor = target as DefaultUpdatePaymentMethodInteractor
                return DefaultUpdatePaymentMethodInteractor.a(defaultUpdatePaymentMethodInteractor, cardUpdateParams)
            }
            14 -> {
                val focusState = p1 as FocusState
                val function = target as Function0<Unit>
                return PaymentElementKt.d(function, focusState)
            }
            15 -> {
                val string2 = p1 as String
                val cardBillingAddressElement = target as CardBillingAddressElement
                return CardBillingAddressElement.a(cardBillingAddressElement, string2)
            }
            16 -> {
                val booleanValue = p1 as Boolean
                val setAsDefaultPaymentMethodElement = target as SetAsDefaultPaymentMethodElement
                return SetAsDefaultPaymentMethodElement.b(setAsDefaultPaymentMethodElement, booleanValue)
            }
            17 -> {
                val string3 = p1 as String
                val simpleTextFieldController = target as SimpleTextFieldController
                return SimpleTextFieldController.a(simpleTextFieldController, string3)
            }
            18 -> {
                val navigationManager = target as NavigationManager
                // Writes back a copy of the current navigation state, but only if the copy
                // compares unequal to the current value; a null state stays null and nothing is
                // written.
                val state = navigationManager._state
                val navigationState = state.value
                val navigationState2 = if (navigationState != null) navigationState.copy() else null
                if (state.value != navigationState2) state.value = navigationState2
                return Unit
            }
            19 -> {
                val throwable = p1 as Throwable
                val eventPayload = target as ActionHandler.EventPayload
                // The throwable is wrapped in a tagged callback and posted to the host's
                // dispatcher, and nothing is rethrown here.
                eventPayload.host.dispatcher().post(c0_2.e(TaggedCallback(throwable, 28)))
                return Unit
            }
            20 -> {
                val viewState = p1 as CatchTheHelmetViewModel.ViewState
                val gameState = viewState.gameState as? CatchTheHelmetViewModel.GameState.InProgress
                // Only an in-progress game that is still preparing is changed; any other state,
                // including a null or finished game, is returned as it is.
                val inProgress = if (gameState?.isPreparing == true) gameState else null
                return if (inProgress != null) {
                    val copy = inProgress.copy()
                    val copy2 = viewState.copy(gameState = copy)
                    // The attempt index is read from the incoming view state before the delayed
                    // start is launched.
                    val attemptIndex = viewState.gameParams.attemptIndex
                    val catchTheHelmetViewModel = target as CatchTheHelmetViewModel
                    val timeoutJob = catchTheHelmetViewModel.timeoutJob
                    // The old timeout job is cancelled before the new one is stored, so the field
                    // never holds more than one live start job from this path.
                    timeoutJob?.cancel(null)
                    catchTheHelmetViewModel.timeoutJob = CoroutineLauncher.launch(catchTheHelmetViewModel, null, null, StartAttemptWithDelayContinuation(attemptIndex, catchTheHelmetViewModel, null), 3)
                    // The returned state carries a copy of the in-progress game, not the instance
                    // that came in.
                    copy2
                } else {
                    viewState
                }
            }

            21 -> {
                val openCamera = p1 as GroupRidesViewModel.UiEffect.OpenCamera
                val groupRidesFragment = target as GroupRidesFragment
                val navHelper = groupRidesFragment.getNavigationHelper()
                // The back button flag is the inverse of allowSkip: allowSkip true gives
                // hide_back_action_button false, and allowSkip false hides it.
                BundleBuilder.bundleOf(Pair("hide_back_action_button", !openCamera.allowSkip),
                    Pair("allow_skip", openCamera.allowSkip),
                    Pair("parking_mode", openCamera.parkingMode),
                    Pair("ride_session_id", openCamera.rideId),
                    Pair("vehicle_type", openCamera.vehicleType),
                    Pair("vehicle_short_name", openCamera.vehicleShortName),
                    Pair("ui_mode", PhotoCaptureFragment.UiMode.PARKING_PHOTO),
                    Pair("upload_url", openCamera.parkingPhotoUploadUrl)
                ).let {
                    // The bundle is built first and passed as the navigation arguments for the
                    // photo-capture action, always in parking-photo mode.
                    navHelper.navigate(groupRidesFragment, R.id.action_photoCaptureFragment, it)
                }
                return Unit
            }

            22 -> {
                val string = p1 as String
                val mutableState = target as MutableState<String>
                // Text from the callback replaces the captured state's value directly, with no
                // check for equal text.
                mutableState.value = string
                return Unit
            }
            else -> {
                // Every arity not listed above lands here, writing the long argument into the
                // transition state's l field.
                val targetMillis = p1 as Long
                val seekableTransitionState = target as SeekableTransitionState<*>
                seekableTransitionState.l = targetMillis
                return Unit
            }
        }
    }

}
