/*
 * Resolves HTML character references. Numeric references are parsed to a code point. Named ones
 * are looked up in a table that is loaded once, when the class initialises, from a classpath text
 * file.
 */
package markdown.entities;

import text.Substrings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class HtmlEntities {

    public static final HashMap<String, String> entities;
    static {
        entities = new HashMap<>();
        // A missing resource is not an error; the table then holds only NewLine.
        InputStream resourceAsStream =
            HtmlEntities.class.getResourceAsStream("/com/jalrador/sdk2/commonmark/internal/util/entities.txt");
        if (resourceAsStream != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(resourceAsStream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty())
                        continue;
                    // Each non-empty line must contain '='. The split is at the first one, so
                    // "amp=&" maps amp to &.
                    int i = line.indexOf("=");
                    entities.put(line.substring(0, i), line.substring(i + 1));
                }
            } catch (IOException e) {
                // A read failure makes class initialisation fail, so every later use of the class
                // fails as well.
                throw new IllegalStateException("Failed reading data for HTML named character references", e);
            }
        }
        // Added after the file is read, so this value replaces any NewLine entry from the file.
        entities.put("NewLine", "\n");

    }

    /**
     * Only input wrapped in '&' and ';' is resolved, e.g. "&#65;" and "&#x41;" give "A". Unknown
     * names come back unchanged.
     */
    public static String unescape(String input) {
        if (input.startsWith("&") && input.endsWith(";")) {
            // Trims one character from each end, so "&#x41;" becomes "#x41".
            String name = Substrings.trimEnds(1, 1, input);
            if (name.startsWith("#")) {
                int radix;
                name = name.substring(1);
                // A leading x or X selects base 16, so "#x41" parses "41" to 65.
                if (name.startsWith("x") || name.startsWith("X")) {
                    name = name.substring(1);
                    radix = 16;
                } else {
                    radix = 10;
                }
                try {
                    // Empty or invalid digits throw NumberFormatException, which is an
                    // IllegalArgumentException, and toChars throws the same type for negative or
                    // too-large code points. All of these reach U+FFFD, as "&#;" and "&#xZZ;" do.
                    var codePoint = Integer.parseInt(name, radix);

                    // Replace invalid values with unicode "REPLACEMENT CHARACTER"
                    if (codePoint != 0) {
                        return (new String(Character.toChars(codePoint)));
                    }

                } catch (IllegalArgumentException ignored) {
                    // Reaching this line means we have an invalid Unicode code point
                }
                // Code point 0 also ends here, so "&#0;" returns U+FFFD.
                return "\uFFFD";
            } else {
                String cached = entities.get(name);
                if (cached != null) {
                    return cached;
                }
            }
        }
        // Input that lacks either delimiter, such as "amp;", is returned as given.
        return input;
    }
}
