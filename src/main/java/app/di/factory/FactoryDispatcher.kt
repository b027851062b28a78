/*
 * Holds one integer branch and one target fixed at construction, and on each invoke() either
 * builds an object from dependency containers or runs an action on the target and returns Unit.
 * invoke() switches on branch and casts target to the one type that branch expects, so a
 * mismatched pair throws ClassCastException only when invoked. Dependency-building branches use
 * two lookup styles: a direct read from the target container's own map, which throws at once if
 * the entry is missing, and a search across every dependency container inside an SdkContainer,
 * which collects failure messages and throws only when no container yields the type. The class
 * keeps no state beyond its two constructor values, so every invoke() repeats all lookups.
 */
package app.di.factory

import android.webkit.WebView
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.work.impl.WorkDatabase_Impl
import app.ui.callbacks.ActionDispatcher
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.inappmessage.views.`InAppMessageHtmlBaseView$messageWebView$6`
import com.stripe.android.paymentelement.embedded.form.FormActivity
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor
import com.stripe.android.paymentsheet.ui.r
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.jalrador.sdk2.inquiry.integration.fragment.IntegrationStepFragment
import containers.SharedDependencies
import environment.ViewEnvironment
import handlers.ActionHandler
import app.inquiry.components.DecimalInputFilter
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.clientSessionActions.di.ActionsContainer
import io.primer.android.clientSessionActions.domain.DefaultActionInteractor
import io.primer.android.clientSessionActions.domain.handlers.CheckoutClientSessionActionsHandler
import io.primer.android.clientSessionActions.domain.repository.ActionRepository
import io.primer.android.clientSessionActions.domain.validator.ActionUpdateFilter
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.SharedContainer
import io.primer.android.components.implementation.core.presentation.DefaultPaymentMethodInitializer
import io.primer.android.components.validation.resolvers.PaymentMethodManagerInitValidationRulesResolver
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
import io.primer.android.payments.core.create.domain.handler.PaymentMethodTokenHandler
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutSuccessHandler
import io.primer.android.payments.core.resume.domain.handler.PaymentResumeHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.configuration.domain.model.PaypalConfig
import io.primer.android.paypal.implementation.configuration.domain.model.PaypalConfigParams
import io.primer.android.paypal.implementation.tokenization.domain.PaypalCreateBillingAgreementInteractor
import io.primer.android.paypal.implementation.tokenization.domain.PaypalCreateOrderInteractor
import io.primer.android.paypal.implementation.tokenization.presentation.PaypalTokenizationCollectorDelegate
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.presentation.delegate.DefaultVaultedPaymentDelegate
import io.bratavo.voi.obvador.FreeRideFragment
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.VehiclesFilterDialog
import io.bratavo.voi.pendingPayments.DebtPaymentsFragment
import io.bratavo.voi.pendingPayments.ProceedPaymentContinuation
import io.bratavo.voi.obneVel.ObneVelFragment
import launcher.CoroutineLauncher
import screenevents.ScreenEvent
import screens.ScreenController
import sdkprovider.SdkContainerProvider
import systemui.SystemUiControllerKey
import uievents.UiEvent
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.regex.Pattern

