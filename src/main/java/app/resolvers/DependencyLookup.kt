/*
 * Picks one of twenty small actions by the integer kind and runs it against the single stored
 * target, first casting the target to the type that branch expects. Some branches only cause side
 * effects and return Unit. Others return a value, such as a fragment, a list, or a payment object
 * built from dependencies. The branches that build dependencies fetch SdkContainer instances and
 * look up registrations by type plus name through the private resolve and resolveRegistered
 * helpers, which throw IllegalStateException when nothing matches.
 */
package app.resolvers

import app.analytics3.MapEvent
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.jalrador.sdk2.inquiry.selfie.u_2
import geometry.SizeUtils
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.bancontact.di.AdyenBancontactContainer
import io.primer.android.bancontact.implementation.payment.delegate.AdyenBancontactPaymentDelegate
import io.primer.android.bancontact.implementation.payment.resume.handler.AydenBancontactResumeHandler
import io.primer.android.banks.di.BankIssuerContainer
import io.primer.android.banks.implementation.configuration.data.repository.BankIssuerConfigurationDataRepository
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.payments.core.create.domain.handler.PaymentMethodTokenHandler
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutSuccessHandler
import io.primer.android.payments.core.resume.domain.handler.PaymentResumeHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.phoneMetadata.domain.repository.PhoneMetadataRepository
import io.primer.android.phoneNumber.PhoneNumber
import io.primer.android.phoneNumber.di.PhoneNumberContainer
import io.primer.android.phoneNumber.implementation.validation.validator.PhoneNumberValidator
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.ui.fragments.base.BaseFragment
import io.primer.android.vouchers.retailOutlets.di.RetailOutletsContainer
import io.primer.android.vouchers.retailOutlets.implementation.payment.resume.clientToken.data.RetailOutletsClientTokenParser
import io.primer.android.vouchers.retailOutlets.implementation.payment.resume.handler.RetailOutletsResumeHandler
import io.primer.android.vouchers.retailOutlets.implementation.rpc.domain.repository.RetailOutletRepository
import io.bratavo.voi.R
import io.bratavo.voi.accidentReporting.AccidentReportingFragment
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardTask
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel
import io.bratavo.voi.profile.LegalLinksFragment
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.web.WebViewFragment
import io.bratavo.voi.zone.ZoneInfoFragment
import kotlinx.coroutines.launch
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import mapevents.MapEventOwner
import sizes.SizeProvider
import vx.s0_2
import app.webview3.WebDestination

