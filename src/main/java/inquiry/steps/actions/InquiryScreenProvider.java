/*
 * Dependency-injection factory that builds a new ActionHandler on every get() from twelve injected
 * sources. InstanceFactory fields are read through their already-held instance. The Provider2,
 * TrackingViewFactory and ProvidedDependencies sources are asked through get() on each call, so
 * their values can differ per handler. fieldsProvider is a ProvidedDependencies, whose get()
 * constructs a fresh FlowController, so no two handlers share one.
 */
package inquiry.steps.actions;

import android.content.Context;

import app.di2.Factory;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.featureflags.FeatureFlagManager;
import app.inquiry.di.AndroidDependencyProvider;
import permissions.ContextHolder;
import permissions.TrackingViewFactory;
import reporting.EventReporter;
import repository.InquiryRepository;
import steps.StepRenderer;
import viewmodels.InquiryViewModels;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

public final class InquiryScreenProvider implements Factory {

  public final AndroidDependencyProvider context;

  /**
   * Its instance is cast to the nfc package's a_2 type and becomes the handler's second argument.
   */
  public final InstanceFactory stateProvider;

  public final InstanceFactory stepProvider;

  public final Provider2<EventReporter> eventsProvider;

  /**
   * Holds the Screen.Factory instance passed to ActionHandler.
   */
  public final InstanceFactory sheetProvider;

  /**
   * Holds the ScrollableKt.Factory instance passed to ActionHandler.
   */
  public final InstanceFactory nfcProvider;

  public final Provider2<InquiryViewModels> viewModelProvider;

  /**
   * Its get() result is cast to ContextHolder.
   */
  public final TrackingViewFactory analyticsProvider;

  /**
   * Source of the FlowController; each get() call on it builds a new one.
   */
  public final ProvidedDependencies fieldsProvider;

  public final Provider2<InquiryRepository> repositoryProvider;

  /**
   * Supplies the FeatureFlagManager, not a logger.
   */
  public final Provider2<FeatureFlagManager> loggerProvider;

  public final Provider2<TrackingEventsLogger> trackingProvider;

  public InquiryScreenProvider(AndroidDependencyProvider context,
      InstanceFactory stateProvider, InstanceFactory stepProvider, Provider2 eventsProvider,
      InstanceFactory sheetProvider, InstanceFactory nfcProvider, Provider2 viewModelProvider,
      TrackingViewFactory analyticsProvider, ProvidedDependencies fieldsProvider,
      Provider2 repositoryProvider, Provider2 loggerProvider, Provider2 trackingProvider) {
    this.context = context;
    this.stateProvider = stateProvider;
    this.stepProvider = stepProvider;
    this.eventsProvider = eventsProvider;
    this.sheetProvider = sheetProvider;
    this.nfcProvider = nfcProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.fieldsProvider = fieldsProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public final Object get() {
    // None of these casts is checked at compile time, so a source wired to the wrong type fails
    // here with ClassCastException.
    Context context = (Context) this.context.get();
    com.jalrador.sdk2.inquiry.nfc.b_2.a_2 nfcComponent =
        (com.jalrador.sdk2.inquiry.nfc.b_2.a_2) stateProvider.instance;
    StepRenderer.Factory stepFactory = (StepRenderer.Factory) stepProvider.instance;
    EventReporter events = eventsProvider.get();
    Screen.Factory screenFactory = (Screen.Factory) sheetProvider.instance;
    ScrollableKt.Factory scrollableFactory = (ScrollableKt.Factory) nfcProvider.instance;
    InquiryViewModels viewModels = viewModelProvider.get();
    ContextHolder contextHolder = (ContextHolder) analyticsProvider.get();
    FlowController flowController = (FlowController) fieldsProvider.get();
    InquiryRepository repository = repositoryProvider.get();
    FeatureFlagManager featureFlags = loggerProvider.get();
    TrackingEventsLogger logger = trackingProvider.get();
    // The argument order must match ActionHandler's constructor exactly.
    return new ActionHandler(context, nfcComponent, stepFactory, events, screenFactory, scrollableFactory,
        viewModels, contextHolder, flowController, repository, featureFlags, logger);
  }
}
