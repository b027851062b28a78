/*
 * Runs one of ten behaviours, chosen by kind, on a single argument, casting the two captured
 * values and the argument to the types that branch expects. Kind 0 rebuilds the prerequisites
 * State2 from check data, turning each prerequisite entry into a step with icon, title,
 * description and error text. Kinds 1 to 8 forward the argument and captured values to Braze,
 * Compose drawing, store effects and Stripe helpers. Any other kind registers a feature flag. If
 * kind does not match the runtime types of first, second and the argument, the first cast in that
 * branch throws ClassCastException.
 */
package app.ui.callbacks

import androidx.compose.material3.L3_2
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.fragment.app.Fragment
import androidx.lifecycle.Y_2
import app.actions.ActionTarget
import app.callbacks.KindCallback
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.flow3.CombineScope
import app.geo.ZoneInfo
import app.model.ApiResult
import app.store.StoreModule
import com.braze.BrazeUser
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetInstantDebitsResult
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.model.StripeIntent
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel
import com.stripe.android.paymentsheet.forms.FormFieldValues
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor
import com.stripe.android.paymentsheet.ui.AddPaymentMethodKt
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel.RidePrerequisiteStep
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel.State2
import java.util.UUID

/**
 * Single-argument function over two captured values whose behaviour is selected by [kind].
 */
