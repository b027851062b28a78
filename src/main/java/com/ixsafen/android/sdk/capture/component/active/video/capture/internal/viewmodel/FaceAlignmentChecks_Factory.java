/*
 * Supplies FaceAlignmentChecks through the javax.inject Provider interface. Because the checks
 * need no dependencies, create hands out one shared factory, while each get still builds a new
 * instance.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FaceAlignmentChecks_Factory implements Provider<FaceAlignmentChecks> {
  @Override
  public FaceAlignmentChecks get() {
    return newInstance();
  }

  public static FaceAlignmentChecks_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaceAlignmentChecks newInstance() {
    return new FaceAlignmentChecks();
  }

  /**
   * The JVM initializes this holder, and with it the shared factory, only when create first reads
   * INSTANCE.
   */
  public static final class InstanceHolder {
    private static final FaceAlignmentChecks_Factory INSTANCE = new FaceAlignmentChecks_Factory();

    private InstanceHolder() {}
  }
}
