package text;

/**
 * Finishes the toString of a value class: appends the last field and the closing text to the
 * builder that holds the rest.
 */
public final class ListStringHelper {
    private ListStringHelper() {
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
