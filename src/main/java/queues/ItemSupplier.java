/*
 * Yields an ApiRequest for T each time get is called.
 */
package queues;

import streams.ApiRequest;

public interface ItemSupplier<T> {
    ApiRequest<T> get();
}
