/*
 * ServiceFactory is a no-argument function that, when invoked, picks one branch by factoryId,
 * casts the stored source to the type that branch expects, and then builds an object, returns a
 * looked-up value or runs a side effect that yields Unit. Dependencies are looked up by class name
 * and Kotlin type in registries keyed by DependencyContainer.Key. resolveClassDependency searches
 * a single registry. resolveSdkDependency walks every container of an SdkContainer and collects
 * the failure messages in order. Each branch relies on source having exactly the runtime type its
 * cast names.
 */
package app.factory5

import Bw.CollectionFactory
import Bw.CollectionUtils

import Gt.GeographicAreaKeeper

import Hs.ParkingSpotEvent

import com.braze.support.s_2
import com.braze.triggers.events.b_2
import com.braze.triggers.managers.f_2
import com.jalrador.sdk2.inquiry.selfie.u_2

import d5.CollectionSpec

import app.action.SelfieStepState

import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.googlepay.GooglePayModule
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.sandboxProcessor.paypal.SandboxProcessorPayPal
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.payment.confirmation.domain.StripeAchCompletePaymentInteractor
import io.primer.android.stripe.ach.implementation.payment.confirmation.domain.repository.StripeAchCompletePaymentRepository
import io.primer.android.vouchers.retailOutlets.di.RetailOutletsContainer
import io.primer.android.vouchers.retailOutlets.implementation.rpc.domain.repository.RetailOutletRepository
import io.primer.android.vouchers.retailOutlets.implementation.validation.domain.RetailerOutletInputValidator
import io.primer.android.webRedirectShared.implementation.deeplink.domain.repository.RedirectDeeplinkRepository
import io.primer.android.webredirect.di.WebRedirectContainer
import io.primer.android.webredirect.implementation.payment.resume.clientToken.data.WebRedirectPaymentMethodClientTokenParser
import io.primer.android.webredirect.implementation.payment.resume.handler.WebRedirectResumeHandler
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.profile.ProfileBottomBarFragment
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.zone.ZoneInfoFragment

import app.controller.SelfieStepStateManager

import org.json.JSONObject

import app.connection.ActionHolder

/**
 * Each instance binds one source to one branch, and every invoke re-runs that branch. A source of
 * the wrong type, or a null source, makes the cast throw instead of returning.
 */
