/*
 * Starts renderer initialisation on a SurfaceProcessor through a completer-based future. d reads
 * the processor and the RendererConfig from the untyped renderer and config fields. It wraps them
 * with the completer in a RendererInitTask and passes that task to runSafely together with a
 * FallbackTask.
 */
package app.camera.ui;

import app.common.RendererConfig;

import cameracore.FallbackTask;

import processing.RendererInitTask;
import processing.SurfaceProcessor;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Collections;
import java.util.Map;

public final class GlRendererInit implements CallbackToFutureAdapter.b_2 {
    public final Object renderer;
    public final Object config;
    public final Object extras;

    public GlRendererInit(PayPalPaymentHandler paymentHandler, AddPayPalViewModel.PayPalCallback payPalCallback, AddPayPalViewModel.PayPalLaunchParams payPalLaunchParams) {
        this.renderer = paymentHandler;
        this.config = payPalCallback;
        this.extras = payPalLaunchParams;
    }

    @Override
    public Object d(CallbackToFutureAdapter.Completer completer) {
        SurfaceProcessor processor = (SurfaceProcessor) this.renderer;
        // Throws NullPointerException on a missing processor before the task is created.
        processor.getClass();
        Map map = Collections.EMPTY_MAP;
        RendererConfig rendererConfig = (RendererConfig) this.config;
        processor.runSafely(new RendererInitTask(processor, rendererConfig, completer), new FallbackTask());
        return "Init GlRenderer";
    }

    /**
     * extras is set to the empty map here, and d never reads it.
     */
    public GlRendererInit(SurfaceProcessor processor, RendererConfig rendererConfig) {
        Map map = Collections.EMPTY_MAP;
        this.renderer = processor;
        this.config = rendererConfig;
        this.extras = map;
    }
}
