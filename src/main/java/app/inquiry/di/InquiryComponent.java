/*
 * Builds and holds the object graph for one inquiry: the constructor turns about twenty modules
 * plus the inquiry arguments into a web of provider fields, and each field is built from providers
 * assigned before it. Data flows from JSON adapter and binding sets into one shared mapper, and
 * through interceptors, default headers and client options into the HTTP client and Retrofit. From
 * Retrofit it flows into the network services, the session manager and the repository. A parallel
 * chain wires the step registry, tracking logger, event flows and routes into the workflow module
 * set. After construction, fragmentInjector hands out injectors keyed by fragment class, and
 * trackingEventsLogger exposes the logger directly.
 */
package app.inquiry.di;

import adapters.AdapterFactoryProvider;

import analytics.LoggingModule;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import arguments.InquiryArguments;

import camera.CameraProvider;
import camera.CameraSessionFactory;
import camera.CameraSessionFactoryImpl;

import cameralaunch.CameraLaunchModule;

import capture.CaptureDeviceFactory;
import capture.CaptureModule;
import capture.CaptureState;
import capture.CaptureStateFactory;
import capture.CaptureStoreFactory;

import captureflow.CaptureWorkflowProvider;

import capturelaunch.CaptureLaunchModule;

import captures.CaptureRequest;

import checks.Checks;

import clientconfig.ClientConfigModule;
import clientconfig.ClientConfigProvider;
import clientconfig.ClientInfo;
import clientconfig.ClientOptions;
import clientconfig.ClientOptionsFactory;
import clientconfig.ClientPolicy;
import clientconfig.ClientPolicyFactory;
import clientconfig.ClientSettings;
import clientconfig.ClientSettingsFactory;
import clientconfig.HeaderConfig;

import collections.Maps;

import com.jalrador.sdk2.inquiry.document.step.DocumentStepFragment;
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment;
import com.jalrador.sdk2.inquiry.integration.fragment.IntegrationStepFragment;
import com.jalrador.sdk2.inquiry.internal.fallbackmode.FallbackModeService;
import com.jalrador.sdk2.inquiry.internal.loading.LoadingFragment;
import com.jalrador.sdk2.inquiry.internal.workflow.WorkflowStepFragment;
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule;
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule_InterceptorFactory;
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule_KeyInflectionFactory;
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule_MoshiFactory;
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule_OkhttpClientFactory;
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule_ProvideMoshiJsonAdapterFactoryFactory;
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule_ResponseInterceptorFactory;
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule_RetrofitFactory;
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule_UseServerStylesFactory;
import com.jalrador.sdk2.inquiry.network.core.NetworkStateManager;
import com.jalrador.sdk2.inquiry.network.core.NetworkStateManager_Factory;
import com.jalrador.sdk2.inquiry.network.dto.NetworkInquiryModule_ProvideMoshiJsonAdapterFactoryFactory;
import com.jalrador.sdk2.inquiry.network.dto.NetworkInquiryModule_UserAgentFactory;
import com.jalrador.sdk2.inquiry.network.upload.UploadService;
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestFragment;
import com.jalrador.sdk2.inquiry.selfie.selfieStep.SelfieStepFragment;
import com.jalrador.sdk2.inquiry.tracking.RealTrackingEventsLogger;
import com.jalrador.sdk2.inquiry.tracking.RealTrackingEventsLogger_Factory;
import com.jalrador.sdk2.inquiry.tracking.RealTrackingEventsLogger_Factory_Impl;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsCache;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsCache_Factory;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsModule;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsModule_ProvideMoshiJsonAdapterFactoryFactory;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsModule_TrackingEventsLoggerFactory;
import com.jalrador.sdk2.inquiry.tracking.TrackingMetadataProvider;
import com.jalrador.sdk2.inquiry.tracking.TrackingMetadataProvider_Factory;
import com.jalrador.sdk2.inquiry.ui.uiStep.UiStepFragment;

import connectivity.Connectivity;
import connectivity.ConnectivityChecker;
import connectivity.ConnectivityFactory;
import connectivity.ConnectivityMonitor;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import datacollection.Collector;
import datacollection.CollectorFactory;
import datacollection.CollectorState;
import datacollection.CollectorStateFactory;

import device.DeviceInfo;

import documentflow.DocumentWorkflowProvider;

import eventbus.EventBus;
import eventbus.EventBusFactory;

import events.WorkflowEvent;

import files.FileUploader;
import files.FileUploaderFactory;

import imaging.ImageFetcher;

import injection.CachedProvider;
import injection.ConstantProvider;
import injection.ProviderMap;
import injection.ProviderSet;
import injection.ValueProvider;

import interceptors.InterceptorModule;
import interceptors.InterceptorProvider;
import interceptors.InterceptorState;
import interceptors.InterceptorStateFactory;
import interceptors.InterceptorWorkflowProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import json.JsonMapper;

import kotlinx.coroutines.flow.MutableSharedFlow;

import launchers.MultiLauncherProvider;
import launchers.PickerModule;
import launchers.PickerRequest;
import launchers.PickerSwitch;
import launchers.SingleLauncherProvider;
import launchers.UriLauncherProvider;

import logging.Logger;
import logging.LoggingProvider;

import medialaunch.MediaLaunchModule;

import medialauncher.MediaLauncherProvider;

import modules.CaptureLauncherModule;
import modules.ExtensionModule;
import modules.PermissionLauncherModule;

