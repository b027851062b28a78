/*
 * Supplies ActiveVideoCaptureViewModelImpl instances for dependency injection. It holds one
 * javax.inject Provider for each constructor dependency and resolves them only when an instance is
 * requested. The constructor and create only store the nine providers, so building the factory
 * builds none of the dependencies. get pulls one value from each provider and hands them to
 * newInstance, which calls the view model constructor directly. newInstance can also be used on
 * its own with ready-made objects. Nothing is cached here, so each get call yields a new view
 * model.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraController;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetector;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.OvalRect;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ActiveVideoCaptureViewModelImpl_Factory implements Provider<ActiveVideoCaptureViewModelImpl> {
  /**
   * The nine provider fields are final and set once in the constructor. Their order in get and
   * newInstance must follow the view model constructor's parameter order.
   */
  private final Provider<OvalRect> ovalRectProvider;

  private final Provider<FaceDetector> faceDetectorProvider;

  private final Provider<IxsafenCameraController> cameraControllerProvider;

  private final Provider<FaceAlignmentTimer> faceAlignmentTimerProvider;

  private final Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider;

  private final Provider<ToPreviewCoordinatesTransformer> toPreviewCoordinatesTransformerProvider;

  private final Provider<ToFaceAlignmentMapper> toFaceAlignmentMapperProvider;

  private final Provider<IxsafenAnalytics> analyticsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public ActiveVideoCaptureViewModelImpl_Factory(Provider<OvalRect> ovalRectProvider,
      Provider<FaceDetector> faceDetectorProvider,
      Provider<IxsafenCameraController> cameraControllerProvider,
      Provider<FaceAlignmentTimer> faceAlignmentTimerProvider,
      Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider,
      Provider<ToPreviewCoordinatesTransformer> toPreviewCoordinatesTransformerProvider,
      Provider<ToFaceAlignmentMapper> toFaceAlignmentMapperProvider,
      Provider<IxsafenAnalytics> analyticsProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.ovalRectProvider = ovalRectProvider;
    this.faceDetectorProvider = faceDetectorProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.faceAlignmentTimerProvider = faceAlignmentTimerProvider;
    this.headTurnGuidanceViewModelProvider = headTurnGuidanceViewModelProvider;
    this.toPreviewCoordinatesTransformerProvider = toPreviewCoordinatesTransformerProvider;
    this.toFaceAlignmentMapperProvider = toFaceAlignmentMapperProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ActiveVideoCaptureViewModelImpl get() {
    // Each provider is queried in argument order on every call. Whether dependencies such as the
    // camera controller or analytics are shared between view models therefore depends on how those
    // providers are bound, not on this class. If any provider's get throws, no view model is
    // built.
    return newInstance(ovalRectProvider.get(), faceDetectorProvider.get(), cameraControllerProvider.get(), faceAlignmentTimerProvider.get(), headTurnGuidanceViewModelProvider.get(), toPreviewCoordinatesTransformerProvider.get(), toFaceAlignmentMapperProvider.get(), analyticsProvider.get(), schedulersProvider.get());
  }

  public static ActiveVideoCaptureViewModelImpl_Factory create(
      Provider<OvalRect> ovalRectProvider, Provider<FaceDetector> faceDetectorProvider,
      Provider<IxsafenCameraController> cameraControllerProvider,
      Provider<FaceAlignmentTimer> faceAlignmentTimerProvider,
      Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider,
      Provider<ToPreviewCoordinatesTransformer> toPreviewCoordinatesTransformerProvider,
      Provider<ToFaceAlignmentMapper> toFaceAlignmentMapperProvider,
      Provider<IxsafenAnalytics> analyticsProvider, Provider<SchedulersProvider> schedulersProvider) {
    // Static counterpart of the constructor. It returns a new factory on each call rather than a
    // shared one, unlike the argument-free factories for FaceAlignmentChecks and
    // ToPreviewCoordinatesTransformer.
    return new ActiveVideoCaptureViewModelImpl_Factory(ovalRectProvider, faceDetectorProvider, cameraControllerProvider, faceAlignmentTimerProvider, headTurnGuidanceViewModelProvider, toPreviewCoordinatesTransformerProvider, toFaceAlignmentMapperProvider, analyticsProvider, schedulersProvider);
  }

  public static ActiveVideoCaptureViewModelImpl newInstance(OvalRect ovalRect,
      FaceDetector faceDetector, IxsafenCameraController cameraController,
      FaceAlignmentTimer faceAlignmentTimer,
      HeadTurnGuidanceViewModel headTurnGuidanceViewModel,
      ToPreviewCoordinatesTransformer toPreviewCoordinatesTransformer,
      ToFaceAlignmentMapper toFaceAlignmentMapper, IxsafenAnalytics analytics,
      SchedulersProvider schedulersProvider) {
    // Builds the view model without going through providers, passing the arguments straight to its
    // constructor in the same order.
    return new ActiveVideoCaptureViewModelImpl(ovalRect, faceDetector, cameraController, faceAlignmentTimer, headTurnGuidanceViewModel, toPreviewCoordinatesTransformer, toFaceAlignmentMapper, analytics, schedulersProvider);
  }
}
