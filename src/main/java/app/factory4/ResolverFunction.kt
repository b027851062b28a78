/*
 * Works as a no-argument function object that chooses one of twenty branches by `kind` and applies
 * it to `target`. Some branches build payment components from dependency containers, some run a UI
 * callback on a fragment, view model or holder, and others hand `target` to a helper. Dependencies
 * come from two kinds of lookup: `resolveDirect` reads one registration map, and
 * `resolveFromContainers` scans every container of an `SdkContainer` in turn. Each branch casts
 * `target` to a fixed type, so a caller must pair each `kind` with the matching target type or
 * `invoke` throws `ClassCastException`.
 */
package app.factory4

import analytics.OpenMapsClickedEvent
import app.connection.ActionHolder
import com.braze.support.s_2
import com.braze.ui.actions.brazeactions.BrazeActionParser
import app.contentcard.ContentCardEvent
import io.primer.android.bancontact.di.AdyenBancontactContainer
import io.primer.android.bancontact.implementation.validation.domain.AdyenBancontactInputDataValidator
import io.primer.android.banks.di.BankIssuerContainer
import io.primer.android.banks.implementation.tokenization.data.mapper.BankIssuerTokenizationParamsMapper
import io.primer.android.banks.implementation.tokenization.data.model.BankIssuerPaymentInstrumentDataRequest
import io.primer.android.banks.implementation.tokenization.data.repository.BankIssuerTokenizationDataRepository
import io.primer.android.checkoutModules.domain.repository.CheckoutModuleRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.payments.core.create.domain.handler.PaymentMethodTokenHandler
import io.primer.android.payments.core.create.domain.repository.PaymentResultRepository
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutSuccessHandler
import io.primer.android.payments.core.helpers.ManualFlowSuccessHandler
import io.primer.android.payments.core.resume.domain.handler.PaymentResumeHandler
import io.primer.android.payments.core.resume.domain.handler.PendingResumeHandler
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.stripe.ach.StripeAch
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.payment.confirmation.presentation.CompleteStripeAchPaymentSessionDelegate
import io.primer.android.stripe.ach.implementation.payment.presentation.StripeAchVaultPaymentDelegate
import io.primer.android.stripe.ach.implementation.payment.resume.handler.StripeAchVaultResumeDecisionHandler
import io.primer.android.vouchers.retailOutlets.di.RetailOutletsContainer
import io.primer.android.vouchers.retailOutlets.implementation.rpc.domain.RetailOutletInteractor
import io.primer.android.vouchers.retailOutlets.implementation.rpc.domain.repository.RetailOutletRepository
import io.primer.android.webRedirectShared.implementation.deeplink.data.repository.RedirectDeeplinkDataRepository
import io.primer.android.webredirect.di.WebRedirectContainer
import io.bratavo.voi.accidentReporting.AccidentReportingFragment
import io.bratavo.voi.accidentReporting.SubmitReportContinuation
import io.bratavo.voi.receipts.PaymentReceiptDetailFragment
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.zone.ZoneInfoFragment
import io.bratavo.voi.zone.ZoneInfoViewModel
import app.action.ActionHandler
import app.controller.SelfieStepStateManager
import kotlin.Lazy

/**
 * Pairs a branch selector with its subject; `kind` values 0 to 18 have their own branches and any
 * other value, negatives included, goes to the final `else` branch.
 */
class ResolverFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    /**
     * Gathers eleven dependencies: nine from the SDK containers reached through `b` and two from
     * this Stripe container's own map `a`, which holds the Stripe-specific vault resume handler
     * and session completion delegate.
     */
    private fun createStripeAchVaultPaymentDelegate(): Any {
        val stripeAchContainer = target as StripeContainer

        // `b` is invoked again for every lookup, so each dependency is resolved against whatever
        // that particular call returns.
        val paymentMethodTokenHandler =
            (stripeAchContainer.b.invoke() as SdkContainer).resolveFromContainers(
                keyClass = PaymentMethodTokenHandler::class.java.name,
                clazz = PaymentMethodTokenHandler::class.java,
            )
        val paymentResumeHandler =
            (stripeAchContainer.b.invoke() as SdkContainer).resolveFromContainers(
                keyClass = PaymentResumeHandler::class.java.name,
                clazz = PaymentResumeHandler::class.java,
            )
        val checkoutSuccessHandler =
            (stripeAchContainer.b.invoke() as SdkContainer).resolveFromContainers(
                keyClass = CheckoutSuccessHandler::class.java.name,
                clazz = CheckoutSuccessHandler::class.java,
            )
        val checkoutErrorHandler =
            (stripeAchContainer.b.invoke() as SdkContainer).resolveFromContainers(
                keyClass = CheckoutErrorHandler::class.java.name,
                clazz = CheckoutErrorHandler::class.java,
            )
        val baseErrorResolver =
            (stripeAchContainer.b.invoke() as SdkContainer).resolveFromContainers(
                keyClass = BaseErrorResolver::class.java.name,
                clazz = BaseErrorResolver::class.java,
            )
        // Looked up only in this container's own registrations, keyed by the class name; the
        // shared SDK containers are not searched for it.
        val stripeAchVaultResumeDecisionHandler =
            stripeAchContainer.a.resolveDirect(
                keyClass = StripeAchVaultResumeDecisionHandler::class.java.name,
                clazz = StripeAchVaultResumeDecisionHandler::class.java,
            )
        val completeStripeAchPaymentSessionDelegate =
            stripeAchContainer.a.resolveDirect(
                keyClass = CompleteStripeAchPaymentSessionDelegate::class.java.name,
                clazz = CompleteStripeAchPaymentSessionDelegate::class.java,
            )
        val paymentResultRepository =
            (stripeAchContainer.b.invoke() as SdkContainer).resolveFromContainers(
                keyClass = PaymentResultRepository::class.java.name,
                clazz = PaymentResultRepository::class.java,
            )
        val config =
            (stripeAchContainer.b.invoke() as SdkContainer).resolveFromContainers(
                keyClass = PrimerConfig::class.java.name,
                clazz = PrimerConfig::class.java,
            )
        val pendingResumeHandler =
            (stripeAchContainer.b.invoke() as SdkContainer).resolveFromContainers(
                keyClass = PendingResumeHandler::class.java.name,
                clazz = PendingResumeHandler::class.java,
            )
        val manualFlowSuccessHandler =
            (stripeAchContainer.b.invoke() as SdkContainer).resolveFromContainers(
                keyClass = ManualFlowSuccessHandler::class.java.name,
                clazz = ManualFlowSuccessHandler::class.java,
            )

        // The constructor is positional and takes pending-resume and manual-flow handlers before
        // the repository and config, which is a different order from the lookups above; keep this
        // argument order in step with the constructor.
        return StripeAchVaultPaymentDelegate(
            paymentMethodTokenHandler,
            paymentResumeHandler,
            checkoutSuccessHandler,
            checkoutErrorHandler,
            baseErrorResolver,
            stripeAchVaultResumeDecisionHandler,
            completeStripeAchPaymentSessionDelegate,
            pendingResumeHandler,
            manualFlowSuccessHandler,
            paymentResultRepository,
            config,
        )
    }

    /**
     * The suppression covers the `MutableState<Any?>` cast in branch 5; the unchecked generic
     * casts on the lookup results in branches 7 and 9 sit outside `resolveDirect`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            // The cast only checks the target's type; the container itself is never read, and the
            // validator's repository comes from the SDK container instead.
            0 -> {
                target as AdyenBancontactContainer
                val sdkContainer = DISdkComponent.DefaultImpls.a()
                AdyenBancontactInputDataValidator(
                    sdkContainer.resolveFromContainers(
                        keyClass = CheckoutModuleRepository::class.java.name,
                        clazz = CheckoutModuleRepository::class.java,
                    ),
                )
            }

            // The outlet repository is keyed by `container.c` rather than by a class name, so it
            // must have been registered under that same key string.
            1 -> {
                val container = target as RetailOutletsContainer
                val configurationRepository =
                    (container.b.invoke() as SdkContainer).resolveFromContainers(
                        keyClass = ConfigurationRepository::class.java.name,
                        clazz = ConfigurationRepository::class.java,
                    )
                val retailOutletRepository =
                    container.a.resolveDirect(
                        keyClass = container.c,
                        clazz = RetailOutletRepository::class.java,
                    )
                RetailOutletInteractor(configurationRepository, retailOutletRepository)
            }

            // Whatever the helper returns from the JSON object becomes this branch's result.
            2 -> {
                val json = target as org.json.JSONObject
                s_2.b(json)
            }

            3 -> {
                val step = target as com.jalrador.sdk2.inquiry.document.step.a_2
                step.e(step.b, ActionHandler.SelfieStepState.Default)
                Unit
            }

            // Both arguments come from the manager itself, so the request uses the activity and
            // permission it already holds.
            4 -> {
                val manager = target as SelfieStepStateManager
                manager.requestPermission(manager.activity, manager.permission)
                Unit
            }

            // Resets the held value to null and returns `Unit` rather than the old value.
            5 -> {
                val state = target as androidx.compose.runtime.MutableState<Any?>
                state.value = null
                Unit
            }

            6 -> {
                val item = target as java.io.File
                com.braze.triggers.managers.a_2.b(item)
            }

            // `typeName` only changes the text of the null-result error; the lookup key is
            // `keyClass` plus the raw class, so the generic argument is never checked and the cast
            // below is unchecked.
            7 -> {
                val container = target as BankIssuerContainer
                val remoteTokenizationDataSource =
                    container.a.resolveDirect(
                        keyClass = container.c,
                        clazz = BaseRemoteTokenizationDataSource::class.java,
                        typeName = "io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource<io.primer.android.banks.implementation.tokenization.data.model.BankIssuerPaymentInstrumentDataRequest>",
                    ) as BaseRemoteTokenizationDataSource<BankIssuerPaymentInstrumentDataRequest>
                // Keyed by the fixed string "CACHED_CONFIGURATION" instead of a class name, so a
                // cache registered under its class name would not be found here.
                val cacheDataSource =
                    (container.b.invoke() as SdkContainer).resolveFromContainers(
                        keyClass = "CACHED_CONFIGURATION",
                        clazz = BaseCacheDataSource::class.java,
                        typeName = "io.primer.android.core.data.datasource.BaseCacheDataSource<io.primer.android.configuration.data.model.ConfigurationData, io.primer.android.configuration.data.model.ConfigurationData>",
                    ) as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                val bankIssuerTokenizationParamsMapper =
                    container.a.resolveDirect(
                        keyClass = BankIssuerTokenizationParamsMapper::class.java.name,
                        clazz = BankIssuerTokenizationParamsMapper::class.java,
                    )
                BankIssuerTokenizationDataRepository(
                    remoteTokenizationDataSource,
                    cacheDataSource,
                    bankIssuerTokenizationParamsMapper,
                )
            }

            // Pops the fragment's back stack to the given destination resource id.
            8 -> {
                val fragment = target as PaymentReceiptDetailFragment
                fragment.navigationHelper.popBackTo(fragment, 2131363585)
                Unit
            }

            // The provider is looked up by the fixed key "APPLICATION_ID_PROVIDER" across all SDK
            // containers.
            9 -> {
                val dataProvider =
                    ((target as WebRedirectContainer).b.invoke() as SdkContainer).resolveFromContainers(
                        keyClass = "APPLICATION_ID_PROVIDER",
                        clazz = BaseDataProvider::class.java,
                        typeName = "io.primer.android.core.utils.BaseDataProvider<kotlin.String>",
                    ) as BaseDataProvider<String>
                RedirectDeeplinkDataRepository(dataProvider)
            }

            10 -> BrazeActionParser.g(target as android.net.Uri)
            11 -> {
                val fragment = target as CurrentRideSessionComposeFragment
                fragment.viewModel.rideSession.refresh()
                Unit
            }

            // When the state value or its content card is null, the click is still tracked, with
            // null properties.
            12 -> {
                val fragment = target as VehicleBoundComposeFragment
                val viewModel = fragment.viewModel
                viewModel.contentCardTracker.track(
                    ContentCardEvent.CLICK,
                    viewModel.state.value?.contentCard?.properties,
                )
                Unit
            }

            // The target is only type-checked; the branch returns what
            // `DISdkComponent.DefaultImpls.a()` returns.
            13 -> {
                target as StripeAch
                DISdkComponent.DefaultImpls.a()
            }

            // The click event is tracked before the location is read, so a null location still
            // records the event, then throws `IllegalArgumentException` and leaves `effect`
            // unchanged.
            14 -> {
                val viewModel = (target as ZoneInfoFragment).viewModel

                viewModel.eventTracker.track(OpenMapsClickedEvent())
                viewModel.effect.value = ZoneInfoViewModel.ZoneInfoEffect.OpenGoogleMapsWithUri(
                    ZoneInfoViewModel.createGoogleMapsUri(
                        viewModel.state.location
                            ?: throw IllegalArgumentException("Required value was null."),
                    ),
                )
                Unit
            }

            15 -> createStripeAchVaultPaymentDelegate()
            16 -> {
                val viewModel = (target as AccidentReportingFragment)
                    .viewModel

                // While a submission is already running, the branch does nothing, so repeated taps
                // do not start a second report submission.
                if (viewModel.state.isSubmitting.not()) {
                    bx.e_2.c(
                        viewModel,
                        null,
                        null,
                        SubmitReportContinuation(viewModel, null),
                        3,
                    )
                }
                Unit
            }

            17 -> {
                (target as ActionHolder.ClickAction).onClick.invoke()
                Unit
            }

            18 -> {
                (target as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2).e()
                Unit
            }

            else -> {
                // Reached for any `kind` not matched above, so an unknown value is treated as a
                // rides view model and fails on the cast when the target is something else.
                val viewModel = target as RidesViewModel

                // The sheet is dismissed before the identity verification action is sent.
                viewModel.sheetController.dismiss()
                viewModel.sheetActions.send(RideSheetAction.IdentityVerificationAction)
                Unit
            }
        }
    }

    // Returns the dependency from the first registered container that provides it.
    @Suppress("TooGenericExceptionCaught")
    private fun <T : Any> SdkContainer.resolveFromContainers(
        keyClass: String,
        clazz: Class<T>,
        typeName: String = clazz.name,
    ): T {
        // Holds the first non-null instance found; stays null only if every container throws or
        // yields nothing.
        var dependency: T? = null

        // A set, so identical error messages from several containers are kept once, in the order
        // they first appear.
        val dependencyChain = mutableSetOf<String?>()

        // Containers are tried in the map's iteration order and the first that yields an instance
        // wins. For example, if the first throws "X" and the second returns an instance, that
        // instance is returned and "X" is dropped.
        for (dependencyContainer in a.values) {
            val instance = try {
                dependencyContainer.a.resolveDirect(keyClass, clazz, typeName)
            } catch (e: Exception) {
                // A failure in one container is not fatal; its message is kept for the final error
                // and the scan moves on to the next container.
                dependencyChain.add(e.message)
                null
            }
            if (instance != null) {
                dependency = instance
                break
            }
        }

        // Throws `IllegalStateException` only when no container produced an instance; the message
        // lists the collected failure messages joined by " -> ".
        return dependency
            ?: error("Unable to resolve type ${clazz.name} with dependency chain: ${Bw.C_2.M(dependencyChain).joinToString(" -> ")}")
    }

    /**
     * Looks up one registration by the pair of `keyClass` and the Kotlin class. A registered
     * `Function0` is called on every lookup, while a `Lazy` yields its value. A missing key or any
     * other entry type throws `IllegalStateException`.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> Map<DependencyContainer.Key, Any?>.resolveDirect(
        keyClass: String,
        clazz: Class<T>,
        typeName: String = clazz.name,
    ): T {
        // Both parts of the key must match: for example `keyClass` "CACHED_CONFIGURATION" with
        // `BaseCacheDataSource` finds nothing if the entry was keyed by that class's name.
        val dependency = when (val instance = this[DependencyContainer.Key(keyClass, clazz.kotlin)]) {
            is Function0<*> -> instance.invoke()
            is Lazy<*> -> instance.value
            else ->
                error("Unregistered type ${clazz.kotlin} for a key $keyClass")
        }
        // A null result throws `NullPointerException` naming `typeName`; the cast to `T` is
        // unchecked, so a wrongly typed entry only fails where the caller uses it.
        return (dependency ?: throw NullPointerException("null cannot be cast to non-null type $typeName")) as T
    }
}
