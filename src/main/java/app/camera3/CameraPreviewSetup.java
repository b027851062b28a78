package app.camera3;

import app.compose.layout.DispatchingLambda;

import camera.ComposeBindingBase;

import cameralifecycle.BoundCamera;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.LinkedHashSet;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

/**
 * Binds a preview and a barcode image analysis to the lifecycle owner and publishes the resulting
 * camera control through cameraControl.
 */
public final class CameraPreviewSetup implements Runnable {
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
            // get() blocks the running thread until the provider is ready. A failed future throws
            // here and is rethrown unchecked below.
            ProcessCameraProvider provider = (ProcessCameraProvider) this.cameraProviderFuture.get();
            Preview preview = new Preview.a_2().c();
            preview.J(this.previewView.getSurfaceProvider());
            LinkedHashSet filters = new LinkedHashSet<>();
            filters.add(new ComposeBindingBase(1));
            CameraSelector cameraSelector = new CameraSelector(filters);
            ImageAnalysis.c_2 analysisBuilder = new ImageAnalysis.c_2();
            androidx.camera.core.impl.c_2 option = androidx.camera.core.impl.m_2.O;
            Integer optionValue = 0;
            androidx.camera.core.impl.r mutableConfig = analysisBuilder.a;
            // The option must be written into the builder's mutable config before the immutable
            // analysis config is built from it.
            mutableConfig.X(option, optionValue);
            androidx.camera.core.impl.m_2 analysisConfig = new androidx.camera.core.impl.m_2(androidx.camera.core.impl.s_2.T(mutableConfig));
            androidx.camera.core.impl.p_2.t(analysisConfig);
            ImageAnalysis analysis = new ImageAnalysis(analysisConfig);
            // Each run creates its own single-thread executor, so analysis results arrive one at a
            // time and never on the caller's thread.
            analysis.M(Executors.newSingleThreadExecutor(), new BarcodeImageAnalyzer(new DispatchingLambda(this.onAnalysis, 5)));
            try {
                provider.h();
                this.cameraControl.setValue(((BoundCamera) provider.d(this.lifecycleOwner, cameraSelector, preview, analysis)).camera.getCameraControl());
            } catch (Exception ignored) {
                // Binding failures leave the camera control unset.
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the provider future without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
