/*
 * Turns one class into many single-argument callbacks: the integer callsite picks one branch of a
 * when, and that branch casts the captured receiver and the argument p1 to the types it expects
 * and runs its own action. Branches cover navigation on view-model effects, referral-code
 * redemption, a secure window flag, a SQL delete, text layout, receipt filtering, a Google Pay
 * button and several plain delegations. Branches do not share state with each other. A wrong
 * receiver or argument type for the chosen callsite fails with a ClassCastException, and any
 * callsite outside 0 to 22 falls to the last branch.
 */
package app.ui.callbacks

import analytics.FilterNameEvent
import analytics.ProceedApiCallFunction3
import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.core.os.bundleOf
import androidx.sqlite.SQLiteConnection
import app.connection.CaptureUi
import app.helpers.AppUtils
import app.action.SelfieStepIdle
import app.map.vehicle.VehicleIconType
import app.receipts.ItemModel
import app.receipts.ReceiptGroup
import app.receipts2.PaymentReceiptsViewModel
import app.receipts2.ReceiptsState
import app.util.findActivity
import app.webrtc.ElementPayload
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import com.stripe.android.link.LinkActivityResult
import com.stripe.android.link.LinkControllerInteractor
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.uicore.elements.AddressElement
import com.stripe.android.uicore.elements.SimpleTextFieldController
import com.stripe.android.uicore.elements.TextFieldState
import io.primer.android.clientSessionActions.domain.models.PrimerCountry
import io.primer.android.googlepay.implementation.composer.ui.assets.GooglePayBrand
import io.primer.android.googlepay.implementation.configuration.domain.model.GooglePayConfiguration
import io.primer.android.googlepay.implementation.utils.GooglePayPayloadUtils
import io.primer.android.paymentmethods.core.configuration.domain.model.NoOpPaymentMethodConfigurationParams
import io.primer.android.ui.fragments.country.SelectCountryFragment
import io.bratavo.voi.obvador.ReferralCodeStore
import io.bratavo.voi.obvador.ReferralCodeViewModel
import io.bratavo.voi.parking.guide.ui.ParkingGuideFragment
import io.bratavo.voi.payment.ui.add.card.braintree.NoOpDisposableEffectResult
import io.bratavo.voi.payment.ui.add.card.braintree.SecureFlagDisposableEffectResult
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel
import io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckFragment
import org.json.JSONArray

