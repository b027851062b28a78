/*
 * Works like ActionDispatcher: a function object whose fixed `kind` selects one of 27 branches,
 * each casting the input to its expected type first. Several branches move an
 * ActionBuilder.ActionScope to a new state or set an error output. Others build Compose
 * transitions, graphics-layer offsets, semantics or link annotations. The rest map inputs to
 * values such as a page number, a type name, a flag or a JSON-parsed model. Kinds outside 0–25
 * fall to the final branch.
 */
package app.functions

import analytics.AnalyticsEvent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.a_2
import androidx.compose.animation.d_2
import androidx.compose.animation.g_2
import androidx.compose.foundation.layout.r
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.h_2
import app.contentcard.ContentCard
import app.feature.config.FeatureVariants
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.inquiry.components.AutoSubmitComponent
import app.result.Result2
import com.stripe.android.link.ui.inline.d
import com.stripe.android.paymentsheet.ui.DefaultWalletButtonsInteractor
import com.stripe.android.paymentsheet.ui.PaymentSheetTopBarState
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import expressions.ChainRoot
import filters.FilterHelpers
import integration.IntegrationWorkflow
import io.primer.android.configuration.data.model.ClientSessionDataResponse
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.primer.android.vault.implementation.vaultedMethods.data.model.PaymentMethodVaultTokenInternal
import io.bratavo.voi.onboarding.OnboardingTypes
import karta.Payload
import offsets.OffsetLambdas
import org.json.JSONObject
import reflection.TypeNames
import semantics.SemanticsHelper
import steps.StepWorkflow
import transition.ContentTransform
import workflow.ActionBuilder
import kotlin.reflect.KClass

