/*
 * Packs several one-off callbacks into one class that stores an untyped target and an int kind.
 * Each interface method casts target to the type it needs, so a wrapper works only through the
 * method that matches what it was built with, and a wrong pairing fails with ClassCastException.
 * Only accept reads kind.
 */
package app.common;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.v_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.telrofen.welcome_sdk.commons.video_upload.VideoUploadJobService;
import com.telrofen.welcome_sdk.commons.video_upload.VideoUploadJobService$10;
import com.telrofen.welcome_sdk.ui.camera.CameraPreview;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.BackId;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter;
import com.nimbusds.jose.shaded.gson.JsonIOException;

import io.sentry.J1_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.CameraHolder;
import app.camera.CombinedStateCallback;
import app.camera.ConfigAndCloseCallback;
import app.disposables.Disposable2;
import app.functions2.Consumer2;
import app.json.ObjectFactory;

public final class CallbackWrapper implements ImageAnalysis.Analyzer, Consumer2, com.google.firebase.storage.s_2.a_2, io.sentry.N0_2, ObjectFactory, Continuation, CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object target;

    public CallbackWrapper(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Kinds 2 to 5 each pick their own target. Any other kind, including 0 and 1, falls to the
     * VideoRecordingPresenter branch, which expects a Long value.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 2:
                VideoUploadJobService.h((VideoUploadJobService$10) this.target, obj);
                return;
            case 3:
                CameraPreview.w((CameraPreview) this.target, (Long) obj);
                return;
            case 4:
                BaseValidationPresenter.z((BaseValidationPresenter) this.target, (Long) obj);
                return;
            case 5:
                BackId.a((BackId) this.target, (Disposable2) obj);
                return;
            default:
                VideoRecordingPresenter.E((VideoRecordingPresenter) this.target, (Long) obj);
                return;
        }
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        ImageAnalysis.d_2 defaults = ImageAnalysis.A;
        ((ImageAnalysis.Analyzer) this.target).analyze(imageProxy);
    }

    /**
     * Hands the storage task to r.c.a before notifying the listener, so onCanceled runs only after
     * that call returns. getClass serves as a null check that throws before either step.
     */
    @Override
    public void b(Object obj, Object obj2) {
        OnCanceledListener listener = (OnCanceledListener) obj;
        com.google.firebase.storage.q_2 storageTask = (com.google.firebase.storage.q_2) this.target;
        storageTask.getClass();
        com.google.firebase.storage.r.c.a(storageTask);
        listener.onCanceled();
    }

    /**
     * Never yields an object: every call throws JsonIOException with the stored string as its
     * message.
     */
    @Override
    public Object construct() {
        throw new JsonIOException((String) this.target);
    }

    /**
     * Collects the callbacks from the attached configuration, then the capture session's callback,
     * then a ConfigAndCloseCallback holding the completer, in that order. It passes them merged to
     * cameraManager.f along with cameraInfo.a and the holder's executor.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CameraHolder cameraHolder = (CameraHolder) this.target;
        cameraHolder.getClass();
        try {
            v_2 config = cameraHolder.attachState.b().b();
            ArrayList stateChangeCallbacks = new ArrayList(config.c());
            stateChangeCallbacks.add(cameraHolder.captureSession.f);
            stateChangeCallbacks.add(new ConfigAndCloseCallback(cameraHolder, completer));
            cameraHolder.cameraManager.f(cameraHolder.cameraInfo.a, cameraHolder.executor, CombinedStateCallback.of(stateChangeCallbacks));
        } catch (CameraAccessExceptionCompat | RuntimeException e) {
            Throwable exception = e;
            cameraHolder.debugLog("Unable to open camera for configAndClose: " + exception.getMessage());
            completer.setException(exception);
        }
        return "configAndCloseTask";
    }

    /**
     * Raises the flag when the scope's m() value and its c() are both non-null. It never lowers
     * the flag, so once true the AtomicBoolean stays true across later calls.
     */
    @Override
    public void g(io.sentry.M_2 scope) {
        J1_2 value = scope.m();
        if (value != null && value.c() != null) {
            ((AtomicBoolean) this.target).set(true);
        }
    }

    /**
     * Copies the task outcome into the completion source with the try* methods, so a source that
     * is already completed is left unchanged. A failed task whose exception is null sets nothing.
     */
    @Override
    public Object then(Task task) {
        boolean isSuccessful = task.isSuccessful();
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        if (isSuccessful) {
            taskCompletionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.trySetException(task.getException());
        }
        return null;
    }
}
