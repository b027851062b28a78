/*
 * Same contract as BasicQueue; it declares no methods of its own.
 */
package queues;

public interface SimpleQueue<T> extends BasicQueue<T> {}
