/*
 * Builds the workflow's object graph eagerly in the constructor from one SdkComponent. Sixteen
 * nested Provider classes expose SdkComponent accessors; the constructor passes them into
 * factories, which in turn go into further factories. It keeps the larger pieces in public final
 * fields and leaves the intermediates local. Construction order follows dependencies, and several
 * instances, notably navigatorProvider, verificationFactory and remoteConfigProvider, are shared
 * by many consumers, so replacing one affects every consumer that received it.
 */
package sdk.di;

import app.cancel.StateHolder;
import app.core.AppSetIdHandler;
import app.core.NavigatorProvider;
import app.core.VerificationStepFactory;
import app.coroutines.util.WaitingScreenFactory;
import app.coroutines.util.WorkflowRouter;
import app.coroutines.util.WorkflowRouterFactory;
import app.navigation.IxsafenNavigationProvider;
import app.network2.SupportedDocumentsFactory;
import app.network2.TokenClientFactory;
import app.network2.WorkflowRepositoryFactory;
import app.provider.InstanceProvider;
import app.provider.LazyProvider;
import app.provider2.SharedState;
import app.provider2.SharedStateFactory;
import app.util4.CompatHelpers;
import biometrics.callback.CallbackTokenRepositoryFactory;
import biometrics.token.NavigatorJourneyFactory;
import biometrics.token.SimpleJourneyFactory;
import capture.flow.ActivityRequestFactory;
import capture.flow.CaptureProcessorFactory;
import capture.flow.CaptureScreenFactory;
import capture.flow.DocumentHelperFactory;
import capture.flow.PermissionsFactory;
import capture.flow.ProcessorFactory;
import capture.flow.SerializerCacheFactory;
import factories.SwitchingFactory;
import identity.verification.compose.VerificationFactory;
import logging.CompositeLogEvent;
import modules.ContextModule;
import modules.ContextModuleFactory;
import nfc.NfcClientFactory;
import ui.listeners.Store;

import android.content.Context;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.android.sdk.capture.common.data.ThemeDataSource_Factory;
import com.ixsafen.android.sdk.capture.common.di.SdkComponent;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager_Factory;
import com.ixsafen.android.sdk.capture.common.preferences.SharedPreferencesDataSource_Factory;
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager_Factory;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.FlowTracker;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.NfcTracker_Factory;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.WaitingScreenTracker;
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.internal.navigation.IxsafenNavigation;
import com.ixsafen.android.sdk.capture.internal.nfc.NfcInteractor;
import com.ixsafen.android.sdk.capture.internal.token.IxsafenTokenProvider;
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.IxsafenSupportedDocumentsRepository;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.ui.nfc.NfcDataRepository_Factory;
import com.ixsafen.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore;
import com.ixsafen.api.client.IxsafenFetcher;
import com.ixsafen.api.client.token.sdk.ApplicantId;
import javax.inject.Provider;

import kotlinx.serialization.json.Json;

