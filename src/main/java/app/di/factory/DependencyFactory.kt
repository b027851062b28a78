/*
 * Bundles many small callbacks and dependency providers into one Function0 implementation, and the
 * integer id fixed at construction picks which one runs. invoke casts the stored receiver to the
 * type that branch expects. It then builds an object from it, triggers a side effect and returns
 * Unit, or returns true. Several branches build interactors or delegates from entries looked up
 * under a DependencyContainer.Key made of a class name and KClass, accepting either a Function0 to
 * call or a Lazy to read. The branch for id 12 searches a sequence of SDK containers for each
 * dependency and reports every failed attempt if none succeeds. The class keeps no state beyond
 * receiver and id, so every invoke repeats its lookups.
 */
package app.di.factory

import activityscore3.ActivityScoreViewModel
import analytics.logging.AnalyticsEventLogger
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.ComposeView
import androidx.work.impl.WorkDatabase_Impl
import app.action.ActionHandler
import app.controller.SelfieStepStateManager
import app.core.callback.createExtras
import app.di.ProviderFactory
import app.dispatch4.AppHelpers
import app.dispatch4.MathUtils
import app.lambdas.LambdaDispatcher
import collections.CollectionUtils
import com.braze.storage.s1_2
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedConfigurationHandler
import com.stripe.android.shoppay.ShopPayViewModel
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardWidgetViewModel
import component.SdkComponentHolder
import database.WorkDaoImpl
import embedded.EmbeddedConfigurationState
import execution.steps.DefaultStepExecutorRegistry
import identityverification.DocumentViewModel
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.di.CheckoutConfigContainer
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.common.domain.NolPaySdkInitInteractor
import io.primer.android.nolpay.implementation.linkCard.domain.NolPayGetLinkPaymentCardOTPInteractor
import io.primer.android.nolpay.implementation.linkCard.domain.NolPayGetLinkPaymentCardTokenInteractor
import io.primer.android.nolpay.implementation.linkCard.domain.NolPayLinkPaymentCardInteractor
import io.primer.android.nolpay.implementation.linkCard.presentation.NolPayLinkPaymentCardDelegate
import io.primer.android.otp.di.OtpContainer
import io.primer.android.otp.implementation.configuration.domain.DefaultOtpConfigurationInteractor
import io.primer.android.otp.implementation.configuration.domain.model.OtpConfig
import io.primer.android.otp.implementation.configuration.domain.model.OtpConfigParams
import io.primer.android.paymentMethods.core.domain.PrimerEventsInteractor
import io.primer.android.paymentMethods.core.domain.repository.PrimerHeadlessRepository
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.helpers.CheckoutExitHandler
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.domain.PaypalCreateOrderInteractor
import io.primer.android.paypal.implementation.tokenization.domain.repository.PaypalCreateOrderRepository
import io.primer.android.phoneMetadata.domain.PhoneMetadataInteractor
import io.primer.executionengine.domain.handler.UrlOpenHandler
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutBottomBarFragment
import kotlin.jvm.internal.Ref
import net.jalvovia.step.HttpStepExecutor
import primer.di.DependencyRegistry
import tasks.PendingTask
import transition.TransitionBounds
import units.DimensionValue
import url.UrlOpenStepExecutor
import util.concurrent.IoUtils

/**
 * Each id expects one receiver type. A receiver of any other type is not rejected at construction;
 * the cast in that branch throws ClassCastException only when invoke runs.
 */
