/*
 * Runs one of several unrelated jobs chosen by kind. Kind 0 processes a capture on the calling
 * thread and posts each outcome or failure to the main-thread executor. Kind 1 cancels work by id,
 * and kind 3 forwards a lifecycle event. Any other kind runs a nested task and logs its failure.
 * Kind 2 throws as soon as it runs.
 */
package app.callbacks3;

import app.di.factory.WorkScope;

import app.common.DispatchRunnable3;

import embed.EmbedResolver;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.impl.WorkDatabase;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.LifecycleMonitorAndroid;

import dispatch.ResultTask;

import executors.CameraExecutors;

import io.sentry.SentryLevel;

import state.CaptureState;

import work.WorkCanceller;

import java.util.List;
import java.util.Map;

/**
 * Runnable wrapper for several immediate actions, selected by {@code kind}.
 */
public final class DispatchTask implements Runnable {
    public final int kind; // 0=process capture, 1=cancel unfinished work, 2=unsupported, 3=lifecycle dispatch, other=serialization task
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 2 with the completer as payload, so running the task goes straight to the
     * throwing case.
     */
    public DispatchTask(EmbedResolver target, CaptureState state, CallbackToFutureAdapter.Completer completer) {
        this.kind = 2;
        this.target = target;
        this.payload = completer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ApiModel model = (ApiModel) this.target;
                ApiModel.Input input = (ApiModel.Input) this.payload;
                // The request is read before the try block so that every catch block can report
                // against it.
                CaptureRequest2 request = input.getRequest();
                try {
                    boolean multipleOutputs = model.config.outputs.size() > 1;
                    CaptureRequest2 current = input.getRequest();
                    // A request with neither callback takes the in-memory path, and the resulting
                    // ImageProxy is delivered on the main thread. A request with either callback
                    // is saved to disk instead.
                    if (current.primaryCallback == null && current.secondaryCallback == null) {
                        ImageProxy image = model.processInMemoryCapture(input);
                        CameraExecutors.mainThreadExecutor().execute(new CaptureCallbackTask(0, request, image));
                    } else {
                        ImageCapture.OutputFileResults results = model.processOnDiskCapture(input);
                        // With several outputs only the last one reports the saved file
                        if (!multipleOutputs || request.settings.isLastCapture()) {
                            // With outputs.size() of 1 this always posts. With 3 outputs it posts
                            // only when isLastCapture() is true, and otherwise the results are
                            // dropped silently.
                            CameraExecutors.mainThreadExecutor().execute(new ResultTask(1, request, results));
                        }
                    }
                } catch (ImageCaptureException e) {
                    // Each caught failure becomes a kind-1 DispatchRunnable3 carrying the request,
                    // run on the main thread instead of propagating out of run.
                    CameraExecutors.mainThreadExecutor().execute(new DispatchRunnable3(1, request, e));
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError and RuntimeException are wrapped with error code 0 and the
                    // original as the cause. Other Errors are not caught and escape run.
                    ImageCaptureException failure = new ImageCaptureException("Processing failed due to low memory.", 0,
                            e);
                    CameraExecutors.mainThreadExecutor().execute(new DispatchRunnable3(1, request, failure));
                } catch (RuntimeException e) {
                    ImageCaptureException failure = new ImageCaptureException("Processing failed.", 0, e);
                    CameraExecutors.mainThreadExecutor().execute(new DispatchRunnable3(1, request, failure));
                }
                break;
            }
            case 1:
                // Cancels each id the database query returns, in order, within the payload's
                // scope. An empty list cancels nothing.
                for (String id : (List<String>) ((WorkDatabase) this.target).x().o()) {
                    WorkCanceller.cancel((WorkScope) this.payload, id);
                }
                break;
            case 2:
                // Throwing null raises NullPointerException, so this kind never finishes normally.
                throw null;
            case 3:
                // Passes the entry and the result straight to the lifecycle monitor.
                LifecycleMonitorAndroid.d((Map.Entry) this.target, (Expected) this.payload);
                break;
            default: {
                Runnable executionTask = (Runnable) this.payload;
                io.sentry.cache.h_2 observer = (io.sentry.cache.h_2) this.target;
                // Any Throwable from the nested task, Errors included, is logged at ERROR level
                // through the observer's logger and swallowed, so it never leaves run.
                try {
                    executionTask.run();
                } catch (Throwable t) {
                    observer.a.getLogger().b(SentryLevel.ERROR, "Serialization task failed", t);
                }
                break;
            }
        }
    }
}
