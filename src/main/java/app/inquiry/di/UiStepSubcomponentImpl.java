/*
 * Wires the UI step. The constructor composes providers taken from an InquiryComponent into screen
 * factories for NFC scanning, NFC reading, launched screens and converter screens, plus a
 * StateHolder, and feeds them all into a UiStepState. That state is wrapped through StateProvider,
 * ProviderHolder and ServiceProvider into presenterProvider, which inject() casts to
 * UiStepViewModel.Factory and stores on a UiStepFragment. The whole chain is built once per
 * instance, and UiStepInjectorFactory makes one instance per create() call.
 */
package app.inquiry.di;

import androidx.activity.result.ActivityResultLauncher;

import app.action.ActivityLauncherKey;
import app.action.LauncherProvider;
import app.camera.CameraProvider;
import app.converter.KotlinRequestBodyConverter;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.featureflags.FeatureFlagManager;
import app.filepicker.FilePickerRequest;
import app.json.JsonSerializer;
import app.nfcscan.JpMyNumberNfcReaderConfig;
import app.nfcreader.NfcReaderScreenFactory;
import app.nfcscan.NfcScanDependencies;
import app.camera5.PermissionRequestHolder;
import app.presenters.PresenterFactory;
import selfie.api.StepCallback;
import app.sandbox.SandboxFlags;
import app.screens.ConverterScreenFactory;
import inquiry.steps.actions.LauncherProviderFactory;
import inquiry.steps.actions.LauncherProviders;
import inquiry.steps.actions.ScreenFactory;
import app.sdk.SdkInfo;
import app.session.PresenterHolder;
import app.state.InquiryStateHolder;
import app.state3.StateHolder;
import app.state3.StateProvider;
import app.state3.UiStepState;
import app.di3.ProviderHolder;

import com.jalrador.sdk2.inquiry.nfc.NfcScanFactory;
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestScreenFactory;
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionsHelper;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;
import com.jalrador.sdk2.inquiry.ui.network.UiConfigFactory;
import com.jalrador.sdk2.inquiry.ui.uiStep.ServiceProvider;
import com.jalrador.sdk2.inquiry.ui.uiStep.UiStepFragment;
import com.jalrador.sdk2.inquiry.ui.uiStep.UiStepViewModel;

import dagger.android.AndroidInjector;

