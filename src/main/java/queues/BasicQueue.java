/*
 * Basic queue contract: offer adds an item, poll removes one and may throw.
 */
package queues;

public interface BasicQueue<T> {
    boolean offer(T value);

    T poll() throws Exception;

    void clear();
    boolean isEmpty();
}
