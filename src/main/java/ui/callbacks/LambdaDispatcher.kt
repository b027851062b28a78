/*
 * Packs many unrelated one-argument callbacks into a single Function1 class. Each instance holds
 * one captured object and an integer id, and invoke casts both captured and arg to the types that
 * id expects before running that body. The cases cover periodic ticks, fragment navigation, card
 * form setup, window insets, verification and capture workflow updates, and several state holders.
 * A mismatch between id and the actual types fails with ClassCastException only when invoke runs,
 * not at construction. Most cases return Unit; 0 returns the launched Job, 17 a Boolean, 19 a
 * LifecycleEffectResult, 25 the captured serializer, and the one-line delegating cases return
 * whatever their callee returns.
 */
package ui.callbacks

import analytics.ScreenShownEvent
import android.content.Context
import android.net.Uri
import android.opengl.GLSurfaceView
import android.view.View
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.k
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.J_2
import app.browser.openInBrowser
import app.databinding.FloatingActionScreenBinding
import app.effects.LifecycleEffectResult
import app.rendering.SurfaceRenderer
import app.screens.ScreenViewModel
import app.state3.SheetValueState
import app.units.DpConverter
import app.webview3.WebDestination
import com.braze.managers.BrazeGeofenceManager
import com.braze.models.IBrazeLocation
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.checkout.Checkout
import com.stripe.android.checkout.CurrencySelectorViewModel
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.paymentelement.embedded.manage.DefaultEmbeddedManageScreenInteractorFactory
import com.stripe.android.paymentsheet.DefaultFormHelper
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.verticalmode.CurrencyOption
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.CardDetailsElement
import com.stripe.android.uicore.forms.FormFieldEntry
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.q_2
import inquiry.camera.CameraCapture
import inquiry.capture.CaptureScreen
import inquiry.capture.CaptureState
import inquiry.capture.CaptureWorkflow
import inquiry.selfieflow.SelfieFlowController
import inquiry.selfiestates.SelfieStateFactory
import inquiry.verification.VerificationState
import inquiry.verification.VerificationWorkflow
import inquiry.workflow.Action
import io.primer.android.components.domain.inputs.models.PrimerInputElementType
import io.primer.android.configuration.domain.model.CheckoutModule
import io.primer.android.ui.TextInputMask
import io.primer.android.ui.fragments.CardFormFragment
import io.primer.android.ui.fragments.`CardFormFragment$renderCardNumberInput$$inlined$addTextChangedListener$default$1`
import io.bratavo.voi.home.VehicleInfoFragment
import io.bratavo.voi.home.VehicleSelectionViewModel
import io.bratavo.voi.onboarding.OnboardingManager
import io.bratavo.voi.ride.RideDestinationViewModel
import io.bratavo.voi.wallet.WalletViewModel
import io.bratavo.voi.web.WebViewFragment
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

/**
 * Shared single-argument callback; [id] selects which callback body runs on [captured].
 */
class LambdaDispatcher(private val captured: Any?, private val id: Int) : Function1<Any?, Any?> {