import observers.StepObserverFactory;

import outcome.Outcome;

import permissions.PermissionState;
import permissions.PermissionStateFactory;

import permissionstate.PermissionRequestStateFactory;

import perms.PermissionModule;

import platform.PlatformDataFactory;
import platform.PlatformModule;

import registry.RegistryWorkflowProvider;
import registry.StepRegistryFactory;

import reporting.Reporter;

import repository.InquiryRepository;

import requests.LaunchOptions;
import requests.LaunchRequest;

import resources.ResourceProvider;
import resources.ResourceSource;

import retrofit2.Retrofit;

import routing.RouteFactory;
import routing.RouterProvider;

import scan.ScanRequest;

import services.DocumentsServiceFactory;
import services.FallbackServiceFactory;
import services.FormsServiceFactory;
import services.GovernmentIdServiceFactory;
import services.InquiryApi;
import services.IntegrationsServiceFactory;
import services.JsonAdapterProvider;
import services.JsonBindingProvider;
import services.JsonFactoryProvider;
import services.ModuleSwitch;
import services.NetworkManagerFactory;
import services.ServiceBinding;
import services.ServiceSwitch;
import services.SessionApi;
import services.UploadServiceFactory;
import services.VerifyServiceFactory;
import services.WorkflowModuleProvider;
import services.WorkflowStepsServiceFactory;

import sessions.InquiryRepositoryFactory;
import sessions.SessionManager;
import sessions.SessionManagerFactory;
import sessions.SessionModule;
import sessions.SessionProvider;
import sessions.SessionSwitch;

import stepmodule.StepModule;

import stepmodules.StepModules;

import steps.StepAdapterProvider;
import steps.StepBindingProvider;
import steps.StepEntryProvider;
import steps.StepRegistry;

import store.CaptureStore;

import styling.StylingModule;

import uisteps.UiAdapterProvider;
import uisteps.UiWorkflowProvider;

import uploads.UploadClient;
import uploads.UploadClientFactory;

import verify.VerifyService;

import documents.DocumentsService;

import forms.FormsService;

import integrations.IntegrationsService;

import workflowsteps.WorkflowStepsService;

import configuration.ConfigurationFactory;

import workflow.ConfigSourceFactory;
import workflow.EventFlowFactory;
import workflow.EventSourceFactory;
import workflow.ResultFlowFactory;
import workflow.StepsSourceFactory;
import workflow.StylingFactory;
import workflow.WorkflowProvider;
import workflow.WorkflowResult;

/**
 * All fields are public and final and are assigned once in the constructor. Java rejects reading a
 * blank final before it is assigned, so the dependencies fix the order of the assignments there
 * and they cannot be moved around freely.
 */
public final class InquiryComponent {

