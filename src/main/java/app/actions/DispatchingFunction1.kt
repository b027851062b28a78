/*
 * Collects one-argument lambdas into a single Function1 where kind picks the body and p1 is cast
 * to the type that body expects. The bodies range from Compose helpers for keyframes, drawing and
 * semantics, through Stripe and Primer delegations, to app logic that edits workflow state, turns
 * features into a constant value and formats a byte as hex. A wrong p1 type makes the plain casts
 * throw a ClassCastException at invocation; only kind 1 uses a safe cast. The secondary
 * constructor always produces kind 8.
 */
package app.actions

import android.content.Context
import android.content.ContextWrapper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import animation.Easings
import com.stripe.android.customersheet.CustomerSheetViewAction
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.link.verification.DefaultLinkInlineInteractor
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`
import com.stripe.android.uicore.elements.PhoneNumberController
import com.stripe.android.uicore.elements.PhoneNumberFormatter
import config.Features
import app.connection.ConnectionState
import app.connection.FinalizingState
import factories.FactoryEntry
import gestures.PointerFilters
import io.primer.android.analytics.data.models.AnalyticsEvent
import io.primer.android.analytics.data.models.BaseAnalyticsEventRequest
import io.primer.android.analytics.data.models.RawAnalyticsEvent
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import java.util.Arrays
import logkeys.WhitelistKeys
import app.lambdas2.MapConfiguration
import org.json.JSONObject
import outputs.CaptureWorkflow
import values.ConstantValue
import values.ValueSource
import workflowcore.StateAction

// Shared one-argument lambda; [kind] selects which body runs.
class DispatchingFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The throwable is cast and dropped; a null or non-Throwable argument still throws
                // at the cast.
                p1 as Throwable
                return Unit
            }

            1 -> {
                val context = p1 as Context
                // Example: an Activity or other ContextWrapper yields its base context, while a
                // Context that is not a wrapper yields null.
                return (context as? ContextWrapper)?.baseContext ?: null
            }

            2 -> {
                val change = p1 as androidx.compose.ui.input.pointer.c_2
                val filter = PointerFilters.defaultFilter
                // Every pointer change is accepted: the result is true whatever the change holds.
                return true
            }

            3 -> {
                return (p1 as FactoryEntry).value
            }

            4 -> {
                return (p1 as MapConfiguration).routesProvider.value
            }

            5 -> {
                WhitelistKeys.addKeys(
                    p1 as WhitelistedKeyBuilder,
                    "\$this\$nonPrimitiveKey",
                    "colored",
                    "light",
                    "dark"
                )
                return Unit
            }

            6 -> {
                val transitionScope = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                transitionScope.a = 1332
                // The second b call below reuses the value just stored in a, so it gets 1332,
                // twice the 666 used here.
                transitionScope.b(666, 0.0f).b = Easings.keyframeEasing
                transitionScope.b(transitionScope.a, 290.0f)
                return Unit
            }

            7 -> {
                val contentDrawScope = p1 as ContentDrawScope
                contentDrawScope.drawContent()
                return Unit
            }

            8 -> {
                p1 as androidx.compose.foundation.lazy.layout.X_2.c_2
                return Unit
            }

            9 -> {
                val role = p1 as SemanticsPropertyReceiver
                role.set(SemanticsProperties.A, Unit)
                return Unit
            }

            10 -> {
                // Returns ProcessCameraProvider.a whatever p1 is, null included.
                p1 as Void?
                return ProcessCameraProvider.a
            }

            11 -> {
                val viewAction = p1 as CustomerSheetViewAction
                return CustomerSheetScreenKt.g(viewAction)
            }

            12 -> {
                val viewState = p1 as VerificationViewState
                return DefaultLinkInlineInteractor.e(viewState)
            }

            13 -> {
                return StripeApiRepository.B(p1 as Aw.m_2<*>)
            }

            14 -> {
                val savedPaymentMethod = p1 as DisplayableSavedPaymentMethod
                return `ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`.a(savedPaymentMethod)
            }

            15 -> {
                val formatter = p1 as PhoneNumberFormatter
                return PhoneNumberController.j(formatter)
            }

            16 -> {
                (p1 as StateAction.ActionScope).emit(CaptureWorkflow.Output.Finished)
                return Unit
            }

            17 -> {
                val json = p1 as JSONObject
                try {
                    // The cast is inside the try, so both a parse failure and a result that is not
                    // an AnalyticsEvent fall back to wrapping the raw JSON.
                    return BaseAnalyticsEventRequest.d.a(json) as AnalyticsEvent
                } catch (e: Exception) {
                    return RawAnalyticsEvent(json)
                }
            }

            18 -> {
                val scope = p1 as StateAction.ActionScope
                val current = scope.state as ConnectionState?
                if (current is FinalizingState) {
                    scope.state = current.previous()
                }
                return Unit
            }

            19 -> {
                val b = p1 as Byte
                // Example: byte 10 gives "0a" and byte -1 gives "ff", since %x formats a negative
                // byte as unsigned.
                return String.format("%02x", *Arrays.copyOf(arrayOf<Any?>(b), 1))
            }

            20 -> {
                val features = p1 as Features
                // The flag is evaluated once here, so a later change to the feature set does not
                // alter this ConstantValue.
                return ConstantValue(features.enabledFeatures.contains("reserve_parking_spot_enabled"))
            }

            21 -> {
                return (p1 as ValueSource<*>).getValue()
            }

            else -> {
                (p1 as Function0<*>).invoke()
                // The invoked function's own result is discarded and Unit is returned instead.
                return Unit
            }
        }
    }

    /**
     * Both arguments are ignored and the instance always gets kind 8, whose body only casts p1 and
     * returns Unit.
     */
    constructor(kind: Int, result: LazyListMeasureResult) : this(8)
}
