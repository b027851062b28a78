/*
 * StreamSubscriber subtype that declares no methods of its own.
 */
package app.rx;

import stream.StreamSubscriber;

public interface GenericEmitter<T> extends StreamSubscriber<T> {
}
