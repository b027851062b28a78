/*
 * Bundles many unrelated single-argument callbacks into one Function1 chosen by an integer id,
 * with one untyped captured value, data, that each branch casts to what it needs. Any id above 25
 * runs the final branch, which edits the accident report description. The branches cover quiz
 * highlighting, payment and 3DS screens, drawing a Drawable into a Compose canvas, pointer
 * handling, listener fan-out, permission flags, text field updates and view-model refreshes. Wrong
 * argument or capture types fail only when invoked.
 */
package app.dispatch2

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.W_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.input.EditCommand
import androidx.core.os.bundleOf
import workflow.ActionHandler
import karta.Badge
import karta.MarkerRef
import karta.appendAt
import karta.writeBadge
import expressions.ChainRoot
import app.payments.FeaturesProvider
import permissions.NfcScanWorkflow
import obnevel.EventSource
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.paymentelement.embedded.form.EmbeddedFormInteractorFactory
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.ui.EditCardDetailsInteractor
import com.stripe.android.paymentsheet.ui.h
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.CardMultilineWidget
import io.primer.android.components.currencyformat.domain.models.CurrencyFormat
import io.primer.android.paymentMethods.PaymentMethodUiType
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.processor3ds.ui.Processor3dsWebViewActivity
import io.primer.android.threeds.presentation.ThreeDsViewModel
import io.primer.android.threeds.ui.ThreeDsActivity
import io.primer.android.ui.fragments.SelectPaymentMethodFragment
import io.bratavo.voi.R
import io.bratavo.voi.accidentReporting.AccidentReportingFragment
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.HomeViewModel
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.obneVel.ObneVelViewModel
import io.bratavo.voi.web.WebViewFragment
import app.contentcard.PrioritizedContentCardKeeperImpl
import app.frames.ListenerHolder2
import app.location2.EventBus
import app.ui3.PointerDragHandler
import app.webview3.WebDestination
import okio.Buffer
import org.json.JSONArray
import kotlin.jvm.internal.Ref

