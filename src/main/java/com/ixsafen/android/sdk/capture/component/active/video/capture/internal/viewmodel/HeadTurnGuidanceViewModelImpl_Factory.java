/*
 * Supplies HeadTurnGuidanceViewModelImpl instances for injection. The constructor and create store
 * an analytics provider and a schedulers provider. get resolves both and passes them to
 * newInstance, which calls the view model constructor. No instance is cached, so each get produces
 * a separate guidance view model.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HeadTurnGuidanceViewModelImpl_Factory implements Provider<HeadTurnGuidanceViewModelImpl> {
  private final Provider<IxsafenAnalytics> analyticsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public HeadTurnGuidanceViewModelImpl_Factory(Provider<IxsafenAnalytics> analyticsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.analyticsProvider = analyticsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public HeadTurnGuidanceViewModelImpl get() {
    // Analytics is resolved before schedulers, matching the constructor's parameter order. A
    // failure in either provider means no view model is returned.
    return newInstance(analyticsProvider.get(), schedulersProvider.get());
  }

  public static HeadTurnGuidanceViewModelImpl_Factory create(
      Provider<IxsafenAnalytics> analyticsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new HeadTurnGuidanceViewModelImpl_Factory(analyticsProvider, schedulersProvider);
  }

  public static HeadTurnGuidanceViewModelImpl newInstance(IxsafenAnalytics analytics,
      SchedulersProvider schedulersProvider) {
    return new HeadTurnGuidanceViewModelImpl(analytics, schedulersProvider);
  }
}
