/*
 * Supplies a Source object to whoever holds this interface.
 */
package app.markdown;

import nodes.Source;

public interface SourceProvider {
    Source getSource();
}
