/*
 * Immutable holder for one BackendClient reference, set once in the constructor.
 */
package integrity.model;

public final class IntegrityRequestHolder {

    public final BackendClient request;

    public IntegrityRequestHolder(BackendClient request) {
        this.request = request;
    }
}
