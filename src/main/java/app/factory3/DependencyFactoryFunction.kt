/*
 * Builds one payment-SDK component or performs one side effect on the captured object, with
 * caseIndex choosing which. Each case casts captured to its own type, so a caseIndex paired with
 * an object of another type fails with ClassCastException. Builder cases resolve each registration
 * by a name and a class. A Function0 registration is invoked, a Lazy one has its value read, and
 * anything else, including no entry at all, throws. Cross-container lookups scan the
 * SdkContainer's containers in map order and stop at the first success; if none succeeds, they
 * throw with every distinct failure message joined in order.
 */
package app.factory3

import app.actions.ActionHandler
import app.actions.IndexedAction
import app.analytics3.MapEvent
import app.cardbin.CardBinInteractor
import app.connection.ConnectionState
import app.connection.ContentLoader
import app.contentcard.ContentCardOwner2
import app.controller.SelfieStepStateManager
import app.design.VpsStatus
import app.encoding.Encoder2
import app.environment.ViewEnvironment
import app.flow3.updateValue
import app.statusbar.StatusBarAppearance
import app.ui.lambdas.ConnectionStatus
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment
import com.jalrador.sdk2.inquiry.selfie.u_2
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.bancontact.di.AdyenBancontactContainer
import io.primer.android.bancontact.implementation.tokenization.data.mapper.AdyenBancontactTokenizationParamsMapper
import io.primer.android.bancontact.implementation.tokenization.data.model.AdyenBancontactPaymentInstrumentDataRequest
import io.primer.android.bancontact.implementation.tokenization.data.repository.AdyenBancontactCardTokenizationDataRepository
import io.primer.android.bancontact.implementation.tokenization.domain.DefaultAdyenBancontactTokenizationInteractor
import io.primer.android.banks.di.BankIssuerContainer
import io.primer.android.card.di.CardContainer
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.ipay88.di.IPay88Container
import io.primer.android.ipay88.implementation.configuration.domain.DefaultIPay88ConfigurationInteractor
import io.primer.android.ipay88.implementation.configuration.domain.model.IPay88Config
import io.primer.android.ipay88.implementation.configuration.domain.model.IPay88ConfigParams
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.vouchers.retailOutlets.di.RetailOutletsContainer
import io.primer.android.vouchers.retailOutlets.implementation.tokenization.data.mapper.RetailOutletsTokenizationParamsMapper
import io.primer.android.vouchers.retailOutlets.implementation.tokenization.data.model.RetailOutletsPaymentInstrumentDataRequest
import io.primer.android.vouchers.retailOutlets.implementation.tokenization.data.repository.RetailerOutletsTokenizationDataRepository
import io.primer.android.vouchers.retailOutlets.implementation.tokenization.domain.DefaultRetailOutletsTokenizationInteractor
import io.primer.cardShared.binData.data.datasource.InMemoryCardBinMetadataDataSource
import io.primer.cardShared.binData.data.datasource.RemoteCardBinMetadataDataSource
import io.bratavo.voi.photocapture.PhotoCaptureFragment2
import login.LoginViewModel
import ride.CatchTheHelmetViewModel

