/*
 * Implements SubmitVerificationWorker.Factory by joining the caller's per-submission data with
 * eight services from a SubmitVerificationDependencies holder. The per-submission data is seven
 * strings, a capture method, the list of captures, camera properties, a long and a pose manager.
 * Every create call pulls each service from its provider again and builds a new
 * SubmitVerificationWorker, so nothing is cached here.
 */
package com.jalrador.sdk2.inquiry.selfie.network;

import app.camera2.CameraProperties;

import pose.SelfiePoseManager;

import android.content.Context;

import com.jalrador.sdk2.inquiry.selfie.CaptureMethod;
import com.jalrador.sdk2.inquiry.selfie.SelfieCapture;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import datacollection.DataCollector;

import java.util.List;

import verification.SubmitVerificationDependencies;

import errors.ErrorReason;

public final class SubmitVerificationWorkerFactory implements SubmitVerificationWorker.Factory {
    /**
     * Holds the providers for context, selfie service, data collector, step callback, upload
     * config, error reason, tracking logger and direct file uploader.
     */
    public final SubmitVerificationDependencies dependencies;

    public SubmitVerificationWorkerFactory(SubmitVerificationDependencies submitVerificationDependencies) {
        this.dependencies = submitVerificationDependencies;
    }

    @Override
    public final SubmitVerificationWorker create(String str, String str2, String str3, String str4, CaptureMethod captureMethod, String str5, List<? extends SelfieCapture> list, String str6, CameraProperties cameraProperties, long j, String str7, SelfiePoseManager selfiePoseManager) {
        SubmitVerificationDependencies submitVerificationDependencies = this.dependencies;
        // The caller's arguments are reordered for the constructor. str and str2 follow the
        // context, and captureMethod and list come before the selfie service. str4 then comes
        // before str3, so the caller's fourth string lands in the seventh slot and its third
        // string in the eighth. The context, data collector and error reason are cast from their
        // providers' results, and a wrong type there throws ClassCastException.
        return new SubmitVerificationWorker((Context) submitVerificationDependencies.contextProvider.get(), str, str2, captureMethod, list, submitVerificationDependencies.selfieServiceProvider.get(), str4, str3, str5, (DataCollector) submitVerificationDependencies.dataCollectorProvider.get(), submitVerificationDependencies.stepCallbackProvider.get(), submitVerificationDependencies.uploadConfigProvider.get(), str6, cameraProperties, (ErrorReason) submitVerificationDependencies.errorReasonProvider.get(), j, submitVerificationDependencies.trackingEventsLoggerProvider.get(), str7, submitVerificationDependencies.directFileUploaderProvider.get(), selfiePoseManager);
    }
}
