/*
 * Combines three unrelated callback interfaces in one class. The kind field chooses what apply
 * does, and first and second carry the objects each callback needs, cast to the expected type when
 * used. apply either shuts down a capture session or builds a future with a three-second timeout,
 * c forwards views and insets to the message wrapper, and run logs a property assignment.
 * Arguments that do not match the callback fail at the first cast.
 */
package app.deferred

import adapters.ChangeListener
import adapters.TimeoutCompleter
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.w_2
import camera.SessionResource
import capture.CaptureSessionHandle
import capture.ObjectTrackerHolder
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.google.common.util.concurrent.ListenableFuture
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import java.util.concurrent.TimeUnit

class PropertyApplyCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : w_2, Expected.Action<Any?>, ChangeListener {
    override fun apply(o: Any?): ListenableFuture<*> {
        return when (kind) {
            2 -> {
                val v1 = o as Void?
                val b = first as CaptureSessionHandle
                // The steps run in order: close the handle, notify the session resource, then
                // release. The value from release() becomes the result of apply.
                b.close()
                (second as SessionResource).onSessionClosed()
                b.release()
            }
            else -> {
                val b = first as ObjectTrackerHolder.Entry
                // Three seconds becomes 3000 milliseconds, which is the timeout given to the
                // completer together with the entry's target.
                val toMillis = TimeUnit.SECONDS.toMillis(3L)
                val c = second as CallbackToFutureAdapter.c_2
                CallbackToFutureAdapter.a(TimeoutCompleter(c, b.target, toMillis))
            }
        }
    }

    override fun c(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        return DefaultInAppMessageViewWrapper.m(
            first as DefaultInAppMessageViewWrapper,
            second as View,
            view,
            compat
        )
    }

    override fun run(o: Any?) {
        val none = o as None
        val name = first as String
        val value = second as Value
        MapboxLogger.logD("SnowStateApplier", "settingProperty: name=$name, value=$value executed")
    }
}
