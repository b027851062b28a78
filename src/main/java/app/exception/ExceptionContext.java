/*
 * Collects labelled context values for an exception and renders them after a base message.
 * getFormattedMessage writes the base message if it is not null. When entries exist, it then adds
 * a header, one numbered line per entry and a closing dashed line. For base Failed and one entry
 * id=7, the result is Failed, a newline, Exception Context:, then a tab and [1:id=7] on its own
 * line, followed by the dashes with no trailing newline.
 */
package app.exception;

import app.exception.ContextEntry;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;

public final class ExceptionContext implements Serializable {

    /** Default Serial Version UID. */
    private static final long serialVersionUID = 20110706L;

    /** The collection of context entries, each a label and a value. */
    public final ArrayList contextEntries = new ArrayList();

    public final String getFormattedMessage(final String baseMessage) {
        final StringBuilder buffer = new StringBuilder(256);

        // Add in the base message.
        if (baseMessage != null) {
            buffer.append(baseMessage);
        }

        // The raw list is read as ContextEntry elements, so an element of any other type fails
        // with a ClassCastException in the loop.
        final ArrayList<ContextEntry> entries = contextEntries;
        // Output each entry in turn.
        if (!entries.isEmpty()) {
            // A newline separates the base message from the context only when something was
            // written; with a null or empty base, the output starts directly with the header.
            if (buffer.length() > 0) {
                buffer.append('\n');
            }

            buffer.append("Exception Context:\n");

            int i = 0;
            for (final ContextEntry entry : entries) {
                buffer.append("\t[");
                buffer.append(++i);
                buffer.append(':');
                buffer.append((String) entry.getLabel()).append("=");

                final Object value = entry.getValue();
                // append(Object) calls the value's toString, so a null value prints as null, and
                // an exception thrown by toString is caught and its stack trace is appended
                // instead.
                try {
                    buffer.append(value);
                } catch (final Exception e) {
                    buffer.append("Exception thrown on toString(): ");
                    final StringWriter w = new StringWriter();
                    e.printStackTrace(new PrintWriter(w, true));
                    buffer.append(w.toString());
                }
                buffer.append("]\n");
            }
            buffer.append("---------------------------------");
        }

        return buffer.toString();
    }
}
