/*
 * Runs one of seventeen zero-argument bodies: kinds 0 to 15, plus a fallback for any other kind.
 * Each body casts the two captured values to the types it expects. The bodies style views, forward
 * tab, sign-in, payment and push actions to helpers, launch a pager coroutine, or check camera
 * stream use cases. Some return Unit, some pass the helper's result back, kind 5 returns whether
 * it launched, and the fallback returns the camera check. Captured values of the wrong types for
 * the chosen kind fail at invoke with a ClassCastException.
 */
package app.inquiry.components

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.camera.core.impl.SurfaceConfig
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.x_2
import app.inquiry.binding.DualInputBinding
import app.inquiry.style.InputStyler
import app.inquiry.style.TextStyler
import camera.SurfaceSupport
import capture.CaptureWorkflow
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationUtils
import com.braze.storage.PushDeliveryDataStoreProvider
import com.braze.storage.o2_2
import com.stripe.android.common.taptoadd.ui.DefaultTapToAddDelayInteractor
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentsheet.ui.DefaultSelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.verticalmode.CurrencyOption
import com.stripe.android.paymentsheet.verticalmode.a
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputTextArea
import com.jalrador.sdk2.inquiry.selfie.u_2
import coroutines.CoroutineLauncher
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.RidesNavTabItem
import io.bratavo.voi.login.LoginResolutionFragment
import kotlinx.coroutines.CoroutineScope
import payment2.SignInMethod
import registry.Registry
import util.CollectionFactory
import util.StyleDefaults
import workflow.Events
import kotlin.reflect.KClass

/**
 * Zero-argument action; [kind] selects which of the unrelated bodies runs
 * with the captured [first] and [second] values.
 */
class ActionThunk(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The help text is hidden first. If the scan has no styles or no error label
                // style, the text stays hidden and unstyled.
                val helpTextView = first as TextView
                helpTextView.visibility = View.GONE
                val styles = (second as GovernmentIdNfcScan).styles ?: return Unit
                val errorStyle = styles.errorLabelStyle ?: return Unit
                TextStyler.applyStyles(helpTextView, errorStyle, StyleDefaults.DEFAULT)
                Unit
            }
            1 -> {
                val input = first as InputTextArea
                val styles = input.styles
                // Only the binding's second layout is styled, and null styles leave it unchanged.
                if (styles != null) {
                    val bindings = second as DualInputBinding
                    InputStyler.applyStyles(bindings.secondLayout, styles)
                }
                Unit
            }
            2 -> {
                val action = second as RidesNavTabItem
                val onTabSelected = first as (HomeViewModel2.HomeTab) -> Unit
                // The callback's own result is returned.
                onTabSelected(action.tab)
            }
            3 -> {
                val link = first as String
                val callback = second as View
                // The result of g_2.a is returned unchanged.
                com.braze.managers.g_2.a(link, callback)
            }
            4 -> {
                val resolutionFragment = first as LoginResolutionFragment
                val method = second as SignInMethod
                // The resolution is requested with false as its first argument.
                resolutionFragment.viewModel.resolve(false, method)
                Unit
            }
            5 -> {
                val listState = first as PagerState
                // The coroutine is launched only when d() holds. The return value tells the caller
                // whether it was.
                if (listState.d()) {
                    CoroutineLauncher.launch(
                        second as CoroutineScope,
                        null,
                        null,
                        x_2(listState, null),
                        3,
                    )
                    true
                } else {
                    false
                }
            }
            6 -> {
                val title = first as String
                val extras = second as Bundle
                // The captured values are passed to d in reverse order: extras, then title.
                BrazeNotificationPayload.Companion.d(extras, title)
            }
            7 -> {
                val entry = first as Registry.Key
                val params = second as KClass<*>
                // Builds a collection whose only entry pairs the key with the class.
                CollectionFactory.of(Pair(entry, params))
            }
            8 -> {
                val screen = second as TapToAddNavigator.Screen
                val factory = first as DefaultTapToAddDelayInteractor.Factory
                // The result of the factory helper is returned.
                DefaultTapToAddDelayInteractor.Factory.a(factory, screen)
            }
            9 -> {
                val vm = first as BaseSheetViewModel
                val metadata = second as PaymentMethodMetadata
                DefaultSelectSavedPaymentMethodsInteractor.Companion.a(vm, metadata)
            }
            10 -> {
                val currencyOption = second as CurrencyOption
                val handler = first as Function1<CurrencyOption, Unit>
                // The handler and option are passed to a, and its result is returned.
                a(handler, currencyOption)
            }
            11 -> {
                val firstText = first as String
                val secondText = second as String
                BrazeNotificationUtils.o0(firstText, secondText)
            }
            12 -> {
                val ui = first as u_2
                val payload = second as Events.EventPayload
                // The event is forwarded with the fixed u_2.c_2.b_2.a argument.
                ui.k(payload, u_2.c_2.b_2.a)
                Unit
            }
            13 -> {
                val payload = second as Events.EventPayload
                val handler = first as CaptureWorkflow
                // The payload is always reported as a Captured output.
                handler.handleOutput(payload, CaptureWorkflow.Output.Captured)
                Unit
            }
            14 -> {
                val key = first as String
                val time = second as Long
                // The helper's result for the key and time is returned.
                PushDeliveryDataStoreProvider.Companion.b(key, time)
            }
            15 -> {
                val command = second as o2_2
                val context = first as Context
                // The context comes first and the command second.
                o2_2.a(context, command)
            }
            else -> {
                val surfaces = (second as List<SurfaceConfig>)
                // Any kind above 15 runs the stream use case check.
                supportsStreamUseCases(first as SurfaceSupport, surfaces)
            }
        }
    }

    // True only when the camera reports stream use cases and every surface's use case is among them.
    private fun supportsStreamUseCases(bindingState: SurfaceSupport, surfaces: List<SurfaceConfig>): Boolean {
        val characteristics = bindingState.characteristics
        // The stream use case key exists only from API 33, so older devices always get false.
        if (Build.VERSION.SDK_INT >= 33) {
            val supportedUseCases = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES)
            // A null or empty array also gives false, even for an empty surface list. With a
            // non-empty set, an empty surface list gives true, because all is true on an empty
            // list.
            if (supportedUseCases != null && supportedUseCases.isNotEmpty()) {
                // Copying into a hash set makes each surface lookup constant time.
                val supported = HashSet<Long>()
                for (useCase in supportedUseCases) {
                    supported += useCase
                }
                // Each surface's value from e().a() must be in the set. For example, supported {1,
                // 4} with surfaces of 1 and 4 gives true, and adding a surface of 2 gives false.
                return surfaces.all { supported.contains(it.e().a()) }
            }
        }
        return false
    }
}
