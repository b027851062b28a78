/*
 * Wires the document capture step. The constructor reads providers from an InquiryComponent and
 * composes them, once per instance, into a chain of factories that ends in a
 * DocumentStepSavedStateFactory. inject() later copies that factory and two component-supplied
 * objects onto a DocumentStepFragment. Data flows one way: from component providers into the
 * document factories, then a DocumentRenderModel, a DocumentStepViewModelFactory and a
 * DocumentStepDelegate. DocumentStepInjectorFactory creates a new instance per create() call, so
 * each injected fragment gets its own chain, while the component's providers are the same objects
 * for all of them.
 */
package app.inquiry.di;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import app.analytics.AnalyticsModule;
import app.camera.CameraProvider;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.document.DocumentFileFactory;
import app.document.DocumentRenderer;
import app.document.launchers.MediaPickerDependencies;
import app.action.SwitchingProvider;
import app.document.model.DocumentRenderModel;
import app.flags.SdkFlags;
import app.imageclient.ImageClient;
import app.inquiry.flags.InquiryNetworkFlags;
import app.media.MediaPickRequest;
import app.camera5.PermissionRequestHolder;
import app.sdk.SdkInfo;
import app.state.InquiryStateHolder;

import com.jalrador.sdk2.inquiry.document.network.DocumentApiFactory;
import com.jalrador.sdk2.inquiry.document.network.DocumentCapturerFactory;
import com.jalrador.sdk2.inquiry.document.network.DocumentRepositoryFactory;
import com.jalrador.sdk2.inquiry.document.network.DocumentUploadFactory;
import com.jalrador.sdk2.inquiry.document.step.DocumentStepDelegate;
import com.jalrador.sdk2.inquiry.document.step.DocumentStepFragment;
import com.jalrador.sdk2.inquiry.document.step.DocumentStepSavedStateFactory;
import com.jalrador.sdk2.inquiry.document.step.DocumentStepViewModelFactory;
import com.jalrador.sdk2.inquiry.document.step.StateManager;
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestScreenFactory;
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionsHelper;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import dagger.android.AndroidInjector;

public final class DocumentStepSubcomponentImpl implements AndroidInjector {
    /**
     * Kept for inject(), which takes the fragment injector and permissionProvider from the
     * component at injection time.
     */
    public final InquiryComponent component;
    public final SwitchingProvider switchingProvider;
    public final MediaPickerDependencies mediaPickerDependencies;
    public final DocumentApiFactory documentApiFactory;
    public final DocumentUploadFactory documentUploadFactory;
    public final DocumentCapturerFactory documentCapturerFactory;
    public final DocumentFileFactory documentFileFactory;
    public final DocumentRepositoryFactory documentRepositoryFactory;
    /**
     * Wraps the DocumentStepSavedStateFactory that ends the chain; inject() reads its value field
     * and casts it to StateManager.Factory.
     */
    public final InstanceFactory stateManagerFactoryProvider;