/** Single-argument callback whose behaviour is selected by [callsite]; [receiver] is the captured object. */
class ActionDispatcher(
   val receiver: Any?,
   val callsite: Int,
): (Any?) -> Any? {
   override operator fun invoke(p1: Any?): Any? {
      // Each branch returns its own result: Unit for side-effect-only branches, a Boolean, a flow,
      // a view, or whatever the delegated call returns.
      when (callsite) {
         0 -> {
            val effect = p1 as PrerequisitesViewModel.Effect
            val fragment = receiver as RidePrerequisitesCheckFragment
            // Effects are compared by equality, and each known effect leads to exactly one
            // navigation call on the fragment's navigationHelper.
            if (effect == PrerequisitesViewModel.Effect.DismissEffect) {
               fragment.navigationHelper.popBackTo(fragment, 2131363883)
            } else if (effect == PrerequisitesViewModel.Effect.RetryEffect) {
               // Retry is the only effect that passes arguments, a bundle with
               // "io.bratavo.payment_add_only" set to true.
               fragment.navigationHelper.navigateToFragment(
                  fragment, 2131361994, bundleOf("io.bratavo.payment_add_only" to true)
               )
            } else if (effect == PrerequisitesViewModel.Effect.OpenSettingsEffect) {
               fragment.navigationHelper.navigateToFragment(fragment, 2131361993, null)
            } else {
               // Any effect other than the four handled here throws NoWhenBranchMatchedException,
               // so adding an effect type needs a matching branch.
               if (effect != PrerequisitesViewModel.Effect.ContinueEffect) {
                  throw NoWhenBranchMatchedException()
               }

               fragment.navigationHelper.navigateToFragment(fragment, 2131361995, null)
            }

            return Unit
         }
         1 -> {
            val event = p1 as androidx.compose.ui.input.pointer.c_2
            // Passes the event to the receiver's d function and returns that function's result
            // unchanged.
            return (receiver as androidx.compose.foundation.gestures.d_2).d.invoke(event)
         }
         2 -> {
            val input = p1 as ReferralCodeViewModel.RedeemInput
            val code = input.code
            val viewModel = receiver as ReferralCodeViewModel
            // Redemption needs a non-null code and either a NeverRedeemed state, or an
            // AwaitingPayment state for which AppUtils.orFalse(input.confirmed) returns true;
            // every other state skips redeem.
            if (code != null) {
               val state = input.state
               if (state is ReferralCodeStore.RedeemState.NeverRedeemed) {
                  viewModel.redeem(code, state.code)
               } else if (state is ReferralCodeStore.RedeemState.AwaitingPayment && AppUtils.orFalse(input.confirmed)) {
                  viewModel.redeem(code, state.code)
               }
            }

            // resultFlow is returned whether or not redeem ran, so callers always get a flow to
            // observe.
            return viewModel.resultFlow
         }
         3 -> {
            // Without an activity or a window the flag is not touched and a no-op result is
            // returned instead.
            val activity = findActivity(receiver as Context)
            if (activity != null) {
               val window = activity.window
               if (window != null) {
                  // FLAG_SECURE
                  window.setFlags(8192, 8192)
                  // The result keeps the window on which the flag was set.
                  return SecureFlagDisposableEffectResult(window)
               }
            }

            return NoOpDisposableEffectResult()
         }
         4 -> {
            val workSpecId = receiver as String
            val connection = p1 as SQLiteConnection
            // The work spec id is bound to the single placeholder, so it is never spliced into the
            // SQL text.
            val statement = connection.prepare("DELETE FROM SystemIdInfo where work_spec_id=?")
            try {
               statement.bindText(1, workSpecId)
               statement.step()
            } finally {
               statement.close()
            }

            return Unit
         }
         5 -> {
            // A null argument is ignored, so this path never writes null into the value.
            if (p1 != null) {
               (receiver as androidx.lifecycle.J_2).value = p1
            }

            return Unit
         }
         6 -> {
            val country = p1 as PrimerCountry
            val fragment = receiver as SelectCountryFragment
            // The chosen country is stored before popping the back stack, so the new value is
            // already set when the previous screen shows again.
            fragment.T().T.value = country
            fragment.parentFragmentManager.popBackStack()
            return Unit
         }
         7 -> {
            val layer = p1 as qg.r
            layer.y(VehicleIconType.VOI.value)
            layer.f()
            layer.r(listOf(0.0, 10.0))
            layer.u()
            // The filter is built from the "<=" operator with 10L as its operand and is passed to
            // the layer after the layer calls above.
            val filter = ng.a_2.c_2("<=")
            filter.n()
            filter.i(10L)
            layer.a(filter.a())
            return Unit
         }
         8 -> {
            @Suppress("UNCHECKED_CAST")
            val results = p1 as MutableList<TextLayoutResult>
            val node = receiver as T0.g_2
            val cache = node.H1()
            val colorProducer = node.h
            val color = colorProducer?.invoke() ?: Color.n
            // Only the first two arguments carry values here; the trailing 16777214 selects which
            // of the other arguments keep their defaults.
            val style = TextStyle.D(
               node.b, color, 0L, null, null, null, 0L, null, 0, 0L, 16777214
            )
            val layoutDirection = cache.o
            var result: TextLayoutResult? = null
            // A layout is built only when the cache has a layout direction, a density, and
            // non-null j and n; if any is missing the method returns false.
            if (layoutDirection != null) {
               val density = cache.i
               if (density != null) {
                  val text = AnnotatedString(cache.a)
                  if (cache.j != null && cache.n != null) {
                     // Clears bits 2 through 32 of the packed value in cache.p and keeps every
                     // other bit, and the masked value is used as the layout constraints.
                     val constraints = cache.p and 0x1fffffffcL.inv()
                     val layoutInput = androidx.compose.ui.text.k(
                        text, style, emptyList(), cache.f, cache.e, cache.d, density, layoutDirection, cache.c, constraints
                     )
                     // The intrinsics use the same text, style and density as the layout input, so
                     // the measured paragraphs match what the result describes.
                     val intrinsics = MultiParagraphIntrinsics(text, style, emptyList(), density, cache.c)
                     val multiParagraph = androidx.compose.ui.text.e_2(intrinsics, constraints, cache.f, cache.d)
                     result = TextLayoutResult(layoutInput, multiParagraph, cache.l)
                  }
               }
            }

            // The new layout is added to the caller's list, and true tells the caller a result was
            // produced.
            if (result != null) {
               results.add(result)
               return true
            }
            return false
         }
         9 -> {
            (receiver as Function0<*>).invoke()
            return Unit
         }
         10 -> {
            val list = p1 as List<*>
            val component = receiver as com.jalrador.sdk2.inquiry.steps.ui.components.b_2
            // The new list goes to o, while p is reset to an empty list and t to an empty string.
            component.o.c(list)
            component.p.c(emptyList())
            component.t.c("")
            return Unit
         }
         11 -> {
            val value = p1 as r1.o_2
            val node = receiver as androidx.compose.foundation.text.input.internal.i
            // Both flags are set to true before L1 runs with the argument's a() value cast to
            // String; the branch always returns true.
            node.e.t.value = true
            node.e.s.value = true
            androidx.compose.foundation.text.input.internal.i.L1(node.e, value.a() as String, node.f, node.g)
            return true
         }
         // Branches 12 to 17 forward receiver and argument, cast to the shown types, to one helper
         // each and return its result.
         12 ->
            return LinkControllerInteractor.a(receiver as LinkActivityResult.Completed, p1 as LinkControllerInteractor.State)
         13 ->
            return AddressElementActivity.w(receiver as AddressElementActivity, p1 as B3.L_2)
         14 ->
            return DefaultFlowController.a(receiver as DefaultFlowController, p1 as DefaultFlowController.State)
         15 ->
            return DefaultManageScreenInteractor.Companion.b(receiver as BaseSheetViewModel, p1 as DisplayableSavedPaymentMethod)
         16 ->
            return AddressElement.b(receiver as AddressElement, p1 as String)
         17 ->
            return SimpleTextFieldController.b(receiver as SimpleTextFieldController, p1 as TextFieldState)
         18 -> {
            val updater = p1 as ii.v_2.c_2
            val nextState = (updater.b as com.jalrador.sdk2.inquiry.selfie.q_2).p()
            (receiver as ElementPayload?)?.clear()
            // When p() returns null the updater gets one of two fixed values, chosen by the e flag
            // of updater.a; otherwise the returned state replaces updater.b.
            if (nextState == null) {
               if ((updater.a as com.jalrador.sdk2.inquiry.selfie.u_2.b_2).e) {
                  updater.a(com.jalrador.sdk2.inquiry.selfie.u_2.c_2.a_2)
               } else {
                  updater.a(com.jalrador.sdk2.inquiry.selfie.u_2.c_2.b_2)
               }
            } else {
               updater.b = nextState
            }

            return Unit
         }
         19 -> {
            val controller = receiver as com.jalrador.sdk2.inquiry.document.step.a_2
            // Passes the controller's own b together with SelfieStepIdle to e.
            controller.e(controller.b, SelfieStepIdle)
            return Unit
         }
         20 -> {
            val context = p1 as Context
            val button = PayButton(context)
            val brand = receiver as GooglePayBrand
            // getOrThrow rethrows if the configuration lookup fails, so no button is built from a
            // missing configuration.
            val configuration = brand.b.a(NoOpPaymentMethodConfigurationParams).getOrThrow() as GooglePayConfiguration
            val settings = brand.a
            val googlePayOptions = settings.c.b
            // The allowed payment methods are a JSON array with one entry, built from
            // configuration fields g and h and option d, and the button options carry it as a
            // string.
            val allowedPaymentMethods = JSONArray().put(
               GooglePayPayloadUtils.a(configuration.g, configuration.h, googlePayOptions.d)
            )
            val buttonOptions = googlePayOptions.i
            val options = ButtonOptions.newBuilder()
               .setButtonType(buttonOptions.a)
               .setButtonTheme(buttonOptions.b)
               .setCornerRadius(settings.d.e.j.f.b(context))
               .setAllowedPaymentMethods(allowedPaymentMethods.toString())
               .build()
            // The button is initialized with its options before it is returned.
            button.initialize(options)
            return button
         }
         21 -> {
            val type = p1 as ItemModel
            val viewModel = receiver as PaymentReceiptsViewModel
            // UNKNOWN is reported under the same analytics filter as RIDE.
            val filterType = when (type) {
               ItemModel.RIDE -> ProceedApiCallFunction3.RIDES
               ItemModel.PASS -> ProceedApiCallFunction3.PASSES
               ItemModel.UNKNOWN -> ProceedApiCallFunction3.RIDES
            }

            viewModel.analyticsEventDispatcher.dispatch(FilterNameEvent(filterType))
            // Reads the state, computes the next one and retries when compareAndSet fails because
            // another writer changed the value in between; a state that is not Loaded is written
            // back unchanged.
            do {
               val uiState = viewModel.uiState
               val current = uiState.value
               var next = current
               if (current is ReceiptsState.Loaded) {
                  // Selecting a type toggles it: with {RIDE} selected, tapping PASS gives {RIDE,
                  // PASS}, and tapping RIDE gives an empty set.
                  val selectedTypes = if (current.selectedTypes.contains(type)) {
                     current.selectedTypes - type
                  } else {
                     current.selectedTypes + type
                  }

                  var groups = current.originalReceiptGroups
                  val selectedYears = current.selectedYears
                  // Filtering always starts from originalReceiptGroups; with no type and no year
                  // selected the original groups are shown unchanged.
                  if (!selectedTypes.isEmpty() || !selectedYears.isEmpty()) {
                     val filteredGroups = ArrayList<ReceiptGroup>()
                     for (group in groups) {
                        var filteredGroup: ReceiptGroup? = null
                        // A group stays only if its year is selected (or no year is), and then
                        // only if at least one item has a selected type; for example items [RIDE,
                        // PASS] with {PASS} selected keep just the PASS item, and a group left
                        // with no items is dropped.
                        if (selectedYears.isEmpty() || selectedYears.contains(group.year)) {
                           val items = if (!selectedTypes.isEmpty()) {
                              group.items.filter { selectedTypes.contains(it.type) }
                           } else {
                              group.items
                           }
                           if (!items.isEmpty()) {
                              filteredGroup = group.copy(items = items)
                           }
                        }

                        if (filteredGroup != null) {
                           filteredGroups.add(filteredGroup)
                        }
                     }
                     groups = filteredGroups
                  }

                  // The selected indices are recomputed from the filtered groups, so they point at
                  // positions in the list now shown.
                  next = current.copy(
                     groups,
                     false,
                     null,
                     PaymentReceiptsViewModel.getFullySelectedIndices(groups, current.selectedReceiptIds),
                     selectedTypes
                  )
               }
            } while (!uiState.compareAndSet(current, next))

            return Unit
         }
         22 -> {
            val acknowledged = p1 as Boolean
            val fragment = receiver as ParkingGuideFragment
            // Returns to the previous screen with the Boolean under the key
            // "how_to_park_acknowledged".
            fragment.navigationHelper.popBackWithValue(
               fragment, 2131363568, "how_to_park_acknowledged", acknowledged
            )
            return Unit
         }
         else -> {
            // This branch handles every callsite not matched above and forwards the capture event
            // to the receiver.
            val event = p1 as CaptureUi.CaptureUiEvents
            (receiver as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2).a(event)
            return Unit
         }
      }
   }
}
