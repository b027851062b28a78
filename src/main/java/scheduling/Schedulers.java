/*
 * Holds one HandlerScheduler bound to the main looper and exposes it through getMainScheduler. The
 * scheduler is created in the holder class, which is initialized when the static block of
 * Schedulers first reads it.
 */
package scheduling;

import exceptions.ThrowableWrapper;

import android.os.Handler;
import android.os.Looper;

public final class Schedulers {
    public static final HandlerScheduler mainScheduler;

    static {
        HandlerScheduler scheduler;
        try {
            scheduler = MainSchedulerHolder.instance;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable throwable) {
            // Any throwable during that read is wrapped by ThrowableWrapper and thrown, so
            // Schedulers fails class initialization instead of holding a null scheduler.
            throw ThrowableWrapper.wrap(throwable);
        }
        mainScheduler = scheduler;
    }

    public static HandlerScheduler getMainScheduler() {
        HandlerScheduler scheduler = mainScheduler;
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("scheduler == null");
    }

    public static final class MainSchedulerHolder {
        /**
         * Built on Looper.getMainLooper, so every task scheduled through this scheduler runs on
         * the main thread.
         */
        public static final HandlerScheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
