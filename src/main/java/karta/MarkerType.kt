/*
 * Lists marker types by numeric code; presets decode only codes 1 to 3.
 */
package karta

public enum class MarkerType(public val value: Long) {
    HIDDEN(0),
    CLUSTER(1),
    SCOOTER(2),
    EBIKE(3);
}
