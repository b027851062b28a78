/*
 * Handles the end of a PixelCopy into a bitmap. On success it hands the bitmap, with the request's
 * name, file path and listener, to a background save task. On any other result it reports a
 * failure to the request's listener under the request's name. The handler thread it was given is
 * quit after the result is handled.
 */
package app.capture3;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.view.PixelCopy;

import com.telrofen.welcome_sdk.e.e_2;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final CompactItemUpdate request;
    public final Bitmap bitmap;
    public final HandlerThread thread;

    public PixelCopyListener(CompactItemUpdate request, Bitmap bitmap, HandlerThread thread) {
        this.request = request;
        this.bitmap = bitmap;
        this.thread = thread;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        ScreenshotRequest rec = request.update;
        if (copyResult == PixelCopy.SUCCESS) {
            Context context = rec.context;
            if (context != null) {
                String label = rec.name;
                String type = rec.filePath;
                e_2 listener = rec.listener;
                Bitmap bmp = this.bitmap;
                ScreenshotRequest.SaveBitmapTask task = new ScreenshotRequest.SaveBitmapTask(context, bmp, label, type, listener);
                task.execute(new Void[0]);
            } else {
                // A successful copy with no context throws here, so the quit at the end is not
                // reached on this path.
                throw new NullPointerException("Attempt to save the picture failed: View or Context was null");
            }
        } else {
            rec.listener.onQuickShotFailed(rec.name, "Couldn't create bitmap of the SurfaceView");
        }
        // quitSafely lets messages already due finish before the thread's looper stops.
        thread.quitSafely();
    }
}
