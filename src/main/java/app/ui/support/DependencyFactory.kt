/*
 * Bundles many unrelated callbacks into one zero-argument function object. The constructor fixes a
 * target and an integer key. Each invoke casts the target to the type that key expects, then
 * either performs a side effect and returns Unit, or builds a new object from registered
 * dependencies. Lookups go through resolve, which reads a single container, or through
 * resolveFromSdk, which tries every container of an SdkContainer and gathers their failures.
 * Nothing is cached, so each call repeats its casts and lookups.
 */
package app.ui.support

import app.dispatch4.MappingFunction
import app.events.ActionHandler
import app.selfie.SelfieActionHandler
import app.session.SessionHandler
import com.braze.triggers.actions.c_2
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.document.step.a_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import workflow2.Workflow2
import io.bratavo.voi.R
import io.bratavo.voi.profile.ProfileViewModel
import io.bratavo.voi.ride.group.GroupRidesFragment
import io.bratavo.voi.view.NetworkAndServerErrorView
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.banks.di.RpcContainer
import io.primer.android.banks.implementation.rpc.domain.BanksFilterInteractor
import io.primer.android.banks.implementation.rpc.domain.repository.IssuingBankRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.googlepay.di.GooglePayContainer
import io.primer.android.googlepay.implementation.configuration.domain.model.GooglePayConfiguration
import io.primer.android.googlepay.implementation.tokenization.domain.model.GooglePayPaymentInstrumentParams
import io.primer.android.googlepay.implementation.tokenization.presentation.GooglePayTokenizationDelegate
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsErrorLoggingDelegate
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
import io.primer.android.paymentmethods.core.configuration.domain.model.NoOpPaymentMethodConfigurationParams
import io.primer.android.payments.core.tokenization.domain.TokenizationInteractor
import io.primer.android.sandboxProcessor.di.SandboxProcessorContainer
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.configuration.data.repository.StripeAchConfigurationDataRepository
import java.util.LinkedHashSet

/**
 * The key must match the runtime type of target. The mismatch is not checked here and only appears
 * as a ClassCastException when invoke runs.
 */
class DependencyFactory(
    val target: Any,
    val key: Int
) : () -> Any? {
    /**
     * Keys 6, 7, 9 and 12, and every key outside 0 to 13, return a newly built object. Keys 3 and
     * 10 return whatever their static call yields, and all other keys return Unit.
     */
    override fun invoke(): Any? = when (key) {
        0 -> {
            (target as NetworkAndServerErrorView).retryCallback.invoke()
            Unit
        }
        1 -> {
            val step = target as a_2
            step.e(step.b, SelfieActionHandler.SelfieStepState.ErrorPolicy)
            Unit
        }
        2 -> {
            (target as u_2.d_2.d_3).e.invoke()
            Unit
        }
        3 -> c_2.b(target as c_2)
        4 -> {
            val workflow = target as Workflow2
            val state = workflow.adapter.current()
            // Only a current state of type q_2.o_2 is advanced; any other state leaves the adapter
            // untouched.
            val threeStrikes = state as? q_2.o_2
            if (threeStrikes == null) {
                Unit
            } else {
                // Builds the next state from the current one with g raised by one, so a g of 2
                // becomes 3, and writes it back as the adapter's current state.
                val nextState = q_2.o_2.s(threeStrikes, threeStrikes.g + 1, null, 63)
                workflow.adapter.update(nextState)
                Unit
            }
        }
        5 -> {
            val profile = target as ProfileViewModel
            val state = profile.state
            // let runs only for a non-null value: the event is then tracked and a Dismiss state
            // takes its place. A null value stays null and nothing is tracked.
            val updated = state.value?.let {
                profile.adjust.trackEvent("y8vrnb")
                ProfileViewModel.State(ProfileViewModel.Action.Dismiss)
            }
            // Skips the assignment when nothing changed, as when both values are null.
            if (state.value != updated) {
                state.value = updated
            }
            Unit
        }
        6 -> {
            val container = target as GooglePayContainer
            // Both interactors are looked up under the same name, container.c, and are told apart
            // only by the reified type in the lookup key.
            GooglePayTokenizationDelegate(
                resolve<PaymentMethodConfigurationInteractor<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>>(
                    container,
                    container.c
                ),
                resolve<TokenizationInteractor<GooglePayPaymentInstrumentParams>>(container, container.c)
            )
        }
        7 -> BanksFilterInteractor(
            resolve<IssuingBankRepository>(target as RpcContainer, IssuingBankRepository::class.java.name)
        )
        8 -> {
            (target as ActionHandler.EventPayload).handler.store().dispatch(c0_2.e(MappingFunction(18)))
            Unit
        }
        9 -> PaymentMethodSdkAnalyticsEventLoggingDelegate(
            "NATIVE_UI",
            resolveFromSdk<AnalyticsInteractor>(
                (target as SandboxProcessorContainer).b.invoke(),
                AnalyticsInteractor::class.java.name
            )
        )
        10 -> SessionHandler.handle(target as SessionHandler)
        11 -> {
            val fragment = target as GroupRidesFragment
            fragment.navigationHelper.navigate(fragment, R.id.nav_group_ride_list, null)
            Unit
        }
        12 -> {
            val container = target as StripeContainer
            // container.b is invoked once per lookup and its result is cast to SdkContainer. The
            // cached configuration is found under a fixed name rather than a class name.
            val source = resolveFromSdk<BaseCacheDataSource<ConfigurationData, ConfigurationData>>(
                container.b.invoke() as SdkContainer,
                "CACHED_CONFIGURATION"
            )
            val settings = resolveFromSdk<PrimerSettings>(
                container.b.invoke() as SdkContainer,
                PrimerSettings::class.java.name
            )
            StripeAchConfigurationDataRepository(source, settings)
        }
        13 -> {
            (target as (Boolean) -> Unit).invoke(false)
            Unit
        }
        else -> SdkAnalyticsErrorLoggingDelegate(
            resolveFromSdk<AnalyticsInteractor>(
                (target as KlarnaContainer).b.invoke() as SdkContainer,
                AnalyticsInteractor::class.java.name
            )
        )
    }

    // Looks up a registered factory or lazy value in a single container.
    private inline fun <reified T : Any> resolve(container: DependencyContainer, name: String): T =
        when (val entry = container.a[DependencyContainer.Key(name, T::class)]) {
            is Function0<*> -> entry.invoke() as T
            is Lazy<*> -> entry.value as T
            else -> error("Unregistered type ${T::class} for a key $name")
        }

    // Tries every container of the SDK and reports all failures if none resolves the type.
    private inline fun <reified T : Any> resolveFromSdk(container: SdkContainer, name: String): T {
        // An insertion-ordered set keeps failure messages in container order and records a
        // repeated message only once.
        val dependencyChain = LinkedHashSet<String?>()
        for (dependencyContainer in container.a.values) {
            // A failure in one container, whether an unregistered key or a failed cast to T, is
            // caught so that the next container can still be tried.
            val resolved: T? = try {
                resolve<T>(dependencyContainer, name)
            } catch (e: Exception) {
                dependencyChain.add(e.message)
                null
            }
            // The first container that resolves the type wins, and later containers are not
            // consulted.
            if (resolved != null) {
                return resolved
            }
        }
        // Reached only when every container failed. For two containers failing with messages A and
        // B the chain reads "A -> B"; with no containers the chain is empty.
        error(
            "Unable to resolve type ${T::class.java.name} with dependency chain: " +
                dependencyChain.toList().joinToString(" -> ")
        )
    }
}