class TaggedActionFunction(val kind: Int, val first: Any, val second: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The argument must be the current State2, and the branch returns a modified copy, so
            // the caller replaces the whole state with the result.
            val state = p1 as State2
            with(first as PrerequisitesViewModel) {
                val checkData = second as RidePrerequisitesCheckData
                state.copy(
                    steps = checkData.prerequisites.map { entry ->
                        val type = entry.key
                        val value = entry.value
                        RidePrerequisiteStep(
                            icon = when (type) {
                                PrerequisiteType.IDENTITY_VERIFICATION,
                                PrerequisiteType.AGE_ESTIMATION -> 2131231405
                                PrerequisiteType.PAYMENT_METHOD -> 2131231698
                                PrerequisiteType.DRIVING_LICENSE -> 2131231621
                            },
                            title = when (type) {
                                // A failed verification takes precedence over the zone check; a
                                // null current zone counts as unrestricted. For example, a status
                                // that has not failed in a restricted zone resolves to 2132022127.
                                PrerequisiteType.IDENTITY_VERIFICATION -> when {
                                    value.isFailed() -> 2132022080
                                    (areaStatusProvider.currentZone().value as ZoneInfo?)?.hasRestriction() == true -> 2132022127
                                    else -> 2132022131
                                }
                                PrerequisiteType.AGE_ESTIMATION -> 2132022123
                                PrerequisiteType.PAYMENT_METHOD -> 2132017243
                                PrerequisiteType.DRIVING_LICENSE -> 2132022010
                            }.let(resourceProvider::getString),
                            when (type) {
                                PrerequisiteType.IDENTITY_VERIFICATION -> when {
                                    // A failed entry must carry a failureReason; a null reason
                                    // makes requireNotNull throw IllegalArgumentException.
                                    value.isFailed() -> when (requireNotNull(value.failureReason)) {
                                        IdFailureReason.ID_UNDER_AGE -> 2132018365
                                        IdFailureReason.ID_EXPIRED -> 2132018349
                                        IdFailureReason.ID_DUPLICATED -> 2132018347
                                        IdFailureReason.ID_BLOCKED -> 2132018345
                                        IdFailureReason.ID_INVALID_DOCUMENT -> 2132018355
                                        // Invalid selfie and reverification share one message,
                                        // both here and in errorReason below.
                                        IdFailureReason.ID_INVALID_SELFIE,
                                        IdFailureReason.REVERIFICATION -> 2132018357
                                        IdFailureReason.FAILED -> 2132018352
                                    }.let(resourceProvider::getString)
                                    value.status == RidePrerequisitesStatus.IN_PROGRESS ->
                                        resourceProvider.getString(2132018353)
                                    checkData.isResumingRide() -> resourceProvider.getString(2132020471)
                                    else -> resourceProvider.getString(
                                        if ((areaStatusProvider.currentZone().value as ZoneInfo?)?.hasRestriction() == true) 2132017486
                                        else 2132017736
                                    )
                                }
                                PrerequisiteType.AGE_ESTIMATION -> resourceProvider.getString(2132017483)
                                else -> null
                            },
                            errorReason = value.failureReason?.let { reason ->
                                when (reason) {
                                    IdFailureReason.ID_UNDER_AGE -> 2132018364
                                    IdFailureReason.ID_EXPIRED -> 2132018348
                                    IdFailureReason.ID_DUPLICATED -> 2132018346
                                    IdFailureReason.ID_BLOCKED -> 2132018344
                                    IdFailureReason.ID_INVALID_DOCUMENT -> 2132018354
                                    IdFailureReason.ID_INVALID_SELFIE,
                                    IdFailureReason.REVERIFICATION -> 2132018356
                                    IdFailureReason.FAILED -> 2132018351
                                }.let(resourceProvider::getString)
                            },
                            status = entry
                        )
                    },
                    shouldShowRideEBikeView = stateController.canProceed(checkData)
                )
            }
        }
        1 -> {
            // Passes the manager, the captured string and the message, in that order, to
            // BrazeInAppMessageManager.k and returns its result.
            val msg = p1 as IInAppMessage
            BrazeInAppMessageManager.k(first as BrazeInAppMessageManager, second as String, msg)
        }
        2 -> {
            val d = p1 as DrawScope
            // The second argument is computed from the captured second value before the draw call.
            val rect = with(second as L3_2.a) { a() }
            androidx.compose.ui.graphics.q_2.a(d, first as androidx.compose.ui.graphics.p_2, rect)
            // Returning Unit means the caller gets no value from drawing.
            Unit
        }
        3 -> {
            with(first as StoreModule.Dependencies) {
                // The effect is built from the captured ActionTarget and KindCallback(8) and is
                // handled by the owner's effects; this branch always returns Unit.
                owner.effects().handle(c0_2.d(second as ActionTarget, KindCallback(8)))
            }
            Unit
        }
        4 -> {
            // The environment arrives at call time, while the fragment and launcher config are
            // captured when the function is created.
            val env = p1 as GooglePayEnvironment
            with(second as GooglePayLauncher.Config) {
                GooglePayLauncher.c(first as Fragment, this, env)
            }
        }
        5 -> {
            // Despite the local name, the argument is an ApiResult, passed last after the captured
            // Set.
            val callback = p1 as ApiResult
            with(first as StripeApiRepository) {
                StripeApiRepository.r(this, second as Set<*>, callback)
            }
        }
        6 -> {
            val st = p1 as StripeIntent
            with(first as CollectBankAccountViewModel) {
                // The completed instant-debits result is captured, and the StripeIntent comes from
                // the argument.
                CollectBankAccountViewModel.c(this, second as FinancialConnectionsSheetInstantDebitsResult.Completed, st)
            }
        }
        7 -> {
            val form = p1 as FormFieldValues
            with(first as AddPaymentMethodInteractor) {
                // The captured State and the incoming form values go to AddPaymentMethodKt.e
                // together with the interactor.
                AddPaymentMethodKt.e(this, second as State<*>, form)
            }
        }
        8 -> {
            val user = p1 as BrazeUser
            with(first as String) {
                // The captured Int may be null; the captured String comes first, then that Int,
                // then the user.
                UserJavascriptInterfaceBase.F(this, second as Int?, user)
            }
        }
        else -> {
            // Every kind outside 0 to 8, including negative values, reaches this branch; the
            // argument is used as the flag's key.
            val s = p1 as String
            val registry = first as FeaturesRegistry
            // The flag defaults to false and is combined with the store's overrides. A fresh
            // random UUID is generated on each invocation, so each call builds a distinct combine
            // block.
            registry.register(Y_2.b(CombineScope(
                7, null,
                FeaturesRegistry.CombineBlock(
                    FeaturesRegistry.featureFlag(false, s, "Enable Onboarding V2"),
                    (second as FeatureStore).flagOverrides(),
                    registry,
                    UUID.randomUUID().toString()
                )
            ), FeaturesRegistry.FeatureCast))
        }
    }
}
