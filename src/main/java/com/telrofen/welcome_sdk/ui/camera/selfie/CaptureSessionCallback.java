/*
 * One callback object whose int kind picks which of two unrelated handlers runs, with target and
 * value captured at construction. accept forwards a consumed item either to a selfie presenter's
 * detection-result handler or to a video recording presenter's voice-consent handler. apply
 * ignores kind and checks a list of surface results before a capture session is opened. It assumes
 * target is a FragmentHostBindingBase and value is an ArrayList of DeferrableSurface objects that
 * matches the input list position by position.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.functions2.Consumer2;

import tuples.TripleValue;

import common.TraceSection;

import adapters.ChangeListener;
import adapters.FutureHolder;
import adapters.SurfaceFutures;

import androidx.camera.core.impl.DeferrableSurface;

import com.google.common.util.concurrent.ListenableFuture;
import com.telrofen.welcome_sdk.commons.utils.FaceProcessingUtils;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.VoiceConsent;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import camera.FragmentHostBindingBase;

public final class CaptureSessionCallback implements Consumer2, ChangeListener {
    public final int kind;
    public final Object target;
    public final Object value;


    /**
     * kind must match the casts in accept: for kind 0, target is a SelfiePresenter and value a
     * DetectionData; for any other kind, target is a VideoRecordingPresenter and value a
     * VoiceConsent.
     */
    public CaptureSessionCallback(final int kind, final Object target, final Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                final FaceProcessingUtils.DetectionData detectionData = (FaceProcessingUtils.DetectionData)this.value;
                // The incoming item is a TripleValue, passed unchanged to the presenter together
                // with the detection data captured at construction.
                final TripleValue tripleValue = (TripleValue)o;
                SelfiePresenter.onDetectionResult((SelfiePresenter) this.target, detectionData, tripleValue);
                break;
            }
            default: {
                final ResponseSuccess responseSuccess = (ResponseSuccess)o;
                VideoRecordingPresenter.onVoiceConsentResponse((VideoRecordingPresenter) this.target, (VoiceConsent)this.value, responseSuccess);
            }
        }
    }

    /**
     * Returns an already-failed future for an empty list or for a list holding null; otherwise it
     * returns the result of SurfaceFutures.allAsList over the list.
     */
    public final ListenableFuture apply(final Object input) {
        final List<Object> list = (List<Object>)input;
        final FragmentHostBindingBase fragmentHostBindingBase = (FragmentHostBindingBase) this.target;
        fragmentHostBindingBase.toString();
        Objects.toString(list);
        TraceSection.begin("SyncCaptureSessionBase");
        // An empty list fails with IllegalArgumentException instead of opening a session with no
        // outputs.
        if (list.isEmpty()) {
            return new FutureHolder.Failure<>(new IllegalArgumentException("Unable to open capture session without surfaces"));
        }
        // A null entry means the matching surface was closed
        if (list.contains(null)) {
            // indexOf finds only the first null, so for entries [s0, null, null] the exception
            // names the surface at index 1 of value.
            final int index = list.indexOf(null);
            return new FutureHolder.Failure<>(new DeferrableSurface.SurfaceClosedException((DeferrableSurface)((ArrayList)this.value).get(index), "Surface closed"));
        }
        return SurfaceFutures.allAsList(list);
    }
}
