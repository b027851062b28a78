/*
 * Holds the shared RxJava new-thread, computation and I/O schedulers, created when this class is
 * first loaded. Each scheduler sits in its own holder class and is built when the static block
 * first reads that holder. Each read is null-checked, and any failure is rethrown through
 * ErrorWrapper.wrap, which makes loading this class fail. The single-thread scheduler is created
 * and checked the same way, but no field here keeps it.
 */
package app.scheduler;

import java.util.Objects;

import app.errors.ErrorWrapper;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.annotations.SchedulerSupport;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;

public final class Schedulers {
    public static final NewThreadScheduler newThreadScheduler;
    public static final ComputationScheduler computationScheduler;
    public static final IoScheduler ioScheduler;

    static {
        NewThreadScheduler nt;
        try {
            nt = NewThreadHolder.instance;
            Objects.requireNonNull(nt, "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            throw ErrorWrapper.wrap(ex);
        }
        // Assigned only after the check passes, so the final field is never null.
        newThreadScheduler = nt;

        ComputationScheduler c;
        try {
            c = ComputationHolder.instance;
            Objects.requireNonNull(c, "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            throw ErrorWrapper.wrap(ex);
        }
        computationScheduler = c;

        IoScheduler io;
        try {
            io = IoHolder.instance;
            Objects.requireNonNull(io, "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            throw ErrorWrapper.wrap(ex);
        }
        ioScheduler = io;

        // read only for its class-loading side effect
        int initFlag = SchedulerSupport.INIT_FLAG;
        // Reading SingleHolder.instance builds the single scheduler during this initializer even
        // though nothing stores it.
        try {
            Objects.requireNonNull(SingleHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            throw ErrorWrapper.wrap(ex);
        }
    }

    /**
     * Each holder's instance is created on first access to that holder class, which the JVM
     * performs once and thread-safely.
     */
    public static final class ComputationHolder {
        public static final ComputationScheduler instance = new ComputationScheduler();
    }

    public static final class IoHolder {
        public static final IoScheduler instance = new IoScheduler();
    }

    public static final class NewThreadHolder {
        public static final NewThreadScheduler instance = new NewThreadScheduler();
    }

    public static final class SingleHolder {
        public static final SingleScheduler instance = new SingleScheduler();
    }
}
