/*
 * Stores a task scheduler, a clock and an InteropUtils instance given at construction, along with
 * an initially empty HashMap for runnables. The static initializer sets DEFAULT_VALUE to 0 and
 * calls q_2.b with the class name.
 */
package app.work;

import app.di.factory.Clock;
import app.ride.prerequisites.InteropUtils;

import androidx.work.q_2;

import java.util.HashMap;

public final class DelayedWorkTracker {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        q_2.b("DelayedWorkTracker");
    }

    public final TaskScheduler scheduler;
    public final Clock clock;

    public final InteropUtils workScheduler;

    public final HashMap runnables = new HashMap();

    public DelayedWorkTracker(TaskScheduler scheduler, Clock clock, InteropUtils interopUtils) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.workScheduler = interopUtils;
    }
}
