/*
 * Implements a single-argument function whose body is chosen at construction by an integer
 * selector, so one class backs many unrelated callbacks for rides, maps, scanners, payments,
 * navigation and lists. Each call casts the argument and the stored receiver to the types its
 * branch expects, then either performs a side effect and returns Unit or returns a computed value.
 * Nothing is kept between calls except the two constructor values, and any selector outside 0 to
 * 24 falls through to the wallet navigation branch.
 */
package app.dorlenex

import analytics.TopicSubscriptionEvent
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.w0_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.J_2
import app.action.ActionHandler
import app.ui.callbacks.CallbackDispatcher
import app.camera3.BarcodeImageAnalyzer
import app.camera3.VehicleCodeScannerViewModel
import app.chain.ChainRoot
import app.color.ColorConverter
import app.compose.layout.MiscDispatcher
import app.connection.ConnectionState
import app.dispatch2.MixedLambda
import app.compose.RideScenario
import app.geo.ZoneInfo
import app.lambdas2.IconName
import app.lambdas.CommonHelpers
import app.dispatch4.MappingFunction
import app.maps.MapLayerScope
import app.nudge.NudgeLambdas
import app.nudge.NudgeList
import app.nudge.NudgeScreen
import obnevel.EventSource
import app.state3.BottomInsetState
import app.state.StateEntry
import app.state.StateKey
import app.steps.StepWorker
import app.subscription.PassKeeperImpl
import app.ui.lambdas2.ActionLambda
import app.workflow.Renderer
import app.workflow.StateAction
import io.bratavo.voi.R
import io.bratavo.voi.help.faq.FaqMenuFragment
import io.bratavo.voi.help.faq.FaqMenuViewModel
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import io.bratavo.voi.profile.ProfileBottomBarFragment
import io.bratavo.voi.receipts.PaymentReceiptDetailFragment
import io.bratavo.voi.dorleNex.DorleNexViewModel
import io.bratavo.voi.wallet.WalletFragment
import java.util.Locale
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import com.jalrivia.elements.view.TextElement
import com.braze.storage.n3_2
import com.google.android.gms.internal.measurement.c0_2
import com.google.mlkit.vision.barcode.common.Barcode
import com.stripe.android.core.model.parsers.StripeErrorJsonParser
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.verticalmode.DefaultSavedPaymentMethodConfirmInteractor
import com.jalrador.sdk2.inquiry.document.network.g_2
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import io.primer.android.threeds.domain.models.ChallengeStatusData
import io.primer.android.threeds.ui.ThreeDsActivity

