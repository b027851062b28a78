/*
 * Implements a zero-argument function whose behaviour is fixed by the integer kind chosen at
 * construction. On each call, invoke casts the two captured values, action and target, to the
 * types that branch expects, then hands them to a UI styling, navigation, payment, workflow,
 * selfie capture or storage helper. Branches run purely for side effects return Unit; the others
 * return whatever the called helper returns, so the result type depends on kind. If kind does not
 * match the captured types, the call fails with a ClassCastException when invoked, not when
 * constructed.
 */
package app.dorlenex

import android.content.Context
import android.os.Bundle
import app.action.ActionHandler
import app.backstack.BackStackEntry
import app.callback.Callback
import app.connection.ContentLoader
import app.controller.SelfieFlowUtils
import app.controller.SelfieStepStateManager
import app.factories.DialogNavigator
import app.inquiry.binding.ImageViewBinding
import app.inquiry.binding.InquiryBindingHolder
import app.inquiry.style.TextStyler
import app.payments.PaymentNavigatorImpl
import app.payments.nav.PaymentNavigation
import app.ui.lambdas.VideoCaptureModeResolver
import app.util.StyleDefaults
import app.util3.MarginApplier
import app.workflow.Workflow
import com.braze.models.push.BrazeNotificationPayload
import com.braze.storage.a1_2
import com.braze.storage.h2_2
import com.stripe.android.link.ui.menu.LinkMenuItem
import com.stripe.android.link.ui.menu.LinkMenuKt
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup
import com.jalrador.sdk2.inquiry.network.dto.ui.components.PrivacyPolicy
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.shared.ui.PersonaTextView

/**
 * Shared no-argument callback; [kind] selects which behaviour runs with the two captured values.
 */
class DispatchFunction0(val kind: Int, val action: Any?, val target: Any?) : () -> Any? {
    /**
     * Only kind decides the branch, and action and target are not checked before their casts, so
     * each kind needs its own matching pair of captured values.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (action as Function1<AppExposedViewModel, *>).invoke(target as AppExposedViewModel)
                return Unit
            }
            1 -> {
                (action as DialogNavigator).popEntry(target as BackStackEntry, false)
                return Unit
            }
            2 -> {
                val styles = (action as InputRadioGroup).styles
                // Margins are applied only when both the styles and their margins are present; if
                // either is null, nothing changes and Unit is still returned.
                if (styles != null) {
                    val margins = styles.margins
                    if (margins != null) {
                        val root = (target as InquiryBindingHolder).root
                        MarginApplier.applyMargins(root, margins)
                    }
                }
                return Unit
            }
            3 -> {
                val styles = (action as PrivacyPolicy).styles
                if (styles != null) {
                    // Only the second view of the binding is styled, cast to a text view, using
                    // the policy styles and the NONE defaults; null styles leave it untouched.
                    TextStyler.applyStyle((target as ImageViewBinding).second as PersonaTextView, styles, StyleDefaults.NONE)
                }
                return Unit
            }
            4 -> {
                // The target is forwarded as the callback that the navigation launch receives.
                PaymentNavigation.launch(action as PaymentNavigatorImpl, target as () -> Unit)
                return Unit
            }
            5 -> {
                val key = action as String
                // The action string is the key looked up in the target bundle, and the lookup
                // result becomes the return value of invoke.
                return BrazeNotificationPayload.Companion.j(target as Bundle, key)
            }
            6 -> {
                // Returns the helper's result for the interactor and the saved payment method.
                return ManageScreenUIKt.f(action as ManageScreenInteractor, target as DisplayableSavedPaymentMethod)
            }
            7 -> {
                (action as ActionHandler).enterState(target as Workflow.RenderContext, ActionHandler.State.Default)
                return Unit
            }
            8 -> {
                (target as Callback).invoke()
                return Unit
            }
            9 -> {
                // Returns the helper's result for the context and the target.
                return a1_2.a(action as Context, target as a1_2)
            }
            10 -> {
                // Returns the helper's result for the context and the target.
                return h2_2.a(action as Context, target as h2_2)
            }
            11 -> {
                // Passes the string and the uncast target through and returns the result.
                return com.braze.storage.r.b(action as String, target)
            }
            12 -> {
                val manager = action as SelfieStepStateManager
                val context = manager.context
                val captureMode = target as u_2.b_2
                // The preference is computed from the manager for this capture mode before capture
                // starts, so the starter receives it as a plain flag.
                val preferred = manager.isPreferred(captureMode)
                SelfieFlowUtils.startCapture(context, manager.renderContext, captureMode, preferred)
                return Unit
            }
            13 -> {
                // Starts loading with the render context and the capture mode resolver.
                ContentLoader.load(action as Workflow.RenderContext, target as VideoCaptureModeResolver)
                return Unit
            }
            else -> {
                // Catches every kind not matched above, including negative values, and returns the
                // helper's result for the menu callback and item.
                return LinkMenuKt.a(action as (LinkMenuItem) -> Unit, target as LinkMenuItem)
            }
        }
    }
}
