/*
 * Subscription callback that drives a FlowableEmitters.Emitter and may throw any Throwable.
 */
package app.rx;

import app.rx.zip.FlowableEmitters;

@FunctionalInterface
public interface FlowableSubscribeAction<T> {
    void subscribe(FlowableEmitters.Emitter<T> emitter) throws Throwable;
}
