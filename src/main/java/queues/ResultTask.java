/*
 * A Callable producing T, so call may throw any Exception.
 */
package queues;

import java.util.concurrent.Callable;

public interface ResultTask<T> extends Callable<T> {}
