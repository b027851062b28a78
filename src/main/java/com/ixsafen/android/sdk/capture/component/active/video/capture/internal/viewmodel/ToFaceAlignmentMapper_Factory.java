/*
 * Supplies ToFaceAlignmentMapper instances, resolving the stored FaceAlignmentChecks provider on
 * each get and passing the result to newInstance.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ToFaceAlignmentMapper_Factory implements Provider<ToFaceAlignmentMapper> {
  private final Provider<FaceAlignmentChecks> faceAlignmentChecksProvider;

  public ToFaceAlignmentMapper_Factory(
      Provider<FaceAlignmentChecks> faceAlignmentChecksProvider) {
    this.faceAlignmentChecksProvider = faceAlignmentChecksProvider;
  }

  @Override
  public ToFaceAlignmentMapper get() {
    // Each call builds a new mapper. Whether mappers share one FaceAlignmentChecks depends on the
    // provider, since FaceAlignmentChecks_Factory itself returns a new checks object per get.
    return newInstance(faceAlignmentChecksProvider.get());
  }

  public static ToFaceAlignmentMapper_Factory create(
      Provider<FaceAlignmentChecks> faceAlignmentChecksProvider) {
    return new ToFaceAlignmentMapper_Factory(faceAlignmentChecksProvider);
  }

  public static ToFaceAlignmentMapper newInstance(FaceAlignmentChecks faceAlignmentChecks) {
    return new ToFaceAlignmentMapper(faceAlignmentChecks);
  }
}
