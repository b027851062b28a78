/*
 * Groups three providers that CameraViewFactory reads when building a CameraController: one
 * supplies the Context, one the FrameSource and one the SdkFilesManager.
 */
package app.camera2;

import app.inquiry.di.AndroidDependencyProvider;
import files.SdkFilesProvider;

public final class CameraDependencies {
    public final AndroidDependencyProvider cameraConfig;
    public final CameraStatsProvider frameSource;
    public final SdkFilesProvider sdkFilesProvider;

    public CameraDependencies(AndroidDependencyProvider cameraConfig, CameraStatsProvider frameSource, SdkFilesProvider sdkFilesProvider) {
        this.cameraConfig = cameraConfig;
        this.frameSource = frameSource;
        this.sdkFilesProvider = sdkFilesProvider;
    }
}