// Wires the workflow dependencies from the providers of the given SdkComponent.
public final class SdkComponentImpl implements WorkflowComponent {
    /**
     * One instance, received by the processor, capture screen, serializer cache, both journey,
     * verification step and activity request factories and by the Store.
     */
    public final VerificationFactory verificationFactory;
    /**
     * The same SdkComponent is handed to every nested provider below.
     */
    public final SdkComponent component;
    public final IxsafenApiProvider apiProvider;
    public final IxsafenConfigProvider configProvider;
    /**
     * Wraps configProvider; the repository, verification, token client and router factories read
     * configuration through it.
     */
    public final ConfiguredFactory configuredProvider;
    public final RemoteConfigProvider remoteConfigProvider;
    public final JsonParserProvider jsonParserProvider;
    public final SchedulersProviderDelegate schedulersProvider;
    public final ApplicationContextProvider contextProvider;
    public final WorkflowRepositoryFactory repository;
    /**
     * One of three fields wrapped via LazyProvider.asProvider, alongside instanceHolder and
     * workflowRouterProvider; every other provider is passed on as constructed.
     */
    public final Provider<IxsafenNavigation> navigationProvider;
    /**
     * Built on navigationProvider and passed to fourteen consumers below, from callbackFactory to
     * ContextModule.
     */
    public final NavigatorProvider navigatorProvider;
    /**
     * Built with the leading int 1 from remote config and the navigator; in this constructor only
     * the router receives it.
     */
    public final SwitchingFactory callbackFactory;
    public final SharedPreferencesDataSource_Factory preferencesFactory;
    /**
     * Shared by processorFactory, captureScreenFactory and captureProcessorFactory.
     */
    public final PermissionsFactory permissionsFactory;
    public final CaptureScreenFactory captureScreenFactory;
    public final SerializerCacheFactory serializerCacheFactory;
    public final AnalyticsProvider analyticsProvider;
    public final NavigatorJourneyFactory navigatorJourneyFactory;
    public final SimpleJourneyFactory simpleJourneyFactory;
    /**
     * In the constructor it feeds only StateHolder.
     */
    public final NfcDataRepository_Factory nfcDataRepositoryFactory;
    /**
     * Holds the NfcClientFactory, which ends up in DocumentHelperFactory.
     */
    public final NfcClientFactory httpClient;
    /**
     * A TokenClientFactory sharing the API, config and schedulers providers with the repository,
     * plus the token provider from SdkComponent.
     */
    public final TokenClientFactory networkClient;
    public final CaptureProcessorFactory captureProcessorFactory;
    public final VerificationStepFactory verificationStepFactory;
    public final ActivityRequestFactory activityRequestFactory;
    public final Store store;
    public final FlowTrackerProvider flowTrackerProvider;
    public final CompositeLogEvent compositeLogEvent;
    /**
     * Shared by the router and waitingScreenFactory, so both go through the same Provider of
     * SharedState.
     */
    public final Provider<SharedState> instanceHolder;
    public final Provider<WorkflowRouter> workflowRouterProvider;
    public final InstanceProvider instanceProvider;
    public final WaitingScreenFactory waitingScreenFactory;

