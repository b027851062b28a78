/*
 * Packs several unrelated tasks into one Runnable class: kind selects the branch, and target is
 * cast to the type that branch expects. Kinds 0 to 3 each make a single call on the target. Every
 * other value runs the default branch, which releases the stream's source at most once and then
 * clears two of the stream's fields under its lock.
 */
package app.scalebar;

import android.os.Build;

import androidx.camera.video.internal.audio.c_2;
import androidx.camera.video.internal.audio.e_2;

import audiocompat.AudioRecordApi29;

import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity;
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl;
import com.ixsafen.android.sdk.capture.ui.camera.ConfirmationStepButtons;
import com.ixsafen.android.sdk.capture.ui.widget.IxsafenButton;
import com.stripe.android.view.CardInputWidget;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The arguments come in the order target, then kind. A target whose class does not match the
     * cast for its kind throws ClassCastException when run, not at construction.
     */
    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ScaleBarImpl) obj).requestLayout();
                return;
            case 1:
                SelfieActivity.d0((SelfieActivity) obj);
                return;
            case 2:
                ConfirmationStepButtons.g((IxsafenButton) obj);
                return;
            case 3:
                CardInputWidget.e((CardInputWidget) obj);
                return;
            default:
                e_2 stream = (e_2) obj;
                // This flag is reset on every run, including runs that find the source already
                // released.
                stream.k.set(false);
                c_2 source = stream.g;
                // getAndSet(true) returns the previous value, so only the first run to reach this
                // line unregisters and releases. Later runs skip straight to the cleanup.
                if (!source.c.getAndSet(true)) {
                    // The callback helper is called only on API level 29 or higher, and only when
                    // a callback was stored.
                    if (Build.VERSION.SDK_INT >= 29) {
                        c_2.a_2 callback = source.k;
                        if (callback != null) {
                            AudioRecordApi29.unregisterRecordingCallback(source.a, callback);
                        }
                    }
                    source.a.release();
                }
                // Both fields are reset while holding the stream's lock object, so code that
                // synchronizes on it sees them change together.
                synchronized (stream.e) {
                    stream.f = null;
                    stream.c.clear();
                }
                return;
        }
    }
}
