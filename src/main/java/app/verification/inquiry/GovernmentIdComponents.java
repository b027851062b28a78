/*
 * Holds fifteen providers, factories and monitors for the government ID inquiry flow; the
 * constructor assigns each argument to exactly one final field and does no other work, so every
 * dependency is fixed once the object exists.
 */
package app.verification.inquiry;

import app.actions.CaptureStateProvider;
import app.actions.CaptureViewModelProvider;
import app.actions.ReviewStateProvider;
import app.actions.StateSourceProvider;
import app.camera2.CameraStatsProvider;
import app.connection.ConnectionMonitor;
import app.di2.InstanceFactory;
import app.di2.Provider;
import app.inquiry.di.AndroidDependencyProvider;
import app.inquiry.di.CoroutineScopeProvider2;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;
import documents.DocumentFileRef;
import flags.BaseFeature;
import inquiry.InquiryThemeViewModel;
import settings.AppSettings;

public final class GovernmentIdComponents {
    public final InstanceFactory clock;
    public final CoroutineScopeProvider2 documentStore;
    public final CameraStatsProvider enableExperimentalVideoCapture;
    public final StateSourceProvider experimentalVideoEnabledProvider;
    public final Provider<DocumentFileRef> fileUploadStore;
    public final Provider<AppSettings> fileUploaderProvider;
    public final Provider<TrackingEventsLogger> flowAnalytics;
    public final Provider<BaseFeature> inquirySessionRepository;
    public final CaptureStateProvider mediaPreviewer;
    public final ConnectionMonitor networkRequestWorker;
    public final CaptureViewModelProvider onboardingStore;
    public final com.jalrador.sdk2.inquiry.governmentid.network.a_2 permissionsChecker;
    public final AndroidDependencyProvider permissionsLauncher;
    public final ReviewStateProvider reviewRequestWorker;
    public final Provider<InquiryThemeViewModel> showIconInBottomSheet;

    /**
     * Parameters map to fields by their place in the body, not by name: for example
     * inquirySessionProvider goes into fileUploadStore, gestureDetector into
     * inquirySessionRepository, rectP into fileUploaderProvider, viewRequestHandler into
     * flowAnalytics, and the mediaPreviewer parameter into the showIconInBottomSheet field, while
     * fileUploader fills the mediaPreviewer field.
     */
    public GovernmentIdComponents(AndroidDependencyProvider permissionsLauncher, Provider inquirySessionProvider, InstanceFactory clock, ConnectionMonitor workDispatcher, ReviewStateProvider permissionChecker, CaptureStateProvider fileUploader, CaptureViewModelProvider analyticsLogger, com.jalrador.sdk2.inquiry.governmentid.network.a_2 flowSettingsProvider, StateSourceProvider keyboardPreferences, CameraStatsProvider themeConfig, Provider gestureDetector, Provider rectP, Provider viewRequestHandler, Provider mediaPreviewer, CoroutineScopeProvider2 strCacheManager) {
        this.permissionsLauncher = permissionsLauncher;
        // The raw Provider parameters are stored in typed Provider fields without a check, so a
        // provider of the wrong element type fails with a ClassCastException only where its value
        // is used as that type.
        this.fileUploadStore = inquirySessionProvider;
        this.clock = clock;
        this.networkRequestWorker = workDispatcher;
        this.reviewRequestWorker = permissionChecker;
        this.mediaPreviewer = fileUploader;
        this.onboardingStore = analyticsLogger;
        this.permissionsChecker = flowSettingsProvider;
        // keyboardPreferences fills experimentalVideoEnabledProvider and themeConfig fills
        // enableExperimentalVideoCapture; keep that pairing when adding or reordering arguments.
        this.experimentalVideoEnabledProvider = keyboardPreferences;
        this.enableExperimentalVideoCapture = themeConfig;
        this.inquirySessionRepository = gestureDetector;
        this.fileUploaderProvider = rectP;
        this.flowAnalytics = viewRequestHandler;
        this.showIconInBottomSheet = mediaPreviewer;
        this.documentStore = strCacheManager;
    }
}
