/*
 * Bridges callbacks from several functional and listener interfaces to static handlers, holding
 * one target object and an int kind fixed at construction. For accept and test, kind chooses the
 * handler and how target and argument are cast, so a kind that does not match the target fails
 * with ClassCastException. apply, saveState and onImageCaptured ignore kind and cast target to one
 * fixed type each. Captured camera images are pushed into the target's ring buffer.
 */
package app.sql.escape;

import app.functions2.Consumer2;
import app.functions2.Function32;
import app.functions2.Predicate2;

import tuples.TripleValue;

import logging.CameraLogger;

import images.ResultMapper;

import android.os.Bundle;

import androidx.camera.core.ImageProxy;

import com.telrofen.welcome_sdk.data.local.k;
import com.telrofen.welcome_sdk.data.remote.beans.ar_2;
import com.telrofen.welcome_sdk.data.remote.beans.bl_2;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.ScanResult;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.BackId;
import com.telrofen.welcome_sdk.ui.results.ResultsActivity;
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter;

import io.sentry.SentryOptions;

import java.util.Map;

import kotlin.jvm.functions.Function3;

import savedstate.SavedStateHolder;

import statesaving.StateSaver;

import zsl.ZslImageCapture;

public final class CallbackAdapter implements Consumer2, SentryOptions.d_2, Function32, Predicate2, StateSaver, ResultMapper.Listener {

    /**
     * Branch selector for accept and test; unmatched values take the default branch, so accept
     * sends kinds 1 and 2 to the results handler and test sends every kind but 6 to the video
     * conference handler.
     */
    public final int kind;

    /**
     * Receiver handed to the chosen handler; its runtime type must suit each method called on this
     * instance.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // images.ResultMapper.Listener
    public void onImageCaptured(ResultMapper resultMapper) {
        ZslImageCapture zslCapture = (ZslImageCapture) this.target;
        // Dereferences target, so a null target throws NullPointerException before any image is
        // acquired.
        zslCapture.getClass();
        try {
            ImageProxy image = resultMapper.acquireImage();
            if (image != null) {
                zslCapture.ringBuffer.enqueue(image);
            }
        } catch (IllegalStateException e) {
            e.getMessage();
            CameraLogger.logDebug("ZslControlImpl");
        }
    }

    @Override // app.functions2.Consumer2
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                k.e0((k) this.target, (Map.Entry) obj);
                return;
            case 3:
                ValidationActivity.r0((ValidationActivity) this.target, (Long) obj);
                return;
            case 4:
                SelfieActivity.y0((SelfieActivity) this.target, obj);
                return;
            case 5:
                SelfiePresenter.q0((SelfiePresenter) this.target, (TripleValue) obj);
                return;
            default:
                ResultsActivity.P((ResultsActivity) this.target, (bl_2) obj);
                return;
        }
    }

    @Override // app.functions2.Function32
    public Object apply(Object first, Object second, Object third) {
        return com.telrofen.welcome_sdk.data.local.d.a.g.c_2.d((Function3) this.target, first, second, third);
    }

    @Override // statesaving.StateSaver
    public void saveState(Bundle bundle) {
        ((SavedStateHolder) this.target).controller.performSave(bundle);
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 6:
                return BackId.p((Runnable) this.target, (ScanResult) obj);
            default:
                return VideoConferencePresenter.l((VideoConferencePresenter) this.target, (ar_2) obj);
        }
    }
}