  /**
   * Refers to this same instance, so anything holding the field reaches the component itself.
   */
  public final InquiryComponent component = this;
  public final AppModule appModule;
  public final InquiryArguments inquiryArguments;
  /**
   * Result flow for the workflow, wrapped once here and then shared through resultFlowSource with
   * the step observer factory.
   */
  public final ValueProvider<MutableSharedFlow<Outcome<WorkflowResult>>> resultFlowProvider;
  public final WorkflowProvider resultFlowSource;
  public final ConfigurationFactory configurationFactory;
  public final ConfigSourceFactory configSourceFactory;
  /**
   * The twelve step-module providers from here through selectorStepProvider are collected into the
   * step set behind stepRegistryProvider.
   */
  public final StepEntryProvider stepEntryProvider;
  public final CameraProvider cameraStepProvider;
  public final ServiceSwitch serviceStepProvider;
  public final BoundProvider boundStepProvider;
  public final ClientConfigProvider clientStepProvider;
  public final IndexedProvider indexedStepProvider;
  public final StepBindingProvider stepBindingProvider;
  public final SessionProvider sessionStepProvider;
  public final KeyedProvider keyedStepProvider;
  public final ModuleSwitch moduleStepProvider;
  public final StepAdapterProvider stepAdapterProvider;
  public final SelectorProvider selectorStepProvider;
  /**
   * appProvider and sessionProvider are two IndexedProvider instances over different modules. The
   * class alone does not tell them apart, so check the module and number passed in the
   * constructor.
   */
  public final IndexedProvider appProvider;
  public final IndexedProvider sessionProvider;
  public final ValueProvider<StepRegistry> stepRegistryProvider;
  public final ValueProvider<TrackingEventsCache> trackingCacheProvider;
  /**
   * Adapter set for the JSON mapper, made only of collection-style entries.
   */
  public final ProviderSet renneNixSet;
  public final ProviderSet jsonBindingsSet;
  public final TrackingEventsModule_ProvideMoshiJsonAdapterFactoryFactory moshiAdapterFactory;
  public final ValueProvider<JsonMapper> moshiProvider;
  public final ValueProvider<TrackingMetadataProvider> trackingMetadataProvider;
  public final ConnectivityChecker connectivityChecker;
  public final ValueProvider<Connectivity> connectivityProvider;
  public final LoggingProvider loggingProvider;
  public final ValueProvider<NetworkStateManager> networkStateManagerProvider;
  public final ValueProvider<RealTrackingEventsLogger.Factory> trackingLoggerFactoryProvider;
  public final ValueProvider<TrackingEventsLogger> trackingEventsLoggerProvider;
  public final LoggingProvider stepObserverProvider;
  public final StepsSourceFactory stepsSourceFactory;
  public final ValueProvider<MutableSharedFlow<WorkflowEvent>> eventFlowProvider;
  public final EventSourceFactory eventSourceFactory;
  public final ValueProvider<EventBus> eventBusProvider;
  public final RouterProvider routerProvider;
  public final ValueProvider<StepModules> stepModulesProvider;
  public final ModuleSwitch retrofitConfigProvider;
  public final NetworkCoreModule_ResponseInterceptorFactory responseInterceptor;
  public final NetworkCoreModule_InterceptorFactory interceptor;
  public final ValueProvider<InterceptorState> interceptorStateProvider;
  public final InterceptorProvider interceptorProvider;
  public final ProviderSet interceptorsSet;
  public final NetworkCoreModule_KeyInflectionFactory keyInflectionFactory;
  public final NetworkCoreModule_UseServerStylesFactory useServerStylesFactory;
  /**
   * Maps each header name to a value provider and is handed to the HTTP client factory. It is
   * built from a LinkedHashMap, so the headers keep the order in which they were put.
   */
  public final ProviderMap defaultHeaders;
  public final ValueProvider<HeaderConfig> headerConfigProvider;
  public final ValueProvider<ClientOptions> clientOptionsProvider;
  /**
   * Built from appProvider, unlike cameraStepProvider, which wraps stepModule. It feeds the camera
   * session factory and the API client factory.
   */
  public final CameraProvider cameraDataProvider;
  public final ConstantProvider cameraSessionFactoryProvider;
  /**
   * Not wrapped in CachedProvider. The Retrofit factory and the upload client factory both take
   * this same provider.
   */
  public final NetworkCoreModule_OkhttpClientFactory okhttpClientProvider;
  public final ValueProvider<Retrofit> retrofitProvider;
  public final ValueProvider<InquiryApi> inquiryApiProvider;
  public final ValueProvider<InquiryApiClient> inquiryApiClientProvider;
  public final ValueProvider<ImageFetcher> imageFetcherProvider;
  public final SessionProvider sessionDataProvider;
  public final ValueProvider<FallbackModeService> fallbackModeServiceProvider;
  /**
   * Built from the fallback mode service, the JSON mapper and platform data, and passed into
   * fallbackModeHandler.
   */
  public final com.jalrador.sdk2.inquiry.internal.fallbackmode.f_2 fallbackModeSource;
  /**
   * Joins the fallback module, fallbackModeSource and a constant-wrapped factory, and is taken by
   * the session manager factory.
   */
  public final com.jalrador.sdk2.inquiry.internal.fallbackmode.b_2 fallbackModeHandler;
  public final SessionSwitch sessionSwitch;
  public final ValueProvider<SessionManager> sessionManagerProvider;
  public final ValueProvider<InquiryRepository> inquiryRepositoryProvider;
  public final ValueProvider<DeviceInfo> deviceInfoProvider;
  public final ModuleSwitch platformProvider;
  public final ValueProvider<Reporter> reporterProvider;
  public final ValueProvider<UploadClient> uploadClientProvider;
  /**
   * The eight fragment injector fields from here down receive this component in the constructor
   * and become the values of the class-keyed map built by fragmentInjector.
   */
  public final InquiryStateProvider governmentIdFragmentInjector;
  public final InquiryEventsProvider uiStepFragmentInjector;
  public final InquiryConfigProvider selfieFragmentInjector;
  public final InquiryNetworkProvider documentFragmentInjector;
  public final InquiryRouterProvider permissionFragmentInjector;
  public final InquiryReporterProvider loadingFragmentInjector;
  public final InquiryPresenterProvider workflowFragmentInjector;
  public final InquiryHostProvider integrationFragmentInjector;
  public final ValueProvider<com.jalrador.sdk2.inquiry.permissions.permissionRequest.f_2> permissionRequestStateProvider;
  public final ValueProvider<UploadService> uploadServiceProvider;
  public final ValueProvider<FileUploader> fileUploaderProvider;
  public final ValueProvider<SessionApi> sessionApiProvider;
  public final ValueProvider<ClientInfo> clientInfoProvider;
  public final ValueProvider<CollectorState> collectorStateProvider;
  public final ValueProvider<Collector> collectorProvider;
  public final ValueProvider<com.jalrador.sdk2.inquiry.internal.network.g_2> networkManagerProvider;
  public final ValueProvider<Logger> loggerProvider;
  public final ValueProvider<ContextHelper> contextHelperProvider;
  public final ValueProvider<com.jalrador.sdk2.inquiry.governmentid.network.b_2> governmentIdNetworkProvider;
  public final SessionSwitch extensionSwitch;
  public final ValueProvider<CaptureStore> captureStoreProvider;
  public final ValueProvider<ResourceSource> resourceSourceProvider;
  public final StylingFactory stylingFactory;
  public final ValueProvider<ActivityResultLauncher<String[]>> permissionsLauncherProvider;
  public final ValueProvider<PermissionState> permissionStateProvider;
  public final ValueProvider<ActivityResultLauncher<String>> singlePermissionLauncher;
  public final ValueProvider<ActivityResultLauncher<LaunchRequest>> mediaLauncherProvider;
  public final ValueProvider<VerifyService> verifyServiceProvider;
  public final ValueProvider<DocumentsService> documentsServiceProvider;
  public final ConnectivityMonitor connectivityMonitor;
  public final ValueProvider<ActivityResultLauncher<ScanRequest>> scanLauncherProvider;
  public final ValueProvider<ActivityResultLauncher<CaptureRequest>> captureLauncherProvider;
  public final ValueProvider<FormsService> formsServiceProvider;
  public final ValueProvider<ActivityResultLauncher<PickerRequest>> pickerLauncherProvider;
  public final ValueProvider<ActivityResultLauncher<String[]>> multiPermissionLauncher;
  public final ValueProvider<ActivityResultLauncher<Uri>> uriLauncherProvider;
  public final ValueProvider<ActivityResultLauncher<LaunchOptions>> optionsLauncherProvider;
  public final ValueProvider<IntegrationsService> integrationsServiceProvider;
  public final ValueProvider<CaptureState> captureStateProvider;
  public final ValueProvider<WorkflowStepsService> workflowStepsServiceProvider;
  /**
   * apiServiceFactory is used only as an input to apiServiceSwitch, which pairs it with
   * connectivityMonitor, and neither is wrapped in CachedProvider.
   */
  public final ApiServiceFactory apiServiceFactory;
  public final MultiFactory apiServiceSwitch;
  public final ValueProvider<ClientSettings> clientSettingsProvider;
  public final ValueProvider<ClientPolicy> clientPolicyProvider;
  public final SelectorProvider appSelector;

