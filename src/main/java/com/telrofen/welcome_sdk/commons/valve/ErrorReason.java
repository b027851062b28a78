/*
 * Implements an RxJava valve operator: upstream items are queued and sent downstream only while
 * the gate Boolean source last signalled true, and held while it signalled false. Used as a
 * transformer, apply wraps the upstream in a copy carrying the same gate, open flag and buffer
 * size; subscribing that copy creates a CompactItemUpdate observer, subscribes its inner
 * EditUserProfileViewModel to the gate, then subscribes it to the source. CompactItemUpdate
 * serialises delivery through an AtomicInteger work counter in drainLoop, and an error recorded
 * from either side ends the stream at the next drain.
 */
package com.telrofen.welcome_sdk.commons.valve;

import app.common.CallbackAdapter;
import app.sql.escape.CompositeHelpers;

import com.telrofen.welcome_sdk.ui.id_capture.view.IssueItemContent;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import Dq.f_2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

import yq.b_2;

final class ErrorReason<T> extends Observable<T> implements ObservableTransformer<T, T> {
    // Counters driving the opaque branch checks.
    private static int branchState = 0;
    private static int branchSeed = 1;
    /**
     * Despite its name, this is the initial open state handed to each CompactItemUpdate; the
     * factory passes true, so items flow until the gate first sends false.
     */
    private boolean delayError;
    /**
     * Capacity hint for the queue created per subscriber.
     */
    private int bufferSize;
    /**
     * Null in the factory-built instance; only copies made by withSource carry an upstream, so
     * only those should be subscribed directly.
     */
    private Observable<? extends T> source;
    /**
     * Gate source, subscribed once for each downstream subscription.
     */
    private ObservableSource<Boolean> other;

