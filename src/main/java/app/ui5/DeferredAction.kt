/*
 * Packs many unrelated deferred tasks into one function object that holds a target and a kind.
 * When invoked, it casts the target to the type that kind expects, then either performs a side
 * effect and returns Unit, or builds and returns a value. The payment cases assemble their objects
 * from dependencies: resolveLocal reads one keyed map, and resolveAny walks every container until
 * one lookup succeeds. If a target has the wrong type for its kind, the cast throws only at invoke
 * time, not when the object is constructed.
 */
package app.ui5

import analytics.GameIdEvent5
import android.net.Uri
import androidx.core.os.bundleOf
import com.braze.ui.actions.brazeactions.BrazeActionParser
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import dialogs.showAlertDialog
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.payments.core.create.domain.repository.PaymentResultRepository
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.mandate.presentation.StripeAchMandateTimestampLoggingDelegate
import io.primer.android.stripe.ach.implementation.payment.confirmation.presentation.CompleteStripeAchPaymentSessionDelegate
import io.primer.android.stripe.ach.implementation.selection.presentation.StripeAchBankFlowDelegate
import io.primer.android.stripe.ach.implementation.selection.presentation.StripeAchBankSelectionHandler
import io.primer.android.webredirect.di.WebRedirectContainer
import io.primer.android.webredirect.implementation.configuration.data.repository.WebRedirectConfigurationDataRepository
import io.bratavo.voi.feedback.appStoreRating.AppStoreRatingOfferFragment
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.qa.QaPage2Fragment
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.wallet.WalletFragment
import ride.CatchTheHelmetViewModel
import workflow.WorkflowEvent

/** Runs the action selected by [kind] against [target]. */
class DeferredAction(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * The suppression covers the unchecked cast of the kind 7 target, where erasure means only the
     * function type itself is checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val target = target
        // Kinds 0 to 8 each pick one branch; any other value, negative ones included, falls
        // through to else and treats the target as an AppStoreRatingOfferFragment.
        return when (kind) {
            // requireNotNull throws IllegalArgumentException when the fragment has no parent, so
            // this kind never returns null.
            0 -> requireNotNull((target as QaPage2Fragment).parentFragment)
            1 -> {
                val fragment = target as WalletFragment
                val navigator = fragment.navigator
                // The bundle carries a single true flag under this key, passed to navigate
                // together with the fragment and the destination id.
                val bundle = bundleOf("io.bratavo.payment_add_only" to true)
                navigator.navigate(fragment, 2131362019, bundle)
                // Side-effect kinds return Unit explicitly so that every branch yields a value for
                // the Any? result.
                Unit
            }
            2 -> {
                val container = target as WebRedirectContainer
                // The lookup pairs the name CACHED_CONFIGURATION with the data source class, so
                // only an entry registered under that name matches, not one under the class name.
                val source = container.b.invoke()
                    .resolveAny<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION")
                val settings = container.b.invoke().resolveAny<PrimerSettings>()
                WebRedirectConfigurationDataRepository(source, settings)
            }
            3 -> BrazeActionParser.f(target as Uri)
            4 -> {
                val viewModel = target as CatchTheHelmetViewModel
                // The event is tracked before the state is touched, whether or not the state ends
                // up changing.
                val event = GameIdEvent5(viewModel.game.id)
                viewModel.analytics.track(event)
                val data = viewModel.state
                // copy replaces only content; when the state holds null, newState is null too, the
                // comparison below finds them equal and nothing is written.
                val newState = data.value?.copy(content = CatchTheHelmetViewModel.Content.Default)
                // Assigning only on a difference skips redundant writes; if content is already
                // Default, the copy compares equal and the assignment is skipped.
                if (data.value != newState) {
                    data.value = newState
                }
                Unit
            }
            5 -> {
                val fragment = target as VehicleBoundComposeFragment
                // All three texts come from the fragment's string resources, and getString needs
                // the fragment to be attached to a context.
                fragment.showAlertDialog(
                    title = fragment.getString(2132017389),
                    message = fragment.getString(2132017390),
                    iconRes = 2131231280,
                    positiveButtonText = fragment.getString(2132019023),
                )
                Unit
            }
            6 -> {
                val container = target as StripeContainer
                // The selection handler and both delegates are resolved locally; the
                // additional-info handler and the payment result repository are resolved across
                // all SDK containers.
                val selectionHandler = container.a.resolveLocal<StripeAchBankSelectionHandler>()
                val sdkProvider = container.b
                val additionalInfoHandler = sdkProvider.invoke().resolveAny<CheckoutAdditionalInfoHandler>()
                val loggingDelegate = container.a.resolveLocal<StripeAchMandateTimestampLoggingDelegate>()
                val completeDelegate = container.a.resolveLocal<CompleteStripeAchPaymentSessionDelegate>()
                val paymentResultRepository = sdkProvider.invoke().resolveAny<PaymentResultRepository>()
                StripeAchBankFlowDelegate(
                    selectionHandler,
                    additionalInfoHandler,
                    loggingDelegate,
                    completeDelegate,
                    paymentResultRepository,
                )
            }
            7 -> {
                (target as (Boolean) -> Unit).invoke(true)
                Unit
            }
            8 -> {
                val sink = target as a_2
                sink.send(WorkflowEvent.Action.Trigger)
                Unit
            }
            else -> {
                val fragment = target as AppStoreRatingOfferFragment
                // Falls back to the fragment itself when no home fragment is found, so this result
                // is never null.
                HomeScreenUtils.findHomeFragment(fragment) ?: fragment
            }
        }
    }
}

/** Returns the value registered for [T] under [name], created by its factory or taken from its lazy holder. */
private inline fun <reified T : Any> Map<DependencyContainer.Key, Any?>.resolveLocal(
    name: String = T::class.java.name,
): T {
    // The key is built from both the name and the class, so the same name registered for another
    // class is a different key.
    val registered = get(DependencyContainer.Key(name, T::class))
    // A Function0 entry is called again on every lookup, while a Lazy entry yields its one stored
    // value; a missing key or any other kind of entry throws IllegalStateException via error.
    return when (registered) {
        is Function0<*> -> registered.invoke() as T
        is Lazy<*> -> registered.value as T
        else -> error("Unregistered type ${T::class} for a key $name")
    }
}

/** Tries every container of the SDK in turn; the errors of failed lookups make up the reported chain. */
private inline fun <reified T : Any> SdkContainer.resolveAny(name: String = T::class.java.name): T {
    // Insertion order keeps the reported messages in the order the containers were tried, and a
    // repeated message is listed once.
    val dependencyChain = LinkedHashSet<String?>()
    var resolved: T? = null
    for (container in a.values) {
        // Any exception from one container is recorded and treated as a miss, so the search moves
        // on to the next container.
        resolved = try {
            container.a.resolveLocal<T>(name)
        } catch (e: Exception) {
            dependencyChain.add(e.message)
            null
        }
        // The first container that resolves the type wins, and later containers are not consulted.
        if (resolved != null) break
    }
    // For example, with two containers both missing T, the message ends with their two error texts
    // joined by " -> "; with no containers, the chain is empty.
    return resolved ?: throw IllegalStateException(
        "Unable to resolve type " + T::class.java.name + " with dependency chain: " +
            dependencyChain.toList().joinToString(" -> "),
    )
}
