/*
 * Dependency factory that constructs a new FlowController on every get(). It builds the controller
 * from a context, a network component, a presenter component, a freshly made
 * SilentNetworkAuthWorker.Companion and an asynchronous event logger. InquiryScreenProvider uses
 * it as the FlowController source for each ActionHandler.
 */
package inquiry.steps.actions;

import android.content.Context;

import app.sna.SilentNetworkAuthWorker;
import app.di2.Factory;
import app.inquiry.di.AndroidDependencyProvider;
import presenters.Presenter;
import app.presenters.PresenterFactory;

public final class ProvidedDependencies implements Factory {

  public final AndroidDependencyProvider contextProvider;

  public final com.jalrador.sdk2.inquiry.ui.network.c_2 networkProvider;

  /**
   * Its get() result is cast to Presenter.Component.
   */
  public final PresenterFactory mediaProvider;

  /**
   * Its get() result is cast to EventLogger.Async.
   */
  public final LauncherProviderFactory loggerProvider;

  public ProvidedDependencies(AndroidDependencyProvider contextProvider,
      com.jalrador.sdk2.inquiry.ui.network.c_2 networkProvider, PresenterFactory mediaProvider,
      LauncherProviderFactory loggerProvider) {
    this.contextProvider = contextProvider;
    this.networkProvider = networkProvider;
    this.mediaProvider = mediaProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final Object get() {
    Context context = (Context) contextProvider.get();
    com.jalrador.sdk2.inquiry.ui.network.b_2.a_2 networkComponent =
        (com.jalrador.sdk2.inquiry.ui.network.b_2.a_2) networkProvider.get();
    Presenter.Component presenterComponent = (Presenter.Component) mediaProvider.get();
    // Built here rather than injected, so each FlowController gets its own instance.
    SilentNetworkAuthWorker.Companion loggerFactory = new SilentNetworkAuthWorker.Companion();
    EventLogger.Async eventLoggerAsync = (EventLogger.Async) loggerProvider.get();
    return new FlowController(context, networkComponent, presenterComponent, loggerFactory, eventLoggerAsync);
  }
}
