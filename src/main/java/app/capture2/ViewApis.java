/*
 * Static helpers that each wrap one platform constructor: a MediaRecorder bound to a Context, and
 * a ScrollCaptureTarget for a Compose view with its rect, point and callback. Both constructors
 * exist only from Android API level 31, so callers must check the level first.
 */
package app.capture2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ViewApis {
  public static MediaRecorder createMediaRecorder(Context context) {
    return new MediaRecorder(context);
  }

  public static ScrollCaptureTarget createScrollCaptureTarget(AndroidComposeView androidComposeView, Rect rect, Point point, ScrollCaptureCallback scrollCaptureCallback) {
    return new ScrollCaptureTarget(androidComposeView, rect, point, scrollCaptureCallback);
  }
}
