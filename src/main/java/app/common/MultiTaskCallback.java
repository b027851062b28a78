/*
 * Bundles unrelated callbacks behind one untyped target and an int kind. Each interface method
 * casts target to its own expected type. Only then() reads kind: kind 3 takes the remote-config
 * activation path, and every other kind mirrors a task into a completion source.
 */
package app.common;

import android.util.Size;
import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.abt.AbtException;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.nimbusds.jose.shaded.gson.JsonIOException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.abtesting.ExperimentUpdater;
import app.configstore.ConfigCache;
import app.configstore.ConfigStorage;
import app.executors.TaskExecutor;
import app.futures.FutureUtils;
import app.json.ObjectFactory;
import app.remoteconfig.RemoteConfig;
import app.resolution.ResolutionFilter;
import app.crash.WorkflowHelpers;

public final class MultiTaskCallback implements ResolutionFilter, CallbackToFutureAdapter.Resolver, OnApplyWindowInsetsListener, Continuation, ObjectFactory {
    public final int kind;
    public final Object target;

    public MultiTaskCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return ValidationActivity.Y0((ValidationActivity) this.target, view, windowInsetsCompat);
    }

    @Override
    public Object construct() {
        throw new JsonIOException((String) this.target);
    }

    /**
     * Chains the stored future into the completer through FutureUtils.propagateTransform on
     * WorkflowHelpers' singleton executor. The returned tag embeds the future's toString for
     * debugging.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        TaskExecutor mainExecutor = WorkflowHelpers.getSingletonB();
        ListenableFuture futureToChain = (ListenableFuture) this.target;
        FutureUtils.propagateTransform(false, futureToChain, completer, mainExecutor);
        return "nonCancellationPropagating[" + futureToChain + "]";
    }

    /**
     * Returns a copy with the target size moved to the front: [A, B, C] with target C gives [C, A,
     * B]. If the target is absent, the copy keeps its original order, and the input list is never
     * modified. remove drops only the first match, so a duplicate stays further back.
     */
    @Override
    public List filter(ArrayList arrayList, int i) {
        ImageAnalysis.d_2 defaults = ImageAnalysis.A;
        ArrayList reordered = new ArrayList(arrayList);
        Size size = (Size) this.target;
        if (reordered.contains(size)) {
            reordered.remove(size);
            reordered.add(0, size);
        }
        return reordered;
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 3:
                RemoteConfig remoteConfig = (RemoteConfig) this.target;
                remoteConfig.getClass();
                boolean isSuccessful = task.isSuccessful();
                boolean z = false;
                // A failed task yields false and leaves the cache, the stored file and the
                // experiments as they were.
                if (!isSuccessful) {
                    return false;
                }
                ConfigCache fetchedCache = remoteConfig.fetchedCache;
                // Each store is changed under its own lock: the cached task becomes an
                // already-finished null result, and the backing file is deleted, before
                // experiments are replaced.
                synchronized (fetchedCache) {
                    fetchedCache.cachedTask = Tasks.forResult((Object) null);
                }
                ConfigStorage storage = fetchedCache.storage;
                synchronized (storage) {
                    storage.context.deleteFile(storage.fileName);
                }
                if (task.getResult() != null) {
                    JSONArray jSONArray = ((com.google.firebase.remoteconfig.internal.b_2) task.getResult()).d;
                    ExperimentUpdater experimentUpdater = remoteConfig.experimentUpdater;
                    if (experimentUpdater != null) {
                        // JSON and ABT errors are swallowed, and a null result or a missing
                        // updater skips this block, so any successful task returns true.
                        try {
                            experimentUpdater.replaceExperiments(RemoteConfig.toExperimentList(jSONArray));
                        } catch (JSONException | AbtException unused) {
                        }
                    }
                }
                z = true;
                return Boolean.valueOf(z);
            default:
                // Uses the same try* mirroring as CallbackWrapper.then: an already completed
                // source is left alone, and a failure without an exception sets nothing.
                boolean isSuccessful2 = task.isSuccessful();
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                if (isSuccessful2) {
                    taskCompletionSource.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    taskCompletionSource.trySetException(task.getException());
                }
                return null;
        }
    }
}
