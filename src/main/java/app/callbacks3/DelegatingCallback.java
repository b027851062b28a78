/*
 * Adapts one target object to several single-method interfaces, and kind picks the branch inside d
 * and accept. Each method casts target to the type its branch expects, so a wrong kind/target
 * pairing fails with ClassCastException. The methods i, construct and create ignore kind and use
 * target directly.
 */
package app.callbacks3;

import android.os.Bundle;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.common.CameraLogger;

import app.functions2.Consumer2;

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository;
import com.telrofen.welcome_sdk.data.remote.beans.ac_2;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity;
import com.nimbusds.jose.shaded.gson.JsonIOException;
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity;

import components.ComponentContainer;
import components.ComponentFactory;

import objects.ObjectFactory;

import pipeline.CapturePipeline;

/**
 * A callback that delegates to a target object; {@code kind} selects the behaviour.
 */
public final class DelegatingCallback implements
        CallbackToFutureAdapter.b_2,
        Consumer2,
        androidx.fragment.app.y_2,
        ObjectFactory,
        ComponentFactory {

    public final int kind;
    public final Object target;

    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object d(CallbackToFutureAdapter.Completer completer) {
        // Kind 0 stores the completer on the helper instead of completing it, which leaves the
        // future pending here. The returned string only labels the future.
        switch (kind) {
            case 0:
                ((ComposeViewHelper) this.target).requestCompleter = completer;
                return "RequestCompleteFuture";
            default: {
                CapturePipeline.TorchTask task = (CapturePipeline.TorchTask) this.target;
                // Every other kind completes with null whether or not the torch is needed. Only
                // the needed case sets torch mode 2 first.
                if (!task.torchState.isNeeded()) {
                    completer.b(null);
                } else {
                    CameraLogger.debug("Camera2CapturePipeline");
                    task.cameraControl.setTorchMode(2);
                    completer.b(null);
                }
                return "EnableTorchInternal";
            }
        }
    }
    @Override
    public void i(Bundle bundle, String key) {
        // Forwards with the order changed: key is passed before the bundle.
        IxsafenActivity.B((IxsafenActivity) this.target, key, bundle);
    }

    @Override
    public void accept(Object t) {
        switch (kind) {
            // Kind 1 hands the value to the repository. Every other kind, 0 included, casts it to
            // Integer, so a non-Integer value throws ClassCastException there.
            case 1:
                IncodeWelcomeRepository.a0((IncodeWelcomeRepository) this.target, (ac_2) t);
                break;
            default:
                SelfieActivity.C0((SelfieActivity) this.target, (Integer) t);
                break;
        }
    }

    @Override
    public Object construct() {
        // This method never returns: each call throws JsonIOException, with the target cast to
        // String as its message.
        throw new JsonIOException((String) this.target);
    }

    @Override
    public Object create(ComponentContainer ignored) {
        // Returns the same target on every call and never consults the container.
        return this.target;
    }
}