  /**
   * Assigns all fields in dependency order: the JSON mapper and step registry first, then
   * tracking, routing and workflow modules, then the network stack, and last the services,
   * launchers and client configuration that build on Retrofit or appProvider. A provider can only
   * be passed once its field or local has been assigned, so any new binding must be placed after
   * everything it takes.
   */
  public InquiryComponent(NetworkCoreModule networkCoreModule,
      com.jalrador.sdk2.inquiry.internal.network.h_2 networkModule, PermissionModule permissionModule,
      StylingModule stylingModule, PermissionLauncherModule permissionLauncherModule,
      InquiryArguments inquiryArguments, AppModule appModule, CaptureLauncherModule captureLauncherModule,
      PickerModule pickerModule, InterceptorModule interceptorModule, CameraLaunchModule cameraLaunchModule,
      CaptureLaunchModule captureLaunchModule, ExtensionModule extensionModule, SessionModule sessionModule,
      CaptureModule captureModule, LoggingModule loggingModule,
      com.jalrador.sdk2.inquiry.internal.fallbackmode.a_2 fallbackModeModule, PlatformModule platformModule,
      MediaLaunchModule mediaLaunchModule, ClientConfigModule clientConfigModule, StepModule stepModule,
      TrackingEventsModule trackingEventsModule) {
    this.appModule = appModule;
    this.inquiryArguments = inquiryArguments;
    // The result flow provider comes first because resultFlowSource wraps it at once, and the step
    // observer factory later takes resultFlowSource.
    resultFlowProvider = CachedProvider.of(new ResultFlowFactory());
    resultFlowSource = new WorkflowProvider(resultFlowProvider, 0);
    // The configuration is derived from inquiryArguments and wrapped by configSourceFactory. The
    // tracking logger factory reuses the configuration, and the step observer factory and both
    // route factories reuse the source.
    configurationFactory = new ConfigurationFactory(inquiryArguments);
    configSourceFactory = new ConfigSourceFactory(configurationFactory);
    stepEntryProvider = new StepEntryProvider(stepModule);
    // Several wrapper classes appear more than once over the same stepModule with different
    // trailing numbers, so each instance is told apart by its number and not by its type.
    cameraStepProvider = new CameraProvider(stepModule, 2);
    serviceStepProvider = new ServiceSwitch(stepModule, 2);
    boundStepProvider = new BoundProvider(stepModule);
    clientStepProvider = new ClientConfigProvider(stepModule);
    indexedStepProvider = new IndexedProvider(stepModule, 2);
    stepBindingProvider = new StepBindingProvider(stepModule);
    sessionStepProvider = new SessionProvider(stepModule, 1);
    keyedStepProvider = new KeyedProvider(stepModule, 1);
    moduleStepProvider = new ModuleSwitch(stepModule, 3);
    stepAdapterProvider = new StepAdapterProvider(stepModule);
    selectorStepProvider = new SelectorProvider(stepModule, 1);
    // Read only so that the set class is initialised before use.
    int setCount = ProviderSet.count;
    // Capacity 12 matches the twelve adds that follow. The first list takes the individual step
    // providers, and the second list stays empty.
    List stepProviders = new ArrayList<>(12);
    List stepCollections = Collections.EMPTY_LIST;
    stepProviders.add(stepEntryProvider);
    stepProviders.add(cameraStepProvider);
    stepProviders.add(serviceStepProvider);
    stepProviders.add(boundStepProvider);
    stepProviders.add(clientStepProvider);
    stepProviders.add(indexedStepProvider);
    stepProviders.add(stepBindingProvider);
    stepProviders.add(sessionStepProvider);
    stepProviders.add(keyedStepProvider);
    stepProviders.add(moduleStepProvider);
    stepProviders.add(stepAdapterProvider);
    stepProviders.add(selectorStepProvider);
    // The list passed in holds the providers in the order of the add calls above, from
    // stepEntryProvider through selectorStepProvider.
    ProviderSet stepProviderSet = new ProviderSet<>(stepProviders, stepCollections);
    appProvider = new IndexedProvider(appModule, 0);
    sessionProvider = new IndexedProvider(sessionModule, 1);
    // The step registry takes the step set together with the app-level and session-level indexed
    // providers, which is why appProvider and sessionProvider are assigned just before it.
    stepRegistryProvider = CachedProvider.of(new StepRegistryFactory(stepProviderSet, appProvider, sessionProvider, 1));
    trackingCacheProvider = CachedProvider.of(TrackingEventsCache_Factory.create());
    List adapterProviders = Collections.EMPTY_LIST;
    // The roles are swapped here: no individual providers and two collection entries, the JSON
    // adapter and UI adapter holders.
    List adapterCollections = new ArrayList<>(2);
    adapterCollections.add(JsonAdapterProvider.Holder.INSTANCE);
    adapterCollections.add(UiAdapterProvider.Holder.INSTANCE);
    renneNixSet = new ProviderSet<>(adapterProviders, adapterCollections);
    List bindingProviders = Collections.EMPTY_LIST;
    List bindingCollections = new ArrayList<>(1);
    bindingCollections.add(JsonBindingProvider.Holder.INSTANCE);
    jsonBindingsSet = new ProviderSet<>(bindingProviders, bindingCollections);
    // Kept in a field, and also added as the fifth and last entry of the factory list below.
    moshiAdapterFactory = TrackingEventsModule_ProvideMoshiJsonAdapterFactoryFactory.create(trackingEventsModule);
    List factoryProviders = Collections.EMPTY_LIST;
    List factoryCollections = new ArrayList<>(5);
    factoryCollections.add(NetworkInquiryModule_ProvideMoshiJsonAdapterFactoryFactory.create());
    factoryCollections.add(NetworkCoreModule_ProvideMoshiJsonAdapterFactoryFactory.create());
    factoryCollections.add(JsonFactoryProvider.Holder.INSTANCE);
    factoryCollections.add(AdapterFactoryProvider.Holder.INSTANCE);
    factoryCollections.add(moshiAdapterFactory);
    // The JSON mapper combines three sets: renneNixSet, jsonBindingsSet and a set built inline
    // from the five adapter-factory entries. Many later tracking, interceptor, Retrofit, API
    // client, fallback and session bindings take this one provider.
    moshiProvider = CachedProvider.of(NetworkCoreModule_MoshiFactory.create(networkCoreModule, renneNixSet,
        jsonBindingsSet, new ProviderSet<>(factoryProviders, factoryCollections)));
    trackingMetadataProvider = CachedProvider.of(TrackingMetadataProvider_Factory.create(appProvider));
    connectivityChecker = new ConnectivityChecker();
    // Connectivity is handed to loggingProvider, and many of the service and client factories
    // below take loggingProvider as their logging dependency.
    connectivityProvider = CachedProvider.of(new ConnectivityFactory());
    loggingProvider = new LoggingProvider(loggingModule, connectivityProvider);
    networkStateManagerProvider = CachedProvider.of(NetworkStateManager_Factory.create());
    // RealTrackingEventsLogger_Factory receives eight providers here. The Impl call wraps it as a
    // provider of RealTrackingEventsLogger.Factory, which the tracking module's logger factory
    // takes in the next statement.
    trackingLoggerFactoryProvider = RealTrackingEventsLogger_Factory_Impl.createFactoryProvider(
        RealTrackingEventsLogger_Factory.create(appProvider, trackingCacheProvider, moshiProvider,
            trackingMetadataProvider, configurationFactory, stepRegistryProvider, loggingProvider,
            networkStateManagerProvider));
    trackingEventsLoggerProvider = CachedProvider.of(
        TrackingEventsModule_TrackingEventsLoggerFactory.create(trackingEventsModule, trackingLoggerFactoryProvider));
    // Local alias used for the step observer factory, the steps source factory and nothing else.
    ValueProvider<StepRegistry> stepRegistry = stepRegistryProvider;
    StepObserverFactory stepObserverFactory = new StepObserverFactory(resultFlowSource, configSourceFactory,
        stepRegistry, trackingEventsLoggerProvider);
    // Wraps the observer factory rather than a module, and becomes one of the workflow module
    // entries below.
    stepObserverProvider = new LoggingProvider(stepObserverFactory, 1);
    stepsSourceFactory = new StepsSourceFactory(stepRegistry);
    eventFlowProvider = CachedProvider.of(new EventFlowFactory());
    // The event source joins the steps source with its own event flow, and both route factories
    // read it.
    eventSourceFactory = new EventSourceFactory(stepsSourceFactory, eventFlowProvider);
    eventBusProvider = CachedProvider.of(EventBusFactory.Holder.INSTANCE);
    ConfigSourceFactory configSource = configSourceFactory;
    EventSourceFactory eventSource;
    ValueProvider<TrackingEventsLogger> trackingLogger;
    // The assignments inside this argument list are what give eventSource and trackingLogger their
    // values. secondRoute reuses them, so it cannot move above this statement without a compile
    // error. The first route takes the event bus and the logger, and the second takes the logger
    // and the step registry.
    RouteFactory firstRoute = new RouteFactory(configSource, eventSource = eventSourceFactory, eventBusProvider,
        trackingLogger = trackingEventsLoggerProvider, 0);
    RouteFactory secondRoute = new RouteFactory(configSource, eventSource, trackingLogger, stepRegistryProvider, 1);
    // Joins both routes, and is added to the workflow module list below, which is why routing is
    // set up before that list.
    routerProvider = new RouterProvider(firstRoute, secondRoute);
    List moduleProviders = Collections.EMPTY_LIST;
    // Eight collection entries, mixing fixed holders with stepObserverProvider and routerProvider,
    // make up the set behind stepModulesProvider.
    List moduleCollections = new ArrayList<>(8);
    moduleCollections.add(WorkflowModuleProvider.Holder.INSTANCE);
    moduleCollections.add(stepObserverProvider);
    moduleCollections.add(UiWorkflowProvider.Holder.INSTANCE);
    moduleCollections.add(routerProvider);
    moduleCollections.add(RegistryWorkflowProvider.Holder.INSTANCE);
    moduleCollections.add(InterceptorWorkflowProvider.Holder.INSTANCE);
    moduleCollections.add(CaptureWorkflowProvider.Holder.INSTANCE);
    moduleCollections.add(DocumentWorkflowProvider.Holder.INSTANCE);
    ProviderSet workflowModules = new ProviderSet<>(moduleProviders, moduleCollections);
    stepModulesProvider = CachedProvider.of(new ResourceProvider(workflowModules, 2));
    // Drawn from networkModule, not networkCoreModule, and combined with the core module only in
    // the Retrofit factory.
    retrofitConfigProvider = new ModuleSwitch(networkModule, 0);
    // The response interceptor reads networkStateManagerProvider, the same provider the tracking
    // logger factory and the HTTP client factory take.
    responseInterceptor = NetworkCoreModule_ResponseInterceptorFactory.create(networkCoreModule,
        networkStateManagerProvider);
    interceptor = NetworkCoreModule_InterceptorFactory.create(networkCoreModule, moshiProvider);
    // Shared: interceptorProvider brings it into the HTTP interceptor set, and the network manager
    // factory receives the same provider.
    interceptorStateProvider = CachedProvider.of(InterceptorStateFactory.Holder.INSTANCE);
    interceptorProvider = new InterceptorProvider(interceptorModule, interceptorStateProvider);
    // Three individual interceptor providers in this order: the response interceptor, the
    // mapper-based interceptor and the module-provided one. There are no collection entries.
    List interceptorProviders = new ArrayList<>(3);
    List interceptorCollections = Collections.EMPTY_LIST;
    interceptorProviders.add(responseInterceptor);
    interceptorProviders.add(interceptor);
    interceptorProviders.add(interceptorProvider);
    interceptorsSet = new ProviderSet<>(interceptorProviders, interceptorCollections);
    keyInflectionFactory = NetworkCoreModule_KeyInflectionFactory.create(networkCoreModule);
    useServerStylesFactory = NetworkCoreModule_UseServerStylesFactory.create(networkCoreModule);
    // Read only so that the map class is initialised before use.
    int mapCount = ProviderMap.count;
    // Each header provider is passed to Checks.notNull with the label provider before it is stored
    // under its header name. The key inflection and server-style providers are the fields created
    // just above, read back through locals.
    LinkedHashMap headers = Maps.newLinkedHashMap(3);
    NetworkInquiryModule_UserAgentFactory userAgentFactory = NetworkInquiryModule_UserAgentFactory.create();
    Checks.notNull(userAgentFactory, "provider");
    headers.put("User-Agent", userAgentFactory);
    NetworkCoreModule_KeyInflectionFactory keyInflection = keyInflectionFactory;
    Checks.notNull(keyInflection, "provider");
    headers.put("Key-Inflection", keyInflection);
    NetworkCoreModule_UseServerStylesFactory useServerStyles = useServerStylesFactory;
    Checks.notNull(useServerStyles, "provider");
    headers.put("Persona-Use-Mobile-Server-Styles", useServerStyles);
    defaultHeaders = new ProviderMap<>(headers);
    // Header config joins clientConfigModule with a picker switch over appProvider. Header config
    // and client options both go to the HTTP client factory.
    PickerSwitch headerConfigFactory = new PickerSwitch(appProvider, 2);
    headerConfigProvider = CachedProvider.of(new ServiceBinding(clientConfigModule, headerConfigFactory, 1));
    ClientOptionsFactory clientOptionsFactory = new ClientOptionsFactory(appProvider);
    clientOptionsProvider = CachedProvider.of(new MultiFactory(clientConfigModule, clientOptionsFactory, 2));
    // The camera session factory is built from cameraDataProvider and wrapped as a constant
    // provider. That wrapper reaches both the HTTP client factory and the collector factory.
    cameraDataProvider = new CameraProvider(appProvider, 0);
    CameraSessionFactory cameraSessionFactory = new CameraSessionFactory(cameraDataProvider);
    cameraSessionFactoryProvider = ConstantProvider.of(new CameraSessionFactoryImpl(cameraSessionFactory));
    // The HTTP client needs the interceptor set, default headers, app provider, header config,
    // client options, camera session factory and network state, so it can only be built after all
    // of them.
    okhttpClientProvider = NetworkCoreModule_OkhttpClientFactory.create(networkCoreModule, interceptorsSet,
        defaultHeaders, appProvider, headerConfigProvider, clientOptionsProvider, cameraSessionFactoryProvider,
        networkStateManagerProvider);
    // Retrofit ties the config, HTTP client and mapper together. Each service factory that follows
    // takes networkModule with this one provider, so they all share the same header and
    // interceptor inputs.
    retrofitProvider = CachedProvider.of(NetworkCoreModule_RetrofitFactory.create(networkCoreModule,
        retrofitConfigProvider, okhttpClientProvider, moshiProvider));
    // The inquiry API is drawn from Retrofit and then wrapped together with the mapper, camera
    // data and logging into the API client.
    inquiryApiProvider = CachedProvider.of(new ServiceBinding(networkModule, retrofitProvider, 0));
    inquiryApiClientProvider = CachedProvider.of(new InquiryApiClientFactory(inquiryApiProvider, moshiProvider,
        cameraDataProvider, loggingProvider));
    imageFetcherProvider = CachedProvider.of(new BoundProvider(appModule, appProvider));
    sessionDataProvider = new SessionProvider(sessionModule, 0);
    fallbackModeServiceProvider = CachedProvider.of(new FallbackServiceFactory(networkModule, retrofitProvider));
    // Platform data is built from sessionProvider and wrapped in k before it is shared by
    // fallbackModeSource and the h_2 factory.
    PlatformDataFactory platformDataFactory = new PlatformDataFactory(sessionProvider);
    ConstantProvider platformDataProvider = ConstantProvider.of(
        new com.jalrador.sdk2.inquiry.internal.fallbackmode.k(platformDataFactory));
    ValueProvider<JsonMapper> moshi = moshiProvider;
    fallbackModeSource = new com.jalrador.sdk2.inquiry.internal.fallbackmode.f_2(fallbackModeServiceProvider,
        moshi, platformDataProvider);
    // The h_2 factory is wrapped as i in a constant provider. b_2 then joins the fallback module,
    // fallbackModeSource and that provider.
    com.jalrador.sdk2.inquiry.internal.fallbackmode.h_2 fallbackModeFactory =
        new com.jalrador.sdk2.inquiry.internal.fallbackmode.h_2(moshi, appProvider, platformDataProvider);
    ConstantProvider fallbackModeFactoryProvider = ConstantProvider.of(
        new com.jalrador.sdk2.inquiry.internal.fallbackmode.i(fallbackModeFactory));
    fallbackModeHandler = new com.jalrador.sdk2.inquiry.internal.fallbackmode.b_2(fallbackModeModule,
        fallbackModeSource, fallbackModeFactoryProvider);
    sessionSwitch = new SessionSwitch(sessionModule, 0);
    // The session manager needs fallbackModeHandler, so the whole fallback chain above must be
    // assigned first. The repository in turn takes the session manager.
    sessionManagerProvider = CachedProvider.of(new SessionManagerFactory(sessionDataProvider, fallbackModeHandler,
        sessionSwitch, moshiProvider));
    inquiryRepositoryProvider = CachedProvider.of(new InquiryRepositoryFactory(sessionModule, sessionManagerProvider));
    deviceInfoProvider = CachedProvider.of(new CaptureDeviceFactory(captureModule));
    platformProvider = new ModuleSwitch(platformModule, 4);
    // The reporter combines the platform switch with logging. platformProvider is reused by the
    // permission state factory further down.
    reporterProvider = CachedProvider.of(new MultiFactory(platformProvider, loggingProvider, 3));
    KeyedProvider appKeyedProvider = new KeyedProvider(appModule, 0);
    uploadClientProvider = CachedProvider.of(new UploadClientFactory(okhttpClientProvider, appKeyedProvider,
        loggingProvider));
    // These injectors receive the component while the fields below are still unassigned, so
    // nothing done while they are constructed may depend on those later fields.
    governmentIdFragmentInjector = new InquiryStateProvider(this);
    uiStepFragmentInjector = new InquiryEventsProvider(this);
    selfieFragmentInjector = new InquiryConfigProvider(this);
    documentFragmentInjector = new InquiryNetworkProvider(this);
    permissionFragmentInjector = new InquiryRouterProvider(this);
    loadingFragmentInjector = new InquiryReporterProvider(this);
    workflowFragmentInjector = new InquiryPresenterProvider(this);
    integrationFragmentInjector = new InquiryHostProvider(this);
    permissionRequestStateProvider = CachedProvider.of(PermissionRequestStateFactory.Holder.INSTANCE);
    uploadServiceProvider = CachedProvider.of(new UploadServiceFactory(networkModule, retrofitProvider));
    fileUploaderProvider = CachedProvider.of(new FileUploaderFactory(sessionProvider, uploadServiceProvider,
        loggingProvider));
    // The session API is built by MultiFactory over networkModule and Retrofit, and it feeds the
    // network manager along with the inquiry API.
    sessionApiProvider = CachedProvider.of(new MultiFactory(networkModule, retrofitProvider, 1));
    ResourceProvider clientResourceProvider = new ResourceProvider(appProvider, 1);
    clientInfoProvider = CachedProvider.of(new ServiceSwitch(clientConfigModule, clientResourceProvider));
    collectorStateProvider = CachedProvider.of(CollectorStateFactory.Holder.INSTANCE);
    collectorProvider = CachedProvider.of(new CollectorFactory(appProvider, cameraSessionFactoryProvider,
        collectorStateProvider, connectivityChecker));
    ServiceSwitch networkServiceSwitch = new ServiceSwitch(networkModule, 0);
    // The network manager takes the most inputs: both APIs, the session manager, interceptor
    // state, client info, the collector and a network service switch. Each of them has to be
    // assigned earlier in the constructor.
    networkManagerProvider = CachedProvider.of(new NetworkManagerFactory(appProvider, inquiryApiProvider,
        sessionApiProvider, sessionManagerProvider, interceptorStateProvider, clientInfoProvider, collectorProvider,
        networkServiceSwitch));
    loggerProvider = CachedProvider.of(new LoggingProvider(sessionProvider, 0));
    contextHelperProvider = CachedProvider.of(new ContextHelperFactory(appProvider, loggingProvider));
    governmentIdNetworkProvider = CachedProvider.of(new GovernmentIdServiceFactory(networkModule, retrofitProvider));
    extensionSwitch = new SessionSwitch(extensionModule, 2);
    captureStoreProvider = CachedProvider.of(new CaptureStoreFactory());
    // Built from appProvider, it feeds the styling factory. clientResourceProvider above is the
    // same class with a different number and feeds client info instead.
    resourceSourceProvider = CachedProvider.of(new ResourceProvider(appProvider, 0));
    stylingFactory = new StylingFactory(stylingModule, resourceSourceProvider);
    // Each launcher provider from here on wraps one launcher module. pickerModule backs three of
    // them, through different classes and numbers.
    permissionsLauncherProvider = CachedProvider.of(new PickerSwitch(permissionModule, 0));
    permissionStateProvider = CachedProvider.of(new PermissionStateFactory(platformProvider, stepRegistryProvider,
        loggingProvider));
    singlePermissionLauncher = CachedProvider.of(new SingleLauncherProvider(permissionLauncherModule));
    mediaLauncherProvider = CachedProvider.of(new MediaLauncherProvider(mediaLaunchModule, 1));
    verifyServiceProvider = CachedProvider.of(new VerifyServiceFactory(networkModule, retrofitProvider));
    documentsServiceProvider = CachedProvider.of(new DocumentsServiceFactory(networkModule, retrofitProvider));
    connectivityMonitor = new ConnectivityMonitor();
    scanLauncherProvider = CachedProvider.of(new CameraProvider(cameraLaunchModule, 1));
    captureLauncherProvider = CachedProvider.of(new WorkflowProvider(captureLaunchModule, 1));
    formsServiceProvider = CachedProvider.of(new FormsServiceFactory(networkModule, retrofitProvider));
    pickerLauncherProvider = CachedProvider.of(new ModuleSwitch(captureLauncherModule, 1));
    multiPermissionLauncher = CachedProvider.of(new MultiLauncherProvider(pickerModule, 0));
    uriLauncherProvider = CachedProvider.of(new UriLauncherProvider(pickerModule, 0));
    optionsLauncherProvider = CachedProvider.of(new WorkflowProvider(pickerModule, 2));
    integrationsServiceProvider = CachedProvider.of(new IntegrationsServiceFactory(networkModule, retrofitProvider));
    captureStateProvider = CachedProvider.of(new CaptureStateFactory());
    workflowStepsServiceProvider = CachedProvider.of(new WorkflowStepsServiceFactory(networkModule, retrofitProvider));
    apiServiceFactory = new ApiServiceFactory(appProvider, inquiryApiProvider);
    // Pairs the factory with connectivityMonitor, the instance created above with no dependencies.
    apiServiceSwitch = new MultiFactory(apiServiceFactory, connectivityMonitor, 0);
    ClientSettingsFactory clientSettingsFactory = new ClientSettingsFactory(appProvider);
    clientSettingsProvider = CachedProvider.of(new ModuleSwitch(clientConfigModule, clientSettingsFactory));
    // Client policy reads clientSettingsProvider, so the settings must be assigned first.
    ClientPolicyFactory clientPolicyFactory = new ClientPolicyFactory(appProvider, clientSettingsProvider);
    clientPolicyProvider = CachedProvider.of(new ClientConfigProvider(clientConfigModule, clientPolicyFactory));
    // The last field assigned, and nothing in the constructor takes it.
    appSelector = new SelectorProvider(appModule, 0);
  }

