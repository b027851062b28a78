/*
 * Holds one capture's settings snapshot together with its progress. The constructor reads the
 * callbacks, quality, rotation, crop and transform from the settings once, and it sizes
 * pendingResults from the bundle's stages. Only stage is not final. pendingResults is a final
 * reference to a list whose contents can still change.
 */
package app.callbacks3;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.ImageCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import capture.CaptureBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data class containing state and metadata for a single capture operation.
 */
public final class CaptureRequest2 {
    public final int requestId;
    public final CaptureSettings settings;

    public final Matrix sensorToBufferMatrix;
    public final int targetRotation;
    public final Rect cropRect;
    public final ImageCapture.g_2 primaryCallback;
    public final ImageCapture.g_2 secondaryCallback;
    public final int jpegQuality;

    public final ComposeViewHelper session;
    public final String requestTag;

    /**
     * Starts at -1, below any stage index, and nothing in this class advances it.
     */
    public int stage = -1;

    // One entry per capture stage of the bundle
    public final ArrayList<Object> pendingResults;
    public final CallbackToFutureAdapter.c_2 completer;

    public CaptureRequest2(CaptureBundle bundle, CaptureSettings settings, ComposeViewHelper session, CallbackToFutureAdapter.c_2 completer, int requestId) {
        this.requestId = requestId;
        this.settings = settings;
        this.primaryCallback = settings.getPrimaryCallback();
        this.secondaryCallback = settings.getSecondaryCallback();
        this.jpegQuality = settings.getJpegQuality();
        this.targetRotation = settings.getTargetRotation();
        this.cropRect = settings.getCropRect();
        this.sensorToBufferMatrix = settings.getSensorToBufferMatrix();
        this.session = session;
        // The tag is the bundle's hash code as text, so requests built from the same bundle object
        // share a tag; a hash of 123 gives "123".
        this.requestTag = String.valueOf(bundle.hashCode());
        
        ArrayList<Object> results = new ArrayList<>();
        List<androidx.camera.core.impl.j_2> configs = bundle.getStages();
        // A null stage list throws NullPointerException here, so no request is built. Otherwise
        // each stage adds a placeholder 0: three stages give [0, 0, 0], and no stages leave the
        // list empty.
        Objects.requireNonNull(configs);
        for (androidx.camera.core.impl.j_2 stage : configs) {
            results.add(0);
        }
        this.pendingResults = results;
        this.completer = completer;
    }
}