    /**
     * For the generic casts (the Boolean lambdas, MutableState<Boolean>, J_2<Any?>), only the raw
     * type is checked at runtime, so a wrong element type fails later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Ids 0 through 25 have their own branches, and any other id, including a negative one,
        // falls to the else branch.
        return when (id) {
            0 -> {
                // The Long is cast only to enforce its type and its value is unused; the Job
                // returned by launch becomes the result.
                arg as Long
                val callbacks = captured as PeriodicCallbacks
                callbacks.scope.launch { callbacks.onTick() }
            }
            1 -> {
                val event = arg as VehicleSelectionViewModel.Event
                val fragment = captured as VehicleInfoFragment
                // Three events navigate to fixed destination ids through navigationHelper, and
                // OpenUrl opens event.url in the browser. requireContext throws if the fragment is
                // not attached.
                when (event) {
                    VehicleSelectionViewModel.Event.OpenMoreInfo ->
                        fragment.navigationHelper.navigate(fragment, 2131361908, null)
                    VehicleSelectionViewModel.Event.OpenHyrePage ->
                        fragment.navigationHelper.navigate(
                            fragment,
                            2131361904,
                            WebViewFragment.createArguments(WebDestination.HYRE),
                        )
                    is VehicleSelectionViewModel.Event.OpenUrl ->
                        Uri.parse(event.url).openInBrowser(fragment.requireContext(), null)
                    VehicleSelectionViewModel.Event.OpenSupport ->
                        fragment.navigationHelper.navigate(fragment, 2131361897, null)
                }
                Unit
            }
            2 -> {
                val cardInformation = arg as CheckoutModule.CardInformation?
                val inputOptions: Map<String, Boolean>? = cardInformation?.a
                val fragment = captured as CardFormFragment
                // Filtering runs only when a map is present and the ALL key is not mapped to true,
                // so a null CardInformation, a null map or ALL mapped to true keeps every input.
                // Example: with ALL mapped to false and the CARD_NUMBER key mapped to false, the
                // card number field is hidden and removed, so the lookup below finds null and
                // attaches no listeners.
                if (inputOptions != null && inputOptions[PrimerInputElementType.ALL.b()] != true) {
                    for ((key, enabled) in inputOptions) {
                        // Keys that match no element type's b() value are skipped.
                        val type = PrimerInputElementType.a().firstOrNull { it.b() == key }
                        if (type != null && !enabled) {
                            // The view is hidden before its entry is removed, because after
                            // removal it can no longer be reached through the map.
                            fragment.Z()[type]?.visibility = View.GONE
                            fragment.Z().remove(type)
                        }
                    }
                }
                fragment.f0()
                val cardNumberInput: TextInputLayout? = fragment.Z()[PrimerInputElementType.CARD_NUMBER]
                // TextWatchers are notified in the order they were added, so on each edit the card
                // number mask runs before the second listener.
                cardNumberInput?.editText?.addTextChangedListener(TextInputMask.CardNumber())
                cardNumberInput?.editText?.addTextChangedListener(
                    `CardFormFragment$renderCardNumberInput$$inlined$addTextChangedListener$default$1`(fragment),
                )
                fragment.X()
                fragment.l0()
                Unit
            }
            3 -> {
                (captured as (Boolean) -> Unit).invoke(arg as Boolean)
                Unit
            }
            4 -> {
                Placeable.PlacementScope.B(arg as Placeable.PlacementScope, captured as Placeable, 0, 0)
                Unit
            }
            5 -> {
                (captured as k).E(arg as Selection?)
                Unit
            }
            6 -> BrazeGeofenceManager.h(captured as BrazeGeofenceManager, arg as IBrazeLocation)
            7 -> {
                val updater = arg as Action.Updater
                // Only an Active verification state is handled; for any other state the updater is
                // left untouched.
                val state = updater.state as? VerificationState.Active
                if (state != null) {
                    (captured as VerificationWorkflow).handleActiveState(updater, state)
                }
                Unit
            }
            8 -> {
                // The captured action runs only on true; false does nothing.
                if (arg as Boolean) {
                    (captured as () -> Unit).invoke()
                }
                Unit
            }
            9 -> {
                (captured as SheetValueState).value = arg
                Unit
            }
            10 -> Checkout.e(captured as CurrencySelectorViewModel, arg as CurrencyOption)
            11 -> SendAnalyticsRequestV2Worker.Companion.a(captured as AnalyticsRequestV2Storage, arg as Context)
            12 -> DefaultEmbeddedManageScreenInteractorFactory.b(
                captured as DefaultEmbeddedManageScreenInteractorFactory,
                arg as Boolean,
            )
            13 -> DefaultFormHelper.Companion.c(captured as BaseSheetViewModel, arg as PaymentSelection?)
            14 -> CardDetailsElement.d(captured as CardDetailsElement, arg as FormFieldEntry)
            15 -> {
                val windowInsets = arg as WindowInsetsCompat
                val insets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.o_2.i())
                val floatingActionButton =
                    (captured as FloatingActionScreenBinding).actionButtonLayout.floatingActionButton
                val params = floatingActionButton.layoutParams as CoordinatorLayout.LayoutParams
                // Adds 16 dp, converted to pixels, to insets.d. For example, if dpToPx(16.0) gives
                // 40.0 and insets.d is 48, the bottom margin becomes 88.
                params.bottomMargin = (DpConverter.dpToPx(16.0) + insets.d).toInt()
                // Reassigning layoutParams makes the view apply the changed margin.
                floatingActionButton.layoutParams = params
                Unit
            }
            16 -> {
                val captureResult = arg as CameraCapture.Result
                val controller = captured as SelfieFlowController
                val selfieState = SelfieStateFactory.create(controller, false)
                controller.moveTo(q_2.i(false, false, selfieState, captureResult))
                Unit
            }
            17 -> {
                val progress = arg as OnboardingManager.Progress
                // Returns true only when all three parts are non-null; the values themselves are
                // not inspected.
                progress.first != null && progress.second != null && progress.third != null
            }
            18 -> {
                val updater = arg as Action.Updater
                val info = InternalErrorInfo.WebRtcIntegrationErrorInfo(
                    "WebRTC is listed as the preferred or only capture method, but it has not been configured for this project.",
                )
                // Ignores captured and ends the capture workflow with an error output whose info
                // states that WebRTC is not configured.
                updater.setOutput(CaptureWorkflow.Output.Error(info))
                Unit
            }
            19 -> {
                (captured as ScreenViewModel).analyticsEventDispatcher.track(ScreenShownEvent())
                // Each run tracks exactly one ScreenShownEvent.
                LifecycleEffectResult(1)
            }
            20 -> {
                val view = arg as GLSurfaceView
                val renderer = captured as SurfaceRenderer
                // Attaching happens in a coroutine launched on the renderer, so invoke returns
                // before the surface is attached.
                renderer.launch { renderer.attachSurface(view) }
                Unit
            }
            21 -> {
                (captured as WalletViewModel).onKeyboardAction()
                Unit
            }
            22 -> {
                val updater = arg as Action.Updater
                val state = captured as CaptureState.Capturing
                // Only a Hidden button becomes Enabled. The copy starts from the captured state,
                // not from updater.state, so other fields take the captured values.
                if (state.captureButtonState == CaptureScreen.Controls.ButtonState.Hidden) {
                    updater.state = state.copy(captureButtonState = CaptureScreen.Controls.ButtonState.Enabled)
                }
                Unit
            }
            23 -> {
                (captured as MutableState<Boolean>).value = arg as Boolean
                Unit
            }
            24 -> {
                val enabled = arg as Boolean?
                val liveData = captured as J_2<Any?>
                // If the current value is null, updated is null and the ?. skips the !!, so a null
                // arg passes. With a non-null current state, a null arg throws
                // NullPointerException. The value is reassigned only when it differs by equals.
                val current = liveData.value as RideDestinationViewModel.State?
                val updated = current?.copy(isEnabled = enabled!!)
                if (liveData.value != updated) {
                    liveData.value = updated
                }
                Unit
            }
            // Returns the captured serializer unchanged and ignores arg.
            25 -> captured as KSerializer<*>
            else -> {
                (captured as a_2).a(arg as CaptureWorkflow.Output)
                Unit
            }
        }
    }
}
