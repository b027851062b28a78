/*
 * Builds or fetches one value per numeric kind, so a single Function0 can stand in for many
 * different factories and callbacks. The constructor pairs a receiver with a kind. invoke casts
 * the receiver to the type that kind expects, then either assembles a payment-SDK object from its
 * dependency containers or performs a UI action and returns Unit. Assembly reads registrations
 * keyed by a name plus a class and unwraps Function0 or Lazy entries. For SDK-wide types it walks
 * the containers of an SdkContainer until one supplies the value, collecting failure messages for
 * the final error. invoke keeps no state between calls, so each call does its lookups again.
 */
package no

import androidx.fragment.app.Fragment

import com.braze.triggers.actions.g_2
import com.braze.triggers.managers.f_2

import app.animation2.ViewHolder
import collections.CollectionUtils
import event.ScreenEvent
import io.primer.android.banks.di.BankIssuerContainer
import io.primer.android.banks.implementation.tokenization.domain.DefaultBankIssuerTokenizationInteractor
import io.primer.android.banks.implementation.tokenization.domain.model.BankIssuerPaymentInstrumentParams
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizationRepository
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.qrcode.di.QrCodeContainer
import io.primer.android.qrcode.implementation.configuration.data.repository.QrCodeConfigurationDataRepository
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.session.presentation.GetStripePublishableKeyDelegate
import io.primer.android.webRedirectShared.implementation.deeplink.domain.DefaultRedirectDeeplinkInteractor
import io.primer.android.webRedirectShared.implementation.deeplink.domain.repository.RedirectDeeplinkRepository
import io.primer.android.webredirect.di.WebRedirectContainer
import io.bratavo.voi.accidentReporting.AccidentReportingFragment
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.qa.QaViewModel
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.web.WebViewModel
import ride.CatchTheHelmetViewModel
import sink.EventSink
import app.webview3.WebDestination

import kotlin.reflect.KType

/**
 * Holds nothing beyond the two constructor values: kind picks the branch in invoke, and target
 * must be the instance that branch casts to, or invoke fails with ClassCastException.
 */
