/*
 * Implements a queue-drain pattern for a flowable subscriber. Producers either emit an item
 * straight to the downstream subscriber or put it in the shared queue, and the wip counter makes
 * sure only one thread emits at a time. The thread that moves wip up from 0 owns emission, and
 * other threads increment it so that owner keeps looping through WorkflowHelpers.drainQueue.
 * Subclasses override drainItem to do the actual emission, and cancelled and done are volatile so
 * their values are seen across threads.
 */
package flow.queue;

import base.Preconditions2;

import queues.SimpleQueue;
import streams.DownstreamSubscriber;
import app.crash.WorkflowHelpers;
import flowable.FlowSubscriber;
import disposables.Disposable2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class QueueDrainSubscriber<T, U, V> extends Preconditions2 implements FlowSubscriber<T> {
    public final SimpleQueue queue;
    public final DownstreamSubscriber downstream;
    public volatile boolean cancelled;
    public volatile boolean done;
    public Throwable error;
    public final AtomicInteger wip = new AtomicInteger();

    public QueueDrainSubscriber(DownstreamSubscriber actual, SimpleQueue queue) {
        this.downstream = actual;
        this.queue = queue;
    }

    /**
     * Does nothing by default. Subclasses override it to hand one item to the subscriber while
     * this thread holds the wip unit.
     */
    public void drainItem(DownstreamSubscriber subscriber, Object n) {
    }

    /**
     * Returns true only for the caller that raises wip from 0, and counts every call so a running
     * drain sees extra work: wip 0→1 returns true, and wip 2→3 returns false.
     */
    public final boolean tryAcquireWork() {
        AtomicInteger atomicInteger = this.wip;
        return atomicInteger.getAndIncrement() == 0;
    }

    /**
     * Unlike tryAcquireWork, this leaves the counter alone when work is already running; the plain
     * get() check skips a failing compare-and-set when busy.
     */
    public final boolean tryLockWork() {
        AtomicInteger atomicInteger = this.wip;
        return atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1);
    }

    // Handles the item directly when no drain is running; otherwise queues it and drains.
    public final void drainOrQueue(Object n, Disposable2 disposable) {
        SimpleQueue simpleQueue = this.queue;
        AtomicInteger wip = this.wip;
        DownstreamSubscriber actual = this.downstream;
        // Fast path: claim wip from 0 to 1. If another thread holds it, queue the item and
        // increment wip so that thread's drain picks it up. If the increment started from 0
        // because the other thread finished meanwhile, this thread drains itself.
        if (wip.get() != 0 || !wip.compareAndSet(0, 1)) {
            simpleQueue.offer(n);
            if (tryAcquireWork()) {
                WorkflowHelpers.drainQueue(simpleQueue, actual, disposable, this);
                return;
            }
            return;
        }
        drainItem(actual, n);
        // Releases the unit this thread claimed after emitting directly. A non-zero result means
        // other threads queued items meanwhile, so draining continues here.
        if (wip.addAndGet(-1) != 0) {
            WorkflowHelpers.drainQueue(simpleQueue, actual, disposable, this);
        }
    }

    // Like drainOrQueue, but queues the item when earlier items are still waiting, keeping their order.
    public final void drainOrQueueNonEmpty(Object n, Disposable2 disposable) {
        SimpleQueue simpleQueue = this.queue;
        AtomicInteger wip = this.wip;
        DownstreamSubscriber actual = this.downstream;
        if (wip.get() != 0 || !wip.compareAndSet(0, 1)) {
            simpleQueue.offer(n);
            if (tryAcquireWork()) {
                WorkflowHelpers.drainQueue(simpleQueue, actual, disposable, this);
                return;
            }
            return;
        }
        // Emits n at once only when nothing is waiting. Otherwise n joins the back of the queue,
        // and drainQueue runs while this thread still holds the wip unit it claimed.
        if (simpleQueue.isEmpty()) {
            drainItem(actual, n);
            if (wip.addAndGet(-1) != 0) {
                WorkflowHelpers.drainQueue(simpleQueue, actual, disposable, this);
                return;
            }
            return;
        }
        simpleQueue.offer(n);
        WorkflowHelpers.drainQueue(simpleQueue, actual, disposable, this);
    }


}