class DependencyFactory(
    @JvmField val `receiver`: Any?,
    @JvmField val id: Int,
) : Function0<Any?> {
    /**
     * Return types differ by branch: new objects, results of helper calls, Unit for side effects,
     * or true. That is why the declared result is Any?.
     */
    override fun invoke(): Any? = when (id) {
        // A new WorkDaoImpl is built around the receiver database on every call.
        0 -> WorkDaoImpl(`receiver` as WorkDatabase_Impl)

        1 -> {
            // The lookup key pairs the Java class name with the KClass, and the same pattern
            // repeats for each dependency below. An entry that is a Function0 is called and a Lazy
            // is read through value. Anything else, including a missing null entry, fails the
            // check with IllegalStateException naming the type and key.
            val tokenName = NolPayGetLinkPaymentCardTokenInteractor::class.java.name
            val container = `receiver` as NolPayContainer
            val tokenEntry =
                container.a[DependencyContainer.Key(tokenName, NolPayGetLinkPaymentCardTokenInteractor::class)]
            // This interactor is resolved first, so if its entry is missing the branch throws
            // before any of the other four lookups run.
            val localNolPayGetLinkPaymentCardTokenInteractor =
                if (tokenEntry is Function0<*>) {
                    tokenEntry.invoke() as NolPayGetLinkPaymentCardTokenInteractor
                } else {
                    check(tokenEntry is Lazy<*>) {
                        "Unregistered type ${NolPayGetLinkPaymentCardTokenInteractor::class} for a key $tokenName"
                    }
                    tokenEntry.value as NolPayGetLinkPaymentCardTokenInteractor
                }
            val otpName = NolPayGetLinkPaymentCardOTPInteractor::class.java.name
            // registrations is the same reference as container.a, read once here and reused for
            // the remaining four lookups.
            val registrations = container.a
            val otpEntry =
                registrations[DependencyContainer.Key(otpName, NolPayGetLinkPaymentCardOTPInteractor::class)]
            val localNolPayGetLinkPaymentCardOTPInteractor =
                if (otpEntry is Function0<*>) {
                    otpEntry.invoke() as NolPayGetLinkPaymentCardOTPInteractor
                } else {
                    check(otpEntry is Lazy<*>) {
                        "Unregistered type ${NolPayGetLinkPaymentCardOTPInteractor::class} for a key $otpName"
                    }
                    otpEntry.value as NolPayGetLinkPaymentCardOTPInteractor
                }
            val linkName = NolPayLinkPaymentCardInteractor::class.java.name
            val linkEntry =
                registrations[DependencyContainer.Key(linkName, NolPayLinkPaymentCardInteractor::class)]
            val localNolPayLinkPaymentCardInteractor =
                if (linkEntry is Function0<*>) {
                    linkEntry.invoke() as NolPayLinkPaymentCardInteractor
                } else {
                    check(linkEntry is Lazy<*>) {
                        "Unregistered type ${NolPayLinkPaymentCardInteractor::class} for a key $linkName"
                    }
                    linkEntry.value as NolPayLinkPaymentCardInteractor
                }
            val phoneName = PhoneMetadataInteractor::class.java.name
            val phoneEntry =
                registrations[DependencyContainer.Key(phoneName, PhoneMetadataInteractor::class)]
            val localPhoneMetadataInteractor =
                if (phoneEntry is Function0<*>) {
                    phoneEntry.invoke() as PhoneMetadataInteractor
                } else {
                    check(phoneEntry is Lazy<*>) {
                        "Unregistered type ${PhoneMetadataInteractor::class} for a key $phoneName"
                    }
                    phoneEntry.value as PhoneMetadataInteractor
                }
            val sdkInitName = NolPaySdkInitInteractor::class.java.name
            val sdkInitEntry =
                registrations[DependencyContainer.Key(sdkInitName, NolPaySdkInitInteractor::class)]
            val localNolPaySdkInitInteractor =
                if (sdkInitEntry is Function0<*>) {
                    sdkInitEntry.invoke() as NolPaySdkInitInteractor
                } else {
                    check(sdkInitEntry is Lazy<*>) {
                        "Unregistered type ${NolPaySdkInitInteractor::class} for a key $sdkInitName"
                    }
                    sdkInitEntry.value as NolPaySdkInitInteractor
                }
            // Arguments follow the constructor's order: OTP, link, phone metadata, then SDK init.
            // The lookup order above decides only which missing registration is reported first.
            NolPayLinkPaymentCardDelegate(
                localNolPayGetLinkPaymentCardOTPInteractor,
                localNolPayLinkPaymentCardInteractor,
                localPhoneMetadataInteractor,
                localNolPaySdkInitInteractor,
            )
        }

        2 -> {
            // The cast only asserts the receiver's type. The value this branch returns comes from
            // the static call and does not read the receiver.
            `receiver` as SdkComponentHolder
            DISdkComponent.DefaultImpls.a()
        }

        3 -> {
            (`receiver` as ActivityScoreViewModel).popDestination()
            // Side-effect branches end with Unit so that invoke still yields a value for the
            // caller.
            Unit
        }

        4 -> {
            val container = `receiver` as OtpContainer
            // Unlike the other lookups, the key name comes from container.c rather than from the
            // class name. The repository must therefore have been registered under that string
            // with this KClass.
            val key = container.c
            val entry = container.a[DependencyContainer.Key(key, PaymentMethodConfigurationRepository::class)]
            val localPaymentMethodConfigurationRepository =
                if (entry is Function0<*>) {
                    // Only the raw repository type is checked at run time. The OtpConfig and
                    // OtpConfigParams type arguments are erased, so a mismatch in them would not
                    // surface here but later, where the repository's values are used.
                    entry.invoke() as PaymentMethodConfigurationRepository<OtpConfig, OtpConfigParams>
                } else {
                    check(entry is Lazy<*>) {
                        "Unregistered type ${PaymentMethodConfigurationRepository::class} for a key $key"
                    }
                    entry.value as PaymentMethodConfigurationRepository<OtpConfig, OtpConfigParams>
                }
            DefaultOtpConfigurationInteractor(localPaymentMethodConfigurationRepository)
        }

        5 -> {
            val uri = Uri.parse("https://www.hyre.no/")
            // The view supplies the context that openUriOrFallback receives together with the
            // parsed URI, and null is passed as the third argument. The URI is parsed again on
            // every call.
            val context = (`receiver` as ComposeView).context
            AppHelpers.openUriOrFallback(uri, context, null)
            Unit
        }

        6 -> com.braze.communication.dust.i.a(`receiver` as Ref.ObjectRef<*>)

        7 -> (`receiver` as ProviderFactory).invoke() as SdkContainer

        8 -> {
            val viewModel = `receiver` as DocumentViewModel
            // proceed runs only when uiState reports a ReadyState document. In any other document
            // state the branch does nothing and still returns Unit.
            if (viewModel.uiState().documentState is DocumentViewModel.DocumentState.ReadyState) {
                viewModel.proceed()
            }
            Unit
        }

        9 -> {
            (`receiver` as EditPaymentsViewModel).fetchPaymentProfiles()
            Unit
        }

        10 -> com.braze.managers.w_2.a(`receiver` as com.braze.managers.w_2)

        11 -> {
            // Runs the receiver task through IoUtils.execute; any value that call returns is
            // discarded in favour of Unit.
            IoUtils.execute(`receiver` as PendingTask)
            Unit
        }

        12 -> {
            val registry = `receiver` as DependencyRegistry
            // Each dependency is taken from the first SDK container that can provide it.
            val reporterContainer = registry.sdkContainerProvider.invoke() as SdkContainer
            val reporterName = LogReporter::class.java.name
            // LinkedHashSet keeps failure messages in the order the containers were tried and
            // drops exact repeats. Identical messages from several containers therefore appear
            // once in the final error.
            val reporterChain = LinkedHashSet<String?>()
            var reporter: LogReporter? = null
            for (container in reporterContainer.a.values) {
                // Any Exception from the lookup, the Lazy check or the cast is caught and
                // recorded, and the loop moves on to the next container. Throwables that are not
                // Exceptions still propagate.
                reporter = try {
                    val entry = container.a[DependencyContainer.Key(reporterName, LogReporter::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as LogReporter
                    } else {
                        check(entry is Lazy<*>) { "Unregistered type ${LogReporter::class} for a key $reporterName" }
                        entry.value as LogReporter
                    }
                } catch (e: Exception) {
                    reporterChain.add(e.message)
                    null
                }
                // Example: containers X and Y are tried in that order. If X has no LogReporter
                // entry, its check message is recorded and Y's Function0 or Lazy supplies the
                // reporter, ending the loop. If the values collection is empty, the loop never
                // runs and reporter stays null.
                if (reporter != null) break
            }
            // If no container supplied a reporter, checkNotNull throws IllegalStateException. Its
            // message is built from the recorded messages through CollectionUtils.chainOf and
            // joined with arrows. The chain is empty when there were no containers to try.
            val logReporter = checkNotNull(reporter) {
                "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                    CollectionUtils.chainOf(reporterChain).joinToString(" -> ")
            }
            // The registry is built with the first resolved reporter before any executors exist.
            // The four step names are then added one by one below.
            val executorRegistry = DefaultStepExecutorRegistry(logReporter)
            val provider = registry.sdkContainerProvider
            val clientContainer = provider.invoke() as SdkContainer
            val clientName = PrimerHttpClient::class.java.name
            val clientChain = LinkedHashSet<String?>()
            var client: PrimerHttpClient? = null
            for (container in clientContainer.a.values) {
                client = try {
                    val entry = container.a[DependencyContainer.Key(clientName, PrimerHttpClient::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as PrimerHttpClient
                    } else {
                        check(entry is Lazy<*>) { "Unregistered type ${PrimerHttpClient::class} for a key $clientName" }
                        entry.value as PrimerHttpClient
                    }
                } catch (e: Exception) {
                    clientChain.add(e.message)
                    null
                }
                if (client != null) break
            }
            val httpClient = checkNotNull(client) {
                "Unable to resolve type ${PrimerHttpClient::class.java.name} with dependency chain: " +
                    CollectionUtils.chainOf(clientChain).joinToString(" -> ")
            }
            val httpExecutor = HttpStepExecutor(httpClient)
            val executors = executorRegistry.executors
            // The "http.request" step gets the client resolved just above. If that search had
            // failed, checkNotNull would have thrown before anything was registered under this
            // name.
            executors.put("http.request", httpExecutor)
            val analyticsContainer = provider.invoke() as SdkContainer
            val analyticsName = AnalyticsRepository::class.java.name
            val analyticsChain = LinkedHashSet<String?>()
            var analytics: AnalyticsRepository? = null
            for (container in analyticsContainer.a.values) {
                analytics = try {
                    val entry = container.a[DependencyContainer.Key(analyticsName, AnalyticsRepository::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as AnalyticsRepository
                    } else {
                        check(entry is Lazy<*>) {
                            "Unregistered type ${AnalyticsRepository::class} for a key $analyticsName"
                        }
                        entry.value as AnalyticsRepository
                    }
                } catch (e: Exception) {
                    analyticsChain.add(e.message)
                    null
                }
                if (analytics != null) break
            }
            val analyticsRepository = checkNotNull(analytics) {
                "Unable to resolve type ${AnalyticsRepository::class.java.name} with dependency chain: " +
                    CollectionUtils.chainOf(analyticsChain).joinToString(" -> ")
            }
            // LogReporter is searched again with its own failure set, and the result feeds
            // AnalyticsEventLogger. Whether this yields the same object as the first search
            // depends on whether the matching entry is a Function0 or a Lazy.
            val loggerContainer = provider.invoke() as SdkContainer
            val loggerName = LogReporter::class.java.name
            val loggerChain = LinkedHashSet<String?>()
            var logger: LogReporter? = null
            for (container in loggerContainer.a.values) {
                logger = try {
                    val entry = container.a[DependencyContainer.Key(loggerName, LogReporter::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as LogReporter
                    } else {
                        check(entry is Lazy<*>) { "Unregistered type ${LogReporter::class} for a key $loggerName" }
                        entry.value as LogReporter
                    }
                } catch (e: Exception) {
                    loggerChain.add(e.message)
                    null
                }
                if (logger != null) break
            }
            val eventLogger = checkNotNull(logger) {
                "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                    CollectionUtils.chainOf(loggerChain).joinToString(" -> ")
            }
            // The "platform.log" step is registered only after both the analytics repository and
            // the second reporter have resolved. A failure in either search stops the branch with
            // its own chain message.
            executors.put("platform.log", AnalyticsEventLogger(analyticsRepository, eventLogger))
            val urlHandlerName = UrlOpenHandler::class.java.name
            // UrlOpenHandler is read from the registry's own entries, not searched across SDK
            // containers. A missing handler fails the check directly, with no dependency chain in
            // its message.
            val urlHandlerEntry = registry.a[DependencyContainer.Key(urlHandlerName, UrlOpenHandler::class)]
            val localUrlOpenHandler =
                if (urlHandlerEntry is Function0<*>) {
                    urlHandlerEntry.invoke() as UrlOpenHandler
                } else {
                    check(urlHandlerEntry is Lazy<*>) {
                        "Unregistered type ${UrlOpenHandler::class} for a key $urlHandlerName"
                    }
                    urlHandlerEntry.value as UrlOpenHandler
                }
            executors.put("url.open", UrlOpenStepExecutor(localUrlOpenHandler))
            // "analytics.event" is mapped to DependencyRegistry.SuccessResultSource as it is
            // referenced; nothing new is constructed for it.
            executors.put("analytics.event", DependencyRegistry.SuccessResultSource)
            // The returned registry holds the executors registered under "http.request",
            // "platform.log", "url.open" and "analytics.event".
            executorRegistry
        }

        13 -> {
            (`receiver` as androidx.compose.foundation.E_2).A?.invoke()
            // The safe call skips the invocation when the member is null, and true is returned
            // either way.
            true
        }

        14 -> {
            val node = androidx.compose.ui.node.f_2.f(
                `receiver` as androidx.compose.foundation.text.input.internal.i
            )
            // The follow-up call on the node runs only when its flag is false; otherwise the
            // branch just returns Unit.
            if (!node.v) {
                androidx.compose.ui.node.C_2.a(node).g(node)
            }
            Unit
        }

        15 -> (`receiver` as LazyListState).o()

        16 -> {
            val insetSize = MathUtils.lerp(
                TransitionBounds.start,
                TransitionBounds.end,
                (`receiver` as TransitionBounds.Progress).fraction(),
            )
            // A new DimensionValue is built on each call. It holds the MathUtils.lerp result
            // between the two TransitionBounds ends, taken at the receiver's current progress
            // fraction.
            DimensionValue(insetSize)
        }

        17 -> {
            val repositoryName = PaypalCreateOrderRepository::class.java.name
            // Uses the same Function0-or-Lazy lookup as above against the receiver's entries, and
            // a fresh interactor wraps the repository on every call.
            val entry = (`receiver` as PaypalContainer).a[
                DependencyContainer.Key(repositoryName, PaypalCreateOrderRepository::class)
            ]
            val localPaypalCreateOrderRepository =
                if (entry is Function0<*>) {
                    entry.invoke() as PaypalCreateOrderRepository
                } else {
                    check(entry is Lazy<*>) {
                        "Unregistered type ${PaypalCreateOrderRepository::class} for a key $repositoryName"
                    }
                    entry.value as PaypalCreateOrderRepository
                }
            PaypalCreateOrderInteractor(localPaypalCreateOrderRepository)
        }

        18 -> {
            val extras = (`receiver` as SolvaRenListLayoutBottomBarFragment).defaultViewModelCreationExtras
            // The fragment's default creation extras are passed to createExtras together with a
            // new LambdaDispatcher built with id 11, and that call's result is returned.
            createExtras(extras, LambdaDispatcher(11))
        }

        19 -> {
            (`receiver` as Recomposer).X()
            Unit
        }

        // Branches 20 to 25 pass the cast receiver to static helpers and return whatever those
        // helpers return, unchanged.
        20 -> DefaultEmbeddedConfigurationHandler.a(`receiver` as EmbeddedConfigurationState)

        21 -> ShopPayViewModel.g(`receiver` as ShopPayViewModel)

        22 -> ChallengeFragment.T(`receiver` as ChallengeFragment)

        23 -> CardInputWidget.p(`receiver` as CardInputWidget)

        24 -> CardWidgetViewModel.Factory.b(`receiver` as CardWidgetViewModel.Factory)

        25 -> com.braze.requests.x_2.a(`receiver` as com.braze.models.response.d_2)

        26 -> {
            val headlessName = PrimerHeadlessRepository::class.java.name
            // The headless repository and the exit handler both come from the receiver's own
            // entries. Either one throws on a missing or unsupported entry before PrimerConfig is
            // searched.
            val container = `receiver` as CheckoutConfigContainer
            val headlessEntry =
                container.a[DependencyContainer.Key(headlessName, PrimerHeadlessRepository::class)]
            val localPrimerHeadlessRepository =
                if (headlessEntry is Function0<*>) {
                    headlessEntry.invoke() as PrimerHeadlessRepository
                } else {
                    check(headlessEntry is Lazy<*>) {
                        "Unregistered type ${PrimerHeadlessRepository::class} for a key $headlessName"
                    }
                    headlessEntry.value as PrimerHeadlessRepository
                }
            val exitHandlerName = CheckoutExitHandler::class.java.name
            val exitHandlerEntry =
                container.a[DependencyContainer.Key(exitHandlerName, CheckoutExitHandler::class)]
            val localCheckoutExitHandler =
                if (exitHandlerEntry is Function0<*>) {
                    exitHandlerEntry.invoke() as CheckoutExitHandler
                } else {
                    check(exitHandlerEntry is Lazy<*>) {
                        "Unregistered type ${CheckoutExitHandler::class} for a key $exitHandlerName"
                    }
                    exitHandlerEntry.value as CheckoutExitHandler
                }
            // Only PrimerConfig is searched across the containers reached through the static call.
            // The search uses the same first-match loop and failure chain as branch 12, so the
            // first container able to supply it wins.
            val sdkContainer = DISdkComponent.DefaultImpls.a()
            val configName = PrimerConfig::class.java.name
            val configChain = LinkedHashSet<String?>()
            var config: PrimerConfig? = null
            for (dependencyContainer in sdkContainer.a.values) {
                config = try {
                    val entry = dependencyContainer.a[DependencyContainer.Key(configName, PrimerConfig::class)]
                    if (entry is Function0<*>) {
                        entry.invoke() as PrimerConfig
                    } else {
                        check(entry is Lazy<*>) { "Unregistered type ${PrimerConfig::class} for a key $configName" }
                        entry.value as PrimerConfig
                    }
                } catch (e: Exception) {
                    configChain.add(e.message)
                    null
                }
                if (config != null) break
            }
            val primerConfig = checkNotNull(config) {
                "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                    CollectionUtils.chainOf(configChain).joinToString(" -> ")
            }
            // A new PrimerEventsInteractor is built on each call from the two directly resolved
            // dependencies plus the searched config, in that argument order.
            PrimerEventsInteractor(
                localPrimerHeadlessRepository,
                localCheckoutExitHandler,
                primerConfig,
            )
        }

        27 -> s1_2.b(`receiver` as com.braze.models.k)

        28 -> {
            val step = `receiver` as com.jalrador.sdk2.inquiry.document.step.a_2
            // The step's own field is passed back to its method together with
            // SelfieStepState.ActionSource, and the branch returns Unit.
            step.e(step.b, ActionHandler.SelfieStepState.ActionSource)
            Unit
        }

        else -> {
            // Reached for any id outside 0 to 28, negatives included. A receiver that is not a
            // SelfieStepStateManager therefore fails the cast on the next line.
            val event = com.jalrador.sdk2.inquiry.selfie.u_2.c_2.b_2.a
            (`receiver` as SelfieStepStateManager).sendEvent(event)
            Unit
        }
    }
}
