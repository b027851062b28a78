/*
 * Wires the government ID capture step: the constructor reads providers and modules from an
 * InquiryComponent once and assembles a chain of dependency holders, and inject later copies
 * objects onto a GovernmentIdStepFragment. The camera controller wrappers feed the review, capture
 * and view-model providers. Those, together with the interactor, capture handler and network
 * factory, go into one GovernmentIdComponents bundle that is wrapped in turn to yield
 * workflowProvider. Each object takes earlier ones as arguments, so the construction order
 * matters. inject relies only on the component and workflowProvider, both set in the constructor.
 */
package app.inquiry.di;

import analytics.AnalyticsModule;
import app.actions.CaptureStateProvider;
import app.actions.CaptureViewModelProvider;
import app.actions.ReviewStateProvider;
import app.actions.StateSourceProvider;
import app.camera2.CameraDependencies;
import app.camera2.CameraPreview2;
import app.camera2.CameraViewFactory;
import app.camera2.EventsModule;
import app.camera2.SharedFlowHolder;
import app.camera5.PermissionRequestHolder;
import app.capture2.CaptureDependencies;
import app.capture2.StepState;
import app.connection.CameraControllerDependencies;
import app.connection.CameraControllerFactory;
import app.connection.CaptureHandler;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.di2.ScopedProvider;
import app.featureflags.FeatureFlagManager;
import app.verification.inquiry.GovernmentIdComponents;
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;
import util.check.Preconditions2;
import dagger.android.AndroidInjector;
import documents.DocumentFileRef;
import flags.CameraConfig;
import inquiry.InquiryStateManager;
import inquiry.InquiryThemeViewModel;
import injection2.AuthenticatorFactory;
import injection2.ProviderPair;
import interactor.InteractorDependencies;
import interactor.InteractorFactory;
import loading.LoadingState;
import locale.LocaleHolder;
import locale.StepMetadata;
import netstate.NetworkStateMonitor;
import sdk.SdkState;
import sdkinfo.SdkFilesManager;
import sdkinfo.SdkInfo;
import state.InquiryState;

public final class GovernmentIdStepInjector implements AndroidInjector<BaseDaggerFragment> {
    public final InquiryComponent component;
    public final InstanceFactory interactorProvider;
    public final CaptureHandler captureHandler;
    public final InstanceFactory cameraControllerProvider;
    public final InstanceFactory camera2ControllerProvider;
    public final ReviewStateProvider stepDelegate;
    public final CaptureStateProvider stepBinder;
    public final InstanceFactory sessionProvider;
    public final InstanceFactory permissionsProvider;
    public final LocaleHolder localeHolder;
    public final InstanceFactory workflowProvider;