class ServiceFactory(@JvmField val source: Any?, @JvmField val factoryId: Int) : Function0<Any?> {
    /**
     * Only ids 0 through 13 have their own branch. Every other id, negatives included, falls to
     * else.
     */
    override fun invoke(): Any? = when (factoryId) {
        0 -> {
            val container = source as RetailOutletsContainer
            // The repository is looked up under the name held in container.c, and a new validator
            // is built on each call.
            RetailerOutletInputValidator(
                resolveClassDependency<RetailOutletRepository>(container.a, container.c)
            )
        }

        1 -> s_2.c(source as JSONObject)

        2 -> {
            val controller = source as com.jalrador.sdk2.inquiry.document.step.a_2
            // The controller's own b field is passed back to e together with the Default update.
            controller.e(controller.b, SelfieStepState.Update.Default)
            Unit
        }

        3 -> {
            // A fixed value read from nested objects is the state handed to update.
            val completionResult = u_2.c_2.b_2.a
            (source as SelfieStepStateManager).update(completionResult)
            Unit
        }

        4 -> {
            // The cast only checks the type. The returned value comes from
            // DISdkComponent.DefaultImpls.a, not from the module.
            source as GooglePayModule
            DISdkComponent.DefaultImpls.a()
        }

        5 -> {
            val fragment = source as ProfileBottomBarFragment
            // Falls back to the fragment itself when no home fragment is found.
            HomeScreenUtils.findHomeFragment(fragment) ?: fragment
        }

        6 -> f_2.b(source as b_2)

        7 -> {
            val container = source as WebRedirectContainer
            // Only the parser comes from the container's own registry. The six repositories below
            // are searched across the SDK containers.
            val parser = resolveClassDependency<WebRedirectPaymentMethodClientTokenParser>(
                container.a,
                WebRedirectPaymentMethodClientTokenParser::class.java.name
            )
            // The provider is invoked again for each of the six lookups rather than once.
            val sdkContainerProvider = container.b
            WebRedirectResumeHandler(
                parser,
                resolveSdkDependency<TokenizedPaymentMethodRepository>(sdkContainerProvider.invoke()),
                resolveSdkDependency<ConfigurationRepository>(sdkContainerProvider.invoke()),
                resolveSdkDependency<RedirectDeeplinkRepository>(sdkContainerProvider.invoke()),
                resolveSdkDependency<ValidateClientTokenRepository>(sdkContainerProvider.invoke()),
                resolveSdkDependency<ClientTokenRepository>(sdkContainerProvider.invoke()),
                resolveSdkDependency<CheckoutAdditionalInfoHandler>(sdkContainerProvider.invoke())
            )
        }

        8 -> {
            source as SandboxProcessorPayPal
            DISdkComponent.DefaultImpls.a()
        }

        9 -> {
            CurrentRideSessionViewModel.dismissCardChoice(
                (source as CurrentRideSessionComposeFragment).viewModel,
                false,
                true,
                2
            )
            Unit
        }

        10 -> {
            val viewModel = (source as ZoneInfoFragment).viewModel
            val state = viewModel.state
            val geographicAreaKeeper = viewModel.geographicAreaKeeper
            val areaId = state.areaId
            // Without an areaId no event is tracked and nothing is selected, but the keeper is
            // still cleared.
            if (areaId != null) {
                // The safe cast yields null for any other state, so the event then carries null
                // used and capacity.
                val geoArea = geographicAreaKeeper.observeAreas().value as? GeographicAreaKeeper.State.GeoArea
                val occupancy = geoArea?.area?.parkingOccupancy
                viewModel.analyticsTracker.track(
                    ParkingSpotEvent(
                        parkingId = areaId, used = occupancy?.used, capacity = occupancy?.capacity
                    )
                )
                viewModel.parkingSpotSelectionKeeper.select(areaId)
            }
            // Runs on both paths, after any selection.
            geographicAreaKeeper.clear()
            Unit
        }

        11 -> {
            StripeAchCompletePaymentInteractor(
                resolveClassDependency<StripeAchCompletePaymentRepository>(
                    (source as StripeContainer).a,
                    StripeAchCompletePaymentRepository::class.java.name
                )
            )
        }

        12 -> CollectionFactory.create(source as CollectionSpec.Builder)

        13 -> {
            (source as ActionHolder.Entry).callback.invoke()
            Unit
        }

        else -> {
            (source as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2).e()
            Unit
        }
    }
}

// Looks up a dependency registered in a single container, either as a factory or as a lazy value.
private inline fun <reified T : Any> resolveClassDependency(
    registry: Map<DependencyContainer.Key, Any?>,
    name: String
): T {
    // The key pairs the name with T's class, so an entry under the same name but a different type
    // is not found.
    val registered = registry[DependencyContainer.Key(name, T::class)]
    // A Function0 entry is invoked on every lookup, so a factory registration yields a fresh
    // result each time, while a Lazy entry yields its single cached value.
    return if (registered is Function0<*>) {
        registered.invoke() as T
    } else {
        // A missing key gives null, which fails this check, as does any entry that is neither
        // kind.
        if (registered !is Lazy<*>) {
            throw IllegalStateException("Unregistered type ${T::class} for a key $name")
        }
        registered.value as T
    }
}

// Tries every container of the SDK in turn and reports the collected failures if none provides the type.
private inline fun <reified T : Any> resolveSdkDependency(sdkContainer: SdkContainer): T {
    val name = T::class.java.name
    // The insertion-ordered set drops repeated messages. For example, failures A, A, B from three
    // containers leave A then B.
    val dependencyChain = LinkedHashSet<String?>()
    for (container in sdkContainer.a.values) {
        try {
            // The first container that resolves the type wins, in the iteration order of
            // sdkContainer.a.values.
            return resolveClassDependency<T>(container.a, name)
        } catch (e: Exception) {
            // Any Exception is caught, including a failed cast to T, so the search continues with
            // the next container.
            dependencyChain.add(e.message)
        }
    }
    // Reached only after every container has failed. With no containers at all, the chain is
    // empty.
    throw IllegalStateException(
        "Unable to resolve type ${T::class.java.name} with dependency chain: " +
            CollectionUtils.toChainList(dependencyChain).joinToString(" -> ")
    )
}
