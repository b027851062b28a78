/*
 * Packs many small, unrelated callbacks into one Function0: the kind number picks a branch, and
 * that branch runs against the stored target. Some branches build objects from dependency
 * containers. Others change UI or view-model state and return Unit. Two private helpers do the
 * container work: lookup reads one DependencyContainer's registry by a name key, and resolveAcross
 * walks every container held by an SdkContainer until one lookup succeeds. A caller must pair each
 * kind with a target of the matching type, because each branch casts target with `as`, and a
 * mismatched or null target throws when invoke runs.
 */
package app.factories

import app.action.ActionHandler
import app.analytics.providers.ParentAppIdProvider
import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.inquiry.binding.TextFieldOrAnimationBinding
import com.braze.managers.g0_2
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity
import com.stripe.android.customersheet.CustomerSheet
import com.stripe.android.paymentsheet.navigation.NavigationHandler
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import flow.StepViewModel
import io.primer.android.CheckoutSheetActivity
import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.NetworkContainer
import io.primer.android.components.implementation.completion.DefaultPaymentMethodShowedHandler
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.mock.domain.FinaliseMockedFlowInteractor
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.domain.BaseFlowInteractor
import io.primer.android.di.CountriesDataStorageContainer
import io.primer.android.domain.helper.CountriesDataRepository
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.nolpay.NolPay
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.paymentCard.completion.domain.NolPayCompletePaymentInteractor
import io.primer.android.nolpay.implementation.paymentCard.completion.domain.NolPayRequestPaymentInteractor
import io.primer.android.nolpay.implementation.paymentCard.payment.delegate.NolPayPaymentDelegate
import io.primer.android.nolpay.implementation.paymentCard.payment.resume.handler.NolPayResumeHandler
import io.primer.android.otp.Otp
import io.primer.android.payments.core.create.domain.handler.PaymentMethodTokenHandler
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutSuccessHandler
import io.primer.android.payments.core.resume.data.datasource.ResumePaymentDataSource
import io.primer.android.payments.core.resume.data.repository.ResumePaymentDataRepository
import io.primer.android.payments.core.resume.domain.handler.PaymentResumeHandler
import io.primer.android.payments.core.status.domain.model.AsyncStatus
import io.primer.android.payments.core.status.domain.model.AsyncStatusParams
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.validation.resolvers.PaypalCheckoutOrderValidationRulesResolver
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidOrderAmountRule
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidOrderCurrencyRule
import io.primer.android.vault.implementation.vaultedMethods.presentation.delegate.VaultManagerComposerDelegate
import io.bratavo.voi.feature.login.LoginHostFragment
import io.bratavo.voi.web.WebViewFragment
import app.webview3.WebDestination
import app.location.GpsUtils
import payment.mock.MockViewModelFactory
import di.DependencyModule
import navstate.ControllerStateProvider
import navstate.GraphIdStateProvider
import app.controller.SelfieStepStateManager
import app.dispatch5.UpdateRequiredViewModel

// Looks up a dependency registered directly in this container, either as a factory or as a lazy value
private inline fun <reified T : Any> DependencyContainer.lookup(name: String = T::class.java.name): T {
    // The name defaults to the requested type's JVM class name. Callers pass an explicit name only
    // for entries registered under a string key, such as POLLING_INTERACTOR or
    // CACHED_CONFIGURATION.
    val registered = a.get(DependencyContainer.Key(name, T::class))
    // A Function0 entry is treated as a factory and is invoked again on every lookup, while a Lazy
    // entry is computed on first access and then shared. The reified cast checks only the raw
    // class, so the generic arguments of a type such as BaseFlowInteractor<AsyncStatus,
    // AsyncStatusParams> are not verified here.
    return if (registered is Function0<*>) {
        registered.invoke() as T
    } else if (registered is Lazy<*>) {
        registered.value as T
    } else {
        // A missing entry and an entry that is neither a factory nor a Lazy both end up here. The
        // message becomes one link of the chain that resolveAcross reports.
        throw IllegalStateException("Unregistered type " + T::class + " for a key " + name)
    }
}