    public DocumentStepSubcomponentImpl(InquiryComponent component) {
        this.component = component;
        Provider2<ActivityResultLauncher<Uri>> uriLauncher = component.uriLauncherProvider;
        ContextFactory contextProvider = component.contextModule;
        SdkInfo sdkInfo = component.sdkInfo;
        SwitchingProvider switchingProvider = new SwitchingProvider(uriLauncher, contextProvider, sdkInfo, 0);
        this.switchingProvider = switchingProvider;
        Provider2 multiPermissionLauncher = component.multiPermissionLauncher;
        Provider2<ActivityResultLauncher<MediaPickRequest>> mediaPickerLauncher = component.mediaPickerLauncherProvider;
        MediaPickerDependencies mediaPickerDependencies = new MediaPickerDependencies(multiPermissionLauncher, mediaPickerLauncher, contextProvider, sdkInfo);
        this.mediaPickerDependencies = mediaPickerDependencies;
        // The same themeProvider instance feeds all four document factories built below, so they
        // resolve their DocumentRenderer through one provider.
        Provider2<DocumentRenderer> themeProvider = component.themeProvider;
        DocumentApiFactory documentApiFactory = new DocumentApiFactory(themeProvider);
        this.documentApiFactory = documentApiFactory;
        DocumentUploadFactory documentUploadFactory = new DocumentUploadFactory(themeProvider);
        this.documentUploadFactory = documentUploadFactory;
        Provider2<SdkFlags> resourceProvider = component.resourceProvider;
        // Only the capturer factory also takes the SdkFlags provider.
        DocumentCapturerFactory documentCapturerFactory = new DocumentCapturerFactory(themeProvider, resourceProvider);
        this.documentCapturerFactory = documentCapturerFactory;
        DocumentFileFactory documentFileFactory = new DocumentFileFactory(themeProvider);
        this.documentFileFactory = documentFileFactory;
        Provider2<InquiryNetworkFlags> loadingState = component.loadingStateProvider;
        AnalyticsModule analyticsModule = component.analyticsModule;
        // The repository factory also gets the InquiryNetworkFlags provider and the
        // AnalyticsModule instance.
        DocumentRepositoryFactory documentRepositoryFactory = new DocumentRepositoryFactory(themeProvider, loadingState, analyticsModule);
        this.documentRepositoryFactory = documentRepositoryFactory;
        Provider2<PermissionsHelper> permissionsHelper = component.permissionRequestProvider;
        PermissionRequestHolder permissionRequestHolder = new PermissionRequestHolder(permissionsHelper);
        // The permission screen factory is built here rather than taken from the component, so
        // each subcomponent has its own PermissionRequestHolder around the shared
        // PermissionsHelper provider.
        InstanceFactory permissionRequestFactory = InstanceFactory.of(new PermissionRequestScreenFactory(permissionRequestHolder));
        Provider2<ImageClient> imageClient = component.fileProvider;
        ContextFactory contextProvider2 = component.contextModule;
        Provider2<CameraProvider> camera = component.cameraProvider;
        Provider2<InquiryStateHolder> inquiryState = component.inquiryStateProvider;
        Provider2<TrackingEventsLogger> logger = component.trackingEventsLoggerProvider;
        CoroutineScopeProvider2 stepStateModule = component.stepStateModule;
        // Every Provider2 here is passed without calling get(), so the constructor resolves none
        // of the camera, state, logger or image client dependencies. The SwitchingProvider, the
        // MediaPickerDependencies and the factories built above are passed as the very instances
        // stored in the fields.
        DocumentRenderModel renderModel = new DocumentRenderModel(imageClient, contextProvider2, switchingProvider, mediaPickerDependencies, documentApiFactory, documentUploadFactory, documentCapturerFactory, documentFileFactory, documentRepositoryFactory, camera, inquiryState, logger, permissionRequestFactory, stepStateModule);
        // Each link wraps the previous one: the render model goes into the view-model factory,
        // that goes into a delegate, and the delegate goes into the saved-state factory, whose
        // InstanceFactory becomes stateManagerFactoryProvider.
        InstanceFactory viewModelFactory = InstanceFactory.of(new DocumentStepViewModelFactory(renderModel));
        DocumentStepDelegate delegate = new DocumentStepDelegate(viewModelFactory);
        InstanceFactory savedStateFactory = InstanceFactory.of(new DocumentStepSavedStateFactory(delegate));
        this.stateManagerFactoryProvider = savedStateFactory;
    }

    /**
     * Sets three fragment members: its android injector from the component, the prebuilt state
     * manager factory, and a fresh permissionProvider.get() on each call. A fragment of another
     * class throws ClassCastException at the first cast.
     */
    @Override
    public final void inject(BaseDaggerFragment fragment) {
        DocumentStepFragment fragment2 = (DocumentStepFragment) fragment;
        InquiryComponent componentVar = component;
        fragment2.androidInjector = componentVar.fragmentInjector();
        fragment2.stateManagerFactory = (StateManager.Factory) stateManagerFactoryProvider.value;
        fragment2.systemUiController = componentVar.permissionProvider.get();
    }
}
