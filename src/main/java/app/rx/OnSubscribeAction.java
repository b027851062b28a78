/*
 * Subscription callback that drives an Emitters.Emitter and may throw any Throwable.
 */
package app.rx;

import app.rx.create.Emitters;

@FunctionalInterface
public interface OnSubscribeAction<T> {
    void subscribe(Emitters.Emitter<T> emitter) throws Throwable;
}
