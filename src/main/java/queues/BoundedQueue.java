/*
 * Adds to the basic queue a capacity query that takes an int argument.
 */
package queues;

public interface BoundedQueue<T> extends BasicQueue<T> {
    int remainingCapacity(int i);
}