public final class UiStepSubcomponentImpl implements AndroidInjector {
    public final InquiryComponent component;
    /**
     * nfcProvider, nfcReaderProvider, screenProvider and converterScreenProvider each wrap one
     * screen factory in an InstanceFactory. They are fields because UiStepState reads them after
     * they are assigned.
     */
    public final InstanceFactory nfcProvider;
    public final InstanceFactory nfcReaderProvider;
    public final InstanceFactory screenProvider;
    public final InstanceFactory converterScreenProvider;
    /**
     * Built from the context provider and three factories: UiConfigFactory and PresenterFactory,
     * both over contentLauncherProvider, and a LauncherProviderFactory over the multi-permission
     * and picker launchers.
     */
    public final StateHolder presenter;
    public final InstanceFactory presenterProvider;
    public UiStepSubcomponentImpl(InquiryComponent component) {
        this.component = component;
        Provider2<ActivityResultLauncher<ActivityLauncherKey>> launcher = component.cameraLauncherProvider;
        ContextFactory contextProvider = component.contextModule;
        Provider2<SandboxFlags> sandboxFlags = component.clockProvider;
        SdkInfo sdkInfo = component.sdkInfo;
        Provider2<FeatureFlagManager> flagManager = component.eventsLoggerProvider;
        // clockProvider yields SandboxFlags and eventsLoggerProvider yields FeatureFlagManager;
        // the Provider2 types, not the component field names, give what is passed.
        LauncherProvider launcherProvider = new LauncherProvider(launcher, contextProvider, sandboxFlags, sdkInfo, flagManager);
        this.nfcProvider = InstanceFactory.of(new NfcScanFactory(launcherProvider));
        Provider2<ActivityResultLauncher<JpMyNumberNfcReaderConfig>> galleryLauncher = component.galleryLauncherProvider;
        ContextFactory contextProvider2 = component.contextModule;
        Provider2<SandboxFlags> sandboxFlags2 = component.clockProvider;
        // The argument order differs from LauncherProvider: context first, then the gallery
        // launcher, then the SandboxFlags provider.
        NfcScanDependencies nfcScanDependencies = new NfcScanDependencies(contextProvider2, galleryLauncher, sandboxFlags2);
        this.nfcReaderProvider = InstanceFactory.of(new NfcReaderScreenFactory(nfcScanDependencies));
        Provider2<StepCallback> contentLauncher = component.contentLauncherProvider;
        Provider2<PresenterHolder> validator = component.validatorProvider;
        Provider2<ActivityResultLauncher<FilePickerRequest>> filePickerLauncher = component.filePickerLauncherProvider;
        // The content launcher, validator and file picker providers are shared with the converter
        // below, which takes the file picker first and adds moshiProvider.
        LauncherProviders launcherProviders = new LauncherProviders(contentLauncher, validator, filePickerLauncher);
        this.screenProvider = InstanceFactory.of(new ScreenFactory(launcherProviders));
        Provider2<ActivityResultLauncher<FilePickerRequest>> holder = component.filePickerLauncherProvider;
        Provider2<StepCallback> launcherHolder = component.contentLauncherProvider;
        Provider2<JsonSerializer> serializer = component.moshiProvider;
        KotlinRequestBodyConverter converter = new KotlinRequestBodyConverter(holder, launcherHolder, serializer);
        this.converterScreenProvider = InstanceFactory.of(new ConverterScreenFactory(converter));
        Provider2<StepCallback> callbackLauncherProvider = component.contentLauncherProvider;
        UiConfigFactory configFactory = new UiConfigFactory(callbackLauncherProvider);
        PresenterFactory presenterFactory = new PresenterFactory(callbackLauncherProvider);
        Provider2 multiPermissionLauncher = component.multiPermissionLauncher;
        Provider2 pickerLauncher = component.pickerLauncherProvider;
        ContextFactory contextProvider3 = component.contextModule;
        LauncherProviderFactory launcherProviderFactory = new LauncherProviderFactory(contextProvider3, multiPermissionLauncher, pickerLauncher);
        // Assigned before UiStepState is built, because that constructor reads this.presenter.
        this.presenter = new StateHolder(contextProvider3, configFactory, presenterFactory, launcherProviderFactory);
        Provider2<PermissionsHelper> permissionsHelper = component.permissionRequestProvider;
        PermissionRequestHolder permissionRequestHolder = new PermissionRequestHolder(permissionsHelper);
        // Each instance wraps its own PermissionRequestHolder around the component's shared
        // PermissionsHelper provider.
        InstanceFactory permissionRequestFactory = InstanceFactory.of(new PermissionRequestScreenFactory(permissionRequestHolder));
        ContextFactory contextProvider4 = component.contextModule;
        Provider2<SandboxFlags> flags = component.clockProvider;
        Provider2<CameraProvider> camera = component.cameraProvider;
        Provider2<InquiryStateHolder> inquiryState = component.inquiryStateProvider;
        Provider2<FeatureFlagManager> manager = component.eventsLoggerProvider;
        Provider2<TrackingEventsLogger> logger = component.trackingEventsLoggerProvider;
        CoroutineScopeProvider2 stepStateModule = component.stepStateModule;
        // All providers are passed without calling get(), so the constructor resolves no camera,
        // state, flag or logger dependency itself. The four screen factories and the presenter are
        // the same instances held in the fields.
        UiStepState uiStepState = new UiStepState(contextProvider4, this.nfcProvider, this.nfcReaderProvider, flags, this.screenProvider, this.converterScreenProvider, camera, this.presenter, inquiryState, manager, logger, permissionRequestFactory, stepStateModule);
        InstanceFactory stateProvider = InstanceFactory.of(new StateProvider(uiStepState));
        ProviderHolder providerHolder = new ProviderHolder(stateProvider);
        // Three wrappers turn the step state into the factory that inject() hands to the fragment;
        // only the outermost InstanceFactory is kept.
        this.presenterProvider = InstanceFactory.of(new ServiceProvider(providerHolder));
    }
    /**
     * Sets the fragment's android injector from the component, the prebuilt view-model factory,
     * and a fresh permissionProvider.get() on each call. An argument that is not a UiStepFragment
     * throws ClassCastException.
     */
    @Override
    public final void inject(BaseDaggerFragment fragment) {
        UiStepFragment fragment2 = (UiStepFragment) fragment;
        InquiryComponent component = this.component;
        fragment2.androidInjector = component.fragmentInjector();
        fragment2.viewModelFactory = (UiStepViewModel.Factory) presenterProvider.value;
        fragment2.helper = component.permissionProvider.get();
    }
}