    /**
     * Each InstanceFactory.create call wraps a factory built from a dependency bundle. Later
     * objects receive the wrappers themselves, so CaptureViewModelProvider and the review and
     * capture providers share the same camera controller wrappers rather than separate copies.
     */
    public GovernmentIdStepInjector(InquiryComponent component) {
        this.component = component;
        // contextModule, sdkInfo, inquiryEventsModule and trackingEventsLoggerProvider are read
        // from the component again and again into new locals below; each read takes the same
        // component field, so the numbered copies are interchangeable.
        AndroidDependencyProvider contextModule = component.contextModule;
        Provider2<com.jalrador.sdk2.inquiry.governmentid.network.b_2> governmentIdServiceProvider = component.governmentIdServiceProvider;
        AnalyticsModule analyticsModule = component.analyticsModule;
        Provider2<LoadingState> loadingStateProvider = component.loadingStateProvider;
        Provider2<SdkState> sdkStateProvider = component.sdkStateProvider;
        EventsModule inquiryEventsModule = component.inquiryEventsModule;
        Provider2<TrackingEventsLogger> trackingEventsLoggerProvider = component.trackingEventsLoggerProvider;
        // The government ID service, loading and SDK state providers plus the analytics and events
        // modules go into interactorProvider, which reaches the fragment only through
        // GovernmentIdComponents.
        InteractorDependencies deps = new InteractorDependencies(contextModule, governmentIdServiceProvider, analyticsModule, loadingStateProvider, sdkStateProvider, inquiryEventsModule, trackingEventsLoggerProvider);
        interactorProvider = InstanceFactory.create(new InteractorFactory(deps));
        Provider2 permissionLauncherProvider = component.permissionLauncherProvider;
        AndroidDependencyProvider contextModule2 = component.contextModule;
        SdkInfo sdkInfo = component.sdkInfo;
        // CaptureHandler reuses contextModule2 and sdkInfo, and the same two values go into
        // CameraDependencies on the next statements.
        captureHandler = new CaptureHandler(permissionLauncherProvider, contextModule2, sdkInfo);
        EventsModule inquiryEventsModule2 = component.inquiryEventsModule;
        CameraDependencies cameraDependencies = new CameraDependencies(contextModule2, inquiryEventsModule2, sdkInfo);
        this.cameraControllerProvider = InstanceFactory.create(new CameraViewFactory(cameraDependencies));
        AndroidDependencyProvider contextModule3 = component.contextModule;
        EventsModule inquiryEventsModule3 = component.inquiryEventsModule;
        SdkInfo sdkInfo2 = component.sdkInfo;
        Provider2<StepState> stepStateProvider = component.stepStateProvider;
        Provider2<NetworkStateMonitor> networkStateProvider = component.networkStateProvider;
        Provider2<TrackingEventsLogger> trackingEventsLoggerProvider2 = component.trackingEventsLoggerProvider;
        Provider2<InquiryState> inquiryStateProvider = component.inquiryStateProvider;
        Provider2<FeatureFlagManager> featureFlagManagerProvider = component.featureFlagManagerProvider;
        CaptureDependencies captureDependencies = new CaptureDependencies(contextModule3, inquiryEventsModule3, sdkInfo2, stepStateProvider, networkStateProvider, trackingEventsLoggerProvider2, inquiryStateProvider, featureFlagManagerProvider);
        // camera2SessionProvider stays local: its one consumer is the c_2 bundle below, so the
        // capture dependencies reach later objects only through camera2ControllerProvider.
        InstanceFactory camera2SessionProvider = InstanceFactory.create(new com.jalrador.sdk2.camera.camera2.h_2(captureDependencies));
        Provider2<StepState> stepStateProvider2 = component.stepStateProvider;
        InquiryStateManager stateManagerModule = component.stateManagerModule;
        Provider2<TrackingEventsLogger> trackingEventsLoggerProvider3 = component.trackingEventsLoggerProvider;
        com.jalrador.sdk2.camera.camera2.c_2 camera2Dependencies = new com.jalrador.sdk2.camera.camera2.c_2(camera2SessionProvider, stepStateProvider2, stateManagerModule, trackingEventsLoggerProvider3);
        camera2ControllerProvider = InstanceFactory.create(new com.jalrador.sdk2.camera.camera2.d_2(camera2Dependencies));
        AndroidDependencyProvider contextModule4 = component.contextModule;
        // This local shadows the field of the same name but holds the same reference, so passing
        // either one to the review and capture providers gives the same result.
        InstanceFactory cameraControllerProvider = this.cameraControllerProvider;
        Provider2<CameraConfig> cameraConfigProvider = component.cameraConfigProvider;
        Provider2<TrackingEventsLogger> trackingEventsLoggerProvider4 = component.trackingEventsLoggerProvider;
        // stepDelegate and stepBinder are built from identical arguments and so share the camera
        // wrappers and camera config provider; both must exist before GovernmentIdComponents is
        // built.
        this.stepDelegate = new ReviewStateProvider(contextModule4, cameraControllerProvider, camera2ControllerProvider, cameraConfigProvider, trackingEventsLoggerProvider4);
        stepBinder = new CaptureStateProvider(contextModule4, cameraControllerProvider, camera2ControllerProvider, cameraConfigProvider, trackingEventsLoggerProvider4);
        SharedFlowHolder sharedFlowHolder = component.sharedFlowHolder;
        SdkInfo sdkInfo3 = component.sdkInfo;
        // contextModule4 is reused here; sessionProvider and permissionsProvider both draw on
        // sharedFlowHolder, which inject also hands to the fragment.
        CameraControllerDependencies cameraControllerDependencies = new CameraControllerDependencies(contextModule4, sharedFlowHolder, sdkInfo3);
        sessionProvider = InstanceFactory.create(new CameraControllerFactory(cameraControllerDependencies));
        AndroidDependencyProvider contextModule5 = component.contextModule;
        SharedFlowHolder sharedFlowHolder2 = component.sharedFlowHolder;
        ProviderPair providerPair = new ProviderPair(contextModule5, sharedFlowHolder2);
        permissionsProvider = InstanceFactory.create(new AuthenticatorFactory(providerPair));
        Provider2<StepMetadata> stepMetadataProvider = component.stepMetadataProvider;
        // localeHolder wraps the step metadata provider and must be set before
        // CaptureViewModelProvider, which takes it as its fourth argument.
        localeHolder = new LocaleHolder(stepMetadataProvider);
        Provider2<com.jalrador.sdk2.inquiry.permissions.permissionRequest.f_2> permissionRequestProvider = component.permissionRequestProvider;
        PermissionRequestHolder permissionRequestHolder = new PermissionRequestHolder(permissionRequestProvider);
        // permissionRequestScreenProvider wraps the permission request holder, and its one
        // consumer is CaptureViewModelProvider, where it is the last argument.
        InstanceFactory permissionRequestScreenProvider = InstanceFactory.create(new com.jalrador.sdk2.inquiry.permissions.permissionRequest.e_2(permissionRequestHolder));
        AndroidDependencyProvider contextModule6 = component.contextModule;
        Provider2<CameraConfig> cameraConfigProvider2 = component.cameraConfigProvider;
        Provider2<TrackingEventsLogger> trackingEventsLoggerProvider5 = component.trackingEventsLoggerProvider;
        // Takes the session, permissions and locale holders, both camera controller wrappers and
        // the permission request screen wrapper, so every one of them has to be built above this
        // line.
        CaptureViewModelProvider captureViewModelProvider = new CaptureViewModelProvider(contextModule6, sessionProvider, permissionsProvider, localeHolder, this.cameraControllerProvider, camera2ControllerProvider, cameraConfigProvider2, trackingEventsLoggerProvider5, permissionRequestScreenProvider);
        Provider2<com.jalrador.sdk2.inquiry.governmentid.network.b_2> governmentIdServiceProvider2 = component.governmentIdServiceProvider;
        Provider2<SdkState> sdkStateProvider2 = component.sdkStateProvider;
        com.jalrador.sdk2.inquiry.governmentid.network.a_2 governmentIdNetworkFactory = new com.jalrador.sdk2.inquiry.governmentid.network.a_2(governmentIdServiceProvider2,
                sdkStateProvider2);
        StateSourceProvider stateSourceProvider = new StateSourceProvider(cameraConfigProvider2, 0);
        Provider2<DocumentFileRef> documentFileProvider = component.documentFileProvider;
        EventsModule inquiryEventsModule4 = component.inquiryEventsModule;
        Provider2<InquiryState> inquiryStateProvider2 = component.inquiryStateProvider;
        Provider2<InquiryThemeViewModel> inquiryThemeProvider = component.inquiryThemeProvider;
        StepStateModule stepStateModule = component.stepStateModule;
        // GovernmentIdComponents gathers fifteen arguments, among them the interactor, capture
        // handler, review, capture and view-model providers and the network factory; it is the
        // single input to the view-model factory chain below.
        GovernmentIdComponents allDeps = new GovernmentIdComponents(contextModule6, documentFileProvider, interactorProvider, captureHandler, this.stepDelegate, stepBinder, captureViewModelProvider, governmentIdNetworkFactory, stateSourceProvider, inquiryEventsModule4, cameraConfigProvider2, inquiryStateProvider2, trackingEventsLoggerProvider5, inquiryThemeProvider, stepStateModule);
        InstanceFactory viewModelFactoryProvider = InstanceFactory.create(new com.jalrador.sdk2.inquiry.governmentid.persona_workflow.b_2(allDeps));
        com.jalrador.sdk2.inquiry.governmentid.persona_workflow.d_2 workflowDelegate = new com.jalrador.sdk2.inquiry.governmentid.persona_workflow.d_2(viewModelFactoryProvider);
        // workflowProvider closes the chain: GovernmentIdComponents goes into b_2, which
        // InstanceFactory wraps, then into d_2, then into e_2, which is wrapped again; inject
        // reads its instance field.
        workflowProvider = InstanceFactory.create(new com.jalrador.sdk2.inquiry.governmentid.persona_workflow.e_2(workflowDelegate));
    }

