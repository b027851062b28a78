/*
 * Holds every factory and provider that InquiryViewModelFactory reads when it builds an
 * InquiryStateManager. The constructor only stores its twenty-five arguments and resolves nothing,
 * so each provider is read only when create runs. Many fields have a different name from the
 * parameter that feeds them, and the parameter order differs from the field order. A change to the
 * wiring must therefore pair each argument with its field by the assignments below, not by
 * position.
 */
package app.inquiry.ui2;

import app.connection.ConnectionState;
import app.action.ComponentProvider;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.featureflags.FeatureFlagManager;
import app.inquiry.di.CoroutineScopeProvider2;
import app.inquiry.di.DispatcherBoundProvider;
import app.inquiry.di.FileStorage;
import app.wiring.PresenterProvider;
import flags.ThemeProvider;
import inquiry.providers.ProviderFactory;
import inquiry.steps.actions.InquiryScreenProvider;
import locale.LocaleProvider;

import com.jalrador.sdk2.inquiry.selfie.F_2;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;
import com.jalrador.sdk2.inquiry.tracking.TrackingMetadataProvider;

public final class InquiryDependencies {
    /**
     * InstanceFactory fields are read through their instance field and cast in the factory.
     * Provider-style fields are read through get().
     */
    public final InstanceFactory uploadFactory;
    public final InstanceFactory permissionFactory;
    public final InstanceFactory captureFactory;
    public final InstanceFactory configFactory;
    public final InstanceFactory documentFactory;
    public final DispatcherBoundProvider navigationProvider;
    public final InstanceFactory networkFactory;
    public final InstanceFactory reviewFactory;
    public final InstanceFactory stepsFactory;
    public final InstanceFactory stepFactory;
    public final InstanceFactory sessionFactory;
    public final app.inquiry.di.ProviderFactory flowStore;
    public final Provider2<FileStorage> fileStorageProvider;
    public final InquiryScreenProvider cameraProvider;
    public final PresenterProvider resourceProvider;
    public final ConnectionState stateProvider;
    /**
     * This one is not read through get(). The factory takes its source, casts it to ServiceRequest
     * and uses that request's payload.
     */
    public final ProviderFactory webViewProvider;
    public final Provider2<LocaleProvider> localeProvider;
    public final Provider2<ThemeProvider> themeProvider;
    public final F_2 selfieCaptureProvider;
    public final Provider2<TrackingEventsLogger> eventsLogger;
    public final ComponentProvider apiClientProvider;
    public final CoroutineScopeProvider2 coroutineScopeProvider;
    public final Provider2<TrackingMetadataProvider> metadataProvider;
    /**
     * Despite its name, this holds a FeatureFlagManager provider, and its value is passed straight
     * into the state manager.
     */
    public final Provider2<FeatureFlagManager> sessionStore;

    public InquiryDependencies(
            InstanceFactory configProvider,
            InstanceFactory sessionProvider,
            InstanceFactory stepProvider,
            InstanceFactory documentProvider,
            InstanceFactory captureProvider,
            InstanceFactory uploadProvider,
            InstanceFactory permissionProvider,
            InstanceFactory networkProvider,
            ConnectionState stateProvider,
            F_2 selfieCaptureProvider,
            InquiryScreenProvider cameraProvider,
            ComponentProvider apiClientProvider,
            PresenterProvider resourceProvider,
            ProviderFactory webViewProvider,
            Provider2 themeProvider,
            Provider2 localeProvider,
            Provider2 fileStorageProvider,
            InstanceFactory stepsProvider,
            InstanceFactory reviewProvider,
            Provider2 sessionStore,
            Provider2 eventsLogger,
            Provider2 metadataProvider,
            app.inquiry.di.ProviderFactory flowStore,
            DispatcherBoundProvider navigationProvider,
            CoroutineScopeProvider2 coroutineScopeProvider
    ) {
        // Names often change across the assignment. For example, networkProvider is stored in
        // networkFactory, which the factory later casts to RedeemRelaySessionWorker.Factory, and
        // stepsProvider is stored in stepsFactory, which becomes the AddressSteps state.
        this.configFactory = configProvider;
        this.sessionFactory = sessionProvider;
        this.stepFactory = stepProvider;
        this.documentFactory = documentProvider;
        this.captureFactory = captureProvider;
        this.uploadFactory = uploadProvider;
        this.permissionFactory = permissionProvider;
        this.networkFactory = networkProvider;
        this.stateProvider = stateProvider;
        this.selfieCaptureProvider = selfieCaptureProvider;
        this.cameraProvider = cameraProvider;
        this.apiClientProvider = apiClientProvider;
        this.resourceProvider = resourceProvider;
        this.webViewProvider = webViewProvider;
        this.themeProvider = themeProvider;
        this.localeProvider = localeProvider;
        this.fileStorageProvider = fileStorageProvider;
        this.stepsFactory = stepsProvider;
        this.reviewFactory = reviewProvider;
        this.sessionStore = sessionStore;
        this.eventsLogger = eventsLogger;
        this.metadataProvider = metadataProvider;
        this.flowStore = flowStore;
        this.navigationProvider = navigationProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }
}
