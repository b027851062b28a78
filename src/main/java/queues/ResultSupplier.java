/*
 * Yields an ApiCall for T each time get is called.
 */
package queues;

import streams.ApiCall;

public interface ResultSupplier<T> {
    ApiCall<T> get();
}