    @Override
    public final void inject(BaseDaggerFragment instance) {
        // The cast throws ClassCastException if this injector is handed any BaseDaggerFragment
        // other than a GovernmentIdStepFragment.
        GovernmentIdStepFragment fragment = (GovernmentIdStepFragment) instance;
        InquiryComponent component = this.component;
        fragment.Z = component.fragmentInjector();
        // Reads the wrapper's instance field directly and casts it, so every fragment injected by
        // this object receives the reference held by the one workflowProvider.
        fragment.h0 = (com.jalrador.sdk2.inquiry.governmentid.persona_workflow.c_2.a_2) workflowProvider.instance;
        // The cast to SdkFilesManager fails on another type, but a null value passes it, so the
        // not-null check sits between the cast and building CameraPreview2.
        SdkFilesManager filesManager = (SdkFilesManager) component.appHost.filesManager;
        Preconditions2.checkNotNull(filesManager);
        // A new CameraPreview2 is built on every inject call, unlike the workflow object, which
        // comes from the shared wrapper.
        fragment.p0 = new CameraPreview2(filesManager);
        // sharedFlowHolder, which sessionProvider and permissionsProvider also use, is wrapped by
        // ScopedProvider.asScoped rather than assigned directly.
        fragment.t0 = ScopedProvider.asScoped(component.sharedFlowHolder);
        // The remaining fields come from get() calls made at inject time, so they hold whatever
        // the component's providers return then, not values captured in the constructor.
        fragment.A0 = component.trackingEventsLoggerProvider.get();
        fragment.H0 = component.featureFlagManagerProvider.get();
        fragment.I0 = component.systemUiControllerProvider.get();
    }
}