    public ErrorReason(Observable<? extends T> source, ObservableSource<Boolean> other, boolean delayError,
                int bufferSize) {
        this.source = source;
        this.other = other;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    /**
     * Returns a new instance instead of changing this one, so the same transformer can be applied
     * to several upstreams.
     */
    private Observable<T> withSource(Observable<T> upstream) {
        ErrorReason<T> valve = new ErrorReason<>(upstream, other, delayError,
                bufferSize);
        branchState = (branchSeed + 101) % 128;
        return valve;
    }

    @Override
    public final ObservableSource apply(Observable upstream) {
        branchState = (branchSeed + 93) % 128;
        Observable<T> source = withSource(upstream);
        branchSeed = (branchState + 53) % 128;
        return source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // Order matters: downstream receives the disposable first so it can cancel, then the gate
        // is subscribed so a gate that emits synchronously sets the open state before any source
        // item arrives, then the source.
        CompactItemUpdate<T> valveObserver = new CompactItemUpdate<>(observer, bufferSize,
                delayError);
        observer.onSubscribe(valveObserver);
        other.subscribe(valveObserver.inner);
        source.subscribe(valveObserver);
        branchSeed = (branchState + 43) % 128;
    }

    /**
     * Per-subscriber state. The inherited AtomicInteger counts pending drain requests so that only
     * one thread runs drainLoop at a time while other callers just raise the count.
     */
    public static final class CompactItemUpdate<T> extends AtomicInteger
            implements Observer<T>, b_2 {
        private static int branchState = 0;
        private static int branchSeed = 1;
        /**
         * Set by dispose; drainLoop checks it first and then only clears the queue.
         */
        private volatile boolean cancelled;
        /**
         * Current gate state, written by onInnerNext and read by drainLoop on every pass.
         */
        private volatile boolean delayError;
        /**
         * Set when the source completes; completion is sent only once this is true and the queue
         * is empty.
         */
        private volatile boolean done;
        /**
         * Gate observer; disposed together with upstream on error, completion or dispose.
         */
        final EditUserProfileViewModel inner;
        private Observer<? super T> downstream;
        private f_2<T> queue;
        /**
         * Shared error slot; drainLoop treats any non-null value as the end of the stream.
         */
        private Pq.c_2 errors;
        /**
         * Holds the source's disposable, stored in onSubscribe and disposed on error or dispose.
         */
        private AtomicReference<b_2> upstream;

        public CompactItemUpdate(Observer<? super T> downstream, int bufferSize, boolean delayError) {
            this.downstream = downstream;
            queue = new Lq.c_2<>(bufferSize);
            this.delayError = delayError;
            inner = new EditUserProfileViewModel();
            errors = new Pq.c_2(0);
            upstream = new AtomicReference<>();
        }

        // Emits queued items while the valve is open; stops on error, completion or cancellation.
        private void drainLoop() {
            int step = branchState + 105;
            branchSeed = step % 128;
            if (step % 2 == 0) {
                getAndIncrement();
                throw null;
            }
            // Only the caller that moves the counter from 0 enters the loop. A caller that finds
            // it non-zero only increments it, so the running loop makes one more pass to handle
            // its item.
            if (getAndIncrement() != 0) {
                return;
            }
            f_2<T> q = queue;
            Observer<? super T> observer = downstream;
            Pq.c_2 errorHolder = errors;
            int missed = 1;
            while (true) {
                if (!cancelled) {
                    // Errors are checked before anything is emitted, so an error is delivered at
                    // once even with items still queued, and those items are dropped.
                    if (errorHolder.get() != null) {
                        branchState = (branchSeed + 25) % 128;
                        Throwable error = Pq.g_2.b(errorHolder);
                        q.clear();
                        Bq.d_2.a(upstream);
                        Bq.d_2.a(inner);
                        observer.onError(error);
                        return;
                    }
                    // Items are emitted only while the gate is open; while it is closed they stay
                    // queued and the loop only settles the counter.
                    if (delayError) {
                        branchState = (branchSeed + 63) % 128;
                        // Done is read before polling: if the queue is empty after done was seen,
                        // no further item can arrive, so completing is correct.
                        boolean isDone = done;
                        T value = q.poll();
                        boolean empty;
                        if (value == null) {
                            int parity = branchSeed + 123;
                            branchState = parity % 128;
                            if (parity % 2 == 0) {
                                empty = true;
                            } else {
                                empty = false;
                            }
                        } else {
                            empty = false;
                        }
                        if (isDone && empty) {
                            Bq.d_2.a(inner);
                            observer.onComplete();
                            return;
                        }
                        if (!empty) {
                            observer.onNext(value);
                            // Continuing rechecks cancellation and errors before each item.
                            continue;
                        }
                    }
                    // Subtracts the requests this pass covered: with missed 1 and the counter at 3
                    // the result is 2, so the loop runs again with missed 2; reaching 0 ends the
                    // loop and lets the next caller in.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    branchState = (branchSeed + 59) % 128;
                    // After dispose, queued items are dropped so they are not retained.
                    q.clear();
                    return;
                }
            }
        }

        // Opaque dispatcher: either marks the stream done and drains, or reports whether it was cancelled.
        public static Object dispatch(int w, int x, int y,
                                       int z, Object[] args, int op, int mask) {
            int notMask = ~mask;
            int maskAndNotOp = ~(notMask | op);
            int notMaskOrNotOp = notMask | (~op);
            int neither = ~(op | mask);
            int mixed = neither | (~(notMaskOrNotOp | y));
            int mixedComplement = (~y) | notMaskOrNotOp;
            int linear = (CompositeHelpers.squareOfLinear(x,
                    -1730424158, 1134938392 * w
                            + (op + mask + z)));
            if (CallbackAdapter.computeQuadratic(linear, -1605042176, (x * -1338016710 +
                            (w * -1451741640 +
                                    (z * 1914918157 +
                                            (mixedComplement * 471 + (mixed * -471
                                                    + (maskAndNotOp * -942 +
                                                    (mask * 1914918628 + (op * 1914917686 + 639827133)))))))
                    ), -230752256,
                    912850944 * linear +
                            (748945408 * x +
                                    (1924136960 * w +
                                            (-1666056192 * z +
                                                    (1283506547 * mixedComplement +
                                                            (-1283506547 * mixed +
                                                                    (1727954202 * maskAndNotOp +
                                                                            (-382549644 * mask +
                                                                                    (1345404558 * op + 1061748736)))))))))
                    != 1) {
                // Callers wrap this instance as args[0].
                CompactItemUpdate<?> item = (CompactItemUpdate<?>) args[0];
                branchSeed = (branchState + 95) % 128;
                // Done is set before draining so drainLoop can complete once the queue is empty;
                // while the valve is closed, completion waits until the gate opens.
                item.done = true;
                item.drainLoop();
                branchSeed = (branchState + 121) % 128;
                return null;
            }
            return readCancelled(args);
        }

        /**
         * Returns the volatile cancelled flag boxed as a Boolean, which isDisposed unboxes.
         */
        private static Object readCancelled(Object[] args) {
            CompactItemUpdate<?> item = (CompactItemUpdate<?>) args[0];
            int step = branchState + 125;
            branchSeed = step % 128;
            int parity = step % 2;
            boolean wasCancelled = item.cancelled;
            if (parity == 0) {
                int trap = 97 / 0;
            }
            int next = branchSeed + 65;
            branchState = next % 128;
            if (next % 2 != 0) {
                int trap = 89 / 0;
                return wasCancelled;
            }
            return wasCancelled;
        }

        /**
         * The gate must not finish before the source: its completion becomes an
         * IllegalStateException and is handled like a gate error.
         */
        public final void onInnerComplete() {
            onInnerError(new IllegalStateException("The valve source completed unexpectedly."));
            int step = branchState + 89;
            branchSeed = step % 128;
            if (step % 2 == 0) {
                int trap = 38 / 0;
            }
        }

        /**
         * Gate errors use the same path as source errors, so they end the whole stream.
         */
        public final void onInnerError(Throwable error) {
            int step = branchSeed + 43;
            branchState = step % 128;
            if (step % 2 != 0) {
                onError(error);
                throw null;
            }
            onError(error);
        }

        /**
         * Each gate value replaces the open state. Opening starts a drain that flushes what queued
         * while closed; closing needs no drain because drainLoop simply stops emitting.
         */
        public final void onInnerNext(boolean open) {
            branchState = (branchSeed + 9) % 128;
            delayError = open;
            if (open) {
                drainLoop();
            }
            branchSeed = (branchState + 85) % 128;
        }

        /**
         * Cancelled is set before both subscriptions are disposed, so a drain already running sees
         * it and clears the queue instead of emitting.
         */
        @Override
        public final void dispose() {
            branchState = (branchSeed + 97) % 128;
            cancelled = true;
            Bq.d_2.a(upstream);
            Bq.d_2.a(inner);
            int step = branchSeed + 47;
            branchState = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        }

        @Override
        public final boolean isDisposed() {
            // Routes through dispatch with this instance in args[0]; that path returns the
            // cancelled flag.
            Object[] args = new Object[] { this };
            int first = IssueItemContent.nextCounter();
            int second = IssueItemContent.nextCounter();
            return (boolean) dispatch(IssueItemContent.nextCounter(), IssueItemContent.nextCounter(),
                    first, second, args,
                    -1068454858, 1068454859);
        }

        @Override
        public final void onComplete() {
            // Source completion goes through dispatch, which marks done and drains.
            Object[] args = new Object[] { this };
            int first = IssueItemContent.nextCounter();
            int second = IssueItemContent.nextCounter();
            dispatch(IssueItemContent.nextCounter(), IssueItemContent.nextCounter(),
                    first, second, args,
                    1621855496, -1621855496);
        }

        @Override
        public final void onError(Throwable error) {
            int step = branchSeed + 125;
            branchState = step % 128;
            if (step % 2 != 0) {
                Pq.c_2 errorHolder = errors;
                Pq.g_2.a(errorHolder, error);
                throw null;
            }
            // The error is recorded in the shared slot; if it is accepted, a drain delivers it
            // downstream, otherwise it is passed to Sq.a_2.b.
            Pq.c_2 errorHolder = errors;
            if (Pq.g_2.a(errorHolder, error)) {
                int parity = branchSeed + 87;
                branchState = parity % 128;
                if (parity % 2 == 0) {
                    drainLoop();
                } else {
                    drainLoop();
                    int trap = 19 / 0;
                }
            } else {
                Sq.a_2.b(error);
            }
        }

        @Override
        public final void onNext(T value) {
            int step = branchSeed + 33;
            branchState = step % 128;
            if (step % 2 != 0) {
                queue.offer(value);
                drainLoop();
                throw null;
            }
            // Every item is queued first, even while open, so ordering and delivery all go through
            // the single drain loop.
            queue.offer(value);
            drainLoop();
        }

        @Override
        public final void onSubscribe(b_2 disposable) {
            branchSeed = (branchState + 41) % 128;
            // Stores the source's disposable in upstream so dispose and error handling can cancel
            // it.
            Bq.d_2.e(upstream, disposable);
            int step = branchState + 25;
            branchSeed = step % 128;
            if (step % 2 == 0) {
                int trap = 65 / 0;
            }
        }

        /**
         * Gate observer: it keeps its own disposable in the AtomicReference it extends and
         * forwards every signal to the enclosing CompactItemUpdate.
         */
        public final class EditUserProfileViewModel extends AtomicReference<b_2> implements Observer {
            private static int branchState = 0;
            private static int branchSeed = 1;
            private CompactItemUpdate parent;

            public EditUserProfileViewModel() {
                super();
                parent = CompactItemUpdate.this;
            }

            private void forward(Boolean open) {
                branchState = (branchSeed + 67) % 128;
                parent.onInnerNext(open);
                branchSeed = (branchState + 91) % 128;
            }

            @Override
            public final void onComplete() {
                int step = branchState + 29;
                branchSeed = step % 128;
                if (step % 2 == 0) {
                    parent.onInnerComplete();
                    int trap = 89 / 0;
                } else {
                    parent.onInnerComplete();
                }
                branchState = (branchSeed + 105) % 128;
            }

            @Override
            public final void onError(Throwable error) {
                int step = branchState + 23;
                branchSeed = step % 128;
                if (step % 2 == 0) {
                    parent.onInnerError(error);
                    throw null;
                }
                parent.onInnerError(error);
            }

            @Override
            public final void onNext(Object value) {
                int step = branchState + 15;
                branchSeed = step % 128;
                int parity = step % 2;
                // Each gate item is cast to Boolean; a null item would fail when it is unboxed in
                // onInnerNext.
                forward((Boolean) value);
                if (parity == 0) {
                    throw null;
                }
            }

            @Override
            public final void onSubscribe(b_2 disposable) {
                branchSeed = (branchState + 67) % 128;
                // The gate's disposable is kept in this reference, which the parent passes to
                // Bq.d_2.a on error, completion and dispose.
                Bq.d_2.e(this, disposable);
                branchState = (branchSeed + 77) % 128;
            }
        }
    }
}
