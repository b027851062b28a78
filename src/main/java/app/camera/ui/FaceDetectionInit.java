/*
 * Bundles up to three values so that one object can serve either as a subscribe action for an
 * emitter or as a completer-based async start. Which role works depends on the constructor. The
 * three-argument form supplies a Bitmap, a face detector and a MotionImage for subscribe. The
 * two-argument form supplies a GlProcessor and a RendererConfig for d. The fields are untyped and
 * are cast back at call time, so a mismatched use throws ClassCastException.
 */
package app.camera.ui;

import app.common.RendererConfig;

import app.rx.FlowableSubscribeAction;

import android.graphics.Bitmap;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import cameracore.FallbackTask;

import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.camera.MotionImage;
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.camera.facedetector.FaceDetectorAvcMLKit;

import emitters.FlowableSource;

import glprocessing.GlProcessor;
import glprocessing.GlRendererInitTask;

import java.util.Collections;
import java.util.Map;

public final class FaceDetectionInit implements CallbackToFutureAdapter.b_2, FlowableSubscribeAction {
    public final Object first;
    public final Object second;
    public final Object third;

    public FaceDetectionInit(GlProcessor processor, RendererConfig rendererConfig) {
        Map map = Collections.EMPTY_MAP;
        this.first = processor;
        this.second = rendererConfig;
        this.third = map;
    }
    
    @Override
    public void subscribe(FlowableSource.Emitter faceDetectionCallback) {
        // Passes the emitter through together with the three stored values; nothing is emitted
        // from this method itself.
        FaceDetectorAvcMLKit.a(
            (Bitmap) this.first,
            (FaceDetectorAvcMLKit) this.second,
            (MotionImage) this.third,
            faceDetectionCallback
        );
    }

    @Override
    public Object d(CallbackToFutureAdapter.Completer completer) {
        GlProcessor processor = (GlProcessor) this.first;
        // Fails with NullPointerException when no processor was stored, before any task is built.
        processor.getClass();
        Map map = Collections.EMPTY_MAP;
        RendererConfig rendererConfig = (RendererConfig) this.second;
        // d never completes the completer itself. It passes the completer into GlRendererInitTask
        // and hands that task to runSafely alongside a FallbackTask.
        processor.runSafely(new GlRendererInitTask(processor, rendererConfig, completer), new FallbackTask());
        return "Init GlRenderer";
    }


    public FaceDetectionInit(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
