/*
 * Declares UiMarker, an empty interface requiring no methods of its implementers.
 */
package inbox;

public interface UiMarker {
}
