/*
 * Lets a downstream request from an upstream that drainLoop can replace, while keeping outstanding
 * demand in requested. The inherited AtomicInteger counts pending work so that only one thread
 * runs drainLoop at a time. Contended calls leave their effect in the atomic fields for that loop
 * to collect.
 */
package rx.internal;

import app.font.SharedHelpers;

import app.payment.ui.UiHelpers;

import plugins.ErrorHooks;

import io.reactivex.exceptions.ProtocolViolationException;

import stream.StreamSubscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SubscriptionArbiter extends AtomicInteger implements StreamSubscription {
    private static final long serialVersionUID = -2189523197179400958L;
    public volatile boolean cancelled;
    public boolean done;
    public final AtomicReference<StreamSubscription> nextUpstream = new AtomicReference<>();
    public final AtomicLong pendingRequests = new AtomicLong();
    public final AtomicLong pendingProduced = new AtomicLong();
    /**
     * Outstanding demand, changed only by the thread holding the work counter. Once it reaches
     * Long.MAX_VALUE it is never changed again.
     */
    public long requested;
    public StreamSubscription upstream;

    public final void drain() {
        // Only the caller that moves the counter up from 0 runs the loop. Other callers just raise
        // the count, so the running loop makes another pass.
        if (getAndIncrement() != 0) {
            return;
        }
        drainLoop();
    }

    public final void drainLoop() {
        int missed = 1;
        StreamSubscription requestTarget = null;
        long toRequest = 0;
        do {
            StreamSubscription next = this.nextUpstream.get();
            if (next != null) {
                next = this.nextUpstream.getAndSet(null);
            }
            long missedRequested = this.pendingRequests.get();
            if (missedRequested != 0) {
                missedRequested = this.pendingRequests.getAndSet(0L);
            }
            long missedProduced = this.pendingProduced.get();
            if (missedProduced != 0) {
                missedProduced = this.pendingProduced.getAndSet(0L);
            }
            StreamSubscription current = this.upstream;
            if (this.cancelled) {
                if (current != null) {
                    current.cancel();
                    this.upstream = null;
                }
                if (next != null) {
                    next.cancel();
                }
            } else {
                long currentRequested = this.requested;
                if (currentRequested != Long.MAX_VALUE) {
                    currentRequested = UiHelpers.saturatedAdd(currentRequested, missedRequested);
                    if (currentRequested != Long.MAX_VALUE) {
                        // Produced counts are subtracted only while demand is below
                        // Long.MAX_VALUE. For example, requested 5 plus 3 new minus 10 produced
                        // gives -2, which is reported as a ProtocolViolationException and clamped
                        // to 0.
                        currentRequested -= missedProduced;
                        if (currentRequested < 0) {
                            ErrorHooks.onError(new ProtocolViolationException(SharedHelpers.concatLong(currentRequested, "More produced than requested: ")));
                            currentRequested = 0;
                        }
                    }
                    this.requested = currentRequested;
                }
                // A new upstream becomes current and is asked for the whole outstanding demand. An
                // unchanged upstream is asked only for the requests added since the last pass.
                if (next != null) {
                    this.upstream = next;
                    if (currentRequested != 0) {
                        toRequest = UiHelpers.saturatedAdd(toRequest, currentRequested);
                        requestTarget = next;
                    }
                } else if (current != null && missedRequested != 0) {
                    toRequest = UiHelpers.saturatedAdd(toRequest, missedRequested);
                    requestTarget = current;
                }
            }
            // A non-zero result means more work arrived during the pass, so the loop runs again.
            missed = addAndGet(-missed);
        } while (missed != 0);
        // The request goes out once, outside the serialized loop, as the sum gathered across
        // passes.
        if (toRequest != 0) {
            requestTarget.request(toRequest);
        }
    }

    @Override // stream.StreamSubscription
    public final void cancel() {
        if (!this.cancelled) {
            this.cancelled = true;
            drain();
        }
    }

    @Override // stream.StreamSubscription
    public final void request(long n) {
        if (RequestChecks.validate(n) && !this.done) {
            if (get() == 0 && compareAndSet(0, 1)) {
                long requestedAmount = this.requested;
                if (requestedAmount != Long.MAX_VALUE) {
                    requestedAmount = UiHelpers.saturatedAdd(requestedAmount, n);
                    this.requested = requestedAmount;
                    // Once demand reaches Long.MAX_VALUE, done is set and every later request
                    // returns at once.
                    if (requestedAmount == Long.MAX_VALUE) {
                        this.done = true;
                    }
                }
                StreamSubscription current = this.upstream;
                // If other work arrived while the counter was held, drainLoop handles it before n
                // is forwarded to the upstream captured above.
                if (decrementAndGet() != 0) {
                    drainLoop();
                }
                if (current != null) {
                    current.request(n);
                    return;
                }
                return;
            }
            // Contended path: n is added to pendingRequests for the running or next drain loop to
            // collect.
            UiHelpers.addSaturated(this.pendingRequests, n);
            drain();
        }
    }
}
