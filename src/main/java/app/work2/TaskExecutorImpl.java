/*
 * Implements WorkManager's TaskExecutor by exposing three ways to run work. The first is a
 * main-thread Executor that posts each runnable to a Handler on the main Looper. The second is an
 * EmbedView wrapping the supplied ExecutorService, and the third is a CoroutineDispatcher built
 * from that same EmbedView, so coroutine work and directly submitted tasks go through one wrapper.
 */
package app.work2;

import app.executor.EmbedView;

import app.ui.callbacks.AppSetCallHelper;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TaskExecutorImpl implements TaskExecutor {
    /**
     * Because the Handler is bound to the main Looper, posted runnables run on the main thread no
     * matter which thread calls execute. Posting never runs the runnable inline.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainThreadExecutor = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            TaskExecutorImpl.this.mainHandler.post(runnable);
        }
    };
    public final EmbedView serialExecutor;
    public final CoroutineDispatcher coroutineDispatcher;

    public TaskExecutorImpl(ExecutorService service) {
        serialExecutor = new EmbedView(service);
        // The dispatcher is built from the wrapper created on the line above, so that assignment
        // must come first. Reading the final field before it is set would not compile.
        coroutineDispatcher = AppSetCallHelper.toCoroutineDispatcher(serialExecutor);
    }

    @Override
    public final Executor a() {
        return mainThreadExecutor;
    }

    @Override
    public final CoroutineDispatcher b() {
        return coroutineDispatcher;
    }

    @Override
    public final EmbedView c() {
        return serialExecutor;
    }
}