// Groups several small factories and callbacks; caseIndex selects which one runs.
class DependencyFactoryFunction(
    val captured: Any,
    val caseIndex: Int
) : () -> Any? {
    /**
     * The cases are checked by exact value. Any index outside 0 to 13, such as -1 or 14, falls to
     * the else branch. Side-effect cases return Unit, while builder cases and case 9 return the
     * object they produce.
     */
    override fun invoke(): Any? = when (caseIndex) {
        // The value returned by invoking n is discarded, so this case yields Unit rather than that
        // result.
        0 -> {
            (captured as u_2.d_2.a_2).n.invoke()
            Unit
        }
        1 -> {
            val self = captured as ContentCardOwner2
            // Dispatches the payment-required prerequisite event once per invocation. Nothing from
            // the dispatcher is passed back to the caller.
            self.actions.dispatcher().dispatch(MapEvent.Prerequisite.PaymentRequired)
            Unit
        }
        2 -> {
            val self = captured as AdyenBancontactContainer
            // The remote data source is registered under this payment-method-type string rather
            // than under a class name, so this value is the lookup key for the first resolution
            // below.
            val paymentMethodType = self.c

            // Each lookup walks all registered containers and records why each one failed.
            val remoteDataSourceChain = LinkedHashSet<String?>()
            // Each attempt overwrites this with its result, which is null on failure. After the
            // loop it is non-null only if some container resolved it.
            var remoteDataSource: BaseRemoteTokenizationDataSource<AdyenBancontactPaymentInstrumentDataRequest>? = null
            // b is invoked again for each of the five scans in this case, so each scan iterates
            // whatever SdkContainer that call returns at that moment.
            for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
                remoteDataSource = try {
                    // A container without this key yields null here. The null fails both type
                    // checks below and ends in the "Unregistered type" exception.
                    val registered = dependencyContainer.a[DependencyContainer.Key(paymentMethodType, BaseRemoteTokenizationDataSource::class)]
                    // A Function0 registration is called on every resolution, so what it returns
                    // depends on that factory. A Lazy registration is computed at most once by the
                    // Lazy and then reused on later reads.
                    if (registered is Function0<*>) {
                        registered.invoke() as BaseRemoteTokenizationDataSource<AdyenBancontactPaymentInstrumentDataRequest>
                    } else {
                        // Reaching this point with neither a Function0 nor a Lazy, including a
                        // missing entry, throws. The catch below turns that into a recorded
                        // failure instead of ending the scan.
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${BaseRemoteTokenizationDataSource::class} for a key $paymentMethodType")
                        }
                        // A registration of the wrong type makes this cast throw
                        // ClassCastException. That is also an Exception, so it is recorded and the
                        // scan moves on like a missing key.
                        registered.value as BaseRemoteTokenizationDataSource<AdyenBancontactPaymentInstrumentDataRequest>
                    }
                } catch (e: Exception) {
                    // LinkedHashSet keeps first-seen order and drops repeats. With three
                    // containers that all lack the key, each failure has the same text, so the set
                    // holds one entry. A message-less exception adds a single null, which prints
                    // as "null".
                    remoteDataSourceChain.add(e.message)
                    null
                }
                // The scan stops at the first success, so the earliest container in the map's
                // iteration order wins and later registrations of the same key are never
                // consulted.
                if (remoteDataSource != null) break
            }
            // If the SdkContainer has no containers at all, the chain is empty and the message
            // ends right after "chain: ".
            if (remoteDataSource == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${BaseRemoteTokenizationDataSource::class.java.name} with dependency chain: " +
                        remoteDataSourceChain.toList().joinToString(" -> ")
                )
            }

            // This repeats the cross-container scan with a fixed key name, so the cached
            // configuration is found the same way regardless of payment method type.
            val cacheDataSourceChain = LinkedHashSet<String?>()
            var cacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
            for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
                cacheDataSource = try {
                    // Unlike the remote data source, this key does not depend on the captured
                    // container, so every builder case that needs the cache looks up the same
                    // entry.
                    val registered = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                    if (registered is Function0<*>) {
                        registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                        }
                        registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    }
                } catch (e: Exception) {
                    cacheDataSourceChain.add(e.message)
                    null
                }
                if (cacheDataSource != null) break
            }
            if (cacheDataSource == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                        cacheDataSourceChain.toList().joinToString(" -> ")
                )
            }

            // The mapper is looked up only in the captured container's own registrations, keyed by
            // its class name. A failure here throws at once, with no dependency chain and no
            // fallback to other containers.
            val mapperName = AdyenBancontactTokenizationParamsMapper::class.java.name
            val registeredMapper = self.a[DependencyContainer.Key(mapperName, AdyenBancontactTokenizationParamsMapper::class)]
            val mapper = if (registeredMapper is Function0<*>) {
                registeredMapper.invoke() as AdyenBancontactTokenizationParamsMapper
            } else {
                if (registeredMapper !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${AdyenBancontactTokenizationParamsMapper::class} for a key $mapperName")
                }
                registeredMapper.value as AdyenBancontactTokenizationParamsMapper
            }
            // The repository receives the remote source, the cache and the mapper, in that order.
            // It is built before the remaining lookups, so a later failure discards it.
            val repository = AdyenBancontactCardTokenizationDataRepository(remoteDataSource, cacheDataSource, mapper)

            // The remaining three dependencies are keyed by their class names and searched across
            // all containers, each with its own independent failure chain.
            val tokenizedRepositoryName = TokenizedPaymentMethodRepository::class.java.name
            val tokenizedRepositoryChain = LinkedHashSet<String?>()
            var tokenizedPaymentMethodRepository: TokenizedPaymentMethodRepository? = null
            for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
                tokenizedPaymentMethodRepository = try {
                    val registered = dependencyContainer.a[DependencyContainer.Key(tokenizedRepositoryName, TokenizedPaymentMethodRepository::class)]
                    if (registered is Function0<*>) {
                        registered.invoke() as TokenizedPaymentMethodRepository
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $tokenizedRepositoryName")
                        }
                        registered.value as TokenizedPaymentMethodRepository
                    }
                } catch (e: Exception) {
                    tokenizedRepositoryChain.add(e.message)
                    null
                }
                if (tokenizedPaymentMethodRepository != null) break
            }
            if (tokenizedPaymentMethodRepository == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: " +
                        tokenizedRepositoryChain.toList().joinToString(" -> ")
                )
            }

            // Same first-match scan for the pre-tokenization handler. Its failures are collected
            // separately from the repository chain above.
            val handlerName = PreTokenizationHandler::class.java.name
            val handlerChain = LinkedHashSet<String?>()
            var preTokenizationHandler: PreTokenizationHandler? = null
            for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
                preTokenizationHandler = try {
                    val registered = dependencyContainer.a[DependencyContainer.Key(handlerName, PreTokenizationHandler::class)]
                    if (registered is Function0<*>) {
                        registered.invoke() as PreTokenizationHandler
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${PreTokenizationHandler::class} for a key $handlerName")
                        }
                        registered.value as PreTokenizationHandler
                    }
                } catch (e: Exception) {
                    handlerChain.add(e.message)
                    null
                }
                if (preTokenizationHandler != null) break
            }
            if (preTokenizationHandler == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${PreTokenizationHandler::class.java.name} with dependency chain: " +
                        handlerChain.toList().joinToString(" -> ")
                )
            }

            // The log reporter is the last dependency resolved. A failure here throws after every
            // earlier dependency has already been created.
            val logReporterName = LogReporter::class.java.name
            val logReporterChain = LinkedHashSet<String?>()
            var logReporter: LogReporter? = null
            for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
                logReporter = try {
                    val registered = dependencyContainer.a[DependencyContainer.Key(logReporterName, LogReporter::class)]
                    if (registered is Function0<*>) {
                        registered.invoke() as LogReporter
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${LogReporter::class} for a key $logReporterName")
                        }
                        registered.value as LogReporter
                    }
                } catch (e: Exception) {
                    logReporterChain.add(e.message)
                    null
                }
                if (logReporter != null) break
            }
            if (logReporter == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                        logReporterChain.toList().joinToString(" -> ")
                )
            }

            // The interactor is the value of the when expression, so invoke returns it directly to
            // the caller.
            DefaultAdyenBancontactTokenizationInteractor(repository, tokenizedPaymentMethodRepository, preTokenizationHandler, logReporter)
        }
        // The retail-outlets builder follows the same resolution order as case 2, with
        // retail-outlets types in place of the Bancontact ones.
        3 -> createRetailOutletsInteractor()
        4 -> {
            val self = captured as PhotoCaptureFragment2
            // Optimistic update loop: read the current state, build a copy, and store it only if
            // the state is still the value that was read. If another writer changes it in between,
            // compareAndSet returns false and the loop rereads.
            do {
                val stateFlow = self.stateFlow
                // The value is reread on every pass. The copy below passes VpsStatus.Idle as the
                // first argument of VpsState.copy, and a state of any other type makes the cast
                // throw.
                val value = stateFlow.value
            } while (!stateFlow.compareAndSet(value, (value as PhotoCaptureFragment2.VpsState).copy(VpsStatus.Idle)))
            Unit
        }
        5 -> {
            val self = captured as SelfieStepStateManager
            // Passes the manager's own step and options back into process. The case completes only
            // after process returns.
            self.process(self.step, self.options)
            Unit
        }
        6 -> {
            val self = captured as LoginViewModel
            // Same compare-and-set retry loop as case 4, here clearing dialog to null. If dialog
            // is already null, the copy equals the current state and the first compareAndSet still
            // succeeds.
            do {
                val uiState = self.uiState
                val value = uiState.value
            } while (!uiState.compareAndSet(value, (value as LoginViewModel.LoginUiState).copy(dialog = null)))
            Unit
        }
        7 -> {
            val self = captured as BankIssuerContainer
            // The SdkContainer is obtained once and reused for the single scan, unlike case 2,
            // which calls b before every scan.
            val thisSdkContainer = self.b.invoke() as SdkContainer
            val interactorName = AnalyticsInteractor::class.java.name
            val interactorChain = LinkedHashSet<String?>()
            var interactor: AnalyticsInteractor? = null
            for (dependencyContainer in thisSdkContainer.a.values) {
                interactor = try {
                    val registered = dependencyContainer.a[DependencyContainer.Key(interactorName, AnalyticsInteractor::class)]
                    if (registered is Function0<*>) {
                        registered.invoke() as AnalyticsInteractor
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${AnalyticsInteractor::class} for a key $interactorName")
                        }
                        registered.value as AnalyticsInteractor
                    }
                } catch (e: Exception) {
                    interactorChain.add(e.message)
                    null
                }
                if (interactor != null) break
            }
            if (interactor == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: " +
                        interactorChain.toList().joinToString(" -> ")
                )
            }
            // The delegate is built with the fixed component label "COMPONENT_WITH_REDIRECT" and
            // the interactor from the first container that resolves one.
            PaymentMethodSdkAnalyticsEventLoggingDelegate("COMPONENT_WITH_REDIRECT", interactor)
        }
        8 -> {
            val payload = captured as ActionHandler.EventPayload
            // Hands the captured payload to ContentLoader.load. Whatever load returns is replaced
            // by Unit.
            ContentLoader.load(payload)
            Unit
        }
        9 -> {
            val self = captured as Encoder2
            // Unlike the other side-effect cases, this returns the result of Encoder2.encode
            // rather than Unit.
            Encoder2.encode(self)
        }
        10 -> {
            val self = captured as IPay88Container
            val paymentMethodType = self.c
            // Resolved only from the captured container, keyed by the payment-method-type string.
            // A miss throws "Unregistered type" directly, with no cross-container fallback.
            val registered = self.a[DependencyContainer.Key(paymentMethodType, PaymentMethodConfigurationRepository::class)]
            val repository = if (registered is Function0<*>) {
                // The repository is cast to its IPay88 config and params type arguments. Because
                // of erasure, a mismatch in those arguments is not caught here and surfaces later,
                // where the values are used.
                registered.invoke() as PaymentMethodConfigurationRepository<IPay88Config, IPay88ConfigParams>
            } else {
                if (registered !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${PaymentMethodConfigurationRepository::class} for a key $paymentMethodType")
                }
                registered.value as PaymentMethodConfigurationRepository<IPay88Config, IPay88ConfigParams>
            }
            // The configuration interactor wraps only this repository.
            DefaultIPay88ConfigurationInteractor(repository)
        }
        11 -> {
            val self = captured as CatchTheHelmetViewModel
            // Builds an IndexedAction from the view model itself and the index 27, and hands it to
            // updateValue on stateData.
            self.stateData.updateValue(IndexedAction(self, 27))
            Unit
        }
        12 -> {
            val self = captured as CardContainer
            // The cached configuration is the only dependency here searched across containers.
            // Both card-BIN data sources come from the captured container alone.
            val thisSdkContainer = self.b.invoke() as SdkContainer
            val cacheDataSourceChain = LinkedHashSet<String?>()
            var cacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
            // First-match scan as in case 2. An empty container map leads straight to the
            // exception below with an empty chain.
            for (dependencyContainer in thisSdkContainer.a.values) {
                cacheDataSource = try {
                    val registered = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                    if (registered is Function0<*>) {
                        registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                        }
                        registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    }
                } catch (e: Exception) {
                    cacheDataSourceChain.add(e.message)
                    null
                }
                if (cacheDataSource != null) break
            }
            if (cacheDataSource == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                        cacheDataSourceChain.toList().joinToString(" -> ")
                )
            }

            val remoteName = RemoteCardBinMetadataDataSource::class.java.name
            // The remote and in-memory card-BIN data sources are keyed by their own class names.
            // Either one missing throws immediately, after the cache has already been resolved.
            val registeredRemote = self.a[DependencyContainer.Key(remoteName, RemoteCardBinMetadataDataSource::class)]
            val remoteCardBinMetadataDataSource = if (registeredRemote is Function0<*>) {
                registeredRemote.invoke() as RemoteCardBinMetadataDataSource
            } else {
                if (registeredRemote !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${RemoteCardBinMetadataDataSource::class} for a key $remoteName")
                }
                registeredRemote.value as RemoteCardBinMetadataDataSource
            }

            val inMemoryName = InMemoryCardBinMetadataDataSource::class.java.name
            val registeredInMemory = self.a[DependencyContainer.Key(inMemoryName, InMemoryCardBinMetadataDataSource::class)]
            val inMemoryDataSource = if (registeredInMemory is Function0<*>) {
                registeredInMemory.invoke() as InMemoryCardBinMetadataDataSource
            } else {
                if (registeredInMemory !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${InMemoryCardBinMetadataDataSource::class} for a key $inMemoryName")
                }
                registeredInMemory.value as InMemoryCardBinMetadataDataSource
            }

            // The constructor takes the cache, then the remote source, then the in-memory source.
            // Swapping the last two would not compile only if their types differ.
            CardBinInteractor(cacheDataSource, remoteCardBinMetadataDataSource, inMemoryDataSource)
        }
        13 -> {
            val theme = StatusBarAppearance
            val systemUiController = (captured as GovernmentIdStepFragment).systemUiController
            // Builds an environment with a single entry, mapping StatusBarAppearance to the
            // fragment's systemUiController.
            ViewEnvironment(mapOf(Pair(theme, systemUiController)))
        }
        else -> {
            val self = captured as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
            // The state is read once. Any state other than ConnectedState leaves everything
            // untouched and the case returns Unit.
            val state = self.b.a()
            val connectedState = state as? ConnectionState.ConnectedState
            // Only a connected state is rewritten. Its connectionStatus becomes Connected or
            // Disconnected according to self.s.c(), and all other fields are kept by copy.
            if (connectedState != null) {
                // The updated copy is written back through b. Nothing here guards against another
                // write between the read above and this call.
                self.b(
                    connectedState.copy(
                        connectionStatus = if (self.s.c()) ConnectionStatus.Connected else ConnectionStatus.Disconnected
                    )
                )
            }
            Unit
        }
    }

    /**
     * Called only from case 3. Any resolution failure propagates out of invoke as an
     * IllegalStateException, or as the cast exception if captured is not a RetailOutletsContainer.
     */
    private fun createRetailOutletsInteractor(): DefaultRetailOutletsTokenizationInteractor {
        val self = captured as RetailOutletsContainer
        // As in case 2, the payment-method-type string is the key for the remote tokenization data
        // source.
        val paymentMethodType = self.c

        // Each lookup walks all registered containers and records why each one failed.
        val remoteDataSourceChain = LinkedHashSet<String?>()
        var remoteDataSource: BaseRemoteTokenizationDataSource<RetailOutletsPaymentInstrumentDataRequest>? = null
        // b is invoked before each of the four cross-container scans in this method, exactly as in
        // the Bancontact case.
        for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
            remoteDataSource = try {
                val registered = dependencyContainer.a[DependencyContainer.Key(paymentMethodType, BaseRemoteTokenizationDataSource::class)]
                if (registered is Function0<*>) {
                    registered.invoke() as BaseRemoteTokenizationDataSource<RetailOutletsPaymentInstrumentDataRequest>
                } else {
                    if (registered !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${BaseRemoteTokenizationDataSource::class} for a key $paymentMethodType")
                    }
                    registered.value as BaseRemoteTokenizationDataSource<RetailOutletsPaymentInstrumentDataRequest>
                }
            } catch (e: Exception) {
                remoteDataSourceChain.add(e.message)
                null
            }
            if (remoteDataSource != null) break
        }
        if (remoteDataSource == null) {
            throw IllegalStateException(
                "Unable to resolve type ${BaseRemoteTokenizationDataSource::class.java.name} with dependency chain: " +
                    remoteDataSourceChain.toList().joinToString(" -> ")
            )
        }

        val cacheDataSourceChain = LinkedHashSet<String?>()
        var cacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
            cacheDataSource = try {
                // The same fixed cached-configuration key as in cases 2 and 12, so all three
                // resolve the same registration.
                val registered = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                if (registered is Function0<*>) {
                    registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                } else {
                    if (registered !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                    }
                    registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                }
            } catch (e: Exception) {
                cacheDataSourceChain.add(e.message)
                null
            }
            if (cacheDataSource != null) break
        }
        if (cacheDataSource == null) {
            throw IllegalStateException(
                "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                    cacheDataSourceChain.toList().joinToString(" -> ")
            )
        }

        val mapperName = RetailOutletsTokenizationParamsMapper::class.java.name
        // The mapper comes only from the captured container's own registrations. A miss throws at
        // once rather than adding to a chain.
        val registeredMapper = self.a[DependencyContainer.Key(mapperName, RetailOutletsTokenizationParamsMapper::class)]
        val mapper = if (registeredMapper is Function0<*>) {
            registeredMapper.invoke() as RetailOutletsTokenizationParamsMapper
        } else {
            if (registeredMapper !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${RetailOutletsTokenizationParamsMapper::class} for a key $mapperName")
            }
            registeredMapper.value as RetailOutletsTokenizationParamsMapper
        }
        // The repository gets the remote source, the cache and the mapper, in that order, before
        // the last three lookups run.
        val repository = RetailerOutletsTokenizationDataRepository(remoteDataSource, cacheDataSource, mapper)

        val tokenizedRepositoryName = TokenizedPaymentMethodRepository::class.java.name
        val tokenizedRepositoryChain = LinkedHashSet<String?>()
        var tokenizedPaymentMethodRepository: TokenizedPaymentMethodRepository? = null
        for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
            tokenizedPaymentMethodRepository = try {
                val registered = dependencyContainer.a[DependencyContainer.Key(tokenizedRepositoryName, TokenizedPaymentMethodRepository::class)]
                if (registered is Function0<*>) {
                    registered.invoke() as TokenizedPaymentMethodRepository
                } else {
                    if (registered !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $tokenizedRepositoryName")
                    }
                    registered.value as TokenizedPaymentMethodRepository
                }
            } catch (e: Exception) {
                tokenizedRepositoryChain.add(e.message)
                null
            }
            if (tokenizedPaymentMethodRepository != null) break
        }
        if (tokenizedPaymentMethodRepository == null) {
            throw IllegalStateException(
                "Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: " +
                    tokenizedRepositoryChain.toList().joinToString(" -> ")
            )
        }

        val handlerName = PreTokenizationHandler::class.java.name
        val handlerChain = LinkedHashSet<String?>()
        var preTokenizationHandler: PreTokenizationHandler? = null
        for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
            preTokenizationHandler = try {
                val registered = dependencyContainer.a[DependencyContainer.Key(handlerName, PreTokenizationHandler::class)]
                if (registered is Function0<*>) {
                    registered.invoke() as PreTokenizationHandler
                } else {
                    if (registered !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${PreTokenizationHandler::class} for a key $handlerName")
                    }
                    registered.value as PreTokenizationHandler
                }
            } catch (e: Exception) {
                handlerChain.add(e.message)
                null
            }
            if (preTokenizationHandler != null) break
        }
        if (preTokenizationHandler == null) {
            throw IllegalStateException(
                "Unable to resolve type ${PreTokenizationHandler::class.java.name} with dependency chain: " +
                    handlerChain.toList().joinToString(" -> ")
            )
        }

        val logReporterName = LogReporter::class.java.name
        val logReporterChain = LinkedHashSet<String?>()
        var logReporter: LogReporter? = null
        for (dependencyContainer in (self.b.invoke() as SdkContainer).a.values) {
            logReporter = try {
                val registered = dependencyContainer.a[DependencyContainer.Key(logReporterName, LogReporter::class)]
                if (registered is Function0<*>) {
                    registered.invoke() as LogReporter
                } else {
                    if (registered !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${LogReporter::class} for a key $logReporterName")
                    }
                    registered.value as LogReporter
                }
            } catch (e: Exception) {
                logReporterChain.add(e.message)
                null
            }
            if (logReporter != null) break
        }
        if (logReporter == null) {
            throw IllegalStateException(
                "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                    logReporterChain.toList().joinToString(" -> ")
            )
        }

        // Built only after all four dependencies resolve. Any single failure above prevents
        // construction.
        return DefaultRetailOutletsTokenizationInteractor(repository, tokenizedPaymentMethodRepository, preTokenizationHandler, logReporter)
    }
}
