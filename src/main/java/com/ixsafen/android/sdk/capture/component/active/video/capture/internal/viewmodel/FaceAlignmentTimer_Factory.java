/*
 * Supplies FaceAlignmentTimer instances by storing a SchedulersProvider provider and resolving it
 * only when get is called.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FaceAlignmentTimer_Factory implements Provider<FaceAlignmentTimer> {
  private final Provider<SchedulersProvider> schedulersProvider;

  public FaceAlignmentTimer_Factory(Provider<SchedulersProvider> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public FaceAlignmentTimer get() {
    // A fresh timer is built on every call. Whether timers share a scheduler source depends on
    // what the stored provider returns.
    return newInstance(schedulersProvider.get());
  }

  public static FaceAlignmentTimer_Factory create(
      Provider<SchedulersProvider> schedulersProvider) {
    return new FaceAlignmentTimer_Factory(schedulersProvider);
  }

  /**
   * Builds a timer from a ready SchedulersProvider, bypassing the stored provider.
   */
  public static FaceAlignmentTimer newInstance(SchedulersProvider schedulersProvider) {
    return new FaceAlignmentTimer(schedulersProvider);
  }
}
