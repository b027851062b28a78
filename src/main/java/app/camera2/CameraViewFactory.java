/*
 * Creates a CameraController on each create call from what the three providers in the held
 * CameraDependencies supply, plus the caller's preview, preview view, view handler and flag.
 */
package app.camera2;

import android.content.Context;

import androidx.camera.view.PreviewView;

import files.SdkFilesManager;
import frames.FrameSource;

public final class CameraViewFactory implements CameraController.Factory {
    public final CameraDependencies dependencies;

    public CameraViewFactory(CameraDependencies cameraDependencies) {
        this.dependencies = cameraDependencies;
    }

    @Override
    public final CameraController create(CameraPreview2 cameraPreview2, PreviewView previewView, ViewHandler viewHandler, boolean enabled) {
        CameraDependencies cameraDependencies = this.dependencies;
        // The providers are asked again on every create call, in the order context, frame source,
        // files manager; a cast fails with ClassCastException if a provider yields another type.
        return new CameraController((Context) cameraDependencies.cameraConfig.get(), (FrameSource) cameraDependencies.frameSource.get(), (SdkFilesManager) cameraDependencies.sdkFilesProvider.get(), cameraPreview2, previewView, viewHandler, enabled);
    }
}
