/*
 * Provides one Function0 that runs a single deferred action or builds a single dependency, chosen
 * by an integer kind and applied to a stored target object. invoke dispatches on kind to a private
 * method, which first casts target to the type that method expects. The dependency builders fetch
 * parts from their own container through resolveRegistered, or from every SDK container through
 * resolveFromContainers. The UI actions call into a view model or fragment and return Unit, so the
 * function always yields a value and never null for those kinds.
 */
package app.di.resolvers

import app.action.ActionHandler
import android.util.Patterns
import androidx.fragment.app.Fragment
import camera.CameraEvent
import app.camera.CameraViewModel
import com.braze.push.BrazeNotificationUtils
import com.braze.requests.i
import com.braze.requests.o_2
import com.braze.triggers.events.b_2
import com.braze.triggers.managers.f_2
import com.jalrador.sdk2.inquiry.document.step.a_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import app.controller.DeferredAction
import app.core.CalvanoVerdictPolicy
import app.flow3.LiveDataExtensions
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.banks.di.BankIssuerContainer
import io.primer.android.banks.implementation.payment.resume.clientToken.data.BankIssuerPaymentMethodClientTokenParser
import io.primer.android.banks.implementation.payment.resume.handler.BankIssuerResumeHandler
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizationRepository
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.qrcode.di.QrCodeContainer
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.payment.confirmation.domain.StripeAchCompletePaymentInteractor
import io.primer.android.stripe.ach.implementation.payment.confirmation.presentation.CompleteStripeAchPaymentSessionDelegate
import io.primer.android.vouchers.multibanco.di.MultibancoContainer
import io.primer.android.vouchers.multibanco.implementation.tokenization.data.mapper.MultibancoTokenizationParamsMapper
import io.primer.android.vouchers.multibanco.implementation.tokenization.data.model.MultibancoPaymentInstrumentDataRequest
import io.primer.android.vouchers.multibanco.implementation.tokenization.data.repository.MultibancoTokenizationDataRepository
import io.primer.android.vouchers.multibanco.implementation.tokenization.domain.DefaultMultibancoTokenizationInteractor
import io.primer.android.vouchers.retailOutlets.di.RetailOutletsContainer
import io.primer.android.webRedirectShared.implementation.deeplink.domain.repository.RedirectDeeplinkRepository
import io.primer.android.webredirect.di.WebRedirectContainer
import io.primer.android.webredirect.implementation.payment.resume.handler.WebRedirectResumeHandler
import io.primer.android.webredirect.implementation.tokenization.domain.DefaultWebRedirectTokenizationInteractor
import io.primer.android.webredirect.implementation.tokenization.domain.model.WebRedirectPaymentInstrumentParams
import io.bratavo.voi.accidentReporting.AccidentReportingFragment
import io.bratavo.voi.accidentReporting.AccidentReportingScreen
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.profile.ProfileBottomBarFragment
import io.bratavo.voi.qa.QaPage1Fragment
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.web.WebViewModel
import io.bratavo.voi.zone.ZoneInfoFragment
import java.lang.reflect.Modifier
import kotlin.jvm.functions.Function0
import app.actions.DispatchingLambda
import ride.CatchTheHelmetViewModel
import analytics.ScreenListener
import java.util.LinkedHashSet

/**
 * Pairs a target with a kind so one class can stand for many different lambdas; target must be of
 * the type the chosen kind casts to, otherwise the cast throws ClassCastException when invoked
 * rather than when constructed.
 */
