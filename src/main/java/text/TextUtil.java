package text;

/**
 * String helpers of the data-binding mapper.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * The message followed by the value, as in "The tag for x is invalid. Received: " + tag.
     */
    public static String concat(Object value, String message) {
        return message + value;
    }
}
