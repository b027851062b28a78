/*
 * Binds a back-camera preview and a frame analyser to a lifecycle once the camera provider future
 * completes. run waits for the provider, sends preview frames to the PreviewView and attaches a
 * BarcodeImageAnalyzer built from onAnalysis. It then clears earlier bindings, binds both use
 * cases and stores the resulting CameraControl in the shared MutableState. Checked exceptions from
 * the future escape through sneakyThrow.
 */
package app.camera3;


import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

public final class CameraPreviewSetup implements Runnable {
    private static final ExecutorService ANALYSIS_EXECUTOR = Executors.newSingleThreadExecutor();
    public final ListenableFuture cameraProviderFuture;
    public final LifecycleOwner lifecycleOwner;
    public final PreviewView previewView;
    public final Function1 onAnalysis;
    public final MutableState cameraControl;

    public CameraPreviewSetup(ListenableFuture cameraProviderFuture, LifecycleOwner lifecycleOwner, PreviewView previewView, Function1 onAnalysis, MutableState cameraControl) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
        this.onAnalysis = onAnalysis;
        this.cameraControl = cameraControl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Future.get blocks until the provider is ready, so run should execute where blocking
            // is acceptable, such as a listener executor on the future.
            ProcessCameraProvider provider = (ProcessCameraProvider) this.cameraProviderFuture.get();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(this.previewView.getSurfaceProvider());
            // The back camera (lens facing 1).
            CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
            // Backpressure strategy 0: only the latest frame is analysed.
            ImageAnalysis analysis = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
            // All runs share one single-thread executor, so analysis results arrive one at a
            // time and never on the caller's thread.
            analysis.setAnalyzer(ANALYSIS_EXECUTOR, new BarcodeImageAnalyzer(this.onAnalysis));
            try {
                // Unbinding every use case first lets repeated runs rebind without clashing with
                // use cases bound earlier to this provider.
                provider.unbindAll();
                // Code that reads cameraControl sees the bound camera's control only after this
                // succeeds; if binding throws, the state keeps whatever value it held before.
                this.cameraControl.setValue(provider.bindToLifecycle(this.lifecycleOwner, cameraSelector, preview, analysis).getCameraControl());
            } catch (Exception ignored) {
                // Binding failures leave the camera control unset.
            }
        } catch (Throwable throwable) {
            // Any Throwable, including InterruptedException or ExecutionException from get, is
            // rethrown as the same object rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the provider future without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure removes this cast at runtime, so the original throwable propagates; the
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
