/*
 * Gathers many single-argument callbacks behind one branch number, covering list mapping, byte
 * formatting, map layer setup, logging-key whitelists, saver restoration, serializer wrapping and
 * camera workflow state changes. Each branch casts the input to its expected type and either
 * mutates that object and returns Unit or returns a new value. Branches 11 through 19 only forward
 * the cast input to library helpers. A mismatched input type throws ClassCastException at the
 * first cast.
 */
package app.ui.lambdas

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.h_2
import app.action.CameraFlowState
import app.actions3.ResultMapper
import app.connection.CaptureUi
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.interop.CompatHelpers
import app.map.expression.ChainRoot
import app.map.style.SymbolLayerBuilder
import app.serialization.WrappedSerializer
import app.subscription.PassKeeper
import app.workflow.ActionBuilder
import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.link.LinkAccountUpdate
import com.stripe.android.link.RealLinkConfigurationCoordinator
import com.stripe.android.link.verification.DefaultLinkInlineInteractor
import com.stripe.android.link.verification.LinkInlineState
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.CardBrand
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.uicore.forms.FormFieldEntry
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.sentry.config.b_2
import io.bratavo.voi.obneVel.AnswerType
import io.bratavo.voi.obneVel.QuizQuestion
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlin.Unit

class SwitchFunction1Mapper(val branch: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (branch) {
        0 -> {
            val actionScope = value as ActionBuilder.ActionScope
            actionScope.setOutput(CaptureUi.CaptureUiEvents.ActionTrigger)
            Unit
        }
        1 -> {
            val questions = value as List<QuizQuestion>
            // Builds a new list in the same order: correct questions become HIGHLIGHTED_CORRECT
            // and all others DISABLED, which reveals the answer and blocks further choices on the
            // rest.
            questions.map { question ->
                question.copy(
                    answerType = if (question.isCorrect) AnswerType.HIGHLIGHTED_CORRECT else AnswerType.DISABLED
                )
            }
        }
        // Java's formatter treats a negative Byte as unsigned for hex, so 10 gives "0a" and -1
        // gives "ff"; branch 21 does exactly the same.
        2 -> "%02x".format(value as Byte)
        // True only for the Inactive subtype; every other pass state gives false.
        3 -> value as PassKeeper.PassState is PassKeeper.PassState.Inactive
        4 -> {
            val report = value as SymbolLayerBuilder
            report.textField(b_2.m())
            report.textAllowOverlap()
            report.textIgnorePlacement()
            // Shifts the label 0 horizontally and 7.5 vertically from its anchor.
            report.textOffset(listOf(0.0, 7.5))
            // The filter is a ">" expression comparing the zoom level against 10.0, so these
            // symbols appear only when zoomed in past 10.
            report.filter(
                ChainRoot.MatchScope(">").apply {
                    zoom()
                    literal(10.0)
                }.build()
            )
            Unit
        }
        // Ignores its input and returns Unit.
        5 -> {}
        6 -> {
            val key = value as WhitelistedKeyBuilder
            CompatHelpers.addKeys(key, "\$this\$nonPrimitiveKey", "id", "name", "implementationType")
            key.b("type")
            key.a("displayMetadata", ResultMapper(8))
            key.b("processorConfigId")
            Unit
        }
        7 -> {
            val kvsArray = value as List<Any?>
            val inputList = kvsArray[1]
            val listSaver = h_2.b_5
            // Both null and false in the second slot mean no saved annotations, so the string is
            // rebuilt with a null list; anything else is restored through the saver first.
            val restoredMap = if (inputList != false && inputList != null) {
                listSaver.b(inputList) as List<*>?
            } else {
                null
            }
            // The first slot must hold the plain text as a String, or the cast throws.
            val restored = kvsArray[0] as String
            AnnotatedString(restoredMap, restored)
        }
        // The input becomes the initial scroll position.
        8 -> ScrollState(value as Int)
        9 -> {
            // Only checks the type; nothing is computed.
            value as TextLayoutResult
            Unit
        }
        10 -> {
            val typeParameters = value as List<Any?>
            // Only the first type parameter is used; an empty list throws NoSuchElementException.
            WrappedSerializer(typeParameters.first() as KSerializer<Any?>)
        }
        11 -> CustomerSheetViewModel.I(value as List<Any>)
        12 -> RealLinkConfigurationCoordinator.c(value as LinkAccountUpdate.Value)
        13 -> DefaultLinkInlineInteractor.b(value as LinkInlineState)
        14 -> StripeApiRepository.d(value as Result<*>)
        15 -> SavedPaymentMethodMutator.f(value as PaymentMethodMetadata)
        16 -> USBankAccountFormViewModel.i(value as FormFieldEntry)
        17 -> `ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`.k(value as PaymentSelection)
        18 -> UpdatePaymentMethodUIKt.h(value as CardBrand)
        19 -> SaveForFutureUseController.a(value as Boolean)
        20 -> {
            // Type check only: a non-Error input throws ClassCastException, otherwise Unit.
            value as Error
            Unit
        }
        21 -> "%02x".format(value as Byte)
        22 -> {
            val texts = value as ActionBuilder.ActionScope
            // Requires the current state to be a CameraStatusProvider; it is replaced by a copy
            // that asks for a camera permission check and marks permission as not granted.
            texts.state = (texts.state as CameraFlowState.CameraStatusProvider)
                .withCameraStatus(CameraFlowState.CameraStatusProvider.CameraStatus.CheckCameraPermissions)
                .withPermissionGranted(false)
            Unit
        }
        23 -> {
            value as ClassSerialDescriptorBuilder
            Unit
        }
        24 -> {
            val zone = value as ZoneInfo
            // Gives true only when this exact flag name is in the zone's feature flags.
            OverriddenValue(zone.featureFlags.contains("minute_bundles_card_enabled"))
        }
        else -> {
            val old = value as Int
            // Lifts the integer into a one-dimensional animation vector, so 3 becomes 3.0f.
            AnimationVector1D(old.toFloat())
        }
    }
}
