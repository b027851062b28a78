/*
 * Builds or runs one of twelve deferred pieces of work, chosen by an integer, against a single
 * stored receiver when the instance is invoked as a zero-argument function. Some branches
 * construct objects (error resolvers, configuration interactors, tokenization and logging
 * delegates, a customer-token data source) by pulling their dependencies out of dependency
 * containers. Other branches perform a side effect (updating a state manager, resetting a back
 * stack, running a held action, reporting an error, clearing a flag) and return Unit. Lookups
 * accept a registration only when it is a Function0 or a Lazy, and resolution failures surface as
 * IllegalStateException.
 */
package app.deferred2

import android.widget.ImageView
import app.connection.ActionHolder
import app.controller.SelfieStepStateManager
import com.braze.support.BrazeImageUtils
import flags.FlagState
import identity.verification.compose.BackStack
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.DependencyContainer.Key
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.errors.di.ErrorResolverContainer
import io.primer.android.errors.domain.DefaultErrorResolver
import io.primer.android.errors.domain.ErrorMapperRegistry
import io.primer.android.googlepay.di.GooglePayContainer
import io.primer.android.googlepay.implementation.configuration.domain.model.GooglePayConfiguration
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.klarna.implementation.session.data.datasource.RemoteKlarnaCustomerTokenDataSource
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
import io.primer.android.paymentmethods.core.configuration.domain.model.NoOpPaymentMethodConfigurationParams
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.tokenization.domain.TokenizationInteractor
import io.primer.android.sandboxProcessor.di.SandboxProcessorContainer
import io.primer.android.sandboxProcessor.implementation.configuration.domain.model.SandboxProcessorConfig
import io.primer.android.sandboxProcessor.implementation.configuration.domain.model.SandboxProcessorConfigParams
import io.primer.android.sandboxProcessor.implementation.tokenization.domain.model.SandboxProcessorPaymentInstrumentParams
import io.primer.android.sandboxProcessor.implementation.tokenization.presentation.SandboxProcessorTokenizationDelegate
import io.primer.android.webRedirectShared.di.WebRedirectContainer
import io.primer.android.webRedirectShared.implementation.composer.presentation.delegate.WebRedirectLoggingDelegate
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.zone.parking.ParkingSuggestionInfoFragment
import io.bratavo.voi.zone.parking.ParkingSuggestionViewModel
import login.LoginDestination
import org.json.JSONObject