class DependencyProvider(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {

    /**
     * Returns a newly built object for kinds 0, 2, 6 and 10, the receiver itself for kind 3, the
     * result of f_2.a for kind 1, a computed value for kinds 4, 8 and 9, and Unit after an action
     * for kinds 5, 7, 11 and any other value.
     */
    override fun invoke(): Any? {
        // Any value outside 0 to 11, negative ones included, falls through to the else branch.
        when (kind) {
            0 -> {
                // Takes the cached configuration and the settings from the first SDK container that provides them.
                val sdkContainer = (target as QrCodeContainer).b.invoke() as SdkContainer
                // Collects each container's failure message; a LinkedHashSet drops repeated
                // messages but keeps the order in which containers were tried, so the final error
                // reads as a path.
                val cacheChain = LinkedHashSet<String?>()
                var baseCacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                // Containers are tried in the iteration order of the values of map a, and the
                // first one that yields a data source ends the loop; the key here is the literal
                // name CACHED_CONFIGURATION rather than a class name.
                for (dependencyContainer in sdkContainer.a.values) {
                    baseCacheDataSource = try {
                        val registered = dependencyContainer.a.get(DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class))
                        // A Function0 registration is invoked on every lookup, while a Lazy
                        // registration hands back its value; any other result, null included,
                        // reaches the error branch.
                        if (registered is Function0<*>) {
                            registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else if (registered is Lazy<*>) {
                            registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            // This error, like any failed cast above, is caught below so the loop
                            // can move on to the next container.
                            error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                        }
                    } catch (e: Exception) {
                        // Only Exception subclasses are absorbed; a null message is stored as
                        // well.
                        cacheChain.add(e.message)
                        null
                    }
                    if (baseCacheDataSource != null) {
                        break
                    }
                }

                // Example: with two containers, where the first lacks the key and the second holds
                // a Lazy, the loop stops at the second and this check passes; if both fail with
                // the same message, the set keeps it once and the error shows a single entry.
                if (baseCacheDataSource == null) {
                    error("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(cacheChain), " -> ", null, null, 0, null, null, 62)}")
                }

                // The SdkContainer is fetched again through b rather than reused, and the settings
                // search repeats the same first-match walk under the PrimerSettings class name.
                val settingsContainer = (target as QrCodeContainer).b.invoke() as SdkContainer
                val settingsKey = PrimerSettings::class.java.name
                val settingsChain = LinkedHashSet<String?>()
                var primerSettings: PrimerSettings? = null

                for (dependencyContainer in settingsContainer.a.values) {
                    primerSettings = try {
                        val registered = dependencyContainer.a.get(DependencyContainer.Key(settingsKey, PrimerSettings::class))
                        if (registered is Function0<*>) {
                            registered.invoke() as PrimerSettings
                        } else if (registered is Lazy<*>) {
                            registered.value as PrimerSettings
                        } else {
                            error("Unregistered type ${PrimerSettings::class} for a key $settingsKey")
                        }
                    } catch (e: Exception) {
                        settingsChain.add(e.message)
                        null
                    }
                    if (primerSettings != null) {
                        break
                    }
                }

                val settings = primerSettings ?: error("Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(settingsChain), " -> ", null, null, 0, null, null, 62)}")
                // Reached only when both lookups succeeded, since each failure path throws before
                // this line.
                return QrCodeConfigurationDataRepository(baseCacheDataSource, settings)
            }

            // Delegates entirely to f_2.a, with the receiver cast to g_2.
            1 -> return f_2.a(target as g_2)

            2 -> {
                // The tokenization repository comes from this container, the rest from the SDK containers.
                val bankIssuerContainer = target as BankIssuerContainer
                // Unlike the SDK-wide lookups, this one reads only this container's own map under
                // the key held in c, with no fallback to other containers, so a missing entry
                // fails at once.
                val repositoryKey = bankIssuerContainer.c
                val registeredRepository = bankIssuerContainer.a.get(DependencyContainer.Key(repositoryKey, TokenizationRepository::class))

                val tokenizationRepository: TokenizationRepository<BankIssuerPaymentInstrumentParams> = if (registeredRepository is Function0<*>) {
                    registeredRepository.invoke() as TokenizationRepository<BankIssuerPaymentInstrumentParams>
                } else if (registeredRepository is Lazy<*>) {
                    registeredRepository.value as TokenizationRepository<BankIssuerPaymentInstrumentParams>
                } else {
                    error("Unregistered type ${TokenizationRepository::class} for a key $repositoryKey")
                }

                // Each of the three remaining dependencies gets a fresh b.invoke(), its own
                // first-match walk and its own failure chain, in the order repository, handler,
                // reporter; the first one that cannot be found throws, and the later ones are
                // never attempted.
                val repositoryContainer = bankIssuerContainer.b.invoke() as SdkContainer
                val tokenizedRepositoryKey = TokenizedPaymentMethodRepository::class.java.name
                val tokenizedRepositoryChain = LinkedHashSet<String?>()
                var tokenizedPaymentRepo: TokenizedPaymentMethodRepository? = null
                for (dependencyContainer in repositoryContainer.a.values) {
                    // The result goes to a local first and is copied out only when non-null, so
                    // tokenizedPaymentRepo stays null until some container succeeds.
                    val resolvedRepository: TokenizedPaymentMethodRepository? = try {
                        val registered = dependencyContainer.a.get(DependencyContainer.Key(tokenizedRepositoryKey, TokenizedPaymentMethodRepository::class))
                        if (registered is Function0<*>) {
                            registered.invoke() as TokenizedPaymentMethodRepository
                        } else if (registered is Lazy<*>) {
                            registered.value as TokenizedPaymentMethodRepository
                        } else {
                            error("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $tokenizedRepositoryKey")
                        }
                    } catch (e: Exception) {
                        tokenizedRepositoryChain.add(e.message)
                        null
                    }
                    if (resolvedRepository != null) {
                        tokenizedPaymentRepo = resolvedRepository
                        break
                    }
                }
                // The elvis result is discarded; this line only throws when no container supplied
                // the repository, which lets the non-null value be used below.
                tokenizedPaymentRepo ?: error("Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(tokenizedRepositoryChain), " -> ", null, null, 0, null, null, 62)}")
                val handlerContainer = bankIssuerContainer.b.invoke() as SdkContainer
                val handlerKey = PreTokenizationHandler::class.java.name
                val handlerChain = LinkedHashSet<String?>()
                var preTokenizationHandler: PreTokenizationHandler? = null
                for (dependencyContainer in handlerContainer.a.values) {
                    preTokenizationHandler = try {
                        val registered = dependencyContainer.a.get(DependencyContainer.Key(handlerKey, PreTokenizationHandler::class))
                        if (registered is Function0<*>) {
                            registered.invoke() as PreTokenizationHandler
                        } else if (registered is Lazy<*>) {
                            registered.value as PreTokenizationHandler
                        } else {
                            error("Unregistered type ${PreTokenizationHandler::class} for a key $handlerKey")
                        }
                    } catch (e: Exception) {
                        handlerChain.add(e.message)
                        null
                    }
                    if (preTokenizationHandler != null) {
                        break
                    }
                }

                // Same pattern as above: the walk leaves preTokenizationHandler null only if every
                // container failed, and then the joined chain becomes the error text.
                val preTokenizer = preTokenizationHandler ?: error("Unable to resolve type ${PreTokenizationHandler::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(handlerChain), " -> ", null, null, 0, null, null, 62)}")
                val reporterContainer = bankIssuerContainer.b.invoke() as SdkContainer
                val reporterKey = LogReporter::class.java.name
                val reporterChain = LinkedHashSet<String?>()
                var logReporter: LogReporter? = null
                for (dependencyContainer in reporterContainer.a.values) {
                    logReporter = try {
                        val registered = dependencyContainer.a.get(DependencyContainer.Key(reporterKey, LogReporter::class))
                        if (registered is Function0<*>) {
                            registered.invoke() as LogReporter
                        } else if (registered is Lazy<*>) {
                            registered.value as LogReporter
                        } else {
                            error("Unregistered type ${LogReporter::class} for a key $reporterKey")
                        }
                    } catch (e: Exception) {
                        reporterChain.add(e.message)
                        null
                    }
                    if (logReporter != null) {
                        break
                    }
                }
                // Throws with the reporter chain when no container supplied a LogReporter;
                // otherwise logReporter is known to be non-null from here on.
                logReporter ?: error("Unable to resolve type ${LogReporter::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(reporterChain), " -> ", null, null, 0, null, null, 62)}")

                // The argument order follows the constructor: the repository from this container
                // first, then the three SDK-wide dependencies.
                return DefaultBankIssuerTokenizationInteractor(
                    tokenizationRepository,
                    tokenizedPaymentRepo,
                    preTokenizer,
                    logReporter,
                )
            }

            3 -> {
                // Returns the view model unchanged, with no construction.
                return target as QaViewModel
            }

            4 -> {
                // The list's first element must be a KType; an empty list throws
                // IndexOutOfBoundsException, and any other element type fails the cast.
                return (target as List<*>)[0].let { (it as KType).e() }
            }

            5 -> {
                (target as ViewHolder).refresh()
                // Returning Unit satisfies the Any? return type for branches whose work is only a
                // side effect.
                return Unit
            }

            6 -> {
                val webRedirectContainer = target as WebRedirectContainer
                val repositoryKey = RedirectDeeplinkRepository::class.java.name
                // Resolved only from this container's own map under the class name, with no chain
                // of other containers to fall back on.
                val registered = webRedirectContainer.a.get(DependencyContainer.Key(repositoryKey, RedirectDeeplinkRepository::class))

                val redirectDeeplinkRepository = if (registered is Function0<*>) {
                    registered.invoke() as RedirectDeeplinkRepository
                } else if (registered is Lazy<*>) {
                    registered.value as RedirectDeeplinkRepository
                } else {
                    // The message names the class and key, so a missing registration shows which
                    // lookup failed.
                    error("Unregistered type ${RedirectDeeplinkRepository::class} for a key $repositoryKey")
                }

                // Each call wraps the resolved repository in a new interactor.
                return DefaultRedirectDeeplinkInteractor(redirectDeeplinkRepository)
            }

            7 -> {
                (target as CatchTheHelmetViewModel).dismissGame()
                // The game is dismissed on every call; no value is built.
                return Unit
            }

            8 -> {
                // Falls back to the ride fragment itself when no home fragment is found.
                val fragment: Fragment = target as CurrentRideSessionComposeFragment
                // A null result from findHomeFragment triggers the fallback below, so the caller
                // always receives a non-null Fragment.
                val homeFragment: HomeFragment? = HomeScreenUtils.findHomeFragment(fragment)
                return homeFragment ?: fragment
            }

            9 -> {
                // Without an explicit destination, a given URL means the taxi web page.
                val webViewModel = target as WebViewModel
                // A null from get also covers a key stored with a null value. Traced cases: a
                // stored destination is returned as is; with no destination but a web_url key
                // present, TAXI is returned; with neither key, IllegalArgumentException is thrown.
                val destination = webViewModel.savedStateHandle.get<WebDestination>("web_destination")
                return destination ?: run {
                    // Only the presence of web_url is checked, not its value.
                    if (webViewModel.savedStateHandle.contains("web_url")) WebDestination.TAXI else null
                } ?: throw IllegalArgumentException("No web to open")
            }

            10 -> {
                // Uses the same first-match walk over the SDK containers as kind 0, but only the
                // settings are needed here.
                val sdkContainer = (target as StripeContainer).b.invoke() as SdkContainer
                val settingsKey = PrimerSettings::class.java.name
                val settingsChain = LinkedHashSet<String?>()
                var primerSettings: PrimerSettings? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    primerSettings = try {
                        val registered = dependencyContainer.a.get(DependencyContainer.Key(settingsKey, PrimerSettings::class))
                        if (registered is Function0<*>) {
                            registered.invoke() as PrimerSettings
                        } else if (registered is Lazy<*>) {
                            registered.value as PrimerSettings
                        } else {
                            error("Unregistered type ${PrimerSettings::class} for a key $settingsKey")
                        }
                    } catch (e: Exception) {
                        settingsChain.add(e.message)
                        null
                    }
                    if (primerSettings != null) {
                        break
                    }
                }
                // Throws with the collected chain when no container supplied settings.
                val settings = primerSettings ?: error("Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(settingsChain), " -> ", null, null, 0, null, null, 62)}")
                // A new delegate is built on each call around the first settings object found.
                return GetStripePublishableKeyDelegate(settings)
            }

            11 -> {
                (target as AccidentReportingFragment).let {
                    val accidentReportingViewModel = it.viewModel
                    // currentState() is read once, so the decision below uses a single snapshot of
                    // the input.
                    val input = accidentReportingViewModel.currentState().input
                    // Nothing entered yet: close directly, otherwise ask for confirmation first.
                    if (input.category == null && input.details == null) {
                        accidentReportingViewModel.close()
                    } else {
                        // Posting Confirmation leaves the screen open, so whatever observes
                        // uiEvents decides whether to close it.
                        accidentReportingViewModel.uiEvents.setValue(AccidentReportingViewModel.UiEvent.Confirmation)
                    }
                }
                // Unit is returned whichever path was taken above.
                return Unit
            }

            else -> {
                // Every kind not matched above lands here, so a wrong kind paired with any other
                // receiver fails this cast instead of being ignored.
                val sink: EventSink = target as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
                // Sends exactly one primary button click event per call.
                sink.send(ScreenEvent.ButtonClick.Primary)
                return Unit
            }
        }
    }
}
