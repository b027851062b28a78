/*
 * Packs many unrelated one-argument callbacks into one function class: each instance holds a
 * captured object in target and an integer kind that picks the branch invoke runs. Each branch
 * casts the single argument and the target to the types it expects, so pairing a kind with the
 * wrong target or argument throws ClassCastException. Branches that only cause side effects return
 * Unit, and the others return the delegated call's result. Kinds 0 to 18 have their own branches,
 * and every other kind value runs the connectivity-status branch.
 */
package app.actions3

import analytics.ToggleChangedEvent
import android.app.Application
import android.content.Context
import androidx.compose.material3.E2_2
import androidx.compose.material3.Y1_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionData
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.ui.core.cardscan.DefaultPaymentCardRecognitionClient
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.view.CardMultilineWidget
import app.ui.lambdas.ConnectionStatus
import connectivity.ConnectivityMonitor
import io.primer.android.SessionState
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.surcharge.utils.SurchargeFormatter
import io.primer.android.ui.components.PaymentMethodButtonGroupBox
import io.primer.android.ui.extensions.FragmentKt
import io.primer.android.ui.fragments.CheckoutSheetFragment
import io.primer.android.ui.fragments.SelectPaymentMethodFragment
import io.primer.android.ui.fragments.bank.BaseBankSelectionFragment
import io.primer.android.ui.fragments.forms.QrCodeFragment
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.HomeViewModel
import kotlinx.coroutines.flow.update
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import org.koin.core.module.Module
import org.koin.dsl.bind
import screen.ScreenState
import selection.SelectableItem
import selection.iconResource
import settings.ToggleViewModel
import state.ValueHolder
import store.StateMachine