  /**
   * Builds a new class-keyed map of the eight fragment injectors on each call and hands it to the
   * dispatching injector. The string-keyed map passed along is always empty.
   */
  public final DispatchingAndroidInjector<Object> fragmentInjector() {
    Map injectors = Maps.newLinkedHashMap(8);
    injectors.put(GovernmentIdStepFragment.class, governmentIdFragmentInjector);
    injectors.put(UiStepFragment.class, uiStepFragmentInjector);
    injectors.put(SelfieStepFragment.class, selfieFragmentInjector);
    injectors.put(DocumentStepFragment.class, documentFragmentInjector);
    injectors.put(PermissionRequestFragment.class, permissionFragmentInjector);
    injectors.put(LoadingFragment.class, loadingFragmentInjector);
    injectors.put(WorkflowStepFragment.class, workflowFragmentInjector);
    injectors.put(IntegrationStepFragment.class, integrationFragmentInjector);
    // The map holds eight entries at this point, so the unmodifiable branch is the one taken, and
    // the LinkedHashMap keeps the listed order.
    Map injectorMap = injectors.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(injectors);
    Map stringKeyedInjectors = Collections.EMPTY_MAP;
    return DispatchingAndroidInjector_Factory.newInstance(injectorMap, stringKeyedInjectors);
  }

  /**
   * Delegates to trackingEventsLoggerProvider, the same provider the step observer factory and the
   * route factories receive.
   */
  public final TrackingEventsLogger trackingEventsLogger() {
    return trackingEventsLoggerProvider.get();
  }
}