class DependencyResolver(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {
    /**
     * Kinds 0 to 21 map to one method each; any other value, including negatives, falls through to
     * closeRideSheet, so an out-of-range kind does not fail but casts target to RidesViewModel.
     */
    override operator fun invoke(): Any? =
        when (kind) {
            0 -> brazeNotificationValue()
            1 -> createMultibancoTokenizationInteractor()
            2 -> brazeRequestValue()
            3 -> invokeSelfieCallback()
            4 -> createRetailOutletsLoggingDelegate()
            5 -> enableDeferredAction()
            6 -> finishDocumentStep()
            7 -> createQrCodeLoggingDelegate()
            8 -> navigateFromProfile()
            9 -> brazeTriggerValue()
            10 -> createBankIssuerResumeHandler()
            11 -> requireQaParentFragment()
            12 -> isWindowExtensionsValid()
            13 -> createWebRedirectTokenizationInteractor()
            14 -> sendCameraEvent()
            15 -> redirectionPaymentMethodTypes()
            16 -> updateHelmetState()
            17 -> resolveHostFragment()
            18 -> validWebUrl()
            19 -> closeZoneInfo()
            20 -> createCompleteStripeAchPaymentSessionDelegate()
            21 -> resetAccidentReportingScreen()
            else -> closeRideSheet()
        }

        // Looks up a dependency registered directly in this container, either as a factory or as a lazy value.
        private inline fun <reified T : Any> DependencyContainer.resolveRegistered(name: String): T {
            // The key combines the name with the erased class, so two registrations of the same
            // generic class with different type arguments are told apart only by their names; a
            // missing key yields null, which matches neither branch below and reaches the throw.
            val registered = a[DependencyContainer.Key(name, T::class)]
            // A Function0 entry is called on every lookup and may return a new object each time,
            // while a Lazy entry computes its value once and then returns that same value.
            return if (registered is Function0<*>) {
                registered.invoke() as T
            } else {
                if (registered !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${T::class} for a key $name")
                }
                registered.value as T
            }
        }

        // Tries every container of the SDK in turn and collects the failure messages for the error report.
        private inline fun <reified T : Any> SdkContainer.resolveFromContainers(name: String): T {
            // LinkedHashSet keeps the failure messages in container order and drops repeats, so
            // three containers failing with messages A, A and B report "A -> B".
            val dependencyChain = LinkedHashSet<String?>()
            // Containers are tried in the iteration order of the map's values and the first one
            // that resolves wins; later containers are never asked once a match is found.
            for (container in a.values) {
                val resolved: T? = try {
                    container.resolveRegistered<T>(name)
                } catch (e: Exception) {
                    dependencyChain.add(e.message)
                    null
                }
                if (resolved != null) {
                    return resolved
                }
            }
            // Reached only when every container failed; with an empty container map the chain part
            // of the message is empty.
            throw IllegalStateException(
                "Unable to resolve type " +
                    T::class.java.name +
                    " with dependency chain: " +
                    dependencyChain.toList().joinToString(" -> ")
            )
        }

        private fun brazeNotificationValue(): Any? =
            BrazeNotificationUtils.x(target as Int?)

        /**
         * Resolves every part before any construction, so if any lookup throws, no repository or
         * interactor is built.
         */
        private fun createMultibancoTokenizationInteractor(): Any {
            val container: MultibancoContainer = target as MultibancoContainer
            // container.b is called again for each SDK lookup instead of being cached, and each
            // call is cast to SdkContainer; the remote data source is found by the container's own
            // name c rather than by a class name.
            val remoteDataSource = (container.b.invoke() as SdkContainer)
                .resolveFromContainers<BaseRemoteTokenizationDataSource<MultibancoPaymentInstrumentDataRequest>>(
                    container.c
                )
            val dependency = container.b
            val cacheDataSource = (dependency.invoke() as SdkContainer)
                .resolveFromContainers<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION")
            // The mapper comes only from this module's container, so it fails at once if it is not
            // registered here, without trying the SDK containers.
            val mapper = container.resolveRegistered<MultibancoTokenizationParamsMapper>(
                MultibancoTokenizationParamsMapper::class.java.name
            )
            val repository = MultibancoTokenizationDataRepository(remoteDataSource, cacheDataSource, mapper)
            return DefaultMultibancoTokenizationInteractor(
                repository,
                (dependency.invoke() as SdkContainer).resolveFromContainers<TokenizedPaymentMethodRepository>(
                    TokenizedPaymentMethodRepository::class.java.name
                ),
                (dependency.invoke() as SdkContainer).resolveFromContainers<PreTokenizationHandler>(
                    PreTokenizationHandler::class.java.name
                ),
                (dependency.invoke() as SdkContainer).resolveFromContainers<LogReporter>(
                    LogReporter::class.java.name
                ),
            )
        }

        private fun brazeRequestValue(): Any? =
            i.a(target as o_2)

        private fun invokeSelfieCallback(): Any {
            (target as u_2.d_2.c_2.b_2.e_2).a.invoke()
            // Returning Unit keeps the Function0 result non-null for action kinds.
            return Unit
        }

        private fun createRetailOutletsLoggingDelegate(): Any {
            val container: RetailOutletsContainer = target as RetailOutletsContainer
            val interactor = (container.b.invoke() as SdkContainer).resolveFromContainers<AnalyticsInteractor>(
                AnalyticsInteractor::class.java.name
            )
            // Same construction as the QR code delegate except for the first argument, which here
            // is "RAW_DATA".
            return PaymentMethodSdkAnalyticsEventLoggingDelegate("RAW_DATA", interactor)
        }

        private fun enableDeferredAction(): Any {
            (target as DeferredAction).setEnabled(true)
            return Unit
        }

        private fun finishDocumentStep(): Any {
            val step: a_2 = target as a_2
            // Passes the step's own field b back into its method e together with the Finished
            // state.
            step.e(step.b, ActionHandler.DocumentStepState.Finished)
            return Unit
        }

        private fun createQrCodeLoggingDelegate(): Any {
            val container: QrCodeContainer = target as QrCodeContainer
            val interactor = (container.b.invoke() as SdkContainer).resolveFromContainers<AnalyticsInteractor>(
                AnalyticsInteractor::class.java.name
            )
            // Uses "NATIVE_UI" as the first argument; the analytics interactor is taken from the
            // SDK containers.
            return PaymentMethodSdkAnalyticsEventLoggingDelegate("NATIVE_UI", interactor)
        }

        private fun navigateFromProfile(): Any {
            val fragment: ProfileBottomBarFragment = target as ProfileBottomBarFragment
            // Navigates with the fragment as the source, a fixed destination resource id and no
            // arguments.
            fragment.navigationHelper.navigate(fragment, 2131361930, null)
            return Unit
        }

        private fun brazeTriggerValue(): Any? =
            f_2.c(target as b_2)

        private fun createBankIssuerResumeHandler(): Any {
            val container: BankIssuerContainer = target as BankIssuerContainer
            // The parser comes from this module's container; the six remaining constructor
            // arguments are resolved from the SDK containers in argument order, and the first one
            // that fails stops construction.
            val parser = container.resolveRegistered<BankIssuerPaymentMethodClientTokenParser>(
                BankIssuerPaymentMethodClientTokenParser::class.java.name
            )
            val dependency = container.b
            return BankIssuerResumeHandler(
                parser,
                (dependency.invoke() as SdkContainer).resolveFromContainers<TokenizedPaymentMethodRepository>(
                    TokenizedPaymentMethodRepository::class.java.name
                ),
                (dependency.invoke() as SdkContainer).resolveFromContainers<ConfigurationRepository>(
                    ConfigurationRepository::class.java.name
                ),
                (dependency.invoke() as SdkContainer).resolveFromContainers<RedirectDeeplinkRepository>(
                    RedirectDeeplinkRepository::class.java.name
                ),
                (dependency.invoke() as SdkContainer).resolveFromContainers<ValidateClientTokenRepository>(
                    ValidateClientTokenRepository::class.java.name
                ),
                (dependency.invoke() as SdkContainer).resolveFromContainers<ClientTokenRepository>(
                    ClientTokenRepository::class.java.name
                ),
                (dependency.invoke() as SdkContainer).resolveFromContainers<CheckoutAdditionalInfoHandler>(
                    CheckoutAdditionalInfoHandler::class.java.name
                ),
            )
        }

        private fun requireQaParentFragment(): Any {
            val fragment: QaPage1Fragment = target as QaPage1Fragment
            // parentFragment is null when the fragment is not nested in another fragment, and in
            // that case this throws IllegalArgumentException instead of returning null.
            return fragment.parentFragment ?: throw IllegalArgumentException("Required value was null.")
        }

        private fun isWindowExtensionsValid(): Any {
            val policy: CalvanoVerdictPolicy = target as CalvanoVerdictPolicy
            // Classes are loaded through the policy's class loader; a missing class or method
            // throws ClassNotFoundException or NoSuchMethodException, which is not caught here and
            // reaches the caller.
            val extensionsClass = (policy.classLoader as ClassLoader)
                .loadClass("androidx.window.extensions.WindowExtensionsProvider")
            val getWindowExtensionsMethod = extensionsClass.getDeclaredMethod("getWindowExtensions")
            val windowExtensionsClass = (policy.classLoader as ClassLoader)
                .loadClass("androidx.window.extensions.WindowExtensions")
            val returnType = getWindowExtensionsMethod.returnType
            // True only when the declared return type is exactly the loaded WindowExtensions class
            // and the method is public; a subclass return type or a non-public method gives false.
            return returnType == windowExtensionsClass &&
                Modifier.isPublic(getWindowExtensionsMethod.modifiers)
        }

        private fun createWebRedirectTokenizationInteractor(): Any {
            val container: WebRedirectContainer = target as WebRedirectContainer
            // Both the repository lookup and its name come from this module's container, not from
            // the SDK containers.
            val repository = container.resolveRegistered<TokenizationRepository<WebRedirectPaymentInstrumentParams>>(
                container.c
            )
            val dependency = container.b
            return DefaultWebRedirectTokenizationInteractor(
                repository,
                (dependency.invoke() as SdkContainer).resolveFromContainers<TokenizedPaymentMethodRepository>(
                    TokenizedPaymentMethodRepository::class.java.name
                ),
                (dependency.invoke() as SdkContainer).resolveFromContainers<PreTokenizationHandler>(
                    PreTokenizationHandler::class.java.name
                ),
                (dependency.invoke() as SdkContainer).resolveFromContainers<LogReporter>(
                    LogReporter::class.java.name
                ),
            )
        }

        private fun sendCameraEvent(): Any {
            (target as CameraViewModel).onEvent(CameraEvent.Capture.Requested)
            return Unit
        }

        private fun redirectionPaymentMethodTypes(): Any {
            val container: WebRedirectResumeHandler = target as WebRedirectResumeHandler
            val paymentMethodType = container.e.getPaymentMethod().c
            // Always yields a list with exactly one entry; a method type "X" becomes
            // ["X_REDIRECTION"], and a null type becomes "_REDIRECTION".
            return listOf(paymentMethodType.orEmpty()).map { "${it}_REDIRECTION" }
        }

        private fun updateHelmetState(): Any {
            val viewModel: CatchTheHelmetViewModel = target as CatchTheHelmetViewModel
            // The new state is computed by a DispatchingLambda built from the view model and the
            // selector 23, and LiveDataExtensions.updateValue applies that lambda to
            // viewModel.state.
            LiveDataExtensions.updateValue(viewModel.state, DispatchingLambda(viewModel, 23))
            return Unit
        }

        private fun resolveHostFragment(): Any {
            val fragment: Fragment = target as CurrentRideSessionComposeFragment
            // Falls back to the fragment itself when no home fragment is found, so the result is
            // never null.
            return HomeScreenUtils.findHomeFragment(fragment) ?: fragment
        }

        private fun validWebUrl(): Any? {
            // A missing "web_url" argument gives null; an argument that is present but is not a
            // String makes the cast throw ClassCastException.
            val url = (target as WebViewModel).arguments["web_url"] as String?
            return if (url != null && Patterns.WEB_URL.matcher(url).matches()) url else null
        }

        private fun closeZoneInfo(): Any {
            (target as ZoneInfoFragment).viewModel.closeEvent.call()
            return Unit
        }

        private fun createCompleteStripeAchPaymentSessionDelegate(): Any {
            val container: StripeContainer = target as StripeContainer
            // The interactor must be registered in this module's container; the SDK containers are
            // not searched.
            val interactor = container.resolveRegistered<StripeAchCompletePaymentInteractor>(
                StripeAchCompletePaymentInteractor::class.java.name
            )
            return CompleteStripeAchPaymentSessionDelegate(interactor)
        }

        private fun resetAccidentReportingScreen(): Any {
            (target as AccidentReportingFragment).viewModel.screen.value = AccidentReportingScreen.Step.Initial
            return Unit
        }

        private fun closeRideSheet(): Any {
            val viewModel: RidesViewModel = target as RidesViewModel
            // Every call creates and registers a new ScreenListener instance on the view model.
            val listener = ScreenListener()
            viewModel.listeners.register(listener)
            // The listener is registered before reset runs, and the Close action is sent only
            // after the reset, in that order.
            viewModel.reset()
            viewModel.sheetActions.send(RideSheetAction.Close)
            return Unit
        }
}