class DependencyLookup(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {
    /**
     * Any kind outside 0 to 19, negatives included, falls through to the else branch; side-effect
     * branches end in Unit so invoke returns a fixed value instead of whatever their last call
     * produced.
     */
    override fun invoke(): Any? = when (kind) {
        // Returns the target itself, after only checking that it is a BaseFragment.
        0 -> target as BaseFragment
        1 -> (target as PhoneNumber).a()
        2 -> {
            (target as u_2.d_2.c_2.b_2.c_3).b.invoke()
            Unit
        }
        // The validator is built on every call, and a missing PhoneMetadataRepository registration
        // surfaces here as IllegalStateException.
        3 -> PhoneNumberValidator(
            ((target as PhoneNumberContainer).b.invoke() as SdkContainer).resolve<PhoneMetadataRepository>()
        )
        4 -> {
            (target as u_2.d_2.a_2.a_3.g_2).b.invoke()
            Unit
        }
        5 -> {
            val viewModel = target as AddJalriViaCardViewModel
            // launch starts a coroutine in the view model's scope and returns at once, so this
            // branch yields Unit without waiting for the task to finish.
            viewModel.launch(block = AddJalriViaCardTask(viewModel, null))
            Unit
        }
        6 -> {
            (target as MapEventOwner).handler.dispatcher().dispatch(MapEvent.Group.Item)
            Unit
        }
        7 -> {
            val container = target as AdyenBancontactContainer
            // Each lookup calls container.b.a() again and searches its containers afresh; the five
            // lookups run in this order, and the first one that fails aborts the branch before the
            // delegate is constructed.
            val paymentMethodTokenHandler = container.b.a().resolve<PaymentMethodTokenHandler>()
            val paymentResumeHandler = container.b.a().resolve<PaymentResumeHandler>()
            val checkoutSuccessHandler = container.b.a().resolve<CheckoutSuccessHandler>()
            val checkoutErrorHandler = container.b.a().resolve<CheckoutErrorHandler>()
            val baseErrorResolver = container.b.a().resolve<BaseErrorResolver>()
            // This handler comes straight from the map container.a, not from the SDK-wide search,
            // so no other container is tried if it is missing.
            val aydenBancontactResumeHandler = container.a.resolveRegistered<AydenBancontactResumeHandler>()
            AdyenBancontactPaymentDelegate(
                paymentMethodTokenHandler,
                paymentResumeHandler,
                checkoutSuccessHandler,
                checkoutErrorHandler,
                baseErrorResolver,
                aydenBancontactResumeHandler,
            )
        }
        8 -> resolveRetailOutletsHandler()
        9 -> {
            val fragment = target as LegalLinksFragment
            // Shows the privacy policy web view in R.id.container, with the legal links fragment
            // as the navigation host.
            fragment.navigationHelper.navigateToFragment(
                fragment,
                R.id.container,
                WebViewFragment.createArguments(WebDestination.PRIVACY_POLICY_V2)
            )
            Unit
        }
        10 -> com.braze.triggers.managers.a_2.a(target as com.braze.triggers.actions.a_2)
        11 -> {
            val container = target as BankIssuerContainer
            // T::class carries no generic arguments, so the cache is looked up by the explicit
            // name CACHED_CONFIGURATION instead of by the default class-name key.
            val cachedConfiguration = (container.b.invoke() as SdkContainer)
                .resolve<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION")
            val settings = (container.b.invoke() as SdkContainer).resolve<PrimerSettings>()
            BankIssuerConfigurationDataRepository(cachedConfiguration, settings)
        }
        12 -> {
            (target as MutableState<Boolean>).value = false
            Unit
        }
        13 -> {
            (target as VehicleBoundComposeFragment).viewModel.updateState(false, false)
            Unit
        }
        // maxBy throws NoSuchElementException on an empty list, so the takeIf turns that case into
        // null; for sizes with areas 6 and 12, the one with area 12 is returned.
        14 -> (target as SizeProvider).supportedSizes()
            .takeIf { it.isNotEmpty() }
            ?.maxBy { SizeUtils.area(it) }
        15 -> {
            // Typed as Fragment so the elvis below has one result type; without a home fragment
            // the ZoneInfoFragment itself is returned, so the result is never null.
            val fragment: Fragment = target as ZoneInfoFragment
            HomeScreenUtils.findHomeFragment(fragment) ?: fragment
        }
        // Falls back to s0_2.a both when b is null and when childSerializers returns null.
        16 -> (target as PluginGeneratedSerialDescriptor).b?.childSerializers() ?: s0_2.a
        17 -> resolveAnalyticsDelegate()
        18 -> {
            (target as AccidentReportingFragment).viewModel.onClose()
            Unit
        }
        19 -> {
            (target as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2).a(app.connection.N_2.b_2.b_3.a)
            Unit
        }
        else -> {
            // The result always has exactly one element: a payment method type X becomes
            // listOf("X_REDIRECTION").
            val paymentMethodType = (target as TokenizedPaymentMethodRepository).paymentMethod.c
            listOf(paymentMethodType ?: "").map { "${it}_REDIRECTION" }
        }
    }

    /**
     * Resolves AnalyticsInteractor through the SDK container obtained from StripeContainer, and
     * labels the delegate with the fixed type STRIPE_ACH.
     */
    private fun resolveAnalyticsDelegate(): PaymentMethodSdkAnalyticsEventLoggingDelegate {
        val container = (target as StripeContainer).b.invoke() as SdkContainer
        val resolved = container.resolve<AnalyticsInteractor>()
        return PaymentMethodSdkAnalyticsEventLoggingDelegate("STRIPE_ACH", resolved)
    }

    /**
     * Combines two sources: the parser and the retail outlet repository come from container.a,
     * while the other four dependencies come from the SDK-wide search.
     */
    private fun resolveRetailOutletsHandler(): RetailOutletsResumeHandler {
        val container = target as RetailOutletsContainer
        val parser = container.a.resolveRegistered<RetailOutletsClientTokenParser>()
        val sdkContainerProvider = container.b
        val validateClientTokenRepository =
            (sdkContainerProvider.invoke() as SdkContainer).resolve<ValidateClientTokenRepository>()
        val clientTokenRepositoryResumeRepository =
            (sdkContainerProvider.invoke() as SdkContainer).resolve<ClientTokenRepository>()
        // Unlike the other lookups, this one uses the key name container.c rather than the class
        // name.
        val retailOutletRepository = container.a.resolveRegistered<RetailOutletRepository>(container.c)
        val tokenizedPaymentMethodRepository =
            (sdkContainerProvider.invoke() as SdkContainer).resolve<TokenizedPaymentMethodRepository>()
        val checkoutAdditionalInfoHandler =
            (sdkContainerProvider.invoke() as SdkContainer).resolve<CheckoutAdditionalInfoHandler>()
        return RetailOutletsResumeHandler(
            parser,
            validateClientTokenRepository,
            clientTokenRepositoryResumeRepository,
            retailOutletRepository,
            tokenizedPaymentMethodRepository,
            checkoutAdditionalInfoHandler,
        )
    }

    // Tries every registered container in turn; failures are collected into the error message.
    private inline fun <reified T : Any> SdkContainer.resolve(name: String = T::class.java.name): T {
        // LinkedHashSet keeps the failure messages in the order the containers were tried and
        // drops repeats, so two containers failing with messages A and B yield a chain ending in A
        // -> B.
        val messages = LinkedHashSet<String?>()
        // The search stops at the first container that yields a value, so containers later in
        // a.values are never consulted once one has resolved the type.
        return a.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
                dependencyContainer.a.resolveRegistered<T>(name)
            } catch (e: Exception) {
                // A failing container is turned into null so the search moves on, and only
                // Exception is caught, so an Error still propagates.
                messages.add(e.message)
                null
            }
        } ?: throw IllegalStateException(
            "Unable to resolve type ${T::class.java.name} with dependency chain: " +
                messages.toList().joinToString(" -> ")
        )
    }

    // A registration is either a factory or a lazily created instance.
    private inline fun <reified T : Any> Map<DependencyContainer.Key, Any?>.resolveRegistered(
        name: String = T::class.java.name,
    ): T = when (val registered = this[DependencyContainer.Key(name, T::class)]) {
        is Function0<*> -> registered.invoke() as T
        is Lazy<*> -> registered.value as T
        else -> throw IllegalStateException("Unregistered type ${T::class} for a key $name")
    }
}