// Tries every registered container in turn; the failure messages make up the reported chain
private inline fun <reified T : Any> SdkContainer.resolveAcross(name: String = T::class.java.name): T {
    // A LinkedHashSet keeps the failures in container order and drops repeated messages. If three
    // containers all lack the same key, that message appears once in the chain.
    val errors = LinkedHashSet<String?>()
    // The first container that yields a value wins, so the iteration order of a.values decides
    // which registration is used when several containers hold the same key.
    for (container in a.values) {
        val resolved = try {
            container.lookup<T>(name)
        } catch (e: Exception) {
            errors.add(e.message)
            null
        }
        // For a non-null T a successful lookup cannot return null, so this check only separates
        // the catch path from a hit.
        if (resolved != null) {
            return resolved
        }
    }
    // Reached only after every container has failed. With no containers at all, the chain after
    // the colon is empty.
    throw IllegalStateException(
        "Unable to resolve type " + T::class.java.name + " with dependency chain: " +
            Bw.C_2.M(errors).joinToString(" -> ")
    )
}

/**
 * Each instance is one deferred action: target is the captured object and kind selects the branch.
 * Every call to invoke reruns that branch against the same target.
 */
class DependencyResolver(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> GpsUtils.create(this.target as Context)
            1 -> (this.target as NolPay).a()
            2 -> {
                val container = this.target as NolPayContainer
                // The NolPay-specific pieces come straight from this container. The shared payment
                // handlers are resolved across the SdkContainer returned by b, and b.invoke() is
                // called once per dependency.
                val requestInteractor = container.lookup<NolPayRequestPaymentInteractor>()
                val completeInteractor = container.lookup<NolPayCompletePaymentInteractor>()
                val pollingInteractor = container.b.invoke()
                    .resolveAcross<BaseFlowInteractor<AsyncStatus, AsyncStatusParams>>("POLLING_INTERACTOR")
                val tokenHandler = container.b.invoke().resolveAcross<PaymentMethodTokenHandler>()
                val resumeHandler = container.b.invoke().resolveAcross<PaymentResumeHandler>()
                val successHandler = container.b.invoke().resolveAcross<CheckoutSuccessHandler>()
                val errorHandler = container.b.invoke().resolveAcross<CheckoutErrorHandler>()
                val errorResolver = container.b.invoke().resolveAcross<BaseErrorResolver>()
                val nolPayResumeHandler = container.lookup<NolPayResumeHandler>()
                // The arguments are positional and must keep the constructor's order. Several of
                // them are handler types that would be easy to swap.
                NolPayPaymentDelegate(
                    requestInteractor, completeInteractor, pollingInteractor, tokenHandler, resumeHandler,
                    successHandler, errorHandler, errorResolver, nolPayResumeHandler
                )
            }
            3 -> {
                val viewModel = this.target as UpdateRequiredViewModel
                val state = viewModel.uiState.value
                // A null state, or a state marked forced, leaves action unchanged. So this
                // callback can close only an update that is not forced.
                if (state != null && !state.isForced) {
                    viewModel.action.value = UpdateRequiredViewModel.Action.Close
                }
                Unit
            }
            4 -> {
                val fragment = this.target as NavHostFragment
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val controller = NavHostController(context)
                controller.h(fragment)
                controller.i(fragment.viewModelStore)
                val impl = controller.b
                // Both navigators use the fragment's childFragmentManager, so the destinations
                // they show live inside this fragment rather than its parent.
                impl.s.a(DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager))
                val id = fragment.id
                // Without an id of its own the fragment hosts the navigator in the default container
                val containerId = if (id == 0 || id == -1) 2131363449 else id
                val fragmentNavigator =
                    FragmentNavigator(fragment.requireContext(), fragment.childFragmentManager, containerId)
                impl.s.a(fragmentNavigator)
                // Controller state stored under the navControllerState key, if any, is handed to
                // the controller before the provider for that key is registered.
                val savedState = fragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                if (savedState != null) {
                    controller.f(savedState)
                }
                fragment.savedStateRegistry
                    .c("android-support-nav:fragment:navControllerState", ControllerStateProvider(controller))
                // A graph id stored under the graphId key is copied into Y. That makes it win over
                // the graph id in the fragment arguments, which is consulted only while Y is still
                // 0.
                val savedGraph = fragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                if (savedGraph != null) {
                    fragment.Y = savedGraph.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.c("android-support-nav:fragment:graphId", GraphIdStateProvider(fragment))
                val graphId = fragment.Y
                val inflater = controller.h
                // A nonzero Y sets the graph with no start arguments. Otherwise the graph id and
                // the start arguments come from the fragment arguments. When both are 0 or
                // missing, u is not called and the controller is returned as built.
                if (graphId != 0) {
                    impl.u(inflater.value.b(graphId), null)
                } else {
                    val arguments = fragment.arguments
                    var argumentGraphId = 0
                    var startArgs: Bundle? = null
                    if (arguments != null) {
                        // getInt returns 0 when the key is absent, and the check below treats 0 as
                        // no graph.
                        argumentGraphId = arguments.getInt("android-support-nav:fragment:graphId")
                    }
                    if (arguments != null) {
                        startArgs = arguments.getBundle("android-support-nav:fragment:startDestinationArgs")
                    }
                    if (argumentGraphId != 0) {
                        impl.u(inflater.value.b(argumentGraphId), startArgs)
                    }
                }
                controller
            }
            5 -> (this.target as Otp).a()
            6 -> {
                val state = this.target as MutableState<Boolean>
                // Each call flips the flag, so two calls in a row leave it as it was.
                state.value = !state.value
                Unit
            }
            7 -> {
                val binding = this.target as TextFieldOrAnimationBinding
                val animationView = binding.animationView as ThemeableLottieAnimationView
                // The repeat settings are applied before playAnimation, so they already hold for
                // the first run.
                animationView.repeatMode = 1
                animationView.repeatCount = -1
                animationView.playAnimation()
                Unit
            }
            8 -> DefaultPaymentMethodShowedHandler(
                (this.target as ComponentsContainer).b.invoke().resolveAcross<AnalyticsRepository>()
            )
            // Returns null rather than throwing when the cached configuration cannot be resolved
            // or read.
            9 -> readConfigurationValue()
            10 -> {
                val viewModel = this.target as StepViewModel
                // resume runs only while the current step is Pending. Calls made after the step
                // has moved on do nothing.
                if (viewModel.currentState().step is StepViewModel.Step.Pending) {
                    viewModel.resume()
                }
                Unit
            }
            // Only builds a message string that includes the manager's b value; the camera itself
            // is not touched here.
            11 -> "initializeCamera succeeded for choice " + (this.target as Camera2Manager).b
            12 -> {
                val manager = this.target as TextFieldSelectionManager
                // The range runs from 0 to the text length, so a 5-character text gives
                // TextRange(0, 5), covering the whole text.
                val value = TextFieldSelectionManager.h(manager.u().d(), TextRange(0, manager.u().g().length))
                manager.c.invoke(value)
                manager.x = value.f()
                manager.v = TextFieldValue.b(manager.v, null, value.f(), 5)
                manager.l(true)
                Unit
            }
            13 -> g0_2.a(this.target as com.braze.models.dust.f_2)
            14 -> createResumePaymentDataRepository()
            15 -> AnchoredDraggableState.a(this.target as AnchoredDraggableState<*>)
            16 -> PagerState.g(this.target as PagerState)
            17 -> {
                val position = this.target as TextFieldScrollerPosition
                position.c() < position.b()
            }
            18 -> {
                val box = this.target as androidx.compose.foundation.text.input.internal.i
                val state = box.e
                val receiver = box.l
                val focused = box.f
                // When state.f() is false, FocusRequester.b is called on the receiver. When it is
                // true and the box is not focused, the controller from h() is used if one exists.
                // In every case the branch returns true.
                if (!state.f()) {
                    FocusRequester.b(receiver)
                } else if (!focused) {
                    val controller = state.h()
                    if (controller != null) {
                        controller.a()
                    }
                }
                true
            }
            19 -> {
                // Typing the container as DependencyContainer is what lets the private lookup
                // extension apply to it.
                val container: DependencyContainer = this.target as PaypalContainer
                val amountRule = container.lookup<PaypalValidOrderAmountRule>()
                val currencyRule = container.lookup<PaypalValidOrderCurrencyRule>()
                PaypalCheckoutOrderValidationRulesResolver(amountRule, currencyRule)
            }
            20 -> SelfieActivity.I0(this.target as SelfieActivity)
            21 -> CustomerSheet.Companion.a(this.target as Fragment)
            22 -> NavigationHandler.d(this.target as NavigationHandler)
            23 -> {
                val job = Fe.q_2.u((this.target as VaultManagerComposerDelegate).f.O().a)
                kotlinx.coroutines.c_2.a(bx.p0_2(job))
            }
            24 -> ParentAppIdProvider(this.target as AnalyticsContainer)
            25 -> {
                (this.target as ActionHandler.Entry.Button).onClick.invoke()
                Unit
            }
            26 -> createCountriesDataRepository()
            27 -> createMockViewModelFactory()
            28 -> {
                val manager = this.target as SelfieStepStateManager
                // Passes the manager's own current state and config back into update.
                manager.update(manager.state, manager.config)
                Unit
            }
            else -> {
                // Any kind outside 0 to 28 lands here, so an unexpected kind paired with some
                // other target fails at this cast.
                val fragment = this.target as LoginHostFragment
                val navigationHelper = fragment.navigationHelper
                val arguments = WebViewFragment.createArguments(WebDestination.PRIVACY_POLICY_V2)
                navigationHelper.navigate(fragment, 2131361957, arguments)
                Unit
            }
        }
    }

    /**
     * runCatching wraps both the resolution and the read. A missing CACHED_CONFIGURATION entry, or
     * a failing get, therefore yields null.
     */
    private fun readConfigurationValue(): String? {
        val container = this.target as NetworkContainer
        return runCatching {
            val cachedConfiguration = container.b.invoke()
                .resolveAcross<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION")
            cachedConfiguration.get().a
        }.getOrNull()
    }

    /**
     * Unlike readConfigurationValue, there is no runCatching here. A failed resolution throws the
     * chained exception out of invoke.
     */
    private fun createResumePaymentDataRepository(): Any {
        val container = this.target as PaymentsContainer
        val dataSource = container.lookup<ResumePaymentDataSource>()
        val cachedConfiguration = container.b.invoke()
            .resolveAcross<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION")
        return ResumePaymentDataRepository(dataSource, cachedConfiguration)
    }

    private fun createCountriesDataRepository(): Any {
        val component = (this.target as CountriesDataStorageContainer).b
        CheckoutSheetActivity.P0
        // The Context is resolved under its class-name key across the containers of the
        // SdkContainer returned by component.a().
        val context = component.a().resolveAcross<Context>()
        return CountriesDataRepository(context)
    }

    private fun createMockViewModelFactory(): Any {
        // sdk.invoke() supplies the SdkContainer. If no container holds the interactor, the
        // chained exception escapes.
        val interactor = (this.target as DependencyModule).sdk.invoke().resolveAcross<FinaliseMockedFlowInteractor>()
        return MockViewModelFactory(interactor)
    }
}
