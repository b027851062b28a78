package app.dispatch5;

/**
 * Declares no members, so implementing it requires nothing.
 */
public interface UiMarker {
}
