package com.jalrador.sdk2.inquiry.governmentid.persona_workflow;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import actions.ApiListModel;
import actions.ComposeViewHelper;
import app.actions.GovIdCaptureRenderer;
import app.actions.NavigationStateHolder;
import connection.ConnectionState;
import app.connection.CaptureUi.GovernmentIdStepProps;
import documents.DocumentFileRef;
import com.jalrador.sdk2.inquiry.governmentid.network.AutoClassifyWorker;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;
import flags.FeatureFlags;
import inquiry.InquiryThemeViewModel;
import kotlinx.coroutines.CoroutineScope;
import ui.UiSettings;
import cameras.CameraProvider;
import timing.Clock;
import app.verification.inquiry.GovernmentIdComponents;

/**
 * Builds a PersonaWorkflowScope for a government ID step from the handle and step props given to
 * create plus fifteen values drawn from a GovernmentIdComponents holder. Each create call fetches
 * every provider again, in the order the scope constructor takes them, so scopes share a value
 * only where a provider returns the same object.
 */
public final class PersonaWorkflowViewModelFactory implements PersonaWorkflowScope.Factory {

  public final GovernmentIdComponents components;

  public PersonaWorkflowViewModelFactory(GovernmentIdComponents components) {
    this.components = components;
  }

  @Override
  public final PersonaWorkflowScope create(
      SavedStateHandle handle, GovernmentIdStepProps action) {
    // Untyped providers are cast as they are read; any provider bound to another type throws
    // ClassCastException before the scope is built.
    Context context = (Context) components.stateRouter.get();
    DocumentFileRef onboardingStore = components.onboardingStore.get();
    // The clock factory is read from the instance field rather than through get(), unlike the
    // other values.
    Clock.Factory clock = (Clock.Factory) components.clock.instance;
    ConnectionState sessionRepository = (ConnectionState) components.sessionRepository.get();
    ComposeViewHelper permissionsChecker =
        (ComposeViewHelper) components.permissionsChecker.get();
    ApiListModel documentStore = (ApiListModel) components.documentStore.get();
    GovIdCaptureRenderer apiService = (GovIdCaptureRenderer) components.apiService.get();
    // The network client must be the concrete AutoClassifyWorker.Impl, the type
    // AutoClassifyWorkerFactory returns; any other implementation fails this cast.
    AutoClassifyWorker.Impl networkClient =
        (AutoClassifyWorker.Impl) components.networkClient.get();
    NavigationStateHolder configProvider =
        (NavigationStateHolder) components.configProvider.get();
    UiSettings analyticsTracker = (UiSettings) components.analyticsTracker.get();
    // Feature flags, camera provider, logger and theme view model come from typed providers and
    // need no cast.
    FeatureFlags imageStore = components.imageStore.get();
    CameraProvider captureStore = components.captureStore.get();
    TrackingEventsLogger logger = components.eventsLogger.get();
    InquiryThemeViewModel uploadStore = components.uploadStore.get();
    // The coroutine scope passed last comes from the uiState provider and is cast.
    CoroutineScope scope = (CoroutineScope) components.uiState.get();
    // The step props go first and the handle second, the reverse of create's parameter order,
    // followed by the fifteen injected values in fetch order.
    return new PersonaWorkflowScope(
        action,
        handle,
        context,
        onboardingStore,
        clock,
        sessionRepository,
        permissionsChecker,
        documentStore,
        apiService,
        networkClient,
        configProvider,
        analyticsTracker,
        imageStore,
        captureStore,
        logger,
        uploadStore,
        scope);
  }
}
