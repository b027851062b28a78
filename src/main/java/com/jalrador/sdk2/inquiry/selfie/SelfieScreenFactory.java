/*
 * Assembles a SelfieCaptureFlow from sixteen injected sources. The constructor only stores them,
 * and get resolves each one in field order and passes the results by position to the
 * SelfieCaptureFlow constructor. The sources are of two kinds: InstanceFactory fields, whose
 * public instance field is read directly, and provider-style fields, whose get method is called on
 * every get call. get returns Object because the class implements the raw Factory type, so a
 * caller must cast the result itself.
 */
package com.jalrador.sdk2.inquiry.selfie;

import dagger.internal.Factory;
import app.di2.InstanceFactory;
import app.di2.Provider2;

import camera.CameraEvents;
import app.camera2.CameraStatsProvider;
import app.featureflags.FeatureFlagManager;
import app.inquiry.di.AndroidDependencyProvider;
import pose.SelfiePoseManager;
import app.videocapture.ScreenHolder;
import videocapture.ScreenHolderProvider;

import android.content.Context;

import com.jalrador.sdk2.inquiry.selfie.network.SubmitVerificationWorker;

import capture.CaptureProvider;
import capture.CaptureViewModel;

import flags.BaseFeature;

import inquiry.InquiryThemeViewModel;
import actions.DeviceStateSource;

import permissions.NumberUpdateAction;
import permissions.TrackingViewFactory;

import upload.DirectFileUploader;

import files.SdkFilesManager;
import files.SdkFilesManagerProvider;

import errors.ErrorReason;

public final class SelfieScreenFactory implements Factory {
    public final AndroidDependencyProvider contextProvider;
    /**
     * This holder's instance is cast to SubmitVerificationWorker.Factory in get.
     */
    public final InstanceFactory submitVerificationWorkerFactory;
    public final CaptureProvider captureProvider;
    /**
     * This holder's instance is used as a CodeLabelLambda.CountryPickerEvent, which is the
     * interface SelfieRouteFactory implements.
     */
    public final InstanceFactory countryPickerEventFactory;
    public final TrackingViewFactory trackingViewFactory;
    public final ScreenHolderProvider screenHolderProvider;
    public final InstanceFactory cameraEventsFactory;
    public final InstanceFactory cameraListenerFactory;
    /**
     * Despite its type, this provider's result is taken as an ErrorReason in get.
     */
    public final CameraStatsProvider cameraStatsProvider;
    public final Provider2<BaseFeature> baseFeatureProvider;
    public final Provider2<DirectFileUploader> directFileUploaderProvider;
    public final InstanceFactory selfiePoseManagerFactory;
    public final Provider2<InquiryThemeViewModel> inquiryThemeViewModelProvider;
    /**
     * This source supplies the SelfieTracker, not a device state value, once get casts it.
     */
    public final DeviceStateSource deviceStateSource;
    public final SdkFilesManagerProvider sdkFilesManagerProvider;
    public final Provider2<FeatureFlagManager> featureFlagManagerProvider;

    /**
     * Each parameter is stored into the field in the same position, so callers must keep this
     * order. Five parameters share the InstanceFactory type and four share the raw Provider2 type,
     * so swapping two of them still compiles. The mistake would show only as a ClassCastException,
     * or a wrong object, once get runs. The raw Provider2 arguments are assigned to typed fields
     * without any check.
     */
    public SelfieScreenFactory(AndroidDependencyProvider androidDependencyProvider, InstanceFactory instanceFactory, CaptureProvider captureProvider, InstanceFactory instanceFactory2, TrackingViewFactory trackingViewFactory, ScreenHolderProvider screenHolderProvider, InstanceFactory instanceFactory3, InstanceFactory instanceFactory4, CameraStatsProvider cameraStatsProvider, Provider2 provider2, Provider2 provider22, InstanceFactory instanceFactory5, Provider2 provider23, DeviceStateSource deviceStateSource, SdkFilesManagerProvider sdkFilesManagerProvider, Provider2 provider24) {
        this.contextProvider = androidDependencyProvider;
        this.submitVerificationWorkerFactory = instanceFactory;
        this.captureProvider = captureProvider;
        this.countryPickerEventFactory = instanceFactory2;
        this.trackingViewFactory = trackingViewFactory;
        this.screenHolderProvider = screenHolderProvider;
        this.cameraEventsFactory = instanceFactory3;
        this.cameraListenerFactory = instanceFactory4;
        this.cameraStatsProvider = cameraStatsProvider;
        this.baseFeatureProvider = provider2;
        this.directFileUploaderProvider = provider22;
        this.selfiePoseManagerFactory = instanceFactory5;
        this.inquiryThemeViewModelProvider = provider23;
        this.deviceStateSource = deviceStateSource;
        this.sdkFilesManagerProvider = sdkFilesManagerProvider;
        this.featureFlagManagerProvider = provider24;
    }

    /**
     * Every call resolves all sixteen sources again. Provider-backed arguments reflect what those
     * providers return at call time, while InstanceFactory arguments are always the stored
     * objects.
     */
    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // The instance is read from the field without calling get, and a stored object of another
        // type throws ClassCastException at this cast.
        SubmitVerificationWorker.Factory factory2 = (SubmitVerificationWorker.Factory) this.submitVerificationWorkerFactory.instance;
        CaptureViewModel.Factory factory3 = (CaptureViewModel.Factory) this.captureProvider.get();
        CodeLabelLambda.CountryPickerEvent countryPickerEvent = (CodeLabelLambda.CountryPickerEvent) this.countryPickerEventFactory.instance;
        NumberUpdateAction numberUpdateAction = (NumberUpdateAction) this.trackingViewFactory.get();
        ScreenHolder screenHolder = (ScreenHolder) this.screenHolderProvider.get();
        CameraEvents.Factory factory4 = (CameraEvents.Factory) this.cameraEventsFactory.instance;
        // CameraController.Listener is fully qualified because it lives in a separate camera
        // package that is not imported.
        com.jalrador.sdk2.camera.camera2.CameraController.Listener listener = (com.jalrador.sdk2.camera.camera2.CameraController.Listener) this.cameraListenerFactory.instance;
        // The camera stats provider's result must be an ErrorReason, or this cast fails.
        ErrorReason errorReason = (ErrorReason) this.cameraStatsProvider.get();
        BaseFeature baseFeature = this.baseFeatureProvider.get();
        DirectFileUploader directFileUploader = this.directFileUploaderProvider.get();
        SelfiePoseManager.Factory factory5 = (SelfiePoseManager.Factory) this.selfiePoseManagerFactory.instance;
        InquiryThemeViewModel inquiryThemeViewModel = this.inquiryThemeViewModelProvider.get();
        // The device state source's result is cast to SelfieTracker, which becomes the fourteenth
        // constructor argument.
        SelfieTracker selfieTracker = (SelfieTracker) this.deviceStateSource.get();
        SdkFilesManager sdkFilesManager = (SdkFilesManager) this.sdkFilesManagerProvider.get();
        // The arguments follow the SelfieCaptureFlow constructor's order: context first,
        // selfieTracker fourteenth, sdkFilesManager fifteenth, and the feature flag manager
        // sixteenth, fetched inline.
        return new SelfieCaptureFlow(context, factory2, factory3, countryPickerEvent, numberUpdateAction, screenHolder, factory4, listener, errorReason, baseFeature, directFileUploader, factory5, inquiryThemeViewModel, selfieTracker, sdkFilesManager, this.featureFlagManagerProvider.get());
    }
}
