/*
 * Fills six fields of an ActiveVideoCaptureFragment from Providers held by this injector. The
 * constructor and create only store the Providers. injectMembers later calls get() on each one and
 * hands the value to the matching static inject method. Each static method writes exactly one
 * field, so callers can also set a single dependency directly without going through the Providers.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture;

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraController;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SurfaceSizeProvider;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.ActiveVideoCaptureViewModel;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HeadTurnGuidanceViewModel;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActiveVideoCaptureFragment_MembersInjector implements MembersInjector<ActiveVideoCaptureFragment> {
    private final Provider<SurfaceSizeProvider> surfaceSizeProvider;
    private final Provider<IxsafenCameraController> cameraControllerProvider;
    private final Provider<ActiveVideoCaptureViewModel> viewModelProvider;
    private final Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider;
    private final Provider<SchedulersProvider> schedulersProvider;
    private final Provider<IxsafenAnalytics> analyticsProvider;

    /**
     * The Providers are stored but not called here, so nothing is resolved until injectMembers
     * runs. The parameter order must match the field order: surface size, camera controller, view
     * model, head-turn guidance view model, schedulers, analytics.
     */
    public ActiveVideoCaptureFragment_MembersInjector(Provider<SurfaceSizeProvider> provider, Provider<IxsafenCameraController> provider2, Provider<ActiveVideoCaptureViewModel> provider3, Provider<HeadTurnGuidanceViewModel> provider4, Provider<SchedulersProvider> provider5, Provider<IxsafenAnalytics> provider6) {
        this.surfaceSizeProvider = provider;
        this.cameraControllerProvider = provider2;
        this.viewModelProvider = provider3;
        this.headTurnGuidanceViewModelProvider = provider4;
        this.schedulersProvider = provider5;
        this.analyticsProvider = provider6;
    }

    /**
     * Only delegates to the constructor, with the same positional parameter order.
     */
    public static MembersInjector<ActiveVideoCaptureFragment> create(Provider<SurfaceSizeProvider> provider, Provider<IxsafenCameraController> provider2, Provider<ActiveVideoCaptureViewModel> provider3, Provider<HeadTurnGuidanceViewModel> provider4, Provider<SchedulersProvider> provider5, Provider<IxsafenAnalytics> provider6) {
        return new ActiveVideoCaptureFragment_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Overwrites the fragment's field with whatever is passed, including null. The same plain
     * assignment is used by every inject method below.
     */
    public static void injectAnalytics(ActiveVideoCaptureFragment activeVideoCaptureFragment, IxsafenAnalytics ixsafenAnalytics) {
        activeVideoCaptureFragment.analytics = ixsafenAnalytics;
    }

    public static void injectCameraController(ActiveVideoCaptureFragment activeVideoCaptureFragment, IxsafenCameraController ixsafenCameraController) {
        activeVideoCaptureFragment.cameraController = ixsafenCameraController;
    }

    public static void injectHeadTurnGuidanceViewModel(ActiveVideoCaptureFragment activeVideoCaptureFragment, HeadTurnGuidanceViewModel headTurnGuidanceViewModel) {
        activeVideoCaptureFragment.headTurnGuidanceViewModel = headTurnGuidanceViewModel;
    }

    public static void injectSchedulersProvider(ActiveVideoCaptureFragment activeVideoCaptureFragment, SchedulersProvider schedulersProvider) {
        activeVideoCaptureFragment.schedulersProvider = schedulersProvider;
    }

    public static void injectSurfaceSizeProvider(ActiveVideoCaptureFragment activeVideoCaptureFragment, SurfaceSizeProvider surfaceSizeProvider) {
        activeVideoCaptureFragment.surfaceSizeProvider = surfaceSizeProvider;
    }

    public static void injectViewModel(ActiveVideoCaptureFragment activeVideoCaptureFragment, ActiveVideoCaptureViewModel activeVideoCaptureViewModel) {
        activeVideoCaptureFragment.viewModel = activeVideoCaptureViewModel;
    }

    /**
     * Resolves and assigns the fields in a fixed order: surface size, camera controller, view
     * model, head-turn guidance, schedulers, analytics. If one get() throws partway, the fields
     * assigned before it stay set and the later ones stay unassigned. Each call asks every
     * Provider again, so calling this twice on the same fragment may assign new instances,
     * depending on how each Provider is bound.
     */
    public void injectMembers(ActiveVideoCaptureFragment activeVideoCaptureFragment) {
        injectSurfaceSizeProvider(activeVideoCaptureFragment, this.surfaceSizeProvider.get());
        injectCameraController(activeVideoCaptureFragment, this.cameraControllerProvider.get());
        injectViewModel(activeVideoCaptureFragment, this.viewModelProvider.get());
        injectHeadTurnGuidanceViewModel(activeVideoCaptureFragment, this.headTurnGuidanceViewModelProvider.get());
        injectSchedulersProvider(activeVideoCaptureFragment, this.schedulersProvider.get());
        injectAnalytics(activeVideoCaptureFragment, this.analyticsProvider.get());
    }
}