    /**
     * Moving a statement above the ones whose results it reads fails to compile: locals and blank
     * final fields are read by simple name here, and Java requires them to be definitely assigned
     * first.
     */
    public SdkComponentImpl(SdkComponent sdkComponent) {
        this.component = sdkComponent;
        // Kept local: only apiProvider holds the fetcher provider.
        IxsafenFetcherProvider ixsafenFetcherProvider = new IxsafenFetcherProvider(sdkComponent);
        // apiProvider reads the fetcher on each get() and is shared by the repository,
        // verification and token client factories.
        this.apiProvider = new IxsafenApiProvider(ixsafenFetcherProvider);
        this.configProvider = new IxsafenConfigProvider(sdkComponent);
        this.configuredProvider = new ConfiguredFactory(configProvider);
        // Used only to build SupportedDocumentsFactory below, together with remote config and the
        // JSON parser.
        SupportedDocumentsProvider supportedDocumentsProvider = new SupportedDocumentsProvider(sdkComponent);
        this.remoteConfigProvider = new RemoteConfigProvider(sdkComponent);
        this.jsonParserProvider = new JsonParserProvider(sdkComponent);
        SupportedDocumentsFactory supportedDocumentsFactory = new SupportedDocumentsFactory(supportedDocumentsProvider, remoteConfigProvider, jsonParserProvider);
        this.schedulersProvider = new SchedulersProviderDelegate(sdkComponent);
        this.contextProvider = new ApplicationContextProvider(sdkComponent);
        // AppSetIdHandler and applicantIdProvider feed only the repository.
        AppSetIdHandler appSetIdHandler = new AppSetIdHandler(contextProvider);
        ApplicantIdProvider applicantIdProvider = new ApplicantIdProvider(sdkComponent);
        // Six inputs; apiProvider, configuredProvider and schedulersProvider are the same
        // instances later given to verificationFactory and networkClient.
        this.repository = new WorkflowRepositoryFactory(apiProvider, configuredProvider, supportedDocumentsFactory, schedulersProvider, appSetIdHandler, applicantIdProvider);
        this.navigationProvider = LazyProvider.asProvider(new IxsafenNavigationProvider(schedulersProvider));
        this.navigatorProvider = new NavigatorProvider(navigationProvider);
        // The leading int is only passed on to SwitchingFactory; a second instance with 2 is built
        // further down for the biometric chain.
        this.callbackFactory = new SwitchingFactory(1, remoteConfigProvider, navigatorProvider);
        this.verificationFactory = new VerificationFactory(apiProvider, configuredProvider, schedulersProvider);
        // Preferences feed the permissions manager here and ThemeDataSource_Factory further down,
        // so both see the same preferences factory instance.
        this.preferencesFactory = SharedPreferencesDataSource_Factory.create(contextProvider, jsonParserProvider);
        RuntimePermissionsManager_Factory permissionsManagerFactory = RuntimePermissionsManager_Factory.create(contextProvider, preferencesFactory);
        this.permissionsFactory = new PermissionsFactory(navigatorProvider, permissionsManagerFactory);
        // processorFactory is consumed only by captureScreenFactory on the next line.
        ProcessorFactory processorFactory = new ProcessorFactory(navigatorProvider, verificationFactory, permissionsFactory, remoteConfigProvider);
        this.captureScreenFactory = new CaptureScreenFactory(contextProvider, processorFactory, permissionsFactory, navigatorProvider, verificationFactory, remoteConfigProvider);
        // The serializer cache, like the verification step and activity request factories further
        // down, needs only the navigator and verificationFactory.
        this.serializerCacheFactory = new SerializerCacheFactory(navigatorProvider, verificationFactory);
        CustomerUserHashProvider customerUserHashProvider = new CustomerUserHashProvider(sdkComponent);
        // Biometric chain: this SwitchingFactory with int 2 is the default repository source,
        // BiometricCallbackProvider pulls the config's callback for
        // CallbackTokenRepositoryFactory, and BiometricSyncProvider picks between the two on each
        // get().
        SwitchingFactory callbackRef = new SwitchingFactory(2, contextProvider, jsonParserProvider);
        BiometricCallbackProvider biometricCallbackProvider = new BiometricCallbackProvider(configProvider);
        CallbackTokenRepositoryFactory callbackTokenRepositoryFactory = new CallbackTokenRepositoryFactory(contextProvider, biometricCallbackProvider);
        BiometricSyncProvider biometricSyncProvider = new BiometricSyncProvider(configProvider, callbackRef, callbackTokenRepositoryFactory);
        this.analyticsProvider = new AnalyticsProvider(sdkComponent);
        // Both journey factories share customerUserHashProvider, biometricSyncProvider and
        // analyticsProvider; only the navigator variant also takes navigatorProvider.
        this.navigatorJourneyFactory = new NavigatorJourneyFactory(navigatorProvider, verificationFactory, customerUserHashProvider, biometricSyncProvider, analyticsProvider);
        this.simpleJourneyFactory = new SimpleJourneyFactory(verificationFactory, customerUserHashProvider, biometricSyncProvider, analyticsProvider);
        // NFC chain: the API service and JSON parser give the repository factory, which
        // StateHolder (int 1) pairs with the NFC tracker before NfcClientFactory combines it with
        // the navigator.
        this.nfcDataRepositoryFactory = NfcDataRepository_Factory.create(new IxsafenApiServiceProvider(sdkComponent), jsonParserProvider);
        NfcTracker_Factory nfcTrackerFactory = NfcTracker_Factory.create(analyticsProvider);
        StateHolder stateHolder = new StateHolder(1, nfcDataRepositoryFactory, nfcTrackerFactory);
        this.httpClient = new NfcClientFactory(navigatorProvider, stateHolder);
        TokenProviderProvider tokenProviderProvider = new TokenProviderProvider(sdkComponent);
        this.networkClient = new TokenClientFactory(apiProvider, configuredProvider, schedulersProvider, tokenProviderProvider);
        // Created with no providers; its only consumer is documentHelperFactory.
        DocumentConfigurationManager_Factory documentConfigurationManagerFactory = DocumentConfigurationManager_Factory.create();
        // Brings the document configuration, NFC client and token client together with the
        // navigator and remote config; its result is used only by captureProcessorFactory.
        DocumentHelperFactory documentHelperFactory = new DocumentHelperFactory(documentConfigurationManagerFactory, httpClient, navigatorProvider, networkClient, remoteConfigProvider);
        DocumentsStoreProvider documentsStoreProvider = new DocumentsStoreProvider(sdkComponent);
        NfcInteractorProvider nfcInteractorProvider = new NfcInteractorProvider(sdkComponent);
        // The documents store and NFC interactor come straight from SdkComponent, only for this
        // factory.
        this.captureProcessorFactory = new CaptureProcessorFactory(navigatorProvider, permissionsFactory, documentHelperFactory, documentsStoreProvider, nfcInteractorProvider, remoteConfigProvider);
        this.verificationStepFactory = new VerificationStepFactory(navigatorProvider, verificationFactory);
        this.activityRequestFactory = new ActivityRequestFactory(navigatorProvider, verificationFactory);
        ThemeDataSource_Factory themeDataSourceFactory = ThemeDataSource_Factory.create(preferencesFactory);
        // Store combines the navigator and verification with the theme source built from the
        // shared preferences factory.
        this.store = new Store(navigatorProvider, verificationFactory, themeDataSourceFactory);
        this.flowTrackerProvider = new FlowTrackerProvider(sdkComponent);
        // CompositeLogEvent needs only the JSON parser and goes to the router.
        this.compositeLogEvent = new CompositeLogEvent(jsonParserProvider);
        this.instanceHolder = LazyProvider.asProvider(SharedStateFactory.InstanceHolder.INSTANCE);
        // The router receives sixteen providers and factories, so it has to come after every one
        // of them; config reaches it through configuredProvider, not configProvider.
        this.workflowRouterProvider = LazyProvider.asProvider(new WorkflowRouterFactory(repository, schedulersProvider, navigatorProvider, callbackFactory, captureScreenFactory, serializerCacheFactory, navigatorJourneyFactory, simpleJourneyFactory, captureProcessorFactory, verificationStepFactory, activityRequestFactory, store, flowTrackerProvider, compositeLogEvent, instanceHolder, configuredProvider));
        // ContextModule reads the context, the navigator and the unwrapped config;
        // ContextModuleFactory and then InstanceProvider wrap it, and only the InstanceProvider is
        // kept.
        ContextModule contextModule = new ContextModule(contextProvider, navigatorProvider, configProvider);
        ContextModuleFactory contextModuleFactory = new ContextModuleFactory(contextModule);
        this.instanceProvider = new InstanceProvider<>(contextModuleFactory);
        WaitingScreenTrackerProvider waitingScreenTrackerProvider = new WaitingScreenTrackerProvider(sdkComponent);
        // Shares instanceHolder, remote config and schedulers with other consumers; only the
        // waiting-screen tracker provider is its own.
        this.waitingScreenFactory = new WaitingScreenFactory(instanceHolder, remoteConfigProvider, schedulersProvider, waitingScreenTrackerProvider);
    }