// Runs one of several deferred factories or actions on [receiver], chosen by [kind].
class ServiceFactory(val receiver: Any?, val kind: Int) : Function0<Any?> {
    /**
     * The receiver is cast to the type each branch expects, so pairing a kind with a receiver of
     * another type, or with null where a cast is made, throws before any work is done.
     */
    override fun invoke(): Any? {
        val target = receiver
        when (kind) {
            0 -> {
                // The JSON object is handed over unchanged, and the call's result is returned as
                // is.
                val eventJson = target as JSONObject
                return com.braze.storage.p_2.b(eventJson)
            }
            1 -> {
                val imageView = target as ImageView
                return BrazeImageUtils.l(imageView)
            }
            2 -> {
                // This is the only branch that passes the receiver uncast, so it accepts any
                // value, including null, and relies on the callee to handle it.
                return com.braze.support.d_2.a(target)
            }
            3 -> {
                val errorResolverContainer = target as ErrorResolverContainer
                val registryType = ErrorMapperRegistry::class
                val registryClass = ErrorMapperRegistry::class.java
                // A direct lookup keyed by the registry's class name and type. A Function0 entry
                // is invoked on each lookup, while a Lazy entry yields its single cached value. A
                // missing key lands in the else arm and throws. A wrong-typed entry throws
                // ClassCastException here, uncaught, unlike in the loop below.
                @Suppress("UNCHECKED_CAST")
                var rec: ErrorMapperRegistry? = when (val e = errorResolverContainer.a[Key(registryClass.name, registryType)]) {
                    is Function0<*> -> e.invoke() as ErrorMapperRegistry
                    is Lazy<*> -> e.value as ErrorMapperRegistry
                    else -> throw IllegalStateException("Unregistered type $registryType for a key ${registryClass.name}")
                }
                // The reporter is not taken from the error resolver container itself but searched
                // for across every container held by this SdkContainer, in iteration order.
                val container = errorResolverContainer.b.invoke() as SdkContainer
                val reporterType = LogReporter::class
                val reporterClass = LogReporter::class.java
                var reporter: LogReporter? = null
                // A LinkedHashSet keeps failure messages in the order they occurred and drops
                // repeats. For example, three containers failing with "x", "x", "y" yield the
                // chain "x -> y".
                val visited = LinkedHashSet<String?>()
                // Try each registered container until one resolves the type, collecting failures.
                for (p in (container.a.values)) {
                    // This checks the previous iteration's result, so the loop stops at the first
                    // container that resolved the type, and later containers are never queried.
                    if (reporter != null) break
                    @Suppress("UNCHECKED_CAST")
                    reporter = try {
                        when (val e = (p as DependencyContainer).a[Key(reporterClass.name, reporterType)]) {
                            is Function0<*> -> e.invoke() as LogReporter
                            is Lazy<*> -> e.value as LogReporter
                            else -> throw IllegalStateException("Unregistered type $reporterType for a key ${reporterClass.name}")
                        }
                    } catch (e: Exception) {
                        // Any Exception, including a ClassCastException from a wrong-typed
                        // registration, is recorded and treated as "not here", so the search moves
                        // on to the next container.
                        visited.add(e.message)
                        null
                    }
                }
                // This is reached when every container failed, or when there were no containers at
                // all. In the latter case the chain after the colon is empty.
                if (reporter == null) throw IllegalStateException(
                    "Unable to resolve type ${reporterType.java.name} with dependency chain: ${
                        visited.toList().joinToString(" -> ")
                    }"
                )
                // The not-null assertion cannot fail, because the lookup above either returns a
                // cast value or throws.
                return DefaultErrorResolver(rec!!, reporter)
            }
            4 -> {
                val stateManager = target as SelfieStepStateManager
                // A fixed object is passed to the state manager, and nothing from the receiver
                // influences which value is sent.
                val selfieCaptureResult = com.jalrador.sdk2.inquiry.selfie.u_2.c_2.b_2.a
                stateManager.update(selfieCaptureResult)
                return Unit
            }
            5 -> {
                val backStack = target as BackStack
                // Clearing first makes the result independent of prior contents: the back stack
                // ends holding exactly HomeKey followed by SettingsKey, in that order.
                backStack.clear()
                val list: List<LoginDestination> = listOf(LoginDestination.HomeKey, LoginDestination.SettingsKey)
                backStack.addAll(list)
                return Unit
            }
            6 -> {
                val googlePayContainer = target as GooglePayContainer
                val repositoryType = PaymentMethodConfigurationRepository::class
                // The key uses the container's own c value as its name instead of the class name
                // used elsewhere, so registrations must be made under that same value to be found.
                // The generic arguments are unchecked at runtime, and only the raw interface type
                // is verified by the cast.
                @Suppress("UNCHECKED_CAST")
                var rec: PaymentMethodConfigurationRepository<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>? = when (val e = googlePayContainer.a[Key(googlePayContainer.c, repositoryType)]) {
                    is Function0<*> -> e.invoke() as PaymentMethodConfigurationRepository<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    is Lazy<*> -> e.value as PaymentMethodConfigurationRepository<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    else -> throw IllegalStateException("Unregistered type $repositoryType for a key ${googlePayContainer.c}")
                }
                @Suppress("UNCHECKED_CAST")
                return PaymentMethodConfigurationInteractor(rec!!)
            }
            7 -> {
                val redirectContainer = target as WebRedirectContainer
                // The container is not cast to SdkContainer here; its values are still cast one by
                // one to DependencyContainer inside the loop.
                val container = redirectContainer.b.invoke()
                val reporterType = LogReporter::class
                val reporterClass = LogReporter::class.java
                var reporter: LogReporter? = null
                val visited = LinkedHashSet<String?>()
                for (p in container.a.values) {
                    if (reporter != null) break
                    @Suppress("UNCHECKED_CAST")
                    reporter = try {
                        when (val e = (p as DependencyContainer).a[Key(reporterClass.name, reporterType)]) {
                            is Function0<*> -> e.invoke() as LogReporter
                            is Lazy<*> -> e.value as LogReporter
                            else -> throw IllegalStateException("Unregistered type $reporterType for a key ${reporterClass.name}")
                        }
                    } catch (e: Exception) {
                        visited.add(e.message)
                        null
                    }
                }
                if (reporter == null) throw IllegalStateException(
                    "Unable to resolve type ${reporterType.java.name} with dependency chain: ${
                        visited.toList().joinToString(" -> ")
                    }"
                )
                // The function is invoked again for the second search rather than reusing the
                // first result, so it runs twice per build of this delegate.
                val container1 = redirectContainer.b.invoke()
                val analyticsType = AnalyticsInteractor::class
                val analyticsClass = AnalyticsInteractor::class.java
                var aInteractor: AnalyticsInteractor? = null
                // A separate failure set keeps the analytics chain from mixing with the reporter
                // chain. A reporter failure throws above, so the analytics search only runs once a
                // reporter exists.
                val visited1 = LinkedHashSet<String?>()
                for (p in container1.a.values) {
                    if (aInteractor != null) break
                    @Suppress("UNCHECKED_CAST")
                    aInteractor = try {
                        when (val e = (p as DependencyContainer).a[Key(analyticsClass.name, analyticsType)]) {
                            is Function0<*> -> e.invoke() as AnalyticsInteractor
                            is Lazy<*> -> e.value as AnalyticsInteractor
                            else -> throw IllegalStateException("Unregistered type $analyticsType for a key ${analyticsClass.name}")
                        }
                    } catch (e: Exception) {
                        visited1.add(e.message)
                        null
                    }
                }
                if (aInteractor == null) throw IllegalStateException(
                    "Unable to resolve type ${analyticsType.java.name} with dependency chain: ${
                        visited1.toList().joinToString(" -> ")
                    }"
                )
                // Both dependencies are proven non-null by the checks above, so they are passed
                // without assertions.
                return WebRedirectLoggingDelegate(reporter, aInteractor)
            }
            8 -> {
                val holder = target as ActionHolder.Item
                // The held action runs synchronously on the caller's thread, and anything it
                // throws propagates out of invoke.
                holder.action.invoke()
                return Unit
            }
            9 -> {
                val sandboxContainer = target as SandboxProcessorContainer
                val interactorType = PaymentMethodConfigurationInteractor::class
                // Both lookups in this branch share the key name c and differ only by type. This
                // lets the same name hold a configuration interactor and a tokenization interactor
                // side by side.
                @Suppress("UNCHECKED_CAST")
                var rec: PaymentMethodConfigurationInteractor<SandboxProcessorConfig, SandboxProcessorConfigParams>? = when (val e = sandboxContainer.a[Key(sandboxContainer.c, interactorType)]) {
                    is Function0<*> -> e.invoke() as PaymentMethodConfigurationInteractor<SandboxProcessorConfig, SandboxProcessorConfigParams>
                    is Lazy<*> -> e.value as PaymentMethodConfigurationInteractor<SandboxProcessorConfig, SandboxProcessorConfigParams>
                    else -> throw IllegalStateException("Unregistered type $interactorType for a key ${sandboxContainer.c}")
                }
                // This lookup runs only after the first succeeded, so a missing configuration
                // interactor is reported before the tokenization interactor is checked.
                val tokenizationType = TokenizationInteractor::class
                @Suppress("UNCHECKED_CAST")
                val rec1: TokenizationInteractor<SandboxProcessorPaymentInstrumentParams> = when (val e = sandboxContainer.a[Key(sandboxContainer.c, tokenizationType)]) {
                    is Function0<*> -> e.invoke() as TokenizationInteractor<SandboxProcessorPaymentInstrumentParams>
                    is Lazy<*> -> e.value as TokenizationInteractor<SandboxProcessorPaymentInstrumentParams>
                    else -> throw IllegalStateException("Unregistered type $tokenizationType for a key ${sandboxContainer.c}")
                }
                @Suppress("UNCHECKED_CAST")
                return SandboxProcessorTokenizationDelegate(rec!!, rec1)
            }
            10 -> {
                val suggestionInfoFragment = target as ParkingSuggestionInfoFragment
                val suggestionViewModel = suggestionInfoFragment.viewModel
                val immutableState = suggestionViewModel.mutableState.value
                // The view model's state must already be set. If it is still null, this branch
                // fails loudly instead of reporting an error with no URL.
                if (immutableState == null) throw IllegalStateException("State should be initialized.")
                // The state is assumed to be a ViewState, and any other state type throws
                // ClassCastException here.
                val viewState = immutableState as ParkingSuggestionViewModel.ViewState
                val areaPhotoUrl = viewState.photoUrl
                // The photo URL is copied from the current state into the error. The error goes
                // out through the view model's dispatcher rather than being thrown, so invoke
                // still returns Unit.
                val missingPhotoReason = NonFatalError.UnableToLoadAreaPhoto(areaPhotoUrl)
                suggestionViewModel.errorsDispatcher.dispatch(missingPhotoReason)
                return Unit
            }
            11 -> {
                val flagState = target as FlagState
                // Setting the flag to false is idempotent: invoking again leaves it false.
                flagState.active = false
                return Unit
            }
            else -> {
                // Every kind outside 0 to 11, including negative values, ends up here. A receiver
                // that is not this container type therefore fails with ClassCastException.
                val klarnaContainer = target as KlarnaContainer
                val container = klarnaContainer.b.invoke() as SdkContainer
                val clientType = PrimerHttpClient::class
                val clientClass = PrimerHttpClient::class.java
                var httpClient: PrimerHttpClient? = null
                val visited = LinkedHashSet<String?>()
                for (p in container.a.values) {
                    if (httpClient != null) break
                    @Suppress("UNCHECKED_CAST")
                    httpClient = try {
                        when (val e = (p as DependencyContainer).a[Key(clientClass.name, clientType)]) {
                            is Function0<*> -> e.invoke() as PrimerHttpClient
                            is Lazy<*> -> e.value as PrimerHttpClient
                            else -> throw IllegalStateException("Unregistered type $clientType for a key ${clientClass.name}")
                        }
                    } catch (e: Exception) {
                        visited.add(e.message)
                        null
                    }
                }
                if (httpClient == null) throw IllegalStateException(
                    "Unable to resolve type ${clientType.java.name} with dependency chain: ${
                        visited.toList().joinToString(" -> ")
                    }"
                )
                // The HTTP client comes from the first container in the SdkContainer that can
                // resolve it, using the same first-match search and failure-chain reporting as the
                // reporter lookups.
                return RemoteKlarnaCustomerTokenDataSource(httpClient)
            }
        }
    }
}
