/*
 * Stream operator that requests everything from upstream and keeps items in a queue. It hands them
 * downstream only as fast as downstream requests. Upstream signals and downstream requests all go
 * through drain. drain uses the subscriber's inherited atomic counter as a work-in-progress guard,
 * so one thread emits at a time while the others only raise the count. A stored error is sent as
 * soon as drain sees it, and any items still queued are discarded. Plain completion waits until
 * the queue is empty.
 */
package rx.operators;

import errors.Exceptions;

import flow.Subscriber;

import io.reactivex.internal.functions.Functions;

import app.payment.ui.UiHelpers;

import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.atomic.AtomicLong;

import queues.BasicQueue;
import queues.SimpleQueue;

import io.reactivex.internal.queue.SpscArrayQueue;
import spsc.SpscLinkedQueue;

import stream.StreamSubscriber;
import stream.StreamSubscription;

import rx.internal.BaseFusedSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class BufferOperator<T> extends UpstreamOperator<T, T> {
    public final int bufferSize;
    /**
     * Passed to the subscriber, where it selects the queue type. The constructor always sets it to
     * true.
     */
    public final boolean delayError;
    public final Functions.OverflowStrategy overflowStrategy;

    public BufferOperator(SourceOperator<T> source, int bufferSize) {
        super(source);
        this.overflowStrategy = Functions.DEFAULT_OVERFLOW;
        this.bufferSize = bufferSize;
        this.delayError = true;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {

        upstream.subscribe(
            new BufferSubscriber<>(
                (Subscriber) subscriber,
                bufferSize,
                delayError,
                overflowStrategy
            )
        );
    }

    public static final class BufferSubscriber<T> extends BaseFusedSubscription<T> implements Subscriber<T> {

        private static final long serialVersionUID = -2514538129242366402L;

        public final Subscriber downstream;
        public final BasicQueue<T> queue;
        /**
         * Outstanding downstream demand. Long.MAX_VALUE is treated as unbounded and is never
         * decremented by drain.
         */
        public final AtomicLong requested;

        public final Functions.OverflowStrategy strategy;

        public StreamSubscription upstream;

        public volatile boolean cancelled;

        public volatile boolean done;

        /**
         * Written before the volatile done flag, so a drain that sees done true also sees this
         * value.
         */
        public Throwable error;

        public BufferSubscriber(
            Subscriber downstream,
            int bufferSize,
            boolean unbounded,
            Functions.OverflowStrategy strategy
        ) {
            this.requested = new AtomicLong();
            this.downstream = downstream;
            this.strategy = strategy;
            // A true third argument gives the linked queue, and false gives the array queue of
            // bufferSize. With delayError always true, this operator gets the linked queue.
            this.queue = unbounded ? new SpscLinkedQueue<T>(bufferSize) : new SpscArrayQueue<T>(bufferSize);
        }

        @Override
        public void onSubscribe(StreamSubscription s) {
            if (SubscriptionHelper.setOnce(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Downstream gets this subscription before upstream is asked for anything, so
                // downstream can request or cancel first. Upstream is asked for Long.MAX_VALUE
                // because the queue and drain do the pacing.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (!queue.offer(t)) {
                // A rejected offer means upstream overran the queue. Upstream is cancelled so
                // nothing more arrives, and the exception goes through onError, which makes drain
                // discard what is still queued.
                upstream.cancel();
                Throwable ex = new MissingBackpressureException("Buffer is full");
                try {
                    strategy.getClass();
                } catch (Throwable e) {
                    Exceptions.rethrowFatal(e);
                    ex.initCause(e);
                }
                onError(ex);
                return;
            }
            drain();
        }

        @Override
        public void onError(Throwable e) {
            // The error is stored before done is set. Any drain that reads done as true will then
            // find the error.
            error = e;
            done = true;
            drain();
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // The demand is added to requested through addSaturated, and drain then emits
                // whatever the new demand allows from the queue.
                UiHelpers.addSaturated(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;
                upstream.cancel();

                // If no drain is running, this call takes the guard and clears the queue itself.
                // Otherwise the running drain sees cancelled in checkTerminated and clears it. The
                // guard is never released on this path, so later drains return at once.
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        /**
         * poll, isEmpty and clear give callers of the subscription direct access to the same queue
         * that drain empties.
         */
        @Override
        public T poll() throws Exception {
            return queue.poll();
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public void clear() {
            queue.clear();
        }

        public final void drain() {
            try {
                // Only the caller that moves the counter from 0 runs the loop. Any other caller
                // just adds one, and the loop later treats that as missed work.
                if (getAndIncrement() == 0) {

                    SimpleQueue<T> q = queue;
                    StreamSubscriber a = downstream;
                    int missed = 1;

                    for (; ; ) {

                        // Checked before looking at demand, so a cancel, an error, or a completion
                        // with an empty queue is delivered even when nothing is requested.
                        if (checkTerminated(done, q.isEmpty(), a)) {
                            return;
                        }

                        // r is a snapshot of demand, and e counts the items emitted in this pass.
                        long r = requested.get();
                        long e = 0L;

                        while (e != r) {
                            // done is read before polling. If it was already true and the poll
                            // finds nothing, no further item can arrive, so completing is correct.
                            boolean d = done;
                            T t = q.poll();
                            boolean empty = t == null;

                            if (checkTerminated(d, empty, a)) {
                                return;
                            }

                            if (empty) {
                                break;
                            }

                            a.onNext(t);

                            e++;
                        }

                        // Once demand is used up, a terminal state with an empty queue is still
                        // signalled now instead of waiting for the next request.
                        if (e == r) {
                            if (checkTerminated(done, q.isEmpty(), a)) {
                                return;
                            }
                        }

                        // Unbounded demand is left as is. Example: with r = 5 and three items
                        // emitted, requested drops to 2.
                        if (e != 0 && r != Long.MAX_VALUE) {
                            requested.addAndGet(-e);
                        }

                        // Subtracts the work already handled. Example: the starting 1 plus two
                        // calls during the pass makes 3, which minus 1 leaves 2, so the loop runs
                        // again and then subtracts 2 to reach 0.
                        missed = addAndGet(-missed);
                        if (missed == 0) {
                            break;
                        }
                    }
                }
            } catch (Throwable thrown) {
                // the queue's poll() is declared to throw; pass anything on unchanged
                throw sneakyThrow(thrown);
            }
        }

        /**
         * A cancel clears the queue silently. A stored error clears the queue and is sent at once,
         * ahead of queued items. Plain completion is sent only when the queue is empty.
         */
        public final boolean checkTerminated(boolean d, boolean empty, StreamSubscriber<? super T> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                Throwable e = error;
                if (e != null) {
                    queue.clear();
                    a.onError(e);
                    return true;
                } else if (empty) {
                    a.onComplete();
                    return true;
                }
            }
            return false;
        }

        /**
         * Rethrows any Throwable, checked or not, by casting it to the inferred type parameter.
         * The declared return type only lets callers write throw.
         */
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }
}