class SwitchFunction(val data: Any?, val id: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            val p1 = p1 as String
            ((data as Ref.ObjectRef<*>).element as Bundle?)?.containsKey(p1) != true
        }
        1 -> {
            val p1 = p1 as List<EventSource.QuizOption>
            // Only the option whose id matches data is marked HIGHLIGHTED_CORRECT and every other
            // option is reset to DEFAULT, so at most one option is highlighted after the call, or
            // none if no id matches.
            p1.map { if (it.id == (data as EventSource.QuizOption).id) it.copy(optionState = EventSource.OptionState.HIGHLIGHTED_CORRECT) else it.copy(optionState = EventSource.OptionState.DEFAULT) }
        }
        2 -> {
            val p1 = p1 as List<ObneVelViewModel.QuizQuestion>
            // A matching question is replaced by data itself marked HIGHLIGHTED_WRONG, not by a
            // copy of the list element, so data's other fields take over; non-matching questions
            // pass through unchanged.
            p1.map { if (it.id == (data as ObneVelViewModel.QuizQuestion).id) data.copy(answerType = ObneVelViewModel.AnswerType.HIGHLIGHTED_WRONG) else it }
        }
        3 -> {
            val p1 = p1 as Unit
            // When p0 is null, the first list argument falls back to an empty list and the other
            // two to null.
            ThreeDsViewModel.f((data as ThreeDsActivity).V(), data, data.p0?.a ?: emptyList(), data.p0?.b, data.p0?.c)
            Unit
        }
        4 -> {
            // A non-null URL is sent as web_url, while null falls back to the taxi destination's
            // arguments; either bundle navigates to the web view fragment.
            val p1 = p1 as String?
            val bundle = p1?.let { bundleOf(Pair("web_url", it)) } ?: WebViewFragment.Companion.createArguments(WebDestination.TAXI)
            (data as HomeFragment).navigationHelper.navigateToFragment(data, R.id.webViewFragment, bundle)
            Unit
        }
        5 -> {
            val p1 = p1 as Int
            // An out-of-range index or a missing c or m key makes org.json throw JSONException.
            CurrencyFormat((data as JSONArray).getJSONObject(p1).getString("c"), data.getJSONObject(p1).getInt("m"))
        }
        6 -> {
            val descriptor = p1 as PaymentMethodDropInDescriptor
            (data as SelectPaymentMethodFragment).W()
            data.T().M(descriptor)
            val behaviour = descriptor.d().firstOrNull()
            // FORM descriptors and descriptors without behaviours still go through M above but get
            // no behaviour value set.
            if (behaviour != null && descriptor.c() != PaymentMethodUiType.FORM) {
                data.T().J0.setValue(behaviour)
            }
            Unit
        }
        7 -> {
            val drawScope = p1 as DrawScope
            val canvas = drawScope.drawContext.canvas
            // Sizes are truncated to whole pixels, e.g. 100.7 by 50.2 gives bounds 0,0,100,50.
            // Bounds are reset on every draw, so the drawable follows size changes.
            val width = drawScope.size.width.toInt()
            val height = drawScope.size.height.toInt()
            val drawable = data as Drawable
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas.nativeCanvas)
            Unit
        }
        8 -> {
            val childRef2 = p1 as ChainRoot.MatchScope
            // Starting at the marker's grade reference, each badge write is followed by a
            // resource-name literal.
            childRef2.appendAt((data as MarkerRef).gradeRef)
            childRef2.writeBadge(Badge.DISCOUNT)
            childRef2.literal("karta_badge_discount")
            childRef2.writeBadge(Badge.HELMET)
            childRef2.literal("karta_badge_helmet")
            childRef2.writeBadge(Badge.CHILD_SEAT)
            childRef2.literal("karta_badge_child_seat")
            childRef2.writeBadge(Badge.SKI_HOLDER)
            childRef2.literal("karta_badge_ski_holder")
            childRef2.literal("karta_badge_discount")
            Unit
        }
        9 -> {
            val pointerInputChange = p1 as PointerInputChange
            if ((data as PointerDragHandler).shouldConsume(pointerInputChange.d())) pointerInputChange.a()
            Unit
        }
        10 -> {
            p1 as Long
            // Each registered listener is called in the registry's iteration order with no
            // arguments.
            for (callback in (data as ListenerHolder2).registry.listeners) {
                callback.invoke()
            }
            Unit
        }
        11 -> {
            val it = p1 as String
            val eventBus = data as EventBus
            // Both location permissions set the same flag, and any other permission string is
            // ignored; flags are only ever set to true here.
            when (it) {
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" -> {
                    eventBus.locationPermissionChanged = true
                }
                "android.permission.POST_NOTIFICATIONS" -> eventBus.notificationPermissionChanged = true
            }
            Unit
        }
        12 -> {
            val enabled = p1 as Boolean
            (data as LegacyTextFieldState).x(enabled)
            Unit
        }
        13 -> {
            val command = p1 as EditCommand
            (data as W_2).b(command)
            Unit
        }
        14 -> {
            // The result comes from calling data and converting its Number to Float, e.g. an Int 3
            // yields 3.0f; a non-Number result throws ClassCastException.
            p1 as Float
            ((data as Function0<*>).invoke() as Number).toFloat()
        }
        15 -> {
            val selection = p1 as PaymentSelection
            EmbeddedFormInteractorFactory.c(data as EmbeddedFormInteractorFactory, selection)
        }
        16 -> {
            val p2 = p1 as AuthActivityStarterHost
            NextActionHandlerModule.Companion.a(data as FeaturesProvider, p2)
        }
        17 -> {
            val string = p1 as String
            (data as EditCardDetailsInteractor).h(string)
        }
        18 -> {
            val value = p1 as Float
            h(data as MutableState<Float>, value)
        }
        19 -> {
            val isScrollingBottom = p1 as Boolean
            CardMultilineWidget.d(data as CardMultilineWidget, isScrollingBottom)
        }
        20 -> {
            val byteCount = p1 as Int
            (data as Buffer).n0()
        }
        // Returns whether the captured collection contains the argument.
        21 -> (data as Collection<*>).contains(p1)
        22 -> {
            (data as PrioritizedContentCardKeeperImpl).refresh()
            Unit
        }
        23 -> {
            val it = p1 as String
            val intent = Intent()
            // The token is returned as the RESUME_TOKEN extra with result code -1, which is
            // Activity.RESULT_OK, before the activity finishes.
            intent.putExtra("RESUME_TOKEN", it)
            (data as Processor3dsWebViewActivity).setResult(-1, intent)
            (data as Processor3dsWebViewActivity).finish()
            Unit
        }
        24 -> {
            val nfcScanStep = p1 as NfcScanWorkflow.NfcScanStep
            c0_2.e(AddressUpdateAction(11, nfcScanStep, data as ActionHandler.EventPayload))
        }
        25 -> {
            val players = p1 as List<*>
            ((data as VehicleBoundComposeFragment).homeViewModel.value as HomeViewModel).itemsState.replace(null, players)
            Unit
        }
        else -> {
            val p1 = p1 as String
            val liveData = (data as AccidentReportingFragment).viewModel.reportState
            val current = liveData.value
            // A null current state stays null; otherwise only the nested description changes,
            // through copies.
            val updated = current?.let { it.copy(reportDetails = it.reportDetails.copy(description = p1)) }
            // Only publish when the description actually changed the state
            if (liveData.value != updated) {
                liveData.value = updated
            }
            Unit
        }
    }

    /**
     * Fixes id 2, with the question as data for the quiz branch.
     */
    constructor(viewModel: ObneVelViewModel, question: ObneVelViewModel.QuizQuestion) : this(question, 2)
}
