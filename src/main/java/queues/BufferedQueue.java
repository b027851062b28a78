/*
 * Merges the bounded queue and Disposable2 contracts without adding methods.
 */
package queues;

import disposables.Disposable2;

public interface BufferedQueue<T> extends BoundedQueue<T>, Disposable2 {}