/** [Function0] whose [invoke] runs one of several factory bodies, chosen by [branch], against the captured [target]. */
class FactoryDispatcher(
    @JvmField val target: Any?,
    @JvmField val branch: Int,
) : Function0<Any?> {

    /** Resolves the vaulted-payment dependencies from the SDK containers and builds the delegate. */
    @Suppress("UNCHECKED_CAST")
    private fun createVaultedPaymentDelegate(): Any {
        // The cast throws ClassCastException when branch 21 was paired with any other target type,
        // and then none of the lookups below run.
        val container = target as VaultManagerContainer
        // The value held in b is invoked again before each of the six lookups, and each result is
        // cast to SdkContainer separately, so nothing is cached between lookups.
        val sdkProvider = container.b

        val tokenSdk = sdkProvider.invoke() as SdkContainer
        val tokenKey = PaymentMethodTokenHandler::class.java.name
        // Collects the message of each failed attempt in the order met. Because it is a set,
        // identical messages appear once: if two containers both lack the key, both raise the same
        // "Unregistered type ... for a key ..." text, and the final error lists it a single time.
        val tokenErrors = LinkedHashSet<String?>()
        // Walks the dependency containers in the iteration order of the SdkContainer's map values
        // and keeps the first non-null handler, so later containers are not consulted once one
        // succeeds. If that map is empty the lambda never runs and the throw below fires with an
        // empty chain.
        val tokenHandler =
            tokenSdk.a.values.firstNotNullOfOrNull { dependencies ->
                try {
                    // A key absent from this container gives null, which fails both type checks
                    // below and ends in the IllegalStateException that this try catches.
                    val entry = dependencies.a[DependencyContainer.Key(tokenKey, PaymentMethodTokenHandler::class)]
                    // A Function0 entry is called on every resolution, so whatever it builds is
                    // built again on each invoke; a Lazy entry hands back its value instead. If
                    // the result is null or of another type, the cast throws, and that too is
                    // caught below.
                    if (entry is Function0<*>) {
                        entry.invoke() as PaymentMethodTokenHandler
                    } else {
                        // Null entries also land here, so a missing key and an entry of an
                        // unexpected kind both report as "Unregistered type".
                        if (entry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${PaymentMethodTokenHandler::class} for a key $tokenKey")
                        }
                        entry.value as PaymentMethodTokenHandler
                    }
                } catch (ex: Exception) {
                    // Catching Exception turns any failure in this container, including cast
                    // errors and exceptions thrown by a registered factory, into a move to the
                    // next container. Throwables that are not Exceptions are not caught and
                    // propagate.
                    tokenErrors.add(ex.message)
                    null
                }
            } ?: throw IllegalStateException(
                "Unable to resolve type ${PaymentMethodTokenHandler::class.java.name} with dependency chain: " +
                    tokenErrors.toList().joinToString(" -> "),
            )

        // Same search as above for PaymentResumeHandler. It starts from a freshly obtained
        // SdkContainer and its own error set, so messages from the previous lookup never mix into
        // this one.
        val resumeSdk = sdkProvider.invoke() as SdkContainer
        val resumeKey = PaymentResumeHandler::class.java.name
        val resumeErrors = LinkedHashSet<String?>()
        val resumeHandler =
            resumeSdk.a.values.firstNotNullOfOrNull { dependencies ->
                try {
                    val entry = dependencies.a[DependencyContainer.Key(resumeKey, PaymentResumeHandler::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as PaymentResumeHandler
                    } else {
                        if (entry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${PaymentResumeHandler::class} for a key $resumeKey")
                        }
                        entry.value as PaymentResumeHandler
                    }
                } catch (ex: Exception) {
                    resumeErrors.add(ex.message)
                    null
                }
            } ?: throw IllegalStateException(
                "Unable to resolve type ${PaymentResumeHandler::class.java.name} with dependency chain: " +
                    resumeErrors.toList().joinToString(" -> "),
            )

        // Same search for CheckoutSuccessHandler; it only runs after the two earlier lookups have
        // succeeded.
        val successSdk = sdkProvider.invoke() as SdkContainer
        val successKey = CheckoutSuccessHandler::class.java.name
        val successErrors = LinkedHashSet<String?>()
        val successHandler =
            successSdk.a.values.firstNotNullOfOrNull { dependencies ->
                try {
                    val entry = dependencies.a[DependencyContainer.Key(successKey, CheckoutSuccessHandler::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as CheckoutSuccessHandler
                    } else {
                        if (entry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${CheckoutSuccessHandler::class} for a key $successKey")
                        }
                        entry.value as CheckoutSuccessHandler
                    }
                } catch (ex: Exception) {
                    successErrors.add(ex.message)
                    null
                }
            } ?: throw IllegalStateException(
                "Unable to resolve type ${CheckoutSuccessHandler::class.java.name} with dependency chain: " +
                    successErrors.toList().joinToString(" -> "),
            )

        // Same search for CheckoutErrorHandler, with its own error set.
        val errorHandlerSdk = sdkProvider.invoke() as SdkContainer
        val errorHandlerKey = CheckoutErrorHandler::class.java.name
        val errorHandlerErrors = LinkedHashSet<String?>()
        val errorHandler =
            errorHandlerSdk.a.values.firstNotNullOfOrNull { dependencies ->
                try {
                    val entry = dependencies.a[DependencyContainer.Key(errorHandlerKey, CheckoutErrorHandler::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as CheckoutErrorHandler
                    } else {
                        if (entry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${CheckoutErrorHandler::class} for a key $errorHandlerKey")
                        }
                        entry.value as CheckoutErrorHandler
                    }
                } catch (ex: Exception) {
                    errorHandlerErrors.add(ex.message)
                    null
                }
            } ?: throw IllegalStateException(
                "Unable to resolve type ${CheckoutErrorHandler::class.java.name} with dependency chain: " +
                    errorHandlerErrors.toList().joinToString(" -> "),
            )

        // Same search for BaseErrorResolver; branch 4 resolves this type in the same way.
        val errorResolverSdk = sdkProvider.invoke() as SdkContainer
        val errorResolverKey = BaseErrorResolver::class.java.name
        val errorResolverErrors = LinkedHashSet<String?>()
        val errorResolver =
            errorResolverSdk.a.values.firstNotNullOfOrNull { dependencies ->
                try {
                    val entry = dependencies.a[DependencyContainer.Key(errorResolverKey, BaseErrorResolver::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as BaseErrorResolver
                    } else {
                        if (entry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${BaseErrorResolver::class} for a key $errorResolverKey")
                        }
                        entry.value as BaseErrorResolver
                    }
                } catch (ex: Exception) {
                    errorResolverErrors.add(ex.message)
                    null
                }
            } ?: throw IllegalStateException(
                "Unable to resolve type ${BaseErrorResolver::class.java.name} with dependency chain: " +
                    errorResolverErrors.toList().joinToString(" -> "),
            )

        // Last of the six searches, for TokenizedPaymentMethodRepository.
        val repoSdk = sdkProvider.invoke() as SdkContainer
        val repoKey = TokenizedPaymentMethodRepository::class.java.name
        val repoErrors = LinkedHashSet<String?>()
        val repo =
            repoSdk.a.values.firstNotNullOfOrNull { dependencies ->
                try {
                    val entry = dependencies.a[DependencyContainer.Key(repoKey, TokenizedPaymentMethodRepository::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as TokenizedPaymentMethodRepository
                    } else {
                        if (entry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $repoKey")
                        }
                        entry.value as TokenizedPaymentMethodRepository
                    }
                } catch (ex: Exception) {
                    repoErrors.add(ex.message)
                    null
                }
            } ?: throw IllegalStateException(
                "Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: " +
                    repoErrors.toList().joinToString(" -> "),
            )

        // Arguments follow the resolution order. Any failed lookup throws before later ones run,
        // so a delegate is never built from a partial set.
        return DefaultVaultedPaymentDelegate(tokenHandler, resumeHandler, successHandler, errorHandler, errorResolver, repo)
    }

    /**
     * Each branch casts target to the one type it expects and then either returns a built object
     * or performs a side effect and returns Unit. Values above 28 or below 0 fall to the else
     * case, so a wrong branch and target pairing surfaces as ClassCastException here, not at
     * construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (branch) {
            // Returns whatever the call on the WorkDatabase_Impl target returns. Branches 3, 8,
            // 11, 18, 19 and 23 to 28 have the same pass-through form for their own target types.
            0 -> androidx.work.impl.model.d_2(target as WorkDatabase_Impl)
            // Branches 1 and 2 send the same ActionTrigger event to different receiver types and
            // return Unit explicitly, so the caller always gets Unit whatever the receiver
            // returns.
            1 -> {
                (target as ActionDispatcher).invoke(UiEvent.Action.ActionTrigger)
                Unit
            }
            2 -> {
                (target as ActionHandler).invoke(UiEvent.Action.ActionTrigger)
                Unit
            }
            3 -> (target as AnchoredDraggableState<*>).h()
            4 -> {
                // Branch 4 mixes both lookup styles. The repository and the filter come straight
                // from the ActionsContainer's own map, while the configuration repository, error
                // resolver and session-actions handler are searched across every container of the
                // SdkContainer.
                val name = ActionRepository::class.java.name
                val container = target as ActionsContainer
                // A missing key gives null, which is neither a Function0 nor a Lazy, so the throw
                // below happens outside any try and aborts the branch with no fallback.
                val repositoryEntry = container.a[DependencyContainer.Key(name, ActionRepository::class)]
                val repository =
                    if (repositoryEntry is Function0<*>) {
                        repositoryEntry.invoke() as ActionRepository
                    } else {
                        if (repositoryEntry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${ActionRepository::class} for a key $name")
                        }
                        repositoryEntry.value as ActionRepository
                    }
                // Invoked again before each of the three SDK-wide lookups in this branch.
                val sdkProvider = container.b

                // Each SDK container is tried in turn; failures are collected for the error message.
                val configurationSdk = sdkProvider.invoke() as SdkContainer
                val configurationName = ConfigurationRepository::class.java.name
                val configurationErrors = LinkedHashSet<String?>()
                val configurationRepository =
                    configurationSdk.a.values.firstNotNullOfOrNull { dependencies ->
                        try {
                            val entry = dependencies.a[DependencyContainer.Key(configurationName, ConfigurationRepository::class)]
                            if (entry is Function0<*>) {
                                entry.invoke() as ConfigurationRepository
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type ${ConfigurationRepository::class} for a key $configurationName")
                                }
                                entry.value as ConfigurationRepository
                            }
                        } catch (e: Exception) {
                            configurationErrors.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                        "Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: " +
                            configurationErrors.toList().joinToString(" -> "),
                    )

                // Looked up only after the configuration search succeeds; if that search throws,
                // the filter is never read.
                val filterName = ActionUpdateFilter::class.java.name
                val filterEntry = container.a[DependencyContainer.Key(filterName, ActionUpdateFilter::class)]
                val filter =
                    if (filterEntry is Function0<*>) {
                        filterEntry.invoke() as ActionUpdateFilter
                    } else {
                        if (filterEntry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${ActionUpdateFilter::class} for a key $filterName")
                        }
                        filterEntry.value as ActionUpdateFilter
                    }

                val resolverSdk = sdkProvider.invoke() as SdkContainer
                val resolverName = BaseErrorResolver::class.java.name
                val resolverErrors = LinkedHashSet<String?>()
                val resolver =
                    resolverSdk.a.values.firstNotNullOfOrNull { dependencies ->
                        try {
                            val entry = dependencies.a[DependencyContainer.Key(resolverName, BaseErrorResolver::class)]
                            if (entry is Function0<*>) {
                                entry.invoke() as BaseErrorResolver
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type ${BaseErrorResolver::class} for a key $resolverName")
                                }
                                entry.value as BaseErrorResolver
                            }
                        } catch (e: Exception) {
                            resolverErrors.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                        "Unable to resolve type ${BaseErrorResolver::class.java.name} with dependency chain: " +
                            resolverErrors.toList().joinToString(" -> "),
                    )

                val handlerSdk = sdkProvider.invoke() as SdkContainer
                val handlerName = CheckoutClientSessionActionsHandler::class.java.name
                val handlerErrors = LinkedHashSet<String?>()
                val handler =
                    handlerSdk.a.values.firstNotNullOfOrNull { dependencies ->
                        try {
                            val entry = dependencies.a[DependencyContainer.Key(handlerName, CheckoutClientSessionActionsHandler::class)]
                            if (entry is Function0<*>) {
                                entry.invoke() as CheckoutClientSessionActionsHandler
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type ${CheckoutClientSessionActionsHandler::class} for a key $handlerName")
                                }
                                entry.value as CheckoutClientSessionActionsHandler
                            }
                        } catch (e: Exception) {
                            handlerErrors.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                        "Unable to resolve type ${CheckoutClientSessionActionsHandler::class.java.name} with dependency chain: " +
                            handlerErrors.toList().joinToString(" -> "),
                    )

                // Arguments follow the resolution order, and the last one is always false for
                // interactors built here.
                DefaultActionInteractor(repository, configurationRepository, filter, resolver, handler, false)
            }
            // Passes the fragment itself and a fixed number to the fragment's navigationHelper,
            // then returns Unit.
            5 -> {
                val fragment = target as FreeRideFragment
                fragment.navigationHelper.navigate(fragment, 2131362890)
                Unit
            }
            // Returns the binding as it is at call time, because the property is read inside
            // invoke and not at construction.
            6 -> (target as ObneVelFragment).binding
            7 -> {
                (target as ScreenController).onEvent(ScreenEvent.Triggered)
                Unit
            }
            8 -> `InAppMessageHtmlBaseView$messageWebView$6`.f(target as WebView.HitTestResult)
            // Builds a new ViewEnvironment on each call with exactly one entry, mapping
            // SystemUiControllerKey to the fragment's current systemUiController.
            9 -> {
                val key = SystemUiControllerKey
                val controller = (target as IntegrationStepFragment).systemUiController
                ViewEnvironment(mapOf(Pair(key, controller)))
            }
            // Produces a List of X509Certificate. If any element is another Certificate subtype,
            // the cast inside map throws ClassCastException and no partial list is returned; an
            // empty input gives an empty list.
            10 -> ((target as okhttp3.h_2).a() as Iterable<Certificate>).map { it as X509Certificate }
            11 -> BrazeActivityLifecycleCallbackListener.h(target as BrazeActivityLifecycleCallbackListener)
            // Compiles a new Pattern on each call, with maxDecimalDigits written in as the upper
            // bound of the fraction quantifier. For example, a value of 2 gives \.[0-9]{0,2}, so
            // the fraction group admits a point followed by zero to two digits, while 0 gives
            // {0,0} and the group admits only a bare point.
            12 -> Pattern.compile("-?[0-9]*+((\\.[0-9]{0,${(target as DecimalInputFilter).maxDecimalDigits}})?)||(\\.)?")
            // Calls handleAction with the fragment as argument and discards any result.
            13 -> {
                HomeFragment.handleAction(target as HomeFragment)
                Unit
            }
            // Dismisses the dialog and returns Unit.
            14 -> {
                (target as VehiclesFilterDialog).dismiss()
                Unit
            }
            // Branch 15 first reads the validation rules resolver directly from the
            // ComponentsContainer's map, throwing at once if it is absent, and only then searches
            // the SdkContainer for the AnalyticsInteractor.
            15 -> {
                val name = PaymentMethodManagerInitValidationRulesResolver::class.java.name
                val container = target as ComponentsContainer
                val resolverEntry =
                    container.a[DependencyContainer.Key(name, PaymentMethodManagerInitValidationRulesResolver::class)]
                val resolver =
                    if (resolverEntry is Function0<*>) {
                        resolverEntry.invoke() as PaymentMethodManagerInitValidationRulesResolver
                    } else {
                        if (resolverEntry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${PaymentMethodManagerInitValidationRulesResolver::class} for a key $name")
                        }
                        resolverEntry.value as PaymentMethodManagerInitValidationRulesResolver
                    }
                // Invoked once here, since this branch needs only one SDK-wide lookup.
                val sdk = container.b.invoke() as SdkContainer
                val analyticsName = AnalyticsInteractor::class.java.name
                val analyticsErrors = LinkedHashSet<String?>()
                val interactor =
                    sdk.a.values.firstNotNullOfOrNull { dependencies ->
                        try {
                            val entry = dependencies.a[DependencyContainer.Key(analyticsName, AnalyticsInteractor::class)]
                            if (entry is Function0<*>) {
                                entry.invoke() as AnalyticsInteractor
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type ${AnalyticsInteractor::class} for a key $analyticsName")
                                }
                                entry.value as AnalyticsInteractor
                            }
                        } catch (e: Exception) {
                            analyticsErrors.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: " +
                            analyticsErrors.toList().joinToString(" -> "),
                    )
                // Built from the directly resolved rules resolver and the searched analytics
                // interactor, in that order.
                DefaultPaymentMethodInitializer(resolver, interactor)
            }
            // Casts the provider's result to SdkContainer, so a result of any other type throws
            // here rather than in a later lookup.
            16 -> (target as SdkContainerProvider).invoke() as SdkContainer
            // Wraps the shared container in a new SharedDependencies on each call.
            17 -> SharedDependencies(target as SharedContainer)
            18 -> com.braze.managers.f_2.a(target as com.braze.managers.d_2)
            19 -> com.braze.managers.w_2.b(target as com.braze.models.n_2)
            20 -> {
                val viewModel = (target as DebtPaymentsFragment).viewModel
                // Starts the continuation only when the view model's state holds no pending
                // payment. When one is present the branch does nothing and returns Unit. The state
                // is read once, at invoke time.
                if (viewModel.state.pendingPayment == null) {
                    // The two nulls and the trailing number are passed unchanged to
                    // CoroutineLauncher.launch, and the continuation receives the view model with
                    // a null second argument.
                    CoroutineLauncher.launch(viewModel, null, null, ProceedPaymentContinuation(viewModel, null), 3)
                }
                Unit
            }
            // All six lookups live in the helper, so any unresolved dependency makes this branch
            // throw IllegalStateException listing the collected messages.
            21 -> createVaultedPaymentDelegate()
            // Branch 22 resolves all three dependencies directly from the PaypalContainer's map,
            // with no SDK-wide search, so any missing entry throws IllegalStateException at once.
            22 -> {
                val container = target as PaypalContainer
                // Unlike every other key in this class, this key's name comes from the container's
                // c value rather than a class name, while its KClass part is still
                // PaymentMethodConfigurationInteractor.
                val configKey = container.c
                val dependencies = container.a
                val configEntry = dependencies[DependencyContainer.Key(configKey, PaymentMethodConfigurationInteractor::class)]
                val configInteractor =
                    if (configEntry is Function0<*>) {
                        configEntry.invoke() as PaymentMethodConfigurationInteractor<PaypalConfig, PaypalConfigParams>
                    } else {
                        if (configEntry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${PaymentMethodConfigurationInteractor::class} for a key $configKey")
                        }
                        configEntry.value as PaymentMethodConfigurationInteractor<PaypalConfig, PaypalConfigParams>
                    }
                // Read only after the configuration interactor has resolved; the billing agreement
                // lookup follows in turn.
                val orderName = PaypalCreateOrderInteractor::class.java.name
                val orderEntry = dependencies[DependencyContainer.Key(orderName, PaypalCreateOrderInteractor::class)]
                val orderInteractor =
                    if (orderEntry is Function0<*>) {
                        orderEntry.invoke() as PaypalCreateOrderInteractor
                    } else {
                        if (orderEntry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${PaypalCreateOrderInteractor::class} for a key $orderName")
                        }
                        orderEntry.value as PaypalCreateOrderInteractor
                    }
                val agreementName = PaypalCreateBillingAgreementInteractor::class.java.name
                val agreementEntry =
                    dependencies[DependencyContainer.Key(agreementName, PaypalCreateBillingAgreementInteractor::class)]
                val agreementInteractor =
                    if (agreementEntry is Function0<*>) {
                        agreementEntry.invoke() as PaypalCreateBillingAgreementInteractor
                    } else {
                        if (agreementEntry !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${PaypalCreateBillingAgreementInteractor::class} for a key $agreementName")
                        }
                        agreementEntry.value as PaypalCreateBillingAgreementInteractor
                    }
                // Built from the configuration, order and billing agreement interactors, in the
                // order they were looked up.
                PaypalTokenizationCollectorDelegate(configInteractor, orderInteractor, agreementInteractor)
            }
            // Branches 23 to 28 each pass the target to one function and return that result
            // unchanged.
            23 -> FormActivity.y(target as FormActivity)
            24 -> EmbeddedSheetActivity.x(target as EmbeddedSheetActivity)
            25 -> PaymentLauncherContract.Args.HashedPaymentIntentNextActionArgs.a(
                target as PaymentLauncherContract.Args.HashedPaymentIntentNextActionArgs,
            )
            26 -> PaymentOptionsActivity.v(target as PaymentOptionsActivity)
            27 -> CvcRecollectionActivity.v(target as CvcRecollectionActivity)
            // Any branch value not listed, including negatives, reaches the else case, which
            // expects a ManageScreenInteractor target.
            28 -> r(target as UpdatePaymentMethodInteractor)
            else -> ManageScreenInteractor.State.a(target as ManageScreenInteractor)
        }
}
