package callbacks2;

// Generic callback type with a nested single-method handler interface
public interface Callback<T> {
    /**
     * Single-method handler, so it can be given as a lambda that takes a Notification2<T>.
     */
    interface Handler2<T> {
        void handle(Notification2<T> event);
    }
}