/** Single-argument lambdas that capture [target]; [kind] selects which body runs. */
class BoundFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  @OptIn(InternalSerializationApi::class)
  override fun invoke(p1: Any?): Any? = when (kind) {
    // Reads whichever function the MutableState holds at call time, so replacing the state's value
    // changes the mapping without creating a new instance; the Number result is narrowed back to
    // Float.
    0 -> {
      val f = p1 as Float
      ((target as MutableState<*>).value as Function1<Float, Number>).invoke(f).toFloat()
    }
    1 -> {
      (target as ValueHolder).setValue(p1)
      Unit
    }
    // The analytics event is sent on every call, including a null argument, but the voucher
    // refresh is triggered only for a non-null Boolean.
    2 -> {
      val changed = p1 as Boolean?
      val fragment = target as HomeFragment
      fragment.analyticsTracker().trackEvent(fragment, "voucher_changed", null)
      if (changed != null) {
        (fragment.homeViewModelLazy.value as HomeViewModel).vouchersRefresh.trigger()
      }
      Unit
    }
    3 -> {
      val state = p1 as SessionState?
      val fragment = target as SelectPaymentMethodFragment
      // Only AWAITING_USER refreshes the amounts and surcharge and then calls Z(false); every
      // other state, including null, calls Z(true) and nothing else.
      when (state) {
        SessionState.AWAITING_USER -> {
          val binding = fragment.X()
          val amount = fragment.T().H()
          binding.c.setAmount(amount)
          val model = fragment.T()
          val context = fragment.requireContext()
          val formatter = model.E()
          val formatter1 = model.E()
          val selectedId = model.S.value
          // The selected method is the first list entry whose a equals the selected id; no
          // selection, a null list or no match all lead to a surcharge of 0.
          val selectedMethod = if (selectedId != null) {
            model.h0.value?.firstOrNull { it.a == selectedId }
          } else {
            null
          }
          val surcharge = if (selectedMethod == null) {
            0
          } else {
            formatter1.b(selectedMethod.d, selectedMethod.e.m?.a)
          }
          val surchargeLabel = SurchargeFormatter.a(formatter, surcharge, context)
          // The surcharge label reaches the button group only when G() returns false; otherwise
          // the label computed above goes unused.
          if (fragment.T().G()) {
            PaymentMethodButtonGroupBox.a(fragment.X().k, 3)
          } else {
            PaymentMethodButtonGroupBox.b(fragment.X().k, surchargeLabel)
          }
          val binding1 = fragment.X()
          val amount1 = fragment.T().H()
          val title = binding1.i
          title.setAmount(amount1)
          title.setUxMode(((fragment.Z as Lazy<*>).value as PrimerConfig).c.a)
          fragment.Z(false)
        }
        else -> fragment.Z(true)
      }
      Unit
    }
    4 -> {
      (target as BaseBankSelectionFragment).b0()
      Unit
    }
    5 -> {
      (target as P0.b_2).h?.invalidateContentRect()
      Unit
    }
    // The parent sheet is handled only when this fragment sits inside a CheckoutSheetFragment; the
    // model's pending Y is then invoked and cleared, so a second call finds null and does nothing.
    6 -> {
      val fragment = target as QrCodeFragment
      val sheet = fragment.parentFragment as? CheckoutSheetFragment
      if (sheet != null) {
        FragmentKt.c(sheet)
      }
      val model = fragment.T()
      model.Y?.a()
      model.Y = null
      Unit
    }
    7 -> {
      // The same Boolean goes in turn to the UI state, the repository and the analytics event.
      val enabled = p1 as Boolean
      val viewModel = target as ToggleViewModel
      viewModel.uiState.update { it.copy(isEnabled = enabled) }
      viewModel.repository.setEnabled(enabled)
      viewModel.analytics.track(ToggleChangedEvent(enabled))
      Unit
    }
    8 -> {
      val receiver = p1 as SemanticsPropertyReceiver
      val item = target as SelectableItem.Model
      S1.y_2.o(item.isSelected, receiver)
      // Selected and unselected items get different drawable resource ids, so the icon follows
      // isSelected.
      receiver.iconResource = if (item.isSelected) 2131231623 else 2131231627
      S1.y_2.q(receiver, "SelectableItemIcon")
      Unit
    }
    9 -> {
      val position = (p1 as Offset).j()
      (target as androidx.compose.foundation.text.w0_2).b(position, androidx.compose.foundation.text.selection.d_2.a_2.b)
      Unit
    }
    10 -> {
      val dialog = target as Y1_2
      // The dialog is shown before it is passed to E2_2, and that result is what this branch
      // returns.
      dialog.show()
      E2_2(dialog)
    }
    11 -> PaymentSheetViewModel.i(target as PaymentSheetViewModel, p1 as CvcRecollectionData)
    12 -> ChallengeActivity.G(target as ChallengeActivity, p1 as Boolean?)
    13 -> DefaultPaymentCardRecognitionClient.d(target as Function1<Any?, Any?>, p1 as Na.k)
    14 -> CvcController.g(target as CvcController, p1 as String)
    15 -> CardMultilineWidget.e(target as CardMultilineWidget, p1 as List<Any?>)
    16 -> {
      val module = p1 as Module
      val context = target as Context
      // An Application is registered as an Application singleton that is also bound to Context, so
      // both lookups resolve to the same object; any other Context is registered only as Context.
      if (context is Application) {
        module.single<Application> { context } bind Context::class
      } else {
        module.single<Context> { context }
      }
      Unit
    }
    17 -> {
      val scope = p1 as StateMachine.ActionScope
      // The new state is copied from the captured Idle value, not from scope.state, so whatever
      // the scope held is replaced wholesale.
      scope.state = (target as ScreenState.Idle).copy(isLoading = false)
      Unit
    }
    18 -> {
      // Builds a two-element descriptor: "type" as a String and "value" as a contextual descriptor
      // named Sealed<…> from serializer.a.h(), whose own elements are added by CapturedFunction
      // kind 16; annotations come from serializer.b.
      val builder = p1 as ClassSerialDescriptorBuilder
      val typeDescriptor = String.serializer().descriptor
      val noAnnotations = emptyList<Annotation>()
      builder.element("type", typeDescriptor, noAnnotations, false)
      val serializer = target as rx.e_2
      builder.element(
        "value",
        buildSerialDescriptor(
          "kotlinx.serialization.Sealed<" + serializer.a.h() + ">",
          SerialKind.CONTEXTUAL,
          arrayOf(),
          CapturedFunction(serializer, 16) as ClassSerialDescriptorBuilder.() -> Unit
        ),
        noAnnotations,
        false
      )
      builder.annotations = serializer.b as List<Annotation>
      Unit
    }
    else -> {
      // Connectivity is read when the action runs; states other than Active are left unchanged.
      val scope = p1 as StateMachine.ActionScope
      val active = scope.state as? ScreenState.Active
      if (active != null) {
        scope.state = active.copy(
          connectionStatus = if ((target as ConnectivityMonitor).isConnected()) ConnectionStatus.Connected else ConnectionStatus.Disconnected
        )
      }
      Unit
    }
  }
}
