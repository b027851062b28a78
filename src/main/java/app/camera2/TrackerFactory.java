package app.camera2;

import app.di2.Factory;

import files.SdkFilesManager;
import files.SdkFilesProvider;

/**
 * Creates a new CameraPreview2 on each get call from the SdkFilesManager the held provider
 * supplies; the cast throws if the provider yields another type.
 */
public final class TrackerFactory implements Factory {
    public final SdkFilesProvider sdkFilesProvider;

    public TrackerFactory(SdkFilesProvider sdkFilesProvider) {
        this.sdkFilesProvider = sdkFilesProvider;
    }

    @Override // app.di2.Factory
    public final Object get() {
        SdkFilesManager sdkFilesManager = (SdkFilesManager) this.sdkFilesProvider.get();
        return new CameraPreview2(sdkFilesManager);
    }
}
