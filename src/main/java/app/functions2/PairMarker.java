/*
 * Marker interface with two type parameters and no methods at all.
 */
package app.functions2;

public interface PairMarker<T1, T2> {
}