    /**
     * Each nested provider below reads one SdkComponent accessor on every get(), passes it through
     * checkNotNullReturn and returns that same reference; none caches. This one feeds only
     * IxsafenApiProvider.
     */
    public static final class IxsafenFetcherProvider implements Provider {
        public final SdkComponent component;

        public IxsafenFetcherProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            IxsafenFetcher ixsafenFetcher = this.component.ixsafenFetcher();
            CompatHelpers.checkNotNullReturn(ixsafenFetcher);
            return ixsafenFetcher;
        }
    }

    /**
     * Reads ixsafenConfig() on every get(). Used by configuredProvider, both biometric providers
     * and ContextModule.
     */
    public static final class IxsafenConfigProvider implements Provider {
        public final SdkComponent component;

        public IxsafenConfigProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            IxsafenConfig ixsafenConfig = this.component.ixsafenConfig();
            CompatHelpers.checkNotNullReturn(ixsafenConfig);
            return ixsafenConfig;
        }
    }

    /**
     * Used only to build SupportedDocumentsFactory in the constructor.
     */
    public static final class SupportedDocumentsProvider implements Provider {
        public final SdkComponent component;

        public SupportedDocumentsProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            IxsafenSupportedDocumentsRepository ixsafenSupportedDocumentsRepository = this.component.ixsafenSupportedDocumentsRepository();
            CompatHelpers.checkNotNullReturn(ixsafenSupportedDocumentsRepository);
            return ixsafenSupportedDocumentsRepository;
        }
    }

    /**
     * Read by seven consumers in the constructor, among them the supported-documents, capture,
     * document-helper and waiting-screen factories.
     */
    public static final class RemoteConfigProvider implements Provider {
        public final SdkComponent component;

        public RemoteConfigProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            IxsafenRemoteConfig ixsafenRemoteConfig = this.component.ixsafenRemoteConfig();
            CompatHelpers.checkNotNullReturn(ixsafenRemoteConfig);
            return ixsafenRemoteConfig;
        }
    }

    /**
     * Shared JSON parser source for supported documents, preferences, the int-2 SwitchingFactory,
     * the NFC data repository and CompositeLogEvent.
     */
    public static final class JsonParserProvider implements Provider {
        public final SdkComponent component;

        public JsonParserProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            Json jsonParser = this.component.getJsonParser();
            CompatHelpers.checkNotNullReturn(jsonParser);
            return jsonParser;
        }
    }

    /**
     * Given to the repository, navigation, verification, token client, router and waiting-screen
     * factories.
     */
    public static final class SchedulersProviderDelegate implements Provider {
        public final SdkComponent component;

        public SchedulersProviderDelegate(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            SchedulersProvider schedulersProvider = this.component.schedulersProvider();
            CompatHelpers.checkNotNullReturn(schedulersProvider);
            return schedulersProvider;
        }
    }

    /**
     * Supplies the application Context to the app-set-id handler, preferences, permissions
     * manager, capture screens, the int-2 SwitchingFactory, the callback token repository factory
     * and ContextModule.
     */
    public static final class ApplicationContextProvider implements Provider {
        public final SdkComponent component;

        public ApplicationContextProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            Context applicationContext = this.component.applicationContext();
            CompatHelpers.checkNotNullReturn(applicationContext);
            return applicationContext;
        }
    }

    /**
     * Consumed only by WorkflowRepositoryFactory.
     */
    public static final class ApplicantIdProvider implements Provider {
        public final SdkComponent component;

        public ApplicantIdProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            ApplicantId applicantId = this.component.provideApplicantId();
            CompatHelpers.checkNotNullReturn(applicantId);
            return applicantId;
        }
    }

    /**
     * get() returns a String, which is handed to both journey factories.
     */
    public static final class CustomerUserHashProvider implements Provider {
        public final SdkComponent component;

        public CustomerUserHashProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            String customerUserHash = this.component.provideCustomerUserHash();
            CompatHelpers.checkNotNullReturn(customerUserHash);
            return customerUserHash;
        }
    }

    /**
     * Also kept as a field; it reaches both journey factories and NfcTracker_Factory.
     */
    public static final class AnalyticsProvider implements Provider {
        public final SdkComponent component;

        public AnalyticsProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            IxsafenAnalytics ixsafenAnalytics = this.component.ixsafenAnalytics();
            CompatHelpers.checkNotNullReturn(ixsafenAnalytics);
            return ixsafenAnalytics;
        }
    }

    /**
     * Created inline for NfcDataRepository_Factory, its only consumer, and not kept.
     */
    public static final class IxsafenApiServiceProvider implements Provider {
        public final SdkComponent component;

        public IxsafenApiServiceProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            IxsafenApiService ixsafenApiService = this.component.ixsafenApiService();
            CompatHelpers.checkNotNullReturn(ixsafenApiService);
            return ixsafenApiService;
        }
    }

    /**
     * Feeds only TokenClientFactory, alongside the API, config and schedulers providers.
     */
    public static final class TokenProviderProvider implements Provider {
        public final SdkComponent component;

        public TokenProviderProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            IxsafenTokenProvider ixsafenTokenProvider = this.component.ixsafenTokenProvider();
            CompatHelpers.checkNotNullReturn(ixsafenTokenProvider);
            return ixsafenTokenProvider;
        }
    }

    /**
     * Together with NfcInteractorProvider, it goes only to CaptureProcessorFactory.
     */
    public static final class DocumentsStoreProvider implements Provider {
        public final SdkComponent component;

        public DocumentsStoreProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            WorkflowSupportedDocumentsStore workflowSupportedDocumentsStore = this.component.workflowSupportedDocumentsStore();
            CompatHelpers.checkNotNullReturn(workflowSupportedDocumentsStore);
            return workflowSupportedDocumentsStore;
        }
    }

    public static final class NfcInteractorProvider implements Provider {
        public final SdkComponent component;

        public NfcInteractorProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            NfcInteractor nfcInteractor = this.component.provideNfcInteractor();
            CompatHelpers.checkNotNullReturn(nfcInteractor);
            return nfcInteractor;
        }
    }

    /**
     * Kept as a field; in the constructor only the router receives it.
     */
    public static final class FlowTrackerProvider implements Provider {
        public final SdkComponent component;

        public FlowTrackerProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            FlowTracker flowTracker = this.component.flowTracker();
            CompatHelpers.checkNotNullReturn(flowTracker);
            return flowTracker;
        }
    }

    /**
     * Only WaitingScreenFactory receives this tracker provider.
     */
    public static final class WaitingScreenTrackerProvider implements Provider {
        public final SdkComponent component;

        public WaitingScreenTrackerProvider(SdkComponent sdkComponent) {
            this.component = sdkComponent;
        }

        @Override // com.ixsafen.javax.inject.Provider
        public final Object get() {
            WaitingScreenTracker waitingScreenTracker = this.component.waitingScreenTracker();
            CompatHelpers.checkNotNullReturn(waitingScreenTracker);
            return waitingScreenTracker;
        }
    }
}