// Shared lambda class: [arity] selects which body runs against [receiver].
public class SwitchLambda(val receiver: Any?, val arity: Int) : Function1<Any?, Any?> {
  /**
   * A receiver or argument of the wrong class makes the branch throw ClassCastException; generic
   * casts such as the list ones check only the outer type, so a bad element fails later, when it
   * is used.
   */
  override fun invoke(p1: Any?): Any? {
    when (arity) {
      0 -> {
        val zoneInfo = p1 as ZoneInfo
        val state = this.receiver as J_2<DorleNexViewModel.State?>
        val current = state.value
        var updated: DorleNexViewModel.State? = null
        // A null state stays null: a copy is made only when a state exists, so zone info that
        // arrives before the state is set changes nothing.
        if (current != null) {
          updated = current.copy(zoneSpeedConfig = zoneInfo.speedConfig)
        }
        // Writes only on a real change, so an identical copy with the same speed config emits no
        // redundant value.
        if (state.value != updated) state.value = updated
        return Unit
      }
      1 -> {
        val options = p1 as List<EventSource.QuizOption>
        // Options sharing the receiver's id are marked correct and all others disabled; for ids
        // [a, b, c] with receiver b the result is [DISABLED, HIGHLIGHTED_CORRECT, DISABLED], and
        // duplicate ids would all be highlighted.
        return options.map { if (it.id == (this.receiver as EventSource.QuizOption).id) it.copy(state = EventSource.OptionState.HIGHLIGHTED_CORRECT) else it.copy(state = EventSource.OptionState.DISABLED) }
      }
      2 -> {
        val topic = p1 as RideScenario
        val viewModel = (this.receiver as FaqMenuFragment).viewModel
        viewModel.analyticsEventDispatcher.dispatch(TopicSubscriptionEvent(topic))
        viewModel.events.value = FaqMenuViewModel.Event.NavigateToFaqTopic(topic)
        return Unit
      }
      3 -> {
        val status = p1 as ChallengeStatusData
        val activity = this.receiver as ThreeDsActivity
        val threeDsViewModel = activity.V()
        val launcherParams = activity.p0
        // A null params object yields an empty list, so the following call always gets a non-null
        // list.
        val headers = launcherParams?.a ?: emptyList()
        threeDsViewModel.d(status, headers)
        return Unit
      }
      4 -> {
        val zoneInfo = p1 as ZoneInfo
        val passKeeper = this.receiver as PassKeeperImpl
        // Requests plan groups for the zone's id and returns the shared state object, so callers
        // read results from that state rather than from this return value.
        passKeeper.ridePlanGroupsJob.load(zoneInfo.zoneId)
        return passKeeper.ridePlanGroupsState
      }
      5 -> {
        val mapLayer = p1 as MapLayerScope
        // Styles the cluster layer: the filter is built from a MixedLambda(1) expression, overlap
        // and placement checks are turned off for both icon and text so collisions do not hide
        // them, and the text colour comes from the receiver's resources.
        val filterBuilder = MixedLambda(1)
        mapLayer.filter(ChainRoot.build(filterBuilder))
        mapLayer.iconImage(IconName.SCOOTER_CLUSTER.iconId)
        mapLayer.iconAllowOverlap()
        mapLayer.iconIgnorePlacement()
        mapLayer.textColor(ColorConverter.fromColorInt((this.receiver as Resources).getColor(2131101097, null)))
        mapLayer.textFont(listOf("Overpass Mono Bold"))
        mapLayer.textAllowOverlap()
        mapLayer.textIgnorePlacement()
        val textBuilder = MappingFunction(4)
        // The case operator builder is filled by MappingFunction(4) before build(), so the text
        // field gets the branches that mapping added.
        val caseBuilder: ChainRoot.Builder = ChainRoot.OperatorBuilder("case")
        textBuilder.invoke(caseBuilder)
        mapLayer.textField(caseBuilder.build())
        return Unit
      }
      6 -> {
        for (barcode in p1 as List<Barcode>) {
          val rawValue = barcode.rawValue
          // Barcodes without a raw value are skipped; each remaining value reaches the listener
          // once, in list order, so a frame with two codes fires it twice.
          if (rawValue != null) (this.receiver as BarcodeImageAnalyzer).listener.invoke(rawValue)
        }
        return Unit
      }
      7 -> {
        val code = p1 as String
        val scanner = this.receiver as VehicleCodeScannerViewModel
        // Keeps only letters and digits, at most four, upper-cased with the root locale so casing
        // does not vary with device language; for example "ab-1 2c" becomes "AB12".
        val sanitized = code.filter { it.isLetterOrDigit() }.take(4).uppercase(Locale.ROOT)
        scanner.uiState.update { it.copy(manualInputCode = sanitized) }
        // Submits only at exactly four characters; shorter input such as "AB1" only updates the
        // shown field.
        if (sanitized.length == 4) {
          scanner.submitCode(sanitized, applyUpperCase = true)
        }
        return Unit
      }
      8 -> {
        val change = p1 as PointerInputChange
        val delta = androidx.compose.ui.input.pointer.b_2.f(change, false)
        (this.receiver as w0_2).d(delta)
        change.a()
        return Unit
      }
      9 -> {
        val coordinates = p1 as LayoutCoordinates
        // The lower 32 bits of the packed size hold the height.
        val newHeight = (coordinates.b() and 0xffffffffL).toInt().toFloat()
        (this.receiver as BottomInsetState).updateHeight(newHeight)
        return Unit
      }
      10 -> {
        val component = p1 as JpMyNumberNfcScanComponent
        val name = (this.receiver as JpMyNumberNfcScanComponent).a
        return component.a == name
      }
      11 -> {
        val value = p1 as Float
        // This branch and branches 13, 14, 15 and 19 only hand the argument and receiver to a
        // static helper and return its result as is.
        return ScrollState.i(this.receiver as ScrollState, value)
      }
      12 -> {
        // Predicate matching a state entry to the receiver key by equality, for selecting the
        // entry whose key this lambda was built with.
        return (p1 as StateEntry).key == this.receiver as StateKey
      }
      13 -> {
        val json = this.receiver as JSONObject
        val string = p1 as String
        return StripeErrorJsonParser.a(string, json)
      }
      14 -> {
        val result = p1 as Result<*>
        return StripeApiRepository.u(this.receiver as StripeApiRepository, result)
      }
      15 -> {
        val isRequired = p1 as Boolean
        return DefaultSavedPaymentMethodConfirmInteractor.a(this.receiver as DefaultSavedPaymentMethodConfirmInteractor, isRequired)
      }
      16 -> {
        val wasTaken = p1 as Boolean
        val fragment = this.receiver as PhotoCaptureFragment
        // Passes the boolean back under the "photo_taken" result key; false is sent as well, not
        // filtered out.
        fragment.navigationHelper.navigateWithResult(fragment, R.id.action_photoCaptureFragment_to_photoPreviewFragment, "photo_taken", wasTaken)
        return Unit
      }
      17 -> {
        val documentResult = p1 as g_2.b_2
        val handler = this.receiver as ActionHandler
        // The singleton result and the a_2 subtype each wrap a different dispatcher before the
        // handler call; any other value throws NoWhenBranchMatchedException.
        return when (documentResult) {
          g_2.b_2.b_3.a -> c0_2.d(handler, MiscDispatcher(13))
          is g_2.b_2.a_2 -> c0_2.d(handler, CallbackDispatcher(documentResult, 11))
          else -> throw NoWhenBranchMatchedException()
        }
      }
      18 -> {
        // The context is cast but never used and the receiver element is returned as is, yet a
        // non-Context argument still throws.
        p1 as Context
        return this.receiver as TextElement
      }
      19 -> {
        val span = p1 as String
        return n3_2.a(this.receiver as n3_2, span)
      }
      20 -> {
        val lazyColumn = p1 as LazyListScope
        val state = this.receiver as NudgeScreen.State
        val pages = state.items
        // Adds one lazy item per page, with keys and content taken from the page list; the footer
        // is added after them only when showFooter is set, so it comes last.
        lazyColumn.c(pages.size, null, NudgeList.ItemKeyLambda(pages), composableLambdaInstance(802480018, true, NudgeList.ItemContentLambda(pages, state)))
        if (state.showFooter) {
          lazyColumn.b(NudgeLambdas.footer)
        }
        return Unit
      }
      21 -> {
        val urlString = p1 as String
        val fragment = this.receiver as ProfileBottomBarFragment
        // An unparseable string gives null and the call does nothing; requireContext throws if the
        // fragment is no longer attached.
        val url = CommonHelpers.parseUrl(urlString)
        if (url != null) {
          val uri = CommonHelpers.toUri(url)
          val context = fragment.requireContext()
          CommonHelpers.openUri(uri, context, null)
        }
        return Unit
      }
      22 -> {
        val updater = p1 as StateAction.Updater
        // Replaces the updater's state with a copy of the captured state, not of the updater's
        // current state, clearing the pasted-invite flag.
        updater.state = (this.receiver as ConnectionState.CapturedState).copy(inviteCodeSuccessfullyPasted = false)
        return Unit
      }
      23 -> {
        val output = p1 as StepWorker.Output
        val props = this.receiver as Renderer.Props
        return c0_2.e(ActionLambda(9, output, props))
      }
      24 -> {
        val rideId = p1 as String
        // The ride id travels in a Bundle under "KEY_RIDE_ID", so the destination must read it
        // with the same key.
        val bundle = Bundle().apply { putString("KEY_RIDE_ID", rideId) }
        val fragment = this.receiver as PaymentReceiptDetailFragment
        fragment.navigationHelper.navigate(fragment, R.id.action_paymentReceiptDetailFragment_to_paymentReceiptPdfFragment, bundle)
        return Unit
      }
      else -> {
        // Reached for 25 and every other unmatched selector, negatives included; the flag is sent
        // back under "voucher_changed" when the wallet bottom sheet opens.
        val changed = p1 as Boolean
        val fragment = this.receiver as WalletFragment
        fragment.navigationHelper.navigateWithResult(fragment, R.id.action_walletFragment_to_walletBottomSheetFragment, "voucher_changed", changed)
        return Unit
      }
    }
  }
}
