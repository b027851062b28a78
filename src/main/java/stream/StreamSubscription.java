/*
 * Declares how a subscriber asks for a count of further items or stops receiving them.
 */
package stream;

public interface StreamSubscription {
    void request(long count);
    void cancel();
}
