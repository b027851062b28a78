/*
 * Reacts to an ImageWriter releasing an image by queuing a DispatchTask of kind 5 on the shared
 * executors, carrying the camera operation and the writer.
 */
package camera.capture;

import app.camera.control.DispatchTask;

import cameracore.CameraOperation;

import executors.AppExecutors;

import android.media.ImageWriter;

public final class ImageReleaseListener implements ImageWriter.OnImageReleasedListener {
    public final AppExecutors appExecutors;
    public final CameraOperation baseCameraOperation;

    @Override
    public final void onImageReleased(ImageWriter baseImageWriter) {
        DispatchTask task = new DispatchTask(5, baseCameraOperation, baseImageWriter);
        // The callback only enqueues the task, so it returns without waiting for the task to run.
        appExecutors.execute(task);
    }

    public ImageReleaseListener(AppExecutors appExecutors, CameraOperation baseCameraOperation) {
        this.appExecutors = appExecutors;
        this.baseCameraOperation = baseCameraOperation;
    }
}
