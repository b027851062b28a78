/*
 * Wires a SelfieStepFragment to the shared InquiryComponent. The constructor first builds several
 * smaller factories and helpers from the component's providers. It then passes all of them into
 * SelfieControllerDependencies, whose chain ends in selfieStepViewModelFactory. Later, a() runs
 * once per fragment: it sets the injector and the shared view-model factory, then creates
 * per-injection objects and resolves the component's logging and permission providers. The
 * constructor's assignments must keep their order, because later steps take earlier fields as
 * arguments.
 */
package app.inquiry.di;

import app.camera2.CameraDependencies;
import app.camera2.CameraPreview2;
import app.camera2.CameraViewFactory;
import app.camera5.PermissionRequestHolder;
import app.capture2.CaptureDependencies;
import app.controller.SelfieControllerDependencies;
import app.controller.SelfieControllerFactory;
import app.di2.InstanceFactory;
import app.di2.ScopedProvider;
import app.selfie.pose.SelfiePoseDependencies;
import app.selfie.pose.SelfiePoseProvider;
import app.state3.SessionProvider;
import com.jalrador.sdk2.inquiry.selfie.j_2;
import com.jalrador.sdk2.inquiry.selfie.selfieStep.SelfieStepFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;
import util.check.Preconditions2;
import inquiry.actions.SessionActions;
import sdk.SdkFilesManager;
import selfie.SelfieDependencies;
import selfiestep.SelfieStepComponent;
import steps.StepMetadataProvider;

public final class SelfieStepFragmentInjector implements dagger.android.a_2 {
    public final InquiryComponent component;
    public final StepMetadataProvider stepMetadataProvider;
    public final InstanceFactory selfieRouteFactory;
    public final InstanceFactory permissionRequestScreenFactory;
    public final InstanceFactory cameraViewFactory;
    public final InstanceFactory camera2ControllerFactory;
    public final InstanceFactory submitVerificationWorkerFactory;
    public final InstanceFactory selfieStepViewModelFactory;

    public SelfieStepFragmentInjector(InquiryComponent inquiryComponent) {
        this.component = inquiryComponent;
        // Outside the selfie controller chain below, this field is not read again.
        this.submitVerificationWorkerFactory = InstanceFactory.of(new com.jalrador.sdk2.inquiry.selfie.network.b_2(new SelfieDependencies(inquiryComponent.contextModule, inquiryComponent.selfieProvider, inquiryComponent.analyticsModule, inquiryComponent.loadingStateProvider, inquiryComponent.sdkStateProvider, inquiryComponent.inquiryEventsModule, inquiryComponent.trackingEventsLoggerProvider, inquiryComponent.fileUploaderProvider)));
        this.stepMetadataProvider = new StepMetadataProvider(inquiryComponent.documentProvider);
        this.selfieRouteFactory = InstanceFactory.of(new j_2(new SessionProvider(inquiryComponent.eventsFactory, inquiryComponent.sdkInfo)));
        // The permission request screen factory draws only on the component's permission request
        // provider.
        this.permissionRequestScreenFactory = InstanceFactory.of(new com.jalrador.sdk2.inquiry.permissions.permissionRequest.e_2(new PermissionRequestHolder(inquiryComponent.permissionRequestProvider)));
        this.cameraViewFactory = InstanceFactory.of(new CameraViewFactory(new CameraDependencies(inquiryComponent.contextModule, inquiryComponent.inquiryEventsModule, inquiryComponent.sdkInfo)));
        // stepStateProvider is used twice: inside CaptureDependencies and again at the outer
        // level, next to the state manager and the tracking logger.
        this.camera2ControllerFactory = InstanceFactory.of(new com.jalrador.sdk2.camera.camera2.d_2(new com.jalrador.sdk2.camera.camera2.c_2(InstanceFactory.of(new com.jalrador.sdk2.camera.camera2.h_2(new CaptureDependencies(inquiryComponent.contextModule, inquiryComponent.inquiryEventsModule, inquiryComponent.sdkInfo, inquiryComponent.stepStateProvider, inquiryComponent.networkStateModule, inquiryComponent.trackingEventsLoggerProvider, inquiryComponent.inquiryStateProvider, inquiryComponent.eventsLoggerProvider))), inquiryComponent.stepStateProvider, inquiryComponent.stateManagerModule, inquiryComponent.trackingEventsLoggerProvider)));
        // These are kept in locals rather than fields, because only SelfieControllerDependencies
        // consumes them.
        InstanceFactory selfiePoseProvider = InstanceFactory.of(new SelfiePoseProvider(new SelfiePoseDependencies(inquiryComponent.clockModule, inquiryComponent.selfieProvider, inquiryComponent.stateManagerModule, inquiryComponent.stepCallbacksModule)));
        SessionActions sessionActions = new SessionActions(inquiryComponent.inquiryStateProvider, inquiryComponent.trackingEventsLoggerProvider);
        // This step depends on every field assigned above, so it has to stay last in the
        // constructor.
        this.selfieStepViewModelFactory = InstanceFactory.of(new com.jalrador.sdk2.inquiry.selfie.selfieStep.b_2(new SelfieStepComponent(InstanceFactory.of(new SelfieControllerFactory(new SelfieControllerDependencies(inquiryComponent.contextModule, this.submitVerificationWorkerFactory, this.stepMetadataProvider, this.selfieRouteFactory, this.permissionRequestScreenFactory, this.cameraViewFactory, this.camera2ControllerFactory, inquiryComponent.inquiryEventsModule, inquiryComponent.cameraProvider, inquiryComponent.fileUploaderProvider, inquiryComponent.stepStateModule, selfiePoseProvider, sessionActions, inquiryComponent.eventsLoggerProvider, inquiryComponent.sdkInfo))))));
    }

    @Override // dagger.android.a_2
    public final void a(BaseDaggerFragment baseDaggerFragment) {
        SelfieStepFragment selfieStepFragment = (SelfieStepFragment) baseDaggerFragment;
        selfieStepFragment.Z = this.component.fragmentInjector();
        // This is the same prebuilt object for every fragment injected through this injector
        // instance.
        selfieStepFragment.h0 = (com.jalrador.sdk2.inquiry.selfie.selfieStep.a_2.a_3) this.selfieStepViewModelFactory.instance;
        // appHost.value is cast to SdkFilesManager and passed through Preconditions2.checkNotNull
        // before the preview is built from it.
        SdkFilesManager sdkFilesManager = (SdkFilesManager) this.component.appHost.value;
        Preconditions2.checkNotNull(sdkFilesManager);
        // A new CameraPreview2 is created on every injection, unlike the view-model factory, which
        // is shared.
        selfieStepFragment.I0 = new CameraPreview2(sdkFilesManager);
        // The events factory is passed in wrapped by ScopedProvider.asScoped rather than resolved
        // here. The three fields after it are resolved right away with get().
        selfieStepFragment.J0 = ScopedProvider.asScoped(this.component.eventsFactory);
        selfieStepFragment.K0 = this.component.trackingEventsLoggerProvider.get();
        selfieStepFragment.L0 = this.component.permissionProvider.get();
        selfieStepFragment.M0 = this.component.eventsLoggerProvider.get();
    }
}