class LambdaDispatcher2(private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val builder = input as WhitelistedKeyBuilder
            // Registers orderLines with a NestedKeyLambdas(0) instance as its nested builder.
            builder.a("orderLines", NestedKeyLambdas(0))
            Unit
        }
        1 -> {
            input as AnalyticsEvent
            Unit
        }
        2 -> (input as r).c()
        3 -> {
            val scope = input as ActionBuilder.ActionScope
            // Fails unless the workflow is still in its starting state
            scope.state as IntegrationWorkflow.State.Starting
            // The cast above throws for any other state, so this line only runs from Starting. It
            // replaces the state with a new Starting at Stage.Initial.
            scope.state = IntegrationWorkflow.State.Starting(IntegrationWorkflow.Stage.Initial)
            Unit
        }
        4 -> {
            input as AnimatedContentTransitionScope<*>
            // Enter and exit are built from identical spec arguments, so both sides of the
            // transition use the same timing.
            val enter = g_2.d(a_2.d(700, 0, null, 6), 2)
            val exit = g_2.e(a_2.d(700, 0, null, 6), 2)
            ContentTransform(enter, exit)
        }
        5 -> {
            val scope = input as GraphicsLayerScope
            val size = 24f
            val half = 2f
            // m gets half of h1(24) and e gets the negative of that half. For example, if h1(24)
            // were 48, m would get 24 and e would get -24.
            scope.m(scope.h1(size) / half)
            scope.e(-scope.h1(size) / half)
            Unit
        }
        6 -> {
            val scope = input as AnimatedContentTransitionScope<*>
            scope.b(
                if (scope.a() as Boolean) {
                    d_2.d(g_2.l(OffsetLambdas(0)), g_2.e(null, 3))
                } else {
                    d_2.d(g_2.d(null, 3), g_2.o(OffsetLambdas(0)))
                },
                d_2.c(null, 2),
            )
        }
        7 -> {
            FilterHelpers.applyNumber(input as ChainRoot.MatchScope, "\$this\$gt", 10.0)
            Unit
        }
        8 -> {
            val scope = input as ChainRoot.MatchScope
            // Supplies the property name, then the literal no-riding, to the scope in that order.
            scope.property("area_type")
            scope.literal("no-riding")
            Unit
        }
        9 -> {
            val json = input as JSONObject
            // The deserializer lives in a static field of the response class
            val declaredField = ClientSessionDataResponse.NetworkOptionDataResponse::class.java.getDeclaredField("c")
            if (declaredField.type != JSONObjectDeserializer::class.java) {
                throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
            }
            (declaredField.get(null) as JSONObjectDeserializer<*>).a(json) as ClientSessionDataResponse.NetworkOptionDataResponse
        }
        10 -> {
            val list = input as List<*>
            // The list is positional: index 0 is the url and index 1 holds the saved styles. A
            // list with fewer than two items throws IndexOutOfBoundsException, and a null url
            // fails at the !! below.
            val url = list[0] as String?
            val savedStyles = list[1]
            val saver = h_2.j
            // Both false and null mean no saved styles, so styles stays null. Any other value is
            // restored through the saver.
            val styles = if (savedStyles != false && savedStyles != null) {
                saver.b(savedStyles) as TextLinkStyles?
            } else {
                null
            }
            LinkAnnotation.Url(url!!, styles)
        }
        11 -> {
            input as JpMyNumberNfcScanComponent
            Unit
        }
        12 -> {
            val json = input as JSONObject
            // Uses the same type check and static read as kind 9, for field j of
            // PaymentMethodVaultTokenInternal.
            val declaredField = PaymentMethodVaultTokenInternal::class.java.getDeclaredField("j")
            if (declaredField.type != JSONObjectDeserializer::class.java) {
                throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
            }
            (declaredField.get(null) as JSONObjectDeserializer<*>).a(json) as PaymentMethodVaultTokenInternal
        }
        13 -> {
            val scope = input as ActionBuilder.ActionScope
            // Overwrites the state with Finished whatever the previous state was.
            scope.state = StepWorkflow.State.Finished
            Unit
        }
        14 -> {
            SemanticsHelper.applySemantics(input as SemanticsPropertyReceiver)
            Unit
        }
        // True whenever an interval is set, even a value of zero.
        15 -> (input as AutoSubmitComponent).autoSubmitIntervalSeconds != null
        16 -> d(input as SemanticsPropertyReceiver)
        17 -> DefaultWalletButtonsInteractor.d(input as Boolean?)
        18 -> BaseSheetViewModel.d(input as PaymentSheetTopBarState)
        19 -> {
            val scope = input as ActionBuilder.ActionScope
            // The state reverts only when it is that selfie state type and its a is non-null;
            // otherwise the state is left unchanged.
            val previous = (scope.state as? com.jalrador.sdk2.inquiry.selfie.q_2.c_2)?.a
            if (previous != null) {
                scope.state = previous
            }
            Unit
        }
        20 -> {
            val scope = input as ActionBuilder.ActionScope
            val info = InternalErrorInfo.CameraErrorInfo("Unable to find a camera that satisfies the requirements for the selfie flow.")
            scope.setOutput(com.jalrador.sdk2.inquiry.selfie.u_2.c_2.c_3(info))
            Unit
        }
        // Whatever get() returns is cast to Payload, so a value of any other type throws
        // ClassCastException.
        21 -> (input as Result2<*>).get() as Payload
        // Maps each page to its step number, starting at 1. StepFive and StepFiveAlt share 5, and
        // StepSeven is matched by type rather than by identity.
        22 -> when (input as OnboardingTypes.OnboardingPage) {
            OnboardingTypes.OnboardingPage.StepOne -> 1
            OnboardingTypes.OnboardingPage.StepTwo -> 2
            OnboardingTypes.OnboardingPage.StepThree -> 3
            OnboardingTypes.OnboardingPage.StepFour -> 4
            OnboardingTypes.OnboardingPage.StepFive, OnboardingTypes.OnboardingPage.StepFiveAlt -> 5
            OnboardingTypes.OnboardingPage.StepSix -> 6
            is OnboardingTypes.OnboardingPage.StepSeven -> 7
            OnboardingTypes.OnboardingPage.StepEight -> 8
        }
        23 -> TypeNames.nameOf(input as KClass<*>)
        24 -> OverriddenValue((input as ZoneInfo).featureFlags.contains("el1_pedal_bike_enabled"))
        // The wrapped Boolean is true only when featureFlags holds the exact string
        // el1_pedal_bike_enabled.
        25 -> OverriddenValue(FeatureVariants.Variant.fromValue((input as OverriddenValue<String>).value))
        else -> run {
            // Every unmatched kind requires a ContentCard input and returns Unit.
            input as ContentCard
            Unit
        }
    }
}
